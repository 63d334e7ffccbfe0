/*
 * Turns one PaamBaumelement into an integer-keyed map of plain values for an Excel export, and
 * reads those values back through typed getters. provideDataMap writes eight common entries for
 * every element, then fills at most one view block, picked by the onlyParameterAnsicht,
 * onlySystemAnsicht and onlyKundenAnsicht flags in that order. The isSystemAnsich and
 * isKundenAnsicht flags then decide which element feeds the __SA block and whether the __KA block
 * is written at all. The writer and the getters both use the ordinals of the nested keys enum as
 * map keys, so both sides must agree on its constant order. Referenced objects are reduced to
 * their names or formula texts before they are stored, so the map holds only simple values.
 */
package de.belnevex.emps.server.dataModel.DataCollection.implementierungen.paam;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.dataModel.DataCollection.DataCollectionJan;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;

import java.util.HashMap;
import java.util.Map;

public class CompleteParameterdatenExcelExportDataCollection extends DataCollectionJan<PaamBaumelement>{
	
	/**
	 * Set only by the seven-argument constructor; the map constructor leaves it null.
	 * provideDataMap needs it, because getNameEng and getBeschreibungEng ask it for the English
	 * language, so calling provideDataMap on an instance built from a map would fail at that
	 * lookup.
	 */
	private DataServer dataServer;
	
	/**
	 * Together these pick the source of the __SA block. With system only, the element itself is
	 * used; with system and customer, its system counterpart is used; without the system flag,
	 * nothing is written. isKundenAnsicht on its own also gates the whole __KA block.
	 */
	private boolean isSystemAnsich = false;
	private boolean isKundenAnsicht = false;
	
	/**
	 * Only the first true flag, in the order parameter, system, customer, has any effect, because
	 * provideDataMap tests them in an else-if chain; with all three false only the common entries
	 * are written.
	 */
	private boolean onlyParameterAnsicht = false;
	private boolean onlySystemAnsicht = false;
	private boolean onlyKundenAnsicht = false;
	
	/**
	 * Rebuilds an instance around a map that already holds the values. dataServer stays null and
	 * every flag keeps its false default, so only the getters, toString and getPaamBaumelement
	 * with a passed server make sense on such an instance.
	 */
	public CompleteParameterdatenExcelExportDataCollection(Map<Integer, Object> map) {
		super(map);
	}
	
	/**
	 * The boolean arguments are copied in declaration order, and the argument isKundenAnsich lands
	 * in the field isKundenAnsicht. The fields are assigned after the superclass constructor
	 * returns, so anything that constructor does with the element happens before they are set.
	 */
	public CompleteParameterdatenExcelExportDataCollection(DataServer dataServer, PaamBaumelement parameter, boolean isSystemAnsich, boolean isKundenAnsich, boolean onlyParameterAnsicht, boolean onlySystemAnsicht, boolean onlyKundenAnsicht) {
		super(parameter);
		this.dataServer = dataServer;
		this.isSystemAnsich = isSystemAnsich;
		this.isKundenAnsicht = isKundenAnsich;
		this.onlyParameterAnsicht = onlyParameterAnsicht;
		this.onlySystemAnsicht = onlySystemAnsicht;
		this.onlyKundenAnsicht = onlyKundenAnsicht;
	}
	
	/**
	 * Returns the server given to the seven-argument constructor, or null for an instance built
	 * from a map.
	 */
	public DataServer getDataServer() {
		return dataServer;
	}
	
	//Map-Keys sind die Ordinalzahlen: __PA = Parameteransicht, __SA = Systemansicht, __KA = Kundenansicht
	enum keys{
		/**
		 * Common entries, written by provideDataMap for every element whatever the view flags are.
		 */
		ID, IS_PARMETER, NUMMER, NAME, NAME_ENG, EINZUG, BESCHREIBUNG, BESCHREIBUNG_ENG,
		
		/**
		 * Filled only by fillParameterAnsichtDaten, from the element's original.
		 */
		PARAMETERTYP__PA, EINHEIT__PA, PARAMETER_ART__PA, ZU_KLAEREN_VON__PA, TEXT_A__PA, TEXT_B__PA, TEXT_C__PA, IS_KUNDENPARAMETER__PA, IS_PARAMETERKLAERUNG_ABB__PA, IS_NICHT_RELEVANTER_PARAMETER__PA, IS_MANUELL__PA, 			 
		IS_I_D_R_NICHT_MANUELL_ZU_VERAENDERN__PA, IS_LEICHT_AUTOMATISIERBAR__PA, IS_LEISTUNGSDATEN_UND_DATENUEBERNAHME__PA, IS_IGNORIEREN_BEI_AUSWAHLLISTEN__PA, IS_OHNE_WERT__PA, IS_IGNORIEREN_BEI_SUMMENFUNKTION__PA, FILE__PA, 
		SEQUENCE__PA, KEY__PA, POSTFIX__PA, VBA_MACRO_TYPE__PA, SEQUENCE_PREFIX__PA, SEQUENCE_POSTFIX__PA, SECTION_START__PA, SECTION_END__PA, ASSIGN_WITH__PA, DEACTIVATE_WITH__PA, TARGET_KEY__PA,FORMEL_INTERN_NACH_EXTERN__PA, FORMEL_EXTERN_NACH_INTERN__PA, VERARBEITUNGSTYP__PA, FORMEL_WERT__PA, AUSWAHLLISTE__PA,
		
		/**
		 * Filled only by fillSystemAnsichtDaten. Besides the attributes shared with __PA, this
		 * block carries comment, limitation, minimum, maximum, local standard, default and import
		 * values.
		 */
		COMMENT__SA, IS_COMMENT_PFLICHTLESEN__SA, LIMITATION__SA, PARAMETERTYP__SA, EINHEIT__SA, PARAMETER_ART__SA, TEXT_A__SA, TEXT_B__SA, TEXT_C__SA, IS_KUNDENPARAMETER__SA, IS_PARAMETERKLAERUNG_ABB__SA, IS_NICHT_RELEVANTER_PARAMETER__SA, IS_MANUELL__SA,
		IS_I_D_R_NICHT_MANUELL_ZU_VERAENDERN__SA, IS_LEICHT_AUTOMATISIERBAR__SA, IS_IGNORIEREN_BEI_AUSWAHLLISTEN__SA, IS_OHNE_WERT__SA, IS_IGNORIEREN_BEI_SUMMENFUNKTION__SA, FILE__SA, SEQUENCE__SA, KEY__SA, POSTFIX__SA, VBA_MACRO_TYPE__SA, SEQUENCE_PREFIX__SA, SEQUENCE_POSTFIX__SA,
		SECTION_START__SA, SECTION_END__SA, ASSIGN_WITH__SA, DEACTIVATE_WITH__SA, TARGET_KEY__SA, FORMEL_INTERN_NACH_EXTERN__SA, FORMEL_EXTERN_NACH_INTERN__SA, VERARBEITUNGSTYP__SA, FORMEL_WERT__SA, AUSWAHLLISTE__SA, MINIMUM_EXTERN__SA, MINIMUM_INTERN__SA, FORMEL_MINIMUM__SA, MAXIMUM_EXTERN__SA, MAXIMUM_INTERN__SA, 
		FORMEL_MAXIMUM__SA, LOKALER_STANDARD_EXTERN__SA, LOKALER_STANDARD_INTERN__SA, FORMEL_LOKALER_STANDARD__SA, DEFAULT_EXTERN__SA, DEFAULT_INTERN__SA, FORMEL_DEFAULT__SA, LOKALER_STANDARD_ZUSATZWERT__SA, DEFAULT_ZUSATZWERT__SA, IMPORTIERTER_WERT__SA, HERKUNFT_DES_IMPORTIERTEN_WERTS__SA, ZEITPUNKT_DES_IMPORTS__SA, IMPORTIERTER_WERT_EXTERN__SA, IMPORTIERTER_WERT_INTERN__SA,
		
		
		/**
		 * Filled only by fillKundenAnsichtDaten, from the element itself, and unlike the other
		 * blocks also for exclusive elements.
		 */
		EXKLUSIVER_PARAMETER__KA, KUNDENSPETIFISCHER_NAME__KA, ZUSATZWERT__KA, EINHEIT__KA, PARAMETER_ART__KA, ZU_KLAEREN_VON__KA, TEXT_A__KA, TEXT_B__KA, TEXT_C__KA, IS_KUNDENPARAMETER__KA, IS_NICHT_RELEVANTER_PARAMETER__KA, VERARBEITUNGSTYP__KA, FORMEL_WERT__KA, AUSWAHLLISTE__KA, WERT_EXTERN__KA, WERT_INTERN__KA,
		
