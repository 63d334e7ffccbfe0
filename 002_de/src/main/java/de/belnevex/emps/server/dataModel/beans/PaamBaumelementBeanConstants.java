/*
 * Holds constant strings for a table named "paam_baumelement" and its columns: TABLE_NAME carries
 * the table name, and each SPALTE_ constant carries one column name. The only members are 147
 * compile-time String constants, with no types or methods, so nothing here runs, keeps state or
 * needs a call order. Each column value is the lower-case form of its constant name with the
 * SPALTE_ prefix removed; for example SPALTE_PARAMETER_WERT_EXTERN_ZAHL holds
 * "parameter_wert_extern_zahl". Many columns come in regular families that repeat the same endings
 * across several value kinds, described at each family below.
 */
package de.belnevex.emps.server.dataModel.beans;

/**
 * Fields declared in an interface are implicitly public, static and final, so the explicit
 * modifiers below change nothing. A class that implements this interface can use the names
 * unqualified, and other code can reach them as PaamBaumelementBeanConstants.SPALTE_ID. Each
 * constant is initialised from a string literal, so it is a compile-time constant that javac
 * copies into every class that reads it. After changing a value, recompile every class that uses
 * it, or those classes keep the old string.
 */
public interface PaamBaumelementBeanConstants {

		/**
		 * The one constant without the SPALTE_ prefix. It holds the table name rather than a
		 * column name.
		 */
		public static final String TABLE_NAME = "paam_baumelement";

