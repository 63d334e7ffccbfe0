/*
 * Supplies the German display texts of the reporting area, each through a static method that
 * passes its flag on to the inherited translate. Some texts are built from others: the tooltip
 * texts reuse a short label as their title and combine it with a longer body through
 * MultiLineToolTipUI. One text has a module name formatted into it. A single shared instance is
 * created lazily by getInstance.
 */
package de.belnevex.emps.base.ui.berichtswesen;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.rrm.components.MultiLineToolTipUI;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTexteBase;

/**
 * Die admileo-Texte zum Berichtswesen.
 */
public class TranslatorTexteBwe extends TranslatorTexteBase {
	
	/**
	 * Shared by all callers of getInstance; stays null until its first call.
	 */
	protected static TranslatorTexteBwe instance = null;

	/**
	 * Konstruktor
	 * @param translator
	 */
	protected TranslatorTexteBwe(Translator translator) {
		super(translator);
	}

	/**
	 * <p>Liefert die Instanz der TranslatorTexte.</p>
	 *
	 * <p>Wenn noch keine Instanz erzeugt wurde, wird dies hier getan.</p>
	 *
	 * @param translator Der Translator, mit dem die Texte übersetzt werden.
	 * @return Die Instanz der TranslatorTexte.
	 */
	public static TranslatorTexteBwe getInstance(Translator translator) {
		// Only the first call creates the instance; later calls return it and ignore the
		// translator they pass, so the texts keep the translator given first.
		if(instance == null) {
			instance = new TranslatorTexteBwe(translator);
		}
		return instance;
	}
	
	public static String BERICHT_KANN_NICHT_GELOESCHT_WERDEN_BESCHREIBUNG(boolean uebersetzen) {
		return translate("Das L\u00f6schen ist nur m\u00f6glich, wenn Sie einen Bericht selektiert haben.", uebersetzen);
	}

	public static String LOESCHT_DEN_AUSGEWAEHLTEN_BERICHT(boolean uebersetzen) {
		return translate("L\u00f6scht den selektierten Bericht.", uebersetzen);
	}

	public static String BERICHTSVORLAGE_KANN_NICHT_GELOESCHT_WERDEN_BESCHREIBUNG(boolean uebersetzen){
		return translate("Das L\u00f6schen ist nur m\u00f6glich, wenn Sie mindestens eine Berichtsvorlage selektiert haben.", uebersetzen);
	}

	public static String LOESCHT_DIE_AUSGEWAEHLTEN_BERICHTSVORLAGEN(boolean uebersetzen) {
		return translate("L\u00f6scht die selektierten Berichtsvorlagen.", uebersetzen);
	}

	public static String OEFFNET_EINE_DIALOG_MIT_DEM_EIN_BERICHT_ERSTELLT_WERDEN_KANN(boolean uebersetzen) {
		return translate("\u00d6ffnet einen Dialog mit dem ein Bericht angelegt werden kann.", uebersetzen);
	}

	public static String URSPRUNGSDATEIPFAD(boolean uebersetzen) {
		return translate("Ursprungsdateipfad", uebersetzen);
	}

	public static String BERICHTSVORLAGE_ERSTELLEN(boolean uebersetzen) {
		return translate("Berichtsvorlage erstellen", uebersetzen);
	}

	public static String BERICHTSVORLAGE_ERSTELLEN_BESCHREIBUNG(boolean uebersetzen) {
		return translate("Erstellt eine Berichtsvorlage und speichert sie dann im admileo-Temp-Verzeichnis ab.", uebersetzen);
	}

	public static String DATENCONTAINER(boolean uebersetzen) {
		return translate("Datencontainer", uebersetzen);
	}

	public static String IN_WELCHEN_MODULEN_KANN_DER_BERICHT_AUFGERUFEN_WERDEN(boolean uebersetzen) {
		return translate("In welchen Modulen kann der Bericht aufgerufen werden?", uebersetzen);
	}

	public static String AUFRUFOPTIONEN(boolean uebersetzen) {
		return translate("Aufrufoptionen", uebersetzen);
	}
	
