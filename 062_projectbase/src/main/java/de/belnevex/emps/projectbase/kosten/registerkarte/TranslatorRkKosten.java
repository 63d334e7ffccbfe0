/*
 * Supplies the German source texts for the cost tab's labels, table headers, tooltips and
 * display-settings dialog. Each text goes through the inherited translate method together with the
 * caller's uebersetzen flag. The first getInstance call creates the single instance and stores in
 * static fields the external system's name and four flags: whether that system provides planned
 * costs, planned hours, actual costs and actual hours. Many label methods read these flags to
 * decide whether to put the name plus a hyphen in front of a column title, and the matching
 * tooltips decide whether to name the system in parentheses. getInstance must therefore run before
 * these text methods are used.
 */
package de.belnevex.emps.projectbase.kosten.registerkarte;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTexteBase;

/**
 * Extends the base text class so the static methods can call its translate helper; every text
 * method here is static and reaches the configuration only through the static fields below.
 */
public class TranslatorRkKosten extends TranslatorTexteBase {

	/**
	 * Created lazily by getInstance and reused afterwards; it stays null until the first call.
	 */
	protected static TranslatorRkKosten instance = null;

	/**
	 * Name of the external system as passed to getInstance. It is null until then, and in that
	 * case getFremdsystemPraefix yields the string "null-" through Java's string concatenation.
	 */
	private static String fremdsystemName;
	/**
	 * Each of the four flags is false until getInstance sets it. Before initialization every
	 * flag-driven label is therefore built without the prefix, and every flag-driven tooltip takes
	 * its plain branch.
	 */
	private static boolean fsLiefertPlankosten;
	private static boolean fsLiefertPlanstunden;
	private static boolean fsLiefertIstkosten;
	private static boolean fsLiefertIststunden;

	/**
	 * Protected, so outside the class hierarchy the instance comes from getInstance; the
	 * translator is handed to the base class.
	 */
	protected TranslatorRkKosten(final Translator translator) {
		super(translator);
	}

	/**
	 * Only the call that finds instance null has any effect: it builds the instance and stores the
	 * name and the four flags. Every later call returns that same instance and ignores all its
	 * arguments, so the stored configuration cannot be changed through this method afterwards. The
	 * fremdsystemPraefix argument is stored in fremdsystemName without a hyphen;
	 * getFremdsystemPraefix appends the hyphen.
	 */
	public static TranslatorRkKosten getInstance(final Translator translator, String fremdsystemPraefix, boolean fsLiefertPlankosten, boolean fsLiefertPlanstunden, boolean fsLiefertIstkosten, boolean fsLiefertIststunden) {
		if (instance == null) {
			instance = new TranslatorRkKosten(translator);
			// The static fields are assigned only inside this branch, so they always describe the
			// arguments of the call that created the instance.
			fremdsystemName = fremdsystemPraefix;
			TranslatorRkKosten.fsLiefertPlankosten = fsLiefertPlankosten;
			TranslatorRkKosten.fsLiefertPlanstunden = fsLiefertPlanstunden;
			TranslatorRkKosten.fsLiefertIstkosten = fsLiefertIstkosten;
			TranslatorRkKosten.fsLiefertIststunden = fsLiefertIststunden;
		}

		// Returns the shared instance. The static text methods do not need it, since they read the
		// static fields directly.
		return instance;
	}

	/**
	 * Appends a hyphen to the stored name, e.g. the name "XY" gives "XY-". Label methods splice
	 * this directly before words such as "Plankosten".
	 */
	public static String getFremdsystemPraefix() {
		return fremdsystemName + "-";
	}

	/**
	 * Returns the bare name, which tooltips insert inside parentheses, e.g. "(XY)".
	 */
	public static String getFremdsystemName() {
		return fremdsystemName;
	}

	/**
	 * The flag getters are read on every text request, so each label reflects the configuration
	 * stored by the first getInstance call.
	 */
	public static boolean isFsLiefertPlankosten() {
		return fsLiefertPlankosten;
	}

	public static boolean isFsLiefertPlanstunden() {
		return fsLiefertPlanstunden;
	}

	public static boolean isFsLiefertIstkosten() {
		return fsLiefertIstkosten;
	}

	public static boolean isFsLiefertIststunden() {
		return fsLiefertIststunden;
	}

	/**
	 * Plain texts pass a fixed German string and the flag unchanged to translate and return its
	 * result without any formatting.
	 */
	public static String BUCHUNGSPERIODEN(boolean uebersetzen) {
		return translate("Buchungs-Perioden", uebersetzen);
	}

	public static String EXPORT_KOSTEN(boolean uebersetzen) {
		return translate("Export Kosten", uebersetzen);
	}

	public static String UI_GRUPPENLEISTE_KOSTEN_UEBERSICHT(boolean uebersetzen) {
		return translate("Kosten-Übersicht", uebersetzen);
	}

	public static String UI_GRUPPENLEISTE_ZEITLICHER_VERLAUF_TABELLARISCH_KOSTEN(boolean uebersetzen) {
		return translate("Tabellarische Darstellung des zeitlichen Verlaufs (Kosten)", uebersetzen);
	}