		/**
		 * These further __KA constants are written in the second group of the same method. Unlike
		 * __SA, the block has no local standard or default entries.
		 */
		PARAMETERTYP__KA, IS_PARAMETERKLAERUNG_ABB__KA, IS_MANUELL__KA, IS_IGNORIEREN_BEI_AUSWAHLLISTEN__KA, IS_OHNE_WERT__KA, IS_IGNORIEREN_BEI_SUMMENFUNKTION__KA, FILE__KA, SEQUENCE__KA, KEY__KA, POSTFIX__KA, VBA_MACRO_TYPE__KA, SEQUENCE_PREFIX__KA, SEQUENCE_POSTFIX__KA, SECTION_START__KA, SECTION_END__KA, ASSIGN_WITH__KA, DEACTIVATE_WITH__KA, TARGET_KEY__KA,FORMEL_INTERN_NACH_EXTERN__KA, FORMEL_EXTERN_NACH_INTERN__KA, 
		
		COMMENT__KA, IS_COMMENT_PFLICHTLESEN__KA, LIMITATION__KA, MINIMUM_EXTERN__KA, MINIMUM_INTERN__KA, FORMEL_MINIMUM__KA, MAXIMUM_EXTERN__KA, MAXIMUM_INTERN__KA, FORMEL_MAXIMUM__KA,
		
		IMPORTIERTER_WERT__KA, HERKUNFT_DES_IMPORTIERTEN_WERTS__KA, ZEITPUNKT_DES_IMPORTS__KA, IMPORTIERTER_WERT_EXTERN__KA, IMPORTIERTER_WERT_INTERN__KA,
		
	}
	
	/**
	 * Builds a new HashMap on every call, so maps from separate calls share no state. The
	 * parameter must not be null, because its getters are called here without a check before any
	 * helper's null check is reached. Which view block follows depends only on the instance flags,
	 * not on the element.
	 */
	@Override
	public Map<Integer, Object> provideDataMap(PaamBaumelement parameter) {
		// A fresh map per call means keys of skipped blocks are simply absent, not present with a
		// null value.
		Map<Integer, Object> map = new HashMap<Integer, Object>();
		
		//PAAMBaumelement parameter
		map.put(keys.ID.ordinal(), parameter.getId());
		// Written for every element. All three fill methods return early for elements that are not
		// of parameter type, so for such rows the common entries are the only values.
		map.put(keys.IS_PARMETER.ordinal(), parameter.isParameterPaamElementTyp());
		map.put(keys.NUMMER.ordinal(), parameter.getNummer());
		map.put(keys.NAME.ordinal(), parameter.getName());
		// Needs dataServer for the language lookup; the value is null when the element has no
		// English free texts.
		map.put(keys.NAME_ENG.ordinal(), getNameEng(parameter));
		// Computed from the element's original and, for exclusive elements, from their ancestors;
		// see the private getEinzug(PaamBaumelement).
		map.put(keys.EINZUG.ordinal(), getEinzug(parameter));
		map.put(keys.BESCHREIBUNG.ordinal(), parameter.getBeschreibung());
		map.put(keys.BESCHREIBUNG_ENG.ordinal(), getBeschreibungEng(parameter));
		
		//Werte der PAAMBaumelement parameter
		if(onlyParameterAnsicht) {
			fillParameterAnsichtDaten(map, parameter);
		} else if(onlySystemAnsicht) {
			// Reached only when onlyParameterAnsicht is false. For example, with onlySystemAnsicht
			// and onlyKundenAnsicht both true only this block runs, and inside it the output is
			// further gated by isSystemAnsich.
			fillSystemAnsichtDaten(map, parameter);
		} else if(onlyKundenAnsicht) {
			fillKundenAnsichtDaten(map, parameter);
		}
		// Entries whose source getter returned null are present with a null value, since HashMap
		// allows null values, while keys of blocks that were not filled are absent.
		return map;
	}
	
	/**
	 * Reads the English NAME_BESCHREIBUNG_KUERZEL free texts of the element's PaamElement and
	 * returns their name. Returns null when the element is null or no such texts exist.
	 * getPaamElement and getDataServer are dereferenced without checks, so both must be non-null
	 * once the element is.
	 */
	private String getNameEng(final PaamBaumelement parameter) {
		if(parameter != null) {
			// The English language is resolved by the ISO code "eng" on each call, and
			// getBeschreibungEng repeats the same lookup, so each exported element costs two
			// lookups.
			final FreieTexte freieTexte = parameter.getPaamElement().getFreieTexte(getDataServer().getSpracheByIso2("eng"), FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL);
			if(freieTexte != null) {
				return freieTexte.getName();
			}
		}
		return null;
	}
	
	/**
	 * Same lookup as getNameEng, but returns the description from the English free texts, with the
	 * same null cases and preconditions.
	 */
	private String getBeschreibungEng(final PaamBaumelement parameter) {
		if(parameter != null) {
			final FreieTexte freieTexte = parameter.getPaamElement().getFreieTexte(getDataServer().getSpracheByIso2("eng"), FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL);
			if(freieTexte != null) {
				return freieTexte.getBeschreibung();
			}
		}
		return null;
	}
	
