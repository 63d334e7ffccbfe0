package de.belnevex.emps.base.ui.paam.parameter.parameterVergleichsanalyse;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.paam.ParameterVergleichenDataCollection;

/**
 * Table model for comparing parameters. Defines the enum of table columns, each with its label
 * and the flags and data keys used for the two compared sides.
 */
public class ParameterVergleichenTableModel extends ListTableModel<ParameterVergleichenDataCollection> {

    /**
     * Declaration order defines ordinal() and values() order. Inserting or reordering constants
     * therefore shifts any index-based use of this enum.
     */
    public enum ParameterVergleichsanalyseColumns {
        /**
         * For ICON, KURZZEICHEN, NAME, NAME_ENG, REFERENZ_FEHLT and VERGLEICHSELEMENT_FEHLT, the
         * same key is passed for both sides. Both sides therefore read one and the same field.
         */
        ICON(TranslatorTextePaam.ICON(true),
                true,
                false,
                true,
                true,
                true,
                null,
                null,
                null,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.ICON,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.ICON
        ),
        /**
         * NUMMER is the only column in this leading group whose keys differ, NUMMER_RE and
         * NUMMER_VE.
         */
        NUMMER(TranslatorTextePaam.NUMMER(true),
                true,
                false,
                true,
                true,
                true,
                null,
                null,
                null,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.NUMMER_RE,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.NUMMER_VE
        ),
        KURZZEICHEN(TranslatorTextePaam.KUERZEL(true),
                true,
                false,
                true,
                true,
                true,
                null,
                null,
                null,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.KURZZEICHEN,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.KURZZEICHEN
        ),
        NAME(TranslatorTextePaam.NAME(true),
                true,
                false,
                true,
                true,
                true,
                null,
                null,
                null,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.NAME,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.NAME
        ),
        /**
         * The English-name column reuses the NAME translation with a fixed " (eng)" suffix. This
         * suffix is not localised.
         */
        NAME_ENG(TranslatorTextePaam.NAME(true) + " (eng)",
                true,
                false,
                true,
                true,
                true,
                null,
                null,
                null,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.NAME_ENG,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.NAME_ENG
        ),
        REFERENZ_FEHLT(TranslatorTextePaam.REFERENZ_FEHLT(true),
                true,
                false,
                true,
                true,
                true,
                null,
                null,
                null,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.REFERENZ_FEHLT,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.REFERENZ_FEHLT
        ),
        /**
         * The key is spelled VERGELICHSELEMENT_FEHLT in ParameterVergleichenDataCollectionKeys. It
         * must be referenced exactly as spelled there, even though the constant and the translator
         * method use a different spelling.
         */
        VERGLEICHSELEMENT_FEHLT(TranslatorTextePaam.VERGLEICHSELEMENT_FEHLT(true),
                true,
                false,
                true,
                true,
                true,
                null,
                null,
                null,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.VERGELICHSELEMENT_FEHLT,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.VERGELICHSELEMENT_FEHLT
        ),
        /**
         * This is the only constant that passes null for both keys. Code that reads referenzKey or
         * vergleichsKey must handle null for this column.
         */
        ENTHAELT_UNTERSCHIEDE(TranslatorTextePaam.ENTHAELT_UNTERSCHIEDE(true),
                true,
                false,
                true,
                true,
                true,
                null,
                null,
                null,
                null,
                null
        ),
        /**
         * The leading group, from ICON through ENTHAELT_UNTERSCHIEDE, passes istRefenzWert=true
         * and istVergleichswert=false. Every constant from here on passes the reverse. No constant
         * sets both flags to true, and none sets both to false.
         */
        PARAMETERTYP(TranslatorTextePaam.PARAMETERTYP(true) + " (A) <=> (B)",
                false,
                true,
                true,
                true,
                false,
                null,
                null,
                null,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.PARAMETERTYP__RE,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.PARAMETERTYP__VE
        ),
        EINHEIT(TranslatorTextePaam.EINHEIT(true) + " (A) <=> (B)",
                false,
                true,
                true,
                true,
                true,
                null,
                null,
                null,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.EINHEIT__RE,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.EINHEIT__VE
        ),
        PARAMETER_ART(TranslatorTextePaam.PARAMETER_ART(true) + " (A) <=> (B)",
                false,
                true,
                true,
                true,
                true,
                null,
                null,
                null,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.PARAMETER_ART__RE,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.PARAMETER_ART__VE
        ),
        /**
         * ZU_KLAEREN_VON is the only column in its group whose referenz side is not marked
         * non-editable.
         */
        ZU_KLAEREN_VON(TranslatorTextePaam.ZU_KLAEREN_VON(true) + " (A) <=> (B)",
                false,
                true,
                true,
                false,
                true,
                null,
                null,
                null,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.ZU_KLAEREN_VON__RE,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.ZU_KLAEREN_VON__VE
        ),
        TEXT_A(TranslatorTextePaam.TEXT_A(true) + " (A) <=> (B)",
                false,
                true,
                true,
                true,
                true,
                null,
                null,
                null,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.TEXT_A__RE,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.TEXT_A__VE
        ),
        TEXT_B(TranslatorTextePaam.TEXT_B(true) + " (A) <=> (B)",
                false,
                true,
                true,
                true,
                true,
                null,
                null,
                null,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.TEXT_B__RE,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.TEXT_B__VE
        ),
        TEXT_C(TranslatorTextePaam.TEXT_C(true) + " (A) <=> (B)",
                false,
                true,
                true,
                true,
                true,
                null,
                null,
                null,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.TEXT_C__RE,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.TEXT_C__VE
        ),
        IS_KUNDENPARAMETER(TranslatorTextePaam.KUNDENPARAMETER(true) + " (A) <=> (B)",
                false,
                true,
                true,
                true,
                true,
                null,
                null,
                null,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.IS_KUNDENPARAMETER__RE,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.IS_KUNDENPARAMETER__VE
        ),
        IS_PARAMETERKLAERUNG_ABB(TranslatorTextePaam.PARAMETERKLAERUNG_ABB(true) + " (A) <=> (B)",
                false,
                true,
                true,
                true,
                true,
                null,
                null,
                null,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.IS_PARAMETERKLAERUNG_ABB__RE,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.IS_PARAMETERKLAERUNG_ABB__VE
        ),
        IS_NICHT_RELEVANTER_PARAMETER(TranslatorTextePaam.NICHT_RELEVANTER_PARAMETER(true) + " (A) <=> (B)",
                false,
                true,
                true,
                true,
                true,
                null,
                null,
                null,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.IS_NICHT_RELEVANTER_PARAMETER__RE,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.IS_NICHT_RELEVANTER_PARAMETER__VE
        ),
        IS_MANUELL(TranslatorTextePaam.MANUELL(true) + " (A) <=> (B)",
                false,
                true,
                true,
                true,
                false,
                null,
                null,
                null,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.IS_MANUELL__RE,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.IS_MANUELL__VE
        ),
        IS_I_D_R_NICHT_MANUELL_ZU_VERAENDERN(TranslatorTextePaam.I_D_R_NICHT_ZU_VERAENDERN(true) + " (A) <=> (B)",
                false,
                true,
                true,
                true,
                false,
                null,
                null,
                null,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.IS_I_D_R_NICHT_MANUELL_ZU_VERAENDERN__RE,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.IS_I_D_R_NICHT_MANUELL_ZU_VERAENDERN__VE
        ),
        IS_LEICHT_AUTOMATISIERBAR(TranslatorTextePaam.LEICHT_AUTOMATISIERBAR(true) + " (A) <=> (B)",
                false,
                true,
                true,
                true,
                false,
                null,
                null,
                null,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.IS_LEICHT_AUTOMATISIERBAR__RE,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.IS_LEICHT_AUTOMATISIERBAR__VE
        ),
        /**
         * This is the only plain attribute column that passes false for both non-editable flags
         * while still showing when both sides are empty.
         */
        IS_LEISTUNGSDATEN_UND_DATENUEBERNAHME(TranslatorTextePaam.LEISTUNGSDATEN_UND_DATENUEBERNAHME(true) + " (A) <=> (B)",
                false,
                true,
                true,
                false,
                false,
                null,
                null,
                null,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.IS_LEISTUNGSDATEN_UND_DATENUEBERNAHME__RE,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.IS_LEISTUNGSDATEN_UND_DATENUEBERNAHME__VE
        ),
        IS_IGNORIEREN_BEI_AUSWAHLLISTEN(TranslatorTextePaam.IGNORIEREN_BEI_AUSWAHLLISTEN(true) + " (A) <=> (B)",
                false,
                true,
                true,
                true,
                true,
                null,
                null,
                null,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.IS_IGNORIEREN_BEI_AUSWAHLLISTEN__RE,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.IS_IGNORIEREN_BEI_AUSWAHLLISTEN__VE
        ),
        IS_OHNE_WERT(TranslatorTextePaam.OHNE_WERT(true) + " (A) <=> (B)",
                false,
                true,
                true,
                true,
                false,
                null,
                null,
                null,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.IS_OHNE_WERT__RE,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.IS_OHNE_WERT__VE
        ),
        IS_IGNORIEREN_BEI_SUMMENFUNKTION(TranslatorTextePaam.IGNORIEREN_BEI_SUMMENFUNKTION(true) + " (A) <=> (B)",
                false,
                true,
                true,
                true,
                true,
                null,
                null,
                null,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.IS_IGNORIEREN_BEI_SUMMENFUNKTION__RE,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.IS_IGNORIEREN_BEI_SUMMENFUNKTION__VE
        ),
        /**
         * From FILE through ASSIGN_WITH, TARGET_KEY and similar columns, the translator methods
         * take no argument, unlike the boolean-argument methods used for the other titles.
         */
        FILE(TranslatorTextePaam.FILE() + " (A) <=> (B)",
                false,
                true,
                true,
                true,
                false,
                null,
                null,
                null,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.FILE__RE,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.FILE__VE
        ),
        SEQUENCE(TranslatorTextePaam.SEQUENZ() + " (A) <=> (B)",
                false,
                true,
                true,
                true,
                false,
                null,
                null,
                null,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.SEQUENCE__RE,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.SEQUENCE__VE
        ),
        KEY(TranslatorTextePaam.KEY() + " (A) <=> (B)",
                false,
                true,
                true,
                true,
                false,
                null,
                null,
                null,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.KEY__RE,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.KEY__VE
        ),
        POSTFIX(TranslatorTextePaam.POSTFIX() + " (A) <=> (B)",
                false,
                true,
                true,
                true,
                false,
                null,
                null,
                null,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.POSTFIX__RE,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.POSTFIX__VE
        ),
        VBA_MACRO_TYPE(TranslatorTextePaam.VBA_MACRO_TYPE() + " (A) <=> (B)",
                false,
                true,
                true,
                true,
                false,
                null,
                null,
                null,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.VBA_MACRO_TYPE__RE,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.VBA_MACRO_TYPE__VE
        ),
        SEQUENCE_PREFIX(TranslatorTextePaam.SEQUENZ_PRAEFIX() + " (A) <=> (B)",
                false,
                true,
                true,
                true,
                false,
                null,
                null,
                null,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.SEQUENCE_PREFIX__RE,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.SEQUENCE_PREFIX__VE
        ),
        SEQUENCE_POSTFIX(TranslatorTextePaam.SEQUENZ_POSTFIX() + " (A) <=> (B)",
                false,
                true,
                true,
                true,
                false,
                null,
                null,
                null,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.SEQUENCE_POSTFIX__RE,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.SEQUENCE_POSTFIX__VE
        ),
        SECTION_START(TranslatorTextePaam.SECTION_START() + " (A) <=> (B)",
                false,
                true,
                true,
                true,
                false,
                null,
                null,
                null,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.SECTION_START__RE,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.SECTION_START__VE
        ),
        SECTION_END(TranslatorTextePaam.SECTION_END() + " (A) <=> (B)",
                false,
                true,
                true,
                true,
                false,
                null,
                null,
                null,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.SECTION_END__RE,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.SECTION_END__VE
        ),
        ASSIGN_WITH(TranslatorTextePaam.ASSIGN_WITH() + " (A) <=> (B)",
                false,
                true,
                true,
                true,
                false,
                null,
                null,
                null,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.ASSIGN_WITH__RE,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.ASSIGN_WITH__VE
        ),
        DEACTIVATE_WITH(TranslatorTextePaam.ACTIVATE_DEACTIV__WITH() + " (A) <=> (B)",
                false,
                true,
                true,
                true,
                false,
                null,
                null,
                null,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.DEACTIVATE_WITH__RE,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.DEACTIVATE_WITH__VE
        ),
        TARGET_KEY(TranslatorTextePaam.TARGET_KEY() + " (A) <=> (B)",
                false,
                true,
                true,
                true,
                false,
                null,
                null,
                null,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.TARGET_KEY__RE,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.TARGET_KEY__VE
        ),
        FORMEL_INTERN_NACH_EXTERN(TranslatorTextePaam.FORMEL_8INTERN_NACH_EXTERN9(true) + " (A) <=> (B)",
                false,
                true,
                true,
                true,
                false,
                null,
                null,
                null,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.FORMEL_INTERN_NACH_EXTERN__RE,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.FORMEL_INTERN_NACH_EXTERN__VE
        ),
        FORMEL_EXTERN_NACH_INTERN(TranslatorTextePaam.FORMEL_8EXTERN_NACH_INTERN9(true) + " (A) <=> (B)",
                false,
                true,
                true,
                true,
                false,
                null,
                null,
                null,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.FORMEL_EXTERN_NACH_INTERN__RE,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.FORMEL_EXTERN_NACH_INTERN__VE
        ),
        VERARBEITUNGSTYP(TranslatorTextePaam.VERARBEITUNGSTYP(true) + " (A) <=> (B)",
                false,
                true,
                true,
                true,
                true,
                null,
                null,
                null,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.VERARBEITUNGSTYP__RE,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.VERARBEITUNGSTYP__VE
        ),
        FORMEL_WERT(TranslatorTextePaam.FORMEL_8WERT9(true) + " (A) <=> (B)",
                false,
                true,
                true,
                true,
                true,
                null,
                null,
                null,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.FORMEL_WERT__RE,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.FORMEL_WERT__VE
        ),
        AUSWAHLLISTE(TranslatorTextePaam.AUSWAHLLISTE(true) + " (A) <=> (B)",
                false,
                true,
                true,
                true,
                true,
                null,
                null,
                null,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.AUSWAHLLISTE__RE,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.AUSWAHLLISTE__VE
        ),