	public static String UI_GRUPPENLEISTE_ZEITLICHER_VERLAUF_TABELLARISCH_STUNDEN(boolean uebersetzen) {
		return translate("Tabellarische Darstellung des zeitlichen Verlaufs (Stunden)", uebersetzen);
	}

	/**
	 * Shares its source text with UI_GRUPPENLEISTE_ZEITLICHER_VERLAUF_GRAFISCH below, so both
	 * return the same result for the same flag.
	 */
	public static String UI_GRUPPENLEISTE_ZEITLICHER_VERLAUF_GRAFISCH_STUNDEN(boolean uebersetzen) {
		return translate("Grafische Darstellung des zeitlichen Verlaufs", uebersetzen);
	}

	public static String UI_GRUPPENLEISTE_ZEITLICHER_VERLAUF_GRAFISCH(boolean uebersetzen) {
		return translate("Grafische Darstellung des zeitlichen Verlaufs", uebersetzen);
	}

	// toolbar =====================================================
	public static String UI_ANSICHT_WAEHLEN(boolean uebersetzen) {
		return translate("Ansicht wählen", uebersetzen);
	}

	public static String UI_ANSICHT_WAEHLEN_TOOLTIP(boolean uebersetzen) {
		return translate("Aus den bereitgestellten Ansichten kann gewählt werden. Die Ansichten präsentieren verschiedene Sichtweisen auf die Kosten-Werte.", uebersetzen);
	}

	public static String UI_DETAILS_EINBLENDEN(boolean uebersetzen) {
		return translate("Details", uebersetzen);
	}

	/**
	 * The literals are joined at compile time, so translate receives one continuous sentence.
	 */
	public static String UI_DETAILS_EINBLENDEN_TOOLTIP(boolean uebersetzen) {
		return translate("Das Anwählen hat zur Folge, dass das System neben den Plan-"
				+ " Ist- und Obligowerten weitere relevante Kosten-Werte berechnet"
				+ " und in dieser Registerkarte bereitstellt.", uebersetzen);
	}

	/**
	 * According to its tooltip, selecting this option limits the calculation to the element
	 * selected in the navigation tree.
	 */
	public static String UI_STRUKTUR_EINBLENDEN(boolean uebersetzen) {
		return translate("Ohne Struktur", uebersetzen);
	}

	public static String UI_STRUKTUR_EINBLENDEN_TOOLTIP(boolean uebersetzen) {
		// The text contains <b> markup but does not start with <html>, so the bold only takes
		// effect where the caller renders it as HTML.
		return translate("Das Anwählen hat zur Folge, dass die untergeordneten"
				+ " Projektelemente <b>nicht</b> in die Berechnung der Kosten-Werte"
				+ " mit einfließen. Ausschließlich die Kosten-Werte des im"
				+ " Navigationsbaum selektierten Projektelementes werden berechnet und"
				+ " dargestellt.", uebersetzen);
	}

	public static String UI_GARANTIE_EINBLENDEN(boolean uebersetzen) {
		return translate("Garantie", uebersetzen);
	}

	public static String UI_GARANTIE_EINBLENDEN_TOOLTIP(boolean uebersetzen) {
		return translate("Das Anwählen hat zur Folge, dass die Kosten-Werte von Projektelementen"
				+ " mit eingerechnet werden, die als Garantie-Elemente gekennzeichnet sind. ", uebersetzen);
	}

	public static String UI_RADIO_BUTTON_ABSOLUTE_WERTE(boolean uebersetzen) {
		return translate("Absolute Werte", uebersetzen);
	}

	public static String UI_RADIO_BUTTON_KUMULIERTE_WERTE(boolean uebersetzen) {
		return translate("Kumulierte Werte", uebersetzen);
	}

	/**
	 * Returns the planned-cost total title in one of two forms. With asTableHeader it is an HTML
	 * header centred on two lines; otherwise it is a single line joined by " - ". The text
	 * returned by translate is used as the format pattern, so a translation must keep the %1$s
	 * placeholder where the prefix belongs. Example: with the plan-cost flag true and the name
	 * "XY", the header is "<html><center>XY-Plankosten<br>Summe" and the plain label is
	 * "XY-Plankosten - Summe". With the flag false the placeholder receives "" and the label reads
	 * "Plankosten - Summe".
	 */
	public static String UI_FREMDSYSTEM_PLANKOSTEN_SUMME(boolean uebersetzen, boolean asTableHeader) {
		if (asTableHeader) {
			// If a translation drops the placeholder, String.format ignores the unused argument. A
			// stray percent sign in a translation would throw an IllegalFormatException at
			// runtime.
			return String.format(translate("<html><center>%1$sPlankosten<br>Summe", uebersetzen), isFsLiefertPlankosten() ? getFremdsystemPraefix() : "");
		} else {
			return String.format(translate("%1$sPlankosten - Summe", uebersetzen), isFsLiefertPlankosten() ? getFremdsystemPraefix() : "");
		}
	}

