/*
 * Supplies the texts as static methods over the inherited static translate, each passing its fixed
 * German text and the caller's uebersetzen flag. createAndGetInstance builds a single instance
 * lazily from the first Translator it is given. Methods that embed a module name get that name
 * from their LauncherInterface argument and insert it into the translated pattern with
 * String.format. A translated pattern must therefore keep placeholders that match the arguments
 * supplied.
 */
package de.belnevex.emps.sre.util;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.rrm.TranslatorTexteRrm;

public class TranslatorTexteSre extends TranslatorTexteRrm {

	/**
	 * Holds the one instance; it stays null until createAndGetInstance first runs.
	 */
	private static TranslatorTexteSre instance;

	/**
	 * The constructor is private, so createAndGetInstance is the only way to build an instance;
	 * the translator goes straight to TranslatorTexteRrm.
	 */
	private TranslatorTexteSre(final Translator translator) {
		super(translator);
	}

	/**
	 * The first call decides the translator. Later calls return that same instance and ignore
	 * their argument, even when it is a different Translator.
	 */
	public static TranslatorTexteSre createAndGetInstance(final Translator translator) {
		if (instance == null) {
			instance = new TranslatorTexteSre(translator);
		}
		return instance;
	}

	/**
	 * Like every plain text method here, this returns translate of its German text and passes the
	 * caller's flag through unchanged.
	 */
	public static String STRUKTURELEMENTROLLEN(final boolean uebersetzen) {
		return translate("Strukturelementrollen", uebersetzen);
	}

	public static String ART_DER_SYSTEMROLLE(final boolean uebersetzen) {
		return translate("Art der Systemrolle", uebersetzen);
	}

	public static String KEINE_VERERBUNG(final boolean uebersetzen) {
		return translate("Keine Vererbung", uebersetzen);
	}

	public static String TEILVERERBUNG(final boolean uebersetzen) {
		return translate("Teilvererbung", uebersetzen);
	}

	public static String GESAMTVERERBUNG(final boolean uebersetzen) {
		return translate("Gesamtvererbung", uebersetzen);
	}

	public static String KEIN_RECHT(final boolean uebersetzen) {
		return translate("Kein Recht", uebersetzen);
	}

	public static String LESERECHT_KEIN_AUSFUEHRRECHT(final boolean uebersetzen) {
		return translate("Leserecht/kein Ausführrecht", uebersetzen);
	}

	public static String LESERECHT_AUSFUEHRRECHT(final boolean uebersetzen) {
		return translate("Leserecht/Ausführrecht", uebersetzen);
	}

	public static String SCHREIBRECHT_AUSFUEHRRECHT(final boolean uebersetzen) {
		return translate("Schreibrecht/Ausführrecht", uebersetzen);
	}

	/**
	 * Neue Systemrolle
	 */

	public static String NEUE_SYSTEMROLLE_ERSTELLEN(final boolean uebersetzen) {
		return translate("Neue Systemrolle erstellen", uebersetzen);
	}

	public static String ERSTELLT_EINE_KOPIE_VON_EINER_MARKIERTEN_SYSTEMROLLE(final boolean uebersetzen) {
		return translate("Erstellt eine Kopie von einer markierten Systemrolle", uebersetzen);
	}

	public static String LOESCHEN_EINER_MARKIERTEN_SYSTEMROLLE(final boolean uebersetzen) {
		return translate("Löschen einer markierten Systemrolle", uebersetzen);
	}

	public static String RECHTE_VERGEBEN(final boolean uebersetzen) {
		return translate("Rechte vergeben", uebersetzen);
	}

	public static String EINZELSPERRE(final boolean uebersetzen) {
		return translate("Einzelsperre", uebersetzen);
	}

	public static String GESAMTSPERRE(final boolean uebersetzen) {
		return translate("Gesamtsperre", uebersetzen);
	}

	public static String SPERREN(final boolean uebersetzen) {
		return translate("sperren", uebersetzen);
	}

	public static String ENTSPERREN(final boolean uebersetzen) {
		return translate("entsperren", uebersetzen);
	}

	public static String KOPIE_VON(final boolean uebersetzen) {
		return translate("Kopie von", uebersetzen);
	}