	/**
	 * Fills the __PA keys from the element returned by getOriginal rather than from the passed
	 * element. Nothing is written for a null element, a non-parameter element, an exclusive
	 * element or one without an original, so those keys stay absent from the map.
	 */
	private void fillParameterAnsichtDaten(Map<Integer, Object> map, PaamBaumelement parameter) {
		//Nur eigene wenn "parameter" und nicht "kundenspezifischer Parameter"
		if(parameter == null || !parameter.isParameterPaamElementTyp() || parameter.getIsExklusivParameter() || parameter.getOriginal() == null) return;
		
		PaamBaumelement parameter__pa = parameter.getOriginal();
		
		//Werte aus dem Original PAAMBaumelement
		map.put(keys.PARAMETERTYP__PA.ordinal(), parameter__pa.getParametertypEnum() == null ? null : parameter__pa.getParametertypEnum().getName());
		// Referenced objects are stored as their getName() text, or null when absent, so the map
		// holds strings that the matching getters read back with getString.
		map.put(keys.EINHEIT__PA.ordinal(), parameter__pa.getPaamParameterEinheit() == null ? null : parameter__pa.getPaamParameterEinheit().getName());
		map.put(keys.PARAMETER_ART__PA.ordinal(), parameter__pa.getPaamParameterArt() == null ? null : parameter__pa.getPaamParameterArt().getName());
		// This enum is reduced to its name. The __SA block has no entry for it; the __KA block has
		// its own.
		map.put(keys.ZU_KLAEREN_VON__PA.ordinal(), parameter__pa.getParameterZuKlaerenVonTypEnum() == null ? null : parameter__pa.getParameterZuKlaerenVonTypEnum().getName());
		map.put(keys.TEXT_A__PA.ordinal(), parameter__pa.getParameterTextA());
		map.put(keys.TEXT_B__PA.ordinal(), parameter__pa.getParameterTextB());
		map.put(keys.TEXT_C__PA.ordinal(), parameter__pa.getParameterTextC());
		// Flags are stored as returned, without conversion; the matching getters hand them back
		// through getObject, so callers receive the stored value as it is.
		map.put(keys.IS_KUNDENPARAMETER__PA.ordinal(), parameter__pa.getIsKundenparameter());
		map.put(keys.IS_PARAMETERKLAERUNG_ABB__PA.ordinal(), parameter__pa.getIsParameterklaerungAbb());
		map.put(keys.IS_NICHT_RELEVANTER_PARAMETER__PA.ordinal(), parameter__pa.getIsParameterNichtRelevant());
		map.put(keys.IS_MANUELL__PA.ordinal(), parameter__pa.getIsParameterManuell());
		map.put(keys.IS_I_D_R_NICHT_MANUELL_ZU_VERAENDERN__PA.ordinal(), parameter__pa.getIsParameterManuellNichtVeraendern());
		map.put(keys.IS_LEICHT_AUTOMATISIERBAR__PA.ordinal(), parameter__pa.getIsParameterLeichtAutomatisierbar());
		// This flag exists only in the __PA block; the __SA and __KA blocks have no counterpart
		// key.
		map.put(keys.IS_LEISTUNGSDATEN_UND_DATENUEBERNAHME__PA.ordinal(), parameter__pa.getIsParameterLeistungsdatenDatenuebernahme());
		map.put(keys.IS_IGNORIEREN_BEI_AUSWAHLLISTEN__PA.ordinal(), parameter__pa.getIsParameterIgnorierenBeiAuswahlliste());
		map.put(keys.IS_OHNE_WERT__PA.ordinal(), parameter__pa.getIsParameterOhneWert());
		map.put(keys.IS_IGNORIEREN_BEI_SUMMENFUNKTION__PA.ordinal(), parameter__pa.getIsParameterIgnorierenBeiSummenfunktion());
		map.put(keys.FILE__PA.ordinal(), parameter__pa.getPaamParameterFile() == null ? null : parameter__pa.getPaamParameterFile().getName());
		map.put(keys.SEQUENCE__PA.ordinal(), parameter__pa.getPaamParameterSequence() == null ? null : parameter__pa.getPaamParameterSequence().getName());
		map.put(keys.KEY__PA.ordinal(), parameter__pa.getParameterKey());
		map.put(keys.POSTFIX__PA.ordinal(), parameter__pa.getParameterPostfix());
		// The macro type is stored as its name; getVBAMacroType__PA later tries to read that name
		// as an int.
		map.put(keys.VBA_MACRO_TYPE__PA.ordinal(), parameter__pa.getPaamParameterVbaMacroType() == null ? null : parameter__pa.getPaamParameterVbaMacroType().getName());
		map.put(keys.SEQUENCE_PREFIX__PA.ordinal(), parameter__pa.getParameterSequencePrefix());
		map.put(keys.SEQUENCE_POSTFIX__PA.ordinal(), parameter__pa.getParameterSequencePostfix());
		map.put(keys.SECTION_START__PA.ordinal(), parameter__pa.getParameterSectionStart());
		map.put(keys.SECTION_END__PA.ordinal(), parameter__pa.getParameterSectionEnd());
		// Assign-with and deactivate-with references are also reduced to their names, so only the
		// text, not the referenced object, reaches the export.
		map.put(keys.ASSIGN_WITH__PA.ordinal(), parameter__pa.getPaamParameterAssignWith() == null ? null : parameter__pa.getPaamParameterAssignWith().getName());
		map.put(keys.DEACTIVATE_WITH__PA.ordinal(), parameter__pa.getPaamParameterDeactivateWith() == null ? null : parameter__pa.getPaamParameterDeactivateWith().getName());
		map.put(keys.TARGET_KEY__PA.ordinal(), parameter__pa.getParameterTargetKey());
		// Formula objects are reduced to their getFormel() text, or null when no formula is set.
		map.put(keys.FORMEL_INTERN_NACH_EXTERN__PA.ordinal(), parameter__pa.getParameterFormelInternNachExtern() == null ? null : parameter__pa.getParameterFormelInternNachExtern().getFormel());
		map.put(keys.FORMEL_EXTERN_NACH_INTERN__PA.ordinal(), parameter__pa.getParameterFormelExternNachIntern() == null ? null : parameter__pa.getParameterFormelExternNachIntern().getFormel());
		map.put(keys.VERARBEITUNGSTYP__PA.ordinal(), parameter__pa.getParameterVerarbeitungstypEnum() == null ? null : parameter__pa.getParameterVerarbeitungstypEnum().getName());
		map.put(keys.FORMEL_WERT__PA.ordinal(), parameter__pa.getParameterFormelWert() == null ? null : parameter__pa.getParameterFormelWert().getFormel());
		map.put(keys.AUSWAHLLISTE__PA.ordinal(), parameter__pa.getPaamParameterAuswahllistencontainer() == null ? null : parameter__pa.getPaamParameterAuswahllistencontainer().getName());
	}
	