	/**
	 * Mirrors the label's condition. When the plan-cost flag is set, the bare system name is
	 * formatted into the parentheses. Otherwise a shorter text without a placeholder is translated
	 * and returned unformatted.
	 */
	public static String TOOLTIP_FREMDSYSTEM_PLANKOSTEN_SUMME(boolean uebersetzen) {
		if (isFsLiefertPlankosten()) {
			return String.format(translate("Die Plankosten aus dem führenden System (%1$s)", uebersetzen), getFremdsystemName());
		} else {
			return translate("Die Plankosten", uebersetzen);
		}
	}

	/**
	 * Same two-form pattern and plan-cost flag as the total, for the share planned for own
	 * services.
	 */
	public static String UI_FREMDSYSTEM_PLANKOSTEN_DL(boolean uebersetzen, boolean asTableHeader) {
		if (asTableHeader) {
			return String.format(translate("<html><center>%1$sPlankosten<br>Eigene DL", uebersetzen), isFsLiefertPlankosten() ? getFremdsystemPraefix() : "");
		} else {
			return String.format(translate("%1$sPlankosten - Eigene DL", uebersetzen), isFsLiefertPlankosten() ? getFremdsystemPraefix() : "");
		}
	}

	public static String TOOLTIP_FREMDSYSTEM_PLANKOSTEN_DL(boolean uebersetzen) {
		if (isFsLiefertPlankosten()) {
			return String.format(translate("Die Plankosten, die für eigene Dienstleistungen vorgesehen sind aus dem führenden System (%1$s)", uebersetzen), getFremdsystemName());
		} else {
			return translate("Die Plankosten, die für eigene Dienstleistungen vorgesehen sind", uebersetzen);
		}
	}

	/**
	 * Same pattern and flag for the remaining share that is not planned for services.
	 */
	public static String UI_FREMDSYSTEM_PLANKOSTEN_NICHT_DL(boolean uebersetzen, boolean asTableHeader) {
		if (asTableHeader) {
			return String.format(translate("<html><center>%1$sPlankosten<br>Rest", uebersetzen), isFsLiefertPlankosten() ? getFremdsystemPraefix() : "");
		} else {
			return String.format(translate("%1$sPlankosten - Rest", uebersetzen), isFsLiefertPlankosten() ? getFremdsystemPraefix() : "");
		}
	}

	public static String TOOLTIP_FREMDSYSTEM_PLANKOSTEN_NICHT_DL(boolean uebersetzen) {
		if (isFsLiefertPlankosten()) {
			return String.format(translate("Die Plankosten, die nicht für Dienstleistungen vorgesehen sind aus dem führenden System (%1$s)", uebersetzen), getFremdsystemName());
		} else {
			return translate("Die Plankosten, die nicht für Dienstleistungen vorgesehen sind", uebersetzen);
		}
	}

	/**
	 * The leading planned-cost title follows the same plan-cost flag; only the second header line
	 * differs.
	 */
	public static String UI_FUEHRENDE_FREMDSYSTEM_PLANKOSTEN_SUMME(boolean uebersetzen, boolean asTableHeader) {
		if (asTableHeader) {
			return String.format(translate("<html><center>%1$sPlankosten<br>Führend", uebersetzen), isFsLiefertPlankosten() ? getFremdsystemPraefix() : "");
		} else {
			return String.format(translate("%1$sPlankosten - Führend", uebersetzen), isFsLiefertPlankosten() ? getFremdsystemPraefix() : "");
		}
	}

	public static String TOOLTIP_FUEHRENDE_FREMDSYSTEM_PLANKOSTEN_SUMME(boolean uebersetzen) {
		if (isFsLiefertPlankosten()) {
			return String.format(translate("Die führenden Plankosten, aus dem führenden System (%1$s). Diese können abweichen von den %2sPlankosten, wenn ein Ersatzplan vorhanden ist.", uebersetzen), getFremdsystemName(),
					getFremdsystemPraefix());
		} else {
			return translate("Die führenden Plankosten. Diese können abweichen von den %2sPlankosten, wenn ein Ersatzplan vorhanden ist.", uebersetzen);
		}
	}

	/**
	 * The replacement-plan titles have no placeholder and are returned as translate delivers them,
	 * so they never carry the external-system prefix.
	 */
	public static String UI_ERSATZ_PLANKOSTEN_SUMME(boolean uebersetzen, boolean asTableHeader) {
		if (asTableHeader) {
			return translate("<html><center>Plankosten<br>Ersatz", uebersetzen);
		} else {
			return translate("Plankosten - Ersatz", uebersetzen);
		}
	}

	public static String TOOLTIO_ERSATZ_PLANKOSTEN_SUMME(boolean uebersetzen) {
		return translate("Die Ersatz-Plankosten", uebersetzen);
	}

	/**
	 * Effective titles likewise have no placeholder and never show the prefix.
	 */
	public static String UI_EFFEKTIVE_PLANKOSTEN_SUMME(boolean uebersetzen, boolean asTableHeader) {
		if (asTableHeader) {
			return translate("<html><center>Plankosten<br>Effektiv", uebersetzen);
		} else {
			return translate("Plankosten - Effektiv", uebersetzen);
		}
	}

