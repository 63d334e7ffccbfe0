/*
 * Flattens two PaamBaumelement objects, a reference side (RE) and a comparison side (VE), into one
 * integer-keyed map so that they can be shown and compared column by column. provideDataMap writes
 * the shared display columns from the element it is handed, then fills the RE and VE columns from
 * the two stored elements, each only for the columns listed in the requested key list. Every map
 * key is the ordinal of a ParameterVergleichenDataCollectionKeys constant, and the typed getters
 * read the same ordinals back through the base class accessors. The Equals methods pair an RE
 * getter with a VE getter and turn the outcome into true or false, or null for rows that are not
 * parameters.
 */
package de.belnevex.emps.server.dataModel.DataCollection.implementierungen.paam;

import de.belnevex.base.util.ObjectUtils;
import de.belnevex.emps.server.dataModel.DataCollection.DataCollectionJan;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamElement;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds on DataCollectionJan typed to PaamBaumelement and uses its inherited map field, which
 * toString and getReferenzPaamBaumelement read directly. The getters in this class go through the
 * base accessors getBool, getString, getNumber and getObject instead.
 */
public class ParameterVergleichenDataCollection  extends DataCollectionJan<PaamBaumelement> {


	/**
	 * Used by provideDataMap to find the English language for NAME_ENG. Only the four-argument
	 * constructor assigns it, so it stays null on instances built from an existing map.
	 */
	private DataServer dataServer;
	/**
	 * Source of every RE column and of REFERENZ_ID and NUMMER_RE. A null value is recorded as
	 * REFERENZ_FEHLT true, not treated as an error.
	 */
	private PaamBaumelement referenzelement;
	/**
	 * Source of every VE column and of VERGELICHSELEMENT_ID and NUMMER_VE. A null value is
	 * recorded as VERGELICHSELEMENT_FEHLT true.
	 */
	private PaamBaumelement vergleichselement;
	/**
	 * Chooses which optional RE and VE columns provideReferenzdata and provideVergleichsdata
	 * write. It is read with contains once a side is present, so it must be non-null whenever
	 * either element is non-null. An empty list is allowed and yields only the ID, number and
	 * missing-flag entries for each side.
	 */
	private List<ParameterVergleichenDataCollectionKeys> keys;

	/**
	 * Wraps a map built earlier, keyed the same way provideDataMap keys it. All four fields stay
	 * null here, so only the getters that read the map are usable. The two element lookups take
	 * their own DataServer argument and do not touch the field, so they still work on such an
	 * instance.
	 */
	public ParameterVergleichenDataCollection(final Map<Integer, Object> map) {
		super(map);
	}

	public ParameterVergleichenDataCollection(final DataServer dataServer, final PaamBaumelement referenzelement, final PaamBaumelement vergleichselement, final List<ParameterVergleichenDataCollectionKeys> keys) {
		// The base class receives the reference element, or the comparison element when the
		// reference is null, so the shared columns such as NAME, ICON and KURZZEICHEN come from
		// whichever side exists. Example: reference null and comparison element X gives super(X).
		// The fields are assigned only after this call returns.
		super(referenzelement==null?vergleichselement:referenzelement);
		this.dataServer = dataServer;
		this.referenzelement = referenzelement;
		this.vergleichselement = vergleichselement;
		this.keys = keys;
	}

	/**
	 * Plain accessor, but provideDataMap calls it whenever the element has a PaamElement, so it
	 * must return a non-null server at that point or the NAME_ENG lookup throws a
	 * NullPointerException.
	 */
	public DataServer getDataServer() {
		return dataServer;
	}

	/**
	 * The ordinals of these constants are the map keys, so the order of the constants is part of
	 * the stored data format. There are 129 constants: shared columns at 0 to 10, the RE block at
	 * 11 to 68, the VE ID and missing flag at 69 and 70, and the VE block at 71 to 128. Inserting
	 * or moving a constant shifts every later ordinal and misreads any map built with the old
	 * order.
	 */
	public enum ParameterVergleichenDataCollectionKeys {
		/**
		 * Ordinal 0. provideDataMap always writes it, and isParameter reads it to gate every
		 * Boolean getter and every Equals method.
		 */
		IS_PARMETER,
		IS_KATEGORIE,
		IS_UNTERELEMENT,
		ICON,
		/**
		 * NUMMER_RE and NUMMER_VE sit among the shared constants at ordinals 4 and 5, not inside
		 * their side's block. Each is written whenever its side is present, whatever the key list
		 * holds.
		 */
		NUMMER_RE,
		NUMMER_VE,
		KURZZEICHEN,
		NAME, 
		NAME_ENG, 
		/**
		 * REFERENZ_ID is ordinal 9 and REFERENZ_FEHLT is ordinal 10. The missing flag is written
		 * for every row. The ID is written only when the reference element exists.
		 */
		REFERENZ_ID,
		REFERENZ_FEHLT,

		/**
		 * First RE column, ordinal 11. Each constant from here to IMPORTIERTER_WERT_INTERN__RE is
		 * written only when the key list contains that exact constant.
		 */
		IS_EXKLUSIVER_PARAMETER_RE,
		PARAMETERTYP__RE,
		EINHEIT__RE,
		PARAMETER_ART__RE,
		ZU_KLAEREN_VON__RE,
		TEXT_A__RE,
		TEXT_B__RE,
		TEXT_C__RE,
		IS_KUNDENPARAMETER__RE,
		IS_PARAMETERKLAERUNG_ABB__RE,
		IS_NICHT_RELEVANTER_PARAMETER__RE,
		IS_MANUELL__RE,
		IS_I_D_R_NICHT_MANUELL_ZU_VERAENDERN__RE,
		IS_LEICHT_AUTOMATISIERBAR__RE,
		IS_LEISTUNGSDATEN_UND_DATENUEBERNAHME__RE,
		IS_IGNORIEREN_BEI_AUSWAHLLISTEN__RE,
		IS_OHNE_WERT__RE,
		IS_IGNORIEREN_BEI_SUMMENFUNKTION__RE,
		FILE__RE,
		SEQUENCE__RE,
		KEY__RE,
		POSTFIX__RE,
		VBA_MACRO_TYPE__RE,
		SEQUENCE_PREFIX__RE,
		SEQUENCE_POSTFIX__RE,
		SECTION_START__RE,
		SECTION_END__RE,
		ASSIGN_WITH__RE,
		DEACTIVATE_WITH__RE,
		TARGET_KEY__RE,
		FORMEL_INTERN_NACH_EXTERN__RE,
		FORMEL_EXTERN_NACH_INTERN__RE,
		VERARBEITUNGSTYP__RE,
		FORMEL_WERT__RE,
		AUSWAHLLISTE__RE,
		COMMENT__RE,
		IS_COMMENT_PFLICHTLESEN__RE,
		LIMITATION__RE,
		MINIMUM_EXTERN__RE,
		MINIMUM_INTERN__RE,
		FORMEL_MINIMUM__RE,
		MAXIMUM_EXTERN__RE,
		MAXIMUM_INTERN__RE,
		FORMEL_MAXIMUM__RE,
		LOKALER_STANDARD_EXTERN__RE,
		LOKALER_STANDARD_INTERN__RE,
		FORMEL_LOKALER_STANDARD__RE,
		DEFAULT_EXTERN__RE,
		DEFAULT_INTERN__RE,
		FORMEL_DEFAULT__RE,
		LOKALER_STANDARD_ZUSATZWERT__RE,
		DEFAULT_ZUSATZWERT__RE,
		KUNDENSPETIFISCHER_NAME__RE,
		ZUSATZWERT__RE,
		WERT_EXTERN__RE,
		WERT_INTERN__RE,
		IMPORTIERTER_WERT_EXTERN__RE,
		IMPORTIERTER_WERT_INTERN__RE,
		
		/**
		 * Ordinals 69 and 70, the VE counterparts of REFERENZ_ID and REFERENZ_FEHLT. The spelling
		 * VERGELICHSELEMENT is used in the same way by both the writer and the readers.
		 */
		VERGELICHSELEMENT_ID,
		VERGELICHSELEMENT_FEHLT,

		/**
		 * The VE block repeats the RE block in the same order, so each VE constant sits exactly 60
		 * ordinals after its RE partner. Example: IS_EXKLUSIVER_PARAMETER_RE is 11 and
		 * IS_EXKLUSIVER_PARAMETER_VE is 71; PARAMETERTYP__RE is 12 and PARAMETERTYP__VE is 72.
		 */
		IS_EXKLUSIVER_PARAMETER_VE,
		PARAMETERTYP__VE,
		EINHEIT__VE,
		PARAMETER_ART__VE,
		ZU_KLAEREN_VON__VE,
		TEXT_A__VE,
		TEXT_B__VE,
		TEXT_C__VE,
		IS_KUNDENPARAMETER__VE,
		IS_PARAMETERKLAERUNG_ABB__VE,
		IS_NICHT_RELEVANTER_PARAMETER__VE,
		IS_MANUELL__VE,
		IS_I_D_R_NICHT_MANUELL_ZU_VERAENDERN__VE,
		IS_LEICHT_AUTOMATISIERBAR__VE,
		IS_LEISTUNGSDATEN_UND_DATENUEBERNAHME__VE,
		IS_IGNORIEREN_BEI_AUSWAHLLISTEN__VE,
		IS_OHNE_WERT__VE,
		IS_IGNORIEREN_BEI_SUMMENFUNKTION__VE,
		FILE__VE,
		SEQUENCE__VE,
		KEY__VE,
		POSTFIX__VE,
		VBA_MACRO_TYPE__VE,
		SEQUENCE_PREFIX__VE,
		SEQUENCE_POSTFIX__VE,
		SECTION_START__VE,
		SECTION_END__VE,
		ASSIGN_WITH__VE,
		DEACTIVATE_WITH__VE,
		TARGET_KEY__VE,
		FORMEL_INTERN_NACH_EXTERN__VE,
		FORMEL_EXTERN_NACH_INTERN__VE,
		VERARBEITUNGSTYP__VE,
		FORMEL_WERT__VE,
		AUSWAHLLISTE__VE,
		COMMENT__VE,
		IS_COMMENT_PFLICHTLESEN__VE,
		LIMITATION__VE,
		MINIMUM_EXTERN__VE,
		MINIMUM_INTERN__VE,
		FORMEL_MINIMUM__VE,
		MAXIMUM_EXTERN__VE,
		MAXIMUM_INTERN__VE,
		FORMEL_MAXIMUM__VE,
		LOKALER_STANDARD_EXTERN__VE,
		LOKALER_STANDARD_INTERN__VE,
		FORMEL_LOKALER_STANDARD__VE,
		DEFAULT_EXTERN__VE,
		DEFAULT_INTERN__VE,
		FORMEL_DEFAULT__VE,
		LOKALER_STANDARD_ZUSATZWERT__VE,
		DEFAULT_ZUSATZWERT__VE,
		KUNDENSPETIFISCHER_NAME__VE,
		ZUSATZWERT__VE,
		WERT_EXTERN__VE,
		WERT_INTERN__VE,
		IMPORTIERTER_WERT_EXTERN__VE,
		/**
		 * Last constant, ordinal 128. Any new constant added after it gets ordinal 129 and leaves
		 * all existing keys unchanged.
		 */
		IMPORTIERTER_WERT_INTERN__VE;
	}

	@Override
	public Map<Integer, Object> provideDataMap(PaamBaumelement parameter) {
		Map<Integer, Object> map = new HashMap<Integer, Object>();

		// The flag that isParameter returns later. For rows where it is false, such as categories,
		// the Boolean getters and comparisons give null even though the RE and VE columns may have
		// been filled.
		map.put(ParameterVergleichenDataCollectionKeys.IS_PARMETER.ordinal(), parameter.isParameterPaamElementTyp());
		map.put(ParameterVergleichenDataCollectionKeys.IS_KATEGORIE.ordinal(), parameter.getIsKategorie());
		map.put(ParameterVergleichenDataCollectionKeys.IS_UNTERELEMENT.ordinal(), parameter.getIsUnterelement());
		// ICON falls back to the name of the element type enum when no icon is set. The column can
		// therefore hold either the icon object or a type-name string, which is why getIcon
		// returns Object.
		if(parameter.getIcon()==null) {
			map.put(ParameterVergleichenDataCollectionKeys.ICON.ordinal(), parameter.getPaamElementTypEnum().name());
		}else {
			map.put(ParameterVergleichenDataCollectionKeys.ICON.ordinal(), parameter.getIcon());
		}
		map.put(ParameterVergleichenDataCollectionKeys.KURZZEICHEN.ordinal(), parameter.getKurzzeichen());

		// The prefix comes from the original element's getEinrueckung when an original exists, and
		// from this element's own otherwise. The name itself always comes from this element.
		// Example: an original prefix of two spaces and a name Temp give the NAME value "  Temp".
		if(parameter.getOriginal()!=null) {
			map.put(ParameterVergleichenDataCollectionKeys.NAME.ordinal(), parameter.getOriginal().getEinrueckung()+parameter.getName());
		}else {
			map.put(ParameterVergleichenDataCollectionKeys.NAME.ordinal(), parameter.getEinrueckung()+parameter.getName());
		}
		// When the element has no PaamElement, NAME_ENG is not written at all. That is different
		// from the case below, where the key is written with a null value.
		PaamElement paamElement = parameter.getPaamElement();
		if(paamElement!= null) {
			String nameEng = null;
			// Resolves the language through getSpracheByIso2 with the code "eng", then asks for
			// the free text of type NAME_BESCHREIBUNG_KUERZEL in that language.
			FreieTexte freieText = paamElement.getFreieTexte(getDataServer().getSpracheByIso2("eng"), FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL);
			// A missing free text, a null name and an empty name all leave nameEng null. In each
			// of these cases the key is still written, with null as its value.
			if(freieText != null && freieText.getName()!=null && !freieText.getName().isEmpty()) {
				nameEng = freieText.getName();
			}
			map.put(ParameterVergleichenDataCollectionKeys.NAME_ENG.ordinal(), nameEng);
			
		}

		// The two helpers write disjoint sets of keys, and neither touches the shared keys above.
		// Swapping their order or calling only one of them does not change any other entry.
		provideReferenzdata(map);
		provideVergleichsdata(map);

		return map;
	}

