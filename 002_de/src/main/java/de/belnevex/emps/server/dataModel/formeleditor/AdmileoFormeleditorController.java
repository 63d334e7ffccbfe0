/*
 * Provides a single shared formula-editor controller that adds colour, persistent-object and open
 * data types and four extra functions to the base controller. The datatype dummies, the
 * identifier-to-class map, the function list and the parser are each built on their first call and
 * cached in fields. getDatentyp creates a fresh datatype object by reflection, looking up its
 * class by identifier. getDatatypeDummy instead returns the cached shared dummy.
 */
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

public class AdmileoFormeleditorController extends AscFormeleditorController {

	private static final Logger log = LoggerFactory.getLogger(AdmileoFormeleditorController.class);


	private static AdmileoFormeleditorController instance = null;

	private List<DatatypeObjectInterface> datatypeDummies;

	private Map<String, Class<?>> datatypeIdClassMap;

	private List<Funktion> funktionList;

	private static final DatentypOffen DATENTYP_OFFEN = new DatentypOffen();


	private AdmileoFormeleditorParser admileoFormeleditorParser;

	private AdmileoFormeleditorController() {
		super();
	}

	/**
	 * Creates the instance on the first call; the private constructor leaves this as the only way
	 * to obtain one.
	 */
	public static AdmileoFormeleditorController getInstance() {
		if (instance == null) {
			instance = new AdmileoFormeleditorController();
		}
		return instance;
	}


	@Override
	public synchronized List<DatatypeObjectInterface> getAllDatatypeDummies() {
		// Built once and then returned as the same list object each time, so any change a caller
		// makes to it is seen by all later callers.
		if (datatypeDummies == null) {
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

	public synchronized Map<String, Class<?>> getDatatypeIdClassMap()
	{
		if (datatypeIdClassMap == null)
		{
			// Keys are the identifier strings that getDatentyp accepts. DATENTYP_OFFEN is not in
			// this map and is handled separately.
			datatypeIdClassMap = new HashMap<String, Class<?>>();
			datatypeIdClassMap.put("DEZIMALZAHL", Dezimalzahl.class);
			datatypeIdClassMap.put("GANZE_ZAHL", Ganzzahl.class);
			datatypeIdClassMap.put("HEXADEZIMALZAHL", Hexadezimalzahl.class);
			datatypeIdClassMap.put("MENGE", Menge.class);
			datatypeIdClassMap.put("OKTALZAHL", Oktalzahl.class);
			datatypeIdClassMap.put("TEXT", Text.class);
			datatypeIdClassMap.put("WAHRHEITSWERT", Wahrheitswert.class);
			datatypeIdClassMap.put("FARBE", Farbe.class);
			datatypeIdClassMap.put("ADMILEO_OBJECT", AdmileoObject.class);
		}
		return datatypeIdClassMap;
	}


	@Override
	public synchronized List<Funktion> getAllFunktionen(Translator translator) {
		if (funktionList == null) {
			// Extends the base function list with four project functions. The translator matters
			// only on the first call; later calls return the cached list whatever translator they
			// pass.
			funktionList = super.getAllFunktionen(translator);
			funktionList.add(new FunktionIstElementUnterhalbVomSystem(translator));
			funktionList.add(new FunktionPositionDurchAuswahllisteUndStrukturnummer(translator));
			funktionList.add(new FunktionPositionDurchAuswahllisteUndStrukturnummerReverse(translator));
			funktionList.add(new FunktionSumAttribute(translator));
		}
		return funktionList;
	}

	@Override
	public DatatypeObjectInterface getDatentyp(
			String datatypeIdentifierString) {

		// DATENTYP_OFFEN yields a new DatentypOffen on every call.
		if (datatypeIdentifierString != null) {

			if (datatypeIdentifierString
					.equals("DATENTYP_OFFEN")) {
				return new DatentypOffen();
			}
		}

		// An unknown or null identifier finds no class, so the method returns null. A class
		// without a public no-argument constructor, or one whose constructor fails, is logged and
		// also gives null.
		DatatypeObjectInterface datentypInterface = null;
		try {
			@SuppressWarnings("unchecked")
			Class<DatatypeObjectInterface> c = (Class<DatatypeObjectInterface>) getDatatypeIdClassMap()
					.get(datatypeIdentifierString);
			if (c != null) {
				Constructor<DatatypeObjectInterface> constructor = c
						.getConstructor();
				datentypInterface = constructor.newInstance();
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
		return datentypInterface;
	}

	/**
	 * Finds the cached dummy whose getIdentifier equals the argument, or returns null when none
	 * matches.
	 */
	public Object getDatatypeDummy(String identifier) {
		if (identifier == null) {
			return null;
		}
		List<DatatypeObjectInterface> allDatatypeDummies = getAllDatatypeDummies();
		for (DatatypeObjectInterface datatypeObjectInterface : allDatatypeDummies) {
			if (identifier.equals(datatypeObjectInterface.getIdentifier())) {
				return datatypeObjectInterface;
			}
		}
		return null;
	}

	@Override
	public String getDatatypeName(String datentypIdentifier) {
		// The open type's name comes from the shared static instance, because that type is unknown
		// to the base controller.
		if ("DATENTYP_OFFEN".equals(datentypIdentifier)) {
			return AdmileoFormeleditorController.DATENTYP_OFFEN.getName();
		}

		return super.getDatatypeName(datentypIdentifier);
	}

	@Override
	public DatatypeObjectInterface createDatatypeByValue(Object value) {
		// A string that Farbe accepts as a colour maps to FARBE, and other strings fall through to
		// the base class. A persistent object maps to ADMILEO_OBJECT, and every other value is
		// typed by the base class.
		if (value instanceof String) {

			if (Farbe.isStringEineFarbe((String) value)) {
				return getDatentyp("FARBE");
			}

		} else if (value instanceof PersistentEMPSObject) {

			return getDatentyp("ADMILEO_OBJECT");

		}

		return super.createDatatypeByValue(value);
	}

	public synchronized AdmileoFormeleditorParser getAdmileoFormeleditorParser(
			DataServer dataServer) {
		// The parser is built once with the first dataServer passed in; later calls return it and
		// ignore their dataServer argument.
		if (admileoFormeleditorParser == null) {
			admileoFormeleditorParser = new AdmileoFormeleditorParser(
					AdmileoFormeleditorController.getInstance(), dataServer);
		}
		return admileoFormeleditorParser;
	}

}