	public static String BITTE_GEBEN_SIE_EINEN_NAMEN_EIN(final boolean uebersetzen) {
		return translate("Bitte geben Sie einen Namen ein.", uebersetzen);
	}

	/**
	 * Takes no name and has no placeholder; the returned text stops at its colon.
	 */
	public static String DIE_SYSTEMROLLE_MIT_DEM_FOLGENDEN_NAMEN_EXISTIERT_BEREITS(final boolean uebersetzen) {
		return translate("Die Systemrolle mit dem folgenden Namen existiert bereits:", uebersetzen);
	}

	public static String SYSTEMROLLEN_FUER_STRUKTURELEMENTE(final boolean uebersetzen) {
		return translate("Systemrollen für Strukturelemente", uebersetzen);
	}

	public static String SYSTEMROLLEN_FUER_PERSONEN(final boolean uebersetzen) {
		return translate("Systemrollen für Personen", uebersetzen);
	}

	public static String SPEZIELLE_SYSSTEMROLLEN(final boolean uebersetzen) {
		return translate("Spezielle Systemrollen", uebersetzen);
	}

	public static String SPERREN_ENTSPERREN_VON_OBERFLAECHENELEMENTEN(final boolean uebersetzen) {
		return translate("Sperren/entsperren von Oberflächenelementen", uebersetzen);
	}

	/**
	 * Neither question contains a placeholder, so no role name or count is inserted into it.
	 */
	public static String WOLLEN_SIE_DIE_FOLGENDE_SYSTEMROLLE_WIRKLICH_UNWIEDERUFLICH_LOESCHEN(final boolean uebersetzen) {
		return translate("Wollen Sie die folgende Systemrolle wirklich unwiderruflich löschen?", uebersetzen);
	}

	public static String WOLLEN_SIE_DEN_VORGANG_FORTSETZEN_UND_DIE_AENDERUNGEN_UNWIEDERUFLICH_VORNEHMEN(final boolean uebersetzen) {
		return translate("Wollen Sie den Vorgang fortsetzen und die Änderungen unwiderruflich vornehmen?", uebersetzen);
	}

	public static String AUSWIRKUNG_DER_LOESCHAKTION(final boolean uebersetzen) {
		return translate("Auswirkung der Löschaktion", uebersetzen);
	}

	public static String FOLGENDE_SYSTEMROLE_SOLL_GELOESCHT_WERDEN(final boolean uebersetzen) {
		return translate("Folgende Systemrolle soll gelöscht werden:", uebersetzen);
	}

	public static String BEIM_LOESCHEN_DER_SYSTEMROLLE_WERDEN_AUTOMATISCH_FOLGENDE_ELEMENTE_MITGELOESCHT(final boolean uebersetzen) {
		return translate("Beim Löschen der Systemrolle werden automatisch folgende Elemente mit gelöscht:", uebersetzen);
	}

	/**
	 * Only the label up to its colon is returned; the count itself is not part of the text.
	 */
	public static String ANZAHL_DER_FIRMENOLLEN_DIE_GELOESCHT_WERDEN(final boolean uebersetzen) {
		return translate("Anzahl der Firmenrollen die gelöscht werden:", uebersetzen);
	}

	public static String ANZAHL_DER_BENUTZER_DIE_IHRE_FIRMENROLLE_VERLIEREN(final boolean uebersetzen) {
		return translate("Anzahl der Benutzer die Ihre Firmenrolle verlieren:", uebersetzen);
	}

	public static String GLOBALES_MAXIMALRECHT(final boolean uebersetzen) {
		return translate("Globales Maximalrecht", uebersetzen);
	}

	public static String NICHT_LOESCHEN(final boolean uebersetzen) {
		return translate("nicht löschen", uebersetzen);
	}

	public static String OBERFLAECHENELEMENTE_SPERREN(final boolean uebersetzen) {
		return translate("Oberflächenelemente sperren", uebersetzen);
	}

	public static String OBERFLAECHENELEMENTE(final boolean uebersetzen) {
		return translate("Oberflächenelemente", uebersetzen);
	}

	/**
	 * Ignores the flag and returns the literal without calling translate, so the result is the
	 * same in every language.
	 */
	public static String AUSRUFEZEICHEN(final boolean uebersetzen) {
		return "!";
	}

