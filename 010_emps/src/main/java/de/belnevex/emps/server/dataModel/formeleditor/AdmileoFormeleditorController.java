package de.belnevex.emps.server.dataModel.formeleditor;

import de.belnevex.base.formel.funktionen.Funktion;
import de.belnevex.base.formel.model.datentypen.DatatypeObjectInterface;
import de.belnevex.base.formel.model.datentypen.Dezimalzahl;
import de.belnevex.base.formel.model.datentypen.Ganzzahl;
import de.belnevex.base.formel.model.datentypen.Hexadezimalzahl;
import de.belnevex.base.formel.model.datentypen.Menge;
import de.belnevex.base.formel.model.datentypen.Oktalzahl;
import de.belnevex.base.formel.model.datentypen.Text;
import de.belnevex.base.formel.model.datentypen.Wahrheitswert;
import de.belnevex.base.formel.ui.AscFormeleditorController;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.formeleditor.controll.AdmileoFormeleditorParser;
import de.belnevex.emps.server.dataModel.formeleditor.datentyp.AdmileoObject;
import de.belnevex.emps.server.dataModel.formeleditor.datentyp.DatentypOffen;
import de.belnevex.emps.server.dataModel.formeleditor.datentyp.Farbe;
import de.belnevex.emps.server.dataModel.formeleditor.funktionen.FunktionIstElementUnterhalbVomSystem;
import de.belnevex.emps.server.dataModel.formeleditor.funktionen.FunktionPositionDurchAuswahllisteUndStrukturnummer;
import de.belnevex.emps.server.dataModel.formeleditor.funktionen.FunktionPositionDurchAuswahllisteUndStrukturnummerReverse;
import de.belnevex.emps.server.dataModel.formeleditor.funktionen.FunktionSumAttribute;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Ergaenzender Controller fuer den Admileo-Formeleditor. Hier sind alle Datentypen aufgelistet, die eine Formel verwenden kann.
 */
public class AdmileoFormeleditorController extends AscFormeleditorController {
	
	/**
	 * Logger fuer Ausgaben
	 */
	private final static Logger log = LoggerFactory.getLogger(AdmileoFormeleditorController.class);

	/**
	 * Die eine Instanz um Exemplar von sich selbst zurueckzuliefern.
	 */
	private static AdmileoFormeleditorController instance = null;
	
	/**
	 * Liste mit allen Datentypen-Ddummies, die er Controller kennt. Entspricht vom Aufbau her der Liste
	 * in der Superklasse, wird dort aber nicht verwendet, da wir fuer uns statt dessen die Methode
	 * getAllDatatypeDummies() ueberschreiben!
	 */
	private List<DatatypeObjectInterface> datatypeDummies;
	
	/**
	 * Map zum schnellen Zugriff auf die Datentypen ueber ihre Identifier, liefert statt eines fertigen
	 * Datentyps aber nur die Klasse dazu. Mit Hilfe des 'DatatypeIdentifierClassMap' und dem Inhalt von
	 * 'getAllDatatypeDummies()' kann man sich leicht ueber den Identifier den richtigen, vom AscFormelController
	 * erweiterten, Datentyp besorgen. 
	 */
	private Map<String, Class<?>> datatypeIdClassMap;
	
	/**
	 * Liste mit allen Funktionen, die der Controller kennen soll. Entspricht vom Aufbau her sowohl der Liste
	 * in der Superklasse, wird dort aber nicht verwendet, da wir fuer uns statt dessen die Methode
	 * getAllFunktionen() ueberschreiben!
	 */
	private List<Funktion> funktionList;
	
	/**
	 * Statische Instanz des "offenen" Datentyps
	 */
	private final static DatentypOffen DATENTYP_OFFEN = new DatentypOffen();
	
	private AdmileoFormeleditorParser admileoFormeleditorParser;
	
	/**
	 * Konstruktor der Klasse. Als Singleton-Klasse darf dieser nicht anders als private sein.
	 */
	private AdmileoFormeleditorController(){
	}
	
	/**
	 * Liefert das eine Exemplar von sich selbst zurueck.
	 * @return
	 */
	public static AdmileoFormeleditorController getInstance(){
		// This lazy creation is unsynchronized, so concurrent first calls can create two
		// instances.
		if (instance == null){
			instance = new AdmileoFormeleditorController();
		}
		return instance;
	}

	@Override
	public synchronized List<DatatypeObjectInterface> getAllDatatypeDummies() {
		// Built once and then shared; callers get the same mutable list.
		if (datatypeDummies == null){
			datatypeDummies = new ArrayList<DatatypeObjectInterface>();
			datatypeDummies.add(new Dezimalzahl());
			datatypeDummies.add(new Ganzzahl());
			datatypeDummies.add(new Hexadezimalzahl());
			datatypeDummies.add(new Menge());
			datatypeDummies.add(new Oktalzahl());
			datatypeDummies.add(new Text());
			datatypeDummies.add(new Wahrheitswert());
			datatypeDummies.add(new Farbe());
			datatypeDummies.add(new AdmileoObject());
		}
		return datatypeDummies;
	}
	