	/**
	 * Fills the __SA keys for parameter-type, non-exclusive elements. Unlike
	 * fillParameterAnsichtDaten it has no null check and relies on provideDataMap having already
	 * dereferenced the element.
	 */
	private void fillSystemAnsichtDaten(Map<Integer, Object> map, PaamBaumelement parameter) {
		//Nur eigene wenn "parameter" und nicht "kundenspezifischer Parameter"
		if(!parameter.isParameterPaamElementTyp() || parameter.getIsExklusivParameter()) return;
		
		// Source selection: with system only, the element itself is used; with system and
		// customer, getSystemPendantOfParameter() is used; with customer only or neither flag, the
		// method returns with no __SA keys. For example, isSystemAnsich false and isKundenAnsicht
		// true writes nothing here.
		PaamBaumelement parameter__sa = null;
		if(isSystemAnsich && !isKundenAnsicht) {
			parameter__sa = parameter;
		} else if(isSystemAnsich && isKundenAnsicht) {
			parameter__sa = parameter.getSystemPendantOfParameter();
		} else return;
		
		//Parameter as systempendant (Daten können "null" sein)
		map.put(keys.COMMENT__SA.ordinal(), parameter__sa.getParameterComment());
		map.put(keys.IS_COMMENT_PFLICHTLESEN__SA.ordinal(), parameter__sa.getIsParameterComment());
		map.put(keys.LIMITATION__SA.ordinal(), parameter__sa.getParameterLimitation());
		// As in the __PA block, referenced objects become their names or null, and plain values
		// are stored as returned.
		map.put(keys.PARAMETERTYP__SA.ordinal(), parameter__sa.getParametertypEnum() == null ? null : parameter__sa.getParametertypEnum().getName());
		map.put(keys.EINHEIT__SA.ordinal(), parameter__sa.getPaamParameterEinheit() == null ? null : parameter__sa.getPaamParameterEinheit().getName());
		map.put(keys.PARAMETER_ART__SA.ordinal(), parameter__sa.getPaamParameterArt() == null ? null : parameter__sa.getPaamParameterArt().getName());
		map.put(keys.TEXT_A__SA.ordinal(), parameter__sa.getParameterTextA());
		map.put(keys.TEXT_B__SA.ordinal(), parameter__sa.getParameterTextB());
		map.put(keys.TEXT_C__SA.ordinal(), parameter__sa.getParameterTextC());
		map.put(keys.IS_KUNDENPARAMETER__SA.ordinal(), parameter__sa.getIsKundenparameter());
		map.put(keys.IS_PARAMETERKLAERUNG_ABB__SA.ordinal(), parameter__sa.getIsParameterklaerungAbb());
		map.put(keys.IS_NICHT_RELEVANTER_PARAMETER__SA.ordinal(), parameter__sa.getIsParameterNichtRelevant());
		map.put(keys.IS_MANUELL__SA.ordinal(), parameter__sa.getIsParameterManuell());
		// This flag and IS_LEICHT_AUTOMATISIERBAR are written for the __PA and __SA blocks but
		// have no __KA key.
		map.put(keys.IS_I_D_R_NICHT_MANUELL_ZU_VERAENDERN__SA.ordinal(), parameter__sa.getIsParameterManuellNichtVeraendern());
		map.put(keys.IS_LEICHT_AUTOMATISIERBAR__SA.ordinal(), parameter__sa.getIsParameterLeichtAutomatisierbar());
		map.put(keys.IS_IGNORIEREN_BEI_AUSWAHLLISTEN__SA.ordinal(), parameter__sa.getIsParameterIgnorierenBeiAuswahlliste());
		map.put(keys.IS_OHNE_WERT__SA.ordinal(), parameter__sa.getIsParameterOhneWert());
		map.put(keys.IS_IGNORIEREN_BEI_SUMMENFUNKTION__SA.ordinal(), parameter__sa.getIsParameterIgnorierenBeiSummenfunktion());
		map.put(keys.FILE__SA.ordinal(), parameter__sa.getPaamParameterFile() == null ? null : parameter__sa.getPaamParameterFile().getName());
		map.put(keys.SEQUENCE__SA.ordinal(), parameter__sa.getPaamParameterSequence() == null ? null : parameter__sa.getPaamParameterSequence().getName());
		map.put(keys.KEY__SA.ordinal(), parameter__sa.getParameterKey());
		map.put(keys.POSTFIX__SA.ordinal(), parameter__sa.getParameterPostfix());
		map.put(keys.VBA_MACRO_TYPE__SA.ordinal(), parameter__sa.getPaamParameterVbaMacroType() == null ? null : parameter__sa.getPaamParameterVbaMacroType().getName());
		map.put(keys.SEQUENCE_PREFIX__SA.ordinal(), parameter__sa.getParameterSequencePrefix());
		map.put(keys.SEQUENCE_POSTFIX__SA.ordinal(), parameter__sa.getParameterSequencePostfix());
		map.put(keys.SECTION_START__SA.ordinal(), parameter__sa.getParameterSectionStart());
		map.put(keys.SECTION_END__SA.ordinal(), parameter__sa.getParameterSectionEnd());
		map.put(keys.ASSIGN_WITH__SA.ordinal(), parameter__sa.getPaamParameterAssignWith() == null ? null : parameter__sa.getPaamParameterAssignWith().getName());
		map.put(keys.DEACTIVATE_WITH__SA.ordinal(), parameter__sa.getPaamParameterDeactivateWith() == null ? null : parameter__sa.getPaamParameterDeactivateWith().getName());
		map.put(keys.TARGET_KEY__SA.ordinal(), parameter__sa.getParameterTargetKey());
		map.put(keys.FORMEL_INTERN_NACH_EXTERN__SA.ordinal(), parameter__sa.getParameterFormelInternNachExtern() == null ? null : parameter__sa.getParameterFormelInternNachExtern().getFormel());
		map.put(keys.FORMEL_EXTERN_NACH_INTERN__SA.ordinal(), parameter__sa.getParameterFormelExternNachIntern() == null ? null : parameter__sa.getParameterFormelExternNachIntern().getFormel());
		map.put(keys.VERARBEITUNGSTYP__SA.ordinal(), parameter__sa.getParameterVerarbeitungstypEnum() == null ? null : parameter__sa.getParameterVerarbeitungstypEnum().getName());
		map.put(keys.FORMEL_WERT__SA.ordinal(), parameter__sa.getParameterFormelWert() == null ? null : parameter__sa.getParameterFormelWert().getFormel());
		map.put(keys.AUSWAHLLISTE__SA.ordinal(), parameter__sa.getPaamParameterAuswahllistencontainer() == null ? null : parameter__sa.getPaamParameterAuswahllistencontainer().getName());
		// Minimum, maximum, local standard and default values and their formulas are stored as
		// returned, without the getFormel() step used for the formula objects above. The matching
		// getters read the values with getObject and the formulas with getString.
		map.put(keys.MINIMUM_EXTERN__SA.ordinal(), parameter__sa.getParameterMinimumExtern());
		map.put(keys.MINIMUM_INTERN__SA.ordinal(), parameter__sa.getParameterMinimumIntern());
		map.put(keys.FORMEL_MINIMUM__SA.ordinal(), parameter__sa.getParameterFormelMinimum());
		map.put(keys.MAXIMUM_EXTERN__SA.ordinal(), parameter__sa.getParameterMaximumExtern());
		map.put(keys.MAXIMUM_INTERN__SA.ordinal(), parameter__sa.getParameterMaximumIntern());
		map.put(keys.FORMEL_MAXIMUM__SA.ordinal(), parameter__sa.getParameterFormelMaximum());
		map.put(keys.LOKALER_STANDARD_EXTERN__SA.ordinal(), parameter__sa.getParameterLokalerStandardExtern());
		map.put(keys.LOKALER_STANDARD_INTERN__SA.ordinal(), parameter__sa.getParameterLokalerStandardIntern());
		map.put(keys.FORMEL_LOKALER_STANDARD__SA.ordinal(), parameter__sa.getParameterFormelLokalerStandard());
		map.put(keys.DEFAULT_EXTERN__SA.ordinal(), parameter__sa.getParameterDefaultExtern());
		map.put(keys.DEFAULT_INTERN__SA.ordinal(), parameter__sa.getParameterDefaultIntern());
		map.put(keys.FORMEL_DEFAULT__SA.ordinal(), parameter__sa.getParameterFormelDefault());
		// The two Zusatzwert entries are stored as returned and read back as strings by their
		// getters.
		map.put(keys.LOKALER_STANDARD_ZUSATZWERT__SA.ordinal(), parameter__sa.getParameterZusatzwertLokalerStandard());
		map.put(keys.DEFAULT_ZUSATZWERT__SA.ordinal(), parameter__sa.getParameterZusatzwertDefault());
		// The import origin is reduced to its enum name. The import time is stored as returned and
		// converted by getDateUtil in the matching getter.
		map.put(keys.IMPORTIERTER_WERT__SA.ordinal(), parameter__sa.getParameterImportierterWert());
		map.put(keys.HERKUNFT_DES_IMPORTIERTEN_WERTS__SA.ordinal(), parameter__sa.getParameterImporttypEnum() == null ? null : parameter__sa.getParameterImporttypEnum().getName());
		map.put(keys.ZEITPUNKT_DES_IMPORTS__SA.ordinal(), parameter__sa.getParameterImportZeitpunkt());
		map.put(keys.IMPORTIERTER_WERT_EXTERN__SA.ordinal(), parameter__sa.getParameterImportierterWertExtern());
		map.put(keys.IMPORTIERTER_WERT_INTERN__SA.ordinal(), parameter__sa.getParameterImportierterWertIntern());
		
	}
	
	/**
	 * Computes the value stored under EINZUG from the element's original, returning 0 when the
	 * element or its original is null. For a non-exclusive original the result is its getLevel().
	 * For an exclusive one, the count starts at 1, adds one for each consecutive exclusive
	 * ancestor, then adds the level of the first non-exclusive ancestor's original, if that
	 * ancestor has one.
	 */
	private int getEinzug(PaamBaumelement element) {
		if(element == null) return 0;
		// The argument is replaced by its original, so every check below, including the exclusive
		// test, applies to the original and its ancestors, not to the passed element.
		element = element.getOriginal();
		if(element == null) return 0;
		
		int level = element.getLevel();
		
		// Example: an exclusive original has an exclusive parent and a non-exclusive grandparent
		// whose original has level 3. The level starts at 1, becomes 2 for the parent, and 2 + 3 =
		// 5 is returned.
		if(element.getIsExklusivParameter()) {
			level = 1;
			PaamBaumelement pElement = element.getPaamBaumelement();
		
			// If the ancestor chain ends without a non-exclusive element, the loop exits and the
			// result is 1 plus the number of exclusive ancestors. An exclusive original with no
			// parent yields 1.
			while(pElement != null) {
				if(pElement.getIsExklusivParameter()) {
					level++;
					pElement = pElement.getPaamBaumelement();
				} else {
					// A non-exclusive ancestor ends the walk whether or not it has an original.
					// Without one, only the exclusive steps counted so far are returned.
					PaamBaumelement pp = pElement.getOriginal();
					
					if(pp != null) {
						level += pp.getLevel();
					} 
					return level;
				}
			}
		}
		
		return level;
	}
	