	/**
	 * Writes the RE side into the supplied map, using the same getters that provideVergleichsdata
	 * uses on the other element. A change to one method needs the mirrored change in the other, or
	 * the matching Equals methods compare unlike values.
	 */
	private void provideReferenzdata(Map<Integer, Object> map) {
		PaamBaumelement parameter = referenzelement;

		// A missing reference writes only REFERENZ_FEHLT true. No ID, no number and no RE column
		// is written, even for constants in the key list, so their getters see absent keys.
		if(parameter==null) {
			map.put(ParameterVergleichenDataCollectionKeys.REFERENZ_FEHLT.ordinal(), true);
			return ;
		}

		// Stored exactly as getId returns it. getReferenzPaamBaumelement later resolves it only
		// when the stored object is a Long.
		map.put(ParameterVergleichenDataCollectionKeys.REFERENZ_ID.ordinal(), parameter.getId());
		// Stored raw. getNummer_RE turns an absent, zero or negative value into -1.
		map.put(ParameterVergleichenDataCollectionKeys.NUMMER_RE.ordinal(), parameter.getNummer());
		map.put(ParameterVergleichenDataCollectionKeys.REFERENZ_FEHLT.ordinal(), false);

		// Every optional column follows this pattern: a linear contains check of the key list
		// against the RE constant, then one put. With an empty key list the method stops after the
		// three entries above.
		if(keys.contains(ParameterVergleichenDataCollectionKeys.IS_EXKLUSIVER_PARAMETER_RE)) {
			map.put(ParameterVergleichenDataCollectionKeys.IS_EXKLUSIVER_PARAMETER_RE.ordinal(), parameter.getIsExklusivParameter());
		}
		if(keys.contains(ParameterVergleichenDataCollectionKeys.PARAMETERTYP__RE)) {
			// Lookup-type values are reduced to their getName text, with a null guard. A null
			// lookup stores a null value under the key, which is distinct from the key being
			// absent. The same pattern is used for EINHEIT, PARAMETER_ART, ZU_KLAEREN_VON, FILE,
			// SEQUENCE, VBA_MACRO_TYPE, ASSIGN_WITH, DEACTIVATE_WITH, VERARBEITUNGSTYP and
			// AUSWAHLLISTE.
			map.put(ParameterVergleichenDataCollectionKeys.PARAMETERTYP__RE.ordinal(), parameter.getParametertypEnum() ==null?null:parameter.getParametertypEnum().getName());
		}
		if(keys.contains(ParameterVergleichenDataCollectionKeys.EINHEIT__RE)) {
			map.put(ParameterVergleichenDataCollectionKeys.EINHEIT__RE.ordinal(), parameter.getPaamParameterEinheit() ==null?null:parameter.getPaamParameterEinheit().getName());
		}
		if(keys.contains(ParameterVergleichenDataCollectionKeys.PARAMETER_ART__RE)) {
			map.put(ParameterVergleichenDataCollectionKeys.PARAMETER_ART__RE.ordinal(), parameter.getPaamParameterArt() ==null?null:parameter.getPaamParameterArt().getName());
		}
		if(keys.contains(ParameterVergleichenDataCollectionKeys.ZU_KLAEREN_VON__RE)) {
			map.put(ParameterVergleichenDataCollectionKeys.ZU_KLAEREN_VON__RE.ordinal(), parameter.getParameterZuKlaerenVonTypEnum() ==null?null:parameter.getParameterZuKlaerenVonTypEnum().getName());
		}
		if(keys.contains(ParameterVergleichenDataCollectionKeys.TEXT_A__RE)) {
			// The three free texts are stored as returned, with no trimming, so getTextA__RE and
			// the text comparisons see exactly these values.
			map.put(ParameterVergleichenDataCollectionKeys.TEXT_A__RE.ordinal(), parameter.getParameterTextA());
		}
		if(keys.contains(ParameterVergleichenDataCollectionKeys.TEXT_B__RE)) {
			map.put(ParameterVergleichenDataCollectionKeys.TEXT_B__RE.ordinal(), parameter.getParameterTextB());
		}
		if(keys.contains(ParameterVergleichenDataCollectionKeys.TEXT_C__RE)) {
			map.put(ParameterVergleichenDataCollectionKeys.TEXT_C__RE.ordinal(), parameter.getParameterTextC());
		}
		if(keys.contains(ParameterVergleichenDataCollectionKeys.IS_KUNDENPARAMETER__RE)) {
			// Flags are stored as the element returns them. The matching Boolean getters read them
			// back through getBool and return null for non-parameter rows.
			map.put(ParameterVergleichenDataCollectionKeys.IS_KUNDENPARAMETER__RE.ordinal(), parameter.getIsKundenparameter());
		}
		if(keys.contains(ParameterVergleichenDataCollectionKeys.IS_PARAMETERKLAERUNG_ABB__RE)) {
			map.put(ParameterVergleichenDataCollectionKeys.IS_PARAMETERKLAERUNG_ABB__RE.ordinal(), parameter.getIsParameterklaerungAbb());
		}
		if(keys.contains(ParameterVergleichenDataCollectionKeys.IS_NICHT_RELEVANTER_PARAMETER__RE)) {
			map.put(ParameterVergleichenDataCollectionKeys.IS_NICHT_RELEVANTER_PARAMETER__RE.ordinal(), parameter.getIsParameterNichtRelevant());
		}
		if(keys.contains(ParameterVergleichenDataCollectionKeys.IS_MANUELL__RE)) {
			map.put(ParameterVergleichenDataCollectionKeys.IS_MANUELL__RE.ordinal(), parameter.getIsParameterManuell());
		}
		if(keys.contains(ParameterVergleichenDataCollectionKeys.IS_I_D_R_NICHT_MANUELL_ZU_VERAENDERN__RE)) {
			map.put(ParameterVergleichenDataCollectionKeys.IS_I_D_R_NICHT_MANUELL_ZU_VERAENDERN__RE.ordinal(), parameter.getIsParameterManuellNichtVeraendern());
		}
		if(keys.contains(ParameterVergleichenDataCollectionKeys.IS_LEICHT_AUTOMATISIERBAR__RE)) {
			map.put(ParameterVergleichenDataCollectionKeys.IS_LEICHT_AUTOMATISIERBAR__RE.ordinal(), parameter.getIsParameterLeichtAutomatisierbar());
		}
		if(keys.contains(ParameterVergleichenDataCollectionKeys.IS_LEISTUNGSDATEN_UND_DATENUEBERNAHME__RE)) {
			map.put(ParameterVergleichenDataCollectionKeys.IS_LEISTUNGSDATEN_UND_DATENUEBERNAHME__RE.ordinal(), parameter.getIsParameterLeistungsdatenDatenuebernahme());
		}
		if(keys.contains(ParameterVergleichenDataCollectionKeys.IS_IGNORIEREN_BEI_AUSWAHLLISTEN__RE)) {
			map.put(ParameterVergleichenDataCollectionKeys.IS_IGNORIEREN_BEI_AUSWAHLLISTEN__RE.ordinal(), parameter.getIsParameterIgnorierenBeiAuswahlliste());
		}
		if(keys.contains(ParameterVergleichenDataCollectionKeys.IS_OHNE_WERT__RE)) {
			map.put(ParameterVergleichenDataCollectionKeys.IS_OHNE_WERT__RE.ordinal(), parameter.getIsParameterOhneWert());
		}
		if(keys.contains(ParameterVergleichenDataCollectionKeys.IS_IGNORIEREN_BEI_SUMMENFUNKTION__RE)) {
			map.put(ParameterVergleichenDataCollectionKeys.IS_IGNORIEREN_BEI_SUMMENFUNKTION__RE.ordinal(), parameter.getIsParameterIgnorierenBeiSummenfunktion());
		}
		if(keys.contains(ParameterVergleichenDataCollectionKeys.FILE__RE)) {
			// Only the file's name is kept, not the file object. Two different file objects with
			// the same name therefore compare as equal in isFileEquals.
			map.put(ParameterVergleichenDataCollectionKeys.FILE__RE.ordinal(), parameter.getPaamParameterFile() ==null?null:parameter.getPaamParameterFile().getName());
		}
		if(keys.contains(ParameterVergleichenDataCollectionKeys.SEQUENCE__RE)) {
			map.put(ParameterVergleichenDataCollectionKeys.SEQUENCE__RE.ordinal(), parameter.getPaamParameterSequence() ==null?null:parameter.getPaamParameterSequence().getName());
		}
		if(keys.contains(ParameterVergleichenDataCollectionKeys.KEY__RE)) {
			map.put(ParameterVergleichenDataCollectionKeys.KEY__RE.ordinal(), parameter.getParameterKey());
		}
		if(keys.contains(ParameterVergleichenDataCollectionKeys.POSTFIX__RE)) {
			map.put(ParameterVergleichenDataCollectionKeys.POSTFIX__RE.ordinal(), parameter.getParameterPostfix());
		}
		if(keys.contains(ParameterVergleichenDataCollectionKeys.VBA_MACRO_TYPE__RE)) {
			// The macro type is stored as its name. getVBAMacroType__RE later tries to read that
			// text as an int before the two sides are compared.
			map.put(ParameterVergleichenDataCollectionKeys.VBA_MACRO_TYPE__RE.ordinal(), parameter.getPaamParameterVbaMacroType() ==null?null:parameter.getPaamParameterVbaMacroType().getName());
		}
		if(keys.contains(ParameterVergleichenDataCollectionKeys.SEQUENCE_PREFIX__RE)) {
			map.put(ParameterVergleichenDataCollectionKeys.SEQUENCE_PREFIX__RE.ordinal(), parameter.getParameterSequencePrefix());
		}
		if(keys.contains(ParameterVergleichenDataCollectionKeys.SEQUENCE_POSTFIX__RE)) {
			map.put(ParameterVergleichenDataCollectionKeys.SEQUENCE_POSTFIX__RE.ordinal(), parameter.getParameterSequencePostfix());
		}
		if(keys.contains(ParameterVergleichenDataCollectionKeys.SECTION_START__RE)) {
			map.put(ParameterVergleichenDataCollectionKeys.SECTION_START__RE.ordinal(), parameter.getParameterSectionStart());
		}
		if(keys.contains(ParameterVergleichenDataCollectionKeys.SECTION_END__RE)) {
			map.put(ParameterVergleichenDataCollectionKeys.SECTION_END__RE.ordinal(), parameter.getParameterSectionEnd());
		}
		if(keys.contains(ParameterVergleichenDataCollectionKeys.ASSIGN_WITH__RE)) {
			map.put(ParameterVergleichenDataCollectionKeys.ASSIGN_WITH__RE.ordinal(), parameter.getPaamParameterAssignWith() ==null?null:parameter.getPaamParameterAssignWith().getName());
		}
		if(keys.contains(ParameterVergleichenDataCollectionKeys.DEACTIVATE_WITH__RE)) {
			map.put(ParameterVergleichenDataCollectionKeys.DEACTIVATE_WITH__RE.ordinal(), parameter.getPaamParameterDeactivateWith() ==null?null:parameter.getPaamParameterDeactivateWith().getName());
		}
		if(keys.contains(ParameterVergleichenDataCollectionKeys.TARGET_KEY__RE)) {
			map.put(ParameterVergleichenDataCollectionKeys.TARGET_KEY__RE.ordinal(), parameter.getParameterTargetKey());
		}
		if(keys.contains(ParameterVergleichenDataCollectionKeys.FORMEL_INTERN_NACH_EXTERN__RE)) {
			// Formula objects are reduced to their getFormel text, with a null guard. The same
			// applies to FORMEL_EXTERN_NACH_INTERN, FORMEL_WERT, FORMEL_MINIMUM, FORMEL_MAXIMUM,
			// FORMEL_LOKALER_STANDARD and FORMEL_DEFAULT, so comparisons of formulas are
			// comparisons of their text.
			map.put(ParameterVergleichenDataCollectionKeys.FORMEL_INTERN_NACH_EXTERN__RE.ordinal(), parameter.getParameterFormelInternNachExtern() ==null?null:parameter.getParameterFormelInternNachExtern().getFormel());
		}
		if(keys.contains(ParameterVergleichenDataCollectionKeys.FORMEL_EXTERN_NACH_INTERN__RE)) {
			map.put(ParameterVergleichenDataCollectionKeys.FORMEL_EXTERN_NACH_INTERN__RE.ordinal(), parameter.getParameterFormelExternNachIntern() ==null?null:parameter.getParameterFormelExternNachIntern().getFormel());
		}
		if(keys.contains(ParameterVergleichenDataCollectionKeys.VERARBEITUNGSTYP__RE)) {
			map.put(ParameterVergleichenDataCollectionKeys.VERARBEITUNGSTYP__RE.ordinal(), parameter.getParameterVerarbeitungstypEnum() ==null?null:parameter.getParameterVerarbeitungstypEnum().getName());
		}
		if(keys.contains(ParameterVergleichenDataCollectionKeys.FORMEL_WERT__RE)) {
			map.put(ParameterVergleichenDataCollectionKeys.FORMEL_WERT__RE.ordinal(), parameter.getParameterFormelWert() ==null?null:parameter.getParameterFormelWert().getFormel());
		}
		if(keys.contains(ParameterVergleichenDataCollectionKeys.AUSWAHLLISTE__RE)) {
			map.put(ParameterVergleichenDataCollectionKeys.AUSWAHLLISTE__RE.ordinal(), parameter.getPaamParameterAuswahllistencontainer() ==null?null:parameter.getPaamParameterAuswahllistencontainer().getName());
		}
		if(keys.contains(ParameterVergleichenDataCollectionKeys.COMMENT__RE)) {
			map.put(ParameterVergleichenDataCollectionKeys.COMMENT__RE.ordinal(), parameter.getParameterComment());
		}
		if(keys.contains(ParameterVergleichenDataCollectionKeys.IS_COMMENT_PFLICHTLESEN__RE)) {
			// The IS_COMMENT_PFLICHTLESEN column is filled from getIsParameterComment. There is no
			// separate getter for it on the element.
			map.put(ParameterVergleichenDataCollectionKeys.IS_COMMENT_PFLICHTLESEN__RE.ordinal(), parameter.getIsParameterComment());
		}
		if(keys.contains(ParameterVergleichenDataCollectionKeys.LIMITATION__RE)) {
			map.put(ParameterVergleichenDataCollectionKeys.LIMITATION__RE.ordinal(), parameter.getParameterLimitation());
		}
		if(keys.contains(ParameterVergleichenDataCollectionKeys.MINIMUM_EXTERN__RE)) {
			// Minimum, maximum, local standard, default, value and imported value are stored as
			// the raw objects, with no conversion to text. Their getters return Object, and
			// comparisons rely on those objects' own equality.
			map.put(ParameterVergleichenDataCollectionKeys.MINIMUM_EXTERN__RE.ordinal(), parameter.getParameterMinimumExtern());
		}
		if(keys.contains(ParameterVergleichenDataCollectionKeys.MINIMUM_INTERN__RE)) {
			map.put(ParameterVergleichenDataCollectionKeys.MINIMUM_INTERN__RE.ordinal(), parameter.getParameterMinimumIntern());
		}
		if(keys.contains(ParameterVergleichenDataCollectionKeys.FORMEL_MINIMUM__RE)) {
			map.put(ParameterVergleichenDataCollectionKeys.FORMEL_MINIMUM__RE.ordinal(), parameter.getParameterFormelMinimum() ==null?null:parameter.getParameterFormelMinimum().getFormel());
		}
		if(keys.contains(ParameterVergleichenDataCollectionKeys.MAXIMUM_EXTERN__RE)) {
			map.put(ParameterVergleichenDataCollectionKeys.MAXIMUM_EXTERN__RE.ordinal(), parameter.getParameterMaximumExtern());
		}
		if(keys.contains(ParameterVergleichenDataCollectionKeys.MAXIMUM_INTERN__RE)) {
			map.put(ParameterVergleichenDataCollectionKeys.MAXIMUM_INTERN__RE.ordinal(), parameter.getParameterMaximumIntern());
		}
		if(keys.contains(ParameterVergleichenDataCollectionKeys.FORMEL_MAXIMUM__RE)) {
			map.put(ParameterVergleichenDataCollectionKeys.FORMEL_MAXIMUM__RE.ordinal(), parameter.getParameterFormelMaximum() ==null?null:parameter.getParameterFormelMaximum().getFormel());
		}
		if(keys.contains(ParameterVergleichenDataCollectionKeys.LOKALER_STANDARD_EXTERN__RE)) {
			map.put(ParameterVergleichenDataCollectionKeys.LOKALER_STANDARD_EXTERN__RE.ordinal(), parameter.getParameterLokalerStandardExtern());
		}
		if(keys.contains(ParameterVergleichenDataCollectionKeys.LOKALER_STANDARD_INTERN__RE)) {
			map.put(ParameterVergleichenDataCollectionKeys.LOKALER_STANDARD_INTERN__RE.ordinal(), parameter.getParameterLokalerStandardIntern());
		}
		if(keys.contains(ParameterVergleichenDataCollectionKeys.FORMEL_LOKALER_STANDARD__RE)) {
			map.put(ParameterVergleichenDataCollectionKeys.FORMEL_LOKALER_STANDARD__RE.ordinal(), parameter.getParameterFormelLokalerStandard() ==null?null:parameter.getParameterFormelLokalerStandard().getFormel());
		}
		if(keys.contains(ParameterVergleichenDataCollectionKeys.DEFAULT_EXTERN__RE)) {
			map.put(ParameterVergleichenDataCollectionKeys.DEFAULT_EXTERN__RE.ordinal(), parameter.getParameterDefaultExtern());
		}
		if(keys.contains(ParameterVergleichenDataCollectionKeys.DEFAULT_INTERN__RE)) {
			map.put(ParameterVergleichenDataCollectionKeys.DEFAULT_INTERN__RE.ordinal(), parameter.getParameterDefaultIntern());
		}
		if(keys.contains(ParameterVergleichenDataCollectionKeys.FORMEL_DEFAULT__RE)) {
			map.put(ParameterVergleichenDataCollectionKeys.FORMEL_DEFAULT__RE.ordinal(), parameter.getParameterFormelDefault() ==null?null:parameter.getParameterFormelDefault().getFormel());
		}
		if(keys.contains(ParameterVergleichenDataCollectionKeys.LOKALER_STANDARD_ZUSATZWERT__RE)) {
			// LOKALER_STANDARD_ZUSATZWERT reads getParameterZusatzwertLokalerStandard, and
			// DEFAULT_ZUSATZWERT below reads getParameterZusatzwertDefault. In both, the element
			// getter names put the words in the other order.
			map.put(ParameterVergleichenDataCollectionKeys.LOKALER_STANDARD_ZUSATZWERT__RE.ordinal(), parameter.getParameterZusatzwertLokalerStandard());
		}
		if(keys.contains(ParameterVergleichenDataCollectionKeys.DEFAULT_ZUSATZWERT__RE)) {
			map.put(ParameterVergleichenDataCollectionKeys.DEFAULT_ZUSATZWERT__RE.ordinal(), parameter.getParameterZusatzwertDefault());
		}
		if(keys.contains(ParameterVergleichenDataCollectionKeys.KUNDENSPETIFISCHER_NAME__RE)) {
			map.put(ParameterVergleichenDataCollectionKeys.KUNDENSPETIFISCHER_NAME__RE.ordinal(), parameter.getParameterKundenspezifischerName());
		}
		if(keys.contains(ParameterVergleichenDataCollectionKeys.ZUSATZWERT__RE)) {
			map.put(ParameterVergleichenDataCollectionKeys.ZUSATZWERT__RE.ordinal(), parameter.getParameterZusatzwert());
		}
		if(keys.contains(ParameterVergleichenDataCollectionKeys.WERT_EXTERN__RE)) {
			// These raw values and the imported values below feed the cross comparisons at the end
			// of the class, which pair them with the other side's default or local standard.
			map.put(ParameterVergleichenDataCollectionKeys.WERT_EXTERN__RE.ordinal(), parameter.getParameterWertExtern());
		}
		if(keys.contains(ParameterVergleichenDataCollectionKeys.WERT_INTERN__RE)) {
			map.put(ParameterVergleichenDataCollectionKeys.WERT_INTERN__RE.ordinal(), parameter.getParameterWertIntern());
		}
		if(keys.contains(ParameterVergleichenDataCollectionKeys.IMPORTIERTER_WERT_EXTERN__RE)) {
			map.put(ParameterVergleichenDataCollectionKeys.IMPORTIERTER_WERT_EXTERN__RE.ordinal(), parameter.getParameterImportierterWertExtern());
		}
		if(keys.contains(ParameterVergleichenDataCollectionKeys.IMPORTIERTER_WERT_INTERN__RE)) {
			map.put(ParameterVergleichenDataCollectionKeys.IMPORTIERTER_WERT_INTERN__RE.ordinal(), parameter.getParameterImportierterWertIntern());
		}


	}