	public static String TOOLTIP_EFFEKTIVE_PLANKOSTEN_SUMME(boolean uebersetzen) {
		return String.format(
						translate("Die Summe aus den führenden %1$sPlankosten und den Ersatz-Plankosten", uebersetzen),
						getFremdsystemPraefix());
	}

	/**
	 * The distributed-to-resources title has no placeholder and is returned without formatting.
	 */
	public static String UI_PLANKOSTEN_VERTEILT_PJP(boolean uebersetzen, boolean asTableHeader) {
		if (asTableHeader) {
			return translate("<html><center>Plankosten<br>Verteilt auf Ressourcen", uebersetzen);
		} else {
			return translate("Plankosten - Verteilt auf Ressourcen", uebersetzen);
		}
	}

	/**
	 * Adjustment titles put "+/- " before the prefixed word, e.g. "+/- XY-Plankosten - Eigene DL"
	 * when the plan-cost flag is set, or "+/- Plankosten - Eigene DL" when it is not.
	 */
	public static String UI_PLANKOSTEN_ANPASSUNGEN_DL(boolean uebersetzen, boolean asTableHeader) {
		if (asTableHeader) {
			return String.format(translate("<html><center>+/- %1$sPlankosten<br>Eigene DL", uebersetzen), isFsLiefertPlankosten() ? getFremdsystemPraefix() : "");
		} else {
			return String.format(translate("+/- %1$sPlankosten - Eigene DL", uebersetzen), isFsLiefertPlankosten() ? getFremdsystemPraefix() : "");
		}
	}

	/**
	 * Same adjustment pattern for the remaining share, driven by the plan-cost flag.
	 */
	public static String UI_PLANKOSTEN_ANPASSUNGEN_NICHT_DL(boolean uebersetzen, boolean asTableHeader) {
		if (asTableHeader) {
			return String.format(translate("<html><center>+/- %1$sPlankosten<br>Rest", uebersetzen), isFsLiefertPlankosten() ? getFremdsystemPraefix() : "");
		} else {
			return String.format(translate("+/- %1$sPlankosten - Rest", uebersetzen), isFsLiefertPlankosten() ? getFremdsystemPraefix() : "");
		}
	}

	/**
	 * Same adjustment pattern for the total, driven by the plan-cost flag.
	 */
	public static String UI_PLANKOSTEN_ANPASSUNGEN_SUMME(boolean uebersetzen, boolean asTableHeader) {
		if (asTableHeader) {
			return String.format(translate("<html><center>+/- %1$sPlankosten<br>Summe", uebersetzen), isFsLiefertPlankosten() ? getFremdsystemPraefix() : "");
		} else {
			return String.format(translate("+/- %1$sPlankosten - Summe", uebersetzen), isFsLiefertPlankosten() ? getFremdsystemPraefix() : "");
		}
	}

	/**
	 * Hour adjustments check the planned-hours flag instead of the plan-cost flag, and the header
	 * stays on one line with no <br>.
	 */
	public static String UI_PLANSTUNEN_ANPASSUNGEN(boolean uebersetzen, boolean asTableHeader) {
		if (asTableHeader) {
			return String.format(translate("<html><center>+/- %1$sPlanstunden", uebersetzen), isFsLiefertPlanstunden() ? getFremdsystemPraefix() : "");
		} else {
			return String.format(translate("+/- %1$sPlanstunden", uebersetzen), isFsLiefertPlanstunden() ? getFremdsystemPraefix() : "");
		}
	}

	/**
	 * The distributed total has no placeholder and is returned without formatting.
	 */
	public static String UI_PLANKOSTEN_VERTEILT_SUMME(boolean uebersetzen, boolean asTableHeader) {
		if (asTableHeader) {
			return translate("<html><center>Plankosten<br>Summe Verteilt", uebersetzen);
		} else {
			return translate("Plankosten - Summe Verteilt", uebersetzen);
		}
	}

	public static String TOOLTIP_PLANKOSTEN_VERTEILT_PJP(boolean uebersetzen) {
		return String.format(translate("Die Summe der effektiven Plankosten, die bereits auf Ressourcen"
				+ " (AP-Zuordnungen) verteilt wurde", uebersetzen), getFremdsystemPraefix());
	}

	/**
	 * The distributed-to-positions title has no placeholder and never shows the prefix.
	 */
	public static String UI_PLANKOSTEN_VERTEILT_KAP(boolean uebersetzen, boolean asTableHeader) {
		if (asTableHeader) {
			return translate("<html><center>Plankosten<br>Verteilt auf Positionen", uebersetzen);
		} else {
			return translate("Plankosten - Verteilt auf Positionen", uebersetzen);
		}
	}

	public static String TOOLTIP_PLANKOSTEN_VERTEILT_KAP(boolean uebersetzen) {
		return String.format(translate("Die Summe der effektiven Plankosten, die bereits auf Positionen verteilt"
				+ " wurde", uebersetzen), getFremdsystemPraefix());
	}