	/**
	 * Fills the __KA keys from the passed element itself, only for parameter-type elements and
	 * only when isKundenAnsicht is set; isSystemAnsich plays no part. Unlike the other two blocks,
	 * exclusive elements are included, and EXKLUSIVER_PARAMETER__KA records that flag.
	 */
	private void fillKundenAnsichtDaten(Map<Integer, Object> map, PaamBaumelement parameter) {
		if(!parameter.isParameterPaamElementTyp()) return;
		
		PaamBaumelement parameter__ka = null;
		if(isKundenAnsicht) {
			parameter__ka = parameter;
			
			//Parameter as Kundenspezifischer Parameter (Daten können "null" sein)
			map.put(keys.EXKLUSIVER_PARAMETER__KA.ordinal(), parameter__ka.getIsExklusivParameter());
			// The customer-specific name and the Zusatzwert exist only in this block and are
			// stored as returned.
			map.put(keys.KUNDENSPETIFISCHER_NAME__KA.ordinal(), parameter__ka.getParameterKundenspezifischerName());
			map.put(keys.ZUSATZWERT__KA.ordinal(), parameter__ka.getParameterZusatzwert());
			map.put(keys.EINHEIT__KA.ordinal(), parameter__ka.getPaamParameterEinheit() == null ? null : parameter__ka.getPaamParameterEinheit().getName());
			map.put(keys.PARAMETER_ART__KA.ordinal(), parameter__ka.getPaamParameterArt() == null ? null : parameter__ka.getPaamParameterArt().getName());
			map.put(keys.ZU_KLAEREN_VON__KA.ordinal(), parameter__ka.getParameterZuKlaerenVonTypEnum() == null ? null : parameter__ka.getParameterZuKlaerenVonTypEnum().getName());
			map.put(keys.TEXT_A__KA.ordinal(), parameter__ka.getParameterTextA());
			map.put(keys.TEXT_B__KA.ordinal(), parameter__ka.getParameterTextB());
			map.put(keys.TEXT_C__KA.ordinal(), parameter__ka.getParameterTextC());
			map.put(keys.IS_KUNDENPARAMETER__KA.ordinal(), parameter__ka.getIsKundenparameter());
			map.put(keys.IS_NICHT_RELEVANTER_PARAMETER__KA.ordinal(), parameter__ka.getIsParameterNichtRelevant());
			map.put(keys.IS_IGNORIEREN_BEI_AUSWAHLLISTEN__KA.ordinal(), parameter__ka.getIsParameterIgnorierenBeiAuswahlliste());
			map.put(keys.IS_IGNORIEREN_BEI_SUMMENFUNKTION__KA.ordinal(), parameter__ka.getIsParameterIgnorierenBeiSummenfunktion());
			map.put(keys.VERARBEITUNGSTYP__KA.ordinal(), parameter__ka.getParameterVerarbeitungstypEnum() == null ? null : parameter__ka.getParameterVerarbeitungstypEnum().getName());
			map.put(keys.FORMEL_WERT__KA.ordinal(), parameter__ka.getParameterFormelWert() == null ? null : parameter__ka.getParameterFormelWert().getFormel());
			map.put(keys.AUSWAHLLISTE__KA.ordinal(), parameter__ka.getPaamParameterAuswahllistencontainer() == null ? null : parameter__ka.getPaamParameterAuswahllistencontainer().getName());
			// External and internal values are stored without conversion and read back the same
			// way by getWertExtern__KA and getWertIntern__KA.
			map.put(keys.WERT_EXTERN__KA.ordinal(), parameter__ka.getParameterWertExtern());
			map.put(keys.WERT_INTERN__KA.ordinal(), parameter__ka.getParameterWertIntern());
			
			//Weitere Parameterdaten des kundenspezifischen Parameters
			map.put(keys.PARAMETERTYP__KA.ordinal(), parameter__ka.getParametertypEnum() == null ? null : parameter__ka.getParametertypEnum().getName());
			map.put(keys.IS_PARAMETERKLAERUNG_ABB__KA.ordinal(), parameter__ka.getIsParameterklaerungAbb());
			map.put(keys.IS_MANUELL__KA.ordinal(), parameter__ka.getIsParameterManuell());
			map.put(keys.IS_IGNORIEREN_BEI_AUSWAHLLISTEN__KA.ordinal(), parameter__ka.getIsParameterIgnorierenBeiAuswahlliste());
			map.put(keys.IS_OHNE_WERT__KA.ordinal(), parameter__ka.getIsParameterOhneWert());
			map.put(keys.FILE__KA.ordinal(), parameter__ka.getPaamParameterFile() == null ? null : parameter__ka.getPaamParameterFile().getName());
			map.put(keys.SEQUENCE__KA.ordinal(), parameter__ka.getPaamParameterSequence() == null ? null : parameter__ka.getPaamParameterSequence().getName());
			map.put(keys.KEY__KA.ordinal(), parameter__ka.getParameterKey());
			map.put(keys.POSTFIX__KA.ordinal(), parameter__ka.getParameterPostfix());
			map.put(keys.VBA_MACRO_TYPE__KA.ordinal(), parameter__ka.getPaamParameterVbaMacroType() == null ? null : parameter__ka.getPaamParameterVbaMacroType().getName());
			map.put(keys.SEQUENCE_PREFIX__KA.ordinal(), parameter__ka.getParameterSequencePrefix());
			map.put(keys.SEQUENCE_POSTFIX__KA.ordinal(), parameter__ka.getParameterSequencePostfix());
			map.put(keys.SECTION_START__KA.ordinal(), parameter__ka.getParameterSectionStart());
			map.put(keys.SECTION_END__KA.ordinal(), parameter__ka.getParameterSectionEnd());
			map.put(keys.ASSIGN_WITH__KA.ordinal(), parameter__ka.getPaamParameterAssignWith() == null ? null : parameter__ka.getPaamParameterAssignWith().getName());
			map.put(keys.DEACTIVATE_WITH__KA.ordinal(), parameter__ka.getPaamParameterDeactivateWith() == null ? null : parameter__ka.getPaamParameterDeactivateWith().getName());
			map.put(keys.TARGET_KEY__KA.ordinal(), parameter__ka.getParameterTargetKey());
			map.put(keys.FORMEL_INTERN_NACH_EXTERN__KA.ordinal(), parameter__ka.getParameterFormelInternNachExtern() == null ? null : parameter__ka.getParameterFormelInternNachExtern().getFormel());
			map.put(keys.FORMEL_EXTERN_NACH_INTERN__KA.ordinal(), parameter__ka.getParameterFormelExternNachIntern() == null ? null : parameter__ka.getParameterFormelExternNachIntern().getFormel());
			// The comment, limitation and minimum/maximum entries mirror the __SA block, but this
			// view has no local standard or default entries.
			map.put(keys.COMMENT__KA.ordinal(), parameter__ka.getParameterComment());
			map.put(keys.IS_COMMENT_PFLICHTLESEN__KA.ordinal(), parameter__ka.getIsParameterComment());
			map.put(keys.LIMITATION__KA.ordinal(), parameter__ka.getParameterLimitation());
			map.put(keys.MINIMUM_EXTERN__KA.ordinal(), parameter__ka.getParameterMinimumExtern());
			map.put(keys.MINIMUM_INTERN__KA.ordinal(), parameter__ka.getParameterMinimumIntern());
			map.put(keys.FORMEL_MINIMUM__KA.ordinal(), parameter__ka.getParameterFormelMinimum());
			map.put(keys.MAXIMUM_EXTERN__KA.ordinal(), parameter__ka.getParameterMaximumExtern());
			map.put(keys.MAXIMUM_INTERN__KA.ordinal(), parameter__ka.getParameterMaximumIntern());
			map.put(keys.FORMEL_MAXIMUM__KA.ordinal(), parameter__ka.getParameterFormelMaximum());
			// As in the __SA block, the import origin becomes its enum name, and the import time
			// is kept as returned for getDateUtil.
			map.put(keys.IMPORTIERTER_WERT__KA.ordinal(), parameter__ka.getParameterImportierterWert());
			map.put(keys.HERKUNFT_DES_IMPORTIERTEN_WERTS__KA.ordinal(), parameter__ka.getParameterImporttypEnum() == null ? null : parameter__ka.getParameterImporttypEnum().getName());
			map.put(keys.ZEITPUNKT_DES_IMPORTS__KA.ordinal(), parameter__ka.getParameterImportZeitpunkt());
			map.put(keys.IMPORTIERTER_WERT_EXTERN__KA.ordinal(), parameter__ka.getParameterImportierterWertExtern());
			map.put(keys.IMPORTIERTER_WERT_INTERN__KA.ordinal(), parameter__ka.getParameterImportierterWertIntern());
		} else return;
		
	}
	
	/**
	 * Lists the stored entries as "NAME: value; ", using the keys constant whose ordinal matches
	 * each map key; keys with no matching constant are left out. Each key scans all constants, so
	 * the cost grows with the number of entries times the number of constants. Entry order follows
	 * the map's key set iteration.
	 */
	@Override
	public String toString() {		
		// Without a map there is nothing to list, so the superclass text is used.
		if(map == null) return super.toString();
		String string = "";
		
		for(Integer i : map.keySet()) {
			for(keys k : keys.values()) {
				if(k.ordinal() == i.intValue()) {
					// Example: if the entry under ordinal 0 is read by getObject as 17, the text
					// "ID: 17; " is appended, since ID is the first constant.
					string += k.name() + ": " + super.getObject(i) + "; ";
				}
			}
		}
		return string;
	}
	