	/**
	 * Mirror of provideReferenzdata for vergleichselement, writing the VE constants. The getters
	 * called on the element are identical, so every RE column has a VE column filled from the same
	 * getter.
	 */
	private void provideVergleichsdata(Map<Integer, Object> map) {
		PaamBaumelement parameter = vergleichselement;
		// A missing comparison element writes only VERGELICHSELEMENT_FEHLT true. Every VE getter
		// then reads an absent key.
		if(parameter==null) {
			map.put(ParameterVergleichenDataCollectionKeys.VERGELICHSELEMENT_FEHLT.ordinal(), true);
			return ;
		}
		// The ID is resolved later by getVergleichsPaamBaumelement, and the number is read by
		// getNummer_VE with the same mapping to -1 as the RE side.
		map.put(ParameterVergleichenDataCollectionKeys.VERGELICHSELEMENT_ID.ordinal(), parameter.getId());
		map.put(ParameterVergleichenDataCollectionKeys.NUMMER_VE.ordinal(), parameter.getNummer());
		map.put(ParameterVergleichenDataCollectionKeys.VERGELICHSELEMENT_FEHLT.ordinal(), false);

		// The key list is checked against the VE constants, not the RE ones. A caller that lists
		// only IS_EXKLUSIVER_PARAMETER_RE gets the RE column filled and the VE column absent. The
		// matching Equals method then compares a real value with an absent one.
		if(keys.contains(ParameterVergleichenDataCollectionKeys.IS_EXKLUSIVER_PARAMETER_VE)) {
			map.put(ParameterVergleichenDataCollectionKeys.IS_EXKLUSIVER_PARAMETER_VE.ordinal(), parameter.getIsExklusivParameter());
		}
		if(keys.contains(ParameterVergleichenDataCollectionKeys.PARAMETERTYP__VE)) {
			// Same getName reduction as on the RE side. If the two blocks ever reduced values
			// differently, isParametertypEquals would compare text on one side with something else
			// on the other.
			map.put(ParameterVergleichenDataCollectionKeys.PARAMETERTYP__VE.ordinal(), parameter.getParametertypEnum() ==null?null:parameter.getParametertypEnum().getName());
		}
		if(keys.contains(ParameterVergleichenDataCollectionKeys.EINHEIT__VE)) {
			map.put(ParameterVergleichenDataCollectionKeys.EINHEIT__VE.ordinal(), parameter.getPaamParameterEinheit() ==null?null:parameter.getPaamParameterEinheit().getName());
		}
		if(keys.contains(ParameterVergleichenDataCollectionKeys.PARAMETER_ART__VE)) {
			map.put(ParameterVergleichenDataCollectionKeys.PARAMETER_ART__VE.ordinal(), parameter.getPaamParameterArt() ==null?null:parameter.getPaamParameterArt().getName());
		}
		if(keys.contains(ParameterVergleichenDataCollectionKeys.ZU_KLAEREN_VON__VE)) {
			map.put(ParameterVergleichenDataCollectionKeys.ZU_KLAEREN_VON__VE.ordinal(), parameter.getParameterZuKlaerenVonTypEnum() ==null?null:parameter.getParameterZuKlaerenVonTypEnum().getName());
		}
		if(keys.contains(ParameterVergleichenDataCollectionKeys.TEXT_A__VE)) {
			map.put(ParameterVergleichenDataCollectionKeys.TEXT_A__VE.ordinal(), parameter.getParameterTextA());
		}
		if(keys.contains(ParameterVergleichenDataCollectionKeys.TEXT_B__VE)) {
			map.put(ParameterVergleichenDataCollectionKeys.TEXT_B__VE.ordinal(), parameter.getParameterTextB());
		}
		if(keys.contains(ParameterVergleichenDataCollectionKeys.TEXT_C__VE)) {
			map.put(ParameterVergleichenDataCollectionKeys.TEXT_C__VE.ordinal(), parameter.getParameterTextC());
		}
		if(keys.contains(ParameterVergleichenDataCollectionKeys.IS_KUNDENPARAMETER__VE)) {
			map.put(ParameterVergleichenDataCollectionKeys.IS_KUNDENPARAMETER__VE.ordinal(), parameter.getIsKundenparameter());
		}
		if(keys.contains(ParameterVergleichenDataCollectionKeys.IS_PARAMETERKLAERUNG_ABB__VE)) {
			map.put(ParameterVergleichenDataCollectionKeys.IS_PARAMETERKLAERUNG_ABB__VE.ordinal(), parameter.getIsParameterklaerungAbb());
		}
		if(keys.contains(ParameterVergleichenDataCollectionKeys.IS_NICHT_RELEVANTER_PARAMETER__VE)) {
			map.put(ParameterVergleichenDataCollectionKeys.IS_NICHT_RELEVANTER_PARAMETER__VE.ordinal(), parameter.getIsParameterNichtRelevant());
		}
		if(keys.contains(ParameterVergleichenDataCollectionKeys.IS_MANUELL__VE)) {
			map.put(ParameterVergleichenDataCollectionKeys.IS_MANUELL__VE.ordinal(), parameter.getIsParameterManuell());
		}
		if(keys.contains(ParameterVergleichenDataCollectionKeys.IS_I_D_R_NICHT_MANUELL_ZU_VERAENDERN__VE)) {
			map.put(ParameterVergleichenDataCollectionKeys.IS_I_D_R_NICHT_MANUELL_ZU_VERAENDERN__VE.ordinal(), parameter.getIsParameterManuellNichtVeraendern());
		}
		if(keys.contains(ParameterVergleichenDataCollectionKeys.IS_LEICHT_AUTOMATISIERBAR__VE)) {
			map.put(ParameterVergleichenDataCollectionKeys.IS_LEICHT_AUTOMATISIERBAR__VE.ordinal(), parameter.getIsParameterLeichtAutomatisierbar());
		}
		if(keys.contains(ParameterVergleichenDataCollectionKeys.IS_LEISTUNGSDATEN_UND_DATENUEBERNAHME__VE)) {
			map.put(ParameterVergleichenDataCollectionKeys.IS_LEISTUNGSDATEN_UND_DATENUEBERNAHME__VE.ordinal(), parameter.getIsParameterLeistungsdatenDatenuebernahme());
		}
		if(keys.contains(ParameterVergleichenDataCollectionKeys.IS_IGNORIEREN_BEI_AUSWAHLLISTEN__VE)) {
			map.put(ParameterVergleichenDataCollectionKeys.IS_IGNORIEREN_BEI_AUSWAHLLISTEN__VE.ordinal(), parameter.getIsParameterIgnorierenBeiAuswahlliste());
		}
		if(keys.contains(ParameterVergleichenDataCollectionKeys.IS_OHNE_WERT__VE)) {
			map.put(ParameterVergleichenDataCollectionKeys.IS_OHNE_WERT__VE.ordinal(), parameter.getIsParameterOhneWert());
		}
		if(keys.contains(ParameterVergleichenDataCollectionKeys.IS_IGNORIEREN_BEI_SUMMENFUNKTION__VE)) {
			map.put(ParameterVergleichenDataCollectionKeys.IS_IGNORIEREN_BEI_SUMMENFUNKTION__VE.ordinal(), parameter.getIsParameterIgnorierenBeiSummenfunktion());
		}
		if(keys.contains(ParameterVergleichenDataCollectionKeys.FILE__VE)) {
			// File, sequence and the lookups further down are reduced to names exactly as in the
			// RE block. That keeps the string comparisons symmetric.
			map.put(ParameterVergleichenDataCollectionKeys.FILE__VE.ordinal(), parameter.getPaamParameterFile() ==null?null:parameter.getPaamParameterFile().getName());
		}
		if(keys.contains(ParameterVergleichenDataCollectionKeys.SEQUENCE__VE)) {
			map.put(ParameterVergleichenDataCollectionKeys.SEQUENCE__VE.ordinal(), parameter.getPaamParameterSequence() ==null?null:parameter.getPaamParameterSequence().getName());
		}
		if(keys.contains(ParameterVergleichenDataCollectionKeys.KEY__VE)) {
			map.put(ParameterVergleichenDataCollectionKeys.KEY__VE.ordinal(), parameter.getParameterKey());
		}
		if(keys.contains(ParameterVergleichenDataCollectionKeys.POSTFIX__VE)) {
			map.put(ParameterVergleichenDataCollectionKeys.POSTFIX__VE.ordinal(), parameter.getParameterPostfix());
		}
		if(keys.contains(ParameterVergleichenDataCollectionKeys.VBA_MACRO_TYPE__VE)) {
			map.put(ParameterVergleichenDataCollectionKeys.VBA_MACRO_TYPE__VE.ordinal(), parameter.getPaamParameterVbaMacroType() ==null?null:parameter.getPaamParameterVbaMacroType().getName());
		}
		if(keys.contains(ParameterVergleichenDataCollectionKeys.SEQUENCE_PREFIX__VE)) {
			map.put(ParameterVergleichenDataCollectionKeys.SEQUENCE_PREFIX__VE.ordinal(), parameter.getParameterSequencePrefix());
		}
		if(keys.contains(ParameterVergleichenDataCollectionKeys.SEQUENCE_POSTFIX__VE)) {
			map.put(ParameterVergleichenDataCollectionKeys.SEQUENCE_POSTFIX__VE.ordinal(), parameter.getParameterSequencePostfix());
		}
		if(keys.contains(ParameterVergleichenDataCollectionKeys.SECTION_START__VE)) {
			map.put(ParameterVergleichenDataCollectionKeys.SECTION_START__VE.ordinal(), parameter.getParameterSectionStart());
		}
		if(keys.contains(ParameterVergleichenDataCollectionKeys.SECTION_END__VE)) {
			map.put(ParameterVergleichenDataCollectionKeys.SECTION_END__VE.ordinal(), parameter.getParameterSectionEnd());
		}
		if(keys.contains(ParameterVergleichenDataCollectionKeys.ASSIGN_WITH__VE)) {
			map.put(ParameterVergleichenDataCollectionKeys.ASSIGN_WITH__VE.ordinal(), parameter.getPaamParameterAssignWith() ==null?null:parameter.getPaamParameterAssignWith().getName());
		}
		if(keys.contains(ParameterVergleichenDataCollectionKeys.DEACTIVATE_WITH__VE)) {
			map.put(ParameterVergleichenDataCollectionKeys.DEACTIVATE_WITH__VE.ordinal(), parameter.getPaamParameterDeactivateWith() ==null?null:parameter.getPaamParameterDeactivateWith().getName());
		}
		if(keys.contains(ParameterVergleichenDataCollectionKeys.TARGET_KEY__VE)) {
			map.put(ParameterVergleichenDataCollectionKeys.TARGET_KEY__VE.ordinal(), parameter.getParameterTargetKey());
		}
		if(keys.contains(ParameterVergleichenDataCollectionKeys.FORMEL_INTERN_NACH_EXTERN__VE)) {
			// Formulas are again reduced to getFormel text, matching the RE side.
			map.put(ParameterVergleichenDataCollectionKeys.FORMEL_INTERN_NACH_EXTERN__VE.ordinal(), parameter.getParameterFormelInternNachExtern() ==null?null:parameter.getParameterFormelInternNachExtern().getFormel());
		}
		if(keys.contains(ParameterVergleichenDataCollectionKeys.FORMEL_EXTERN_NACH_INTERN__VE)) {
			map.put(ParameterVergleichenDataCollectionKeys.FORMEL_EXTERN_NACH_INTERN__VE.ordinal(), parameter.getParameterFormelExternNachIntern() ==null?null:parameter.getParameterFormelExternNachIntern().getFormel());
		}
		if(keys.contains(ParameterVergleichenDataCollectionKeys.VERARBEITUNGSTYP__VE)) {
			map.put(ParameterVergleichenDataCollectionKeys.VERARBEITUNGSTYP__VE.ordinal(), parameter.getParameterVerarbeitungstypEnum() ==null?null:parameter.getParameterVerarbeitungstypEnum().getName());
		}
		if(keys.contains(ParameterVergleichenDataCollectionKeys.FORMEL_WERT__VE)) {
			map.put(ParameterVergleichenDataCollectionKeys.FORMEL_WERT__VE.ordinal(), parameter.getParameterFormelWert() ==null?null:parameter.getParameterFormelWert().getFormel());
		}
		if(keys.contains(ParameterVergleichenDataCollectionKeys.AUSWAHLLISTE__VE)) {
			map.put(ParameterVergleichenDataCollectionKeys.AUSWAHLLISTE__VE.ordinal(), parameter.getPaamParameterAuswahllistencontainer() ==null?null:parameter.getPaamParameterAuswahllistencontainer().getName());
		}
		if(keys.contains(ParameterVergleichenDataCollectionKeys.COMMENT__VE)) {
			map.put(ParameterVergleichenDataCollectionKeys.COMMENT__VE.ordinal(), parameter.getParameterComment());
		}
		if(keys.contains(ParameterVergleichenDataCollectionKeys.IS_COMMENT_PFLICHTLESEN__VE)) {
			map.put(ParameterVergleichenDataCollectionKeys.IS_COMMENT_PFLICHTLESEN__VE.ordinal(), parameter.getIsParameterComment());
		}
		if(keys.contains(ParameterVergleichenDataCollectionKeys.LIMITATION__VE)) {
			map.put(ParameterVergleichenDataCollectionKeys.LIMITATION__VE.ordinal(), parameter.getParameterLimitation());
		}
		if(keys.contains(ParameterVergleichenDataCollectionKeys.MINIMUM_EXTERN__VE)) {
			// Raw objects as on the RE side. A value stored here as one numeric type and on the RE
			// side as another is compared by the objects' own equality, not by numeric value.
			map.put(ParameterVergleichenDataCollectionKeys.MINIMUM_EXTERN__VE.ordinal(), parameter.getParameterMinimumExtern());
		}
		if(keys.contains(ParameterVergleichenDataCollectionKeys.MINIMUM_INTERN__VE)) {
			map.put(ParameterVergleichenDataCollectionKeys.MINIMUM_INTERN__VE.ordinal(), parameter.getParameterMinimumIntern());
		}
		if(keys.contains(ParameterVergleichenDataCollectionKeys.FORMEL_MINIMUM__VE)) {
			map.put(ParameterVergleichenDataCollectionKeys.FORMEL_MINIMUM__VE.ordinal(), parameter.getParameterFormelMinimum() ==null?null:parameter.getParameterFormelMinimum().getFormel());
		}
		if(keys.contains(ParameterVergleichenDataCollectionKeys.MAXIMUM_EXTERN__VE)) {
			map.put(ParameterVergleichenDataCollectionKeys.MAXIMUM_EXTERN__VE.ordinal(), parameter.getParameterMaximumExtern());
		}
		if(keys.contains(ParameterVergleichenDataCollectionKeys.MAXIMUM_INTERN__VE)) {
			map.put(ParameterVergleichenDataCollectionKeys.MAXIMUM_INTERN__VE.ordinal(), parameter.getParameterMaximumIntern());
		}
		if(keys.contains(ParameterVergleichenDataCollectionKeys.FORMEL_MAXIMUM__VE)) {
			map.put(ParameterVergleichenDataCollectionKeys.FORMEL_MAXIMUM__VE.ordinal(), parameter.getParameterFormelMaximum() ==null?null:parameter.getParameterFormelMaximum().getFormel());
		}
		if(keys.contains(ParameterVergleichenDataCollectionKeys.LOKALER_STANDARD_EXTERN__VE)) {
			map.put(ParameterVergleichenDataCollectionKeys.LOKALER_STANDARD_EXTERN__VE.ordinal(), parameter.getParameterLokalerStandardExtern());
		}
		if(keys.contains(ParameterVergleichenDataCollectionKeys.LOKALER_STANDARD_INTERN__VE)) {
			map.put(ParameterVergleichenDataCollectionKeys.LOKALER_STANDARD_INTERN__VE.ordinal(), parameter.getParameterLokalerStandardIntern());
		}
		if(keys.contains(ParameterVergleichenDataCollectionKeys.FORMEL_LOKALER_STANDARD__VE)) {
			map.put(ParameterVergleichenDataCollectionKeys.FORMEL_LOKALER_STANDARD__VE.ordinal(), parameter.getParameterFormelLokalerStandard() ==null?null:parameter.getParameterFormelLokalerStandard().getFormel());
		}
		if(keys.contains(ParameterVergleichenDataCollectionKeys.DEFAULT_EXTERN__VE)) {
			map.put(ParameterVergleichenDataCollectionKeys.DEFAULT_EXTERN__VE.ordinal(), parameter.getParameterDefaultExtern());
		}
		if(keys.contains(ParameterVergleichenDataCollectionKeys.DEFAULT_INTERN__VE)) {
			map.put(ParameterVergleichenDataCollectionKeys.DEFAULT_INTERN__VE.ordinal(), parameter.getParameterDefaultIntern());
		}
		if(keys.contains(ParameterVergleichenDataCollectionKeys.FORMEL_DEFAULT__VE)) {
			map.put(ParameterVergleichenDataCollectionKeys.FORMEL_DEFAULT__VE.ordinal(), parameter.getParameterFormelDefault() ==null?null:parameter.getParameterFormelDefault().getFormel());
		}
		if(keys.contains(ParameterVergleichenDataCollectionKeys.LOKALER_STANDARD_ZUSATZWERT__VE)) {
			map.put(ParameterVergleichenDataCollectionKeys.LOKALER_STANDARD_ZUSATZWERT__VE.ordinal(), parameter.getParameterZusatzwertLokalerStandard());
		}
		if(keys.contains(ParameterVergleichenDataCollectionKeys.DEFAULT_ZUSATZWERT__VE)) {
			map.put(ParameterVergleichenDataCollectionKeys.DEFAULT_ZUSATZWERT__VE.ordinal(), parameter.getParameterZusatzwertDefault());
		}
		if(keys.contains(ParameterVergleichenDataCollectionKeys.KUNDENSPETIFISCHER_NAME__VE)) {
			map.put(ParameterVergleichenDataCollectionKeys.KUNDENSPETIFISCHER_NAME__VE.ordinal(), parameter.getParameterKundenspezifischerName());
		}
		if(keys.contains(ParameterVergleichenDataCollectionKeys.ZUSATZWERT__VE)) {
			map.put(ParameterVergleichenDataCollectionKeys.ZUSATZWERT__VE.ordinal(), parameter.getParameterZusatzwert());
		}
		if(keys.contains(ParameterVergleichenDataCollectionKeys.WERT_EXTERN__VE)) {
			// Last raw-value columns of the VE block. They are the partners of the RE values in
			// the cross comparisons.
			map.put(ParameterVergleichenDataCollectionKeys.WERT_EXTERN__VE.ordinal(), parameter.getParameterWertExtern());
		}
		if(keys.contains(ParameterVergleichenDataCollectionKeys.WERT_INTERN__VE)) {
			map.put(ParameterVergleichenDataCollectionKeys.WERT_INTERN__VE.ordinal(), parameter.getParameterWertIntern());
		}
		if(keys.contains(ParameterVergleichenDataCollectionKeys.IMPORTIERTER_WERT_EXTERN__VE)) {
			map.put(ParameterVergleichenDataCollectionKeys.IMPORTIERTER_WERT_EXTERN__VE.ordinal(), parameter.getParameterImportierterWertExtern());
		}
		if(keys.contains(ParameterVergleichenDataCollectionKeys.IMPORTIERTER_WERT_INTERN__VE)) {
			map.put(ParameterVergleichenDataCollectionKeys.IMPORTIERTER_WERT_INTERN__VE.ordinal(), parameter.getParameterImportierterWertIntern());
		}




	}

