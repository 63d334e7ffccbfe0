/*
 * Supplies the texts of the paam screens: labels, messages, tooltips and HTML fragments, each from
 * its own static method. Most methods pass a fixed German literal and the boolean flag to the
 * inherited translate. Some then fill placeholders with String.format. Others read a configurable
 * term from a LauncherInterface under a 'paam_' key, and a few return fixed English words.
 * Composite headings call the simpler methods of this class and join the pieces with spaces or
 * parentheses. getInstance creates the one object and hands its Translator to the
 * TranslatorTexteBase constructor.
 */
package de.belnevex.emps.base.ui.paam.translator;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.rrm.components.MultiLineToolTipUI;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamElement;

/**
 * Every text method is static and is called through the class name, not through the instance.
 * Where translate is used, its first argument is the complete German literal. Any edit to such a
 * literal therefore changes the text handed to translate, and that includes spacing, punctuation,
 * quotes, escape sequences and markup. Methods that format after translating need the translated
 * text to keep the same number of placeholders.
 */
public class TranslatorTextePaam extends TranslatorTexteBase{

	/**
	 * Holds the object created by getInstance and stays null until the first call. Because the
	 * field is static, every caller shares the same object. Because it is protected, subclasses
	 * and classes in this package can read or replace it directly, bypassing getInstance.
	 */
	protected static TranslatorTextePaam instance;

	/**
	 * Does no work of its own beyond forwarding the Translator to the TranslatorTexteBase
	 * constructor. It is protected, so outside this package and its subclasses the only way to
	 * obtain an object is getInstance.
	 */
	protected TranslatorTextePaam(Translator translator) {
		super(translator);
	}

	/**
	 * Creates the object lazily. The first call builds it from its translator argument and stores
	 * it in instance, and every later call returns that stored object. A later call never uses its
	 * own argument. For example, getInstance(a) followed by getInstance(b) returns the object
	 * built with a both times. Once instance is set, a null argument on a later call also has no
	 * effect.
	 */
	public static TranslatorTextePaam getInstance(Translator translator){
		if(instance == null) {
			instance = new TranslatorTextePaam(translator);
		}
		return instance;
	}

