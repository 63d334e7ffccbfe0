/*
 * Holds the table name and the column names for the paam_baumelement table as string constants, so
 * other code can build queries and read result columns without typing the literals by hand. The
 * table name comes first, and every other constant carries the SPALTE_ prefix. The constant names
 * follow the column values, upper-cased with that prefix. Columns that belong together are grouped
 * with blank lines, for example one group of eight for each kind of parameter value, so the same
 * suffixes repeat from block to block.
 */
package de.belnevex.emps.server.dataModel.beans;

/**
 * Interface fields are implicitly public static final, and a literal String makes each one a
 * compile-time constant that Java inlines into the classes that use it, so changing a value means
 * recompiling every user, not just this file.
 */
public interface PaamBaumelementBeanConstants {

    /**
     * TABLE_NAME is the only constant without the SPALTE_ prefix, so code that loops over column
     * names by prefix leaves it out.
     */
    String 	TABLE_NAME = "paam_baumelement";

	//Spaltennamen
	String 	SPALTE_ID = "id";
	String 	SPALTE_PAAM_BAUMELEMENT_ID = "paam_baumelement_id";
	/**
	 * Element and version references sit next to the row's own ids.
	 */
	String 	SPALTE_PAAM_ELEMENT_ID = "paam_element_id";
	String 	SPALTE_PAAM_VERSION_ID = "paam_version_id";
	/**
	 * Columns starting with is_ read as yes/no flags, but only the name lives here, and the column
	 * type is set by the table itself.
	 */
	String 	SPALTE_IS_BASISFUNKTION = "is_basisfunktion";
	String 	SPALTE_IS_STANDARDFUNKTION = "is_standardfunktion";
	String 	SPALTE_PAAM_STATUS_ID = "paam_status_id";
	String 	SPALTE_ANZAHL = "anzahl";
	String 	SPALTE_IS_ANLAGEN_PAAM_BAUMELEMENT = "is_anlagen_paam_baumelement";
	/**
	 * Validity uses three columns: a start, an end, and a separate gueltig_bis_offen entry kept
	 * apart from the end date.
	 */
	String 	SPALTE_GUELTIG_VON = "gueltig_von";
	String 	SPALTE_GUELTIG_BIS = "gueltig_bis";
	String 	SPALTE_GUELTIG_BIS_OFFEN = "gueltig_bis_offen";
	String 	SPALTE_ALTERNATIVE_FUNKTION_ID = "alternative_funktion_id";
	String 	SPALTE_IN_DEM_KONTEXT_IGNORIEREN = "in_dem_kontext_ignorieren";
	String 	SPALTE_PAAM_GRUPPENKNOTEN_ID = "paam_gruppenknoten_id";
	/**
	 * These columns, up to the versions master on the next comment, make up the versioning data of
	 * a tree element.
	 */
	String 	SPALTE_IS_VERSIONSELEMENT = "is_versionselement";
	String 	SPALTE_ANGELEGT_FUER_PAAM_VERSION_ID = "angelegt_fuer_paam_version_id";
	String 	SPALTE_IS_GUELTIGES_VERSIONSELEMENT = "is_gueltiges_versionselement";
	String 	SPALTE_VERSIONSMASTER_PAAM_BAUMELEMENT_ID = "versionsmaster_paam_baumelement_id";//paam Baumelement, welches als Master fuer die Versionierung des Baumelements dient
	String 	SPALTE_IS_GELOESCHT = "is_geloescht";
	String 	SPALTE_IS_AUFGABE_ZUWEISEN_ERLAUBT = "is_aufgabe_zuweisen_erlaubt";
	String 	SPALTE_IS_FUER_KUNDEN_SICHTBAR = "is_fuer_kunden_sichtbar";
	/**
	 * Parameter type, unit and file references begin the parameter-specific columns that fill the
	 * rest of the interface.
	 */
	String 	SPALTE_PARAMETERTYP = "parametertyp";	
	String 	SPALTE_PAAM_PARAMETER_EINHEIT_ID = "paam_parameter_einheit_id";
	String 	SPALTE_PAAM_PARAMETER_FILE_ID = "paam_parameter_file_id";

