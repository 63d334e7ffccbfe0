/*
 * Provides the German user interface texts for managing company roles ("Firmenrolle") as static
 * accessors, on top of the text base class it extends. Each accessor hands a fixed German literal
 * and the caller's uebersetzen flag to the inherited translate method, so that literal serves as
 * the lookup key. Some accessors also take a LauncherInterface, ask it to translate a module
 * abbreviation, and insert the result into the translated pattern with String.format. The static
 * accessors do not read the singleton field; they rely only on what the base class offers.
 */
package de.belnevex.emps.fre.util;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.rrm.TranslatorTexteRrm;

/**
 * Holds no state of its own besides the cached instance; every text accessor is static and
 * delegates to the inherited translate method.
 */
public class TranslatorTexteFre extends TranslatorTexteRrm {

	/**
	 * Filled by the first call to createAndGetInstance and reused by every later call.
	 */
	private static TranslatorTexteFre instance;

    /**
     * Private, so createAndGetInstance is the only way to construct the instance; the translator
     * goes straight to the base class.
     */
    private TranslatorTexteFre(Translator translator) {
        super(translator);
    }

    /**
     * Lazy singleton: the translator argument is used only on the first call, while instance is
     * still null. Later calls return that first instance and do not look at their argument, so
     * passing a different translator has no effect.
     */
    public static TranslatorTexteFre createAndGetInstance(Translator translator) {
        if(instance == null) {
            instance = new TranslatorTexteFre(translator);
        }

        return instance;
    }

    /**
     * Template for the accessors below: the German literal is the key, and the flag is passed
     * through unchanged, so each caller decides whether this text is translated.
     */
    public static String ZUWEISBAR_IN(boolean uebersetzen) {
    	return translate("Zuweisbar in", uebersetzen);
    }
    
    /**
     * Differs from ZUWEISBAR_KLEIN only in the capital first letter, which makes the two literals
     * separate keys.
     */
    public static String ZUWEISBAR(boolean uebersetzen) {
    	return translate("Zuweisbar", uebersetzen);
    }
    
    public static String ERP(boolean uebersetzen) {
    	return translate("ERP", uebersetzen);
    }
    
    public static String ZEIGT_AN_WELCHE_PERSONEN_DIESE_FIRMENROLLE_HABEN(boolean uebersetzen) {
    	return translate("Zeigt an, welche Personen diese Firmenrolle haben", uebersetzen);
    }
    
    public static String INITIALISIERT(boolean uebersetzen) {
    	return translate("Initialisiert", uebersetzen);
    }
    
    public static String NAME_DER_FIRMENROLLE(boolean uebersetzen) {
    	return translate("Name der Firmenrolle", uebersetzen);
    }
    
    public static String ERP_ROLLE(boolean uebersetzen) {
    	return translate("ERP-Rolle", uebersetzen);
    }
    
    public static String ANWENDBAR_AUF(boolean uebersetzen) {
    	return translate("Anwendbar auf", uebersetzen);
    }
    
    public static String BITTE_GEBEN_SIE_EINEN_NAMEN_EIN(boolean uebersetzen) {
    	return translate("Bitte geben sie einen Namen ein.", uebersetzen);
    }
    
    public static String DIE_FIRMENROLLE_MIT_DEM_FOLGENDEN_NAMEN_EXISTIERT_BEREITS(boolean uebersetzen) {
    	return translate("Die Firmenrolle mit folgendem Namen existiert bereits:", uebersetzen);
    }
    
    public static String NICHT_ZUWEISBAR(boolean uebersetzen) {
    	return translate("nicht zuweisbar", uebersetzen);
    }
    
    public static String BTTE_WAEHLEN_SIE_EINE_SYSTEMROLLE_AUS(boolean uebersetzen) {
    	return translate("Bitte wählen Sie eine Systemrolle aus.", uebersetzen);
    }
    
    public static String BTTE_WAEHLEN_SIE_EINE_PRIORITAET_AUS(boolean uebersetzen) {
    	return translate("Bitte wählen Sie eine Priorität aus.", uebersetzen);
    }
    
    public static String BTTE_WAEHLEN_SIE_EINE_ERP_ROLLE_AUS_ODER_NEHMEN_SIE_DAS_HAEKCHEN_BEI_DER_ERP_CHECKBOX_WEG(boolean uebersetzen) {
    	// The literal contains html and br markup, and that markup is part of the key passed to
    	// translate, so a translation entry has to match it exactly.
    	return translate("<html>Bitte wählen Sie eine ERP-Rolle aus,<br>oder nehmen Sie das Häkchen bei der ERP-Checkbox weg.</html>", uebersetzen);
    }
    
    public static String WOLLEN_SIE_DIE_FOLGENDE_FIRMENROLLE_WIRKLICH_UNWIEDERUFLICH_LOESCHEN(boolean uebersetzen) {
    	return translate("Wollen Sie die folgende Firmenrolle wirklich unwiderruflich löschen?", uebersetzen);
    }
    