	@Override
	public String toString() {
		// The inherited map can be null, for example before any data has been provided. In that
		// case the base class text is used.
		if(map==null) {
			return super.toString();
		}

		String string = "";
		// For each stored key, all 129 constants are scanned for the one with that ordinal. At
		// most one matches because ordinals are unique, and a key with no matching constant is
		// skipped silently.
		for (Integer key : map.keySet()) {
			for (ParameterVergleichenDataCollectionKeys e : ParameterVergleichenDataCollectionKeys.values()) {
				if(e.ordinal() == key) {
					// Example: an entry 7 holding "  Temp" produces "NAME:   Temp; ". Pairs appear
					// in the map's key iteration order, not in enum order. The value is fetched
					// through getObject and not from the map directly.
					string += e.name()+": "+super.getObject(key)+"; ";
				}
			}

		}
		// An empty map yields the empty string, and the text always ends with "; " when it is not
		// empty.
		return string;
	}
	public Boolean isParameter() {
		// Every gated getter and every Equals method calls this first. The ! in those callers
		// unboxes the Boolean, so the gates need getBool to return a non-null value for ordinal 0.
		return super.getBool(ParameterVergleichenDataCollectionKeys.IS_PARMETER.ordinal());
	}

	public Boolean getIsKategorie() {
		return super.getBool(ParameterVergleichenDataCollectionKeys.IS_KATEGORIE.ordinal());
	}