	//GETTER
	
	public PaamBaumelement getPaamBaumelement(final DataServer dataServer) {		
		// Resolves the stored ID through the server passed in, not through the field, so it also
		// works on instances built from a map. The cast requires the ID entry to be a Long or
		// absent, and the server must return a PaamBaumelement for that ID.
		return (PaamBaumelement) dataServer.getObject((Long) map.get(keys.ID.ordinal()));
	}
	
	/**
	 * Returns the boxed flag that provideDataMap writes for every element.
	 */
	public Boolean isParameter() {
		return super.getBool(keys.IS_PARMETER.ordinal());
	}
	
	/**
	 * Returns -1 when no number is stored; otherwise any stored Number is converted with
	 * longValue(), so an Integer 42 gives 42L and a Double 4.7 gives 4L.
	 */
	public Long getNummer() {
		final Number number = super.getNumber(keys.NUMMER.ordinal());
		if(number != null) return number.longValue();
		return -1L;
	}
	
	public String getName() {
		return super.getString(keys.NAME.ordinal());
	}
	
	public String getNameEng() {
		return super.getString(keys.NAME_ENG.ordinal());
	}
	
	/**
	 * Reads the value computed by the private getEinzug(PaamBaumelement) overload when the map was
	 * built; this no-argument form only reads the map.
	 */
	public int getEinzug() {
		return super.getInt(keys.EINZUG.ordinal());
	}
	
	public String getBeschreibung() {
		return super.getString(keys.BESCHREIBUNG.ordinal());
	}
	
	public String getBeschreibungEng() {
		return super.getString(keys.BESCHREIBUNG_ENG.ordinal());
	}
	
	/**
	 * The __PA getters read the keys written by fillParameterAnsichtDaten; when that block was
	 * skipped, those keys are absent from the map.
	 */
	public String getParametertyp__PA() {
		return super.getString(keys.PARAMETERTYP__PA.ordinal());
	}
	
	public String getEinheit__PA() {
		return super.getString(keys.EINHEIT__PA.ordinal());
	}
	
	public String getParameterArt__PA() {
		return super.getString(keys.PARAMETER_ART__PA.ordinal());
	}
	
	public String getZuKlaerenVon__PA() {
		return super.getString(keys.ZU_KLAEREN_VON__PA.ordinal());
	}
	
	public String getTextA__PA() {
		return super.getString(keys.TEXT_A__PA.ordinal());
	}
	
	public String getTextB__PA() {
		return super.getString(keys.TEXT_B__PA.ordinal());
	}
	
	public String getTextC__PA() {
		return super.getString(keys.TEXT_C__PA.ordinal());
	}
	
	/**
	 * Flag getters return the stored value through getObject without conversion, so callers must
	 * handle whatever type, or missing value, the base class returns.
	 */
	public Object isKundenparameter__PA() {
		return super.getObject(keys.IS_KUNDENPARAMETER__PA.ordinal());
	}
	
	public Object isParameterklaerungABB__PA() {
		return super.getObject(keys.IS_PARAMETERKLAERUNG_ABB__PA.ordinal());
	}
	
	public Object isNichtRelevanterParameter__PA() {
		return super.getObject(keys.IS_NICHT_RELEVANTER_PARAMETER__PA.ordinal());
	}
	
	public Object isManuell__PA() {
		return super.getObject(keys.IS_MANUELL__PA.ordinal());
	}
	
	public Object isIDRNichtManuelZuVeraendern__PA() {
		return super.getObject(keys.IS_I_D_R_NICHT_MANUELL_ZU_VERAENDERN__PA.ordinal());
	}
	
	public Object isLeichtAutomatisierbar__PA() {
		return super.getObject(keys.IS_LEICHT_AUTOMATISIERBAR__PA.ordinal());
	}
	
	public Object isLeistungsdatenUndDatenuebernahme__PA() {
		return super.getObject(keys.IS_LEISTUNGSDATEN_UND_DATENUEBERNAHME__PA.ordinal());
	}
	
	public Object isIgnorierenBeiAuswahlliste__PA() {
		return super.getObject(keys.IS_IGNORIEREN_BEI_AUSWAHLLISTEN__PA.ordinal());
	}
	
	public Object isOhneWert__PA() {
		return super.getObject(keys.IS_OHNE_WERT__PA.ordinal());
	}
	
	public Object isIgnorierenBeiSummenfunktion__PA() {
		return super.getObject(keys.IS_IGNORIEREN_BEI_SUMMENFUNKTION__PA.ordinal());
	}
	
	public String getFile__PA() {
		return super.getString(keys.FILE__PA.ordinal());
	}
	
	public String getSequence__PA() {
		return super.getString(keys.SEQUENCE__PA.ordinal());
	}
	
	public String getKey__PA() {
		return super.getString(keys.KEY__PA.ordinal());
	}
	
	public String getPostfix__PA() {
		return super.getString(keys.POSTFIX__PA.ordinal());
	}
	
	/**
	 * Returns the stored macro-type name as an Integer when it parses as one, otherwise the string
	 * itself. Examples: "12" gives Integer 12, "x12" gives "x12", and "3000000000" is beyond int
	 * range, so parsing throws and the string is returned.
	 */
	public Object getVBAMacroType__PA() {
		final String number =  super.getString(keys.VBA_MACRO_TYPE__PA.ordinal());
		// The null and empty checks keep those values away from parseInt; a null or "" is returned
		// unchanged.
		if(number != null && !number.isEmpty()) {
			try {
				int id = Integer.parseInt(number);
				return id;
			} catch(Exception e) {
				return number;
			}
		}
		return number;
	}
	
	public String getSequencePrefix__PA() {
		return super.getString(keys.SEQUENCE_PREFIX__PA.ordinal());
	}
	
	public String getSequencePostfix__PA() {
		return super.getString(keys.SEQUENCE_POSTFIX__PA.ordinal());
	}
	
	public String getSectionStart__PA() {
		return super.getString(keys.SECTION_START__PA.ordinal());
	}
	
	public String getSectionEnd__PA() {
		return super.getString(keys.SECTION_END__PA.ordinal());
	}
	
	public String getAssignWith__PA() {
		return super.getString(keys.ASSIGN_WITH__PA.ordinal());
	}
	
	public String getDeactivateWith__PA() {
		return super.getString(keys.DEACTIVATE_WITH__PA.ordinal());
	}
	
	public String getTargetKey__PA() {
		return super.getString(keys.TARGET_KEY__PA.ordinal());
	}
	
	public String getFormelInternNachExtern__PA() {
		return super.getString(keys.FORMEL_INTERN_NACH_EXTERN__PA.ordinal());
	}
	
	public String getFormelExternNachIntern__PA() {
		return super.getString(keys.FORMEL_EXTERN_NACH_INTERN__PA.ordinal());
	}
	
	public String getVerarbeitungstyp__PA() {
		return super.getString(keys.VERARBEITUNGSTYP__PA.ordinal());
	}
	
	public String getFormelWert__PA() {
		return super.getString(keys.FORMEL_WERT__PA.ordinal());
	}
	
	public String getAuswahlliste__PA() {
		return super.getString(keys.AUSWAHLLISTE__PA.ordinal());
	}
	
	/**
	 * The __SA getters read keys written by fillSystemAnsichtDaten. Those keys are absent unless
	 * the system view was chosen, isSystemAnsich was set, and the element was of parameter type
	 * and not exclusive.
	 */
	public String getComment__SA() {
		return super.getString(keys.COMMENT__SA.ordinal());
	}
	
	public Object isCommentPflichtleses__SA() {
		return super.getObject(keys.IS_COMMENT_PFLICHTLESEN__SA.ordinal());
	}
	
	public String getLimitation__SA() {
		return super.getString(keys.LIMITATION__SA.ordinal());
	}
	
	public String getParametertyp__SA() {
		return super.getString(keys.PARAMETERTYP__SA.ordinal());
	}
	