	/**
	 * Also untranslated: the dash is returned as is, while the L, S and A letters below do go
	 * through translate.
	 */
	public static String THE_RECHT__(final boolean uebersetzen) {
		return "-";
	}


	/**
	 * The letter itself is the text handed to translate, so a translation may replace it with any
	 * string, not only another single letter.
	 */
	public static String THE_RECHT_L(final boolean uebersetzen) {
		return translate("L", uebersetzen);
	}

	public static String THE_RECHT_S(final boolean uebersetzen) {
		return translate("S", uebersetzen);
	}

	public static String THE_RECHT_A(final boolean uebersetzen) {
		return translate("A", uebersetzen);
	}

	public static String EXCEL_EXPORT_DIALOG_OEFFNEN(final boolean uebersetzen) {
		return translate("Excel-Export-Dialog öffnen", uebersetzen);
	}

	public static String ALLE_STRUKTURELEMENTROLLEN(final boolean uebersetzen) {
		return translate("Alle Strukturelementrollen", uebersetzen);
	}

	/**
	 * %1s is a minimum width of one, not an argument index, and its argument is what
	 * translateModul returns for OGM. Example: if that name is X, the result is Alle X-Rollen.
	 */
	public static String ALLE_OGM_ROLLEN(final boolean uebersetzen, final LauncherInterface launcherInterface) {
		return String.format(translate("Alle %1s-Rollen", uebersetzen), launcherInterface.translateModul("OGM"));
	}

	public static String ALLE_PJM_ROLLEN(final boolean uebersetzen, final LauncherInterface launcherInterface) {
		return String.format(translate("Alle %1s-Rollen", uebersetzen), launcherInterface.translateModul("MPM"));
	}

	/**
	 * Placeholders take arguments in order, so %1s receives the OGM name and %2s the MPM name. %2s
	 * is a width of two, so a one-letter name such as X becomes a space followed by X.
	 */
	public static String ALLE_OGM_PJM_ROLLEN(final boolean uebersetzen, final LauncherInterface launcherInterface) {
		return String.format(translate("Alle %1s(%2s)-Rollen", uebersetzen), launcherInterface.translateModul("OGM"), launcherInterface.translateModul("MPM"));
	}

	public static String ALLE_PRM_ROLLEN(final boolean uebersetzen, final LauncherInterface launcherInterface) {
		return String.format(translate("Alle %1s-Rollen", uebersetzen), launcherInterface.translateModul("PDM"));
	}

	public static String ALLE_ANM_ROLLEN(final boolean uebersetzen, final LauncherInterface launcherInterface) {
		return String.format(translate("Alle %1s-Rollen", uebersetzen), launcherInterface.translateModul("ANM"));
	}

	public static String ALLE_AVM_ROLLEN(final boolean uebersetzen, final LauncherInterface launcherInterface) {
		return String.format(translate("Alle %1s-Rollen", uebersetzen), launcherInterface.translateModul("ASM"));
	}

	public static String ALLE_PERSONENROLLEN(final boolean uebersetzen) {
		return translate("Alle Personenrollen", uebersetzen);
	}

	public static String ALLE_SPEZIELLEN_ROLLEN(final boolean uebersetzen) {
		return translate("Alle speziellen Rollen", uebersetzen);
	}

	public static String SYSTEMROLLENAUSWAHL(final boolean uebersetzen) {
		return translate("Systemrollenauswahl", uebersetzen);
	}

	public static String GRUPPENAUSWAHL(final boolean uebersetzen) {
		return translate("Gruppenauswahl", uebersetzen);
	}

	public static String EINZELAUSWAHL(final boolean uebersetzen) {
		return translate("Einzelauswahl", uebersetzen);
	}

	public static String MODULAUSWAHL(final boolean uebersetzen) {
		return translate("Modulauswahl", uebersetzen);
	}

	public static String VORGABEN_NACH_EXCEL_EXPORTIEREN(final boolean uebersetzen) {
		return translate("Vorgaben nach Excel exportieren", uebersetzen);
	}

	public static String SERRUNGEN_UND_GLOBALE_MAX_RECHTE(final boolean uebersetzen) {
		return translate("Sperrungen und globale max. Rechte", uebersetzen);
	}