        /**
         * From COMMENT onward, anzeigenWennBeideSpaltenLeerSind is false for every constant. All
         * constants before COMMENT pass true. Moving a constant across this boundary changes
         * whether it appears when both sides are empty.
         */
        COMMENT(TranslatorTextePaam.COMMENT() + " (A) <=> (B)",
                false,
                true,
                false,
                true,
                false,
                null,
                null,
                null,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.COMMENT__RE,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.COMMENT__VE
        ),

        IS_COMMENT_PFLICHTLESEN(TranslatorTextePaam.PFLICHTLESEN(true) + " (A) <=> (B)",
                false,
                true,
                false,
                true,
                false,
                null,
                null,
                null,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.IS_COMMENT_PFLICHTLESEN__RE,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.IS_COMMENT_PFLICHTLESEN__VE
        ),

        LIMITATION(TranslatorTextePaam.LIMITATION() + " (A) <=> (B)",
                false,
                true,
                false,
                true,
                false,
                null,
                null,
                null,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.LIMITATION__RE,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.LIMITATION__VE
        ),
        MINIMUM_EXTERN(TranslatorTextePaam.MINIMUM_8EXTERN9(true) + " (A) <=> (B)",
                false,
                true,
                false,
                true,
                false,
                null,
                null,
                null,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.MINIMUM_EXTERN__RE,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.MINIMUM_EXTERN__VE
        ),
        MINIMUM_INTERN(TranslatorTextePaam.MINIMUM_8INTERN9(true) + " (A) <=> (B)",
                false,
                true,
                false,
                true,
                false,
                null,
                null,
                null,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.MINIMUM_INTERN__RE,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.MINIMUM_INTERN__VE
        ),
        FORMEL_MINIMUM(TranslatorTextePaam.FORMEL_8MINIMUM9(true) + " (A) <=> (B)",
                false,
                true,
                false,
                true,
                false,
                null,
                null,
                null,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.FORMEL_MINIMUM__RE,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.FORMEL_MINIMUM__VE
        ),
        MAXIMUM_EXTERN(TranslatorTextePaam.MAXIMUM_8EXTERN9(true) + " (A) <=> (B)",
                false,
                true,
                false,
                true,
                false,
                null,
                null,
                null,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.MAXIMUM_EXTERN__RE,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.MAXIMUM_EXTERN__VE
        ),
        MAXIMUM_INTERN(TranslatorTextePaam.MAXIMUM_8INTERN9(true) + " (A) <=> (B)",
                false,
                true,
                false,
                true,
                false,
                null,
                null,
                null,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.MAXIMUM_INTERN__RE,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.MAXIMUM_INTERN__VE
        ),
        FORMEL_MAXIMUM(TranslatorTextePaam.FORMEL_8MAXIMUM9(true) + " (A) <=> (B)",
                false,
                true,
                false,
                true,
                false,
                null,
                null,
                null,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.FORMEL_MAXIMUM__RE,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.FORMEL_MAXIMUM__VE
        ),
        LOKALER_STANDARD_EXTERN(TranslatorTextePaam.LOKALER_STANDARD_8EXTERN9(true) + " (A) <=> (B)",
                false,
                true,
                false,
                true,
                false,
                null,
                null,
                null,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.LOKALER_STANDARD_EXTERN__RE,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.LOKALER_STANDARD_EXTERN__VE
        ),
        LOKALER_STANDARD_INTERN(TranslatorTextePaam.LOKALER_STANDARD_8INTERN9(true) + " (A) <=> (B)",
                false,
                true,
                false,
                true,
                false,
                null,
                null,
                null,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.LOKALER_STANDARD_INTERN__RE,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.LOKALER_STANDARD_INTERN__VE
        ),
        FORMEL_LOKALER_STANDARD(TranslatorTextePaam.FORMEL_8LOKALER_STANDARD9(true) + " (A) <=> (B)",
                false,
                true,
                false,
                true,
                false,
                null,
                null,
                null,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.FORMEL_LOKALER_STANDARD__RE,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.FORMEL_LOKALER_STANDARD__VE
        ),
        DEFAULT_EXTERN(TranslatorTextePaam.DEFAULT_8EXTERN9(true) + " (A) <=> (B)",
                false,
                true,
                false,
                true,
                false,
                null,
                null,
                null,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.DEFAULT_EXTERN__RE,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.DEFAULT_EXTERN__VE
        ),
        DEFAULT_INTERN(TranslatorTextePaam.DEFAULT_8INTERN9(true) + " (A) <=> (B)",
                false,
                true,
                false,
                true,
                false,
                null,
                null,
                null,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.DEFAULT_INTERN__RE,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.DEFAULT_INTERN__VE
        ),
        FORMEL_DEFAULT(TranslatorTextePaam.FORMEL_8DEFAULT9(true) + " (A) <=> (B)",
                false,
                true,
                false,
                true,
                false,
                null,
                null,
                null,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.FORMEL_DEFAULT__RE,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.FORMEL_DEFAULT__VE
        ),
        LOKALER_STANDARD_ZUSATZWERT(TranslatorTextePaam.LOKALER_STANDARD_ZUSATZWERT(true) + " (A) <=> (B)",
                false,
                true,
                false,
                true,
                false,
                null,
                null,
                null,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.LOKALER_STANDARD_ZUSATZWERT__RE,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.LOKALER_STANDARD_ZUSATZWERT__VE
        ),
        DEFAULT_ZUSATZWERT(TranslatorTextePaam.DEFAULT_ZUSATZWERT(true) + " (A) <=> (B)",
                false,
                true,
                false,
                true,
                false,
                null,
                null,
                null,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.DEFAULT_ZUSATZWERT__RE,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.DEFAULT_ZUSATZWERT__VE
        ),
        /**
         * KUNDENSPETIFISCHER_NAME, ZUSATZWERT, WERT_EXTERN and WERT_INTERN pass false for
         * istReferenzNonEditable and true for istVergleichswertNonEditable.
         */
        KUNDENSPETIFISCHER_NAME(TranslatorTextePaam.KUNDENSPEZIFISCHER_NAME(true) + " (A) <=> (B)",
                false,
                true,
                false,
                false,
                true,
                null,
                null,
                null,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.KUNDENSPETIFISCHER_NAME__RE,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.KUNDENSPETIFISCHER_NAME__VE
        ),
        ZUSATZWERT(TranslatorTextePaam.ZUSATZWERT(true) + " (A) <=> (B)",
                false,
                true,
                false,
                false,
                true,
                null,
                null,
                null,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.ZUSATZWERT__RE,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.ZUSATZWERT__VE
        ),
        WERT_EXTERN(TranslatorTextePaam.WERT_8EXTERN9(true) + " (A) <=> (B)",
                false,
                true,
                false,
                false,
                true,
                null,
                null,
                null,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.WERT_EXTERN__RE,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.WERT_EXTERN__VE
        ),
        WERT_INTERN(TranslatorTextePaam.WERT_8INTERN9(true) + " (A) <=> (B)",
                false,
                true,
                false,
                false,
                true,
                null,
                null,
                null,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.WERT_INTERN__RE,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.WERT_INTERN__VE
        ),