	public Boolean getIsUnterelement() {
		return super.getBool(ParameterVergleichenDataCollectionKeys.IS_UNTERELEMENT.ordinal());
	}

	public Object getIcon() {
		// Returns Object because provideDataMap stores either the element's icon or the name of
		// the type enum under this key.
		return getObject(ParameterVergleichenDataCollectionKeys.ICON.ordinal());
	}

	public String getKurzzeichen() {
		return super.getString(ParameterVergleichenDataCollectionKeys.KURZZEICHEN.ordinal());
	}
	
	public String getName() {
		// Returns the prefixed name built in provideDataMap, so the text may begin with the
		// getEinrueckung prefix.
		return super.getString(ParameterVergleichenDataCollectionKeys.NAME.ordinal());
	}
	
	public String getNameEng() {
		return super.getString(ParameterVergleichenDataCollectionKeys.NAME_ENG.ordinal());
	}

	/**
	 * Reads REFERENZ_ID straight from the inherited map and resolves it through the supplied
	 * server. Any non-Long value, including an absent key for a missing reference, gives null. A
	 * Long that resolves to something other than a PaamBaumelement would fail the cast with a
	 * ClassCastException.
	 */
	public PaamBaumelement getReferenzPaamBaumelement(DataServer dataServer) {
		Object object = map.get(ParameterVergleichenDataCollectionKeys.REFERENZ_ID.ordinal());
		if(object instanceof Long) {
			return (PaamBaumelement) dataServer.getObject((Long) object);
		}
		return null;
	}
	
	public Long getNummer_RE() {
		// Maps anything that is not positive to -1. Example: a stored 7 gives 7, a stored 0 or an
		// absent key gives -1, and a stored 2.9 gives 2 because longValue truncates.
		Number number =super.getNumber(ParameterVergleichenDataCollectionKeys.NUMMER_RE.ordinal());
		if(number !=null && number.longValue()>0) {
			return number.longValue();
		}
		return -1l;
	}
	
	public Boolean isReferenzFehlt() {
		// REFERENZ_FEHLT is written for every row. This getter still hides it for non-parameter
		// rows by returning null.
		if(!isParameter()) {
			return null;
		}
		return super.getBool(ParameterVergleichenDataCollectionKeys.REFERENZ_FEHLT.ordinal());
	}

	public Boolean isExklusiverParamete__RE() {
		// The Boolean RE getters share this gate. The String and Object getters that follow have
		// no gate and return their stored value for any row.
		if(!isParameter()) {
			return null;
		}
		return super.getBool(ParameterVergleichenDataCollectionKeys.IS_EXKLUSIVER_PARAMETER_RE.ordinal());
	}

	public String getParametertyp__RE() {
		// Ungated. It returns the getName text stored for PARAMETERTYP__RE, or whatever getString
		// gives for an absent key when that column was not requested.
		return super.getString(ParameterVergleichenDataCollectionKeys.PARAMETERTYP__RE.ordinal());
	}

	public String getEinheit__RE() {
		return super.getString(ParameterVergleichenDataCollectionKeys.EINHEIT__RE.ordinal());
	}

	public String getParameterArt__RE() {
		return super.getString(ParameterVergleichenDataCollectionKeys.PARAMETER_ART__RE.ordinal());
	}

	public String getZuKlaerenVon__RE() {
		return super.getString(ParameterVergleichenDataCollectionKeys.ZU_KLAEREN_VON__RE.ordinal());
	}

	public String getTextA__RE() {
		return super.getString(ParameterVergleichenDataCollectionKeys.TEXT_A__RE.ordinal());
	}

	public String getTextB__RE() {
		return super.getString(ParameterVergleichenDataCollectionKeys.TEXT_B__RE.ordinal());
	}

	public String getTextC__RE() {
		return super.getString(ParameterVergleichenDataCollectionKeys.TEXT_C__RE.ordinal());
	}

	public Boolean isKundenparameter__RE() {
		if(!isParameter()) {
			return null;
		}
		return super.getBool(ParameterVergleichenDataCollectionKeys.IS_KUNDENPARAMETER__RE.ordinal());
	}

	public Boolean isParameterklaerungABB__RE() {
		if(!isParameter()) {
			return null;
		}
		return super.getBool(ParameterVergleichenDataCollectionKeys.IS_PARAMETERKLAERUNG_ABB__RE.ordinal());
	}

	public Boolean isNichtRelevanterParameter__RE() {
		if(!isParameter()) {
			return null;
		}
		return super.getBool(ParameterVergleichenDataCollectionKeys.IS_NICHT_RELEVANTER_PARAMETER__RE.ordinal());
	}

	public Boolean isManuell__RE() {
		if(!isParameter()) {
			return null;
		}
		return super.getBool(ParameterVergleichenDataCollectionKeys.IS_MANUELL__RE.ordinal());
	}

	public Boolean isIDRNichtManuelZuVeraendern__RE() {
		if(!isParameter()) {
			return null;
		}
		return super.getBool(ParameterVergleichenDataCollectionKeys.IS_I_D_R_NICHT_MANUELL_ZU_VERAENDERN__RE.ordinal());
	}

	public Boolean isLeichtAutomatisierbar__RE() {
		if(!isParameter()) {
			return null;
		}
		return super.getBool(ParameterVergleichenDataCollectionKeys.IS_LEICHT_AUTOMATISIERBAR__RE.ordinal());
	}

	public Boolean isLeistungsdatenUndDatenuebernahme__RE() {
		if(!isParameter()) {
			return null;
		}
		return super.getBool(ParameterVergleichenDataCollectionKeys.IS_LEISTUNGSDATEN_UND_DATENUEBERNAHME__RE.ordinal());
	}

	public Boolean isIgnorierenBeiAuswahlliste__RE() {
		if(!isParameter()) {
			return null;
		}
		return super.getBool(ParameterVergleichenDataCollectionKeys.IS_IGNORIEREN_BEI_AUSWAHLLISTEN__RE.ordinal());
	}

	public Boolean isOhneWert__RE() {
		if(!isParameter()) {
			return null;
		}
		return super.getBool(ParameterVergleichenDataCollectionKeys.IS_OHNE_WERT__RE.ordinal());
	}

	public Boolean isIgnorierenBeiSummenfunktion__RE() {
		if(!isParameter()) {
			return null;
		}
		return super.getBool(ParameterVergleichenDataCollectionKeys.IS_IGNORIEREN_BEI_SUMMENFUNKTION__RE.ordinal());
	}

	public String getFile__RE() {
		return super.getString(ParameterVergleichenDataCollectionKeys.FILE__RE.ordinal());
	}

	public String getSequence__RE() {
		return super.getString(ParameterVergleichenDataCollectionKeys.SEQUENCE__RE.ordinal());
	}

	public String getKey__RE() {
		return super.getString(ParameterVergleichenDataCollectionKeys.KEY__RE.ordinal());
	}

	public String getPostfix__RE() {
		return super.getString(ParameterVergleichenDataCollectionKeys.POSTFIX__RE.ordinal());
	}

	public Object getVBAMacroType__RE() {
		// Makes the macro type comparable as a number when possible. Example: "3" gives the
		// Integer 3, "abc" stays "abc", and null or an empty string is returned unchanged.
		String vbaMacroType = super.getString(ParameterVergleichenDataCollectionKeys.VBA_MACRO_TYPE__RE.ordinal());
		if(vbaMacroType!=null && !vbaMacroType.isEmpty()) {
			try {
				// parseInt accepts only an optional sign followed by digits. "-2" gives -2, while
				// " 3" or "3.0" throws and the original text is returned instead.
				int parseInt = Integer.parseInt(vbaMacroType);
				return parseInt;

			}catch (Exception e) {
				return vbaMacroType;
			}
		}
		return vbaMacroType;
	}

	public String getSequencePrefix__RE() {
		return super.getString(ParameterVergleichenDataCollectionKeys.SEQUENCE_PREFIX__RE.ordinal());
	}

	public String getSequencePostfix__RE() {
		return super.getString(ParameterVergleichenDataCollectionKeys.SEQUENCE_POSTFIX__RE.ordinal());
	}

	public String getSectionStart__RE() {
		return super.getString(ParameterVergleichenDataCollectionKeys.SECTION_START__RE.ordinal());
	}

	public String getSectionEnd__RE() {
		return super.getString(ParameterVergleichenDataCollectionKeys.SECTION_END__RE.ordinal());
	}

	public String getAssignWith__RE() {
		return super.getString(ParameterVergleichenDataCollectionKeys.ASSIGN_WITH__RE.ordinal());
	}

	public String getDeactivateWith__RE() {
		return super.getString(ParameterVergleichenDataCollectionKeys.DEACTIVATE_WITH__RE.ordinal());
	}

	public String getTargetKey__RE() {
		return super.getString(ParameterVergleichenDataCollectionKeys.TARGET_KEY__RE.ordinal());
	}

	public String getFormelInternNachExtern__RE() {
		return super.getString(ParameterVergleichenDataCollectionKeys.FORMEL_INTERN_NACH_EXTERN__RE.ordinal());
	}

	public String getFormelExternNachIntern__RE() {
		return super.getString(ParameterVergleichenDataCollectionKeys.FORMEL_EXTERN_NACH_INTERN__RE.ordinal());
	}

	public String getVerarbeitungstyp__RE() {
		return super.getString(ParameterVergleichenDataCollectionKeys.VERARBEITUNGSTYP__RE.ordinal());
	}

	public String getFormelWert__RE() {
		return super.getString(ParameterVergleichenDataCollectionKeys.FORMEL_WERT__RE.ordinal());
	}

	public String getAuswahlliste__RE() {
		return super.getString(ParameterVergleichenDataCollectionKeys.AUSWAHLLISTE__RE.ordinal());
	}

	public String getComment__RE() {
		return super.getString(ParameterVergleichenDataCollectionKeys.COMMENT__RE.ordinal());
	}

	public Boolean isCommentPflichtlesen__RE() {
		if(!isParameter()) {
			return null;
		}
		return super.getBool(ParameterVergleichenDataCollectionKeys.IS_COMMENT_PFLICHTLESEN__RE.ordinal());
	}

	public String getLimitation__RE() {
		// Ungated String getter. A limitation that was not requested reads as an absent key, just
		// like an unset one.
		return super.getString(ParameterVergleichenDataCollectionKeys.LIMITATION__RE.ordinal());
	}

	public Object getMinimumExtern__RE() {
		// Returns the raw stored object. The caller must handle whatever type the element
		// produced, since nothing is converted on the way in or out.
		return super.getObject(ParameterVergleichenDataCollectionKeys.MINIMUM_EXTERN__RE.ordinal());
	}

	public Object getMinimumIntern__RE() {
		return super.getObject(ParameterVergleichenDataCollectionKeys.MINIMUM_INTERN__RE.ordinal());
	}

	public String getFormelMinimum__RE() {
		return super.getString(ParameterVergleichenDataCollectionKeys.FORMEL_MINIMUM__RE.ordinal());
	}

	public Object getMaximumExtern__RE() {
		return super.getObject(ParameterVergleichenDataCollectionKeys.MAXIMUM_EXTERN__RE.ordinal());
	}

	public Object getMaximumIntern__RE() {
		return super.getObject(ParameterVergleichenDataCollectionKeys.MAXIMUM_INTERN__RE.ordinal());
	}