		/**
		 * The plain "id" column is separate from paam_baumelement_id on the next line. The two
		 * strings differ, so code that reads one cannot use the other in its place.
		 */
		public static final String SPALTE_ID                                                            = "id";
		/**
		 * Starts a run of columns whose values end in "_id". The name of each one is the only
		 * thing here that points to what it refers to.
		 */
		public static final String SPALTE_PAAM_BAUMELEMENT_ID                                           = "paam_baumelement_id";
		public static final String SPALTE_PAAM_GRUPPENKNOTEN_ID                                         = "paam_gruppenknoten_id";
		public static final String SPALTE_PAAM_ELEMENT_ID                                               = "paam_element_id";
		public static final String SPALTE_PAAM_VERSION_ID                                               = "paam_version_id";
		/**
		 * The value starts with "angelegt_fuer_" and is longer than the paam_version_id string
		 * just above. The two hold different strings and so name different columns.
		 */
		public static final String SPALTE_ANGELEGT_FUER_PAAM_VERSION_ID                                 = "angelegt_fuer_paam_version_id";
		public static final String SPALTE_VERSIONSMASTER_PAAM_BAUMELEMENT_ID                            = "versionsmaster_paam_baumelement_id";
		public static final String SPALTE_PARAMETER_KOPIERT_VON_PAAM_BAUMELEMENT_ID                     = "parameter_kopiert_von_paam_baumelement_id";
		/**
		 * Column values for the IS_ constants keep the "is_" prefix, so a lookup by the bare word
		 * without "is_" will not match these strings.
		 */
		public static final String SPALTE_IS_GELOESCHT                                                  = "is_geloescht";
		public static final String SPALTE_PAAM_STATUS_ID                                                = "paam_status_id";
		/**
		 * This is one of the few columns here whose name has neither an "is_" nor a "parameter_"
		 * prefix and does not end in "_id".
		 */
		public static final String SPALTE_ANZAHL                                                        = "anzahl";
		public static final String SPALTE_IS_ANLAGEN_PAAM_BAUMELEMENT                                   = "is_anlagen_paam_baumelement";
		public static final String SPALTE_IS_BASISFUNKTION                                              = "is_basisfunktion";
		public static final String SPALTE_IS_STANDARDFUNKTION                                           = "is_standardfunktion";
		public static final String SPALTE_ALTERNATIVE_FUNKTION_ID                                       = "alternative_funktion_id";
		public static final String SPALTE_IS_GUELTIGES_VERSIONSELEMENT                                  = "is_gueltiges_versionselement";
		/**
		 * The missing spaces around "=" change only the alignment. The value still follows the
		 * same rule as its neighbours: "is_versionselement".
		 */
		public static final String SPALTE_IS_VERSIONSELEMENT                                            ="is_versionselement";
		public static final String SPALTE_IS_AUFGABE_ZUWEISEN_ERLAUBT                                   = "is_aufgabe_zuweisen_erlaubt";
		/**
		 * Starts a long run of IS_PARAMETER_ columns, running through the
		 * is_parameter_leistungsdaten_datenuebernahme column further down. Their values all begin
		 * with "is_parameter_".
		 */
		public static final String SPALTE_IS_PARAMETER_MANUELL                                          = "is_parameter_manuell";
		public static final String SPALTE_IS_PARAMETER_MANUELL_NICHT_VERAENDERN                         = "is_parameter_manuell_nicht_veraendern";
		public static final String SPALTE_IS_PARAMETER_LEICHT_AUTOMATISIERBAR                           = "is_parameter_leicht_automatisierbar";
		public static final String SPALTE_IS_PARAMETER_FARBEN_AKTIVIERT                                 = "is_parameter_farben_aktiviert";
		public static final String SPALTE_IS_PARAMETER_IGNORIEREN_BEI_AUSWAHLLISTE                      = "is_parameter_ignorieren_bei_auswahlliste";
		public static final String SPALTE_IS_PARAMETER_COMMENT                                          = "is_parameter_comment";
		public static final String SPALTE_PAAM_PARAMETER_ASSIGN_WITH_ID                                 = "paam_parameter_assign_with_id";
		public static final String SPALTE_PAAM_PARAMETER_DEACTIVATE_WITH_ID                             = "paam_parameter_deactivate_with_id";
		/**
		 * Here "parameterklaerung" is written as one word, unlike the "is_parameter_" columns
		 * around it. The value is "is_parameterklaerung_abb", with no underscore after
		 * "parameter".
		 */
		public static final String SPALTE_IS_PARAMETERKLAERUNG_ABB                                      = "is_parameterklaerung_abb";
		public static final String SPALTE_IS_PARAMETER_NICHT_RELEVANT                                   = "is_parameter_nicht_relevant";
		public static final String SPALTE_IS_PARAMETER_OHNE_WERT                                        = "is_parameter_ohne_wert";
		public static final String SPALTE_IS_PARAMETER_EINE_KOPIE                                       = "is_parameter_eine_kopie";
		public static final String SPALTE_IS_PARAMETER_IGNORIEREN_BEI_SUMMENFUNKTION                    = "is_parameter_ignorieren_bei_summenfunktion";
		public static final String SPALTE_IS_PARAMETER_LEISTUNGSDATEN_DATENUEBERNAHME                   = "is_parameter_leistungsdaten_datenuebernahme";
		/**
		 * The next constant has the same value without the leading "is_":
		 * "is_dokumentenname_uebernehmen" here and "dokumentenname_uebernehmen" there. They name
		 * two different columns and are easy to mix up.
		 */
		public static final String SPALTE_IS_DOKUMENTENNAME_UEBERNEHMEN                                 = "is_dokumentenname_uebernehmen";
		public static final String SPALTE_DOKUMENTENNAME_UEBERNEHMEN                                    = "dokumentenname_uebernehmen";
		public static final String SPALTE_IS_FUER_KUNDEN_SICHTBAR                                       = "is_fuer_kunden_sichtbar";
		public static final String SPALTE_IN_DEM_KONTEXT_IGNORIEREN                                     = "in_dem_kontext_ignorieren";
		public static final String SPALTE_IS_KUNDENPARAMETER                                            = "is_kundenparameter";
		/**
		 * This value, "index_for_sorting", is made of English words, like the assign_with and
		 * deactivate_with columns above. Most other names here are German, so search for the exact
		 * string rather than a translation.
		 */
		public static final String SPALTE_INDEX_FOR_SORTING                                             = "index_for_sorting";
		public static final String SPALTE_PARAMETER_POSTFIX                                             = "parameter_postfix";
		public static final String SPALTE_PAAM_PARAMETER_EINHEIT_ID                                     = "paam_parameter_einheit_id";
		public static final String SPALTE_PARAMETER_KEY                                                 = "parameter_key";
		/**
		 * The columns for text A, B and C share the prefix "parameter_text_" and differ only in
		 * the last letter.
		 */
		public static final String SPALTE_PARAMETER_TEXT_A                                              = "parameter_text_a";
		public static final String SPALTE_PARAMETER_TEXT_B                                              = "parameter_text_b";
		public static final String SPALTE_PARAMETER_TEXT_C                                              = "parameter_text_c";
		public static final String SPALTE_PARAMETER_COMMENT                                             = "parameter_comment";
		/**
		 * The section_start column and the section_end column that follows form a pair.
		 */
		public static final String SPALTE_PARAMETER_SECTION_START                                       = "parameter_section_start";
		public static final String SPALTE_PARAMETER_SECTION_END                                         = "parameter_section_end";
		/**
		 * "parametertyp" is written as one word with no underscore, unlike the parameter_ columns
		 * around it.
		 */
		public static final String SPALTE_PARAMETERTYP                                                  = "parametertyp";
		public static final String SPALTE_PAAM_PARAMETER_AUSWAHLELEMENT_ID                              = "paam_parameter_auswahlelement_id";
		public static final String SPALTE_PAAM_PARAMETER_AUSWAHLLISTENCONTAINER_ID                      = "paam_parameter_auswahllistencontainer_id";
		public static final String SPALTE_PARAMETER_GEWAEHLTES_AUSWAHLELEMENT_ID                        = "parameter_gewaehltes_auswahlelement_id";
		public static final String SPALTE_PARAMETER_GEWAEHLTER_FARBENINDEX_ID                           = "parameter_gewaehlter_farbenindex_id";
		public static final String SPALTE_PARAMETER_GEWAEHLTE_HINTERGRUNDFARBE_ID                       = "parameter_gewaehlte_hintergrundfarbe_id";
		public static final String SPALTE_PAAM_PARAMETER_ART_ID                                         = "paam_parameter_art_id";
		public static final String SPALTE_PARAMETER_LIMITATION                                          = "parameter_limitation";
		/**
		 * Starts the first eight-column family. Its endings are extern or intern combined with
		 * text, zahl, dezimal and wahrheit, here under the prefix "parameter_default_". The same
		 * layout appears below for the prefixes "parameter_wert_", "parameter_lokaler_standard_",
		 * "parameter_importierter_wert_", "parameter_minimum_" and "parameter_maximum_". In those
		 * later families the intern columns come before the extern ones.
		 */
		public static final String SPALTE_PARAMETER_DEFAULT_EXTERN_TEXT                                 = "parameter_default_extern_text";
		public static final String SPALTE_PARAMETER_DEFAULT_EXTERN_ZAHL                                 = "parameter_default_extern_zahl";
		public static final String SPALTE_PARAMETER_DEFAULT_EXTERN_DEZIMAL                              = "parameter_default_extern_dezimal";
		public static final String SPALTE_PARAMETER_DEFAULT_EXTERN_WAHRHEIT                             = "parameter_default_extern_wahrheit";
		public static final String SPALTE_PARAMETER_DEFAULT_INTERN_TEXT                                 = "parameter_default_intern_text";
		public static final String SPALTE_PARAMETER_DEFAULT_INTERN_ZAHL                                 = "parameter_default_intern_zahl";
		public static final String SPALTE_PARAMETER_DEFAULT_INTERN_DEZIMAL                              = "parameter_default_intern_dezimal";
		public static final String SPALTE_PARAMETER_DEFAULT_INTERN_WAHRHEIT                             = "parameter_default_intern_wahrheit";
		/**
		 * The plain verarbeitungstyp column here has variants further down with the endings
		 * _default, _lokaler_standard, _importierter_wert, _hintergrundfarbe, _vordergrundfarbe,
		 * _minimum and _maximum.
		 */
		public static final String SPALTE_PARAMETER_VERARBEITUNGSTYP                                    = "parameter_verarbeitungstyp";
		/**
		 * The zusatzwert column here has two variants, on the next two lines, with the endings
		 * _default and _lokaler_standard. There is no _importierter_wert variant.
		 */
		public static final String SPALTE_PARAMETER_ZUSATZWERT                                          = "parameter_zusatzwert";
		public static final String SPALTE_PARAMETER_ZUSATZWERT_DEFAULT                                  = "parameter_zusatzwert_default";
		public static final String SPALTE_PARAMETER_ZUSATZWERT_LOKALER_STANDARD                         = "parameter_zusatzwert_lokaler_standard";
		/**
		 * The parameter_import* columns are spelled two ways: "importtyp" and "importierter_wert"
		 * are single words, while "import_zeitpunkt" has an underscore after "import".
		 */
		public static final String SPALTE_PARAMETER_IMPORTTYP                                           = "parameter_importtyp";
		public static final String SPALTE_PARAMETER_IMPORTIERTER_WERT                                   = "parameter_importierter_wert";
		public static final String SPALTE_PARAMETER_IMPORT_ZEITPUNKT                                    = "parameter_import_zeitpunkt";
		/**
		 * The sequence_id column and the sequence prefix and postfix columns share the
		 * "parameter_sequence_" stem. The paam_ prefix appears only on the id column.
		 */
		public static final String SPALTE_PAAM_PARAMETER_SEQUENCE_ID                                    = "paam_parameter_sequence_id";
		public static final String SPALTE_PARAMETER_SEQUENCE_PREFIX                                     = "parameter_sequence_prefix";
		public static final String SPALTE_PARAMETER_SEQUENCE_POSTFIX                                    = "parameter_sequence_postfix";
		public static final String SPALTE_PARAMETER_TARGET_KEY                                          = "parameter_target_key";
		public static final String SPALTE_PAAM_PARAMETER_FILE_ID                                        = "paam_parameter_file_id";
		/**
		 * Same eight-column layout as the default family above, under "parameter_wert_". For
		 * example, SPALTE_PARAMETER_WERT_INTERN_WAHRHEIT holds "parameter_wert_intern_wahrheit".
		 */
		public static final String SPALTE_PARAMETER_WERT_EXTERN_TEXT                                    = "parameter_wert_extern_text";
		public static final String SPALTE_PARAMETER_WERT_EXTERN_ZAHL                                    = "parameter_wert_extern_zahl";
		public static final String SPALTE_PARAMETER_WERT_EXTERN_DEZIMAL                                 = "parameter_wert_extern_dezimal";
		public static final String SPALTE_PARAMETER_WERT_EXTERN_WAHRHEIT                                = "parameter_wert_extern_wahrheit";
		public static final String SPALTE_PARAMETER_WERT_INTERN_TEXT                                    = "parameter_wert_intern_text";
		public static final String SPALTE_PARAMETER_WERT_INTERN_ZAHL                                    = "parameter_wert_intern_zahl";
		public static final String SPALTE_PARAMETER_WERT_INTERN_DEZIMAL                                 = "parameter_wert_intern_dezimal";
		public static final String SPALTE_PARAMETER_WERT_INTERN_WAHRHEIT                                = "parameter_wert_intern_wahrheit";
		public static final String SPALTE_PARAMETER_ZU_KLAEREN_VON_TYP                                  = "parameter_zu_klaeren_von_typ";
		public static final String SPALTE_IS_EXKLUSIV_PARAMETER                                         = "is_exklusiv_parameter";
		/**
		 * Three columns share the "gueltig_" prefix: von, bis and bis_offen. The value
		 * "gueltig_bis" is a prefix of "gueltig_bis_offen", so matching by string prefix alone
		 * would hit both.
		 */
		public static final String SPALTE_GUELTIG_VON                                                   = "gueltig_von";
		public static final String SPALTE_GUELTIG_BIS                                                   = "gueltig_bis";
		public static final String SPALTE_GUELTIG_BIS_OFFEN                                             = "gueltig_bis_offen";
		/**
		 * Starts the "parameter_formel_" columns. Each of them ends in "_id", and the words
		 * between the prefix and "_id" give the matching value kind: default, wert,
		 * lokaler_standard, importierter_wert, intern_nach_extern and extern_nach_intern.
		 */
		public static final String SPALTE_PARAMETER_FORMEL_DEFAULT_ID                                   = "parameter_formel_default_id";
		public static final String SPALTE_PARAMETER_FORMEL_WERT_ID                                      = "parameter_formel_wert_id";
		public static final String SPALTE_PARAMETER_FORMEL_LOKALER_STANDARD_ID                          = "parameter_formel_lokaler_standard_id";
		public static final String SPALTE_PARAMETER_FORMEL_IMPORTIERTER_WERT_ID                         = "parameter_formel_importierter_wert_id";
		public static final String SPALTE_PARAMETER_FORMEL_INTERN_NACH_EXTERN_ID                        = "parameter_formel_intern_nach_extern_id";
		public static final String SPALTE_PARAMETER_FORMEL_EXTERN_NACH_INTERN_ID                        = "parameter_formel_extern_nach_intern_id";
		/**
		 * The three verarbeitungstyp variants here use the same endings as the default,
		 * lokaler_standard and importierter_wert columns: _default, _lokaler_standard and
		 * _importierter_wert.
		 */
		public static final String SPALTE_PARAMETER_VERARBEITUNGSTYP_DEFAULT                            = "parameter_verarbeitungstyp_default";
		public static final String SPALTE_PARAMETER_VERARBEITUNGSTYP_LOKALER_STANDARD                   = "parameter_verarbeitungstyp_lokaler_standard";
		public static final String SPALTE_PARAMETER_VERARBEITUNGSTYP_IMPORTIERTER_WERT                  = "parameter_verarbeitungstyp_importierter_wert";
		/**
		 * The lokaler_standard family has eight columns, with the intern group first. Otherwise it
		 * keeps the same order of text, zahl, dezimal and wahrheit as the other families.
		 */
		public static final String SPALTE_PARAMETER_LOKALER_STANDARD_INTERN_TEXT                        = "parameter_lokaler_standard_intern_text";
		public static final String SPALTE_PARAMETER_LOKALER_STANDARD_INTERN_ZAHL                        = "parameter_lokaler_standard_intern_zahl";
		public static final String SPALTE_PARAMETER_LOKALER_STANDARD_INTERN_DEZIMAL                     = "parameter_lokaler_standard_intern_dezimal";
		public static final String SPALTE_PARAMETER_LOKALER_STANDARD_INTERN_WAHRHEIT                    = "parameter_lokaler_standard_intern_wahrheit";
		public static final String SPALTE_PARAMETER_LOKALER_STANDARD_EXTERN_TEXT                        = "parameter_lokaler_standard_extern_text";
		public static final String SPALTE_PARAMETER_LOKALER_STANDARD_EXTERN_ZAHL                        = "parameter_lokaler_standard_extern_zahl";
		public static final String SPALTE_PARAMETER_LOKALER_STANDARD_EXTERN_DEZIMAL                     = "parameter_lokaler_standard_extern_dezimal";
		public static final String SPALTE_PARAMETER_LOKALER_STANDARD_EXTERN_WAHRHEIT                    = "parameter_lokaler_standard_extern_wahrheit";
		/**
		 * The importierter_wert family puts the extern group first, then intern. This differs from
		 * the lokaler_standard family just above, so code that relies on column order should not
		 * assume one layout for all families.
		 */
		public static final String SPALTE_PARAMETER_IMPORTIERTER_WERT_EXTERN_TEXT                       = "parameter_importierter_wert_extern_text";
		public static final String SPALTE_PARAMETER_IMPORTIERTER_WERT_EXTERN_ZAHL                       = "parameter_importierter_wert_extern_zahl";
		public static final String SPALTE_PARAMETER_IMPORTIERTER_WERT_EXTERN_DEZIMAL                    = "parameter_importierter_wert_extern_dezimal";
		public static final String SPALTE_PARAMETER_IMPORTIERTER_WERT_EXTERN_WAHRHEIT                   = "parameter_importierter_wert_extern_wahrheit";
		public static final String SPALTE_PARAMETER_IMPORTIERTER_WERT_INTERN_TEXT                       = "parameter_importierter_wert_intern_text";
		public static final String SPALTE_PARAMETER_IMPORTIERTER_WERT_INTERN_ZAHL                       = "parameter_importierter_wert_intern_zahl";
		public static final String SPALTE_PARAMETER_IMPORTIERTER_WERT_INTERN_DEZIMAL                    = "parameter_importierter_wert_intern_dezimal";
		public static final String SPALTE_PARAMETER_IMPORTIERTER_WERT_INTERN_WAHRHEIT                   = "parameter_importierter_wert_intern_wahrheit";
		/**
		 * The value is "paam_parameter_vba_macro_type_id", all lower case and split by
		 * underscores, as the naming rule gives.
		 */
		public static final String SPALTE_PAAM_PARAMETER_VBA_MACRO_TYPE_ID                              = "paam_parameter_vba_macro_type_id";
		/**
		 * The verarbeitungstyp variants for hintergrundfarbe and vordergrundfarbe sit next to the
		 * colour value columns that follow.
		 */
		public static final String SPALTE_PARAMETER_VERARBEITUNGSTYP_HINTERGRUNDFARBE                   = "parameter_verarbeitungstyp_hintergrundfarbe";
		public static final String SPALTE_PARAMETER_VERARBEITUNGSTYP_VORDERGRUNDFARBE                   = "parameter_verarbeitungstyp_vordergrundfarbe";
		/**
		 * The colour families have only four columns each, with no intern or extern split. They
		 * also use a different order, text, wahrheit, dezimal and zahl, from the text, zahl,
		 * dezimal and wahrheit order of the other families.
		 */
		public static final String SPALTE_PARAMETER_HINTERGRUNDFARBE_TEXT                               = "parameter_hintergrundfarbe_text";
		public static final String SPALTE_PARAMETER_HINTERGRUNDFARBE_WAHRHEIT                           = "parameter_hintergrundfarbe_wahrheit";
		public static final String SPALTE_PARAMETER_HINTERGRUNDFARBE_DEZIMAL                            = "parameter_hintergrundfarbe_dezimal";
		public static final String SPALTE_PARAMETER_HINTERGRUNDFARBE_ZAHL                               = "parameter_hintergrundfarbe_zahl";
		/**
		 * The vordergrundfarbe columns follow the same four-column layout and order as the
		 * hintergrundfarbe columns above.
		 */
		public static final String SPALTE_PARAMETER_VORDERGRUNDFARBE_TEXT                               = "parameter_vordergrundfarbe_text";
		public static final String SPALTE_PARAMETER_VORDERGRUNDFARBE_WAHRHEIT                           = "parameter_vordergrundfarbe_wahrheit";
		public static final String SPALTE_PARAMETER_VORDERGRUNDFARBE_DEZIMAL                            = "parameter_vordergrundfarbe_dezimal";
		public static final String SPALTE_PARAMETER_VORDERGRUNDFARBE_ZAHL                               = "parameter_vordergrundfarbe_zahl";
		/**
		 * Four more "parameter_formel_" columns ending in "_id", for hintergrundfarbe, minimum,
		 * maximum and vordergrundfarbe. They are not in the same order as the colour and
		 * minimum/maximum blocks around them.
		 */
		public static final String SPALTE_PARAMETER_FORMEL_HINTERGRUNDFARBE_ID                          = "parameter_formel_hintergrundfarbe_id";
		public static final String SPALTE_PARAMETER_FORMEL_MINIMUM_ID                                   = "parameter_formel_minimum_id";
		public static final String SPALTE_PARAMETER_FORMEL_MAXIMUM_ID                                   = "parameter_formel_maximum_id";
		public static final String SPALTE_PARAMETER_FORMEL_VORDERGRUNDFARBE_ID                          = "parameter_formel_vordergrundfarbe_id";
		/**
		 * The verarbeitungstyp variants for minimum and maximum come before the two eight-column
		 * families they relate to by name.
		 */
		public static final String SPALTE_PARAMETER_VERARBEITUNGSTYP_MINIMUM                            = "parameter_verarbeitungstyp_minimum";
		public static final String SPALTE_PARAMETER_VERARBEITUNGSTYP_MAXIMUM                            = "parameter_verarbeitungstyp_maximum";
		/**
		 * The minimum family has eight columns, intern first, in the order text, zahl, dezimal and
		 * wahrheit. Its values follow a regular pattern: "parameter_" + "minimum" + "_" + "intern"
		 * + "_" + "zahl" spells out "parameter_minimum_intern_zahl", the value of
		 * SPALTE_PARAMETER_MINIMUM_INTERN_ZAHL.
		 */
		public static final String SPALTE_PARAMETER_MINIMUM_INTERN_TEXT                                 = "parameter_minimum_intern_text";
		public static final String SPALTE_PARAMETER_MINIMUM_INTERN_ZAHL                                 = "parameter_minimum_intern_zahl";
		public static final String SPALTE_PARAMETER_MINIMUM_INTERN_DEZIMAL                              = "parameter_minimum_intern_dezimal";
		public static final String SPALTE_PARAMETER_MINIMUM_INTERN_WAHRHEIT                             = "parameter_minimum_intern_wahrheit";
		public static final String SPALTE_PARAMETER_MINIMUM_EXTERN_TEXT                                 = "parameter_minimum_extern_text";
		public static final String SPALTE_PARAMETER_MINIMUM_EXTERN_ZAHL                                 = "parameter_minimum_extern_zahl";
		public static final String SPALTE_PARAMETER_MINIMUM_EXTERN_DEZIMAL                              = "parameter_minimum_extern_dezimal";
		public static final String SPALTE_PARAMETER_MINIMUM_EXTERN_WAHRHEIT                             = "parameter_minimum_extern_wahrheit";
		/**
		 * The maximum family mirrors the minimum family column for column, with "maximum" in place
		 * of "minimum". It ends the file with "parameter_maximum_extern_wahrheit".
		 */
		public static final String SPALTE_PARAMETER_MAXIMUM_INTERN_TEXT                                 = "parameter_maximum_intern_text";
		public static final String SPALTE_PARAMETER_MAXIMUM_INTERN_ZAHL                                 = "parameter_maximum_intern_zahl";
		public static final String SPALTE_PARAMETER_MAXIMUM_INTERN_DEZIMAL                              = "parameter_maximum_intern_dezimal";
		public static final String SPALTE_PARAMETER_MAXIMUM_INTERN_WAHRHEIT                             = "parameter_maximum_intern_wahrheit";
		public static final String SPALTE_PARAMETER_MAXIMUM_EXTERN_TEXT                                 = "parameter_maximum_extern_text";
		public static final String SPALTE_PARAMETER_MAXIMUM_EXTERN_ZAHL                                 = "parameter_maximum_extern_zahl";
		public static final String SPALTE_PARAMETER_MAXIMUM_EXTERN_DEZIMAL                              = "parameter_maximum_extern_dezimal";
		/**
		 * The last column constant. Any column added to the table later needs its own constant
		 * here, following the same naming rule.
		 */
		public static final String SPALTE_PARAMETER_MAXIMUM_EXTERN_WAHRHEIT                             = "parameter_maximum_extern_wahrheit";

}