	/**
	 * Liefert die Map zurueck, durch die man sich die gesamte Liste von Klassen der erlaubten FormalDatatypes
	 * beschaffen kann, wobei man die gewuenschte Klasse ueber ihre Identity abrufen muss.
	 * @return
	 */
	public synchronized Map<String, Class<?>> getDatatypeIdClassMap(){
		// The keys must match the identifiers the dummy types report, otherwise getDatentyp
		// returns null for them.
		if (datatypeIdClassMap == null){
			datatypeIdClassMap = new HashMap<String, Class<?>>();
			datatypeIdClassMap.put("DEZIMALZAHL", Dezimalzahl.class);
			datatypeIdClassMap.put("GANZE_ZAHL", Ganzzahl.class);
			datatypeIdClassMap.put("HEXADEZIMALZAHL", Hexadezimalzahl.class);
			datatypeIdClassMap.put("MENGE", Menge.class);
			datatypeIdClassMap.put("OKTALZAHL", Oktalzahl.class);
			datatypeIdClassMap.put("TEXT", Text.class);
			datatypeIdClassMap.put("WAHRHEITSWERT", Wahrheitswert.class);
			datatypeIdClassMap.put("FARBE", Farbe.class);
			datatypeIdClassMap.put("ADMILEO_OBJECT",AdmileoObject.class);
		}
		return datatypeIdClassMap;
	}
	
	@Override
	public synchronized List<Funktion> getAllFunktionen(Translator translator) {
		// The superclass list is taken over and extended once; the translator of the first call is
		// kept for all later calls.
		if (funktionList == null){
			this.funktionList = super.getAllFunktionen(translator);
			this.funktionList.add(new FunktionIstElementUnterhalbVomSystem(translator));
			this.funktionList.add(new FunktionPositionDurchAuswahllisteUndStrukturnummer(translator));
			this.funktionList.add(new FunktionPositionDurchAuswahllisteUndStrukturnummerReverse(translator));
			this.funktionList.add(new FunktionSumAttribute(translator));
		}
		return this.funktionList;	
	}
	
	/**
	 * Liefert eine neue Instanz des durch den identifier identifizierten FormalDatatype,
	 * wenn dieser nicht gefunden werden kann, wird null zurueck geliefert.
	 * 
	 * @param datatypeIdentifierString
	 * @return
	 */
	@Override
	@SuppressWarnings("unchecked")
	public DatatypeObjectInterface getDatentyp(String datatypeIdentifierString) {
		// DATENTYP_OFFEN is absent from the class map, so it is handled before the lookup.
		if(datatypeIdentifierString != null && datatypeIdentifierString.equals("DATENTYP_OFFEN")){
			return new DatentypOffen();
		}
		DatatypeObjectInterface datentypInterface = null;
		try {
			Class<?> c = getDatatypeIdClassMap().get(datatypeIdentifierString);
			if (c != null){
				// A public no-argument constructor is required; every reflection failure is logged
				// and yields null.
				Constructor<?> constructor = c.getConstructor();
				datentypInterface = (DatatypeObjectInterface)constructor.newInstance();
			}

		} catch (InstantiationException e) {
			log.error("Caught Exception", e);
		} catch (IllegalAccessException e) {
			log.error("Caught Exception", e);
		} catch (SecurityException e) {
			log.error("Caught Exception", e);
		} catch (NoSuchMethodException e) {
			log.error("Caught Exception", e);
		} catch (IllegalArgumentException e) {
			log.error("Caught Exception", e);
		} catch (InvocationTargetException e) {
			log.error("Caught Exception", e);
		}
		// Null for an unknown or null identifier, since HashMap.get(null) finds no entry here.
		return datentypInterface;
	}

	/**
	 * Methode liefert zur gegebenen datatypeIdentifierString den dazu passenden Datentyp-Dummy zurueck.
	 * 
	 * @param datatypeIdentifierString
	 * @return
	 */
	public Object getDatatypeDummy(String datatypeIdentifierString) {
		if (datatypeIdentifierString == null){
			return null;
		}
		List<DatatypeObjectInterface> allDatatypeDummies = getAllDatatypeDummies();
		for (DatatypeObjectInterface datatypeObjectInterface : allDatatypeDummies) {
			// Returns the shared dummy instance and never a new object, so callers must not modify
			// it.
			if (datatypeIdentifierString.equals(datatypeObjectInterface.getIdentifier())){
				return datatypeObjectInterface;
			}
		}
		return null;
	}
	
	@Override
	public String getDatatypeName(String datentypIdentifier) {
		if("DATENTYP_OFFEN".equals(datentypIdentifier)) {
			return DATENTYP_OFFEN.getName();
		}
		
		return super.getDatatypeName(datentypIdentifier);
	}
	
	@Override
	public DatatypeObjectInterface createDatatypeByValue(Object value) {
		if(value instanceof String){
			String string = (String)value;
			// Strings that look like colours are typed as Farbe before the superclass sees them as
			// Text.
			if (Farbe.isStringEineFarbe(string)) {
				return getDatentyp("FARBE");
			}
		} else if (value instanceof PersistentEMPSObject) {
			return getDatentyp("ADMILEO_OBJECT");
		}
		
		return super.createDatatypeByValue(value);
	}
	
	/**
	 * The first dataServer passed is kept; later calls ignore their argument.
	 */
	public synchronized AdmileoFormeleditorParser getAdmileoFormeleditorParser(DataServer dataServer){
		if (this.admileoFormeleditorParser == null){
			this.admileoFormeleditorParser = new AdmileoFormeleditorParser(getInstance(), dataServer);
		}
		return this.admileoFormeleditorParser;
	}
	
}