	/**
	 * The sequence id and its prefix and postfix columns are used together.
	 */
	String 	SPALTE_PAAM_PARAMETER_SEQUENCE_ID = "paam_parameter_sequence_id";
	String 	SPALTE_PARAMETER_SEQUENCE_PREFIX = "parameter_sequence_prefix";//vor Laufnummer
	String 	SPALTE_PARAMETER_SEQUENCE_POSTFIX = "parameter_sequence_postfix";//nach Laufnummer

	/**
	 * parameter_postfix is a column of its own, separate from parameter_sequence_postfix above, so
	 * the two must not be swapped.
	 */
	String 	SPALTE_PARAMETER_SECTION_START = "parameter_section_start";
	String 	SPALTE_PARAMETER_SECTION_END = "parameter_section_end";
	String 	SPALTE_PARAMETER_KEY = "parameter_key";
	String 	SPALTE_PARAMETER_POSTFIX = "parameter_postfix";	

	/**
	 * Parameter flag columns, all with the is_ prefix.
	 */
	String 	SPALTE_IS_PARAMETER_MANUELL = "is_parameter_manuell";
	String 	SPALTE_IS_PARAMETERKLAERUNG_ABB = "is_parameterklaerung_abb";	
	String 	SPALTE_IS_PARAMETER_NICHT_RELEVANT = "is_parameter_nicht_relevant";
	String 	SPALTE_IS_KUNDENPARAMETER = "is_kundenparameter";
	String 	SPALTE_IS_PARAMETER_LEICHT_AUTOMATISIERBAR = "is_parameter_leicht_automatisierbar";	
	String 	SPALTE_IS_PARAMETER_MANUELL_NICHT_VERAENDERN = "is_parameter_manuell_nicht_veraendern";	
	String 	SPALTE_IS_PARAMETER_LEISTUNGSDATEN_DATENUEBERNAHME = "is_parameter_leistungsdaten_datenuebernahme";
	
	/**
	 * Three free text columns, suffixed a, b and c.
	 */
	String 	SPALTE_PARAMETER_TEXT_A = "parameter_text_a";
	String 	SPALTE_PARAMETER_TEXT_B = "parameter_text_b";
	String 	SPALTE_PARAMETER_TEXT_C = "parameter_text_c";
	
	String 	SPALTE_PARAMETER_ZU_KLAEREN_VON_TYP = "parameter_zu_klaeren_von_typ";
	String 	SPALTE_PARAMETER_VERARBEITUNGSTYP = "parameter_verarbeitungstyp";

	String 	SPALTE_PAAM_PARAMETER_VBA_MACRO_TYPE_ID = "paam_parameter_vba_macro_type_id";	
	
	/**
	 * Two formula references, one for each direction between external and internal values.
	 */
	String 	SPALTE_PARAMETER_FORMEL_EXTERN_NACH_INTERN_ID = "parameter_formel_extern_nach_intern_id";
	String 	SPALTE_PARAMETER_FORMEL_INTERN_NACH_EXTERN_ID = "parameter_formel_intern_nach_extern_id";
	
	String 	SPALTE_PARAMETER_TARGET_KEY = "parameter_target_key";
	String 	SPALTE_PAAM_PARAMETER_ASSIGN_WITH_ID = "paam_parameter_assign_with_id";
	String 	SPALTE_PAAM_PARAMETER_DEACTIVATE_WITH_ID = "paam_parameter_deactivate_with_id";
	
	/**
	 * The value formula here goes with the general processing type column declared just above.
	 */
	String 	SPALTE_PARAMETER_FORMEL_WERT_ID = "parameter_formel_wert_id";
	String 	SPALTE_PAAM_PARAMETER_AUSWAHLLISTENCONTAINER_ID = "paam_parameter_auswahllistencontainer_id";