    /**
     * Lower-case variant of ZUWEISBAR; its key is "zuweisbar", not "Zuweisbar".
     */
    public static String ZUWEISBAR_KLEIN(boolean uebersetzen) {
    	return translate("zuweisbar", uebersetzen);
    }
    
    public static String WOLLEN_SIE_DEN_VORGANG_FORTSETZEN_UND_DIE_AENDERUNGEN_UNWIEDERUFLICH_VORNEHMEN(boolean uebersetzen) {
    	return translate("Wollen Sie den Vorgang fortsetzen und die Änderungen unwiderruflich vornehmen?", uebersetzen);
    }
    
    public static String AUSWIRKUNG_DER_LOESCHAKTION(boolean uebersetzen) {
    	return translate("Auswirkung der Löschaktion", uebersetzen);
    }
    
    public static String FOLGENDE_FIRMENROLLE_SOLL_GELOESCHT_WERDEN(boolean uebersetzen) {
    	return translate("Folgende Firmenrolle soll gelöscht werden:", uebersetzen);
    }
    
    public static String BEIM_LOESCHEN_DER_FIRMENROLLE_WERDEN_AUTOMATISCH_FOLGENDE_ELEMENTE_MITGELOESCHT(boolean uebersetzen) {
    	return translate("Beim Löschen der Firmenrolle werden automatisch folgende Elemente mit gelöscht:", uebersetzen);
    }
    
    public static String ANZAHL_DER_BENUTZER_DIE_IHRE_FIRMENROLLE_VERLIEREN(boolean uebersetzen) {
    	return translate("Anzahl der Benutzer die Ihre Firmenrolle verlieren:", uebersetzen);
    }
    
    public static String KOPIE_VON(boolean uebersetzen) {
    	return translate("Kopie von", uebersetzen);
    }
    
    public static String DIE_FIRMENROLLE_KONNTE_NICHT_ERSTELLT_WERDEN(boolean uebersetzen) {
    	return translate("Die Firmenrolle konnte nicht erstellt werden.", uebersetzen);
    }
    
    public static String ES_KOENNEN_MAXIMAL_256_FIRMENROLLEN_VON_EINEM_TYP_ERSTELLT_WERDEN(boolean uebersetzen) {
    	// The figure 256 appears only inside the message text; nothing in this class counts roles
    	// or enforces a limit.
    	return translate("Es können maximal 256 Firmenrollen von einem Typ erstellt werden.", uebersetzen);
    }
    
    public static String FOLGENDER_TYP_HAT_BEREITS_256_FIRMENROLLEN(boolean uebersetzen) {
    	return translate("Folgender Typ hat bereits 256 Firmenrollen", uebersetzen);
    }
    
    public static String DIE_FIRMENROLLE_DIESEN_TYPS_KANN_NICHT_ERSTELLT_WERDEN(boolean uebersetzen) {
    	return translate("Die Firmenrolle diesen Typs kann nicht erstellt werden.", uebersetzen);
    }
    
    public static String NICHT_LOESCHEN(boolean uebersetzen) {
    	return translate("Nicht Löschen", uebersetzen);
    }
    
    public static String GEBEN_SIE_HIER_DEN_NAMEN_DER_ZU_ERSTELLENDEN_FIRMENROLLE_EIN(boolean uebersetzen) {
    	return translate("Geben Sie hier den Namen der zu erstellenden Firmenrolle ein", uebersetzen);
    }
    
    /**
     * Translates the pattern first and then fills it. Because of the explicit indices %1$s and
     * %2$s, a translated pattern may place the two module abbreviations in any order. The second
     * argument is the abbreviation looked up for "MPM".
     */
    public static String FIRMENROLLE_FUER_OGM_PJM_ERSTELLEN(boolean uebersetzen, LauncherInterface launcherInterface) {
    	return String.format(translate("Firmenrolle für %1$s/%2$s erstellen", uebersetzen), launcherInterface.translateModulKuerzel("OGM"), launcherInterface.translateModulKuerzel("MPM"));
    }
    
    public static String FIRMENROLLE_FUER_PERSONEN_ERSTELLEN(boolean uebersetzen) {
    	return translate("Firmenrolle für Personen erstellen", uebersetzen);
    }
    
    public static String UEBER_DIE_SYSTEMROLLE_WERDEN_DIE_RECHTE_DER_FIRMENROLLE_FESTGELEGT(boolean uebersetzen) {
    	return translate("Über die Systemrolle werden die Rechte der Firmenrolle festgelegt", uebersetzen);
    }
    
    public static String TYP_DER_GEWAEHLTEN_SYSTEMROLLE(boolean uebersetzen) {
    	return translate("Typ der gewählten Systemrolle", uebersetzen);
    }
    
    public static String BESTIMMT_OB_DIE_FIRMENROLLE_VERGEBEN_WERDEN_KANN(boolean uebersetzen) {
    	return translate("Bestimmt, ob die Firmenrolle vergeben werden kann", uebersetzen);
    }
    