	/**
	 * Here %1s is a width specifier of 1, not an argument index, so it behaves like %s for the
	 * single argument. For example, object 'Parameter' lands right after 'Hier können ', and a
	 * null object prints as 'null'. Formatting runs after translate, so the translated pattern
	 * decides how the value is placed. If it lost its placeholder, String.format would drop the
	 * value. If it gained a second one, String.format would throw MissingFormatArgumentException.
	 */
	public static String HIER_KOENNEN_XXX_ANGELEGT_GELOESCHT_UND_BEARBEITET_WERDEN(boolean uebersetzen, String object) {return String.format(translate("Hier können %1s angelegt, gelöscht und bearbeitet werden", uebersetzen), object);}
	/**
	 * This is the plain pattern most methods below follow: the literal and the flag go to
	 * translate, and its result is returned unchanged. Singular and plural forms, such as
	 * KATEGORIE and KATEGORIEN or ANLAGE and ANLAGEN, are separate literals. Each therefore has
	 * its own translation and does not derive from the other.
	 */
	public static String NUTZUNGSMUSTER(boolean uebersetzen) { return translate("Nutzungsmuster", uebersetzen);}
	public static String KATEGORIE(boolean uebersetzen) { return translate("Kategorie", uebersetzen);}
	public static String KATEGORIEN(boolean uebersetzen) { return translate("Kategorien", uebersetzen);}
	public static String ANLAGE(boolean uebersetzen) { return translate("Anlage", uebersetzen);}
	public static String ANLAGEN(boolean uebersetzen) { return translate("Anlagen", uebersetzen);}
	/**
	 * This term does not go through translate. It is read from launcherInterface.getSpeziellesWort
	 * under the key 'paam_system', so no flag is taken and the result is returned as delivered.
	 * The same key string is used again inside several formatted texts further down. Passing a
	 * null launcherInterface throws NullPointerException.
	 */
	public static String SYSTEM(LauncherInterface launcherInterface) { return launcherInterface.getSpeziellesWort("paam_system");}
	public static String PRODUKTWURZEL(boolean uebersetzen) { return translate("Produktwurzel", uebersetzen);}
	/**
	 * The plural is read under its own key, 'paam_systeme', so the singular and plural terms are
	 * looked up independently and can differ freely.
	 */
	public static String SYSTEME(boolean uebersetzen, LauncherInterface launcherInterface) { return launcherInterface.getSpeziellesWort("paam_systeme");}
	public static String SYSTEMVARIANTE(boolean uebersetzen) { return translate("Systemvariante", uebersetzen);}
	public static String SYSTEMVARIANTEN(boolean uebersetzen) { return translate("Systemvarianten", uebersetzen);}
	/**
	 * Singular and plural use the keys 'paam_produktgruppe' and 'paam_produktgruppen'. The
	 * singular key string is repeated literally in PRODUKTGRUPPEN_UNTERELEMENT and
	 * PRODUKTGRUPPEN_KATEGORIE, so renaming the key here also requires changing it there.
	 */
	public static String PRODUKTGRUPPE(LauncherInterface launcherInterface) { return launcherInterface.getSpeziellesWort("paam_produktgruppe");}
	public static String PRODUKTGRUPPEN(LauncherInterface launcherInterface) { return launcherInterface.getSpeziellesWort("paam_produktgruppen");}
	public static String PRODUKT(LauncherInterface launcherInterface) { return launcherInterface.getSpeziellesWort("paam_produkt");}
	public static String PRODUKTE(LauncherInterface launcherInterface) { return launcherInterface.getSpeziellesWort("paam_produkte");}
	/**
	 * The hardware and software keys end in '_eine'. These exact strings reappear in the
	 * Unterelement and Kategorie builders below and, for software, in DOKUMENTENNAME_UEBERNEHMEN
	 * through SOFTWARE. All of these places must stay in step.
	 */
	public static String HARDWARE(LauncherInterface launcherInterface) { return launcherInterface.getSpeziellesWort("paam_hardware_eine");}
	public static String SOFTWARE(LauncherInterface launcherInterface) { return launcherInterface.getSpeziellesWort("paam_software_eine");}
	public static String DIENSTLEISTUNG(LauncherInterface launcherInterface) { return launcherInterface.getSpeziellesWort("paam_dienstleistung");}
	public static String DIENSTLEISTUNGEN(LauncherInterface launcherInterface) { return launcherInterface.getSpeziellesWort("paam_dienstleistungen");}
	/**
	 * 'paam_funktion' is the most reused key in this class. It also feeds the alternative-function
	 * texts, STRKTURNR_FKT, ALTERNATIVE_FUNKTION and the FUNKTIONS_ builders. Its value therefore
	 * appears in headings, hints and category names throughout.
	 */
	public static String FUNKTION(LauncherInterface launcherInterface) { return launcherInterface.getSpeziellesWort("paam_funktion");}
	public static String PARAMETER_PAKETIERUNG(boolean uebersetzen) { return translate("Parameter-Paketierung", uebersetzen);}
	public static String PARAMETER(boolean uebersetzen) { return translate("Parameter", uebersetzen);}
	public static String PARAMETERVORLAGE(boolean uebersetzen) { return translate("Parametervorlage", uebersetzen);}
	public static String FUNKTIONEN(LauncherInterface launcherInterface) { return launcherInterface.getSpeziellesWort("paam_funktionen");}
	public static String TABELLARISCHE_DARSTELLUNG(boolean uebersetzen) { return translate("Tabellarische Darstellung", uebersetzen);}
	public static String TABELLARISCHE_DARSTELLUNG_DER_UNTERELEMENTE(boolean uebersetzen) { return translate("Tabellarische Darstellung der Unterelemente", uebersetzen);}
	public static String AUTOMATISIERTE_PROJEKTIERUNG(boolean uebersetzen) { return translate("Automatisierte Projektierung", uebersetzen);}
	public static String VERWENDUNGSANALYSE(boolean uebersetzen) { return translate("Verwendungsanalyse", uebersetzen);}
	public static String ZUSATZINFORMATIONEN(LauncherInterface launcherInterface) { return launcherInterface.getSpeziellesWort("paam_zusatzinformationen");}
	/**
	 * The same phrase also appears inside the longer pattern of
	 * XXX_MIT_DER_KATEGORIE_PRODUKT_UND_ANLAGENSTATUS_OEFFNEN. There it is translated as part of
	 * that sentence and is not taken from this method.
	 */
	public static String PRODUKT_UND_ANLAGENSTATUS(boolean uebersetzen) { return translate("Produkt- und Anlagenstatus", uebersetzen);}
	public static String PRODUKTPHASE(boolean uebersetzen) { return translate("Produktphase", uebersetzen);}
	public static String PRODUKTPHASEN(boolean uebersetzen) { return translate("Produktphasen", uebersetzen);}
	public static String TESTERGEBNIS(boolean uebersetzen) { return translate("Testergebnis", uebersetzen);}
	/**
	 * The three automated-configuration labels share the suffix '(automatisierte Projektierung)'.
	 * Each full string is nevertheless a separate literal and is translated whole, not built from
	 * a shared suffix.
	 */
	public static String DATEI_8AUTOMATISIERTE_PROJEKTIERUNG9(boolean uebersetzen) { return translate("Datei (automatisierte Projektierung)", uebersetzen);}
	public static String SEQUENZ_8AUTOMATISIERTE_PROJEKTIERUNG9(boolean uebersetzen) { return translate("Sequenz (automatisierte Projektierung)", uebersetzen);}
	public static String SCHLUESSEL_8AUTOMATISIERTE_PROJEKTIERUNG9(boolean uebersetzen) { return translate("Schlüssel (automatisierte Projektierung)", uebersetzen);}
	public static String PARAMETER_ART_FUER_PARAMETER(boolean uebersetzen) { return translate("Parameter-Art für Parameter", uebersetzen);}
	public static String PARAMETER_ART(boolean uebersetzen) { return translate("Parameter-Art", uebersetzen);}
	public static String EINHEITEN_FUER_PARAMETER(boolean uebersetzen) { return translate("Einheiten für Parameter", uebersetzen);}
	public static String DATEI_FUER_PARAMETER(boolean uebersetzen) { return translate("Datei für Parameter", uebersetzen);}
	/**
	 * The English option names in single quotes are part of the German literal, so they are handed
	 * to translate together with the sentence. ASSIGN_WITH further down returns the bare English
	 * words without translate.
	 */
	public static String ASSIGN_WITH_FUER_PARAMETER(boolean uebersetzen) { return translate("'Assign with' für Parameter", uebersetzen);}
	public static String DEACTIVATE_WITH_FUER_PARAMETER(boolean uebersetzen) { return translate("'Deactivate with' für Parameter", uebersetzen);}
	public static String AUSWAHLLISTE_FUER_PARAMETER(boolean uebersetzen) { return translate("Auswahlelement für Auswahllisten-Container", uebersetzen);}
	public static String AUSWAHLLISTENCONTAINER_FUER_PARAMETER(boolean uebersetzen) { return translate("Auswahllisten-Container für Parameter", uebersetzen);}
	public static String SEQUENZ_FUER_PARAMETER(boolean uebersetzen) { return translate("Sequenz für Parameter", uebersetzen);}
	public static String ELEMENTDATEN(boolean uebersetzen) { return translate("Elementdaten", uebersetzen);}
	public static String TYP_DES_NEUEN_ELEMENTS_WAEHLEN(boolean uebersetzen) {return translate("Typ des neuen Elements wählen", uebersetzen);}
	/**
	 * The literal contains \n characters. These break the message into lines only where the
	 * displaying component honours newlines. The double \n before the question leaves one empty
	 * line. The breaks belong to the literal, so the translated text decides where lines break.
	 */
	public static String BASISELEMENT_WIRKLICH_LOESCHEN_OPTION_PANE(boolean uebersetzen) {return translate("Das zu löschende Element ist ein Basiselement.\nDie Kennzeichnung Basiselement symbolisiert, dass das Element erforderlich ist.\n\nIst das Basiselement an dieser Stelle nicht zwingend erforderlich und soll somit entfernt werden?", uebersetzen);}
	public static String BASISELEMENT_LOESCHEN_KEINE_BERECHTIGUNG_OPTION_PANE(boolean uebersetzen) {return translate("Das zu löschende Element ist ein Basiselement.\nSie sind nicht berechtigt ein Basiselement zu löschen.", uebersetzen);}
	public static String LOESCHT_DAS_MARKIERT_ELEMENT(boolean uebersetzen) { return translate("Löscht das markierte Element", uebersetzen);}
	public static String LOESCHT_DIE_MARKIERTE_ANLAGE(boolean uebersetzen) { return translate("Löscht die markierte Anlage", uebersetzen);}
	/**
	 * This is HTML with numeric character references (&#246; and similar) instead of raw umlauts.
	 * A rendering component then shows the characters the same way whatever the source encoding.
	 * The whole markup string is the translation key, so any change to the tags also changes the
	 * key.
	 */
	public static String BESCHREIBUNG_LOESCHEN(boolean uebersetzen) { return translate("<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">L&#246;scht das markierte Element</p><p style=\"margin-top: 0\" align=\"left\"><b>Hinweis:</b></p><ul><li><p align=\"left\">das Element darf keine Unterelemente haben,</p></li><li><p align=\"left\">das Element darf nirgendwo als alternative Funktion eingetragen sein und</p></li><li><p align=\"left\">dem Element d&#252;rfen keine Aufgaben zugewiesen sein</p></li></ul></body></html>", uebersetzen);}
	/**
	 * Empty <p> elements act as spacer lines between the heading and the explanation. style
	 * margin-top 0 keeps the paragraphs from gaining extra space above each one.
	 */
	public static String BESCHREIBUNG_PARAMETER_PAKETIERUNG_LOESCHEN(boolean uebersetzen) { return translate("<html><head></head><body><p style=\"margin-top: 0\" align=\"left\"><b>Parameter-Paketierung l&#246;schen</b></p><p style=\"margin-top: 0\" align=\"left\">Diese Aktion l&#246;scht die gew&#228;hlte Parameter-Paketierung.</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">Eine Parameter-Paketierung kann nur dann gel&#246;scht werden,</p><p style=\"margin-top: 0\" align=\"left\">wenn keine untergeordneten Elemente vorhanden sind.</p></body></html>", uebersetzen);}
	/**
	 * Built from three separately translated sentences rather than one HTML literal: a title, a
	 * short description and a restriction text. Because each piece goes through translate on its
	 * own, rewording one sentence does not touch the other two.
	 */
	public static String BESCHREIBUNG_ANLAGE_LOESCHEN(boolean uebersetzen) {
		String title = translate("Anlage löschen", uebersetzen);
		String nutzinhalt = translate("Löscht die markierte Anlage.", uebersetzen);
		String beschreibungBeschraenkung = translate("Sie müssen die Anlage markieren, die Sie löschen wollen. Es können nur Anlagen gelöscht werden, die keine unterlagerten Elemente enthalten. Die Anlage darf sich nicht im Bearbeitungszustand befinden.", uebersetzen);
		// The description and the restriction are joined with '<br><br>', which leaves one empty
		// line between them. MultiLineToolTipUI.getToolTipText receives the title and this body,
		// so the surrounding tooltip markup comes from that helper and is not part of any literal
		// here.
		return MultiLineToolTipUI.getToolTipText(title, nutzinhalt + "<br><br>" + beschreibungBeschraenkung);
	}
	/**
	 * Indexed placeholders %1$s to %10$s let a translation reorder the values while each still
	 * takes the argument at its index. The ten arguments after the flag map to them in order. For
	 * example, strukturNr '4.1' and name 'Motor' produce '<strong>4.1 Motor</strong>'. Values are
	 * inserted after translate, and any null argument prints as 'null'.
	 */
	public static String TEXT_DRAG_DROP_PANEL(boolean uebersetzen, String translateModulKuerzelPrm, String translateModulKuerzelAnm, String strukturNr, String name, String anlageStr, String kundeStr, String gueltigVonStr, String gueltigBisStr, String sysVariantStr, String sysWurzelStr) {return String.format(translate("<html><i>Element aus %1$s oder %2$s hierher ziehen, um Element zu ändern</i><br><br>Strukturnummer und Name: <strong>%3$s %4$s</strong><br><br>Anlage:<strong>%5$s</strong><br>Kunde: <strong>%6$s</strong><br>Gültig ab: <strong>%7$s</strong> Gültig bis: <strong>%8$s</strong><br><br>Systemvariante: <strong>%9$s</strong><br>Wurzelsystem:<strong>%10$s</strong><br><br></html>", uebersetzen), translateModulKuerzelPrm, translateModulKuerzelAnm, strukturNr, name, anlageStr, kundeStr, gueltigVonStr, gueltigBisStr, sysVariantStr, sysWurzelStr);}
	/**
	 * Its opening sentence matches TEXT_DRAG_DROP_PANEL except that it ends in 'setzen' instead of
	 * 'ändern'. It is therefore a separate literal. Only the two module names are filled in,
	 * through %1$s and %2$s in the order of the parameters.
	 */
	public static String ELEMENT_AUS_XXX_ODER_XXX_HIERHER_ZIEHEN_UM_ELEMENT_ZU_SETZEN(boolean uebersetzen, String paramModulPrm, String paramModulAnm) {return String.format(translate("<html><i>Element aus %1$s oder %2$s hierher ziehen, um Element zu setzen</i><br><br></html>", true), paramModulPrm, paramModulAnm);}
	/**
	 * This label pairs the full word with its abbreviation in parentheses. The bare abbreviations
	 * come from the private RE and VE helpers below, which the column headings append.
	 */
	public static String REFERENZELEMENT_8RE9(boolean uebersetzen) {return translate("Referenzelement (RE)", uebersetzen);}
	public static String VERGLEICHSELEMENT_9VE9(boolean uebersetzen) {return translate("Vergleichselement (VE)", uebersetzen);}
	public static String BEGRUENDUNG_TABELLE_AKTUALISIEREN(boolean uebersetzen) { return translate("<html><strong>Tabelle aktualisieren</strong><br>Die Analyse wird mit aktuellen Daten erzeugt, nach der Erzeugung jedoch nicht automatisch aktualisiert.<br>Mit dieser Schaltfläche werden alle Daten in der Tabelle auf den aktuellsten Stand gebracht.</html>", uebersetzen);}
	public static String ZEIGE_NUR_ELEMENTE_MIT_UNTERSCHIEDLICHEM_STATUS(boolean uebersetzen) { return translate("Zeige nur Elemente mit unterschiedlichem Status", uebersetzen);}
	public static String ERKLAERUNG_ZEIGE_NUR_ELEMENTE_MIT_UNTERSCHIEDLICHEM_STATUS(boolean uebersetzen) { return translate("<html><strong>Zeige nur Elemente mit unterschiedlichem Status</strong><br><br>Falls diese Einstellung gesetzt ist, werden nur Zeilen von Elementen gezeigt, <br>bei denen sich der Status des Referenzelements vom Status des Vergleichselements unterscheidet.<br><br><strong>Hinweis:</strong><br>Bitte beachten sie auch die Einstellung <i>Baumstruktur erhalten</i>.", uebersetzen);}
	public static String BAUMSTRUKTUR_ERHALTEN(boolean uebersetzen) { return translate("Baumstruktur erhalten", uebersetzen);}
	public static String ERKLAERUNG_BAUMSTRUKTUR_ERHALTEN(boolean uebersetzen) { return translate("<html><strong>Baumstruktur erhalten</strong><br><br>Diese Einstellung ist ein Zusatz zur obigen Einstellung.<br>Falls es Zeilen für Kindelemente mit verschiedenen Status gibt, werden die Zeilen der übergeordnete <br> Elemente auch dann gezeigt, wenn die Status gleich sind. Die Baumstruktur von den Elementen mit <br> unterschiedlichen Status bis hin zur Wurzel bleibt also in jedem Fall erhalten.<br><br><strong>Hinweis:</strong><br>Diese Einstellung ist nur aktiv, falls Einstellung <br> <i>Zeige nur Elemente mit unterschiedlichem Status</i> gesetzt ist.", uebersetzen);}
	public static String VERGLEICHSANALYSE(boolean uebersetzen) { return translate("Vergleichsanalyse", uebersetzen);}
	public static String VERGLEICHEN(boolean uebersetzen) {return translate("Vergleichen", uebersetzen);}
	public static String VERGLEICHSANALYSE_FUER_PARAMETER(boolean uebersetzen) {return translate("Vergleichsanalyse für Parameter", uebersetzen);}
	public static String ELEMENTAUSWAHL(boolean uebersetzen) { return translate("Elementauswahl", uebersetzen);}
	/**
	 * The single %1s receives the 'paam_funktion' term, so the configured word appears in the
	 * middle of the sentence. The sentence is translated first and formatted afterwards. It is
	 * plain text without markup.
	 */
	public static String ES_IST_KEINE_NUMMER_FUER_DIE_ALTERNATIVE_FUNKTION_HINTERLEGT_ODER_SIE_HABEN_KEIN_RECHT_AUF_DAS_MARKIERTE_ELEMENT(boolean uebersetzen, LauncherInterface launcherInterface) { return String.format(translate("Es ist keine Nummer für die alternative %1s hinterlegt oder Sie besitzen nicht die nötigen Rechte.", uebersetzen), launcherInterface.getSpeziellesWort("paam_funktion"));}
	public static String ZUR_ALTERNATIVEN_FUNKTION_SPRINGEN_8REFERENZELEMENT9(boolean uebersetzen, LauncherInterface launcherInterface) { return String.format(translate("Zur alternativen Funktion springen (Referenzelement)", uebersetzen), launcherInterface.getSpeziellesWort("paam_funktion"));}
	public static String ZUR_ALTERNATIVEN_FUNKTION_SPRINGEN_8VERGLEICHSELEMENT9(boolean uebersetzen, LauncherInterface launcherInterface) { return String.format(translate("Zur alternativen Funktion springen (Vergleichselement)", uebersetzen), launcherInterface.getSpeziellesWort("paam_funktion"));}
	public static String VERGLEICHSANALYSE_8FUNKTIONALE_SICHT9(boolean uebersetzen) {return translate("Vergleichsanalyse (funktionale Sicht)", uebersetzen);}
	public static String VERGLEICHSANALYSE_8STRUKTURELLE_SICHT9(boolean uebersetzen) {return translate("Vergleichsanalyse (strukturelle Sicht)", uebersetzen);}
	public static String TYP(boolean uebersetzen) {return translate("Typ", uebersetzen);}
	public static String NR(boolean uebersetzen) {return translate("Nr.", uebersetzen);}
	/**
	 * These helpers are private, so the bare abbreviations are reachable only through the combined
	 * headings below, such as STRKTURNR_RE or STATUS_VE. Each combined heading appends one of them
	 * after a space.
	 */
	private static String RE(boolean uebersetzen) {return translate("RE", uebersetzen);}
	private static String VE(boolean uebersetzen) {return translate("VE", uebersetzen);}
	/**
	 * %1s takes the 'paam_funktion' term after the translated 'Strukturnummer'. If that term were
	 * 'Funktion', the heading would read 'Strukturnummer Funktion'.
	 */
	public static String STRKTURNR_FKT(boolean uebersetzen, LauncherInterface launcherInterface) {return String.format(translate("Strukturnummer %1s", uebersetzen), launcherInterface.getSpeziellesWort("paam_funktion"));}
	/**
	 * Each part of the heading is looked up separately: the Strukturnummer label, one space, then
	 * the abbreviation. If both parts stay German, the result is 'Strukturnummer RE'. The VE
	 * variant below differs only in its last part.
	 */
	public static String STRKTURNR_RE(boolean uebersetzen) {return STRUKTURNUMMER(true) + " " + RE(true);}
	public static String STRKTURNR_VE(boolean uebersetzen) {return STRUKTURNUMMER(true) + " "  + VE(true);}
	/**
	 * Status and the abbreviation pair up the same way, giving one heading for each side of the
	 * comparison. For example, 'Status RE' stands next to 'Status VE'.
	 */
	public static String STATUS_RE(boolean uebersetzen) {return STATUS(true) + " " + RE(true);}
	public static String STATUS_VE(boolean uebersetzen) {return STATUS(true) + " " + VE(true);}
	/**
	 * BASISELEMENT and STANDARDELEMENT supply the first word of these headings. Changing their
	 * literals therefore changes both the stand-alone label and the RE/VE headings.
	 */
	public static String BASIS_RE(boolean uebersetzen) {return BASISELEMENT(true) + " " + RE(true);}
	public static String BASIS_VE(boolean uebersetzen) {return BASISELEMENT(true) + " " + VE(true);}
	public static String STANDARD_RE(boolean uebersetzen) {return STANDARDELEMENT(true) + " " +RE(true);}
	public static String STANDARD_VE(boolean uebersetzen) {return STANDARDELEMENT(true) + " " + VE(true);}
	/**
	 * Builds on ALTERNATIVE_FUNKTION, which already formats the 'paam_funktion' term into
	 * 'Alternative %1s', and then appends a space and the abbreviation. With the term 'Funktion',
	 * the heading reads 'Alternative Funktion RE'.
	 */
	public static String ALTERNATIVE_FUNKTION_RE(boolean uebersetzen, LauncherInterface launcherInterface) {return ALTERNATIVE_FUNKTION(true, launcherInterface) + " " + RE(true);}
	public static String ALTERNATIVE_FUNKTION_VE(boolean uebersetzen, LauncherInterface launcherInterface) {return ALTERNATIVE_FUNKTION(true, launcherInterface) + " " + VE(true);}
	public static String AUSWERTUNGEN_ANALYSEN_FUNKTIONEN(boolean uebersetzen) {return translate("Auswertungen/Analysen/Funktionen", uebersetzen);}
	public static String OEFFNET_EINEN_DIALOG_MIT_VERWENDUNGSANALYSE(boolean uebersetzen) { return translate("Öffnet einen Dialog mit der Verwendungsanalyse", uebersetzen);}
	public static String BESCHREIBUNG_VERWENDUNGSANALYSE_DIALOG_OEFFNEN(boolean uebersetzen) { return translate("<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">&#214;ffnet einen Dialog mit Verwendungsanalyse</p><p style=\"margin-top: 0\" align=\"left\"><b>Hinweis:</b></p><p style=\"margin-top: 0\" align=\"left\">An dieser Stelle kann die Verwendungsanalyse nicht ge&#246;ffnet werden.</p></body></html>", uebersetzen);}
	public static String TESTLISTE(boolean uebersetzen) {return translate("Testliste", uebersetzen);}
	public static String ERGEBNIS_DES_TESTS(boolean uebersetzen) {return translate("Ergebnis des Tests", uebersetzen);}
	public static String NICHT_GEPRUEFT(boolean uebersetzen) {return translate("nicht geprüft", uebersetzen);}
	public static String SUMME_DER_TESTFAELLE(boolean uebersetzen) {return translate("Summe der Testfälle", uebersetzen);}
	public static String ZULAESSIGE_WERTE(boolean uebersetzen) {return translate("Zulässige Werte:", uebersetzen);}
	public static String ZULAESSIGE_WERTE_WAEHLEN(boolean uebersetzen) {return translate("Zulässige Werte wählen", uebersetzen);}
	/**
	 * %1s takes the information string unchanged. The \n before it places that string on its own
	 * line below the request.
	 */
	public static String BITTE_WAEHLEN_SIE_EINEN_DER_ZULAESSIGEN_WERTE_AUS_XXX(boolean uebersetzen, String information) {return String.format(translate("Bitte wählen Sie einen der zulässigen Werte aus:\n%1s", uebersetzen), information);}
	public static String TESTLISTE_EXPORTIEREN(boolean uebersetzen) {return translate("Testliste exportieren", uebersetzen);}
	public static String TESTLISTENEXPORT(boolean uebersetzen) {return translate("Testlistenexport", uebersetzen);}
	public static String BESCHREIBUNG_TESTLISTE_KANN_NICHT_EXPORTIERT_WERDEN(boolean uebersetzen) { return translate("<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">Testliste exportieren</p><p style=\"margin-top: 0\" align=\"left\"><b>Hinweis:</b></p><p style=\"margin-top: 0\" align=\"left\">An dieser Stelle kann keine Testliste exportiert werden.</p></body></html>", uebersetzen);}
	public static String DIE_GUELTIGKEIT_DES_SYSTEMS_LIEGT_IN_DER_VERGANGENHEIT(boolean uebersetzen, LauncherInterface launcherInterface) { return String.format(translate("Der Gültigkeitszeitraum liegt in der Vergangenheit.", uebersetzen), launcherInterface.getSpeziellesWort("paam_system") );}
	public static String DIE_GUELTIGKEIT_KANN_IN_DER_REGISTERKARTE_ZUSATZDATEN_EINGESTELLT_WERDEN(boolean uebersetzen) { return translate("Die Gültigkeit kann in der Registerkarte Zusatzdaten eingestellt werden.", uebersetzen);}
	public static String DIES_IST_DAS_AKTUELL_GUELTIGE_SYSTEM_8AKTUELLES_GUELTIGKEITSDATUM9(boolean uebersetzen, LauncherInterface launcherInterface) { return String.format(translate("Das heutige Datum liegt im gewählten Gültigkeitszeitraum.", uebersetzen),launcherInterface.getSpeziellesWort("paam_system"));}
	public static String DIE_GUELTIGKEIT_DES_SYSTEMS_LIEGT_IN_DER_ZUKUNFT(boolean uebersetzen, LauncherInterface launcherInterface) { return String.format(translate("Der Gültigkeitszeitraum liegt in der Zukunft.", uebersetzen), launcherInterface.getSpeziellesWort("paam_system"));}
	public static String VERSIONSDATEN(boolean uebersetzen) { return translate("Versionsdaten", uebersetzen);}
	public static String WOLLEN_SIE_DIE_MARKIERTE_VERSION_LOESCHEN(boolean uebersetzen) { return translate("Wollen Sie die markierte Version löschen?", uebersetzen);}
	public static String OEFFNET_EINEN_DIALOG_MIT_DEN_DATEN_DER_AUTOMATISIERTEN_PROJEKTIERUNG(boolean uebersetzen) { return translate("Öffnet einen Dialog mit den Daten der automatisierten Projektierung", uebersetzen);}
	public static String BESCHREIBUNG_AUTOMATISIERTE_PROJEKTIERUNG_OEFFNEN(boolean uebersetzen) { return translate("<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">&#214;ffnet einen Dialog mit den Daten der automatisierten Projektierung</p><p style=\"margin-top: 0\" align=\"left\"><b>Hinweis:</b></p><p style=\"margin-top: 0\" align=\"left\">An dieser Stelle kann die automatisierten Projektierung nicht ge&#246;ffnet werden.</p></body></html>", uebersetzen);}
	public static String FUNKTIONALE_ANSICHT(boolean uebersetzen) { return translate("Funktionale Ansicht", uebersetzen);}
	public static String FUNKTIONALE_ANSICHT_ALS_TABELLE(boolean uebersetzen) { return translate("Funktionale Ansicht als Tabelle", uebersetzen);}
	public static String FUNKTIONALE_ANSICHT_ALS_BAUM(boolean uebersetzen) { return translate("Funktionale Ansicht als Baum", uebersetzen);}
	public static String OEFFNET_EINEN_DIALOG_MIT_DER_FUNKTIONALEN_ANSICHT(boolean uebersetzen) { return translate("Öffnet einen Dialog mit der funktionalen Ansicht", uebersetzen);}
	public static String FUNKTIONALE_ANSICHT_SUCHE(boolean uebersetzen) { return translate("Suche im System", uebersetzen);}
	public static String FUNKTIONALE_ANSICHT_SUCHE_BESCHREIBUNG(boolean uebersetzen) { return translate("<html><head></head><body><p style=\"margin-top: 0\" align=\"left\"><b>Suche im System</b></p><p style=\"margin-top: 0\" align=\"left\">&#214;ffnet einen Dialog in dem Funktionen und Parameter mit</p><p style=\"margin-top: 0\" align=\"left\">verschiedenen Attributen aufgelistet werden.</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">Diese Aktion kann nur dann ausgef&#252;hrt werden, wenn im </p><p style=\"margin-top: 0\" align=\"left\">Navigationsbereich ein System ausgew&#228;hlt ist.</p></body></html>", uebersetzen);}
	/**
	 * The single %1s is replaced by the 'paam_system' term, so the hint names the element type as
	 * configured. The &#228; and &#246; references pass through String.format unchanged, because
	 * the formatter only interprets percent signs.
	 */
	public static String BESCHREIBUNG_FUNKTIONALE_ANSICHT_KANN_NICHT_GEOEFFNET_WERDEN(boolean uebersetzen, LauncherInterface launcherInterface) { return String.format(translate("<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">&#214;ffnet einen Dialog mit der funktionalen Ansicht</p><p style=\"margin-top: 0\" align=\"left\"><b>Hinweis:</b></p><p style=\"margin-top: 0\" align=\"left\">Die funktionale Ansicht kann nur dann ge&#246;ffnet werden, wenn ein %1s angew&#228;hlt ist.</p></body></html>", uebersetzen), launcherInterface.getSpeziellesWort("paam_system"));}
	public static String TESTLISTE_EXPORTIEREN_8FUNKTIONALE_ANSICHT9(boolean uebersetzen) {return translate("Testliste exportieren (funktionale Ansicht)", uebersetzen);}
	public static String BESCHREIBUNG_TESTLISTE_EXPORTIEREN_8FUNKTIONALE_ANSICHT9(boolean uebersetzen) {return translate("<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">Testliste exportieren (funktionale Ansicht)</p><p style=\"margin-top: 0\" align=\"left\"><b>Hinweis:</b></p><p style=\"margin-top: 0\" align=\"left\">An dieser Stelle kann keine Testliste exportiert werden.</p></body></html>", uebersetzen);}
	public static String BITTE_MARKIEREN_SIE_EIN_ELEMENT_IN_DER_TABELLE(boolean uebersetzen) {return translate("Bitte markieren Sie ein Element in der Tabelle", uebersetzen);}
	public static String BITTE_MARKIEREN_SIE_MINDESTENS_EIN_ELEMENT_IN_DER_TABELLE(boolean uebersetzen) { return translate("Bitte markieren Sie mindestens ein Element in der Tabelle", uebersetzen);}
	public static String NR_WURZEL(boolean uebersetzen) {return translate("Nr. Wurzel", uebersetzen);}
	public static String NAME_WURZEL(boolean uebersetzen) {return translate("Name Wurzel", uebersetzen);}
	/**
	 * STRUKTURNUMMER, STATUS, BASISELEMENT and STANDARDELEMENT also serve as building blocks of
	 * the RE/VE headings above. Their literals feed both the stand-alone labels and those combined
	 * headings.
	 */
	public static String STRUKTURNUMMER(boolean uebersetzen) {return translate("Strukturnummer", uebersetzen);}
	public static String STATUS(boolean uebersetzen) {return translate("Status", uebersetzen);}
	public static String BASISELEMENT(boolean uebersetzen) {return translate("Basiselement", uebersetzen);}
	public static String BASISELEMENTE(boolean uebersetzen) {return translate("Basiselemente", uebersetzen);}
	public static String STANDARDELEMENT(boolean uebersetzen) {return translate("Standardelement", uebersetzen);}
	public static String STANDARDELEMENTE(boolean uebersetzen) {return translate("Standardelemente", uebersetzen);}
	public static String ANZAHL(boolean uebersetzen) {return translate("Anzahl", uebersetzen);}
	public static String VERSIONSHISTORIE(boolean uebersetzen) {return translate("Versionshistorie", uebersetzen);}
	public static String VERSIONSHISTORIENELEMENT(boolean uebersetzen) {return translate("Versionshistorienelement", uebersetzen);}
	public static String DATEN_EINER_VERSION(boolean uebersetzen) {return translate("Daten einer Version", uebersetzen);}
	public static String VERSIONSMANAGEMENT(boolean uebersetzen) {return translate("Versionsmanagement", uebersetzen);}
	public static String VERSION(boolean uebersetzen) {return translate("Version", uebersetzen);}
	public static String VERSIONSUNTERELEMENTE(boolean uebersetzen) {return translate("Versionsunterelemente", uebersetzen);}
	public static String VERSIONSPHASEN(boolean uebersetzen) {return translate("Versionsphasen", uebersetzen);}
	public static String TYP_DES_VERSIONSMANAGEMENT_WAEHLEN(boolean uebersetzen) { return translate("Typ des Versionsmanagement wählen", uebersetzen);}
	public static String STRUKTURREFERENZ(boolean uebersetzen, LauncherInterface launcherInterface) {return launcherInterface.getSpeziellesWort("paam_strukturreferenz");}
	/**
	 * These fixed English headings are returned without translate and take no flag, so they read
	 * the same whatever language is active. SEQUENZ, further down, follows the same rule and
	 * returns 'Sequence'.
	 */
	public static String FILE() {return "File";}
	public static String KEY() {return "Key";}
	public static String LIMITATION() {return "Limitation";}
	public static String COMMENT() {return "Comment";}
	public static String PFLICHTLESEN(boolean uebersetzen) {return translate("Pflichtlesen", uebersetzen);}
	public static String SEQUENZ() {return "Sequence";}
	public static String SORTIERUNG(boolean uebersetzen) {return translate("Sortierung", uebersetzen);}
	public static String PROJEKTIERUNGSDATEN(boolean uebersetzen) {return translate("Projektierungsdaten", uebersetzen);}
	public static String WERT(boolean uebersetzen) {return translate("Wert", uebersetzen);}
	public static String KONTEXTABHAENGIGE_DATEN(boolean uebersetzen) {return translate("Kontextabhängige Daten", uebersetzen);}
	public static String DIALOG_UND7ODER_REGISTERKARTE(boolean uebersetzen) {return translate("Dialog und/oder Registerkarte", uebersetzen);}
	/**
	 * %1s takes the display name supplied by the caller. The dialog and tab variants are separate
	 * patterns, so each can be translated with its own word order around the inserted name.
	 */
	public static String XXX_MITTELS_DIALOG_ANZEIGEN(boolean uebersetzen, String funktion) {return String.format(translate("%1s mittels Dialog anzeigen", uebersetzen), funktion);}
	public static String XXX_MITTELS_REGISTERKARTE_ANZEIGEN(boolean uebersetzen, String funktion) {return String.format(translate("%1s mittels Registerkarte anzeigen", uebersetzen), funktion);}
	public static String DOPPELTE_ELEMENTE(boolean uebersetzen) {return translate("Doppelte Elemente", uebersetzen);}
	public static String IN_DEM_KONTEXT_IGNORIEREN(boolean uebersetzen) {return translate("In dem Kontext ignorieren", uebersetzen);}
	public static String OEFFNET_EINEN_DIALOG_MIT_DEM_DIE_DOPPELTEN_ELEMENTE_INNERHALB_DES_SELEKTIERTEN_ELEMENTS_ANGEZEIGT_WERDEN(boolean uebersetzen) {return translate("Öffnet einen Dialog mit dem die doppelten Elemente innerhalb des selektierten Elements angezeigt werden", uebersetzen);}
	public static String BESCHREIBUNG_DOPPELTE_ELEMENTE_ANZEIGEN(boolean uebersetzen) {return translate("<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">Doppelte Elemente anzeigen</p><p style=\"margin-top: 0\" align=\"left\"><b>Hinweis:</b></p><p style=\"margin-top: 0\" align=\"left\">Sie m&#252;ssen ein Element anw&#228;hlen, damit die doppelten Elemente angezeigt werden k&#246;nnen.</p></body></html>", uebersetzen);}
	public static String OEFFNET_EINEN_DIALOG_MIT_DEM_DIE_UNTERELEMENTE_VON_DER_MARKIERTEN_VERSION_ANGEZEIGT_UND_BEARBEITET_WERDEN_KOENNEN(boolean uebersetzen) { return translate("Öffnet einen Dialog mit dem die Unterelemente von der markierten Version angezeigt und bearbeitet werden können", uebersetzen);}
	/**
	 * Two separately translated sentences are joined by one space. Each sentence is therefore its
	 * own literal and can be reworded alone. The result is plain text without markup.
	 */
	public static String BESCHREIBUNG_VERSIONSUNTERELEMENTE_ANZEIGEN(boolean uebersetzen) { return translate("Es muss genau eine Zeile markiert sein, damit diese Aktion ausgeführt werden kann.", uebersetzen)+ " " + translate("Die Aktion ist nur bei strukturierter Versionierung ausführbar.", uebersetzen);}
	public static String FUNKTIONSLISTE(boolean uebersetzen) {return translate("Funktionsliste", uebersetzen);}
	public static String LINKS(boolean uebersetzen) {return translate("Links", uebersetzen);}
	public static String INTERNE_BEMERKUNG(LauncherInterface launcherInterface) {return launcherInterface.getSpeziellesWort("paam_interne_bemerkung");}
	public static String EXTERNE_BEMERKUNG(LauncherInterface launcherInterface) {return launcherInterface.getSpeziellesWort("paam_externe_bemerkung");}
	public static String ALLEINSTELLUNGSMERKMALE(boolean uebersetzen) {return translate("Alleinstellungsmerkmale", uebersetzen);}
	public static String TESTRELEVANT(boolean uebersetzen) {return translate("Testrelevant", uebersetzen);}
	public static String LIZENZ(boolean uebersetzen) {return translate("Lizenz", uebersetzen);}
	public static String UNTERELEMENT(boolean uebersetzen) {return translate("Unterelement", uebersetzen);}
	/**
	 * This is the single place that builds 'Alternative <term>'. ALTERNATIVE_FUNKTION_RE and
	 * ALTERNATIVE_FUNKTION_VE call it instead of repeating the pattern, so a change to the literal
	 * here carries over to both.
	 */
	public static String ALTERNATIVE_FUNKTION(boolean uebersetzen, LauncherInterface launcherInterface) { return String.format(translate("Alternative %1s", uebersetzen), launcherInterface.getSpeziellesWort("paam_funktion"));}
	/**
	 * modulPrm fills the first slot and modulAnm the second. %1s and %2s are widths, not indices,
	 * so the arguments are consumed in order. Whatever wording a translation uses, the first
	 * %s-style slot always takes modulPrm.
	 */
	public static String BESCHREIBUNG_FUNKTIONSLISTE_OEFFNEN(boolean uebersetzen, String modulPrm, String modulAnm) {return String.format(translate("Öffnet einen Dialog, der alle Funktionen und deren Beziehungen zu Hardware, Software, Dienstleistungen und den Systemvarianten aus dem %1s und %2s enthält", uebersetzen), modulPrm, modulAnm);}
	public static String REFERENZELEMENT(boolean uebersetzen) {return translate("Referenzelement", uebersetzen);}
	public static String REFERENZELEMENTE(boolean uebersetzen) {return translate("Referenzelemente", uebersetzen);}
	public static String VERGLEICHSELEMENT(boolean uebersetzen) {return translate("Vergleichselement", uebersetzen);}
	public static String VERGLEICHSELEMENTE(boolean uebersetzen) {return translate("Vergleichselemente", uebersetzen);}
	/**
	 * %1s takes the plural term read under 'paam_produkte', the key PRODUKTE also uses. For
	 * example, a term 'Produkte' gives 'Lieferanten für fremde Produkte'.
	 */
	public static String LIEFERANTEN_FUER_FREMDE_PRODUKTE(boolean uebersetzen, LauncherInterface launcherInterface) {return String.format(translate("Lieferanten für fremde %1s", uebersetzen), launcherInterface.getSpeziellesWort("paam_produkte"));}
	public static String HERKUNFT(boolean uebersetzen) {return translate("Herkunft", uebersetzen);}
	public static String NOTWENDIG(boolean uebersetzen) {return translate("Notwendig", uebersetzen);}
	public static String OPTIONAL7ALTERNATIV(boolean uebersetzen) {return translate("Optional/alternativ", uebersetzen);}
	/**
	 * The three origin labels insert the same 'paam_produkt' term into three different literals.
	 * Each adjective is therefore translated together with its placeholder as one phrase, not
	 * composed from shared pieces.
	 */
	public static String EIGENES_PRODUKT(boolean uebersetzen, LauncherInterface launcherInterface) { return String.format(translate("Eigenes %1s", uebersetzen), launcherInterface.getSpeziellesWort("paam_produkt"));}
	public static String FREMDES_PRODUKT(boolean uebersetzen, LauncherInterface launcherInterface) { return String.format(translate("Fremdes %1s", uebersetzen), launcherInterface.getSpeziellesWort("paam_produkt"));}
	public static String BEIGESTELLTES_PRODUKT(boolean uebersetzen, LauncherInterface launcherInterface) { return String.format(translate("Beigestelltes %1s", uebersetzen),launcherInterface.getSpeziellesWort("paam_produkt"));}
	public static String PRODUKT_LEBENSZYKLUSPHASEN(boolean uebersetzen) {return translate("Produkt-Lebenszyklusphasen", uebersetzen);}
	/**
	 * %1s receives argModul, followed by the fixed suffix from the pattern. For example, with an
	 * untranslated pattern, 'Liste' becomes 'Liste (Produktphase)'.
	 */
	public static String XXX_8PRODUKTPHASE9(boolean uebersetzen, String argModul) {return String.format(translate("%1s (Produktphase)", uebersetzen), argModul);}
	public static String AUTOMATISCH_HINZUZUFUEGENDE_BASISELEMENTE(boolean uebersetzen) {return translate("Automatisch hinzuzufügende Basiselemente", uebersetzen);}
	public static String ZEIGT_DIE_BASISELEMENTE_AN_DIE_AUTOMATISCH_HINZUGEFUEGT_WERDEN_WUERDEN(boolean uebersetzen) {return translate("Zeigt die Basiselemente an, die automatisch hinzugefügt werden würden", uebersetzen);}
	public static String BESCHREIBUNG_BASISELEMENTE_AUTOMATISCH_HINZUGEFUEGT_ANZEIGEN(boolean uebersetzen) {return translate("<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">Basiselemente anzeigen</p><p style=\"margin-top: 0\" align=\"left\"><b>Hinweis:</b></p><p style=\"margin-top: 0\" align=\"left\">Die Pr&#252;fung, ob ggf. Basiselemente automatisch hinzugef&#252;gt werden, wird erst</p><p style=\"margin-top: 0\" align=\"left\">nach bet&#228;tigen der Schaltfl&#228;che OK durchgef&#252;hrt.</p><p style=\"margin-top: 0\" align=\"left\">Es m&#252;ssen Basiselemente vorhanden sein, die automatisch hinzugef&#252;gt werden w&#252;rden,</p><p style=\"margin-top: 0\" align=\"left\">ansonsten kann diese Schaltfl&#228;che nicht bet&#228;tigt werden.</p></body></html>", uebersetzen);}
	public static String PRODUKTVERWALTUNG(boolean uebersetzen) {return translate("Produktverwaltung", uebersetzen);}
	/**
	 * %1$s appears twice and both occurrences refer to the first argument, so one count fills both
	 * sentences. For example, anzahlBasiselemente 3 yields '3 Basiselemente, die noch nicht ...'
	 * and 'Sollen 3 Basiselemente automatisch hinzugefügt werden?'. The int is converted through
	 * toString, so 1500 prints as '1500' without grouping. The \n sequences split the message into
	 * lines.
	 */
	public static String ERKLAERUNG_AUTOMATISCHES_HINZUFUEGEN_VON_BASISELEMENTEN_IN_DER_PRODUKTVERWALTUNG(boolean uebersetzen, int anzahlBasiselemente) {return String.format(translate("%1$s Basiselemente, die noch nicht hinzugefügt wurden, könnten jetzt automatisch hinzugefügt werden.\nSie können diesen Dialog mit Abbrechen beenden und sich die automatisch hinzuzufügenden Basiselemente\nüber die Produktverwaltung anzeigen lassen.\n\nSollen %1$s Basiselemente automatisch hinzugefügt werden?", uebersetzen), anzahlBasiselemente);}
	public static String OEFFNET_EINEN_DIALOG_MIT_DEM_ELEMENTE_DEM_MARKIERTEN_ELEMENT_ZUGEORDNET_WERDEN_KOENNEN(boolean uebersetzen) {return translate("Öffnet einen Dialog, mit dem Elemente dem markierten Element zugeordnet werden können", uebersetzen);}
	public static String BESCHREIBUNG_AUTOMATISCHES_HINZUFUEGEN_VON_BASISELEMENTEN_IN_DER_PRODUKTVERWALTUNG(boolean uebersetzen) {return translate("<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">&#214;ffnet den Dialog, mit dem Elemente dem markierten Element zugeordnet werden k&#246;nnen</p><p style=\"margin-top: 0\" align=\"left\"><b>Hinweis: </b></p><p style=\"margin-top: 0\" align=\"left\">An dieser Stelle k&#246;nnen keine Elemente Zugordnet werden.</p><p style=\"margin-top: 0\" align=\"left\">Markieren Sie ein Element, dem andere Elemente zugeordnet werden k&#246;nnen.</p></body></html>", uebersetzen);}
	public static String ALLE_STANDARDELEMENTE_ANWAEHLEN(boolean uebersetzen) { return translate("Alle Standardelemente anwählen", uebersetzen);}
	public static String ALLE_STANDARDELEMENTE_ABWAEHLEN(boolean uebersetzen) { return translate("Alle Standardelemente abwählen", uebersetzen);}
	public static String ALLES_ANWAEHLEN(boolean uebersetzen) { return translate("Alles anwählen", uebersetzen);}
	public static String ALLES_ABWAEHLEN(boolean uebersetzen) { return translate("Alles abwählen", uebersetzen);}
	public static String BITTE_MARKIEREN_SIE_EIN_ELEMENT_IM_BAUM(boolean uebersetzen) {return translate("Bitte markieren Sie ein Element im Baum", uebersetzen);}
	public static String STATUSABGLEICH(boolean uebersetzen) {return translate("Statusabgleich", uebersetzen);}
	public static String OEFFNET_EINEN_DIALOG_MIT_DEM_DIE_STATUS_VON_ELEMENTEN_AUF_ANDERE_ELEMENTE_UEBERNOMMEN_WERDEN_KOENNEN(boolean uebersetzen) {return translate("Öffnet einen Dialog mit dem die Status von Elementen auf andere Elemente übernommen werden können", uebersetzen);}
	public static String BESCHREIBUNG_STATUSABGLEICH_OEFFNEN(boolean uebersetzen) {return translate("<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">Statusabgleich \u00f6ffnen</p><p style=\"margin-top: 0\" align=\"left\"><b>Hinweis:</b></p><p style=\"margin-top: 0\" align=\"left\">Sie m&#252;ssen ein Element anw&#228;hlen, damit der Statusabgleich durchgef&#252;hrt werden kann.</p></body></html>", uebersetzen);}
	public static String ANZUPASSENDES_ELEMENT(boolean uebersetzen) {return translate("Anzupassendes Element", uebersetzen);}
	public static String VORLAGE(boolean uebersetzen) {return translate("Vorlage", uebersetzen);}
	public static String STANDARDWERTE_FUER_DEN_PARAMETER(boolean uebersetzen) {return translate("Standardwerte für den Parameter", uebersetzen);}
	/**
	 * "&nbsp;" keeps the colon and the following text from being separated by a line break in the
	 * HTML label.
	 */
	public static String XXX_KEINE_VORLAGE_GEWAEHLT(boolean uebersetzen, String object) {return String.format(translate("<html><b>%1s:&nbsp;</b> keine Vorlage gewählt</html>", uebersetzen), object);}
	/**
	 * Uses the same bold-label layout as XXX_KEINE_VORLAGE_GEWAEHLT. Only the status phrase after
	 * the label differs, so it is a separate literal. The object fills %1s after translation.
	 */
	public static String XXX_KEINE_ANZUPASSENDES_ELEMENT_GEWAEHLT(boolean uebersetzen, String object) {return String.format(translate("<html><b>%1s:&nbsp;</b> keine anzupassendes Element gewählt</html>", uebersetzen), object);}
	public static String GEWAEHLTE_ELEMENTE(boolean uebersetzen) {return translate("Gewählte Elemente", uebersetzen);}
	/**
	 * The object name fills %1s and the suffix is part of the pattern. For example, 'Parameter'
	 * becomes 'Parameter (Vorlage)' while the pattern stays German.
	 */
	public static String XXX_8VORLAGE9(boolean uebersetzen, String object) {return String.format(translate("%1s (Vorlage)", uebersetzen), object);}
	public static String MEHRSPRACHIGE_TEXTE_VERAENDERN(boolean uebersetzen) {return translate("Mehrsprachige Texte verändern", uebersetzen);}
	public static String NAME_UND_BESCHREIBUNG(boolean uebersetzen) {return translate("Name und Beschreibung", uebersetzen);}
	public static String WEITERE_SPRACHEN_DIE_VERAENDERT_WERDEN_KOENNEN(boolean uebersetzen) {return translate("Weitere Sprachen, die verändert werden können", uebersetzen);}
	public static String REFERENZSPRACHE(boolean uebersetzen) {return translate("Referenzsprache", uebersetzen);}
	public static String OEFFNET_EINEN_DIALOG_MIT_DER_TABELLARISCHEN_DARSTELLUNG_DES_IM_BAUM_MARKIERTEN_ELEMENTS(boolean uebersetzen) {return translate("Öffnet einen Dialog mit der tabellarischen Darstellung des im Baum markierten Elements", uebersetzen);}
	public static String BESCHREIBUNG_TABELLARISCHE_DARSTELLUNG_OEFFEN(boolean uebersetzen) {return translate("<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">&#214;ffnet einen Dialog mit der tabellarischen Darstellung des im Baum markierten Elements</p><p style=\"margin-top: 0\" align=\"left\"><b>Hinweis:</b></p><p style=\"margin-top: 0\" align=\"left\">An dieser Stelle kann die tabellarische Darstellung nicht ge&#246;ffnet werden.</p></body></html>", uebersetzen);}
	public static String TICKETREFERENZ(boolean uebersetzen, LauncherInterface launcherInterface) {return launcherInterface.getSpeziellesWort("paam_ticketreferenz");}
	public static String KEINE_LINKS_VORHANDEN(boolean uebersetzen) { return translate("Keine Links vorhanden", uebersetzen);}
	public static String LINKS_VORHANDEN(boolean uebersetzen) { return translate("Links vorhanden", uebersetzen);}
	/**
	 * The module short name is inserted as given. The caller resolves it, and this method only
	 * places it after 'Dokumente aus dem'.
	 */
	public static String DOKUMENTE_AUS_DEM_XXX(boolean uebersetzen, String translateModulKuerzel) { return String.format(translate("Dokumente aus dem %1s", uebersetzen), translateModulKuerzel);}
	public static String KEINE_DOKUMENTE_VORHANDEN(boolean uebersetzen) { return translate("Keine Dokumente vorhanden", uebersetzen);}
	public static String DOKUMENTE_VORHANDEN(boolean uebersetzen) { return translate("Dokumente vorhanden", uebersetzen);}
	public static String ZUSAETZLICHE_SPRACHE(boolean uebersetzen) { return translate("Zusätzliche Sprache", uebersetzen);}
	public static String SPRACHE_ANLEGEN_FALLS_NOCH_NICHT_VORHANDEN(boolean uebersetzen) { return translate("Sprache anlegen, falls noch nicht vorhanden", uebersetzen);}
	public static String ZUSATZDATEN_INNERHALB_DER_ANLAGE(boolean uebersetzen) { return translate("Zusatzdaten innerhalb der Anlage", uebersetzen);}
	public static String ZUSATZDATEN(boolean uebersetzen) { return translate("Zusatzdaten", uebersetzen);}
	/**
	 * The first line of the literal states the rejection. The next three lines, separated by \n,
	 * list what the entered number must satisfy: an existing element, access rights and the same
	 * group node. All four lines go through translate as one text.
	 */
	public static String DIE_EINGEGEBENE_NUMMER_IST_NICHT_BEKANNT_BITTE_GEBEN_SIE_DIE_NUMMER_EINES_BEREITS_EXISTIERENDEN_ELEMENTS_EIN(boolean uebersetzen) { return translate("Die eingegebene Nummer ist nicht zulässig.\nBitte geben Sie die Nummer eines bereits existierenden Elements ein.\nBitte wählen Sie eine Nummer, auf dessen Element Sie auch Zugriffsrechte haben.\nBitte wählen Sie eine Nummer, dessen Element sich in demselben Gruppenknoten befindet wie das markierte Element.", uebersetzen);}
	public static String DER_EINGEGEBENE_WERT_IST_NICHT_ERLAUBT_BITTE_GEBEN_SIE_EINEN_GANZZAHLIGEN_POSITIVEN_WERT_EIN_DER_EINGEGEBENE_WERT_MUSS_ZU_EINEM_EXISTIERENDEN_ELEMENT_GEHOEREN(boolean uebersetzen) { return translate("Der eingegebene Wert ist nicht erlaubt.\nBitte geben Sie einen ganzzahligen, positiven Wert ein.\nDer eingegebene Wert muss zu einem existierenden Element gehören.", uebersetzen);}
	public static String ANZAHL_DER_ELEMENTE(boolean uebersetzen) { return translate("Anzahl der Elemente", uebersetzen);}
	public static String IST_DIESES_ELEMENT_EINE_KATEGORIE(boolean uebersetzen) { return translate("Ist dieses Element eine Kategorie", uebersetzen); }
	public static String IST_DIESES_ELEMENT_EIN_UNTERELEMENT(boolean uebersetzen) { return translate("Ist dieses Element ein Unterelement", uebersetzen); }
	public static String BENOETIGT_ZUSATZLIZENZ(boolean uebersetzen) { return translate("Benötigt Zusatzlizenz", uebersetzen); }
	public static String DIE_EINGEGEBENE_NUMMER_IST_BEREITS_VERGEBEN_BITTE_GEBEN_SIE_EINE_ANDERE_NUMMER_EIN(boolean uebersetzen) { return translate("Die eingegebene Nummer ist bereits vergeben.\nBitte geben Sie eine andere Nummer ein.", uebersetzen); }
	public static String DIE_EINGEGEBENE_NUMMER_IST_NICHT_ERLAUBT_BITTE_GEBEN_SIE_EINEN_GANZZAHLIGEN_POSITIVEN_WERT_EIN(boolean uebersetzen) { return translate("Die eingegebene Nummer ist nicht erlaubt.\nBitte geben Sie einen ganzzahligen, positiven Wert ein.", uebersetzen); }
	public static String ANLAGEN_UNTERELEMENT(boolean uebersetzen) { return translate("Anlagen-Unterelement", uebersetzen); }
	public static String ANLAGEN_KATEGORIE(boolean uebersetzen) { return translate("Anlagen-Kategorie", uebersetzen); }
	/**
	 * One pattern, '%1s-Unterelement', is shared by all element types below. Only the launcher
	 * term differs, so a single translation of the pattern serves all of them. For example, with
	 * the term 'System' the result is 'System-Unterelement'.
	 */
	public static String SYSTEM_UNTERELEMENT(boolean uebersetzen, LauncherInterface launcherInterface) { return String.format(translate("%1s-Unterelement", uebersetzen), launcherInterface.getSpeziellesWort("paam_system")); }
	/**
	 * The Kategorie variants reuse '%1s-Kategorie' in the same way. Each inserts the term of its
	 * own key, here 'paam_system'.
	 */
	public static String SYSTEM_KATEGORIE(boolean uebersetzen, LauncherInterface launcherInterface) { return String.format(translate("%1s-Kategorie", uebersetzen), launcherInterface.getSpeziellesWort("paam_system")); }
	public static String PRODUKTGRUPPEN_UNTERELEMENT(boolean uebersetzen, LauncherInterface launcherInterface) { return String.format(translate("%1s-Unterelement", uebersetzen), launcherInterface.getSpeziellesWort("paam_produktgruppe")); }
	public static String PRODUKTGRUPPEN_KATEGORIE(boolean uebersetzen, LauncherInterface launcherInterface) { return String.format(translate("%1s-Kategorie", uebersetzen), launcherInterface.getSpeziellesWort("paam_produktgruppe")); }
	public static String HARDWARE_UNTERELEMENT(boolean uebersetzen, LauncherInterface launcherInterface) { return String.format(translate("%1s-Unterelement", uebersetzen), launcherInterface.getSpeziellesWort("paam_hardware_eine")); }
	public static String HARDWARE_KATEGORIE(boolean uebersetzen, LauncherInterface launcherInterface) { return String.format(translate("%1s-Kategorie", uebersetzen), launcherInterface.getSpeziellesWort("paam_hardware_eine")); }
	public static String SOFTWARE_UNTERELEMENT(boolean uebersetzen, LauncherInterface launcherInterface) { return String.format(translate("%1s-Unterelement", uebersetzen), launcherInterface.getSpeziellesWort("paam_software_eine")); }
	public static String SOFTWARE_KATEGORIE(boolean uebersetzen, LauncherInterface launcherInterface) { return String.format(translate("%1s-Kategorie", uebersetzen), launcherInterface.getSpeziellesWort("paam_software_eine")); }
	public static String DIENSTLEISTUNGS_UNTERELEMENT(boolean uebersetzen, LauncherInterface launcherInterface) { return String.format(translate("%1s-Unterelement", uebersetzen), launcherInterface.getSpeziellesWort("paam_dienstleistung")); }
	public static String DIENSTLEISTUNGS_KATEGORIE(boolean uebersetzen, LauncherInterface launcherInterface) { return String.format(translate("%1s-Kategorie", uebersetzen), launcherInterface.getSpeziellesWort("paam_dienstleistung")); }
	public static String FUNKTIONS_UNTERELEMENT(boolean uebersetzen, LauncherInterface launcherInterface) { return String.format(translate("%1s-Unterelement", uebersetzen), launcherInterface.getSpeziellesWort("paam_funktion")); }
	public static String FUNKTIONS_KATEGORIE(boolean uebersetzen, LauncherInterface launcherInterface) { return String.format(translate("%1s-Kategorie", uebersetzen), launcherInterface.getSpeziellesWort("paam_funktion")); }
	/**
	 * The plural pattern '%1s-Kategorien' is a different literal from '%1s-Kategorie'. Within this
	 * class, only the function type builds it.
	 */
	public static String FUNKTIONS_KATEGORIEN(boolean uebersetzen, LauncherInterface launcherInterface) { return String.format(translate("%1s-Kategorien", uebersetzen), launcherInterface.getSpeziellesWort("paam_funktion")); }
	/**
	 * The caller's module name fills %1s and is placed before the fixed phrase. The phrase
	 * 'Produkt- und Anlagenstatus' travels inside this pattern and is not taken from
	 * PRODUKT_UND_ANLAGENSTATUS.
	 */
	public static String XXX_MIT_DER_KATEGORIE_PRODUKT_UND_ANLAGENSTATUS_OEFFNEN(boolean uebersetzen, String moduleName) { return String.format(translate("%1s mit der Kategorie Produkt- und Anlagenstatus öffnen", uebersetzen), moduleName); }
	public static String IM_BAUM_ANWAEHLEN(boolean uebersetzen) { return translate("Im Baum anwählen", uebersetzen);}
	public static String SIE_HABEN_NICHT_DIE_BENOETIGTEN_RECHTE_UM_DIESE_AKTION_DURCHZUFUEHREN(boolean uebersetzen) { return translate("Sie haben nicht die benötigten Rechte, um diese Aktion durchzuführen.", uebersetzen);}
	public static String IST_DIESES_ELEMENT_TESTRELEVANT(boolean uebersetzen) { return translate("Ist dieses Element Testrelevant", uebersetzen);}
	public static String ORIGINALES_ELEMENT_SELEKTIEREN(boolean uebersetzen) { return translate("Originales Element selektieren", uebersetzen);}
	public static String ZUM_ORIGINAL_SPRINGEN(boolean uebersetzen) { return translate("Zum Original springen", uebersetzen);}
	public static String DAS_ORIGINAL_WIRD_IM_ENTSPRECHENDEN_BAUM_ANGEWAEHLT(boolean uebersetzen) { return translate("Das Original wird im entsprechenden Baum angewählt", uebersetzen);}
	public static String BESCHREIBUNG_ZUM_ORIGINAL_SPRINGEN_NICHT_MOEGLICH(boolean uebersetzen) { return translate("<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">Das Original wird im entsprechenden Baum angew&#228;hlt</p><p style=\"margin-top: 0\" align=\"left\"><b>Hinweis:</b></p><p style=\"margin-top: 0\" align=\"left\">Sie m&#252;ssen eine Zuordnung anw&#228;hlen, damit zum Original gewechselt werden kann.</p></body></html>", uebersetzen);}
	public static String OEFFNET_EINEN_DIALOG_MIT_DEM_EINE_GRUPPENKNOTEN_ANLEGT_WERDEN_KANN(boolean uebersetzen) { return translate("Öffnet einen Dialog, mit dem eine Gruppenknoten anlegt werden kann.", uebersetzen);}
	public static String BASISDATEN_DES_GRUPPENKNOTENS(boolean uebersetzen) { return translate("Basisdaten des Gruppenknotens", uebersetzen); }
	public static String BASISDATEN_DES_KUNDEN(boolean uebersetzen) { return translate("Basisdaten des Kunden", uebersetzen); }
	public static String PERSONEN_UND_ROLLENZUWEISUNGEN(boolean uebersetzen) { return translate("Personen- und Rollenzuweisungen", uebersetzen);}
	public static String WOLLEN_SIE_DIE_MARKIERTEN_ROLLENZUWEISUNGEN_LOESCHEN(boolean uebersetzen) { return translate("Wollen Sie die markierten Rollenzuweisungen löschen?", uebersetzen);}
	public static String PERSON7EN_WAeHLEN(boolean uebersetzen) { return translate("Person/en wählen", uebersetzen);}
	public static String ROLLENZUWEISUNG(boolean uebersetzen) { return translate("Rollenzuweisung", uebersetzen);}
	public static String AUFGABEN_SIND_ZUWEISBAR(boolean uebersetzen) { return translate("Aufgaben sind zuweisbar", uebersetzen);}
	public static String DAS_ZUWEISEN_VON_AUFGABEN_AUF_DIESES_ELEMENT_KANN_HIER_GESTATTET_ODER_VERBOTEN_WERDEN(boolean uebersetzen) {return translate("Das Zuweisen von Aufgaben auf dieses Element kann hier gestattet oder verboten werden", uebersetzen);}
	public static String FUER_KUNDEN_SICHTBAR(boolean uebersetzen) { return translate("Für Kunden sichtbar", uebersetzen);}
	/**
	 * The placeholder is filled with the fixed token 'ASM', not with a translated or
	 * launcher-supplied name. The same token therefore appears whatever language is active, and
	 * only the surrounding sentence goes through translate.
	 */
	public static String SICHTBARKEIT_FUER_KUNDEN_INNERHALB_DES_XXX_KANN_HIERMIT_EINGESTELLT_WERDEN(boolean uebersetzen) { return String.format(translate("Hier kann die Sichtbarkeit für Kunden innerhalb des %1s eingestellt werden. Ist nur editierbar, wenn dem Element Aufgaben zugewiesen werden können.", uebersetzen), "ASM");}
	public static String ANLAGENSTANDORT(boolean uebersetzen) { return translate("Anlagenstandort", uebersetzen);}
	public static String DIESES_ELEMENT_KANN_BEIM_STATUSABGLEICH_NICHT_VERWENDET_WERDEN(boolean uebersetzen) { return translate("<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">Das gew&#228;hlte Element kann nicht im Statusabgleich verwendet werden.</p><p style=\"margin-top: 0\" align=\"left\">Bitte w&#228;hlen Sie ein Element, das sich im Systembaum befindet.</p></body></html>", uebersetzen); }
	public static String DIESES_ELEMENT_KANN_HIER_NICHT_VERWENDET_WERDEN__DATENUEBERNAHME(boolean uebersetzen) { return translate("<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">Das gew&#228;hlte Element kann hier nicht verwendet werden.</p><p style=\"margin-top: 0\" align=\"left\">Bitte w&#228;hlen Sie ein Element, das sich im Systembaum befindet.</p></body></html>", uebersetzen); }
	public static String DIESES_ELEMENT_KANN_HIER_NICHT_VERWENDET_WERDEN__DATENUEBERTRAGUNG(boolean uebersetzen) { return translate("<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">Das gew&#228;hlte Element kann hier nicht verwendet werden.</p><p style=\"margin-top: 0\" align=\"left\">Bitte w&#228;hlen Sie einen Parameter aus, der sich unter derselben</p><p style=\"margin-top: 0\" align=\"left\">Systemvariante bzw. Parameter-Paketierung befindet.</p><p style=\"margin-top: 0\" align=\"left\">Es k\u00f6nnen nur Parameter aus der Parameter-Ansicht oder</p><p style=\"margin-top: 0\" align=\"left\">System-Ansicht verwendet werden.</p></body></html>", uebersetzen); }
	public static String DIESES_ELEMENT_KANN_HIER_NICHT_VERWENDET_WERDEN_2__DATENUEBERTRAGUNG(boolean uebersetzen) { return translate("<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">Das gew&#228;hlte Element kann hier nicht verwendet werden.</p></body></html>", uebersetzen); }
	/**
	 * Three placeholders are filled in order with launcherInterface.translateModul for 'PDM',
	 * 'ANM' and 'PDM' again. The first and third slots therefore name the same module. %1s, %2s
	 * and %3s are widths, not indices, so the position of each argument fixes where its module
	 * appears.
	 */
	public static String DIESES_ZIELELEMENT_KANN_HIER_NICHT_VERWENDET_WERDEN__DATENUEBERTRAGUNG(boolean uebersetzen, LauncherInterface launcherInterface) { return String.format(translate("<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">Das gew&#228;hlte Element kann hier nicht verwendet werden.</p><p style=\"margin-top: 0\" align=\"left\">Bitte w&#228;hlen Sie ein System aus, das sich im %1s befindet, wenn sich die gew&#228;hlten Parameter unter einer</p><p style=\"margin-top: 0\" align=\"left\">Parameter-Paketierung befinden. Bitte w&#228;hlen Sie ein System aus, das sich im %2s befindet, wenn sich die</p><p style=\"margin-top: 0\" align=\"left\">gew&#228;hlten Parameter unter einem System im %3s befinden. Au&#223;erdem muss das gew&#228;hlte System bzw. das</p><p style=\"margin-top: 0\" align=\"left\">Original des gew&#228;hlten Systems, der Parameter-Paketierung zugewiesen sein, zu der auch die gew&#228;hlten</p><p style=\"margin-top: 0\" align=\"left\">Parameter geh&#246;ren.</p></body></html>", uebersetzen),  launcherInterface.translateModul("PDM"), launcherInterface.translateModul("ANM"), launcherInterface.translateModul("PDM")); }
	public static String DIESES_ELEMENT_KANN_HIER_NICHT_VERWENDET_WERDEN__PARAMETER_VERGLEICHSANALYSE(boolean uebersetzen) { return translate("<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">Das gew&#228;hlte Element kann hier nicht verwendet werden.</p><p style=\"margin-top: 0\" align=\"left\">Bitte w&#228;hlen Sie ein System oder eine Parameter-Paketierung aus. Das Referenz- </p><p style=\"margin-top: 0\" align=\"left\">und Vergleichselement m&#252;ssen dieselbe Parameter-Paketierungs-Wurzel haben.</p></body></html>", uebersetzen); }
	public static String ALS_GUELTIG_MARKIEREN(boolean uebersetzen) { return translate("Als 'gültig' markieren", uebersetzen);}
	public static String ALS_UNGUELTIG_MARKIEREN(boolean uebersetzen) { return translate("Als 'ungültig' markieren", uebersetzen);}
	public static String DIE_IN_DER_TABELLE_SELEKTIERTEN_ELEMENTE_WERDEN_ALS_GUELTIGE_VERSIONSELEMENTE_MARKIERT(boolean uebersetzen) { return translate("Die in der Tabelle selektierten Elemente werden als 'gültige' Versionselemente markiert", uebersetzen);}
	public static String DIE_IN_DER_TABELLE_SELEKTIERTEN_ELEMENTE_WERDEN_ALS_UNGUELTIGE_VERSIONSELEMENTE_MARKIERT(boolean uebersetzen) { return translate("Die in der Tabelle selektierten Elemente werden als 'ungültige' Versionselemente markiert", uebersetzen);}
	public static String ALS_AUFGABEN_SIND_ZUWEISBAR_MARKIEREN(boolean uebersetzen) { return translate("Als 'Aufgaben sind zuweisbar' markieren", uebersetzen);}
	public static String ALS_AUFGABEN_SIND_NICHT_ZUWEISBAR_MARKIEREN(boolean uebersetzen) { return translate("Als 'Aufgaben sind nicht zuweisbar' markieren", uebersetzen);}
	public static String DIE_IN_DER_TABELLE_SELEKTIERTEN_ELEMENTE_WERDEN_ALS_AUFGABEN_SIND_ZUWEISBAR_MARKIERT(boolean uebersetzen) { return translate("Die in der Tabelle selektierten Elemente werden als 'Aufgaben sind zuweisbar' markiert", uebersetzen);}
	public static String DIE_IN_DER_TABELLE_SELEKTIERTEN_ELEMENTE_WERDEN_ALS_AUFGABEN_SIND_NICHT_ZUWEISBAR_MARKIERT(boolean uebersetzen) { return translate("Die in der Tabelle selektierten Elemente werden als 'Aufgaben sind nicht zuweisbar' markiert", uebersetzen);}
	public static String ALS_FUER_KUNDEN_SICHTBAR_MARKIEREN(boolean uebersetzen) { return translate("Als 'Für Kunden sichtbar' markieren", uebersetzen);}
	public static String ALS_FUER_KUNDEN_NICHT_SICHTBAR_MARKIEREN(boolean uebersetzen) { return translate("Als 'Für Kunden nicht sichtbar' markieren", uebersetzen);}
	public static String DIE_IN_DER_TABELLE_SELEKTIERTEN_ELEMENTE_WERDEN_ALS_FUER_KUNDEN_SICHTBAR_MARKIERT(boolean uebersetzen) { return translate("Die in der Tabelle selektierten Elemente werden als 'Für Kunden sichtbar' markiert", uebersetzen);}
	public static String DIE_IN_DER_TABELLE_SELEKTIERTEN_ELEMENTE_WERDEN_ALS_FUER_KUNDEN_NICHT_SICHTBAR_MARKIERT(boolean uebersetzen) { return translate("Die in der Tabelle selektierten Elemente werden als 'Für Kunden nicht sichtbar' markiert", uebersetzen);}
	public static String STANDORT_HERKUNFT(boolean uebersetzen) { return translate("Herkunft der Standorts", uebersetzen); }
	/**
	 * The three location messages cover the three cases the caller can report: no location
	 * anywhere, a location on the plant itself, or one inherited from a parent group node. They
	 * contain no placeholders. The customer messages below mirror them.
	 */
	public static String KEIN_STANDORT(boolean uebersetzen) { return translate("Es ist kein Standort bei der Anlage oder bei einem übergeordneten Gruppenknoten gesetzt.", uebersetzen);}
	public static String IST_STANDORT_DER_ANLAGE(boolean uebersetzen) { return translate("Dieser Standort gehört zu dieser Anlage und nicht zu einem der übergeordneten Gruppenknoten.", uebersetzen);}
	public static String IST_KEIN_STANDORT_DER_ANLAGE(boolean uebersetzen) { return translate("Dieser Standort gehört nicht zu dieser Anlage, sondern zu einem der übergeordneten Gruppenknoten.", uebersetzen);}
	public static String KUNDEN_HERKUNFT(boolean uebersetzen) { return translate("Herkunft des Kunden", uebersetzen); }
	public static String KEIN_KUNDE(boolean uebersetzen) { return translate("Es ist kein Kunde bei der Anlage oder bei einem übergeordneten Gruppenknoten gesetzt.", uebersetzen);}
	public static String IST_KUNDE_DER_ANLAGE(boolean uebersetzen) { return translate("Dieser Kunde gehört zu dieser Anlage und nicht zu einem der übergeordneten Gruppenknoten.", uebersetzen);}
	public static String IST_KEIN_KUNDE_DER_ANLAGE(boolean uebersetzen) { return translate("Dieser Kunde gehört nicht zu dieser Anlage, sondern zu einem der übergeordneten Gruppenknoten.", uebersetzen);}
	public static String PRODUKT7MODUL7KOMPONENTE(boolean uebersetzen) { return translate("Produkt/Modul/Komponente", uebersetzen); }
	public static String EIGENE_STATUS(boolean uebersetzen) { return translate("Eigene Status verwenden", uebersetzen); }
	public static String STATUS_DES_GRUPPENKNOTEN(boolean uebersetzen) { return translate("Status des Gruppenknoten", uebersetzen); }
	public static String UNDO_REDO_VERWENDEN(boolean uebersetzen) { return translate("Rückgängig/Wiederherstellen verwenden", uebersetzen); }
	public static String UNDO_REDO_AKTIVIEREN_DEAKTIVIEREN(boolean uebersetzen) { return translate("Rückgängig/Wiederherstellen aktivieren bzw. deaktivieren", uebersetzen);}
	public static String SPRACHEN_WAEHLEN(boolean uebersetzen) { return translate("Sprachen wählen", uebersetzen);}
	public static String ALLGEMEINE_ANLAYSE(boolean uebersetzen) { return translate("Allgemeine Analyse", uebersetzen);}
	public static String STRUKTURBEZOGENE_ANLAYSE(boolean uebersetzen) { return translate("Strukturbezogene Analyse", uebersetzen);}
	public static String ALTERNATIVE_FUNKTION_ANLAYSE(boolean uebersetzen) { return translate("Alternative Funktion Analyse", uebersetzen);}
	public static String BENUTZUNG_IN_FORMELN(boolean uebersetzen) { return translate("Benutzung in Formeln", uebersetzen);}
	public static String BENUTZUNG_IN_AUSWAHLLISTEN(boolean uebersetzen) { return translate("Benutzung in Auswahllisten", uebersetzen);}
	public static String ZU_LOESCHENDE_ELEMENTE(boolean uebersetzen) { return translate("Elemente die automatisch mit gelöscht werden", uebersetzen);}
	public static String AUSWAHL_DES_STANDARD_TYPS(boolean uebersetzen) { return translate("Auswahl des Standard-Typs", uebersetzen);}
	public static String AUSWAHL_DES_STANDARD_TYPS_BESCHREIBUNG(boolean uebersetzen) { return translate("<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">Bei der Produktverwaltung erscheint eine Auswahlliste mit den m&#246;glichen Elementtypen, die zugeordnet werden k&#246;nnen. Hier kann pro Elementtyp ein Standard festgelegt werden. Beim Start der Produktverwaltung ist dann immer der Standard in der Auswahlliste selektiert.</p></body></html>", uebersetzen); }
	public static String WURZELSYSTEM(boolean uebersetzen){ return translate("Wurzelsystem", uebersetzen); }
	public static String VERSION_KANN_NICHT_GELOESCHT_WERDEN_BESCHREIBUNG(boolean uebersetzen) { return translate("<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">Ein Versionshistorienelement kann nur dann gel&#246;scht werden, wenn es bei keiner Aufgabe als 'Festgestellt in Version' oder als 'Version der Fertigstellung' zugewiesen ist.</p></body></html>", uebersetzen); }
	public static String ELEMENT_ZUORDNEN(boolean uebersetzen) { return translate("Element zuordnen", uebersetzen); }
	public static String ZUWEISUNGSZIEL_WAEHLEN(boolean uebersetzen) { return translate("Zuweisungsziel wählen", uebersetzen); }
	public static String AUSGEWAEHLTES_ELEMENT(boolean uebersetzen) { return translate("Ausgewähltes Element", uebersetzen); }
	public static String TYP_DES_ZIELELEMENTS_WAEHLEN(boolean uebersetzen) { return translate("Typ des Zielelements auswählen", uebersetzen); }
	public static String ELEMENTE_DIE_HINZUGEFUEGT_WERDEN(boolean uebersetzen) { return translate("Elemente die hinzugefügt werden", uebersetzen); }
	/**
	 * Translates first, then formats. The local variable only separates the two steps. The
	 * translated text must still contain one %s-style slot, which receives translatedModulToken.
	 */
	public static String ELEMENTE_DIE_HINZUGEFUEGT_WERDEN_INFO_LABEL(boolean uebersetzen, String translatedModulToken) { String string = translate("<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">Der Baum stellt alle Elemente dar, die hinzugef&#252;gt werden k&#246;nnten. Wirklich hinzugef&#252;gt werden nur die Elemente, die noch nicht im Zielelement vorhanden sind. Das unterste Element ist das im %1s selektierte Element, mit dem dieser Dialog aufgerufen wurde.</p></body></html>", uebersetzen); return String.format(string, translatedModulToken); }
	public static String ELEMENTTYP_INFO_LABEL(boolean uebersetzen, String translateModulKuerzel) { return translate("<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">W&#228;hlen Sie hier den Typ von dem Element aus, unter dem das ausgew&#228;hlte Element eingef&#252;gt werden soll. Zur Auswahl stehen die Typen</p><ul><li><p style=\"margin-top: 0\" align=\"left\">Hardware,</p></li><li><p style=\"margin-top: 0\" align=\"left\">Software,</p></li><li><p style=\"margin-top: 0\" align=\"left\">Dienstleistung,</p></li><li><p style=\"margin-top: 0\" align=\"left\">Produktgruppe,</p></li><li><p style=\"margin-top: 0\" align=\"left\">System und</p></li><li><p style=\"margin-top: 0\" align=\"left\">Anlage.</p></li></ul><p style=\"margin-top: 0\" align=\"left\">Die Auswahlliste enth&#228;lt in der Regel nicht alle Typen. Eine Produktgruppe kann beispielsweise nicht unter einer Hardware eingef&#252;gt werden, daher w&#228;re Hardware nicht bei einer Produktgruppe enthalten.</p><p style=\"margin-top: 0\" align=\"left\">Welche Typen in der Auswahlliste angezeigt werden h&#228;ngt nicht unbeding von dem ausgew&#228;hlten Element ab. H&#228;ngt das ausgew&#228;hlte Element als Zuordnung oder als Zuordnung einer Zurodnung unter einem anderen Element verh&#228;lt es sich etwas anders. Um es etwas zu vereinfachen; das Wurzelelement aus dem ersten Schritt dient zur Bestimmung welche Typen hier angezeigt werden. Schlie&#223;lich wird dieses Element als oberstes Element unter dem Zielelement eingef&#252;gt.</p><p style=\"margin-top: 0\" align=\"left\">Steht nur ein Element zur Auswahl, dann ist das eine Element ausgew&#228;hlt und die Auswahlliste kann nicht ver&#228;ndert werden.</p></body></html>", uebersetzen); }
	public static String ZIELELEMENTE_AUSWAEHLEN(boolean uebersetzen) { return translate("Zielelemente auswählen", uebersetzen); }
	public static String ZUWEISEN(boolean uebersetzen) { return translate("Zuweisen", uebersetzen); }
	/**
	 * The two italic slots receive the label returned by ZUWEISEN and a separately translated
	 * 'Fertigstellen'. The names quoted in the explanation therefore come from those texts and
	 * follow their translations.
	 */
	public static String ZIELELEMENTE_AUSWAEHLEN_INFORMATION(boolean uebersetzen) { String string = "<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">Die Tabelle enth&#228;lt alle Elemente, denen das ausgew&#228;hlte Element zugewiesen werden kann. Die Spalte <i>%1s</i> ist editierbar. Hier muss das H&#228;kchen bei den Elementen gesetzt werden, denen das Ausgew&#228;hlte Element zugewiesen werden soll. Mit <i>%2s</i> wird der Assistent beendet und das ausgew&#228;hlte Element den hier angehakten Elementen zugewiesen.</p></body></html>"; return String.format(string, ZUWEISEN(uebersetzen), translate("Fertigstellen", uebersetzen)); }
	/**
	 * The caller's header fills %1s and is shown in bold at the top. The rest is fixed explanation
	 * text with an HTML list of the lists to check.
	 */
	public static String GRUPPENKNOTEN_LOESCHEN_ERKLAERUNG(boolean uebersetzen, String header) { return String.format(translate("<html><head></head><body><p style=\"margin-top: 0\" align=\"left\"><b>%1s</b></p><p style=\"margin-top: 0\" align=\"left\">Der gew&#228;hlte Gruppenknoten kann nicht gel&#246;scht werden.</p><p style=\"margin-top: 0\" align=\"left\">Das kann daran liegen, dass noch einer oder mehrerer abh&#228;ngige Elemente vorhanden sind. </p><p style=\"margin-top: 0\" align=\"left\">Bitte pr&#252;fen Sie folgende Listen:</p><ul><li><p style=\"margin-top: 0\" align=\"left\">Status</p></li><li><p style=\"margin-top: 0\" align=\"left\">Testergebnisse</p></li><li><p style=\"margin-top: 0\" align=\"left\">Phasen</p></li><li><p style=\"margin-top: 0\" align=\"left\">Datei (automatische Projektierung)</p></li><li><p style=\"margin-top: 0\" align=\"left\">Sequenz (automatische Projektierung)</p></li><li><p style=\"margin-top: 0\" align=\"left\">Schl&#252;ssel (automatische Projektierung)</p></li></ul><p style=\"margin-top: 0\" align=\"left\">Es kann auch daran liegen, dass das gew&#228;hlte Element das Wurzelelement ist oder dieses </p><p style=\"margin-top: 0\" align=\"left\">Element noch untergeordnete Elemente hat.</p></body></html>", uebersetzen), header); }
	public static String GRUPPENKNOTEN_ANLEGEN_ERKLAERUNG(boolean uebersetzen, String header) { return String.format(translate("<html><head></head><body><p style=\"margin-top: 0\" align=\"left\"><b>%1s</b></p><p style=\"margin-top: 0\" align=\"left\">Unter dem gew&#228;hlten Gruppenknoten kann kein weiterer Gruppenknoten</p><p style=\"margin-top: 0\" align=\"left\">angelegt werden. Unterhalb des gew&#228;hlten Gruppenknotens k&#246;nnen nur</p><p style=\"margin-top: 0\" align=\"left\">dann weitere Gruppenknoten angelegt werden, wenn sich keine</p><ul><li><p style=\"margin-top: 0\" align=\"left\">System,</p></li><li><p style=\"margin-top: 0\" align=\"left\">Produktgruppen,</p></li><li><p style=\"margin-top: 0\" align=\"left\">Hardware,</p></li><li><p style=\"margin-top: 0\" align=\"left\">Software,</p></li><li><p style=\"margin-top: 0\" align=\"left\">Dienstleistungen,</p></li><li><p style=\"margin-top: 0\" align=\"left\">Funktionen und</p></li><li><p style=\"margin-top: 0\" align=\"left\">Anlagen</p></li></ul><p style=\"margin-top: 0\" align=\"left\">darunter befinden.</p></body></html>", uebersetzen), header); }
	public static String ELEMENT_KANN_NICHT_HINZUGEFUEGT_WERDEN_TEXT(boolean uebersetzen) { return translate("Dieses Element befindet sich derzeit im Produkt-Manager in Bearbeitung.", uebersetzen); }
	public static String ZUSTAND__(boolean uebersetzen) { return translate("Zustand: -", uebersetzen); }
	public static String ZUSTAND_ANSICHT(boolean uebersetzen) { return translate("Zustand: Ansicht", uebersetzen); }
	public static String ZUSTAND_BEARBEITEN(boolean uebersetzen) { return translate("Zustand: Bearbeiten", uebersetzen); }
	public static String ZUSTAND_UNEINGESCHAENKT_BEARBEITEN(boolean uebersetzen) { return translate("Zustand: Uneingeschränkt bearbeiten", uebersetzen); }
	/**
	 * The current editor's name fills %1s in the underlined line, and a null bearbeiter prints as
	 * 'null'. The four states are listed as HTML list items. The remaining paragraphs are split
	 * into short <p> lines, so the tooltip keeps a narrow width.
	 */
	public static String BEARBEITUNGSZUSTAND_ACTION_BESCHREIBUNG_MIT_BEARBEITER(boolean uebersetzen, String bearbeiter) { return String.format(translate("<html><head></head><body><p style=\"margin-top: 0\" align=\"left\"><b>Zustand Ansicht oder Bearbeitung</b></p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\"><u>Aktueller Bearbeiter: %1s</u></p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">Hier wird der Bearbeitungszustand eingestellt. Es gibt vier Zust&#228;nde</p><ul><li><p align=\"left\">Ansicht mit rotem Icon,</p></li><li><p align=\"left\">Ansicht mit grauem Icon und</p></li><li><p align=\"left\">Bearbeitung mit gr&#252;nem Icon</p></li><li><p align=\"left\">Uneingeschr&#228;nkt bearbeiten</p></li></ul><p style=\"margin-top: 0\" align=\"left\">Der Zustand Ansicht bedeutet, dass das selektierte Element derzeit nicht von Ihnen bearbeitet</p><p style=\"margin-top: 0\" align=\"left\">wird. Ist ein rotes Icon vorangestellt, dann kann auf Bearbeitung umgeschaltet werden, </p><p style=\"margin-top: 0\" align=\"left\">wenn ein graues Icon vorangestellt ist, dann bearbeitet derzeit eine andere Person das </p><p style=\"margin-top: 0\" align=\"left\">Element. Bearbeitung bedeutet, dass Sie der Bearbeiter sind. Das Element ist somit f&#252;r andere </p><p style=\"margin-top: 0\" align=\"left\">Personen f&#252;r die Bearbeitung gesperrt. Beim Zustand 'Uneingeschr&#228;nkt bearbeiten' wurden die</p><p style=\"margin-top: 0\" align=\"left\">Funktionen R&#252;ckg&#228;ngig und Wiederherstellen deaktiviert. Jeder kann somit Bearbeiter sein aber</p><p style=\"margin-top: 0\" align=\"left\">niemand kann etwas r&#252;ckg&#228;ngig machen oder wiederherstellen.</p></body></html>", uebersetzen), bearbeiter);}
	public static String BEARBEITUNGSZUSTAND_RESET_ACTION_FRAGE(boolean uebersetzen) { return translate("<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">Der Bearbeiter wird hiermit zur&#252;ckgesetzt. Das hat zur Folge, dass der </p><p style=\"margin-top: 0\" align=\"left\">aktuelle Bearbeiter entfernt wird und er nicht mehr in der Lage ist </p><p style=\"margin-top: 0\" align=\"left\">Elemente zu bearbeiten. Au&#223;erdem wird die R&#252;ckg&#228;ngig-/Wiederherstellen-</p><p style=\"margin-top: 0\" align=\"left\">Liste geleert.</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\"><b>Wollen Sie den Bearbeiter zur&#252;cksetzen?</b></p></body></html>", uebersetzen); }
	public static String BEARBEITUNGSZUSTAND_RESET_ACTION_MIT_BEARBEITER(boolean uebersetzen, String bearbeiter) { return String.format(translate("<html><head></head><body><p style=\"margin-top: 0\" align=\"left\"><b>Bearbeiter zur&#252;cksetzen</b></p><p style=\"margin-top: 0\" align=\"left\"><u></u></p><p style=\"margin-top: 0\" align=\"left\"><u>Aktueller Bearbeiter: %1s</u></p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">Setzen Sie den Bearbeiter des &#252;bergeordneten Gruppenknotens/der &#252;bergeordneten</p><p style=\"margin-top: 0\" align=\"left\">Anlage zur&#252;ck.</p><p style=\"margin-top: 0\" align=\"left\">Zum Ausf&#252;heren dieser Aktion muss ein Element selektiert sein, das derzeit bei einem</p><p style=\"margin-top: 0\" align=\"left\">anderen Benutzer auf bearbeiten steht.</p></body></html>", uebersetzen), bearbeiter);}
	/**
	 * The PRM and ANM variants share their first and last parts. They differ in the second list
	 * item, where the ANM text also refers to a parent plant. Each is a separate full literal.
	 */
	public static String BEARBEITUNGSZUSTAND_AKTIV_FORM_WECHSELN_NICHT_ERLAUBT_PRM(boolean uebersetzen) { return translate("<html><head></head><body><p style=\"margin-top: 0\" align=\"left\"><b>Der Bearbeitungsmodus ist noch aktiv.</b></p><ul><li><p style=\"margin-top: 0\" align=\"left\">Sie m&#252;ssen den Bearbeitungsmodus beenden, wenn sie das Modul</p><p style=\"margin-top: 0\" align=\"left\">schlie&#223;en wollen.</p></li><li><p style=\"margin-top: 0\" align=\"left\">Der Barbeitungsmodus bezieht sich auf ein &#252;bergeordneten Gruppenknoten.</p><p style=\"margin-top: 0\" align=\"left\">M&#246;chten Sie ein Element selektieren, das nicht zu dem Gruppenknoten geh&#246;rt den</p><p style=\"margin-top: 0\" align=\"left\">Sie gerade bearbeiten, m&#252;ssen Sie zuerst den Bearbeitungsmodus beenden.</p></li></ul><p style=\"margin-top: 0\" align=\"left\"><b>Bitte beachten Sie:</b></p><p style=\"margin-top: 0\" align=\"left\">Die vorgenommen &#196;nderungen k&#246;nnen nicht mehr r&#252;ckg&#228;ngig gemacht werden,</p><p style=\"margin-top: 0\" align=\"left\">wenn der Bearbeitungsmodus beendet wird.</p></body></html>", uebersetzen); }
	public static String BEARBEITUNGSZUSTAND_AKTIV_FORM_WECHSELN_NICHT_ERLAUBT_ANM(boolean uebersetzen) { return translate("<html><head></head><body><p style=\"margin-top: 0\" align=\"left\"><b>Der Bearbeitungsmodus ist noch aktiv.</b></p><ul><li><p style=\"margin-top: 0\" align=\"left\">Sie m&#252;ssen den Bearbeitungsmodus beenden, wenn sie das Modul</p><p style=\"margin-top: 0\" align=\"left\">schlie&#223;en wollen.</p></li><li><p style=\"margin-top: 0\" align=\"left\">Der Barbeitungsmodus bezieht sich auf einen &#252;bergeordneten Gruppenknoten bzw.</p><p style=\"margin-top: 0\" align=\"left\">eine &#252;bergeordnete Anlage. M&#246;chten Sie ein Element selektieren, das nicht zu dem </p><p style=\"margin-top: 0\" align=\"left\">Gruppenknoten bzw. der Anlage geh&#246;rt, m&#252;ssen Sie zuerst den Bearbeitungsmodus</p><p style=\"margin-top: 0\" align=\"left\">beenden.</p></li></ul><p style=\"margin-top: 0\" align=\"left\"><b>Bitte beachten Sie:</b></p><p style=\"margin-top: 0\" align=\"left\">Die vorgenommen &#196;nderungen k&#246;nnen nicht mehr r&#252;ckg&#228;ngig gemacht werden,</p><p style=\"margin-top: 0\" align=\"left\">wenn der Bearbeitungsmodus beendet wird.</p></body></html>", uebersetzen); }
	public static String KEIN_BEARBEITER_VORHANDEN(boolean uebersetzen) { return translate("Kein Bearbeiter vorhanden", uebersetzen); }
	public static String UNDO_REDO_WURDE_DEAKTIVIERT(boolean uebersetzen) { return translate("<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">Die Funktionen R&#252;ckg&#228;ngig und Wiederherstellen wurden deaktiviert.</p><p style=\"margin-top: 0\" align=\"left\">Zum Einschalten dieser Funktionen gehen Sie auf die Basis-Registerkarte</p><p style=\"margin-top: 0\" align=\"left\">des &#252;bergeordneten Gruppenknotens und nehmen dort die entsprechende</p><p style=\"margin-top: 0\" align=\"left\">Einstellung vor.</p></body></html>", uebersetzen); }
	/**
	 * As in the other editor texts, %1s receives bearbeiter in an underlined line after the
	 * explanation. Formatting happens after translation.
	 */
	public static String UNDO_REDO_DEAKTIVIEREN_NICHT_MOEGLICH(boolean uebersetzen, String bearbeiter) { return String.format(translate("<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">Die Funktionen R&#252;ckg&#228;ngig und Wiederherstellen k&#246;nnen nur dann</p><p style=\"margin-top: 0\" align=\"left\">deaktiviert werden, wenn das markierte Element nicht bearbeitet wird.</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\"><u>Aktueller Bearbeiter: %1s</u></p></body></html>", uebersetzen), bearbeiter);}
	public static String FUNKTIONS_KATEGORIE_ODER_PARAMETER_PAKETIERUNGSVORLAGE_WAEHLEN(boolean uebersetzen) {return translate("Funktions-Kategorie oder Parameter-Paketierungsvorlage wählen", uebersetzen);}
	public static String SYSTEM_ZUWEISEN(boolean uebersetzen) {return translate("System zuweisen", uebersetzen);}
	public static String ZUORDNUNG_VON_FUNKTIONS_KATEGORIEN_ZU_EXCEL_TABELLENBLAETTERN(boolean uebersetzen) {return translate("Zuordnung von Funktions-Kategorien zu Excel-Tabellenblättern", uebersetzen);}
	public static String EXCEL_VORLAGEN(boolean uebersetzen) {return translate("Excel-Vorlagen", uebersetzen);}
	public static String PARAMETER_PAKETIERUNGSVORLAGE(boolean uebersetzen) {return translate("Parameter-Paketierungsvorlage", uebersetzen);}
	public static String FUNKTIONS_KATEGORIE_ODER_PARAMETER_PAKETIERUNGSVORLAGE_WAEHLEN_TOOLTIP(boolean uebersetzen) {return translate("<html><head></head><body><p style=\"margin-top: 0\" align=\"left\"><b>Funktions-Kategorie oder Parameter-Paketierungsvorlage w&#228;hlen</b></p><p style=\"margin-top: 0\" align=\"left\">Hier kann ein Funktions-Kategorie oder eine Parameter-Paketierung gew&#228;hlt werden,</p><p style=\"margin-top: 0\" align=\"left\">dessen Funktionsstruktur als Basis f&#252;r die Parameterzuordnung dient.</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">Nur wenn bisher keine Funktions-Kategorie oder Parameter-Paketierungsvorlage</p><p style=\"margin-top: 0\" align=\"left\">gew&#228;hlt ist, kann die Auswahl ge&#228;ndert werden.</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\"><b>Diese Aktion kann nicht r&#252;ckg&#228;ngig gemacht werden.</b></p></body></html>", uebersetzen);};
	/**
	 * Both PaamElement arguments are formatted through %s. Each therefore appears as its toString
	 * result, or through formatTo if it implements Formattable. The first fills the quoted name
	 * after 'Parameter-Paketierungsvorlage' and the second the one after 'unter die
	 * Parameter-Paketierung'. A null element prints as 'null'.
	 */
	public static String PARAMETER_PAKETIERUNGSVORLAGE_WAEHLEN_ERKLAERUNG(boolean uebersetzen, PaamElement zuKopierendeParameterPaketierung, PaamElement einfuegenUnterParameterPaketierung) {return String.format(translate("<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">Mit dieser Aktion werden alle Parameter kopiert, die sich unter</p><p style=\"margin-top: 0\" align=\"left\">der gew&#228;hlten Parameter-Paketierungsvorlage</p><p style=\"margin-top: 0\" align=\"left\">&quot;<b>%1s</b>&quot;</p><p style=\"margin-top: 0\" align=\"left\">befinden und unter die Parameter-Paketierung</p><p style=\"margin-top: 0\" align=\"left\">&quot;<b>%2s</b>&quot;</p><p style=\"margin-top: 0\" align=\"left\">eingef&#252;gt.</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\"><b>Diese Aktion kann nicht r&#252;ckg&#228;ngig gemacht werden.</b></p></body></html>", uebersetzen), zuKopierendeParameterPaketierung, einfuegenUnterParameterPaketierung);}
	/**
	 * A single element fills the quoted %1s. The literal is character for character the same as in
	 * FUNKTIONSKATEGORIE_LOESCHEN_ERKLAERUNG below, so both methods pass identical text to
	 * translate.
	 */
	public static String PARAMETER_PAKETIERUNGSVORLAGE_LOESCHEN_ERKLAERUNG(boolean uebersetzen, PaamElement parameterPaketierung) {return String.format(translate("<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">Mit dieser Aktion werden alle Parameter gel&#246;scht, die sich unterhalb von</p><p style=\"margin-top: 0\" align=\"left\">&quot;<b>%1s</b>&quot;</p><p style=\"margin-top: 0\" align=\"left\">befinden. Es werden au&#223;edem alle Referenzen der Parameter gel&#246;scht,</p><p style=\"margin-top: 0\" align=\"left\">die sich in Systemen oder Anlagen befinden.</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\"><b>Diese Aktion kann nicht r&#252;ckg&#228;ngig gemacht werden.</b></p></body></html>", uebersetzen), parameterPaketierung);}
	public static String PARAMETER_PAKETIERUNGSVORLAGE_LOESCHEN_TOOLTIP(boolean uebersetzen) {return translate("<html><head></head><body><p style=\"margin-top: 0\" align=\"left\"><b>Parameter-Paketierungsvorlage entfernen</b></p><p style=\"margin-top: 0\" align=\"left\">Diese Aktion entfernt die Parameter-Paketierungsvorlage. Das hat zur Folge,</p><p style=\"margin-top: 0\" align=\"left\">dass alle unterlagerten Parameter und deren Referenzen in den Systemen und</p><p style=\"margin-top: 0\" align=\"left\">Anlagen gel&#246;scht werden.</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">Diese Aktion kann nur dann ausgef&#252;hrt werden, weenn eine Parameter-</p><p style=\"margin-top: 0\" align=\"left\">Paketierungsvorlage ausgew&#228;hlt wurde und wenn keine andere Parameter-</p><p style=\"margin-top: 0\" align=\"left\">Paketierung diese Parameter-Paketierung als Parameter-Paketierungsvorlage</p><p style=\"margin-top: 0\" align=\"left\">enth&#228;lt.</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\"><b>Diese Aktion kann nicht r&#252;ckg&#228;ngig gemacht werden.</b></p></body></html>", uebersetzen);}
	public static String FUNKTIONSKATEGORIE_LOESCHEN_ERKLAERUNG(boolean uebersetzen, PaamElement parameterPaketierung) {return String.format(translate("<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">Mit dieser Aktion werden alle Parameter gel&#246;scht, die sich unterhalb von</p><p style=\"margin-top: 0\" align=\"left\">&quot;<b>%1s</b>&quot;</p><p style=\"margin-top: 0\" align=\"left\">befinden. Es werden au&#223;edem alle Referenzen der Parameter gel&#246;scht,</p><p style=\"margin-top: 0\" align=\"left\">die sich in Systemen oder Anlagen befinden.</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\"><b>Diese Aktion kann nicht r&#252;ckg&#228;ngig gemacht werden.</b></p></body></html>", uebersetzen), parameterPaketierung);}
	public static String FUNKTIONSKATEGORIE_LOESCHEN_TOOLTIP(boolean uebersetzen) {return translate("<html><head></head><body><p style=\"margin-top: 0\" align=\"left\"><b>Funktions-Kategorie entfernen</b></p><p style=\"margin-top: 0\" align=\"left\">Diese Aktion entfernt die Funktions-Kategorie. Das hat zur Folge, dass</p><p style=\"margin-top: 0\" align=\"left\">alle unterlagerten Parameter und deren Referenzen in den Systemen und</p><p style=\"margin-top: 0\" align=\"left\">Anlagen gel&#246;scht werden.</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">Diese Aktion kann nur dann ausgef&#252;hrt werden, wenn eine </p><p style=\"margin-top: 0\" align=\"left\">Funktions-Kategorie ausgew&#228;hlt wurde und wenn keine andere Parameter-</p><p style=\"margin-top: 0\" align=\"left\">Paketierung diese Parameter-Paketierung als Parameter-Paketierungsvorlage</p><p style=\"margin-top: 0\" align=\"left\">enth&#228;lt.</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\"><b>Diese Aktion kann nicht r&#252;ckg&#228;ngig gemacht werden.</b></p></body></html>", uebersetzen);}
	public static String FK_PPV_ORIGINAL_SPRINGEN(boolean uebersetzen) {return translate("<html><head></head><body><p style=\"margin-top: 0\" align=\"left\"><b>Zum Original springen</b></p><p style=\"margin-top: 0\" align=\"left\">Das Original wird im entsprechenden Baum angew&#228;hlt.</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">Es muss eine Element ausgew&#228;hlt sein, damit diese</p><p style=\"margin-top: 0\" align=\"left\">Aktion ausgef&#252;hrt werden kann.</p></body></html>", uebersetzen);};
	/**
	 * Declared to return Object, although translate supplies a String here. Callers that need a
	 * String must cast the result or call toString. The same holds for the other Object-returning
	 * texts further down.
	 */
	public static Object FUNKTIONS_KATEGORIE_WAEHLEN_TOOLTIP(boolean uebersetzen) {return translate("<html><head></head><body><p style=\"margin-top: 0\" align=\"left\"><b>Funktions-Kategorie w&#228;hlen</b></p><p style=\"margin-top: 0\" align=\"left\">Hier kann eine Funktions-Kategorie gew&#228;hlt werden, dessen </p><p style=\"margin-top: 0\" align=\"left\">Funktionsstruktur als Basis f&#252;r die Parameterzuordnung dient.</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">Nur wenn bisher keine Funktions-Kategorie gew&#228;hlt wurde, </p><p style=\"margin-top: 0\" align=\"left\">kann die Aktion ausgef&#252;hrt werden.</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\"><b>Diese Aktion kann nicht r&#252;ckg&#228;ngig gemacht werden.</b></p></body></html>", uebersetzen);}
	public static String PARAMETERTYP(boolean uebersetzen) {return translate("Parametertyp", uebersetzen);}
	public static String DATENTYP(boolean uebersetzen) {return translate("Datentyp", uebersetzen);}
	public static String VERARBEITUNGSTYP(boolean uebersetzen) {return translate("Verarbeitungstyp", uebersetzen);}
	public static String ZU_KLAEREN_VON(boolean uebersetzen) {return translate("Zu klären von", uebersetzen);}
	public static String EINHEIT(boolean uebersetzen) {return translate("Einheit", uebersetzen);}
	/**
	 * Like FILE and KEY above, these sequence and option headings are fixed English literals
	 * without a flag. They stay unchanged whatever language is active.
	 */
	public static String SEQUENZ_PRAEFIX() {return "Sequence prefix";}
	public static String SEQUENZ_POSTFIX() {return "Sequence postfix";}
	public static String POSTFIX() {return "Postfix";}
	public static String REFERENZ_AUF_DIE_VORLAGE(boolean uebersetzen) {return translate("Referenz auf die Vorlage", uebersetzen);}
	public static String ASSIGN_WITH() {return "Assign with";}
	public static String ACTIVATE_DEACTIV__WITH() {return "Activate/Deactiv. with";}
	public static String TARGET_KEY() {return "Target key";}
	public static String TEXT_A(boolean uebersetzen) {return translate("Text a", uebersetzen);}
	public static String TEXT_B(boolean uebersetzen) {return translate("Text b", uebersetzen);}
	public static String TEXT_C(boolean uebersetzen) {return translate("Text c", uebersetzen);}
	public static String KUNDENPARAMETER(boolean uebersetzen) {return translate("Kundenparameter", uebersetzen);}
	public static String NICHT_RELEVANTER_PARAMETER(boolean uebersetzen) {return translate("Nicht relevanter Parameter", uebersetzen);}
	public static String PARAMETERKLAERUNG_ABB(boolean uebersetzen) {return translate("Parameterklärung ABB", uebersetzen);}
	public static String MANUELL(boolean uebersetzen) {return translate("Manuell", uebersetzen);}
	public static String LEICHT_AUTOMATISIERBAR(boolean uebersetzen) {return translate("Leicht automatisierbar", uebersetzen);}
	public static String I_D_R_NICHT_ZU_VERAENDERN(boolean uebersetzen) {return translate("I.d.R. nicht zu verändern", uebersetzen);}
	public static String LEISTUNGSDATEN_UND_DATENUEBERNAHME(boolean uebersetzen) {return translate("Leistungsdaten und Datenübernahme", uebersetzen);}
	public static String SECTION_START() {return "Section start";}
	public static String SECTION_END() {return "Section end";}
	public static String REFERENZ_AUF_DIE_VORLAGE_TOOLTIP(boolean uebersetzen) {return translate("<html><head></head><body><p style=\"margin-top: 0\" align=\"left\"><b>Referenz auf die Vorlage w&#228;hlen</b></p><p style=\"margin-top: 0\" align=\"left\">Diese Aktion &#246;ffnet einen Dialog, mit dem die Referenz auf</p><p style=\"margin-top: 0\" align=\"left\">die Vorlage ausgew&#228;hlt werden kann.</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">Diese Aktion ist nur dann aktiv, wenn die &#252;bergeordnete</p><p style=\"margin-top: 0\" align=\"left\">Parameter-Paketierung eine Parameter-Paketierungsvorlage</p><p style=\"margin-top: 0\" align=\"left\">hat.</p></body></html>", uebersetzen);}
	public static String REFERENZ_AUF_DIE_VORLAGE_ENTFERNEN_TOOLTIP(boolean uebersetzen) {return translate("<html><head></head><body><p style=\"margin-top: 0\" align=\"left\"><b>Referenz auf die Vorlage entfernen</b></p><p style=\"margin-top: 0\" align=\"left\">Mit dieser Aktion wird die Referenz auf die Vorlage entfernt.</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">Diese Aktion kann nur dann ausgef&#252;hrt werden, wenn eine</p><p style=\"margin-top: 0\" align=\"left\">Referenz auf die Vorlagen hinterlegt ist.</p></body></html>", uebersetzen);}
	public static String PARAMETER_WAEHLEN_TOOLTIP(boolean uebersetzen) {return translate("<html><head></head><body><p style=\"margin-top: 0\" align=\"left\"><b>Parameter w&#228;hlen</b></p><p style=\"margin-top: 0\" align=\"left\">Mit dieser Aktion wird ein Dialog ge&#246;ffnet mit dem ein</p><p style=\"margin-top: 0\" align=\"left\">Parameter ausgew&#228;hlt werden kann.</p></body></html>", uebersetzen);}
	public static String PARAMETER_ENTFERNEN_TOOLTIP(boolean uebersetzen) {return translate("<html><head></head><body><p style=\"margin-top: 0\" align=\"left\"><b>Parameter entfernen</b></p><p style=\"margin-top: 0\" align=\"left\">Mit dieser Aktion wird der Parameter entfernt.</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">Diese Aktion kann nur dann ausgef&#252;hrt werden, </p><p style=\"margin-top: 0\" align=\"left\">wenn eine Parameter hinterlegt ist.</p></body></html>", uebersetzen);}
	public static String WOLLEN_SIE_DIE_REFERENZ_AUF_DIE_VORLAGE_ENTFERNEN(boolean uebersetzen) {return translate("Wollen Sie die Referenz auf die Vorlage entfernen?", uebersetzen);}
	public static String WOLLEN_SIE_DEN_PARAMETER_ENTFERNEN(boolean uebersetzen) {return translate("Wollen Sie den Parameter entfernen?", uebersetzen);}
	public static String FREIE_EINGABE(boolean uebersetzen) {return translate("Freie Eingabe", uebersetzen); }
	public static String BEI_DIESEM_VERARBEITUNGSTYP_MUESSEN_KEINE_EINSTELLUNGEN_VORGENOMMEN_WERDEN(boolean uebersetzen) {return translate("Bei diesem Verarbeitungstyp müssen keine Einstellungen vorgenommen werden.", uebersetzen); }
	public static String SYSTEM_ZUWEISEN_TOOLTIP(boolean uebersetzen) {return translate("<html><head></head><body><p style=\"margin-top: 0\" align=\"left\"><b>System hinzuf&#252;gen</b></p><p style=\"margin-top: 0\" align=\"left\">Mit dieser Aktion wird ein Dialog ge&#246;ffnet, mit dem</p><p style=\"margin-top: 0\" align=\"left\">ein System hinzugef&#252;gt werden kann.</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\"><b>Diese Aktion kann nicht r&#252;ckg&#228;ngig gemacht werden.</b></p></body></html>", uebersetzen);}
	public static String SYSTEM_ENTFERNEN_TOOLTIP(boolean uebersetzen) {return translate("<html><head></head><body><p style=\"margin-top: 0\" align=\"left\"><b>System entfernen</b></p><p style=\"margin-top: 0\" align=\"left\">Mit dieser Aktion werden alle markierten Systeme entfernt.</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">Bitte beachten Sie, dass auch alle Parameter unterhalb der </p><p style=\"margin-top: 0\" align=\"left\">zu entfernenden Systeme entfernt werden.</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\"><b>Diese Aktion kann nicht r&#252;ckg&#228;ngig gemacht werden.</b></p></body></html>", uebersetzen);}
	public static String PARAMETER_ANSICHT(boolean uebersetzen) {return translate("Parameter-Ansicht", uebersetzen); }
	public static String SYSTEM_ANSICHT(boolean uebersetzen) {return translate("System-Ansicht", uebersetzen); }
	public static String KUNDEN_ANSICHT(boolean uebersetzen) {return translate("Kunden-Ansicht", uebersetzen); }
	/**
	 * Composite heading: the translated word, a space and the inherited INTERN_KLEIN text in
	 * parentheses. Each part is translated separately, so the entry for 'Wert' also serves this
	 * heading. The EXTERN variant differs only in the suffix.
	 */
	public static String WERT_8INTERN9(boolean uebersetzen) {return translate("Wert", uebersetzen) + " (" + INTERN_KLEIN(uebersetzen) + ")";}
	public static String WERT_8EXTERN9(boolean uebersetzen) {return translate("Wert", uebersetzen) + " (" + EXTERN_KLEIN(uebersetzen) + ")";}
	public static String MINIMUM_8INTERN9(boolean uebersetzen) {return translate("Minimum", uebersetzen) + " (" + INTERN_KLEIN(uebersetzen) + ")";}
	public static String MINIMUM_8EXTERN9(boolean uebersetzen) {return translate("Minimum", uebersetzen)  + " (" + EXTERN_KLEIN(uebersetzen) + ")";}
	/**
	 * Puts MINIMUM from this class in parentheses after the translated 'Formel'. With both parts
	 * untranslated, the heading reads 'Formel (Minimum)'. The MAXIMUM, DEFAULT and
	 * LOKALER_STANDARD variants follow the same pattern.
	 */
	public static String FORMEL_8MINIMUM9(boolean uebersetzen) {return translate("Formel", uebersetzen) + " (" + MINIMUM(uebersetzen) + ")";}
	public static String FORMEL_8MAXIMUM9(boolean uebersetzen) {return translate("Formel", uebersetzen) + " (" + MAXIMUM(uebersetzen) + ")";}
	/**
	 * DEFAULT returns the fixed word 'Default'. This heading therefore combines a translated
	 * 'Formel' with that literal, for example 'Formel (Default)'.
	 */
	public static String FORMEL_8DEFAULT9(boolean uebersetzen) {return translate("Formel", uebersetzen) + " (" + DEFAULT(uebersetzen) + ")";}
	public static String FORMEL_8LOKALER_STANDARD9(boolean uebersetzen) {return translate("Formel", uebersetzen) + " (" + LOKALER_STANDARD(uebersetzen) + ")";}
	public static String MINIMUM(boolean uebersetzen) {return translate("Minimum", uebersetzen);}
	public static String MAXIMUM_8INTERN9(boolean uebersetzen) {return translate("Maximum", uebersetzen) + " (" + INTERN_KLEIN(uebersetzen) + ")";}
	public static String MAXIMUM_8EXTERN9(boolean uebersetzen) {return translate("Maximum", uebersetzen)  + " (" + EXTERN_KLEIN(uebersetzen) + ")";}
	public static String MAXIMUM(boolean uebersetzen) {return translate("Maximum", uebersetzen);}
	public static String LOKALER_STANDARD_8INTERN9(boolean uebersetzen) {return translate("Lokaler Standard", uebersetzen) + " (" + INTERN_KLEIN(uebersetzen) + ")";}
	public static String LOKALER_STANDARD_8EXTERN9(boolean uebersetzen) {return translate("Lokaler Standard", uebersetzen)  + " (" + EXTERN_KLEIN(uebersetzen) + ")";}
	public static String LOKALER_STANDARD(boolean uebersetzen) {return translate("Lokaler Standard", uebersetzen);}
	/**
	 * 'Default' is concatenated as a fixed literal, and only the parenthesised suffix depends on
	 * the flag. The main word therefore stays 'Default' in every language.
	 */
	public static String DEFAULT_8INTERN9(boolean uebersetzen) {return "Default" + " (" + INTERN_KLEIN(uebersetzen) + ")";}
	public static String DEFAULT_8EXTERN9(boolean uebersetzen) {return "Default"  + " (" + EXTERN_KLEIN(uebersetzen) + ")";}
	public static String DEFAULT(boolean uebersetzen) {return "Default";}
	/**
	 * Both halves go through translate separately. 'Zusatzwert' is the same literal ZUSATZWERT and
	 * DEFAULT_ZUSATZWERT use, so all three share its translation.
	 */
	public static String LOKALER_STANDARD_ZUSATZWERT(boolean uebersetzen) {return translate("Lokaler Standard", uebersetzen) + " (" + translate("Zusatzwert", uebersetzen) + ")";}
    public static String DEFAULT_ZUSATZWERT(boolean uebersetzen) {return "Default" + " (" + translate("Zusatzwert", uebersetzen) + ")";}
	/**
	 * Follows the same pattern as the value headings: the translated 'Importierter Wert' plus the
	 * inherited INTERN_KLEIN or EXTERN_KLEIN suffix. IMPORTIERTER_WERT gives the bare form without
	 * the suffix.
	 */
	public static String IMPORTIERTER_WERT_8INTERN9(boolean uebersetzen) {return translate("Importierter Wert", uebersetzen) + " (" + INTERN_KLEIN(uebersetzen) + ")";}
	public static String IMPORTIERTER_WERT_8EXTERN9(boolean uebersetzen) {return translate("Importierter Wert", uebersetzen) + " (" + EXTERN_KLEIN(uebersetzen) + ")";}
	public static String IMPORTIERTER_WERT(boolean uebersetzen) {return translate("Importierter Wert", uebersetzen);}
	public static String IMPORTIERTE_WERTE(boolean uebersetzen) {return translate("Importierte Werte", uebersetzen);}
    public static String AUSGABE_KUNDENEXPORT(boolean uebersetzen) {return translate("Prüfwert (sollte identisch mit der Eingabe sein)", uebersetzen);}
    public static String ZUSATZWERTE(boolean uebersetzen) {return translate("Zusatzwerte", uebersetzen);}
	public static String IGNORIEREN_BEI_AUSWAHLLISTEN(boolean uebersetzen) {return translate("Ignorieren bei Auswahllisten", uebersetzen);}
	public static String KUNDENSPEZIFISCHER_NAME(boolean uebersetzen) {return translate("Kundenspezifischer Name", uebersetzen);}
	public static String ZUSATZWERT(boolean uebersetzen) {return translate("Zusatzwert", uebersetzen);}
	public static String HERKUNFT_DES_IMPORTIERTEN_WERTS(boolean uebersetzen) {return translate("Herkunft des importierten Werts", uebersetzen);}
	public static String ZEITPUNKT_DES_IMPORTS(boolean uebersetzen) {return translate("Zeitpunkt des Imports", uebersetzen);}
	public static String AUSWAHLLISTE(boolean uebersetzen) {return translate("Auswahlliste", uebersetzen);}
	public static String GEWAEHLTE_FUNKTIONSKAEGORIE(boolean uebersetzen) {return translate("Gewählte Funktionskategorie", uebersetzen);}
	public static String NAME_DES_TABELLENBLATTES(boolean uebersetzen) {return translate("Name des Tabellenblattes", uebersetzen);}
	public static String NAME_IN_VORLAGENDATEI(boolean uebersetzen) {return translate("Name in Vorlagendatei", uebersetzen);}
	public static String BESCHREIBUNG_PROJEKTIERUNGSEXPORT_OEFFNEN(boolean uebersetzen) {return translate("Öffnet einen Dialog mit dem der Projektierungsexport gestartet wird", uebersetzen);}
	public static String BESCHREIBUNG_KOMPLETTER_PARAMETER_EXCEL_EXPORT_OEFFNEN(boolean uebersetzen) {return translate("Führt einen Excel-Export aus, in dem alle Parameter des Systems bzw. der Parameter-Paketierung aufgeführt sind.", uebersetzen);}
	public static String BESCHREIBUNG_VERGLEICHSANALYSE_FUER_PARAMETER(boolean uebersetzen) {return translate("Öffnet einen Dialog, mit dem ein Vergleich zwischen Parameter durchgeführt werden kann.", uebersetzen);}
	public static String BESCHREIBUNG_PROJEKTIERUNGSIMPORT_OEFFNEN(boolean uebersetzen) {return translate("Startet den Projektierungsimport", uebersetzen);}
	public static String BESCHREIBUNG_KUNDENIMPORT_OEFFNEN(boolean uebersetzen) {return translate("Startet den Kundenimport", uebersetzen);}
	public static String BESCHREIBUNG_KUNDENEXPORT_OEFFNEN(boolean uebersetzen) {return translate("Öffnet einen Dialog mit dem der Kundenexport gestartet wird", uebersetzen);}
	public static String BESCHREIBUNG_EXCEL_VORLAGE_MIT_MACROS_EXPORTIEREN_OEFFNEN(boolean uebersetzen) {return translate("Öffnet einen Dialog mit dem Excel-Vorlagen mit Macros exportiert werden können", uebersetzen);}
	public static String BESCHREIBUNG_CUST_FILES_EXPORT_OEFFNEN(boolean uebersetzen) {return translate("Führt den CustFiles-Export aus", uebersetzen);}
	public static String AUF_DOPPELTE_PARAMETER_PRUEFEN(boolean uebersetzen) {return translate("Auf doppelte Parameter prüfen", uebersetzen);}
	public static String OHNE_WERT(boolean uebersetzen) {return translate("Ohne Wert", uebersetzen);}
	public static String IGNORIEREN_BEI_SUMMENFUNKTION(boolean uebersetzen) {return translate("Ignorieren bei Summenfunktion", uebersetzen);}
	public static String ERGEBNIS_NACH_DATENUEBERNAHME(boolean uebersetzen) {return translate("Ergebnis nach Datenübernahme", uebersetzen);}
	/**
	 * The escaped quotes \" are part of the literal. The label shows them as ordinary double
	 * quotes around 'wird berechnet'.
	 */
	public static String KEIN_WIRD_BERECHNET(boolean uebersetzen) {return translate("Kein \"wird berechnet\"", uebersetzen);}
	public static String VERARBEITUNGSTYP_FEHLT(boolean uebersetzen) {return translate("Verarbeitungstyp fehlt", uebersetzen);}
	/**
	 * As in KEIN_WIRD_BERECHNET, the quotes are escaped inside the literal. Here they enclose the
	 * exact wording of VERARBEITUNGSTYP_FEHLT, which is a separate literal.
	 */
	public static String VERARBEITUNGSTYP_FEHLT_IGNORIEREN(boolean uebersetzen) {return translate("\"Verarbeitungstyp fehlt\" ignorieren", uebersetzen);}
	public static String ERGEBNIS_NICHT_IN_AUSWAHLLISTE(boolean uebersetzen) {return translate("Ergebnis nicht in Auswahlliste", uebersetzen);}
	public static String DATEN_UEBERNEHMEN(boolean uebersetzen) {return translate("Daten übernehmen", uebersetzen);}
	public static String ZUSATZWERT_UEBERNEHMEN(boolean uebersetzen) {return translate("Zusatzwert übernehmen", uebersetzen);}
	public static String FORMEL_DARF_UEBERNOMMEN_WERDEN(boolean uebersetzen) {return translate("Formel darf übernommen werden", uebersetzen);}
	public static String ALTEN_WERT_BEIBEHALTEN(boolean uebersetzen) {return translate("Alten Wert beibehalten", uebersetzen);}
	public static Object BESCHREIBUNG_DATENUEBERNAHME_OEFFNEN(boolean uebersetzen) {return translate("Öffnet einen Dialog mit dem die Datenübernahme gestartet wird", uebersetzen);}
	public static Object BESCHREIBUNG_MASSENAENDERUNG_PER_IMPORT_OEFFNEN(boolean uebersetzen) {return translate("Öffnet einen Dialog mit dem die Massenänderung per Import gestartet wird", uebersetzen);}
	public static Object BESCHREIBUNG_DATENUEBERTRAGUNGNAHME_OEFFNEN(boolean uebersetzen) {return translate("Öffnet einen Dialog mit dem die Datenübertragung gestartet wird", uebersetzen);}
	public static String ERGEBNIS(boolean uebersetzen) {return translate("Ergebnis", uebersetzen);}
	public static String BEMERKUNG_UEBERNEHMEN(boolean uebersetzen) {return translate("Bemerkung übernehmen", uebersetzen);}
	public static String PARAMETER_AUS_TABELLE_ENTFERNEN_TOOLTIP(boolean uebersetzen) {return translate("<html><head></head><body><p style=\"margin-top: 0\" align=\"left\"><b>Parameter entfernen</b></p><p style=\"margin-top: 0\" align=\"left\">Entfernt die in der Tabelle markierten Parameter</p><p style=\"margin-top: 0\" align=\"left\">aus der Tabelle.</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">Es muss mindestens ein Parameter in der Tabelle</p><p style=\"margin-top: 0\" align=\"left\">markiert werden.</p></body></html>", uebersetzen);}
	/**
	 * Formats first and translates afterwards. The module names from translateModul for 'PDM' and
	 * 'ANM' are inserted into the HTML before translate receives it, so the text it gets already
	 * contains them. &amp; in the markup shows as a plain ampersand.
	 */
	public static String DRAG_UND_DROP_HINWEIS_DATENUEBERTRAGUNG(boolean uebersetzen, LauncherInterface launcherInterface) {return translate(String.format("<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">Bitte ziehen Sie per Drag &amp; Drop Parameter, die sich im %1s befinden (Parameter-Ansicht oder System-Ansicht), in die unten aufgef&#252;hrte Tabelle. Es k&#246;nnen nur Parameter hinzugef&#252;gt werden, die sich unter derselben Systemvariante bzw. Parameter-Paketierung befinden. Parameter aus dem %2s k&#246;nnen nicht hinzugef&#252;gt werden.</p></body></html>", launcherInterface.translateModul("PDM"), launcherInterface.translateModul("ANM")), uebersetzen);}
	public static String DAS_ZIEL_SYSTEM_MUSS_SICH_IM_BEARBEITUNGS_MODUS_BEFINDEN(boolean uebersetzen) {return translate("Das Ziel-System muss sich im Bearbeitungs-Modus befinden.", uebersetzen);}
	public static String ZIEL(boolean uebersetzen) {return translate("Ziel", uebersetzen);}
	public static String FORMEL_8INTERN_NACH_EXTERN9(boolean uebersetzen) {return translate("Formel (intern nach extern)", uebersetzen);}
	public static String FORMEL_8EXTERN_NACH_INTERN9(boolean uebersetzen) {return translate("Formel (extern nach intern)", uebersetzen);}
    public static String AUSWAHLLISTENCONTAINER(boolean uebersetzen) {return translate("Auswahllisten-Container", uebersetzen);}
	public static String WERTE_FUER_DEN_PARAMETER(boolean uebersetzen) {return translate("Werte für den Parameter", uebersetzen);}
	public static String VBA_MACRO_TYPE() {return "VBA-Macro type";}
	public static String FORMEL_8WERT9(boolean uebersetzen) {return translate("Formel (zur Berechnung von Wert)", uebersetzen);}
	public static String EINSTELLUNGEN_FUER_DIE_CAD_ANBINDUNG(boolean uebersetzen) {return translate("Einstellungen für die CAD-Anbindung", uebersetzen);}
	public static String CAD_ANBINDUNG(boolean uebersetzen) {return translate("CAD-Anbindung", uebersetzen);}
	public static String ENTHAELT_UNTERSCHIEDE(boolean uebersetzen) {return translate("Enthält Unterschiede", uebersetzen);}
	public static String REFERENZ_FEHLT(boolean uebersetzen) {return translate("Referenzelement fehlt", uebersetzen);}
	public static String VERGLEICHSELEMENT_FEHLT(boolean uebersetzen) {return translate("Vergleichselement fehlt", uebersetzen);}
	public static String WIRD_IN_FORMELN_VERWENDET(boolean uebersetzen) {return translate("Wird in Formeln verwendet", uebersetzen);}
	public static String STATISTIK(boolean uebersetzen) {return translate("Statistik", uebersetzen);}
	public static String DIE_HIER_ENTHALTENEN_AKTIONEN_KOENNEN_NICHT_RUECKGAENGIG_GEMACHT_BZW__WIEDERHERGESTELLT_WERDEN(boolean uebersetzen) {return translate("Die hier enthaltenen Aktionen können nicht rückgängig gemacht bzw. wiederhergestellt werden.", uebersetzen);}
	public static String TABELLENBLATTZUORDNUNG(boolean uebersetzen) {return translate("Tabellenblattzuordnung", uebersetzen);}
	public static String EXCEL_VORLAGE(boolean uebersetzen) {return translate("Excel-Vorlage", uebersetzen);}
	/**
	 * Returns Object like the other description helpers above, so a String is available only after
	 * a cast or toString.
	 */
	public static Object EXKLUSIVER_PARAMTER(boolean uebersetzen) {return translate("Exklusiver Parameter", uebersetzen);}
	public static String FARBEN_AKTIVIEREN(boolean uebersetzen) {return translate("Farben aktivieren", uebersetzen);}
	public static String FARBEN_IM_KUNDENEXPORT(boolean uebersetzen) {return translate("Farben im Kundenexport und Farbpalettenzuordnung", uebersetzen);}
	public static String FARBINDEX(boolean uebersetzen) {return translate("Farbindex", uebersetzen);}
	public static String FARBPALETTE(boolean uebersetzen) {return translate("Farbpalette", uebersetzen);}
	public static String MEHRFACH_LOESCHEN_BESCHRAEMKUNG(boolean uebersetzen, LauncherInterface launcherInterface, String moduleName) {return String.format(translate("<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">Wenn Sie den Dialog aus dem %1s heraus gestartet haben, dann</p><p style=\"margin-top: 0\" align=\"left\">k&#246;nnen Sie nur Elemente aus dem %2s einf&#252;gen.</p></body></html>", uebersetzen), launcherInterface.translateModulKuerzel(moduleName), launcherInterface.translateModulKuerzel(moduleName));}
	public static Object AUS_TABELLE_ENTFERNEN(boolean uebersetzen) {return translate("Aus Tabelle entfernen", uebersetzen);}
	public static String MEHRERE_ELEMENTE_LOESCHEN(boolean uebersetzen) {return translate("Mehrere Elemente löschen", uebersetzen);}
	/**
	 * Assembled the same way as BESCHREIBUNG_ANLAGE_LOESCHEN but without a restriction text. The
	 * title and a single description sentence are translated separately and passed to
	 * MultiLineToolTipUI.getToolTipText as title and body. The title literal equals the text of
	 * MEHRERE_ELEMENTE_LOESCHEN.
	 */
	public static String MEHRERE_ELEMENTE_LOESCHEN_BESCHREIBUNG(boolean uebersetzen) {String title =  translate("Mehrere Elemente löschen", uebersetzen); String nutzinhalt = translate("Öffnet einen Dialog, mit dem mehrere Elemente gleichzeitig gelöscht werden können.", uebersetzen); return MultiLineToolTipUI.getToolTipText(title, nutzinhalt);}
	public static String AUSWAHLELEMENT(boolean uebersetzen) {return translate("Auswahlelement", uebersetzen);}
	public static String DOKUMENTENNAME(boolean uebersetzen) {return translate("Dokumentenname", uebersetzen);}
	/**
	 * %1s takes SOFTWARE(launcherInterface), the term read under 'paam_software_eine'. The label
	 * therefore names the configured software word in parentheses after 'Dokumentenname'.
	 */
	public static String DOKUMENTENNAME_UEBERNEHMEN(boolean uebersetzen, LauncherInterface launcherInterface) {return String.format(translate("Dokumentenname (%1s) übernehmen", uebersetzen), SOFTWARE(launcherInterface));}
	public static String FORMELPARAMTER_DER_FORMELN_ANPASSEN(boolean uebersetzen) {return translate("<html><head></head><body><p><b>Formelparamter anpassen</b></p><p>Mit dieser Aktion werden die Formelparameter, die von der Vorlage</p><p>&#252;bernommen wurden &#252;berarbeitet. Das bedeutet, die Referenzen innerhalb</p><p>der Formalparameter werden an die neue Parameter-Paketierung angepasst.</p><p></p><p><b>Diese Aktion kann nicht r&#252;ckg&#228;ngig gemacht werden.</b></p></body></html>", uebersetzen);}
	/**
	 * The markup uses an HTML list whose third item contains a <br>, so that item wraps onto two
	 * lines. The closing paragraph in bold reports that the entry was reset. The whole markup is
	 * one translated literal.
	 */
	public static String PARAMETERVORLAGE_NUMMER_KONNTE_NICHT_UEBERNOMMEN_WERDEN(boolean uebersetzen) {return translate("<html><head></head><body><p align=\"left\" margin-top=\"0\"><b>Die eingegebene Nummer ist ung&#252;ltig</b>.</p><p align=\"left\" margin-top=\"0\">Das kann unterschiedliche Ursachen haben:</p><ul><li align=\"left\" margin-top=\"0\">Die Nummer geh&#246;rt nicht zu einem Parameter</li><li>Die Nummer ist bereits bei einem anderen Parameter vergeben</li><li>Die Nummer geh&#246;rt nicht zu der Parameter-Paketierung, die als<br>Vorlage f&#252;r diese Prameter-Paketierung dient</li></ul><p><b>Die Eingabe wurde zur&#252;ckgesetzt</b>.</p></body></html>", uebersetzen);}
	public static String DEFAULT_FARBPALETTE(boolean uebersetzen) {return translate("Default Farbpalette", uebersetzen);}
	/**
	 * A shorter counterpart of the message above: two paragraphs reporting an invalid number and a
	 * reset entry. It uses the same inline attribute style on its first paragraph.
	 */
	public static String DEFAULT_FARBPALETTE_KONNTE_NICHT_GESETZT_WERDEN(boolean uebersetzen) {return translate("<html><head></head><body><p align=\"left\" margin-top=\"0\">Die eingegebene Nummer ist ung&#252;ltig.</p><p>Die Eingabe wurde zur&#252;ckgesetzt.</p></body></html>", uebersetzen);}
	public static String ALLE_KEINE(boolean uebersetzen) {return translate("Alle/keine", uebersetzen);}
}