	/**
	 * Five formula references; each has a matching processing type column in the block that starts
	 * with parameter_verarbeitungstyp_importierter_wert further down.
	 */
	String 	SPALTE_PARAMETER_FORMEL_DEFAULT_ID = "parameter_formel_default_id";
	String 	SPALTE_PARAMETER_FORMEL_LOKALER_STANDARD_ID = "parameter_formel_lokaler_standard_id";
	String 	SPALTE_PARAMETER_FORMEL_MINIMUM_ID = "parameter_formel_minimum_id";
	String 	SPALTE_PARAMETER_FORMEL_MAXIMUM_ID = "parameter_formel_maximum_id";
	String 	SPALTE_PARAMETER_FORMEL_IMPORTIERTER_WERT_ID = "parameter_formel_importierter_wert_id";

	/**
	 * The additional value column has default and local standard versions further down, but no
	 * minimum or maximum.
	 */
	String 	SPALTE_PARAMETER_ZUSATZWERT = "parameter_zusatzwert";
	String 	SPALTE_PARAMETER_IMPORTTYP = "parameter_importtyp";
	String 	SPALTE_PARAMETER_IMPORTIERTER_WERT = "parameter_importierter_wert";
	String 	SPALTE_PARAMETER_IMPORT_ZEITPUNKT = "parameter_import_zeitpunkt";

	/**
	 * Eight value columns: two sides (intern, extern) times four type suffixes (zahl, wahrheit,
	 * text, dezimal) gives 2 × 4 = 8, and the import, default, local standard, maximum and minimum
	 * blocks below reuse exactly this order.
	 */
	String 	SPALTE_PARAMETER_WERT_INTERN_ZAHL = "parameter_wert_intern_zahl";
	String 	SPALTE_PARAMETER_WERT_INTERN_WAHRHEIT = "parameter_wert_intern_wahrheit";
	String 	SPALTE_PARAMETER_WERT_INTERN_TEXT = "parameter_wert_intern_text";
	String 	SPALTE_PARAMETER_WERT_INTERN_DEZIMAL = "parameter_wert_intern_dezimal";
	String 	SPALTE_PARAMETER_WERT_EXTERN_ZAHL = "parameter_wert_extern_zahl";
	String 	SPALTE_PARAMETER_WERT_EXTERN_WAHRHEIT = "parameter_wert_extern_wahrheit";
	String 	SPALTE_PARAMETER_WERT_EXTERN_TEXT = "parameter_wert_extern_text";
	String 	SPALTE_PARAMETER_WERT_EXTERN_DEZIMAL = "parameter_wert_extern_dezimal";

	String 	SPALTE_PAAM_PARAMETER_AUSWAHLELEMENT_ID = "paam_parameter_auswahlelement_id";

	/**
	 * The selected choice element column sits next to the exclusivity and no-value flags.
	 */
	String 	SPALTE_IS_PARAMETER_OHNE_WERT = "is_parameter_ohne_wert";
	String 	SPALTE_IS_EXKLUSIV_PARAMETER = "is_exklusiv_parameter";
	String 	SPALTE_PARAMETER_GEWAEHLTES_AUSWAHLELEMENT_ID = "parameter_gewaehltes_auswahlelement_id";//in Abhängigkeit von gewähltem paam_parameterauswahllistencontainer_id

	/**
	 * Background colours use the same four type suffixes as the values but have no intern/extern
	 * split, so four columns instead of eight.
	 */
	String 	SPALTE_PARAMETER_HINTERGRUNDFARBE_ZAHL = "parameter_hintergrundfarbe_zahl";
	String 	SPALTE_PARAMETER_HINTERGRUNDFARBE_WAHRHEIT = "parameter_hintergrundfarbe_wahrheit";
	String 	SPALTE_PARAMETER_HINTERGRUNDFARBE_TEXT = "parameter_hintergrundfarbe_text";
	String 	SPALTE_PARAMETER_HINTERGRUNDFARBE_DEZIMAL = "parameter_hintergrundfarbe_dezimal";