        /**
         * From here on, the "=>" columns compare two different attributes. referenzKey comes from
         * one attribute's __RE key and vergleichsKey from another attribute's __VE key. For
         * example, this column reads LOKALER_STANDARD_EXTERN__RE against DEFAULT_EXTERN__VE. The
         * title must name the same two attributes, in the same (A) then (B) order as the keys.
         * Otherwise the header will describe different data from what the cells show. Each pair is
         * listed in both directions, as in the next constants: A=>B and B=>A. Removing one
         * direction leaves that comparison available in only one orientation.
         */
        LOKALER_STANDARD_EXTERN_2_DEFAULT_EXTERN(TranslatorTextePaam.LOKALER_STANDARD_8EXTERN9(true) + " (A) => " + TranslatorTextePaam.DEFAULT_8EXTERN9(true) + " (B)",
                false,
                true,
                false,
                true,
                false,
                null,
                null,
                null,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.LOKALER_STANDARD_EXTERN__RE,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.DEFAULT_EXTERN__VE
        ),
        LOKALER_STANDARD_INTERN_2_DEFAULT_INTERN(TranslatorTextePaam.LOKALER_STANDARD_8INTERN9(true) + " (A) => " + TranslatorTextePaam.DEFAULT_8INTERN9(true) + " (B)",
                false,
                true,
                false,
                true,
                false,
                null,
                null,
                null,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.LOKALER_STANDARD_INTERN__RE,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.DEFAULT_INTERN__VE
        ),