	/**
	 * Unlike the other actual-cost titles, the total gets the prefix only when both the
	 * actual-cost and the actual-hours flags are set; if either is false the placeholder receives
	 * "". Example: actual costs true and actual hours false give "Ist-Kosten - Summe".
	 */
	public static String UI_FREMDSYSTEM_ISTKOSTEN_SUMME(boolean uebersetzen, boolean asTableHeader) {
		if (asTableHeader) {
			return String.format(translate("<html><center>%1$sIst-Kosten<br>Summe", uebersetzen), isFsLiefertIstkosten() && isFsLiefertIststunden() ? getFremdsystemPraefix() : "");
		} else {
			return String.format(translate("%1$sIst-Kosten - Summe", uebersetzen), isFsLiefertIstkosten() && isFsLiefertIststunden() ? getFremdsystemPraefix() : "");
		}
	}

	/**
	 * Uses the same two-flag condition as its label, so label and tooltip agree on whether the
	 * external system is named.
	 */
	public static String TOOLTIP_FREMDSYSTEM_ISTKOSTEN_SUMME(boolean uebersetzen) {
		if (isFsLiefertIstkosten() && isFsLiefertIststunden()) {
			return String.format(translate("Die Ist-Kosten aus dem führenden System (%1$s)", uebersetzen), getFremdsystemName());
		} else {
			return translate("Die Ist-Kosten", uebersetzen);
		}
	}

	/**
	 * The own-services share of actual costs is prefixed according to the actual-hours flag alone,
	 * not the actual-cost flag.
	 */
	public static String UI_FREMDSYSTEM_ISTKOSTEN_DL(boolean uebersetzen, boolean asTableHeader) {
		if (asTableHeader) {
			return String.format(translate("<html><center>%1$sIst-Kosten<br>Eigene DL", uebersetzen), isFsLiefertIststunden() ? getFremdsystemPraefix() : "");
		} else {
			return String.format(translate("%1$sIst-Kosten - Eigene DL", uebersetzen), isFsLiefertIststunden() ? getFremdsystemPraefix() : "");
		}
	}

	/**
	 * Follows the actual-hours flag, matching its label above.
	 */
	public static String TOOLTIP_FREMDSYSTEM_ISTKOSTEN_DL(boolean uebersetzen) {
		if (isFsLiefertIststunden()) {
			return String.format(translate("Die Ist-Kosten aus eigenen Dienstleistungen aus dem führenden System (%1$s)", uebersetzen), getFremdsystemName());
		} else {
			return translate("Die Ist-Kosten aus eigenen Dienstleistungen", uebersetzen);
		}
	}

	/**
	 * The remaining share of actual costs is prefixed according to the actual-cost flag alone.
	 */
	public static String UI_FREMDSYSTEM_ISTKOSTEN_NICHT_DL(boolean uebersetzen, boolean asTableHeader) {
		if (asTableHeader) {
			return String.format(translate("<html><center>%1$sIst-Kosten<br>Rest", uebersetzen), isFsLiefertIstkosten() ? getFremdsystemPraefix() : "");
		} else {
			return String.format(translate("%1$sIst-Kosten - Rest", uebersetzen), isFsLiefertIstkosten() ? getFremdsystemPraefix() : "");
		}
	}

	/**
	 * Follows the actual-cost flag, matching its label above.
	 */
	public static String TOOLTIP_FREMDSYSTEM_ISTKOSTEN_NICHT_DL(boolean uebersetzen) {
		if (isFsLiefertIstkosten()) {
			return String.format(translate("Die Ist-Kosten ohne die eigenen Dienstleistungen aus dem führenden System (%1$s)", uebersetzen), getFremdsystemName());
		} else {
			return translate("Die Ist-Kosten ohne die eigenen Dienstleistungen", uebersetzen);
		}
	}

	/**
	 * Titles derived from hour bookings have no placeholder and never carry the prefix.
	 */
	public static String UI_ISTKOSTEN_STUNDENBUCHUNGEN(boolean uebersetzen, boolean asTableHeader) {
		if (asTableHeader) {
			return translate("<html><center>Ist-Kosten<br>Stundenbuchungen", uebersetzen);
		} else {
			return translate("Ist-Kosten - Stundenbuchungen", uebersetzen);
		}
	}

	public static String TOOLTIP_ISTKOSTEN_STUNDENBUCHUNGEN(boolean uebersetzen) {
		return translate("Die aus Stundenbuchungen berechneten Ist-Kosten", uebersetzen);
	}

	/**
	 * The commitment title is prefixed according to the actual-cost flag, and its header has a
	 * single line.
	 */
	public static String UI_FREMDYSTEM_OBLIGO(boolean uebersetzen, boolean asTableHeader) {
		if (asTableHeader) {
			return String.format(translate("<html><center>%1$sObligo", uebersetzen), isFsLiefertIstkosten() ? getFremdsystemPraefix() : "");
		} else {
			return String.format(translate("%1$sObligo", uebersetzen), isFsLiefertIstkosten() ? getFremdsystemPraefix() : "");
		}
	}