	/**
	 * Foreground colours use the same four suffixes as the background block above.
	 */
	String 	SPALTE_PARAMETER_VORDERGRUNDFARBE_ZAHL = "parameter_vordergrundfarbe_zahl";
	String 	SPALTE_PARAMETER_VORDERGRUNDFARBE_WAHRHEIT = "parameter_vordergrundfarbe_wahrheit";
	String 	SPALTE_PARAMETER_VORDERGRUNDFARBE_TEXT = "parameter_vordergrundfarbe_text";
	String 	SPALTE_PARAMETER_VORDERGRUNDFARBE_DEZIMAL = "parameter_vordergrundfarbe_dezimal";	

	/**
	 * The background colour has its own processing type and formula, so it can be set apart from
	 * the main value.
	 */
	String 	SPALTE_PARAMETER_VERARBEITUNGSTYP_HINTERGRUNDFARBE = "parameter_verarbeitungstyp_hintergrundfarbe";
	String 	SPALTE_PARAMETER_FORMEL_HINTERGRUNDFARBE_ID = "parameter_formel_hintergrundfarbe_id";

	/**
	 * The chosen colour index and background colour references, with the flag that turns colours
	 * on.
	 */
	String 	SPALTE_PARAMETER_GEWAEHLTER_FARBENINDEX_ID = "parameter_gewaehlter_farbenindex_id";
	String 	SPALTE_PARAMETER_GEWAEHLTE_HINTERGRUNDFARBE_ID = "parameter_gewaehlte_hintergrundfarbe_id";
	String 	SPALTE_IS_PARAMETER_FARBEN_AKTIVIERT = "is_parameter_farben_aktiviert";
	String 	SPALTE_PAAM_PARAMETER_ART_ID = "paam_parameter_art_id";

	String 	SPALTE_IS_PARAMETER_EINE_KOPIE = "is_parameter_eine_kopie";//Hiermit kann definiert werden, ob es sich um einen Parameter handelt, der eine Kopie eines anderen Parameters ist
	String 	SPALTE_PARAMETER_KOPIERT_VON_PAAM_BAUMELEMENT_ID = "parameter_kopiert_von_paam_baumelement_id";//Hier kann die paam_baumelement_id hinterlegt werden, von der das Element kopiert wurde
	String 	SPALTE_IS_PARAMETER_IGNORIEREN_BEI_SUMMENFUNKTION = "is_parameter_ignorieren_bei_summenfunktion";//Hiermit kann definiert werden, ob der Parameter bei Summenfunktionen ignoriert werden soll

	/**
	 * The foreground colour formula and processing type match the background pair above.
	 */
	String 	SPALTE_PARAMETER_FORMEL_VORDERGRUNDFARBE_ID = "parameter_formel_vordergrundfarbe_id";
	String 	SPALTE_PARAMETER_VERARBEITUNGSTYP_VORDERGRUNDFARBE = "parameter_verarbeitungstyp_vordergrundfarbe";

	/**
	 * Processing types for the import, default, local standard, maximum and minimum formulas; each
	 * name ends with the same word as its formula column.
	 */
	String 	SPALTE_PARAMETER_VERARBEITUNGSTYP_IMPORTIERTER_WERT = "parameter_verarbeitungstyp_importierter_wert";
	String 	SPALTE_PARAMETER_VERARBEITUNGSTYP_DEFAULT = "parameter_verarbeitungstyp_default";
	String 	SPALTE_PARAMETER_VERARBEITUNGSTYP_LOKALER_STANDARD = "parameter_verarbeitungstyp_lokaler_standard";	
	String 	SPALTE_PARAMETER_VERARBEITUNGSTYP_MAXIMUM = "parameter_verarbeitungstyp_maximum";
	String 	SPALTE_PARAMETER_VERARBEITUNGSTYP_MINIMUM = "parameter_verarbeitungstyp_minimum";
	/**
	 * A second ignore flag, beside the sum-function flag further up, so the two cases can be set
	 * one at a time.
	 */
	String 	SPALTE_IS_PARAMETER_IGNORIEREN_BEI_AUSWAHLLISTE = "is_parameter_ignorieren_bei_auswahlliste";
	
