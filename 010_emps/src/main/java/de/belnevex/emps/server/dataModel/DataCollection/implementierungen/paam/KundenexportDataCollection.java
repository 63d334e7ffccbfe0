/*
 * Turns one tree element (a category, function or parameter) into a single row for a customer
 * export table. The four-argument constructor keeps the export sheet, the language and the
 * DataServer. provideDataMap then reads names, colours, indentation, values, the selection list,
 * the unit and the document name, and stores them in a map keyed by the ordinals of the keys enum.
 * The public getters read those entries back through the inherited typed accessors. The map-only
 * constructor sets none of the three context fields, so such an object is only good for reading
 * values that were stored earlier.
 */
package de.belnevex.emps.server.dataModel.DataCollection.implementierungen.paam;

import de.belnevex.adm_base.bean.ISprachen;
import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.server.dataModel.DataCollection.DataCollectionJan;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterAuswahllistencontainer;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterEinheit;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterTabellenblatt;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.ParameterAuswahlelementInterface;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.ParameterVerarbeitungstyp;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.ParameterZuKlaerenVonTyp;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.Parametertyp;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Diese Klasse hält und liefert alle Informationen zu einer Zeile für den Export der Kategorien, Funktionen, Parameter in eine Tabelle
 * 
 */
public class KundenexportDataCollection
extends DataCollectionJan<PaamBaumelement>
{
	/**
	 * Marked transient, like sprache, so neither is serialized with the row; both stay null in
	 * objects built from a map alone.
	 */
	private transient PaamParameterTabellenblatt paamParameterTabellenblatt;
	private transient ISprachen sprache;

	/*
	 * Die Ordinalzahlen dienen als Schlüssel der Datenmap.
	 */
	enum keys {
		/**
		 * The ordinal of each constant is its map key, so inserting or reordering constants
		 * changes every later key, and a map stored under the old order would then be read under
		 * the wrong names.
		 */
		NAME_TABELLENBLATT_AUS_VORLAGENDATEI,
		NAME_TABELLENBLATT_FUER_EXPORT,
		PARAMETER_ART,
		NAME,
		EXTERNE_BEMERKUNG,
		VORDERGRUNDFARBE_FUER_NAME,
		HINTERGRUNDFARBE_FUER_NAME,
		EINZUG,

		WERT,
		TEXT_A,
		TEXT_B,
		TEXT_C,
		LIMITATION,
		COMMENT,
		AUSWAHLLISTE_FUER_WERT,
		LOKALER_STANDARD,
		LOKALER_STANDARD_ZUSATZWERT,
		DEFAULT,
		DEFAULT_ZUSATZWERT,
		MINIMUM,
		MAXIMUM,
		EINHEIT,
		ID,
		NUMMER,
		IS_PARAMETER,
		IS_NICHT_RELEVANTER_PARAMETER,
		IS_PARAMETERKLAERUNG_ABB,
		IS_COMMENT_PFLICHTLESEN,
		IS_FUNKTION,
		IS_KATEGORIE,
		IS_UNTERELEMENT,
		DOKUMENTENNAME;
	}

	/**
	 * Gives access to PaamManagement for the name colours, so provideDataMap cannot run without
	 * it.
	 */
	private DataServer dataServer;


	/**
	 * Wraps an existing data map; sheet, language and DataServer stay null here.
	 */
	public KundenexportDataCollection(Map<Integer, Object> map) {
		super(map);
	}
	/**
	 * This is the constructor that provideDataMap needs, because it reads all three context
	 * fields.
	 */
	public KundenexportDataCollection(PaamBaumelement parameter, PaamParameterTabellenblatt paamParameterTabellenblatt,
			ISprachen sprache, DataServer ds) {
		super(parameter);
		this.paamParameterTabellenblatt = paamParameterTabellenblatt;
		this.sprache = sprache;
		this.dataServer = ds;
	}
	public PaamParameterTabellenblatt getPaamParameterTabellenblatt() {
		return this.paamParameterTabellenblatt;
	}
	public ISprachen getSprache() {
		return this.sprache;
	}

	@Override
	public Map<Integer, Object> provideDataMap(PaamBaumelement parameter) {

		Map<Integer, Object> map = new HashMap<Integer, Object>();

		// The sheet name from the template file is stored as is, while the export name below is
		// translated.
		map.put(keys.NAME_TABELLENBLATT_AUS_VORLAGENDATEI.ordinal(), getPaamParameterTabellenblatt().getNameInVorlagendatei());
		map.put(keys.NAME_TABELLENBLATT_FUER_EXPORT.ordinal(), getNameTabellenblattFuerExport(getPaamParameterTabellenblatt(), getSprache()));
		map.put(keys.NAME.ordinal(), getNameOfElement(parameter, getSprache()));
		// An element without a parameter type gets an empty string here rather than null.
		map.put(keys.PARAMETER_ART.ordinal(), (parameter.getPaamParameterArt() == null ? "" : parameter.getPaamParameterArt().getName()));

		map.put(keys.EXTERNE_BEMERKUNG.ordinal(), getBeschreibungOfElement(parameter, getSprache()));
		map.put(keys.VORDERGRUNDFARBE_FUER_NAME.ordinal(), this.dataServer.getPaamManagement().getVordergrundfarbeFuerNameOfElement(parameter));
		map.put(keys.HINTERGRUNDFARBE_FUER_NAME.ordinal(), this.dataServer.getPaamManagement().getHintergrundfarbeFuerNameOfElement(parameter));
		// Indentation is the number of tree levels above the element, up to the sheet's function
		// category; see getEinzug.
		map.put(keys.EINZUG.ordinal(), getEinzug(parameter, getPaamParameterTabellenblatt()));

		map.put(keys.ID.ordinal(), parameter.getId());
		map.put(keys.NUMMER.ordinal(), parameter.getNummer());

		map.put(keys.IS_PARAMETER.ordinal(), parameter.isParameterPaamElementTyp());
		map.put(keys.IS_FUNKTION.ordinal(), parameter.isFunktionsPaamElementTyp());
		map.put(keys.IS_KATEGORIE.ordinal(), parameter.getIsKategorie());
		map.put(keys.IS_UNTERELEMENT.ordinal(), parameter.getIsUnterelement());
		map.put(keys.IS_NICHT_RELEVANTER_PARAMETER.ordinal(), parameter.getIsParameterNichtRelevant());
		map.put(keys.IS_PARAMETERKLAERUNG_ABB.ordinal(), parameter.getIsParameterklaerungAbb());
		map.put(keys.IS_COMMENT_PFLICHTLESEN.ordinal(), parameter.getIsParameterComment());

		map.put(keys.WERT.ordinal(), parameter.getParameterWertExternKundenexport());
		map.put(keys.TEXT_A.ordinal(), parameter.getParameterTextA());
		map.put(keys.TEXT_B.ordinal(), parameter.getParameterTextB());
		map.put(keys.TEXT_C.ordinal(), parameter.getParameterTextC());
		// Limitation and comment have HTML removed only when they carry an html tag; other text is
		// stored unchanged.
		map.put(keys.LIMITATION.ordinal(), entferneHtml(parameter.getParameterLimitation()));
		map.put(keys.COMMENT.ordinal(), entferneHtml(parameter.getParameterComment()));
		map.put(keys.AUSWAHLLISTE_FUER_WERT.ordinal(), getAuswahllisteFuerWert(parameter));
		map.put(keys.LOKALER_STANDARD.ordinal(), parameter.getParameterLokalerStandardExternKundenexport());
		map.put(keys.LOKALER_STANDARD_ZUSATZWERT.ordinal(), parameter.getParameterZusatzwertLokalerStandard());
		map.put(keys.DEFAULT.ordinal(), parameter.getParameterDefaultExternKundenexport());
		map.put(keys.DEFAULT_ZUSATZWERT.ordinal(), parameter.getParameterZusatzwertDefault());
		map.put(keys.MINIMUM.ordinal(), parameter.getParameterMinimumExternKundenexport());
		map.put(keys.MAXIMUM.ordinal(), parameter.getParameterMaximumExternKundenexport());
		map.put(keys.EINHEIT.ordinal(), getEinheit(parameter, getSprache()));

		map.put(keys.DOKUMENTENNAME.ordinal(), getDokumentenname(parameter, getSprache()));

		return map;
	}

	private String entferneHtml(String comment) {
		// A null comment passes straight through, and plain text without the tag is never sent to
		// the HTML stripper.
		if (comment != null && comment.contains("<html>")) {
			comment = StringUtils.entferneHTML(comment);
		}

		return comment;
	}

	/**
	 * Builds the values offered for choosing a parameter value, and returns an empty list early
	 * for functions, formulas, structured parameters and parameters without a value.
	 */
	private List<Object> getAuswahllisteFuerWert(PaamBaumelement realParameter) {

		List<Object> list = new ArrayList<Object>();

		if (realParameter.isFunktionsPaamElementTyp()) {
			return list;
		}

    	// Formeln und strukturierte Parameter erhalten keine Auswahlliste
    	if (ParameterVerarbeitungstyp.FORMEL.equals(realParameter.getParameterVerarbeitungstypEnum())) {
    		return list;
    	}

		if (Parametertyp.STRUKTURIERTER_PARAMETER.equals(realParameter.getParametertypEnum())  ||
    		realParameter.getIsParameterOhneWert()) {

    		return list;
		}

    	// Zuerst alle Elemente der Liste "Zu klären von" hinzufügen
    	for (ParameterZuKlaerenVonTyp zuKlaerenVon : ParameterZuKlaerenVonTyp.values()) {
    		list.add(zuKlaerenVon.getName());
    	}

    	PaamParameterAuswahllistencontainer paamParameterAuswahllistencontainer = realParameter.getPaamParameterAuswahllistencontainer();

    	// Real list values are added only when the processing type is AUSWAHLLISTE and a container
    	// exists; other parameters get just the "to clarify" names.
    	if (ParameterVerarbeitungstyp.AUSWAHLLISTE.equals(realParameter.getParameterVerarbeitungstypEnum()) &&
        		paamParameterAuswahllistencontainer != null) {

			List<ParameterAuswahlelementInterface> allParameterAuswahllistenelemente = paamParameterAuswahllistencontainer.
					getAllParameterAuswahllistenelemente(realParameter, false);

			for (ParameterAuswahlelementInterface paamParameterAuswahlelement : allParameterAuswahllistenelemente) {
	    		list.add(paamParameterAuswahlelement.getWert());
	    	}
    	}

    	return list;
	}

	/**
	 * Counts how many ancestors lie between the element and the sheet's function category. When
	 * that category is never reached, counting runs until the parent is null, because instanceof
	 * is false for null.
	 */
	private int getEinzug(PaamBaumelement element, PaamParameterTabellenblatt paamParameterTabellenblatt) {

		int einzug = 0;

		// Exklusiv Parameter
		if (element.getIsExklusivParameter()) {

			// For an exclusive parameter, the walk starts at the element's own parent.
			PaamBaumelement parent = element.getPaamBaumelement();

			while (parent instanceof PaamBaumelement) {

				// Gezählt wird bis zur Funktionskategorie des Tabellenblatts
				if (parent.equals(paamParameterTabellenblatt.getFunktionskategorie())) {

					break;
				}
				else {

					einzug++;

					// A function ancestor is replaced by its original before the step up, so
					// counting goes on in the original's tree; if there is no original, parent
					// becomes null and the loop stops.
					if (parent.isFunktionsPaamElementTyp()) {

						parent = parent.getOriginal();
					}
					if (parent != null) {

						parent = parent.getPaamBaumelement();
					}
				}
			}
		}
		else {
			// A non-exclusive parameter is measured from its original, and an element without an
			// original gets an indentation of 0.
			element = element.getOriginal();
			// Nichtexklusiv Parameter

			if (element != null) {

				PaamBaumelement parent = element.getPaamBaumelement();

				while (parent instanceof PaamBaumelement) {

					// Gezählt wird bis zur Funktionskategorie des Tabellenblatts
					if (parent.equals(paamParameterTabellenblatt.getFunktionskategorie())) {

						break;
					}
					else {

						// Example: parent P is not the category but P's parent is, so P counts
						// once and the result is 1.
						einzug++;
					}

					parent = parent.getPaamBaumelement();
				}
			}
		}

		return einzug;
	}

	/**
	 * Returns the language-specific abbreviation of the unit, falls back to the unit's
	 * Kurzzeichen, and returns null when there is no unit.
	 */
	private String getEinheit(PaamBaumelement parameter, ISprachen sprache) {

		String einheit = null;

		if (parameter.getPaamParameterEinheit() != null) {

			PaamParameterEinheit paamParameterEinheit = parameter.getPaamParameterEinheit();
			einheit = paamParameterEinheit.getKuerzelOfFreiTexteObject(sprache);
			if (einheit == null) {
				einheit = paamParameterEinheit.getKurzzeichen();
			}
		}

		return einheit;
	}

	private String getDokumentenname(PaamBaumelement element, ISprachen sprache) {

		if (!element.hasDokumentenname()) {

			return null;
		}

		// A function that takes over the document name for the language's ISO code reads it from
		// its first software parent instead of from itself.
		if (element.isFunktionsPaamElementTyp() && element.getIsDokumentennameUebernehmen(sprache.getIso2())) {

			element = element.getFirstSoftwareParentPaamBaumelement();
		}

		String dokumentenname = null;

		if (element != null) {

			FreieTexte freieTexte = element.getFreieTexte(sprache, FreieTexte.FreieTexteTyp.DOKUMENTENNAME);
			if (freieTexte != null) {

				// HTML is always stripped from the document name here, unlike in entferneHtml,
				// which checks for the tag first.
				dokumentenname = StringUtils.entferneHTML(freieTexte.getBeschreibung());
			}
		}

		return dokumentenname;
	}

	private String getNameTabellenblattFuerExport(PaamParameterTabellenblatt paamParameterTabellenblatt, ISprachen sprache) {

		// Uses the translated sheet name and falls back to the sheet's plain name when there is no
		// translation.
		String name = paamParameterTabellenblatt.getNameOfFreiTexteObject(sprache);
		if (name == null) {

			name = paamParameterTabellenblatt.getName();
		}

		return name;
	}

	/**
	 * Starts from the translated free-text name; a function falls back to its own name, and a
	 * parameter's customer-specific name, if present, replaces it. Other element types keep the
	 * translated value, which may be null.
	 */
	private String getNameOfElement(PaamBaumelement element, ISprachen sprache) {

		String name = element.getPaamElement().getNameOfFreiTexteObject(sprache, FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL);

		if (element.isFunktionsPaamElementTyp()) {
			if (name == null) {

				name = element.getName();
			}
		}
		else if (element.isParameter()) {

			String kundenspezifischerName = element.getParameterKundenspezifischerName(sprache);
			if (kundenspezifischerName != null) {

				name = kundenspezifischerName;
			}
		}

		return name;
	}

	private String getBeschreibungOfElement(PaamBaumelement element, ISprachen sprache) {
		String beschreibung = element.getPaamElement().getBeschreibungOfFreiTexteObject(sprache, FreieTexte.FreieTexteTyp.EXTERNE_BEMERKUNG);

		// Functions always export an empty remark, even when one exists, and a missing remark also
		// becomes an empty string, so this value is never null.
		if (element.isFunktionsPaamElementTyp()) {

			beschreibung = "";
		}
		else if (beschreibung == null) {

			beschreibung = "";
		}

		return beschreibung;
	}
	
	@Override
	public String toString() {
		// With no map yet, the inherited text is used.
		if (map == null) {
			return super.toString();
		}

		String string = "";

		// Each map key is matched against the enum ordinals, so it prints under its constant name;
		// a key with no matching constant is left out.
		for (Integer key : map.keySet()) {
			for (keys e : keys.values()) {
				if (e.ordinal() == key) {
					string += e.name() + ": " + super.getObject(key) + "; ";
				}
			}
		}

		return string;
	}

	/**
	 * Looks the element up again in the DataServer by the stored ID, which must be held as a Long
	 * for the cast to succeed.
	 */
	public PaamBaumelement getPaamBaumelement(DataServer dataServer) {

		return (PaamBaumelement)dataServer.getObject((Long)map.get(keys.ID.ordinal()));
	}

	/**
	 * A missing ID yields -1, which hashCode and equals then use like any other ID.
	 */
	private Long getId() {
		Number number = super.getNumber(keys.ID.ordinal());

		if (number != null) {
			return number.longValue();
		}

		return -1L;
	}

	/**
	 * Diese Methode liefert die Nummer einer Kategorie, Funktion, eines Parameters
	 * 
	 * @return die Nummer der Kategorie, Funktion oder des Parameters
	 */
	public Long getNummer() {
		// -1 stands for a missing number.
		Number number = super.getNumber(keys.NUMMER.ordinal());

		if (number != null) {
			return number.longValue();
		}

		return -1L;
	}

	public String getNameTabellenblattAusVorlagendatei() {

		return super.getString(keys.NAME_TABELLENBLATT_AUS_VORLAGENDATEI.ordinal());
	}

	public String getNameTabellenblattFuerExport() {
		return super.getString(keys.NAME_TABELLENBLATT_FUER_EXPORT.ordinal());
	}

	public String getParameterArt() {
		return super.getString(keys.PARAMETER_ART.ordinal());
	}
	public String getName() {
		return super.getString(keys.NAME.ordinal());
	}
	public String getExterneBemerkung() {
		return super.getString(keys.EXTERNE_BEMERKUNG.ordinal());
	}
	public Color getVordergrundfarbeFuerName() {
		return (Color)super.getObject(keys.VORDERGRUNDFARBE_FUER_NAME.ordinal());
	}
	public Color getHintergrundfarbeFuerName() {
		return (Color)super.getObject(keys.HINTERGRUNDFARBE_FUER_NAME.ordinal());
	}

	public Object getWert() {
		return super.getObject(keys.WERT.ordinal());
	}
	public Object getLokalerStandard() {
		return super.getObject(keys.LOKALER_STANDARD.ordinal());
	}
	public Object getLokalerStandardZusatzwert() {
		return super.getObject(keys.LOKALER_STANDARD_ZUSATZWERT.ordinal());
	}
	public Object getDefault() {
		return super.getObject(keys.DEFAULT.ordinal());
	}
	public Object getDefaultZusatzwert() {
		return super.getObject(keys.DEFAULT_ZUSATZWERT.ordinal());
	}
	public Object getLimitation() {
		return super.getObject(keys.LIMITATION.ordinal());
	}
	public Object getComment() {
		return super.getObject(keys.COMMENT.ordinal());
	}
	public Object getMinimum() {
		return super.getObject(keys.MINIMUM.ordinal());
	}
	public Object getMaximum() {
		return super.getObject(keys.MAXIMUM.ordinal());
	}


	public Boolean getIsParameter() {
		return super.getBool(keys.IS_PARAMETER.ordinal());
	}
	public Boolean getIsParameterNichtRelevant() {
		return super.getBool(keys.IS_NICHT_RELEVANTER_PARAMETER.ordinal());
	}
	public Boolean getIsParameterklaerungAbb() {
		return super.getBool(keys.IS_PARAMETERKLAERUNG_ABB.ordinal());
	}
	public Boolean getIsCommentPflichtlesen() {
		return super.getBool(keys.IS_COMMENT_PFLICHTLESEN.ordinal());
	}
	public Boolean getIsFunktion() {
		return super.getBool(keys.IS_FUNKTION.ordinal());
	}
	public Boolean getIsKategorie() {
		return super.getBool(keys.IS_KATEGORIE.ordinal());
	}
	public Boolean getIsUnterelement() {
		return super.getBool(keys.IS_UNTERELEMENT.ordinal());
	}

	public String getEinheit() {
		return super.getString(keys.EINHEIT.ordinal());
	}

	public Integer getEinzug() {
		return super.getInt(keys.EINZUG.ordinal());
	}

	/**
	 * Returns the stored list itself, or an empty list that cannot be modified when the entry is
	 * missing or not a list, so callers must not add to the result.
	 */
	public List<Object> getAuswahllisteFuerWert() {

		Object object = super.getObject(keys.AUSWAHLLISTE_FUER_WERT.ordinal());
		if (object instanceof List) {
			return (List<Object>)object;
		}

		return Collections.emptyList();
	}

	/**
	 * Gives the internal value for exclusive and plant-specific parameters, and null for all
	 * others.
	 */
	private Object getExportedValue(PaamBaumelement parameter) {

		Object object = null;

		// Exklusiv Parameter
		if (parameter.getIsExklusivParameter()) {

			object = parameter.getParameterWertIntern();
		}
		// Anlagenspezifischer Parameter
		else if (parameter.getIsAnlagenPaamBaumelement()) {

			object = parameter.getParameterWertIntern();
		}
		else {

			object = null;
		}

		return object;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		// Example: with an inherited hash of h and an ID of 5, the result is 31 * h + 5, since a
		// Long's hash equals its value when it fits in 32 bits.
		int result = super.hashCode();
		result = prime * result + ((getId() == null) ? 0 : getId().hashCode());
		return result;
	}
	
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		// Equal rows must already be equal to the superclass, be of exactly the same class and
		// have the same ID (or both -1), which keeps this consistent with hashCode.
		if (!super.equals(obj))
			return false;
		if (getClass() != obj.getClass())
			return false;
		KundenexportDataCollection other = (KundenexportDataCollection) obj;
		if (getId() == null) {
			if (other.getId() != null)
				return false;
		} else if (!getId().equals(other.getId()))
			return false;
		return true;
	}
	
	
	public String getTextA() {
		
		return super.getString(keys.TEXT_A.ordinal());
	}
	
	public String getTextB() {
		
		return super.getString(keys.TEXT_B.ordinal());
	}
	
	public String getTextC() {
		
		return super.getString(keys.TEXT_C.ordinal());
	}

	public String getDokumentenname() {
		
		return super.getString(keys.DOKUMENTENNAME.ordinal());
	}
}