	public static String RECHTE(boolean uebersetzen) {
		return translate("Rechte", uebersetzen);
	}
	
	public static String ROLLE(boolean uebersetzen) {
		return translate("Rolle", uebersetzen);
	}
	
	public static String ROLLEN(boolean uebersetzen) {
		return translate("Rollen", uebersetzen);
	}
	
	public static String AUFRUFOBJEKTE(boolean uebersetzen) {
		return translate("Aufrufobjekte", uebersetzen);
	}
	
	public static String AUFRUFOBJEKTE_FUER_DAS_MODUL_XXX_AUSWAEHLEN(boolean uebersetzen, String modulName) {
		// Formatting happens after translate, so a translated text must keep the %1s placeholder.
		// The 1 is a minimum width of one character, not an argument index, so any non-empty
		// module name is inserted unchanged: "Personal" yields "Aufrufobjekte für das Module
		// Personal auswählen".
		return String.format(translate("Aufrufobjekte für das Module %1s auswählen", uebersetzen), modulName);
	}

	public static String FILTER(boolean uebersetzen) {
		return translate("Filter", uebersetzen);
	}
	
	public static String BITTE_WAEHLEN_SIE_EINEN_FILTER(boolean uebersetzen) {
		// This text is rendered as HTML, so its umlaut is written as the entity &#228; rather than
		// a Java escape, and the whole markup including the red font colour is handed to translate
		// as one string.
		return translate("<html><head></head><body><p style=\"margin-top: 0\" align=\"left\"><font color=\"#ff0033\">Bitte w&#228;hlen Sie einen Filter</font></p></body></html>", uebersetzen);
	}
	
	public static String NAME_DES_FILTERTYPS(boolean uebersetzen) {
		return translate("Name des Filtertyps", uebersetzen);
	}

	public static String FILTER_AUTOMATISCH_ERSTELLEN(boolean uebersetzen) {
		return translate("Filter automatisch erstellen", uebersetzen);
	}

	public static String ERSTELLT_ZU_JEDEM_FILTERTYP_GENAU_EINEN_FILTER_WENN_ES_ZU_DEM_FILTERTYP_NOCH_KEINEN_FILTER_FUER_DIESEN_BERICHT_GIBT(boolean uebersetzen) {
		// The title is the label from FILTER_AUTOMATISCH_ERSTELLEN with the same flag, so the
		// tooltip heading and that label always read the same and are translated alike.
		String title = FILTER_AUTOMATISCH_ERSTELLEN(uebersetzen);
		String nutzinhalt = translate("Erstellt zu jedem Filtertyp genau einen Filter, wenn es zu dem Filtertyp noch keinen Filter f\u00fcr diesen Bericht gibt.", uebersetzen);

		return MultiLineToolTipUI.getToolTipText(title, nutzinhalt);
	}
	
	public static String ZULAESSIGE_AUSGABEFORMATE_WAEHLEN(boolean uebersetzen) {
		return translate("Zul\u00e4ssige Ausgabeformate w\u00e4hlen", uebersetzen);
	}

	public static String REPORTING_TOOL(boolean uebersetzen) {
		return translate("Reporting-Tool", uebersetzen);
	}

	public static String REPORTING_TOOL_BESCHREIBUNG(boolean uebersetzen) {
		// Follows the same pattern: the REPORTING_TOOL label becomes the tooltip title above the
		// translated explanation.
		String title = REPORTING_TOOL(uebersetzen);
		String nutzinhalt = translate("Nicht jedes Format wird von jedem Reporting-Tool unterst\u00fctzt. Hier sind die Reporting-Tools aufgelistet, die dieses Format unterst\u00fctzen.", uebersetzen);

		return MultiLineToolTipUI.getToolTipText(title, nutzinhalt);
	}
	
	public static String OEFFNET_EINEN_DIALOG_IN_DEM_DIE_EINSTELLUNGEN_VORGENOMMEN_WERDEN_KOENNEN(boolean uebersetzen) {
		return translate("\u00d6ffnet einen Dialog in dem die modulspezifischen Einstellungen vorgenommen werden k\u00f6nnen.", uebersetzen);
	}
}