	public String getFormelMaximum__RE() {
		return super.getString(ParameterVergleichenDataCollectionKeys.FORMEL_MAXIMUM__RE.ordinal());
	}

	public Object getLokalerStandardExtern__RE() {
		return super.getObject(ParameterVergleichenDataCollectionKeys.LOKALER_STANDARD_EXTERN__RE.ordinal());
	}

	public Object getLokalerStandardIntern__RE() {
		return super.getObject(ParameterVergleichenDataCollectionKeys.LOKALER_STANDARD_INTERN__RE.ordinal());
	}

	public String getFormelLokalerStandard__RE() {
		return super.getString(ParameterVergleichenDataCollectionKeys.FORMEL_LOKALER_STANDARD__RE.ordinal());
	}

	public Object getDefaultExtern__RE() {
		// The RE default value. Besides isDefaultExternEquals, the cross comparisons pair it with
		// the VE local standard, imported value and raw value.
		return super.getObject(ParameterVergleichenDataCollectionKeys.DEFAULT_EXTERN__RE.ordinal());
	}

	public Object getDefaultIntern__RE() {
		return super.getObject(ParameterVergleichenDataCollectionKeys.DEFAULT_INTERN__RE.ordinal());
	}

	public String getFormelDefault__RE() {
		return super.getString(ParameterVergleichenDataCollectionKeys.FORMEL_DEFAULT__RE.ordinal());
	}

	public String getLokalerStandardZusatzwert__RE() {
		return super.getString(ParameterVergleichenDataCollectionKeys.LOKALER_STANDARD_ZUSATZWERT__RE.ordinal());
	}

	public String getDefaultZusatzwert__RE() {
		return super.getString(ParameterVergleichenDataCollectionKeys.DEFAULT_ZUSATZWERT__RE.ordinal());
	}

	public String getKundenspezifischerName__RE() {
		return super.getString(ParameterVergleichenDataCollectionKeys.KUNDENSPETIFISCHER_NAME__RE.ordinal());
	}

	public String getZusatzwert__RE() {
		return super.getString(ParameterVergleichenDataCollectionKeys.ZUSATZWERT__RE.ordinal());
	}

	public Object getWertExtern__RE() {
		// The RE raw value. The Kundenansicht comparisons pair it with the VE local standard and
		// default.
		return super.getObject(ParameterVergleichenDataCollectionKeys.WERT_EXTERN__RE.ordinal());
	}

	public Object getWertIntern__RE() {
		return super.getObject(ParameterVergleichenDataCollectionKeys.WERT_INTERN__RE.ordinal());
	}

	public Object getImportierterWertExtern__RE() {
		// The RE imported value. It has no same-field Equals method of its own; it appears only in
		// the cross comparisons.
		return super.getObject(ParameterVergleichenDataCollectionKeys.IMPORTIERTER_WERT_EXTERN__RE.ordinal());
	}

	public Object getImportierterWertIntern__RE() {
		return super.getObject(ParameterVergleichenDataCollectionKeys.IMPORTIERTER_WERT_INTERN__RE.ordinal());
	}

	public PaamBaumelement getVergleichsPaamBaumelement(DataServer dataServer) {
		// Same lookup as getReferenzPaamBaumelement, but using VERGELICHSELEMENT_ID. It returns
		// null when the comparison element was missing, because that ID is then never written.
		Object object = map.get(ParameterVergleichenDataCollectionKeys.VERGELICHSELEMENT_ID.ordinal());
		if(object instanceof Long) {
			return (PaamBaumelement) dataServer.getObject((Long) object);
		}
		return null;
	}
	
	public Long getNummer_VE() {
		// Same mapping as getNummer_RE. Example: a stored -5 or 0 gives -1, and a stored 12 gives
		// 12.
		Number number =super.getNumber(ParameterVergleichenDataCollectionKeys.NUMMER_VE.ordinal());
		if(number !=null && number.longValue()>0) {
			return number.longValue();
		}
		return -1l;
	}
	
	public Boolean isVergleichselementFehlt() {
		// Hides VERGELICHSELEMENT_FEHLT for non-parameter rows, even though provideVergleichsdata
		// writes it for every row.
		if(!isParameter()) {
			return null;
		}
		return super.getBool(ParameterVergleichenDataCollectionKeys.VERGELICHSELEMENT_FEHLT.ordinal());
	}

	public Boolean isExklusiverParamete__VE() {
		// Gated like its RE counterpart. Callers must expect null for categories and other
		// non-parameter rows.
		if(!isParameter()) {
			return null;
		}
		return super.getBool(ParameterVergleichenDataCollectionKeys.IS_EXKLUSIVER_PARAMETER_VE.ordinal());
	}

	public String getParametertyp__VE() {
		return super.getString(ParameterVergleichenDataCollectionKeys.PARAMETERTYP__VE.ordinal());
	}

	public String getEinheit__VE() {
		return super.getString(ParameterVergleichenDataCollectionKeys.EINHEIT__VE.ordinal());
	}

	public String getParameterArt__VE() {
		return super.getString(ParameterVergleichenDataCollectionKeys.PARAMETER_ART__VE.ordinal());
	}

	public String getZuKlaerenVon__VE() {
		return super.getString(ParameterVergleichenDataCollectionKeys.ZU_KLAEREN_VON__VE.ordinal());
	}

	public String getTextA__VE() {
		return super.getString(ParameterVergleichenDataCollectionKeys.TEXT_A__VE.ordinal());
	}

	public String getTextB__VE() {
		return super.getString(ParameterVergleichenDataCollectionKeys.TEXT_B__VE.ordinal());
	}

	public String getTextC__VE() {
		return super.getString(ParameterVergleichenDataCollectionKeys.TEXT_C__VE.ordinal());
	}

	public Boolean isKundenparameter__VE() {
		if(!isParameter()) {
			return null;
		}
		return super.getBool(ParameterVergleichenDataCollectionKeys.IS_KUNDENPARAMETER__VE.ordinal());
	}

	public Boolean isParameterklaerungABB__VE() {
		if(!isParameter()) {
			return null;
		}
		return super.getBool(ParameterVergleichenDataCollectionKeys.IS_PARAMETERKLAERUNG_ABB__VE.ordinal());
	}

	public Boolean isNichtRelevanterParameter__VE() {
		if(!isParameter()) {
			return null;
		}
		return super.getBool(ParameterVergleichenDataCollectionKeys.IS_NICHT_RELEVANTER_PARAMETER__VE.ordinal());
	}

	public Boolean isManuell__VE() {
		if(!isParameter()) {
			return null;
		}
		return super.getBool(ParameterVergleichenDataCollectionKeys.IS_MANUELL__VE.ordinal());
	}

	public Boolean isIDRNichtManuelZuVeraendern__VE() {
		if(!isParameter()) {
			return null;
		}
		return super.getBool(ParameterVergleichenDataCollectionKeys.IS_I_D_R_NICHT_MANUELL_ZU_VERAENDERN__VE.ordinal());
	}

	public Boolean isLeichtAutomatisierbar__VE() {
		if(!isParameter()) {
			return null;
		}
		return super.getBool(ParameterVergleichenDataCollectionKeys.IS_LEICHT_AUTOMATISIERBAR__VE.ordinal());
	}

	public Boolean isLeistungsdatenUndDatenuebernahme__VE() {
		if(!isParameter()) {
			return null;
		}
		return super.getBool(ParameterVergleichenDataCollectionKeys.IS_LEISTUNGSDATEN_UND_DATENUEBERNAHME__VE.ordinal());
	}

	public Boolean isIgnorierenBeiAuswahlliste__VE() {
		if(!isParameter()) {
			return null;
		}
		return super.getBool(ParameterVergleichenDataCollectionKeys.IS_IGNORIEREN_BEI_AUSWAHLLISTEN__VE.ordinal());
	}

	public Boolean isOhneWert__VE() {
		if(!isParameter()) {
			return null;
		}
		return super.getBool(ParameterVergleichenDataCollectionKeys.IS_OHNE_WERT__VE.ordinal());
	}

	public Boolean isIgnorierenBeiSummenfunktion__VE() {
		if(!isParameter()) {
			return null;
		}
		return super.getBool(ParameterVergleichenDataCollectionKeys.IS_IGNORIEREN_BEI_SUMMENFUNKTION__VE.ordinal());
	}

	public String getFile__VE() {
		return super.getString(ParameterVergleichenDataCollectionKeys.FILE__VE.ordinal());
	}

	public String getSequence__VE() {
		return super.getString(ParameterVergleichenDataCollectionKeys.SEQUENCE__VE.ordinal());
	}

	public String getKey__VE() {
		return super.getString(ParameterVergleichenDataCollectionKeys.KEY__VE.ordinal());
	}

	public String getPostfix__VE() {
		return super.getString(ParameterVergleichenDataCollectionKeys.POSTFIX__VE.ordinal());
	}

	public Object getVBAMacroType__VE() {
		// Same parsing as getVBAMacroType__RE, so both sides of isVBAMacroTypeEquals are converted
		// by the same rule.
		String vbaMacroType = super.getString(ParameterVergleichenDataCollectionKeys.VBA_MACRO_TYPE__VE.ordinal());
		if(vbaMacroType!=null && !vbaMacroType.isEmpty()) {
			try {
				int parseInt = Integer.parseInt(vbaMacroType);
				return parseInt;

			}catch (Exception e) {
				return vbaMacroType;
			}
		}
		return vbaMacroType;
	}

	public String getSequencePrefix__VE() {
		return super.getString(ParameterVergleichenDataCollectionKeys.SEQUENCE_PREFIX__VE.ordinal());
	}

	public String getSequencePostfix__VE() {
		return super.getString(ParameterVergleichenDataCollectionKeys.SEQUENCE_POSTFIX__VE.ordinal());
	}

	public String getSectionStart__VE() {
		return super.getString(ParameterVergleichenDataCollectionKeys.SECTION_START__VE.ordinal());
	}

	public String getSectionEnd__VE() {
		return super.getString(ParameterVergleichenDataCollectionKeys.SECTION_END__VE.ordinal());
	}

	public String getAssignWith__VE() {
		return super.getString(ParameterVergleichenDataCollectionKeys.ASSIGN_WITH__VE.ordinal());
	}

	public String getDeactivateWith__VE() {
		return super.getString(ParameterVergleichenDataCollectionKeys.DEACTIVATE_WITH__VE.ordinal());
	}

	public String getTargetKey__VE() {
		return super.getString(ParameterVergleichenDataCollectionKeys.TARGET_KEY__VE.ordinal());
	}

	public String getFormelInternNachExtern__VE() {
		return super.getString(ParameterVergleichenDataCollectionKeys.FORMEL_INTERN_NACH_EXTERN__VE.ordinal());
	}

	public String getFormelExternNachIntern__VE() {
		return super.getString(ParameterVergleichenDataCollectionKeys.FORMEL_EXTERN_NACH_INTERN__VE.ordinal());
	}

	public String getVerarbeitungstyp__VE() {
		return super.getString(ParameterVergleichenDataCollectionKeys.VERARBEITUNGSTYP__VE.ordinal());
	}

	public String getFormelWert__VE() {
		return super.getString(ParameterVergleichenDataCollectionKeys.FORMEL_WERT__VE.ordinal());
	}

	public String getAuswahlliste__VE() {
		return super.getString(ParameterVergleichenDataCollectionKeys.AUSWAHLLISTE__VE.ordinal());
	}

	public String getComment__VE() {
		return super.getString(ParameterVergleichenDataCollectionKeys.COMMENT__VE.ordinal());
	}

	public Boolean isCommentPflichtlesen__VE() {
		if(!isParameter()) {
			return null;
		}
		return super.getBool(ParameterVergleichenDataCollectionKeys.IS_COMMENT_PFLICHTLESEN__VE.ordinal());
	}

	public String getLimitation__VE() {
		return super.getString(ParameterVergleichenDataCollectionKeys.LIMITATION__VE.ordinal());
	}

	public Object getMinimumExtern__VE() {
		return super.getObject(ParameterVergleichenDataCollectionKeys.MINIMUM_EXTERN__VE.ordinal());
	}

	public Object getMinimumIntern__VE() {
		return super.getObject(ParameterVergleichenDataCollectionKeys.MINIMUM_INTERN__VE.ordinal());
	}

	public String getFormelMinimum__VE() {
		return super.getString(ParameterVergleichenDataCollectionKeys.FORMEL_MINIMUM__VE.ordinal());
	}

	public Object getMaximumExtern__VE() {
		return super.getObject(ParameterVergleichenDataCollectionKeys.MAXIMUM_EXTERN__VE.ordinal());
	}

	public Object getMaximumIntern__VE() {
		return super.getObject(ParameterVergleichenDataCollectionKeys.MAXIMUM_INTERN__VE.ordinal());
	}

	public String getFormelMaximum__VE() {
		return super.getString(ParameterVergleichenDataCollectionKeys.FORMEL_MAXIMUM__VE.ordinal());
	}

	public Object getLokalerStandardExtern__VE() {
		return super.getObject(ParameterVergleichenDataCollectionKeys.LOKALER_STANDARD_EXTERN__VE.ordinal());
	}

	public Object getLokalerStandardIntern__VE() {
		return super.getObject(ParameterVergleichenDataCollectionKeys.LOKALER_STANDARD_INTERN__VE.ordinal());
	}

	public String getFormelLokalerStandard__VE() {
		return super.getString(ParameterVergleichenDataCollectionKeys.FORMEL_LOKALER_STANDARD__VE.ordinal());
	}