	/**
	 * Unlike the role texts, this pattern uses %1$s, an explicit index for the first argument,
	 * which comes from translateModul for MSE.
	 */
	public static String EMPFAENGER_IM_MSE(final boolean uebersetzen, final LauncherInterface launcherInterface) {
		return String.format(translate("Empfänger im %1$s", uebersetzen), launcherInterface.translateModul("MSE"));
	}

	public static String EMPFAENGER_IM_WFE(final boolean uebersetzen, final LauncherInterface launcherInterface)
	{
		return String.format(translate("Empfänger im %1$s", uebersetzen), launcherInterface.translateModul("WFE"));
	}

	/**
	 * The translated pattern may hold at most one placeholder, because only one argument is
	 * supplied; a second placeholder makes String.format throw MissingFormatArgumentException.
	 */
	public static String ANZAHL_DER_EMPFAENGEREINTRAEGE_DIE_IM_MSE_GELOESCHT_WERDEN(final boolean uebersetzen, final LauncherInterface launcherInterface)
	{
		return String.format(translate("Anzahl der Empfängereinträge die im %1$s gelöscht werden:", uebersetzen), launcherInterface.translateModul("MSE"));
	}

	public static String ANZAHL_DER_EMPFAENGEREINTRAEGE_DIE_IM_WFE_GELOESCHT_WERDEN(final boolean uebersetzen, final LauncherInterface launcherInterface)
	{
		return String.format(translate("Anzahl der Empfängereinträge die im %1$s gelöscht werden:", uebersetzen), launcherInterface.translateModul("WFE"));
	}

	/**
	 * Needs no module name, so unlike the module texts that follow it takes no LauncherInterface.
	 */
	public static String ALLE_MODULE(final boolean uebersetzen) {
		return translate("Alle Module", uebersetzen);
	}

	/**
	 * The module texts call translateModulKuerzel, while the role texts above call translateModul
	 * for the same OGM and MPM codes.
	 */
	public static String ALLE_OGM_MODULE(final boolean uebersetzen, final LauncherInterface launcherInterface) {
		return String.format(translate("Alle %1s-Module", uebersetzen), launcherInterface.translateModulKuerzel("OGM"));
	}

	public static String ALLE_PJM_MODULE(final boolean uebersetzen, final LauncherInterface launcherInterface) {
		return String.format(translate("Alle %1s-Module", uebersetzen), launcherInterface.translateModulKuerzel("MPM"));
	}

	public static String ALLE_SKM_MODULE(final boolean uebersetzen, final LauncherInterface launcherInterface) {
		return String.format(translate("Alle %1s-Module", uebersetzen), launcherInterface.translateModulKuerzel("SKE"));
	}

	public static String SPEZIELL(final boolean uebersetzen) {
		return translate("Speziell", uebersetzen);
	}

	public static String BITTE_WAEHLEN_SIE_MINDESTENS_EIN_MODUL_AUS(final boolean uebersetzen) {
		return translate("Bitte wählen Sie mindestens ein Modul aus", uebersetzen);
	}

	public static String BITTE_WAEHLEN_SIE_MINDESTENS_EINE_SYSTEMROLLE_AUS(final boolean uebersetzen) {
		return translate("Bitte wählen Sie mindestens eine Systemrolle aus", uebersetzen);
	}

	public static String SHOW_MODULABBILD(final boolean uebersetzen) {
		return translate("Show Modulabbild", uebersetzen);
	}

	public static String NACH_NAMEN(final boolean uebersetzen) {
		return translate("Nach Namen", uebersetzen);
	}

	public static String NACH_BESCHREIBUNG(final boolean uebersetzen) {
		return translate("Nach Beschreibung", uebersetzen);
	}

	public static String SUCHEN_NACH_MODULE_FUNKTIONEN_LASCHEN_DATENFELDER_UND_AKTIONEN(final boolean uebersetzen) {
		return translate("Suche nach Modulen, Funktionen, Registerkarten, Datenfeldern und Aktionen", uebersetzen);
	}

	public static String SUCHKRITERIEN(final boolean uebersetzen) {
		return translate("Suchkriterien", uebersetzen);
	}

	public static String IM_MARKIERTEN_MODUL_SUCHEN(final boolean uebersetzen) {
		return translate("Im markierten Modul suchen", uebersetzen);
	}