        DEFAULT_EXTERN_2_LOKALER_STANDARD_EXTERN(TranslatorTextePaam.DEFAULT_8EXTERN9(true) + " (A) => " + TranslatorTextePaam.LOKALER_STANDARD_8EXTERN9(true) + " (B)",
                false,
                true,
                false,
                true,
                false,
                null,
                null,
                null,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.DEFAULT_EXTERN__RE,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.LOKALER_STANDARD_EXTERN__VE
        ),
        DEFAULT_INTERN_2_LOKALER_STANDARD_INTERN(TranslatorTextePaam.DEFAULT_8INTERN9(true) + " (A) => " + TranslatorTextePaam.LOKALER_STANDARD_8INTERN9(true) + " (B)",
                false,
                true,
                false,
                true,
                false,
                null,
                null,
                null,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.DEFAULT_INTERN__RE,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.LOKALER_STANDARD_INTERN__VE
        ),


        /**
         * The title names WERT (B), and the key is WERT_EXTERN__VE, despite the DEFAULT in the
         * constant name. The title and the keys agree with each other, and it is they, not the
         * constant name, that decide what is shown.
         */
        IMPORTIERTER_WERT_EXTERN_2_DEFAULT_EXTERN(TranslatorTextePaam.IMPORTIERTER_WERT_8EXTERN9(true) + " (A) => " + TranslatorTextePaam.WERT_8EXTERN9(true) + " (B)",
                false,
                true,
                false,
                true,
                false,
                null,
                null,
                null,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.IMPORTIERTER_WERT_EXTERN__RE,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.WERT_EXTERN__VE
        ),
        /**
         * Like the external variant above, the title and the key use WERT_INTERN, not DEFAULT.
         */
        IMPORTIERTER_WERT_INTERN_2_DEFAULT_INTERN(TranslatorTextePaam.IMPORTIERTER_WERT_8INTERN9(true) + " (A) => " + TranslatorTextePaam.WERT_8INTERN9(true) + " (B)",
                false,
                true,
                false,
                true,
                false,
                null,
                null,
                null,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.IMPORTIERTER_WERT_INTERN__RE,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.WERT_INTERN__VE
        ),