	public Object getDefaultExtern__VE() {
		return super.getObject(ParameterVergleichenDataCollectionKeys.DEFAULT_EXTERN__VE.ordinal());
	}

	public Object getDefaultIntern__VE() {
		return super.getObject(ParameterVergleichenDataCollectionKeys.DEFAULT_INTERN__VE.ordinal());
	}

	public String getFormelDefault__VE() {
		return super.getString(ParameterVergleichenDataCollectionKeys.FORMEL_DEFAULT__VE.ordinal());
	}

	public String getLokalerStandardZusatzwert__VE() {
		return super.getString(ParameterVergleichenDataCollectionKeys.LOKALER_STANDARD_ZUSATZWERT__VE.ordinal());
	}

	public String getDefaultZusatzwert__VE() {
		return super.getString(ParameterVergleichenDataCollectionKeys.DEFAULT_ZUSATZWERT__VE.ordinal());
	}

	public String getKundenspezifischerName__VE() {
		return super.getString(ParameterVergleichenDataCollectionKeys.KUNDENSPETIFISCHER_NAME__VE.ordinal());
	}

	public String getZusatzwert__VE() {
		return super.getString(ParameterVergleichenDataCollectionKeys.ZUSATZWERT__VE.ordinal());
	}

	public Object getWertExtern__VE() {
		return super.getObject(ParameterVergleichenDataCollectionKeys.WERT_EXTERN__VE.ordinal());
	}

	public Object getWertIntern__VE() {
		return super.getObject(ParameterVergleichenDataCollectionKeys.WERT_INTERN__VE.ordinal());
	}

	public Object getImportierterWertExtern__VE() {
		return super.getObject(ParameterVergleichenDataCollectionKeys.IMPORTIERTER_WERT_EXTERN__VE.ordinal());
	}

	public Object getImportierterWertIntern__VE() {
		return super.getObject(ParameterVergleichenDataCollectionKeys.IMPORTIERTER_WERT_INTERN__VE.ordinal());
	}

	
	public Boolean isParametertypEquals() {
		// Every Equals method has this shape: null for non-parameter rows, otherwise the result of
		// ObjectUtils.equals mapped to true or false. A meaningful result needs the key list to
		// have requested both the RE and the VE constant involved.
		if(!isParameter()) {
			return null;
		}
		// Example: PARAMETERTYP__RE "A" and PARAMETERTYP__VE "A" give true, while "A" and "B" give
		// false. Both values are the getName texts, not the enum constants.
		if(ObjectUtils.equals(getParametertyp__RE(), getParametertyp__VE())) {
			return true;
		}
		return false;
	}
	
	
	
	public Boolean isEinheitEquals() {
		if(!isParameter()) {
			return null;
		}
		// Compares unit names, so two different unit objects that share a name count as equal.
		if(ObjectUtils.equals(getEinheit__RE(), getEinheit__VE())) {
			return true;
		}
		return false;
	}
	
	
	
	public Boolean isParameterArtEquals() {
		if(!isParameter()) {
			return null;
		}
		if(ObjectUtils.equals(getParameterArt__RE(), getParameterArt__VE())) {
			return true;
		}
		return false;
	}
	
	
	public Boolean isZuKlaerenVonEquals() {
		if(!isParameter()) {
			return null;
		}
		if(ObjectUtils.equals(getZuKlaerenVon__RE(), getZuKlaerenVon__VE())) {
			return true;
		}
		return false;
	}
	
	
	
	public Boolean isTextAEquals() {
		if(!isParameter()) {
			return null;
		}
		// Compares the free texts exactly as stored. A difference in case or whitespace makes the
		// result false.
		if(ObjectUtils.equals(getTextA__RE(), getTextA__VE())) {
			return true;
		}
		return false;
	}
	
	
	
	public Boolean isTextBEquals() {
		if(!isParameter()) {
			return null;
		}
		if(ObjectUtils.equals(getTextB__RE(), getTextB__VE())) {
			return true;
		}
		return false;
	}
	
	
	
	public Boolean isTextCEquals() {
		if(!isParameter()) {
			return null;
		}
		if(ObjectUtils.equals(getTextC__RE(), getTextC__VE())) {
			return true;
		}
		return false;
	}
	
	
	
	public Boolean isKundenparameterEquals() {
		if(!isParameter()) {
			return null;
		}
		// The two Boolean getters are gated too, but the gate above has already passed, so each
		// returns the stored flag.
		if(ObjectUtils.equals(isKundenparameter__RE(), isKundenparameter__VE())) {
			return true;
		}
		return false;
	}
	
	
	
	public Boolean isParameterklaerungABBEquals() {
		if(!isParameter()) {
			return null;
		}
		if(ObjectUtils.equals(isParameterklaerungABB__RE(), isParameterklaerungABB__VE())) {
			return true;
		}
		return false;
	}
	
	
	
	public Boolean isNichtRelevanterParameterEquals() {
		if(!isParameter()) {
			return null;
		}
		if(ObjectUtils.equals(isNichtRelevanterParameter__RE(), isNichtRelevanterParameter__VE())) {
			return true;
		}
		return false;
	}
	
	
	
	public Boolean isManuellEquals() {
		if(!isParameter()) {
			return null;
		}
		// Compares the manual flags of both sides. A side whose flag was not requested reads as an
		// absent value.
		if(ObjectUtils.equals(isManuell__RE(), isManuell__VE())) {
			return true;
		}
		return false;
	}
	
	
	public Boolean isIDRNichtManuelZuVeraendernEquals() {
		if(!isParameter()) {
			return null;
		}
		if(ObjectUtils.equals(isIDRNichtManuelZuVeraendern__RE(), isIDRNichtManuelZuVeraendern__VE())) {
			return true;
		}
		return false;
	}
	
	
	
	public Boolean isLeichtAutomatisierbarEquals() {
		if(!isParameter()) {
			return null;
		}
		if(ObjectUtils.equals(isLeichtAutomatisierbar__RE(), isLeichtAutomatisierbar__VE())) {
			return true;
		}
		return false;
	}
	
	
	
	public Boolean isLeistungsdatenUndDatenuebernahmeEquals() {
		if(!isParameter()) {
			return null;
		}
		if(ObjectUtils.equals(isLeistungsdatenUndDatenuebernahme__RE(), isLeistungsdatenUndDatenuebernahme__VE())) {
			return true;
		}
		return false;
	}
	
	
	
	public Boolean isIgnorierenBeiAuswahllisteEquals() {
		if(!isParameter()) {
			return null;
		}
		if(ObjectUtils.equals(isIgnorierenBeiAuswahlliste__RE(), isIgnorierenBeiAuswahlliste__VE())) {
			return true;
		}
		return false;
	}
	
	
	public Boolean isOhneWertEquals() {
		if(!isParameter()) {
			return null;
		}
		if(ObjectUtils.equals(isOhneWert__RE(), isOhneWert__VE())) {
			return true;
		}
		return false;
	}
	
	
	
	public Boolean isIgnorierenBeiSummenfunktionEquals() {
		if(!isParameter()) {
			return null;
		}
		if(ObjectUtils.equals(isIgnorierenBeiSummenfunktion__RE(), isIgnorierenBeiSummenfunktion__VE())) {
			return true;
		}
		return false;
	}
	
	
	
	public Boolean isFileEquals() {
		if(!isParameter()) {
			return null;
		}
		// Compares file names, the same reduction used for sequence, assign-with, deactivate-with
		// and the other lookups.
		if(ObjectUtils.equals(getFile__RE(), getFile__VE())) {
			return true;
		}
		return false;
	}
	
	
	
	public Boolean isSequenceEquals() {
		if(!isParameter()) {
			return null;
		}
		if(ObjectUtils.equals(getSequence__RE(), getSequence__VE())) {
			return true;
		}
		return false;
	}
	
	

	public Boolean isKeyEquals() {
		if(!isParameter()) {
			return null;
		}
		if(ObjectUtils.equals(getKey__RE(), getKey__VE())) {
			return true;
		}
		return false;
	}
	
	

	public Boolean isPostfixEquals() {
		if(!isParameter()) {
			return null;
		}
		if(ObjectUtils.equals(getPostfix__RE(), getPostfix__VE())) {
			return true;
		}
		return false;
	}
	
	
	
	public Boolean isVBAMacroTypeEquals() {
		if(!isParameter()) {
			return null;
		}
		// Compares the parsed macro types. Example: "3" and "03" both become 3 and give true,
		// while "3" and "3a" become 3 and "3a" and give false.
		if(ObjectUtils.equals(getVBAMacroType__RE(), getVBAMacroType__VE())) {
			return true;
		}
		return false;
	}
	
	
	
	public Boolean isSequencePrefixEquals() {
		if(!isParameter()) {
			return null;
		}
		if(ObjectUtils.equals(getSequencePrefix__RE(), getSequencePrefix__VE())) {
			return true;
		}
		return false;
	}
	
	
	
	public Boolean isSequencePostfixEquals() {
		if(!isParameter()) {
			return null;
		}
		if(ObjectUtils.equals(getSequencePostfix__RE(), getSequencePostfix__VE())) {
			return true;
		}
		return false;
	}
	
	
	
	public Boolean isSectionStartEquals() {
		if(!isParameter()) {
			return null;
		}
		if(ObjectUtils.equals(getSectionStart__RE(), getSectionStart__VE())) {
			return true;
		}
		return false;
	}
	
	
	
	public Boolean isSectionEndEquals() {
		if(!isParameter()) {
			return null;
		}
		if(ObjectUtils.equals(getSectionEnd__RE(), getSectionEnd__VE())) {
			return true;
		}
		return false;
	}
	
	
	
	public Boolean isAssignWithEquals() {
		if(!isParameter()) {
			return null;
		}
		// Compares the getName texts of the assign-with lookups on both sides.
		if(ObjectUtils.equals(getAssignWith__RE(), getAssignWith__VE())) {
			return true;
		}
		return false;
	}
	

	public Boolean isDeactivateWithEquals() {
		if(!isParameter()) {
			return null;
		}
		if(ObjectUtils.equals(getDeactivateWith__RE(), getDeactivateWith__VE())) {
			return true;
		}
		return false;
	}
	
	
	
	public Boolean isTargetKeyEquals() {
		if(!isParameter()) {
			return null;
		}
		if(ObjectUtils.equals(getTargetKey__RE(), getTargetKey__VE())) {
			return true;
		}
		return false;
	}
	
	
	
	public Boolean isFormelInternNachExternEquals() {
		if(!isParameter()) {
			return null;
		}
		// Compares formula text as produced by getFormel. Two formulas that differ only in spacing
		// give false.
		if(ObjectUtils.equals(getFormelInternNachExtern__RE(), getFormelInternNachExtern__VE())) {
			return true;
		}
		return false;
	}
	
	
	
	public Boolean isFormelExternNachInternEquals() {
		if(!isParameter()) {
			return null;
		}
		if(ObjectUtils.equals(getFormelExternNachIntern__RE(), getFormelExternNachIntern__VE())) {
			return true;
		}
		return false;
	}
	
	
	
	public Boolean isVerarbeitungstypEquals() {
		if(!isParameter()) {
			return null;
		}
		if(ObjectUtils.equals(getVerarbeitungstyp__RE(), getVerarbeitungstyp__VE())) {
			return true;
		}
		return false;
	}
	
	
	public Boolean isFormelWertEquals() {
		if(!isParameter()) {
			return null;
		}
		if(ObjectUtils.equals(getFormelWert__RE(), getFormelWert__VE())) {
			return true;
		}
		return false;
	}
	
	
	
	public Boolean isAuswahllisteEquals() {
		if(!isParameter()) {
			return null;
		}
		if(ObjectUtils.equals(getAuswahlliste__RE(), getAuswahlliste__VE())) {
			return true;
		}
		return false;
	}
	
	
	
	public Boolean isCommentEquals() {
		if(!isParameter()) {
			return null;
		}
		if(ObjectUtils.equals(getComment__RE(), getComment__VE())) {
			return true;
		}
		return false;
	}
	
	
	
	public Boolean isCommentPflichtlesenEquals() {
		if(!isParameter()) {
			return null;
		}
		// Compares the flags read from getIsParameterComment on both sides.
		if(ObjectUtils.equals(isCommentPflichtlesen__RE(), isCommentPflichtlesen__VE())) {
			return true;
		}
		return false;
	}
	
	
	
	public Boolean isLimitationEquals() {
		if(!isParameter()) {
			return null;
		}
		if(ObjectUtils.equals(getLimitation__RE(), getLimitation__VE())) {
			return true;
		}
		return false;
	}
	
	
	
	public Boolean isMinimumExternEquals() {
		if(!isParameter()) {
			return null;
		}
		// Compares raw objects, not their text. Both sides therefore need to hold values of
		// matching types for true to be possible.
		if(ObjectUtils.equals(getMinimumExtern__RE(), getMinimumExtern__VE())) {
			return true;
		}
		return false;
	}
	
	
	
	public Boolean isMinimumInternEquals() {
		if(!isParameter()) {
			return null;
		}
		if(ObjectUtils.equals(getMinimumIntern__RE(), getMinimumIntern__VE())) {
			return true;
		}
		return false;
	}
	
	
	
	public Boolean isFormelMinimumEquals() {
		if(!isParameter()) {
			return null;
		}
		if(ObjectUtils.equals(getFormelMinimum__RE(), getFormelMinimum__VE())) {
			return true;
		}
		return false;
	}
	
	
	