    public static String BESTIMMT_OB_DIE_FIRMENROLLE_AUS_DEM_ERP_SYSTEM_KOMMT(boolean uebersetzen) {
    	return translate("Bestimmt, ob die Firmenrolle aus dem ERP-System kommt", uebersetzen);
    }
    
    public static String DIE_PRIORITAET_LEGT_DIE_RANGFOLGE_DER_FIRMENROLLE_FEST_JE_KLEINER_DER_WERT_DESTO_HOEHER_IST_DIE_PRIORITAET_DER_FIRMENROLLE(boolean uebersetzen) {
    	// Like the ERP-role message, this key holds html markup and a br tag that splits the text
    	// into two lines.
    	return translate("<html>Die Priorität legt die Rangfolge der Firmenrolle fest.<br>Je kleiner der Wert, desto höher ist die Priorität der Firmenrolle</html>", uebersetzen);
    }
    
    public static String KOPIERT_EINE_FIRMENROLLE_UND_FUEGT_SIE_GLEICHZEITIG_WIEDER_EIN(boolean uebersetzen) {
    	return translate("Kopiert eine Firmenrolle und fügt sie gleichzeitig wieder ein", uebersetzen);
    }
    
    public static String INFO_EINER_FIRMEROLLE(boolean uebersetzen) {
    	return translate("Informationen über eine Firmenrolle", uebersetzen);
    }
    
    /**
     * Here %1s is a minimum width of 1, not an argument index, so the abbreviation is inserted in
     * full. For example, a three-letter result is wider than 1 and gets no padding.
     */
    public static String EMPFAENGER_IM_MSE(boolean uebersetzen, LauncherInterface launcherInterface) {
    	return String.format(translate("Empfänger im %1s", uebersetzen), launcherInterface.translateModulKuerzel("MSE"));
    }
    
    /**
     * Uses the same pattern key as EMPFAENGER_IM_MSE and differs only in the abbreviation looked
     * up, "WFE" instead of "MSE".
     */
    public static String EMPFAENGER_IM_WFE(boolean uebersetzen, LauncherInterface launcherInterface) {
    	return String.format(translate("Empfänger im %1s", uebersetzen), launcherInterface.translateModulKuerzel("WFE"));
    }
    
    /**
     * The literal ends with a colon, so the caller can append the count after it.
     */
    public static String ANZAHL_DER_EMPFAENGEREINTRAEGE_DIE_IM_MSE_GELOESCHT_WERDEN(boolean uebersetzen, LauncherInterface launcherInterface) {
    	return String.format(translate("Anzahl der Empfängereinträge die im %1s gelöscht werden:", uebersetzen), launcherInterface.translateModulKuerzel("MSE"));
    }
    
    /**
     * Shares its pattern key with the MSE variant above; only the module abbreviation passed to
     * String.format changes.
     */
    public static String ANZAHL_DER_EMPFAENGEREINTRAEGE_DIE_IM_WFE_GELOESCHT_WERDEN(boolean uebersetzen, LauncherInterface launcherInterface) {
    	return String.format(translate("Anzahl der Empfängereinträge die im %1s gelöscht werden:", uebersetzen), launcherInterface.translateModulKuerzel("WFE"));
    }
    
    /**
     * The key speaks of exports, not rights. The placeholder receives the abbreviation looked up
     * for "EPE".
     */
    public static String ANZAHL_DER_RECHTE_IM_EXPORT_EDITOR_DIE_GELOESCHT_WERDEN(boolean uebersetzen, LauncherInterface launcherInterface) {
    	return String.format(translate("Anzahl der Exporte im %1s, bei denen diese Firmenrolle gelöscht wird:", uebersetzen), launcherInterface.translateModulKuerzel("EPE"));
    }
    
    public static String DIESE_ROLLE_IST_NIEMANDEM_ZUGEWIESEN(boolean uebersetzen) {
    	return translate("Diese Rolle ist niemandem zugewiesen.", uebersetzen);
    }
    
    /**
     * The literal has no placeholder, so the result of translate is returned directly without a
     * formatting step.
     */
    public static String ANZAHL_DER_RECHTE_AUF_DOKUMENTENKATEGORIEN_DIE_GELOESCHT_WERDEN(boolean uebersetzen, LauncherInterface launcherInterface) {
    	return translate("Anzahl der Firmenrollen auf Dokumentenkategorien, die entfernt werden:", uebersetzen);
    }
    
    /**
     * Follows the same direct-return form as the document-category count above, with its own
     * literal for group nodes.
     */
    public static String ANZAHL_DER_RECHTE_AUF_GRUPPENKNOTEN_DIE_GELOESCHT_WERDEN(boolean uebersetzen, LauncherInterface launcherInterface) {
    	return translate("Anzahl der Firmenrollen auf Gruppenknoten, die entfernt werden:", uebersetzen);
    }
    
}