        DEFAULT_EXTERN_2_IMPORTIERTER_WERT_EXTERN(TranslatorTextePaam.DEFAULT_8EXTERN9(true) + " (A) => " + TranslatorTextePaam.IMPORTIERTER_WERT_8EXTERN9(true) + " (B)",
                false,
                true,
                false,
                true,
                false,
                null,
                null,
                null,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.DEFAULT_EXTERN__RE,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.IMPORTIERTER_WERT_EXTERN__VE
        ),
        DEFAULT_INTERN_2_IMPORTIERTER_WERT_INTERN(TranslatorTextePaam.DEFAULT_8INTERN9(true) + " (A) => " + TranslatorTextePaam.IMPORTIERTER_WERT_8INTERN9(true) + " (B)",
                false,
                true,
                false,
                true,
                false,
                null,
                null,
                null,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.DEFAULT_INTERN__RE,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.IMPORTIERTER_WERT_INTERN__VE
        ),


        IMPORTIERTER_WERT_EXTERN_2_LOKALER_STANDARD_EXTERN(TranslatorTextePaam.IMPORTIERTER_WERT_8EXTERN9(true) + " (A) => "
                + TranslatorTextePaam.LOKALER_STANDARD_8EXTERN9(true) + " (B)",
                false,
                true,
                false,
                true,
                false,
                null,
                null,
                null,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.IMPORTIERTER_WERT_EXTERN__RE,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.LOKALER_STANDARD_EXTERN__VE
        ),