	public Boolean isMaximumExternEquals() {
		if(!isParameter()) {
			return null;
		}
		if(ObjectUtils.equals(getMaximumExtern__RE(), getMaximumExtern__VE())) {
			return true;
		}
		return false;
	}
	
	
	
	public Boolean isMaximumInternEquals() {
		if(!isParameter()) {
			return null;
		}
		if(ObjectUtils.equals(getMaximumIntern__RE(), getMaximumIntern__VE())) {
			return true;
		}
		return false;
	}
	
	
	
	public Boolean isFormelMaximumEquals() {
		if(!isParameter()) {
			return null;
		}
		if(ObjectUtils.equals(getFormelMaximum__RE(), getFormelMaximum__VE())) {
			return true;
		}
		return false;
	}
	
	
	
	public Boolean isLokalerStandardExternEquals() {
		if(!isParameter()) {
			return null;
		}
		// Same-field comparison of the local standard. The cross variants further down compare it
		// with other fields instead.
		if(ObjectUtils.equals(getLokalerStandardExtern__RE(), getLokalerStandardExtern__VE())) {
			return true;
		}
		return false;
	}
	
	
	
	public Boolean isLokalerStandardInternEquals() {
		if(!isParameter()) {
			return null;
		}
		if(ObjectUtils.equals(getLokalerStandardIntern__RE(), getLokalerStandardIntern__VE())) {
			return true;
		}
		return false;
	}
	
	
	
	public Boolean isFormelLokalerStandardEquals() {
		if(!isParameter()) {
			return null;
		}
		if(ObjectUtils.equals(getFormelLokalerStandard__RE(), getFormelLokalerStandard__VE())) {
			return true;
		}
		return false;
	}
	
	
	
	public Boolean isDefaultExternEquals() {
		if(!isParameter()) {
			return null;
		}
		if(ObjectUtils.equals(getDefaultExtern__RE(), getDefaultExtern__VE())) {
			return true;
		}
		return false;
	}
	
	
	
	public Boolean isDefaultInternEquals() {
		if(!isParameter()) {
			return null;
		}
		if(ObjectUtils.equals(getDefaultIntern__RE(), getDefaultIntern__VE())) {
			return true;
		}
		return false;
	}
	
	
	
	public Boolean isFormelDefaultEquals() {
		if(!isParameter()) {
			return null;
		}
		if(ObjectUtils.equals(getFormelDefault__RE(), getFormelDefault__VE())) {
			return true;
		}
		return false;
	}
	
	
	
	public Boolean isLokalerStandardZusatzwertEquals() {
		if(!isParameter()) {
			return null;
		}
		if(ObjectUtils.equals(getLokalerStandardZusatzwert__RE(), getLokalerStandardZusatzwert__VE())) {
			return true;
		}
		return false;
	}
	
	
	
	public Boolean isDefaultZusatzwertEquals() {
		if(!isParameter()) {
			return null;
		}
		if(ObjectUtils.equals(getDefaultZusatzwert__RE(), getDefaultZusatzwert__VE())) {
			return true;
		}
		return false;
	}
	
	
	
	public Boolean isKundenspezifischerNameEquals() {
		if(!isParameter()) {
			return null;
		}
		if(ObjectUtils.equals(getKundenspezifischerName__RE(), getKundenspezifischerName__VE())) {
			return true;
		}
		return false;
	}
	
	
	
	public Boolean isZusatzwertEquals() {
		if(!isParameter()) {
			return null;
		}
		if(ObjectUtils.equals(getZusatzwert__RE(), getZusatzwert__VE())) {
			return true;
		}
		return false;
	}
	
	
	
	public Boolean isWertExternEquals() {
		if(!isParameter()) {
			return null;
		}
		// Same-field comparison of the raw value. The two-field comparisons that follow mix fields
		// across sides.
		if(ObjectUtils.equals(getWertExtern__RE(), getWertExtern__VE())) {
			return true;
		}
		return false;
	}
	
	
	
	public Boolean isWertInternEquals() {
		if(!isParameter()) {
			return null;
		}
		if(ObjectUtils.equals(getWertIntern__RE(), getWertIntern__VE())) {
			return true;
		}
		return false;
	}
	
	
	/**
	 * In every two-field comparison, the field named before the underscore is read from the RE
	 * side and the one after it from the VE side. Here the RE local standard is compared with the
	 * VE default. This needs LOKALER_STANDARD_EXTERN__RE and DEFAULT_EXTERN__VE in the key list.
	 */
	public Boolean isLokalerStandardExtern_DefaultExternEquals() {
		if(!isParameter()) {
			return null;
		}
		if(ObjectUtils.equals(getLokalerStandardExtern__RE(), getDefaultExtern__VE())) {
			return true;
		}
		return false;
	}
	
	
	
	/**
	 * Internal counterpart of the method above: LOKALER_STANDARD_INTERN__RE against
	 * DEFAULT_INTERN__VE.
	 */
	public Boolean isLokalerStandardIntern_DefaultInternEquals() {
		if(!isParameter()) {
			return null;
		}
		if(ObjectUtils.equals(getLokalerStandardIntern__RE(), getDefaultIntern__VE())) {
			return true;
		}
		return false;
	}
	
	
	/**
	 * Reverse of isLokalerStandardExtern_DefaultExternEquals: the RE default against the VE local
	 * standard. The two methods can disagree because they read four different columns.
	 */
	public Boolean isDefaultExtern_LokalerStandardExternEquals() {
		if(!isParameter()) {
			return null;
		}
		if(ObjectUtils.equals(getDefaultExtern__RE(), getLokalerStandardExtern__VE())) {
			return true;
		}
		return false;
	}
	
	
	
	/**
	 * RE internal default against VE internal local standard. It needs DEFAULT_INTERN__RE and
	 * LOKALER_STANDARD_INTERN__VE.
	 */
	public Boolean isDefaultIntern_LokalerStandardInternEquals() {
		if(!isParameter()) {
			return null;
		}
		if(ObjectUtils.equals(getDefaultIntern__RE(), getLokalerStandardIntern__VE())) {
			return true;
		}
		return false;
	}
	
	
	
	/**
	 * RE imported value against VE default. An imported value that was not requested reads as
	 * absent.
	 */
	public Boolean isImportierterWertExtern_DefaultExternEquals() {
		if(!isParameter()) {
			return null;
		}
		if(ObjectUtils.equals(getImportierterWertExtern__RE(), getDefaultExtern__VE())) {
			return true;
		}
		return false;
	}
	
	
	public Boolean isImportierterWertIntern_DefaultInternEquals() {
		if(!isParameter()) {
			return null;
		}
		if(ObjectUtils.equals(getImportierterWertIntern__RE(), getDefaultIntern__VE())) {
			return true;
		}
		return false;
	}
	
	
	
	/**
	 * Reverse direction: the RE default against the VE imported value.
	 */
	public Boolean isDefaultExtern_ImportierterWertExternEquals() {
		if(!isParameter()) {
			return null;
		}
		if(ObjectUtils.equals(getDefaultExtern__RE(), getImportierterWertExtern__VE())) {
			return true;
		}
		return false;
	}
	
	
	
	public Boolean isDefaultIntern_ImportierterWertInternEquals() {
		if(!isParameter()) {
			return null;
		}
		if(ObjectUtils.equals(getDefaultIntern__RE(), getImportierterWertIntern__VE())) {
			return true;
		}
		return false;
	}
	
	
	
	/**
	 * RE local standard against VE imported value, on the external side.
	 */
	public Boolean isLokalerStandardExtern_ImportierterWertExternEquals() {
		if(!isParameter()) {
			return null;
		}
		if(ObjectUtils.equals(getLokalerStandardExtern__RE(), getImportierterWertExtern__VE())) {
			return true;
		}
		return false;
	}
	
	
	
	public Boolean isLokalerStandardIntern_ImportierterWertInternEquals() {
		if(!isParameter()) {
			return null;
		}
		if(ObjectUtils.equals(getLokalerStandardIntern__RE(), getImportierterWertIntern__VE())) {
			return true;
		}
		return false;
	}
	
	
	
	/**
	 * RE imported value against VE local standard. It is the mirror of
	 * isLokalerStandardExtern_ImportierterWertExternEquals.
	 */
	public Boolean isImportierterWertExtern_LokalerStandardExternEquals() {
		if(!isParameter()) {
			return null;
		}
		if(ObjectUtils.equals(getImportierterWertExtern__RE(), getLokalerStandardExtern__VE())) {
			return true;
		}
		return false;
	}
	
	
	
	public Boolean isImportierterWertIntern_LokalerStandardInternEquals() {
		if(!isParameter()) {
			return null;
		}
		if(ObjectUtils.equals(getImportierterWertIntern__RE(), getLokalerStandardIntern__VE())) {
			return true;
		}
		return false;
	}
	
	
	
	/**
	 * RE imported value against the VE raw value. It needs IMPORTIERTER_WERT_EXTERN__RE and
	 * WERT_EXTERN__VE.
	 */
	public Boolean isImportierterWertExtern_WertExternEquals() {
		if(!isParameter()) {
			return null;
		}
		if(ObjectUtils.equals(getImportierterWertExtern__RE(), getWertExtern__VE())) {
			return true;
		}
		return false;
	}
	
	
	
	public Boolean isImportierterWertIntern_WertInternEquals() {
		if(!isParameter()) {
			return null;
		}
		if(ObjectUtils.equals(getImportierterWertIntern__RE(), getWertIntern__VE())) {
			return true;
		}
		return false;
	}
	
	
	
	/**
	 * RE raw value against the VE imported value, the reverse of the pair two methods above.
	 */
	public Boolean isWertExtern_ImportierterWertExternEquals() {
		if(!isParameter()) {
			return null;
		}
		if(ObjectUtils.equals(getWertExtern__RE(), getImportierterWertExtern__VE())) {
			return true;
		}
		return false;
	}
	
	
	
	public Boolean isWertIntern_ImportierterWertInternEquals() {
		if(!isParameter()) {
			return null;
		}
		if(ObjectUtils.equals(getWertIntern__RE(), getImportierterWertIntern__VE())) {
			return true;
		}
		return false;
	}
	
	
	
	/**
	 * Kundenansicht labels the raw value and Systemansicht labels the local standard or default,
	 * while the position before or after the underscore still decides the side. Here
	 * WERT_EXTERN__RE is compared with LOKALER_STANDARD_EXTERN__VE.
	 */
	public Boolean isKundenansichtWertExtern_SystemansichtLokalerStandardExternEquals() {
		if(!isParameter()) {
			return null;
		}
		if(ObjectUtils.equals(getWertExtern__RE(), getLokalerStandardExtern__VE())) {
			return true;
		}
		return false;
	}
	
	
	/**
	 * Internal variant: WERT_INTERN__RE against LOKALER_STANDARD_INTERN__VE.
	 */
	public Boolean isKundenansichtWertIntern_SystemansichtLokalerStandardInternEquals() {
		if(!isParameter()) {
			return null;
		}
		if(ObjectUtils.equals(getWertIntern__RE(), getLokalerStandardIntern__VE())) {
			return true;
		}
		return false;
	}
	
	
	/**
	 * Swaps the sides of the method at the top of this group. LOKALER_STANDARD_EXTERN__RE is
	 * compared with WERT_EXTERN__VE, so the two results can differ.
	 */
	public Boolean isSystemansichtLokalerStandardExtern_KundenansichtWertExternEquals() {
		if(!isParameter()) {
			return null;
		}
		if(ObjectUtils.equals(getLokalerStandardExtern__RE(), getWertExtern__VE())) {
			return true;
		}
		return false;
	}
	
	
	/**
	 * RE internal local standard against VE internal raw value.
	 */
	public Boolean isSystemansichtLokalerStandardIntern_KundenansichtWertInternEquals() {
		if(!isParameter()) {
			return null;
		}
		if(ObjectUtils.equals(getLokalerStandardIntern__RE(), getWertIntern__VE())) {
			return true;
		}
		return false;
	}
	
	
	/**
	 * RE raw value against VE default. It needs WERT_EXTERN__RE and DEFAULT_EXTERN__VE in the key
	 * list.
	 */
	public Boolean isKundenansichtWertExtern_SystemansichtDefaultExternEquals() {
		if(!isParameter()) {
			return null;
		}
		if(ObjectUtils.equals(getWertExtern__RE(), getDefaultExtern__VE())) {
			return true;
		}
		return false;
	}
	
	
	/**
	 * Internal variant: WERT_INTERN__RE against DEFAULT_INTERN__VE.
	 */
	public Boolean isKundenansichtWertIntern_SystemansichtDefaultInternEquals() {
		if(!isParameter()) {
			return null;
		}
		if(ObjectUtils.equals(getWertIntern__RE(), getDefaultIntern__VE())) {
			return true;
		}
		return false;
	}
	
	
	/**
	 * RE default against VE raw value, the reverse of
	 * isKundenansichtWertExtern_SystemansichtDefaultExternEquals.
	 */
	public Boolean isSystemansichtDefaultExtern_KundenansichtWertExternEquals() {
		if(!isParameter()) {
			return null;
		}
		if(ObjectUtils.equals(getDefaultExtern__RE(), getWertExtern__VE())) {
			return true;
		}
		return false;
	}
	
	
	/**
	 * Last comparison: DEFAULT_INTERN__RE against WERT_INTERN__VE, gated like all the others.
	 */
	public Boolean isSystemansichtDefaultIntern_KundenansichtWertInternEquals() {
		if(!isParameter()) {
			return null;
		}
		if(ObjectUtils.equals(getDefaultIntern__RE(), getWertIntern__VE())) {
			return true;
		}
		return false;
	}
	
}