	/**
	 * Names the system only when the actual-cost flag is set, matching the commitment label.
	 */
	public static String TOOLTIP_FREMDYSTEM_OBLIGO(boolean uebersetzen) {
		if (isFsLiefertIstkosten()) {
			return String.format(translate("Das Obligo aus dem führenden System (%1$s)", uebersetzen), getFremdsystemName());
		} else {
			return translate("Das Obligo", uebersetzen);
		}
	}

	/**
	 * The delta title puts the prefix on the second header line, e.g.
	 * "<html><center>Delta<br>XY-Plankosten".
	 */
	public static String UI_DELTA_FREMDSYSTEM_PLANKOSTEN(boolean uebersetzen, boolean asTableHeader) {
		if (asTableHeader) {
			return String.format(translate("<html><center>Delta<br>%1$sPlankosten", uebersetzen), isFsLiefertPlankosten() ? getFremdsystemPraefix() : "");
		} else {
			return String.format(translate("Delta %1$sPlankosten", uebersetzen), isFsLiefertPlankosten() ? getFremdsystemPraefix() : "");
		}
	}

	/**
	 * This tooltip is already HTML, is always the same and does not depend on any flag.
	 */
	public static String TOOLTIP_DELTA_FREMDSYSTEM_PLANKOSTEN(boolean uebersetzen) {
		return translate("<html><center>Die Differenz aus den <br>Plankosten, den Ist-Kosten und dem Obligo", uebersetzen);
	}

	/**
	 * The progress title puts the prefix on the second line like the delta title, driven by the
	 * plan-cost flag.
	 */
	public static String UI_FORTSCHRITT_PLANKOSTEN(boolean uebersetzen, boolean asTableHeader) {
		if (asTableHeader) {
			return String.format(translate("<html><center>Fortschritt<br>%1$sPlankosten", uebersetzen), isFsLiefertPlankosten() ? getFremdsystemPraefix() : "");
		} else {
			return String.format(translate("Fortschritt %1$sPlankosten", uebersetzen), isFsLiefertPlankosten() ? getFremdsystemPraefix() : "");
		}
	}

	public static String TOOLTIP_FORTSCHRITT_PLANKOSTEN(boolean uebersetzen) {
		return translate("<html><center>Das Verhältnis der <br>Ist-Kosten und dem Obligo zu den Plankosten", uebersetzen);
	}

	/**
	 * Planned-hours titles are driven by the planned-hours flag, e.g. "XY-Planstunden - Summe"
	 * when it is set.
	 */
	public static String UI_FREMDSYSTEM_PLANSTUNDEN_SUMME(boolean uebersetzen, boolean asTableHeader) {
		if (asTableHeader) {
			return String.format(translate("<html><center>%1$sPlanstunden<br>Summe", uebersetzen), isFsLiefertPlanstunden() ? getFremdsystemPraefix() : "");
		} else {
			return String.format(translate("%1$sPlanstunden - Summe", uebersetzen), isFsLiefertPlanstunden() ? getFremdsystemPraefix() : "");
		}
	}

	/**
	 * Follows the planned-hours flag, matching its label.
	 */
	public static String TOOLTIP_FREMDSYSTEM_PLANSTUNDEN_SUMME(boolean uebersetzen) {
		if (isFsLiefertPlanstunden()) {
			return String.format(translate("Die Planstunden aus dem führenden System (%1$s)", uebersetzen), getFremdsystemName());
		} else {
			return translate("Die Planstunden", uebersetzen);
		}
	}

	/**
	 * The leading planned-hours title uses the same planned-hours flag as the total.
	 */
	public static String UI_FUEHRENDE_FREMDSYSTEM_PLANSTUNDEN_SUMME(boolean uebersetzen, boolean asTableHeader) {
		if (asTableHeader) {
			return String.format(translate("<html><center>%1$sPlanstunden<br>Führend", uebersetzen), isFsLiefertPlanstunden() ? getFremdsystemPraefix() : "");
		} else {
			return String.format(translate("%1$sPlanstunden - Führend", uebersetzen), isFsLiefertPlanstunden() ? getFremdsystemPraefix() : "");
		}
	}

	public static String TOOLTIP_FUEHRENDE_FREMDSYSTEM_PLANSTUNDEN_SUMME(boolean uebersetzen) {
		if (isFsLiefertPlanstunden()) {
			return String.format(translate("Die führenden Planstunden, aus dem führenden System (%1$s). Diese können abweichen von den %2sPlanstunden, wenn ein Ersatzplan vorhanden ist.", uebersetzen),
									getFremdsystemName(), getFremdsystemPraefix());
		} else {
			return translate("Die führenden Planstunden. Diese können abweichen von den %2sPlanstunden, wenn ein Ersatzplan vorhanden ist.", uebersetzen);
		}
	}