        IMPORTIERTER_WERT_INTERN_2_LOKALER_STANDARD_INTERN(TranslatorTextePaam.IMPORTIERTER_WERT_8INTERN9(true) + " (A) => "
                + TranslatorTextePaam.LOKALER_STANDARD_8INTERN9(true) + " (B)",
                false,
                true,
                false,
                true,
                false,
                null,
                null,
                null,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.IMPORTIERTER_WERT_INTERN__RE,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.LOKALER_STANDARD_INTERN__VE
        ),


        LOKALER_STANDARD_EXTERN_2_IMPORTIERTER_WERT_EXTERN(TranslatorTextePaam.LOKALER_STANDARD_8EXTERN9(true) + " (A) => "
                + TranslatorTextePaam.IMPORTIERTER_WERT_8EXTERN9(true) + " (B)",
                false,
                true,
                false,
                true,
                false,
                null,
                null,
                null,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.LOKALER_STANDARD_EXTERN__RE,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.IMPORTIERTER_WERT_EXTERN__VE
        ),

        LOKALER_STANDARD_INTERN_2_IMPORTIERTER_WERT_INTERN(TranslatorTextePaam.LOKALER_STANDARD_8INTERN9(true) + " (A) => "
                + TranslatorTextePaam.IMPORTIERTER_WERT_8INTERN9(true) + " (B)",
                false,
                true,
                false,
                true,
                false,
                null,
                null,
                null,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.LOKALER_STANDARD_INTERN__RE,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.IMPORTIERTER_WERT_INTERN__VE
        ),