	public String getEinheit__SA() {
		return super.getString(keys.EINHEIT__SA.ordinal());
	}
	
	public String getParameterArt__SA() {
		return super.getString(keys.PARAMETER_ART__SA.ordinal());
	}
	
	public String getTextA__SA() {
		return super.getString(keys.TEXT_A__SA.ordinal());
	}
	
	public String getTextB__SA() {
		return super.getString(keys.TEXT_B__SA.ordinal());
	}
	
	public String getTextC__SA() {
		return super.getString(keys.TEXT_C__SA.ordinal());
	}
	
	public Object isKundenparameter__SA() {
		return super.getObject(keys.IS_KUNDENPARAMETER__SA.ordinal());
	}
	
	public Object isParameterklaerungABB__SA() {
		return super.getObject(keys.IS_PARAMETERKLAERUNG_ABB__SA.ordinal());
	}
	
	public Object isNichtRelevanterParameter__SA() {
		return super.getObject(keys.IS_NICHT_RELEVANTER_PARAMETER__SA.ordinal());
	}
	
	public Object isManuell__SA() {
		return super.getObject(keys.IS_MANUELL__SA.ordinal());
	}
	
	public Object isIDRNichtManuelZuVeraendern__SA() {
		return super.getObject(keys.IS_I_D_R_NICHT_MANUELL_ZU_VERAENDERN__SA.ordinal());
	}
	
	public Object isLeichtAutomatisierbar__SA() {
		return super.getObject(keys.IS_LEICHT_AUTOMATISIERBAR__SA.ordinal());
	}
	
	public Object isIgnorierenBeiAuswahlliste__SA() {
		return super.getObject(keys.IS_IGNORIEREN_BEI_AUSWAHLLISTEN__SA.ordinal());
	}
	
	public Object isOhneWert__SA() {
		return super.getObject(keys.IS_OHNE_WERT__SA.ordinal());
	}
	
	public Object isIgnorierenBeiSummenfunktion__SA() {
		return super.getObject(keys.IS_IGNORIEREN_BEI_SUMMENFUNKTION__SA.ordinal());
	}
	
	public String getFile__SA() {
		return super.getString(keys.FILE__SA.ordinal());
	}
	
	public String getSequence__SA() {
		return super.getString(keys.SEQUENCE__SA.ordinal());
	}
	
	public String getKey__SA() {
		return super.getString(keys.KEY__SA.ordinal());
	}
	
	public String getPostfix__SA() {
		return super.getString(keys.POSTFIX__SA.ordinal());
	}
	
	/**
	 * Same parsing as getVBAMacroType__PA, applied to the __SA macro-type name.
	 */
	public Object getVBAMacroType__SA() {
		final String number =  super.getString(keys.VBA_MACRO_TYPE__SA.ordinal());
		if(number != null && !number.isEmpty()) {
			try {
				int id = Integer.parseInt(number);
				return id;
			} catch(Exception e) {
				return number;
			}
		}
		return number;
	}
	
	public String getSequencePrefix__SA() {
		return super.getString(keys.SEQUENCE_PREFIX__SA.ordinal());
	}
	
	public String getSequencePostfix__SA() {
		return super.getString(keys.SEQUENCE_POSTFIX__SA.ordinal());
	}
	
	public String getSectionStart__SA() {
		return super.getString(keys.SECTION_START__SA.ordinal());
	}
	
	public String getSectionEnd__SA() {
		return super.getString(keys.SECTION_END__SA.ordinal());
	}
	
	public String getAssignWith__SA() {
		return super.getString(keys.ASSIGN_WITH__SA.ordinal());
	}
	
	public String getDeactivateWith__SA() {
		return super.getString(keys.DEACTIVATE_WITH__SA.ordinal());
	}
	
	public String getTargetKey__SA() {
		return super.getString(keys.TARGET_KEY__SA.ordinal());
	}
	
	public String getFormelInternNachExtern__SA() {
		return super.getString(keys.FORMEL_INTERN_NACH_EXTERN__SA.ordinal());
	}
	
	public String getFormelExternNachIntern__SA() {
		return super.getString(keys.FORMEL_EXTERN_NACH_INTERN__SA.ordinal());
	}
	
	public String getVerarbeitungstyp__SA() {
		return super.getString(keys.VERARBEITUNGSTYP__SA.ordinal());
	}
	
	public String getFormelWert__SA() {
		return super.getString(keys.FORMEL_WERT__SA.ordinal());
	}
	
	public String getAuswahlliste__SA() {
		return super.getString(keys.AUSWAHLLISTE__SA.ordinal());
	}
	
	/**
	 * Limits and defaults are returned as the stored objects, while their formulas come back as
	 * strings.
	 */
	public Object getMinimumExtern__SA() {
		return super.getObject(keys.MINIMUM_EXTERN__SA.ordinal());
	}
	
	public Object getMinimumIntern__SA() {
		return super.getObject(keys.MINIMUM_INTERN__SA.ordinal());
	}
	
	public String getFormelMinimum__SA() {
		return super.getString(keys.FORMEL_MINIMUM__SA.ordinal());
	}
	
	public Object getMaximumExtern__SA() {
		return super.getObject(keys.MAXIMUM_EXTERN__SA.ordinal());
	}
	
	public Object getMaximumIntern__SA() {
		return super.getObject(keys.MAXIMUM_INTERN__SA.ordinal());
	}
	
	public String getFormelMaximum__SA() {
		return super.getString(keys.FORMEL_MAXIMUM__SA.ordinal());
	}
	
	public Object getLokalerStandardExtern__SA() {
		return super.getObject(keys.LOKALER_STANDARD_EXTERN__SA.ordinal());
	}
	
	public Object getLokalerStandardIntern__SA() {
		return super.getObject(keys.LOKALER_STANDARD_INTERN__SA.ordinal());
	}
	
	public String getFormelLokalerStandard__SA() {
		return super.getString(keys.FORMEL_LOKALER_STANDARD__SA.ordinal());
	}
	
	public Object getDefaultExtern__SA() {
		return super.getObject(keys.DEFAULT_EXTERN__SA.ordinal());
	}
	
	public Object getDefaultIntern__SA() {
		return super.getObject(keys.DEFAULT_INTERN__SA.ordinal());
	}
	
	public String getFormelDefault__SA() {
		return super.getString(keys.FORMEL_DEFAULT__SA.ordinal());
	}
	
	public String getLokalerStandardZusatzwert__SA() {
		return super.getString(keys.LOKALER_STANDARD_ZUSATZWERT__SA.ordinal());
	}
	
	public String getDefaultZusatzwert__SA() {
		return super.getString(keys.DEFAULT_ZUSATZWERT__SA.ordinal());
	}
	
	public String getImportierterWert__SA() {
		return super.getString(keys.IMPORTIERTER_WERT__SA.ordinal());
	}
	
	public String getHerkunftDesImportiertenWerts__SA() {
		return super.getString(keys.HERKUNFT_DES_IMPORTIERTEN_WERTS__SA.ordinal());
	}
	
	/**
	 * The import time was stored as returned by getParameterImportZeitpunkt; any conversion to
	 * DateUtil happens in the base class's getDateUtil.
	 */
	public DateUtil getZeitpunktDesImports__SA() {
		return super.getDateUtil(keys.ZEITPUNKT_DES_IMPORTS__SA.ordinal());
	}
	
	public Object getImportierterWertExtern__SA() {
		return super.getObject(keys.IMPORTIERTER_WERT_EXTERN__SA.ordinal());
	}
	
	public Object getImportierterWertIntern__SA() {
		return super.getObject(keys.IMPORTIERTER_WERT_INTERN__SA.ordinal());
	}
	
	/**
	 * Unlike isParameter, this returns a primitive, so getBool's Boolean result is unboxed here;
	 * if getBool gives null for a missing entry, the unboxing raises NullPointerException.
	 */
	public boolean getExklusiverParameter__KA() {
		return super.getBool(keys.EXKLUSIVER_PARAMETER__KA.ordinal());
	}
	
	/**
	 * The __KA getters read keys written by fillKundenAnsichtDaten. Those keys are absent unless
	 * the customer view was chosen, isKundenAnsicht was set and the element was of parameter type.
	 */
	public String getKundenspezifischerName__KA() {
		return super.getString(keys.KUNDENSPETIFISCHER_NAME__KA.ordinal());
	}
	