	/**
	 * The replacement-hours titles have no placeholder and never show the prefix.
	 */
	public static String UI_ERSATZ_PLANSTUNDEN_SUMME(boolean uebersetzen, boolean asTableHeader) {
		if (asTableHeader) {
			return translate("<html><center>Planstunden<br>Ersatz", uebersetzen);
		} else {
			return translate("Planstunden - Ersatz", uebersetzen);
		}
	}

	public static String TOOLTIP_ERSATZ_PLANSTUNDEN_SUMME(boolean uebersetzen) {
		return translate("Die Ersatz-Planstunden", uebersetzen);
	}

	/**
	 * Effective-hours titles have no placeholder and are returned without formatting.
	 */
	public static String UI_EFFEKTIVE_PLANSTUNDEN_SUMME(boolean uebersetzen, boolean asTableHeader) {
		if (asTableHeader) {
			return translate("<html><center>Planstunden<br>Effektiv", uebersetzen);
		} else {
			return translate("Planstunden - Effektiv", uebersetzen);
		}
	}

	/**
	 * The prefix is inserted only when the planned-hours flag is set; otherwise the placeholder
	 * receives "" and the sentence reads "den führenden Planstunden".
	 */
	public static String TOOLTIP_EFFEKTIVE_PLANSTUNDEN_SUMME(boolean uebersetzen) {
		return String.format(
				translate("Die Summe aus den führenden %1$sPlanstunden und den Ersatz-Planstunden", uebersetzen),
				isFsLiefertPlanstunden() ? getFremdsystemPraefix() : "");
	}

	/**
	 * The distributed-hours titles have no placeholder and never show the prefix.
	 */
	public static String UI_PLANSTUNDEN_VERTEILT_SUMME(boolean uebersetzen, boolean asTableHeader) {
		if (asTableHeader) {
			return translate("<html><center>Planstunden<br>Verteilt auf Ressourcen", uebersetzen);
		} else {
			return translate("Planstunden - Verteilt auf Ressourcen", uebersetzen);
		}
	}

	public static String TOOLTIP_PLANSTUNDEN_VERTEILT_SUMME(boolean uebersetzen) {
		return String.format(translate("Die Summe der effektiven Planstunden, die bereits auf Ressourcen"
				+ " (AP-Zuordnungen) verteilt wurde", uebersetzen), getFremdsystemPraefix());
	}

	/**
	 * Actual-hours titles follow the actual-hours flag alone.
	 */
	public static String UI_FREMDSYSTEM_ISTSTUNDEN_SUMME(boolean uebersetzen, boolean asTableHeader) {
		if (asTableHeader) {
			return String.format(translate("<html><center>%1$sIst-Stunden<br>Summe", uebersetzen), isFsLiefertIststunden() ? getFremdsystemPraefix() : "");
		} else {
			return String.format(translate("%1$sIst-Stunden - Summe", uebersetzen), isFsLiefertIststunden() ? getFremdsystemPraefix() : "");
		}
	}

	/**
	 * Names the system only when the actual-hours flag is set, matching its label.
	 */
	public static String TOOLTIP_FREMDSYSTEM_ISTSTUNDEN_SUMME(boolean uebersetzen) {
		if (isFsLiefertIststunden()) {
			return String.format(translate("Die Ist-Stunden aus dem führenden System (%1$s)", uebersetzen), getFremdsystemName());
		} else {
			return translate("Die Ist-Stunden", uebersetzen);
		}
	}

	/**
	 * Titles from hour bookings have no placeholder and never show the prefix.
	 */
	public static String UI_ISTSTUNDEN_STUNDENBUCHUNGEN(boolean uebersetzen, boolean asTableHeader) {
		if (asTableHeader) {
			return translate("<html><center>Ist-Stunden<br>Stundenbuchungen", uebersetzen);
		} else {
			return translate("Ist-Stunden - Stundenbuchungen", uebersetzen);
		}
	}

	public static String TOOLTIP_ISTKSTUNDEN_STUNDENBUCHUNGEN(boolean uebersetzen) {
		return translate("Die Ist-Stunden aus den Stundenbuchungen", uebersetzen);
	}

	/**
	 * The delta-hours title puts the prefix on the second header line and is driven by the
	 * planned-hours flag.
	 */
	public static String UI_DELTA_FREMDSYSTEM_PLANSTUNDEN(boolean uebersetzen, boolean asTableHeader) {
		if (asTableHeader) {
			return String.format(translate("<html><center>Delta<br>%1$sPlanstunden", uebersetzen), isFsLiefertPlanstunden() ? getFremdsystemPraefix() : "");
		} else {
			return String.format(translate("Delta %1$sPlanstunden", uebersetzen), isFsLiefertPlanstunden() ? getFremdsystemPraefix() : "");
		}
	}

	/**
	 * A fixed HTML tooltip, independent of the flags.
	 */
	public static String TOOLTIP_DELTA_FREMDSYSTEM_PLANSTUNDEN(boolean uebersetzen) {
		return translate("<html><center>Die Differenz aus den <br>Planstunden und den Ist-Stunden", uebersetzen);
	}