        /**
         * These imported-to-value columns differ from the imported-to-default columns above. They
         * pass true for istVergleichswertNonEditable and false for istReferenzNonEditable.
         */
        IMPORTIERTER_WERT_EXTERN_2_WERT_EXTERN(TranslatorTextePaam.IMPORTIERTER_WERT_8EXTERN9(true) + " (A) => "
                + TranslatorTextePaam.WERT_8EXTERN9(true) + " (B)",
                false,
                true,
                false,
                false,
                true,
                null,
                null,
                null,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.IMPORTIERTER_WERT_EXTERN__RE,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.WERT_EXTERN__VE
        ),

        IMPORTIERTER_WERT_INTERN_2_WERT_INTERN(TranslatorTextePaam.IMPORTIERTER_WERT_8INTERN9(true) + " (A) => "
                + TranslatorTextePaam.WERT_8INTERN9(true) + " (B)",
                false,
                true,
                false,
                false,
                true,
                null,
                null,
                null,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.IMPORTIERTER_WERT_INTERN__RE,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.WERT_INTERN__VE
        ),


        WERT_EXTERN_2_IMPORTIERTER_WERT_EXTERN(TranslatorTextePaam.WERT_8EXTERN9(true) + " (A) => "
                + TranslatorTextePaam.IMPORTIERTER_WERT_8EXTERN9(true) + " (B)",
                false,
                true,
                false,
                false,
                true,
                null,
                null,
                null,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.WERT_EXTERN__RE,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.IMPORTIERTER_WERT_EXTERN__VE
        ),

        WERT_INTERN_2_IMPORTIERTER_WERT_INTERN(TranslatorTextePaam.WERT_8INTERN9(true) + " (A) => "
                + TranslatorTextePaam.IMPORTIERTER_WERT_8INTERN9(true) + " (B)",
                false,
                true,
                false,
                false,
                true,
                null,
                null,
                null,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.WERT_INTERN__RE,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.IMPORTIERTER_WERT_INTERN__VE
        ),


        /**
         * From here to the end, each constant passes true for istGeheimhaltungssachverhalt. These
         * are the only constants that do; all others pass null. Each of them pairs an __RE key of
         * one attribute with a __VE key of another, in the same way as the "=>" columns above.
         * Their title is built the same way as the plain value columns, so only the enum name and
         * this flag tell them apart. All three flags after the column-kind pair are false here,
         * unlike every other constant. So these columns are hidden when both sides are empty, and
         * neither side is marked non-editable.
         */
        KUNDENANSICHT_WERT_EXTERN_2_SYSTEMANSICHT_LOKALER_STANDARD_EXTERN(TranslatorTextePaam.WERT_8EXTERN9(true) + " (A) => "
                + TranslatorTextePaam.LOKALER_STANDARD_8EXTERN9(true) + " (B)",
                false,
                true,
                false,
                false,
                false,
                null,
                null,
                true,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.WERT_EXTERN__RE,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.LOKALER_STANDARD_EXTERN__VE
        ),

        KUNDENANSICHT_WERT_INTERN_2_SYSTEMANSICHT_LOKALER_STANDARD_INTERN(TranslatorTextePaam.WERT_8INTERN9(true) + " (A) => "
                + TranslatorTextePaam.LOKALER_STANDARD_8INTERN9(true) + " (B)",
                false,
                true,
                false,
                false,
                false,
                null,
                null,
                true,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.WERT_INTERN__RE,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.LOKALER_STANDARD_INTERN__VE
        ),


        /**
         * This is the reverse direction of the preceding confidential pair. Keep both directions
         * in step when editing either one.
         */
        SYSTEMANSICHT_LOKALER_STANDARD_EXTERN_2_KUNDENANSICHT_WERT_EXTERN(TranslatorTextePaam.LOKALER_STANDARD_8EXTERN9(true) + " (A) => "
                + TranslatorTextePaam.WERT_8EXTERN9(true) + " (B)",
                false,
                true,
                false,
                false,
                false,
                null,
                null,
                true,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.LOKALER_STANDARD_EXTERN__RE,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.WERT_EXTERN__VE
        ),

        SYSTEMANSICHT_LOKALER_STANDARD_INTERN_2_KUNDENANSICHT_WERT_INTERN(TranslatorTextePaam.LOKALER_STANDARD_8INTERN9(true) + " (A) => "
                + TranslatorTextePaam.WERT_8INTERN9(true) + " (B)",
                false,
                true,
                false,
                false,
                false,
                null,
                null,
                true,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.LOKALER_STANDARD_INTERN__RE,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.WERT_INTERN__VE
        ),

        /**
         * These are the same confidential pattern as above, using default values on the system
         * side instead of local standard values.
         */
        KUNDENANSICHT_WERT_EXTERN_2_SYSTEMANSICHT_DEFAULT_EXTERN(TranslatorTextePaam.WERT_8EXTERN9(true) + " (A) => "
                + TranslatorTextePaam.DEFAULT_8EXTERN9(true) + " (B)",
                false,
                true,
                false,
                false,
                false,
                null,
                null,
                true,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.WERT_EXTERN__RE,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.DEFAULT_EXTERN__VE
        ),