	public String getZusatzwert__KA() {
		return super.getString(keys.ZUSATZWERT__KA.ordinal());
	}
	
	public String getEinheit__KA() {
		return super.getString(keys.EINHEIT__KA.ordinal());
	}
	
	public String getParameterArt__KA() {
		return super.getString(keys.PARAMETER_ART__KA.ordinal());
	}
	
	public String getZuKlaerenVon__KA() {
		return super.getString(keys.ZU_KLAEREN_VON__KA.ordinal());
	}
	
	public String getTextA__KA() {
		return super.getString(keys.TEXT_A__KA.ordinal());
	}
	
	public String getTextB__KA() {
		return super.getString(keys.TEXT_B__KA.ordinal());
	}
	
	public String getTextC__KA() {
		return super.getString(keys.TEXT_C__KA.ordinal());
	}
	
	public  Object isKundenparameter__KA() {
		return super.getObject(keys.IS_KUNDENPARAMETER__KA.ordinal());
	}
	
	public Object isNichtRelevanterParameter__KA() {
		return super.getObject(keys.IS_NICHT_RELEVANTER_PARAMETER__KA.ordinal());
	}
	
	public Object isIgnorierenBeiSummenfunktion__KA() {
		return super.getObject(keys.IS_IGNORIEREN_BEI_SUMMENFUNKTION__KA.ordinal());
	}
	
	public String getVerarbeitungstyp__KA() {
		return super.getString(keys.VERARBEITUNGSTYP__KA.ordinal());
	}
	
	public String getFormelWert__KA() {
		return super.getString(keys.FORMEL_WERT__KA.ordinal());
	}
	
	public String getAuswahlliste__KA() {
		return super.getString(keys.AUSWAHLLISTE__KA.ordinal());
	}
	
	/**
	 * Customer values come back exactly as stored, without conversion.
	 */
	public Object getWertExtern__KA() {
		return super.getObject(keys.WERT_EXTERN__KA.ordinal());
	}
	
	public  Object getWertIntern__KA() {
		return super.getObject(keys.WERT_INTERN__KA.ordinal());
	}
	
	/**
	 * Import entries are read back as strings, except the time, which goes through getDateUtil.
	 */
	public String getImportierterWert__KA() {
		return super.getString(keys.IMPORTIERTER_WERT__KA.ordinal());
	}
	
	public String getHerkunftDesImportiertenWerts__KA() {
		return super.getString(keys.HERKUNFT_DES_IMPORTIERTEN_WERTS__KA.ordinal());
	}
	
	public DateUtil getZeitpunktDesImports__KA() {
		return super.getDateUtil(keys.ZEITPUNKT_DES_IMPORTS__KA.ordinal());
	}
	
	public Object getImportierterWertExtern__KA() {
		return super.getObject(keys.IMPORTIERTER_WERT_EXTERN__KA.ordinal());
	}
	
	public Object getImportierterWertIntern__KA() {
		return super.getObject(keys.IMPORTIERTER_WERT_INTERN__KA.ordinal());
	}
	
	/**
	 * Getters for the second __KA group, which fillKundenAnsichtDaten writes from the same element
	 * as the first.
	 */
	public String getParametertyp__KA() {
		return super.getString(keys.PARAMETERTYP__KA.ordinal());
	}
	
	public  Object isParameterklaerungABB__KA() {
		return super.getObject(keys.IS_PARAMETERKLAERUNG_ABB__KA.ordinal());
	}
	
	public Object isManuell__KA() {
		return super.getObject(keys.IS_MANUELL__KA.ordinal());
	}
	
	public Object isIgnorierenBeiAuswahlliste__KA() {
		return super.getObject(keys.IS_IGNORIEREN_BEI_AUSWAHLLISTEN__KA.ordinal());
	}
	
	public Object isOhneWert__KA() {
		return super.getObject(keys.IS_OHNE_WERT__KA.ordinal());
	}
	
	public String getFile__KA() {
		return super.getString(keys.FILE__KA.ordinal());
	}
	
	public String getSequence__KA() {
		return super.getString(keys.SEQUENCE__KA.ordinal());
	}
	
	public String getKey__KA() {
		return super.getString(keys.KEY__KA.ordinal());
	}
	
	public String getPostfix__KA() {
		return super.getString(keys.POSTFIX__KA.ordinal());
	}
	
	/**
	 * Same parsing as getVBAMacroType__PA, applied to the __KA macro-type name.
	 */
	public Object getVBAMacroType__KA() {
		final String number =  super.getString(keys.VBA_MACRO_TYPE__KA.ordinal());
		if(number != null && !number.isEmpty()) {
			try {
				int id = Integer.parseInt(number);
				return id;
			} catch(Exception e) {
				return number;
			}
		}
		return number;
	}
	
	public String getSequencePrefix__KA() {
		return super.getString(keys.SEQUENCE_PREFIX__KA.ordinal());
	}
	
	public String getSequencePostfix__KA() {
		return super.getString(keys.SEQUENCE_POSTFIX__KA.ordinal());
	}
	
	public String getSectionStart__KA() {
		return super.getString(keys.SECTION_START__KA.ordinal());
	}
	
	public String getSectionEnd__KA() {
		return super.getString(keys.SECTION_END__KA.ordinal());
	}
	
	public String getAssignWith__KA() {
		return super.getString(keys.ASSIGN_WITH__KA.ordinal());
	}
	
	public String getDeactivateWith__KA() {
		return super.getString(keys.DEACTIVATE_WITH__KA.ordinal());
	}
	
	public String getTargetKey__KA() {
		return super.getString(keys.TARGET_KEY__KA.ordinal());
	}
	
	public String getFormelInternNachExtern__KA() {
		return super.getString(keys.FORMEL_INTERN_NACH_EXTERN__KA.ordinal());
	}
	
	public String getFormelExternNachIntern__KA() {
		return super.getString(keys.FORMEL_EXTERN_NACH_INTERN__KA.ordinal());
	}
	
	public String getComment__KA() {
		return super.getString(keys.COMMENT__KA.ordinal());
	}
	
	public  Object isCommentPflichtleses__KA() {
		return super.getObject(keys.IS_COMMENT_PFLICHTLESEN__KA.ordinal());
	}
	
	public String getLimitation__KA() {
		return super.getString(keys.LIMITATION__KA.ordinal());
	}
	
	/**
	 * Customer limits are returned as the stored objects; their formulas come back as strings.
	 */
	public Object getMinimumExtern__KA() {
		return super.getObject(keys.MINIMUM_EXTERN__KA.ordinal());
	}
	
	public Object getMinimumIntern__KA() {
		return super.getObject(keys.MINIMUM_INTERN__KA.ordinal());
	}
	
	public String getFormelMinimum__KA() {
		return super.getString(keys.FORMEL_MINIMUM__KA.ordinal());
	}
	
	public Object getMaximumExtern__KA() {
		return super.getObject(keys.MAXIMUM_EXTERN__KA.ordinal());
	}
	
	public Object getMaximumIntern__KA() {
		return super.getObject(keys.MAXIMUM_INTERN__KA.ordinal());
	}
	
	public String getFormelMaximum__KA() {
		return super.getString(keys.FORMEL_MAXIMUM__KA.ordinal());
	}
	
	/**
	 * Returns the element's getParameterWertIntern() value whichever branch the exclusive and
	 * getIsAnlagenPaamBaumelement checks choose, replaced by "?" when it is missing. The element
	 * must not be null, since its getters are called without a check.
	 */
	private Object getExportedValue(final PaamBaumelement parameter) {
		Object object = null;
		if(parameter.getIsExklusivParameter()) {
			object = parameter.getParameterWertIntern();
		} else if(parameter.getIsAnlagenPaamBaumelement()) {
			object = parameter.getParameterWertIntern();
		} else {
			object = parameter.getParameterWertIntern();
		}
		
		// Example: an internal value of null or "" yields "?", while 0 or "abc" is returned as it
		// is. Only String emptiness is tested, so a blank " " passes through.
		if(object == null || (object instanceof String && ((String) object).isEmpty())) {
			object = "?";
		}
		return object;
	}
}