	/**
	 * Eight imported value columns in the same intern/extern order as the main values.
	 */
	String 	SPALTE_PARAMETER_IMPORTIERTER_WERT_INTERN_ZAHL = "parameter_importierter_wert_intern_zahl";
	String 	SPALTE_PARAMETER_IMPORTIERTER_WERT_INTERN_WAHRHEIT = "parameter_importierter_wert_intern_wahrheit";
	String 	SPALTE_PARAMETER_IMPORTIERTER_WERT_INTERN_TEXT = "parameter_importierter_wert_intern_text";
	String 	SPALTE_PARAMETER_IMPORTIERTER_WERT_INTERN_DEZIMAL = "parameter_importierter_wert_intern_dezimal";
	String 	SPALTE_PARAMETER_IMPORTIERTER_WERT_EXTERN_ZAHL = "parameter_importierter_wert_extern_zahl";
	String 	SPALTE_PARAMETER_IMPORTIERTER_WERT_EXTERN_WAHRHEIT = "parameter_importierter_wert_extern_wahrheit";
	String 	SPALTE_PARAMETER_IMPORTIERTER_WERT_EXTERN_TEXT = "parameter_importierter_wert_extern_text";
	String 	SPALTE_PARAMETER_IMPORTIERTER_WERT_EXTERN_DEZIMAL = "parameter_importierter_wert_extern_dezimal";

	/**
	 * Additional values for default and local standard, matching the suffixes of the formula
	 * columns.
	 */
	String 	SPALTE_PARAMETER_ZUSATZWERT_DEFAULT = "parameter_zusatzwert_default";
	String 	SPALTE_PARAMETER_ZUSATZWERT_LOKALER_STANDARD = "parameter_zusatzwert_lokaler_standard";
	
	/**
	 * Eight default value columns, intern first, then extern.
	 */
	String 	SPALTE_PARAMETER_DEFAULT_INTERN_ZAHL = "parameter_default_intern_zahl";
	String 	SPALTE_PARAMETER_DEFAULT_INTERN_WAHRHEIT = "parameter_default_intern_wahrheit";
	String 	SPALTE_PARAMETER_DEFAULT_INTERN_TEXT = "parameter_default_intern_text";
	String 	SPALTE_PARAMETER_DEFAULT_INTERN_DEZIMAL = "parameter_default_intern_dezimal";
	String 	SPALTE_PARAMETER_DEFAULT_EXTERN_ZAHL = "parameter_default_extern_zahl";
	String 	SPALTE_PARAMETER_DEFAULT_EXTERN_WAHRHEIT = "parameter_default_extern_wahrheit";
	String 	SPALTE_PARAMETER_DEFAULT_EXTERN_TEXT = "parameter_default_extern_text";
	String 	SPALTE_PARAMETER_DEFAULT_EXTERN_DEZIMAL = "parameter_default_extern_dezimal";

	/**
	 * Eight local standard value columns in the same order.
	 */
	String 	SPALTE_PARAMETER_LOKALER_STANDARD_INTERN_ZAHL = "parameter_lokaler_standard_intern_zahl";
	String 	SPALTE_PARAMETER_LOKALER_STANDARD_INTERN_WAHRHEIT = "parameter_lokaler_standard_intern_wahrheit";
	String 	SPALTE_PARAMETER_LOKALER_STANDARD_INTERN_TEXT = "parameter_lokaler_standard_intern_text";
	String 	SPALTE_PARAMETER_LOKALER_STANDARD_INTERN_DEZIMAL = "parameter_lokaler_standard_intern_dezimal";
	String 	SPALTE_PARAMETER_LOKALER_STANDARD_EXTERN_ZAHL = "parameter_lokaler_standard_extern_zahl";
	String 	SPALTE_PARAMETER_LOKALER_STANDARD_EXTERN_WAHRHEIT = "parameter_lokaler_standard_extern_wahrheit";
	String 	SPALTE_PARAMETER_LOKALER_STANDARD_EXTERN_TEXT = "parameter_lokaler_standard_extern_text";
	String 	SPALTE_PARAMETER_LOKALER_STANDARD_EXTERN_DEZIMAL = "parameter_lokaler_standard_extern_dezimal";