	public static String IN_ALLEN_MODULEN_SUCHEN(final boolean uebersetzen) {
		return translate("In allen Modulen suchen", uebersetzen);
	}

	public static String SUCHEN_NACH(final boolean uebersetzen) {
		return translate("Suchen nach", uebersetzen);
	}

	public static String TABELLARISCHES_SUCHERGEBNIS(final boolean uebersetzen) {
		return translate("Tabellarisches Suchergebnis", uebersetzen);
	}

	/**
	 * anzahl must not be null, because toString is called on it before formatting. Example: 12
	 * yields Gefundene Oberflächenelemente: 12, and the width of one never pads a non-empty
	 * number.
	 */
	public static String GEFUNDENE_OBERFLAECHENELEMENTE(final boolean uebersetzen, final Integer anzahl) {
		return String.format(translate("Gefundene Oberflächenelemente: %1s", uebersetzen), anzahl.toString());
	}

	/**
	 * Follows the same pattern and null rule as the previous method, with the count of hits in
	 * names.
	 */
	public static String TREFFER_IN_NAMEN(final boolean uebersetzen, final Integer anzahl) {
		return String.format(translate("Treffer in Namen: %1s", uebersetzen), anzahl.toString());
	}

	/**
	 * Same again, with the count of hits in descriptions.
	 */
	public static String TREFFER_IN_BESCHREIBUNGEN(final boolean uebersetzen, final Integer anzahl) {
		return String.format(translate("Treffer in Beschreibungen: %1s", uebersetzen), anzahl.toString());
	}

	public static String BITTE_GEBEN_SIE_EINE_SUCHBEGRIFF_EIN(final boolean uebersetzen) {
		return translate("Bitte geben Sie einen Suchbegriff ein", uebersetzen);
	}

	public static String SUCHBEGRIFF_FEHLT(final boolean uebersetzen) {
		return translate("Suchbegriff fehlt", uebersetzen);
	}

	public static String BITTE_MARKIEREN_SIE_EIN_MODUL(final boolean uebersetzen) {
		return translate("Bitte markieren Sie ein Modul.", uebersetzen);
	}

	public static String KEIN_MODUL_AUSGEWAEHLT(final boolean uebersetzen) {
		return translate("Kein Modul ausgewählt", uebersetzen);
	}

	public static String DIE_SUCHE_HAT_LEIDER_KEIN_ERGEBNIS_GELIEFERT(final boolean uebersetzen) {
		return translate("Die Suche hat leider kein Ergebnis geliefert", uebersetzen);
	}

	public static String SUCHE_ERFOLGLOS(final boolean uebersetzen) {
		return translate("Suche erfolglos", uebersetzen);
	}

	/**
	 * The module name comes from translateModulKuerzel for EPE and fills the single %1s.
	 */
	public static String ANZAHL_DER_EXPORTE_IM_XXX_BEI_DENEN_DIESE_SYSTEMROLLE_GELOESCHT_WIRD(final boolean uebersetzen, final LauncherInterface launcherInterface) {
		return String.format(translate("Anzahl der Exporte im %1s, bei denen diese Systemrolle gelöscht wird:", uebersetzen), launcherInterface.translateModulKuerzel("EPE"));
	}

	/**
	 * Returns a fixed translated text with no placeholder, so String.format is not involved.
	 */
	public static String ANZAHL_DER_ROLLEN_AUF_DOKUMENTEKANTEGORIENE_BEI_DENEN_DIESE_SYSTEMROLLE_GELOESCHT_WIRD(final boolean uebersetzen, final LauncherInterface launcherInterface) {
		return translate("Anzahl der Systemrollen und Firmenrollen auf Dokumentenkategorien, die entfernt werden:", uebersetzen);
	}

	/**
	 * Also a fixed text without a placeholder, passed to translate with the caller's flag.
	 */
	public static String ANZAHL_DER_ROLLEN_AUF_GRUPPENKNOTEN_BEI_DENEN_DIESE_SYSTEMROLLE_GELOESCHT_WIRD(final boolean uebersetzen, final LauncherInterface launcherInterface) {
		return translate("Anzahl der Firmenrollen auf Gruppenknoten, die entfernt werden:", uebersetzen);
	}
}