	public static String UI_FORTSCHRITT_PLANKSTUNDEN(boolean uebersetzen, boolean asTableHeader) {
		if (asTableHeader) {
			return String.format(translate("<html><center>Fortschritt<br>%1$sPlanstunden", uebersetzen), isFsLiefertPlankosten() ? getFremdsystemPraefix() : "");
		} else {
			return String.format(translate("Fortschritt %1$sPlanstunden", uebersetzen), isFsLiefertPlankosten() ? getFremdsystemPraefix() : "");
		}
	}

	public static String TOOLTIP_FORTSCHRITT_PLANSTUNDEN(boolean uebersetzen) {
		return translate("<html><center>Das Verhältnis der <br>Ist-Stunden zu den Planstunden", uebersetzen);
	}

	/**
	 * Texts for the display-settings dialog. Each is a fixed string passed to translate without
	 * formatting, so no placeholder rules apply to their translations.
	 */
	public static String DIALOG_DARSTELLUNG_TITLE(boolean uebersetzen) {
		return translate("Darstellung anpassen", uebersetzen);
	}

	public static String DIALOG_DARSTELLUNG_ALLGEMEINE_EINSTELLUNGEN(boolean uebersetzen) {
		return translate("Allgemeine Einstellungen", uebersetzen);
	}

	public static String DIALOG_DARSTELLUNG_STANDARD_ANSICHT(boolean uebersetzen) {
		return translate("Standard-Ansicht", uebersetzen);
	}

	public static String DIALOG_DARSTELLUNG_GRUPPENLEISTEN(boolean uebersetzen) {
		return translate("Gruppen-Leisten", uebersetzen);
	}

	public static String DIALOG_DARSTELLUNG_WEITERES(boolean uebersetzen) {
		return translate("Weiteres", uebersetzen);
	}

	/**
	 * The option texts below are likewise fixed and are returned unformatted.
	 */
	public static String DIALOG_DARSTELLUNG_WEITERES_NACHKOMMA_STELLEN(boolean uebersetzen) {
		return translate("Nachkommastellen einblenden", uebersetzen);
	}

	public static String DIALOG_DARSTELLUNG_WEITERES_STUNDEN_DEZIMAL(boolean uebersetzen) {
		return translate("Stunden dezimal anzeigen", uebersetzen);
	}

	public static String DIALOG_DARSTELLUNG_KONTO_ANSICHT(boolean uebersetzen) {
		return translate("Konto-Ansicht Einstellungen", uebersetzen);
	}

	public static String DIALOG_DARSTELLUNG_PROJEKT_ANSICHT(boolean uebersetzen) {
		return translate("Projekt-Ansicht Einstellungen", uebersetzen);
	}

	public static String DIALOG_DARSTELLUNG_AUSGEWIESENE_KONTEN(boolean uebersetzen) {
		return translate("Extra ausgewiesene Konten", uebersetzen);
	}

	public static String DIALOG_DARSTELLUNG_DETAILSTUFE(boolean uebersetzen) {
		return translate("Detailstufe", uebersetzen);
	}

	public static String DIALOG_DARSTELLUNG_VIRTUELLE_KONNTEN_EINBLENDEN(boolean uebersetzen) {
		return translate("Virtuelle Konten einblenden", uebersetzen);
	}

	public static String DIALOG_DARSTELLUNG_ERLOES_KONNTEN_EINBLENDEN(boolean uebersetzen) {
		return translate("Erlös-Konten einblenden", uebersetzen);
	}

	public static String DIALOG_DARSTELLUNG_DIENSTLEISTUNGS_KONNTEN_EINBLENDEN(boolean uebersetzen) {
		return translate("Dienstleistungs-Konten einblenden", uebersetzen);
	}

	public static String DIALOG_DARSTELLUNG_BERECHNETE_KONNTEN_EINBLENDEN(boolean uebersetzen) {
		return translate("Berechnete Konten einblenden", uebersetzen);
	}

	public static String DIALOG_DARSTELLUNG_NICHT_BERECHNETE_KONNTEN_EINBLENDEN(boolean uebersetzen) {
		return translate("Nicht berechnete Konten einblenden", uebersetzen);
	}

	public static String DIALOG_DARSTELLUNG_PROJEKT_WURZEL_EINBLENDEN(boolean uebersetzen) {
		return translate("Projekt-Wurzel einblenden", uebersetzen);
	}

	/**
	 * Messages shown when there is nothing to display. They are fixed strings and carry no
	 * external-system name.
	 */
	public static String TOOLTIP_KEINE_DATEN_VORHANDEN(boolean uebersetzen) {
		return translate("Es sind keine Daten vorhanden", uebersetzen);
	}

	public static String TOOLTIP_KEINE_RESSOURCEN_IN_BUCHUNGS_PERIODE(boolean uebersetzen) {
		return translate("Es existieren keine Ressourcen-Zuordnungen für die Buchungsperiode", uebersetzen);
	}

	public static String TOOLTIP_KEINE_POSITIONEN_IN_BUCHUNGS_PERIODE(boolean uebersetzen) {
		return translate("Es existieren keine Positionen für die Buchungsperiode", uebersetzen);
	}
}