	/**
	 * Eight maximum value columns; this block comes before minimum, while the formula columns list
	 * minimum first, so match by name, not by position.
	 */
	String 	SPALTE_PARAMETER_MAXIMUM_INTERN_ZAHL = "parameter_maximum_intern_zahl";
	String 	SPALTE_PARAMETER_MAXIMUM_INTERN_WAHRHEIT = "parameter_maximum_intern_wahrheit";
	String 	SPALTE_PARAMETER_MAXIMUM_INTERN_TEXT = "parameter_maximum_intern_text";
	String 	SPALTE_PARAMETER_MAXIMUM_INTERN_DEZIMAL = "parameter_maximum_intern_dezimal";
	String 	SPALTE_PARAMETER_MAXIMUM_EXTERN_ZAHL = "parameter_maximum_extern_zahl";
	String 	SPALTE_PARAMETER_MAXIMUM_EXTERN_WAHRHEIT = "parameter_maximum_extern_wahrheit";
	String 	SPALTE_PARAMETER_MAXIMUM_EXTERN_TEXT = "parameter_maximum_extern_text";
	String 	SPALTE_PARAMETER_MAXIMUM_EXTERN_DEZIMAL = "parameter_maximum_extern_dezimal";

	/**
	 * Eight minimum value columns in the same order.
	 */
	String 	SPALTE_PARAMETER_MINIMUM_INTERN_ZAHL = "parameter_minimum_intern_zahl";
	String 	SPALTE_PARAMETER_MINIMUM_INTERN_WAHRHEIT = "parameter_minimum_intern_wahrheit";
	String 	SPALTE_PARAMETER_MINIMUM_INTERN_TEXT = "parameter_minimum_intern_text";
	String 	SPALTE_PARAMETER_MINIMUM_INTERN_DEZIMAL = "parameter_minimum_intern_dezimal";
	String 	SPALTE_PARAMETER_MINIMUM_EXTERN_ZAHL = "parameter_minimum_extern_zahl";
	String 	SPALTE_PARAMETER_MINIMUM_EXTERN_WAHRHEIT = "parameter_minimum_extern_wahrheit";
	String 	SPALTE_PARAMETER_MINIMUM_EXTERN_TEXT = "parameter_minimum_extern_text";
	String 	SPALTE_PARAMETER_MINIMUM_EXTERN_DEZIMAL = "parameter_minimum_extern_dezimal";

	/**
	 * A comment flag with its text column, followed by a limitation column.
	 */
	String 	SPALTE_IS_PARAMETER_COMMENT = "is_parameter_comment";
	String 	SPALTE_PARAMETER_COMMENT = "parameter_comment";
	String 	SPALTE_PARAMETER_LIMITATION = "parameter_limitation";
	
	/**
	 * Sort key column for ordering tree elements.
	 */
	String 	SPALTE_INDEX_FOR_SORTING = "index_for_sorting";
	
	/**
	 * This flag and the column on the next constant have nearly the same name but are two distinct
	 * columns, so mixing them up reads the wrong data.
	 */
	String 	SPALTE_IS_DOKUMENTENNAME_UEBERNEHMEN = "is_dokumentenname_uebernehmen"; //Legt fest, ob der Dokumentenname übernommen wird oder nicht.
	
	String 	SPALTE_DOKUMENTENNAME_UEBERNEHMEN = "dokumentenname_uebernehmen"; //Legt fest, wie der Dokumentenname übernommen wird.
}