        KUNDENANSICHT_WERT_INTERN_2_SYSTEMANSICHT_DEFAULT_INTERN(TranslatorTextePaam.WERT_8INTERN9(true) + " (A) => "
                + TranslatorTextePaam.DEFAULT_8INTERN9(true) + " (B)",
                false,
                true,
                false,
                false,
                false,
                null,
                null,
                true,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.WERT_INTERN__RE,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.DEFAULT_INTERN__VE
        ),


        /**
         * This is the reverse direction of the preceding pair. The referenz side reads the default
         * key, and the vergleichs side reads the value key.
         */
        SYSTEMANSICHT_DEFAULT_EXTERN_2_KUNDENANSICHT_WERT_EXTERN(TranslatorTextePaam.DEFAULT_8EXTERN9(true) + " (A) => "
                + TranslatorTextePaam.WERT_8EXTERN9(true) + " (B)",
                false,
                true,
                false,
                false,
                false,
                null,
                null,
                true,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.DEFAULT_EXTERN__RE,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.WERT_EXTERN__VE
        ),

        SYSTEMANSICHT_DEFAULT_INTERN_2_KUNDENANSICHT_WERT_INTERN(TranslatorTextePaam.DEFAULT_8INTERN9(true) + " (A) => "
                + TranslatorTextePaam.WERT_8INTERN9(true) + " (B)",
                false,
                true,
                false,
                false,
                false,
                null,
                null,
                true,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.DEFAULT_INTERN__RE,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys.WERT_INTERN__VE
        );

        /**
         * The title is computed once, when the enum class initialises, from the translator texts
         * available at that moment. Later changes to those texts are not reflected here.
         */
        private final String titel;
        private final boolean istRefenzWert;
        private final boolean istVergleichswert;
        private final boolean anzeigenWennBeideSpaltenLeerSind;
        /**
         * The two non-editable flags are set per side and vary independently. For example,
         * ZU_KLAEREN_VON passes false for the referenz side and true for the vergleichs side.
         * IS_MANUELL passes true and false.
         */
        private final boolean istReferenzNonEditable;
        /**
         * istVergleichswertNonEditable is true for the leading group and for the plain attribute
         * columns marked true in the fifth position. Among the "=>" columns, only the
         * value-to-imported-value pairs set it.
         */
        private final boolean istVergleichswertNonEditable;
        /**
         * Every constant passes null for referenzWert. This field never holds a value set by the
         * shown constants.
         */
        private final Object referenzWert;
        /**
         * Every constant passes null for vergleichsWert, as it does for referenzWert.
         */
        private final Object vergleichsWert;

        // null where the column is not confidential
        private final Boolean istGeheimhaltungssachverhalt;

        /**
         * This is taken from an __RE key for every constant except the leading identity columns,
         * which use shared keys, and ENTHAELT_UNTERSCHIEDE, which passes null.
         */
        private final ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys referenzKey;

        /**
         * This is taken from a __VE key with the same exceptions. In a "=>" column it can belong
         * to a different attribute than referenzKey.
         */
        private final ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys vergleichsKey;

        /**
         * Arguments are positional, so their order is a contract for every constant above: title,
         * the two column-kind flags, the show-when-both-empty flag, the two non-editable flags,
         * two preset values, the confidentiality marker, and then the two data keys. Every
         * constant passes eleven arguments. Swapping two neighbouring booleans still compiles and
         * silently changes behaviour, so check any edit against this order.
         */
        ParameterVergleichsanalyseColumns(String titel,
                boolean istRefenzWert,
                boolean istVergleichswert,
                boolean anzeigenWennBeideSpaltenLeerSind,
                boolean istReferenzNonEditable,
                boolean istVergleichswertNonEditable,
                Object referenzWert,
                Object vergleichsWert,
                Boolean istGeheimhaltungssachverhalt,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys referenzKey,
                ParameterVergleichenDataCollection.ParameterVergleichenDataCollectionKeys vergleichsKey
        ) {
            // The constructor only stores its arguments. It performs no validation, so null keys
            // and any combination of flags are accepted as given.
            this.titel = titel;
            this.istRefenzWert = istRefenzWert;
            this.istVergleichswert = istVergleichswert;
            this.anzeigenWennBeideSpaltenLeerSind = anzeigenWennBeideSpaltenLeerSind;
            this.istReferenzNonEditable = istReferenzNonEditable;
            this.istVergleichswertNonEditable = istVergleichswertNonEditable;
            this.referenzWert = referenzWert;
            this.vergleichsWert = vergleichsWert;
            this.istGeheimhaltungssachverhalt = istGeheimhaltungssachverhalt;
            this.referenzKey = referenzKey;
            this.vergleichsKey = vergleichsKey;
        }

    }


}
