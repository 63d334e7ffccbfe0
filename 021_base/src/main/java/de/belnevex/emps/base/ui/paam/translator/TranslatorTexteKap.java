package de.belnevex.emps.base.ui.paam.translator;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class TranslatorTexteKap extends TranslatorTexteBase
{
	// Singleton; der Name des Fremdsystems wird beim ersten Aufruf von getInstance gesetzt
	protected static TranslatorTexteKap instance = null;

	private static NumberFormat nf = DecimalFormat.getInstance();

	/**
	 * Stays null until getInstance has run; PLANKOSTEN and ISTKOSTEN then fall back to their plain
	 * labels.
	 */
	private static String fremdsystemName;

	protected TranslatorTexteKap(Translator translator) {
		super(translator);
	}

	/**
	 * Only the first call creates the instance and stores the external system name; later calls
	 * return that instance and ignore both arguments, so the translator and name passed first stay
	 * in force.
	 */
	public static TranslatorTexteKap getInstance(Translator translator, String fremdsystem) {
		if (TranslatorTexteKap.instance == null) {
			TranslatorTexteKap.instance = new TranslatorTexteKap(translator);
			TranslatorTexteKap.fremdsystemName = fremdsystem;
		}
		return instance;
	}


	private static String getFsName() {
		return fremdsystemName;
	}


	/**
	 * ja
	 * @param uebersetzen
	 * @return
	 */
	public static String JA(boolean uebersetzen) {
		return translate("ja", uebersetzen);
	}


	/**
	 * nein
	 * @param uebersetzen
	 * @return
	 */
	public static String NEIN(boolean uebersetzen) {
		return translate("nein", uebersetzen);
	}


	/**
	 * Status
	 * @param uebersetzen
	 * @return
	 */
	public static String STATUS(boolean uebersetzen) {
		return translate("Status", uebersetzen);
	}


	/**
	 * offen
	 * @param uebersetzen
	 * @return
	 */
	public static String STATUS_OFFEN(boolean uebersetzen) {
		return translate("offen", uebersetzen);
	}


	/**
	 * abgeschlossen
	 * @param uebersetzen
	 * @return
	 */
	public static String STATUS_ABGESCHLOSSEN(boolean uebersetzen) {
		return translate("abgeschlossen", uebersetzen);
	}


	/**
	 * Daten werden geladen
	 * @param uebersetzen
	 * @return
	 */
	public static String DATEN_WERDEN_GELADEN(boolean uebersetzen) {
		return translate("Daten werden geladen", uebersetzen);
	}


	/**
	 * abgeschlossen
	 * @param uebersetzen
	 * @return
	 */
	public static String ABGESCHLOSSEN(boolean uebersetzen) {
		// Passes the same text as STATUS_ABGESCHLOSSEN, so both show the same result; changing one
		// key separates them.
		return translate("abgeschlossen", uebersetzen);
	}


	/**
	 * Daten werden vorbereitet
	 * @param uebersetzen
	 * @return
	 */
	public static String DATEN_WERDEN_VORBEREITET(boolean uebersetzen) {
		return translate("Daten werden vorbereitet", uebersetzen);
	}


	/**
	 * Position
	 * @param uebersetzen
	 * @return
	 */
	public static String POSITION(boolean uebersetzen) {
		return translate("Position", uebersetzen);
	}


	/**
	 * Positions-Nummer
	 * @param uebersetzen
	 * @return
	 */
	public static String POSITIONS_NUMMER(boolean uebersetzen) {
		return translate("Positions-Nummer", uebersetzen);
	}


	/**
	 * Positions-Bezeichnung
	 * @param uebersetzen
	 * @return
	 */
	public static String POSITIONS_BEZEICHNUNG(boolean uebersetzen) {
		return translate("Positions-Bezeichnung", uebersetzen);
	}


	/**
	 * Positions-Beschreibung
	 * @param uebersetzen
	 * @return
	 */
	public static String POSITIONS_BESCHREIBUNG(boolean uebersetzen) {
		return translate("Positions-Beschreibung", uebersetzen);
	}


	/**
	 * Plankosten
	 * @param uebersetzen
	 * @return
	 */
	public static String PLANKOSTEN(boolean uebersetzen) {
		String returnString = "";

		// Null and empty names both select the unprefixed label, so an empty name never yields a
		// bare "-Plankosten".
		if(getFsName() != null && ! getFsName().isEmpty()) {
			// %1s is a plain %s with a minimum width of 1, not an argument index, so names of any
			// length pass unchanged. For a name "X", the German template gives "X-Plankosten". A
			// translated template needs a placeholder of its own, or String.format silently drops
			// the name.
			returnString = String.format(translate("%1s-Plankosten", uebersetzen), getFsName());
		}
		else {
			returnString = translate("Plankosten", uebersetzen);
		}
		return returnString;
	}


	/**
	 * Gesamt verteilbar
	 * @param uebersetzen
	 * @return
	 */
	public static String GESAMT_VERTEILBAR(boolean uebersetzen) {
		return translate("Gesamt verteilbar", uebersetzen);
	}


	/**
	 * Verteilt
	 * @param uebersetzen
	 * @return
	 */
	public static String VERTEILT(boolean uebersetzen) {
		return translate("Verteilt", uebersetzen);
	}


	/**
	 * Verteilte
	 * @param uebersetzen
	 * @return
	 */
	public static String VERTEILTE(boolean uebersetzen) {
		return translate("Verteilte", uebersetzen);
	}


	/**
	 * Nicht verteilt
	 * @param uebersetzen
	 * @return
	 */
	public static String NICHT_VERTEILTET(boolean uebersetzen) {
		return translate("Nicht verteilt", uebersetzen);
	}


	/**
	 * Planung
	 * @param uebersetzen
	 * @return
	 */
	public static String PLANUNG(boolean uebersetzen) {
		return translate("Planung", uebersetzen);
	}


	/**
	 * [Plankosten]: Gesamt verteilbar
	 * @param uebersetzen
	 * @return
	 */
	public static String PLANKOSTEN_GESAMT(boolean uebersetzen) {
		// Each part is translated on its own and joined with ": ", so the prefix follows the
		// external-system rule of PLANKOSTEN. With name "X" the German result is "X-Plankosten:
		// Gesamt verteilbar".
		return PLANKOSTEN(uebersetzen) + ": " +  GESAMT_VERTEILBAR(uebersetzen);
	}


	/**
	 * [Plankosten]: Verteilt
	 * @param uebersetzen
	 * @return
	 */
	public static String PLANKOSTEN_VERTEILT(boolean uebersetzen) {
		// Built like PLANKOSTEN_GESAMT; only the second part differs.
		return PLANKOSTEN(uebersetzen) + ": " +  VERTEILT(uebersetzen);
	}


	/**
	 * [Verteilte] [Plankosten]
	 * @param uebersetzen
	 * @return
	 */
	public static String VERTEILTE_PLANKOSTEN(boolean uebersetzen) {
		// The word order is fixed here, not in a translation key. With name "X" the German result
		// is "Verteilte X-Plankosten".
		return VERTEILTE(uebersetzen)+ " " + PLANKOSTEN(uebersetzen);
	}


	/**
	 * [Plankosten]: Nicht verteilt
	 * @param uebersetzen
	 * @return
	 */
	public static String PLANKOSTEN_NICHT_VERTEILT(boolean uebersetzen) {
		// Built like PLANKOSTEN_GESAMT, ending with the "Nicht verteilt" label.
		return PLANKOSTEN(uebersetzen) + ": " +  NICHT_VERTEILTET(uebersetzen);
	}


	/**
	 * Aktueller Stand
	 * @param uebersetzen
	 * @return
	 */
	public static String AKTUELLER_STAND(boolean uebersetzen) {
		return translate("Aktueller Stand", uebersetzen);
	}


	/**
	 * Istkosten
	 * @param uebersetzen
	 * @return
	 */
	public static String ISTKOSTEN(boolean uebersetzen) {
		String returnString = "";

		if(getFsName() != null && ! getFsName().isEmpty()) {
			// Same rule as PLANKOSTEN: with name "X" the result is "X-Istkosten"; with a null or
			// empty name it is the plain "Istkosten" label.
			returnString = String.format(translate("%1s-Istkosten", uebersetzen), getFsName());
		}
		else {
			returnString = translate("Istkosten", uebersetzen);
		}
		return returnString;
	}


	/**
	 * Istkosten auf diesem Projektelement
	 * @param uebersetzen
	 * @return
	 */
	public static String ISTKOSTEN_PROJEKTELEMENT_SELF(boolean uebersetzen) {
		return translate("Istkosten auf diesem Projektelement", uebersetzen);
	}


	/**
	 * Obligo
	 * @param uebersetzen
	 * @return
	 */
	public static String OBLIGO(boolean uebersetzen) {
		return translate("Obligo", uebersetzen);
	}


	/**
	 * Prognose
	 * @param uebersetzen
	 * @return
	 */
	public static String PROGNOSE(boolean uebersetzen) {
		return translate("Prognose", uebersetzen);
	}


	/**
	 * Prognose gemäß Plan
	 * @param uebersetzen
	 * @return
	 */
	public static String PROGNOSE_GEMAESS_PLAN(boolean uebersetzen) {
		return translate("Prognose gemäß Plan", uebersetzen);
	}


	/**
	 * Progn. Kosten
	 * @param uebersetzen
	 * @return
	 */
	public static String PROGN_KOSTEN(boolean uebersetzen) {
		return translate("Progn. Kosten", uebersetzen);
	}


	/**
	 * Gesamtkosten
	 * @param uebersetzen
	 * @return
	 */
	public static String GESAMTKOSTEN(boolean uebersetzen) {
		return translate("Gesamtkosten", uebersetzen);
	}


	/**
	 * Mehrkosten
	 * @param uebersetzen
	 * @return
	 */
	public static String MEHRKOSTEN(boolean uebersetzen) {
		return translate("Mehrkosten", uebersetzen);
	}


	/**
	 * Restkosten
	 * @param uebersetzen
	 * @return
	 */
	public static String RESTKOSTEN(boolean uebersetzen) {
		return translate("Restkosten", uebersetzen);
	}


	/**
	 * [Progn. Kosten]: Gesamtkosten
	 * @param uebersetzen
	 * @return
	 */
	public static String PROGN_GESAMTKOSTEN(boolean uebersetzen) {
		// The two labels are translated separately and joined with ": ".
		return PROGN_KOSTEN(uebersetzen) + ": " +  GESAMTKOSTEN(uebersetzen);
	}


	/**
	 * \<html\>[Progn. Kosten]:\<br\>[Verteilte] [Gesamtkosten]
	 * @param uebersetzen
	 * @return
	 */
	public static String VERTEILTE_PROGN_GESAMTKOSTEN(boolean uebersetzen, boolean htmlLineBreak) {
		// With htmlLineBreak the text starts with "<html>" so Swing renders it as HTML and breaks
		// the line at "<br>" after the colon. No closing tag is added. Without the flag it is one
		// plain line, e.g. "Progn. Kosten: Verteilte Gesamtkosten".
		return (htmlLineBreak ? "<html>" : "") + PROGN_KOSTEN(uebersetzen) + ": " + (htmlLineBreak ? "<br>" : "") + VERTEILTE(uebersetzen)+ " " + GESAMTKOSTEN(uebersetzen);
	}


	/**
	 * [Progn. Kosten]: Mehrkosten
	 * @param uebersetzen
	 * @return
	 */
	public static String PROGN_MEHRKOSTEN(boolean uebersetzen) {
		return PROGN_KOSTEN(uebersetzen) + ": " +  MEHRKOSTEN(uebersetzen);
	}


	/**
	 * \<html\>[Progn. Kosten]:\<br\>[Verteilte] [Mehrkosten]
	 * @param uebersetzen
	 * @return
	 */
	public static String VERTEILTE_PROGN_MEHRKOSTEN(boolean uebersetzen, boolean htmlLineBreak) {
		// Same layout as VERTEILTE_PROGN_GESAMTKOSTEN, ending with the Mehrkosten label.
		return (htmlLineBreak ? "<html>" : "") + PROGN_KOSTEN(uebersetzen) + ": " + (htmlLineBreak ? "<br>" : "") + VERTEILTE(uebersetzen)+ " " + MEHRKOSTEN(uebersetzen);
	}


	/**
	 * [Progn. Kosten]: Restkosten
	 * @param uebersetzen
	 * @return
	 */
	public static String PROGN_RESTKOSTEN(boolean uebersetzen) {
		return PROGN_KOSTEN(uebersetzen) + ": " +  RESTKOSTEN(uebersetzen);
	}


	/**
	 * \<html\>[Progn. Kosten]:\<br\>[Verteilte] [Restkosten]
	 * @param uebersetzen
	 * @return
	 */
	public static String VERTEILTE_PROGN_RESTKOSTEN(boolean uebersetzen, boolean htmlLineBreak) {
		// Same layout as VERTEILTE_PROGN_GESAMTKOSTEN, ending with the Restkosten label.
		return (htmlLineBreak ? "<html>" : "") + PROGN_KOSTEN(uebersetzen) + ": " + (htmlLineBreak ? "<br>" : "")  + VERTEILTE(uebersetzen)+ " " + RESTKOSTEN(uebersetzen);
	}


	/**
	 * Alter Wert
	 * @param uebersetzen
	 * @return
	 */
	public static String ALTER_WERT(boolean uebersetzen) {
		return translate("Alter Wert", uebersetzen);
	}


	/**
	 * Neuer Wert
	 * @param uebersetzen
	 * @return
	 */
	public static String NEUER_WERT(boolean uebersetzen) {
		return translate("Neuer Wert", uebersetzen);
	}


	/**
	 * Anzahl
	 * @param uebersetzen
	 * @return
	 */
	public static String ANZAHL(boolean uebersetzen) {
		return translate("Anzahl", uebersetzen);
	}


	/**
	 * Summe
	 * @param uebersetzen
	 * @return
	 */
	public static String SUMME(boolean uebersetzen) {
		return translate("Summe", uebersetzen);
	}


	/**
	 * Projektelement
	 * @param uebersetzen
	 * @return
	 */
	public static String PROJEKT_ELEMENT(boolean uebersetzen) {
		return translate("Projektelement", uebersetzen);
	}


	/**
	 * Buchungs-Periode
	 * @param uebersetzen
	 * @return
	 */
	public static String BUCHUNGSPERIODE(boolean uebersetzen) {
		return translate("Buchungs-Periode", uebersetzen);
	}


	/**
	 * Konto-Klasse
	 * @param uebersetzen
	 * @return
	 */
	public static String KONTO_KLASSE(boolean uebersetzen) {
		return translate("Konto-Klasse", uebersetzen);
	}


	/**
	 * Person
	 * @param uebersetzen
	 * @return
	 */
	public static String PERSON(boolean uebersetzen) {
		return translate("Person", uebersetzen);
	}


	/**
	 * Diese Aktion kann nicht durchgeführt werden, da der Planungszustand bereits aktiviert wurde
	 * @param uebersetzen
	 * @return
	 */
	public static String FEHLER_PLANUNGSZUSTAND_BEREITS_AKTIV(boolean uebersetzen) {
		return translate("Diese Aktion kann nicht durchgeführt werden, da der Planungszustand bereits aktiviert wurde", uebersetzen);
	}


	/**
	 * Die Plankosten (%1s) dürfen nicht überschritten werden
	 * @param uebersetzen
	 * @param plankosten
	 * @return
	 */
	public static String FEHLER_PLANKOSTEN_DUERFEN_NICHT_UEBERSCHRITTEN_WERDEN(boolean uebersetzen, double plankosten) {
		// The amount is formatted first with a new NumberFormat for the default locale and passed
		// as a string. 1234.5 becomes "1.234,5" in a German locale and "1,234.5" in an English
		// one; 1234.5678 becomes "1,234.568" there, because at most three fraction digits are
		// kept.
		return String.format(translate("Die Plankosten (%1s) dürfen nicht überschritten werden", uebersetzen), NumberFormat.getInstance().format(plankosten));
	}


	/**
	 * Die Plankosten für das Projektelement '%s' und die Konto-Klasse '%s' (%s) dürfen nicht überschritten werden
	 * @param uebersetzen
	 * @param projektElementStr
	 * @param kontoKlasseStr
	 * @param plankosten
	 * @return
	 */
	public static String FEHLER_PLANKOSTEN_DUERFEN_NICHT_UEBERSCHRITTEN_WERDEN(boolean uebersetzen, String projektElementStr, String kontoKlasseStr, double plankosten) {
		// Indexed placeholders (%1$s to %3$s) let a translation reorder element, account class and
		// amount. The amount is locale-formatted as in the single-amount overload.
		return String.format(translate("Die Plankosten für das Projektelement '%1$s' und die Konto-Klasse '%2$s' (%3$s) dürfen nicht überschritten werden", uebersetzen), projektElementStr, kontoKlasseStr, NumberFormat.getInstance().format(plankosten));
	}


	/**
	 * Die Plankosten (%1$s) dürfen nicht überschritten werden. Möchten sie die restlich verfügbaren Plankosten (%2$s) verteilen?
	 * @param uebersetzen
	 * @param plankosten
	 * @param rest
	 * @return
	 */
	public static String FEHLER_PLANKOSTEN_DUERFEN_NICHT_UEBERSCHRITTEN_WERDEN(boolean uebersetzen, double plankosten, double rest) {
		// Both amounts are formatted independently with the default-locale NumberFormat. The
		// indexed placeholders let a translation put the remainder before the total.
		return String.format(translate("Die Plankosten (%1$s) dürfen nicht überschritten werden. Möchten sie die restlich verfügbaren Plankosten (%2$s) verteilen?", uebersetzen), NumberFormat.getInstance().format(plankosten), NumberFormat.getInstance().format(rest));
	}


	/**
	 * Es ist kein Projektelement selektiert
	 * @param uebersetzen
	 * @return
	 */
	public static String FEHLER_KEIN_PROJEKTELEMENT_SELEKTIERT(boolean uebersetzen) {
		return translate("Es ist kein Projektelement selektiert", uebersetzen);
	}


	/**
	 * Auf dem Projektelement '%s' findet keine Plankosten-Verteilung statt
	 * @param uebersetzen
	 * @param projektElementStr
	 * @return
	 */
	public static String FEHLER_KEINE_PLANKOSTEN_VERTEILUNG_AUF_PROJEKTELEMENT(boolean uebersetzen, String projektElementStr) {
		// The element text is inserted as given. A null argument is printed as "null" by
		// String.format.
		return String.format(translate("Auf dem Projektelement '%1$s' findet keine Plankosten-Verteilung statt", uebersetzen), projektElementStr);
	}


	/**
	 * Is ist keine Konto-Klasse selektiert
	 * @param uebersetzen
	 * @return
	 */
	public static String FEHLER_KEINE_KONTOKLASSE_SELEKTIERT(boolean uebersetzen) {
		// The key text is looked up exactly as written, so correcting its wording also means
		// updating any existing translation entry.
		return translate("Is ist keine Konto-Klasse selektiert", uebersetzen);
	}


	/**
	 * Auf dem Projektelement '%s' wird die Plankosten-Verteilung für die Konto-Klasse '%s' direkt auf den Buchungs-Perioden vorgenommen
	 * @param uebersetzen
	 * @param projektElementStr
	 * @param kontoKlasseStr
	 * @return
	 */
	public static String FEHLER_PLANKOSTEN_VERTEILUNG_OHNE_POSITIONEN(boolean uebersetzen, String projektElementStr, String kontoKlasseStr) {
		// Indexed placeholders keep element and account class in their roles, whatever order a
		// translation uses.
		return String.format(translate("Auf dem Projektelement '%1$s' wird die Plankosten-Verteilung für die Konto-Klasse '%2$s' direkt auf den Buchungs-Perioden vorgenommen", uebersetzen), projektElementStr, kontoKlasseStr);
	}


	/**
	 * Auf dem Projektelement '%s' werden die Plankosten für die Konto-Klasse '%s' automatisch linear verteilt
	 * @param uebersetzen
	 * @param projektElementStr
	 * @param kontoKlasseStr
	 * @return
	 */
	public static String FEHLER_PLANKOSTEN_VERTEILUNG_LINEAR(boolean uebersetzen, String projektElementStr, String kontoKlasseStr) {
		// Same argument order as FEHLER_PLANKOSTEN_VERTEILUNG_OHNE_POSITIONEN: element first,
		// account class second.
		return String.format(translate("Auf dem Projektelement '%1$s' werden die Plankosten für die Konto-Klasse '%2$s' automatisch linear verteilt", uebersetzen), projektElementStr, kontoKlasseStr);
	}


	/**
	 * Die folgenden Buchungs-Perioden fehlen auf dem Projektelement '%s': %s
	 * @param uebersetzen
	 * @param projektElementStr
	 * @param buchungsPeriodenStr
	 * @return
	 */
	public static String FEHLER_BUCHUNGSPERIODEN_NICHT_VORHANDEN(boolean uebersetzen, String projektElementStr, String buchungsPeriodenStr) {
		// The periods string is inserted verbatim, so any list formatting belongs to the caller.
		return String.format(translate("Die folgenden Buchungs-Perioden fehlen auf dem Projektelement '%1$s': %2$s", uebersetzen), projektElementStr, buchungsPeriodenStr);
	}


	/**
	 * Übersicht
	 * @param uebersetzen
	 * @return
	 */
	public static String UI_TAB_UEBERSICHT(boolean uebersetzen) {
		return translate("Übersicht", uebersetzen);
	}


	/**
	 * Basis
	 * @param uebersetzen
	 * @return
	 */
	public static String UI_BASIS_INFORMATIONEN(boolean uebersetzen) {
		return translate("Basis", uebersetzen);
	}


	/**
	 * Nummer
	 * @param uebersetzen
	 * @return
	 */
	public static String UI_NUMMER(boolean uebersetzen) {
		return translate("Nummer", uebersetzen);
	}


	/**
	 * Name
	 * @param uebersetzen
	 * @return
	 */
	public static String UI_NAME(boolean uebersetzen) {
		return translate("Name", uebersetzen);
	}


	/**
	 * Laufzeit Start
	 * @param uebersetzen
	 * @return
	 */
	public static String UI_LAUFZEIT_START(boolean uebersetzen) {
		return translate("Laufzeit Start", uebersetzen);
	}


	/**
	 * Laufzeit Ende
	 * @param uebersetzen
	 * @return
	 */
	public static String UI_LAUFZEIT_ENDE(boolean uebersetzen) {
		return translate("Laufzeit Ende", uebersetzen);
	}


	/**
	 * Automatische lineare Verteilung
	 * @param uebersetzen
	 * @return
	 */
	public static String UI_PLANKOSTEN_VERTEILUNG_AUTOMATISCH(boolean uebersetzen) {
		return translate("Automatische lineare Verteilung", uebersetzen);
	}

	/**
	 * Lineare Plankosten-Verteilung
	 * @param uebersetzen
	 * @return
	 */
	public static String UI_LINEARE_PLANKOSTEN_VERTEILUNG(boolean uebersetzen) {
		return translate("Lineare Plankosten-Verteilung", uebersetzen);
	}

	/**
	 * Manuelle Verteilung
	 * @param uebersetzen
	 * @return
	 */
	public static String UI_PLANKOSTEN_VERTEILUNG_MANUELL(boolean uebersetzen) {
		return translate("Manuelle Verteilung", uebersetzen);
	}


	/**
	 * Buchungs-Perioden wählen
	 * @param uebersetzen
	 * @return
	 */
	public static String UI_BUCHUNGSPERIODEN_WAHLEN(boolean uebersetzen) {
		return translate("Buchungs-Perioden wählen", uebersetzen);
	}


	/**
	 * Plankosten-Verteilung
	 * @param uebersetzen
	 * @return
	 */
	public static String UI_KOSTEN_VERTEILUNG(boolean uebersetzen) {
		return translate("Plankosten-Verteilung", uebersetzen);
	}


	/**
	 * Plankosten-Verteilung vornehmen auf:
	 * @param uebersetzen
	 * @return
	 */
	public static String UI_KOSTEN_VERTEILUNG_VORNEHMEN_AUF(boolean uebersetzen) {
		return translate("Plankosten-Verteilung vornehmen auf:", uebersetzen);
	}


	/**
	 * ... diesem Projektelement
	 * @param uebersetzen
	 * @return
	 */
	public static String UI_DIESEM_PROJEKT_ELEMENT(boolean uebersetzen) {
		return translate("... diesem Projektelement", uebersetzen);
	}


	/**
	 * ... einem übergeordneten Projektelement
	 * @param uebersetzen
	 * @return
	 */
	public static String UI_UEBERGEORDNETEM_PROJEKT_ELEMENT(boolean uebersetzen) {
		return translate("... einem übergeordneten Projektelement", uebersetzen);
	}


	/**
	 * ... den untergeordneten Projektelementen
	 * @param uebersetzen
	 * @return
	 */
	public static String UI_UNTERGEORDNETEN_PROJEKT_ELEMENTEN(boolean uebersetzen) {
		return translate("... den untergeordneten Projektelementen", uebersetzen);
	}


	/**
	 * Plankosten-Verteilung
	 * @param uebersetzen
	 * @return
	 */
	public static String UI_METHODE_PLANKOSTEN_VERTEILUNG(boolean uebersetzen) {
		// Passes the same text as UI_KOSTEN_VERTEILUNG, so both labels stay identical unless one
		// key is changed.
		return translate("Plankosten-Verteilung", uebersetzen);
	}


	/**
	 * Detailgrad
	 * @param uebersetzen
	 * @return
	 */
	public static String UI_DETAILGRAD(boolean uebersetzen) {
		return translate("Detailgrad", uebersetzen);
	}


	/**
	 * Verteilung auf Positionen
	 * @param uebersetzen
	 * @return
	 */
	public static String UI_VERTEILUNG_AUF_POSITIONEN(boolean uebersetzen) {
		return translate("Verteilung auf Positionen", uebersetzen);
	}


	/**
	 * Verteilung auf Buchungs-Perioden
	 * @param uebersetzen
	 * @return
	 */
	public static String UI_VERTEILUNG_AUF_BUCHUNGS_PERIDOEN(boolean uebersetzen) {
		return translate("Verteilung auf Buchungs-Perioden", uebersetzen);
	}


	/**
	 * Positionen ausblenden
	 * @param uebersetzen
	 * @return
	 */
	public static String UI_POSITIONEN_AUSBLENDEN(boolean uebersetzen) {
		return translate("Positionen ausblenden", uebersetzen);
	}


	/**
	 * Positionen einblenden
	 * @param uebersetzen
	 * @return
	 */
	public static String UI_POSITIONEN_EINBLENDEN(boolean uebersetzen) {
		return translate("Positionen einblenden", uebersetzen);
	}


	/**
	 * Neue Position...
	 * @param uebersetzen
	 * @return
	 */
	public static String UI_NEUE_POSITION(boolean uebersetzen) {
		return translate("Neue Position...", uebersetzen);
	}


	/**
	 * Aktion
	 * @param uebersetzen
	 * @return
	 */
	public static String UI_AKTION(boolean uebersetzen) {
		return translate("Aktion", uebersetzen);
	}


	/**
	 * Bereits verteilte Plankosten ersetzen
	 * @param uebersetzen
	 * @return
	 */
	public static String UI_PLANKOSTEN_LINEAR_VERTEILEN_METHODE_ERSETZEN(boolean uebersetzen) {
		return translate("Bereits verteilte Plankosten ersetzen", uebersetzen);
	}


	/**
	 * Bereits verteilte Plankosten gleichmäßig anpassen
	 * @param uebersetzen
	 * @return
	 */
	public static String UI_PLANKOSTEN_LINEAR_VERTEILEN_METHODE_HINZUFUEGEN(boolean uebersetzen) {
		return translate("Bereits verteilte Plankosten gleichmäßig anpassen", uebersetzen);
	}


	/**
	 * Die Plankosten-Verteilung auf diesem Projektelement setzt sich zusammen aus den Plankosten-Verteilungen untergeordneter Projektelemente.
	 * @param uebersetzen
	 * @return
	 */
	public static String INFO_TEXT_VERTEILUNG_KUMULATIV(boolean uebersetzen) {
		return translate("Die Plankosten-Verteilung auf diesem Projektelement setzt sich zusammen aus den Plankosten-Verteilungen untergeordneter Projektelemente.", uebersetzen);
	}


	/**
	 * Auf diesem Projektelement kann die Plankosten-Verteilung vorgenommen werden.
	 * @param uebersetzen
	 * @return
	 */
	public static String INFO_TEXT_VERTEILUNG(boolean uebersetzen) {
		return translate("Auf diesem Projektelement kann die Plankosten-Verteilung vorgenommen werden.", uebersetzen);
	}


	/**
	 * Die Plankosten-Verteilung auf diesem Projektelement setzt die Plankosten-Verteilungen untergeordneter Projektelemente außer Kraft.
	 * @param uebersetzen
	 * @return
	 */
	public static String INFO_TEXT_VERTEILUNG_UEBERDECKT_UNTERGEORDNETE(boolean uebersetzen) {
		return translate("Die Plankosten-Verteilung auf diesem Projektelement setzt die Plankosten-Verteilungen untergeordneter Projektelemente außer Kraft.", uebersetzen);
	}


	/**
	 * Die Plankosten-Verteilung auf diesem Projektelement wird durch die Plankosten-Verteilung auf dem Projektelement %s außer Kraft gesetzt.
	 * @param uebersetzen
	 * @return
	 */
	public static String INFO_TEXT_KOSTEN_VERTEILUNG_WIRD_UEBERDECKT(boolean uebersetzen, String projektElement) {
		// %1s is a width, not an index, so a translation cannot move this argument by number.
		// There is only one, so its position in the sentence is free.
		return String.format(translate("Die Plankosten-Verteilung auf diesem Projektelement wird durch die Plankosten-Verteilung auf dem Projektelement %1s außer Kraft gesetzt.", uebersetzen), projektElement);
	}


	/**
	 * Die Plankosten-Verteilung für eigene Dienstleistungen wird durch die Planung von Arbeitspaketen und Ressourcen im Projektplaner (PJP) beeinflusst.
	 * @param uebersetzen
	 * @return
	 */
	public static String INFO_TEXT_KOSTEN_VERTEILUNG_EIGENE_DL(boolean uebersetzen) {
		return translate("Die Plankosten-Verteilung für eigene Dienstleistungen wird durch die Planung von Arbeitspaketen und Ressourcen im Projektplaner (PJP) beeinflusst.", uebersetzen);
	}


	/**
	 * Planungszustand verlassen
	 * @param uebersetzen
	 * @return
	 */
	public static String DIALOG_TITLE_PLANUNGSZUSTAND_DEAKTIVIEREN(boolean uebersetzen) {
		return translate("Planungszustand verlassen", uebersetzen);
	}


	/**
	 * Logbuch: Plankosten-Verteilung
	 * @param uebersetzen
	 * @return
	 */
	public static String DIALOG_TITLE_LOG_KOSTEN_VERTEILUNG(boolean uebersetzen) {
		return translate("Logbuch: Plankosten-Verteilung", uebersetzen);
	}


	/**
	 * Diagramm
	 * @param uebersetzen
	 * @return
	 */
	public static String DIALOG_TITLE_DIAGRAM(boolean uebersetzen) {
		return translate("Diagramm", uebersetzen);
	}


	/**
	 * Position anlegen
	 * @param uebersetzen
	 * @return
	 */
	public static String DIALOG_TITLE_POSITION_ANLEGEN(boolean uebersetzen) {
		return translate("Position anlegen", uebersetzen);
	}


	/**
	 * Plankosten linear verteilen
	 * @param uebersetzen
	 * @return
	 */
	public static String DIALOG_TITLE_LINEARE_VERTEILUNG(boolean uebersetzen) {
		return translate("Plankosten linear verteilen", uebersetzen);
	}


	/**
	 * Position bearbeiten
	 * @param uebersetzen
	 * @return
	 */
	public static String DIALOG_TITLE_POSITION_BEARBEITEN(boolean uebersetzen) {
		return translate("Position bearbeiten", uebersetzen);
	}

	/**
	 * Beschreibung bearbeiten
	 * @param uebersetzen
	 * @return
	 */
	public static String DIALOG_TITLE_BESCHREIBUNG_BEARBEITEN(boolean uebersetzen) {
		return translate("Beschreibung bearbeiten", uebersetzen);
	}


	/**
	 * Position anzeigen
	 * @param uebersetzen
	 * @return
	 */
	public static String DIALOG_TITLE_POSITION_ANZEIGEN(boolean uebersetzen) {
		return translate("Position anzeigen", uebersetzen);
	}


	/**
	 * Positionen löschen
	 * @param uebersetzen
	 * @return
	 */
	public static String DIALOG_TITLE_POSITIONEN_LOESCHEN(boolean uebersetzen) {
		return translate("Positionen löschen", uebersetzen);
	}


	/**
	 * Zur Position springen
	 * @param uebersetzen
	 * @return
	 */
	public static String DIALOG_TITLE_GOTO_POSITION(boolean uebersetzen) {
		return translate("Zur Position springen", uebersetzen);
	}


	/**
	 * Mit dieser Aktion werden die selektierten Positionen gelöscht. Wollen Sie fortfahren?
	 * @param uebersetzen
	 * @return
	 */
	public static String INTERAKTION_POSITIONEN_LOESCHEN_FRAGE(boolean uebersetzen) {
		return translate("Mit dieser Aktion werden die selektierten Positionen gelöscht. Wollen Sie fortfahren?", uebersetzen);
	}


	/**
	 * Mit dieser Aktion wird die aktuelle Plankosten-Verteilung auf diesem Projektelement zurückgesetzt. Wollen Sie fortfahren?
	 * @param uebersetzen
	 * @return
	 */
	public static String INTERAKTION_LINEARE_VERTEILUNG_FRAGE(boolean uebersetzen) {
		return translate("Mit dieser Aktion wird die aktuelle Plankosten-Verteilung auf diesem Projektelement zurückgesetzt. Wollen Sie fortfahren?", uebersetzen);
	}


	/**
	 * Mit dieser Aktion wird die Plankosten-Verteilung auf diesem Projektelement außer Kraft gesetzt. Wollen Sie fortfahren?
	 * @param uebersetzen
	 * @return
	 */
	public static String INTERAKTION_VERTEILUNGEN_ZURUECKSETZEN_FRAGE(boolean uebersetzen) {
		return translate("Mit dieser Aktion wird die Plankosten-Verteilung auf diesem Projektelement außer Kraft gesetzt. Wollen Sie fortfahren?", uebersetzen);
	}


	/**
	 * Mit dieser Aktion werden die Plankosten-Verteilungen auf untergeordneten Projektelementen außer Kraft gesetzt. Wollen Sie fortfahren?
	 * @param uebersetzen
	 * @return
	 */
	public static String INTERAKTION_UNTERGEORDNETE_VERTEILUNGEN_UEBERDECKEN(boolean uebersetzen) {
		return translate("Mit dieser Aktion werden die Plankosten-Verteilungen auf untergeordneten Projektelementen außer Kraft gesetzt. Wollen Sie fortfahren?", uebersetzen);
	}


	/**
	 * "<html><p>Durch diese Aktion versetzen Sie das Projekt</p><p></p><p><b>%s</b></p><p></p><p>in den Planungszustand. Dadurch werden</p><ul><li>die Meldeunterdrückung aktiviert</li><li>andere Personen daran gehindert, dieses Projekt zu planen</li></ul><p>Alle Änderungen, die Sie innerhalb des Planungszustand machen, können währenddessen wieder rückgängig gemacht werden. Die Änderungen werden erst gespeichert, wenn Sie den Planungszustand wieder verlassen.</p><p></p><p>Wollen Sie den Planungszustand wirklich aktivieren?</p></html>"
	 * @param uebersetzen
	 * @param projektElement
	 * @return
	 */
	public static String INTERAKTION_PLANUNGSZUSTAND_AKTIVIEREN(boolean uebersetzen, ProjektElement projektElement) {
		// The template is HTML so a Swing dialog shows paragraphs, bold and a list. The element's
		// number and name fill the bold line. projektElement must be non-null, because
		// getNummerUndName is called on it unconditionally.
		return String.format(translate("<html><p>Durch diese Aktion versetzen Sie das Projekt</p><p></p><p><b>%1s</b></p>"
						+ "<p></p><p>in den Planungszustand. Dadurch werden</p>"
						+ "<ul><li>die Meldeunterdrückung aktiviert</li><li>andere Personen daran gehindert, dieses Projekt zu planen</li></ul>"
						+ "<p>Alle Änderungen, die Sie innerhalb des Planungszustand machen, können währenddessen wieder rückgängig gemacht werden."
						+ " Die Änderungen werden erst gespeichert, wenn Sie den Planungszustand wieder verlassen.</p>"
						+ "<p></p><p>Wollen Sie den Planungszustand wirklich aktivieren?</p></html>", uebersetzen),
						projektElement.getNummerUndName());
	}


	/**
	 * <html><p>Sie verlassen jetzt den Planungszustand des Projektes.</p></html>
	 * @param uebersetzen
	 * @return
	 */
	public static String INTERAKTION_PLANUNGSZUSTAND_DEAKTIVIEREN_WITHOUT_CHANGES(boolean uebersetzen) {
		// The HTML wrapper is part of the key, so a translation must keep the tags for Swing to
		// render it as HTML.
		return translate("<html><p>Sie verlassen jetzt den Planungszustand des Projektes.</p></html>", uebersetzen);
	}


	/**
	 * <html><p>Sie verlassen jetzt den Planungszustand des Projektes.</p><p>Innerhalb des Planungszustandes wurden Änderungen gemacht.</p><p></p><p>Wie wollen Sie fortfahren?</p></html>
	 * @param uebersetzen
	 * @return
	 */
	public static String INTERAKTION_PLANUNGSZUSTAND_DEAKTIVIEREN_WITH_CHANGES(boolean uebersetzen) {
		// Like the variant without changes, the markup lives inside the translated text, and the
		// blank paragraph before the question is part of the key.
		return translate("<html><p>Sie verlassen jetzt den Planungszustand des Projektes.</p><p>Innerhalb des Planungszustandes wurden Änderungen gemacht.</p><p></p><p>Wie wollen Sie fortfahren?</p></html>", uebersetzen);
	}


	/**
	 * Änderungen speichern und Planungszustand verlassen
	 * @param uebersetzen
	 * @return
	 */
	public static String INTERAKTION_PLANUNGSZUSTAND_AENDERUNGEN_SPEICHERN(boolean uebersetzen) {
		return translate("Änderungen speichern und Planungszustand verlassen", uebersetzen);
	}


	/**
	 * Änderungen verwerfen und Planungszustand verlassen
	 * @param uebersetzen
	 * @return
	 */
	public static String INTERAKTION_PLANUNGSZUSTAND_AENDERUNGEN_VERWERFEN(boolean uebersetzen) {
		return translate("Änderungen verwerfen und Planungszustand verlassen", uebersetzen);
	}


	/**
	 * Nichts unternehmen
	 * @param uebersetzen
	 * @return
	 */
	public static String INTERAKTION_PLANUNGSZUSTAND_NICHTS_UNTERNEHMEN(boolean uebersetzen) {
		return translate("Nichts unternehmen", uebersetzen);
	}


	/**
	 * "Sind Sie sicher, dass die die Änderunen speichern möchten?"
	 * @param uebersetzen
	 * @return
	 */
	public static String INTERAKTION_PLANUNGSZUSTAND_AENDERUNGEN_SPEICHERN_FRAGE(boolean uebersetzen) {
		// The key text is passed exactly as written, so any wording change must be matched in the
		// translation entries.
		return translate("Sind Sie sicher, dass die die Änderunen speichern möchten?", uebersetzen);
	}


	/**
	 * "Es wurden keine Teil-Positionen erfasst. Damit wird die Position gelöscht. Möchten Sie fortfahren?"
	 * @param uebersetzen
	 * @return
	 */
	public static String INTERAKTION_KEINE_TEILPOSITIONEN_POSITION_LOESCHEN(boolean uebersetzen) {
		return translate("Es wurden keine Teil-Positionen erfasst. Damit wird die Position gelöscht. Möchten Sie fortfahren?", uebersetzen);
	}


	/**
	 * "Sind Sie sicher, dass die die Änderunen verwerfen möchten?"
	 * @param uebersetzen
	 * @return
	 */
	public static String INTERAKTION_PLANUNGSZUSTAND_AENDERUNGEN_VERWERFEN_FRAGE(boolean uebersetzen) {
		// The key text is passed exactly as written, so any wording change must be matched in the
		// translation entries.
		return translate("Sind Sie sicher, dass die die Änderunen verwerfen möchten?", uebersetzen);
	}

	/**
	 * "Wählen Sie hier die Buchungsperioden der Teil-Positionen"
	 * @param uebersetzen
	 * @return
	 */
	public static String INTERAKTION_BUCHUNGS_PERIODEN_WAEHLEN(boolean uebersetzen) {
		return translate("Wählen Sie hier die Buchungsperioden der Teil-Positionen", uebersetzen);
	}


	/**
	 * Achtung
	 * @param uebersetzen
	 * @return
	 */
	public static String TOOLTIP_ACHTUNG(boolean uebersetzen) {
		return translate("Achtung", uebersetzen);
	}


	/**
	 * Die Position wird nicht eingerechnet, da die Verteilung auf dem zugehörigen Projektelement auf einem anderen Projektelement überdeckt wird
	 * @param uebersetzen
	 * @return
	 */
	public static String TOOLTIP_POSITION_WIRD_NICHT_EINGERECHNET(boolean uebersetzen) {
		return translate("Die Position wird nicht eingerechnet, da die Verteilung auf dem zugehörigen Projektelement auf einem anderen Projektelement überdeckt wird", uebersetzen);
	}


	/**
	 * Der Name der Position ist leer
	 * @param uebersetzen
	 * @return
	 */
	public static String TOOLTIP_POSITIONS_BEZEICHNUNG_FEHLT(boolean uebersetzen) {
		return translate("Der Name der Position ist leer", uebersetzen);
	}


	/**
	 * Der Position sind keine Teil-Positionen zugeordnet
	 * @param uebersetzen
	 * @return
	 */
	public static String TOOLTIP_POSITION_SIND_KEINE_TEILPOSITIONEN_ZUGEORDNET(boolean uebersetzen) {
		return translate("Der Position sind keine Teil-Positionen zugeordnet", uebersetzen);
	}


	/**
	 * "<html>Es liegen keine Plankosten für das Projektelement <b>%s</b> und die Konto-Klasse <b>%s</b> vor</html>"
	 * @param uebersetzen
	 * @param projektElement
	 * @param kontoKlasse
	 * @return
	 */
	public static String TOOLTIP_KEINE_PLANKOSTEN(boolean uebersetzen, String projektElement, String kontoKlasse) {
		// %1s and %2s are widths, not indices, so the element must always come before the account
		// class, and a translation cannot swap them. The bold tags stay part of the translated
		// template.
		return String.format(translate("<html>Es liegen keine Plankosten für das Projektelement <b>%1s</b> und die Konto-Klasse <b>%2s</b> vor</html>", uebersetzen), projektElement, kontoKlasse);
	}


	/**
	 * Es werden alle selektierten Positionen gelöscht
	 * @param uebersetzen
	 * @return
	 */
	public static String TOOLTIP_POSITIONEN_LOESCHEN(boolean uebersetzen) {
		return translate("Es werden alle selektierten Positionen gelöscht", uebersetzen);
	}


	/**
	 * Bei der einfachen Verteilung können keine Positionen gelöscht werden
	 * @param uebersetzen
	 * @return
	 */
	public static String TOOLTIP_POSITIONEN_LOESCHEN_KEINE_KOMPLEXE_VERTEILUNG(boolean uebersetzen) {
		return translate("Bei der einfachen Verteilung können keine Positionen gelöscht werden", uebersetzen);
	}


	/**
	 * Es ist keine Position selektiert.
	 * @param uebersetzen
	 * @return
	 */
	public static String TOOLTIP_POSITIONEN_LOESCHEN_KEINE_LOESCHBAREN_POSITION_SELEKTIERT(boolean uebersetzen) {
		return translate("Es ist keine Position selektiert.", uebersetzen);
	}


	/**
	 * Die Anpassung der Verteilung ist auf diesem Projektelement nicht möglich
	 * @param uebersetzen
	 * @return
	 */
	public static String TOOLTIP_KEINE_BEARBEITUNG_MOEGLICH(boolean uebersetzen) {
		return translate("Die Anpassung der Verteilung ist auf diesem Projektelement nicht möglich", uebersetzen);
	}


	/**
	 * Die Buchungs-Periode ist bereits abgeschlossen
	 * @param uebersetzen
	 * @return
	 */
	public static String TOOLTIP_BUCHUNGS_PERIODE_ABGESCHLOSSEN(boolean uebersetzen) {
		return translate("Die Buchungs-Periode ist bereits abgeschlossen", uebersetzen);
	}


	/**
	 * Es wird eine neue Position angelegt
	 * @param uebersetzen
	 * @return
	 */
	public static String TOOLTIP_POSITION_ANLEGEN(boolean uebersetzen) {
		return translate("Es wird eine neue Position angelegt", uebersetzen);
	}


	/**
	 * Es muss eine Buchungs-Periode selektiert sein um eine neue Position anlegen zu können
	 * @param uebersetzen
	 * @return
	 */
	public static String TOOLTIP_POSITION_ANLEGEN_KEINE_BUCHUNGSPERIODE_SELEKTIERT(boolean uebersetzen) {
		return translate("Es muss eine Buchungs-Periode selektiert sein um eine neue Position anlegen zu können", uebersetzen);
	}


	/**
	 * Bei der einfachen Verteilung können keine Positionen unter Buchungs-Perioden angelegt werden
	 * @param uebersetzen
	 * @return
	 */
	public static String TOOLTIP_POSITION_ANLEGEN_KEINE_KOMPLEXE_VERTEILUNG(boolean uebersetzen) {
		return translate("Bei der einfachen Verteilung können keine Positionen unter Buchungs-Perioden angelegt werden", uebersetzen);
	}


	/**
	 * Plankosten werden linear auf Buchungs-Perioden verteilt
	 * @param uebersetzen
	 * @return
	 */
	public static String TOOLTIP_LINEARE_VERTEILUNG(boolean uebersetzen) {
		return translate("Plankosten werden linear auf Buchungs-Perioden verteilt", uebersetzen);
	}


	/**
	 * Es muss mindestens eine Buchungs-Periode selektiert sein um Plankosten linear verteilen zu können
	 * @param uebersetzen
	 * @return
	 */
	public static String TOOLTIP_LINEARE_VERTEILUNG_KEINE_BUCHUNGSPERIODE_SELEKTIERT(boolean uebersetzen) {
		return translate("Es muss mindestens eine Buchungs-Periode selektiert sein um Plankosten linear verteilen zu können", uebersetzen);
	}


	/**
	 * Mindestens eine Buchungs-Periode ist bereits abgeschlossen
	 * @param uebersetzen
	 * @return
	 */
	public static String TOOLTIP_LINEARE_VERTEILUNG_BUCHUNGS_PERIODE_ABGESCHLOSSEN(boolean uebersetzen) {
		return translate("Mindestens eine Buchungs-Periode ist bereits abgeschlossen", uebersetzen);
	}


	/**
	 * Die selekierte Position wird bearbeitet
	 * @param uebersetzen
	 * @return
	 */
	public static String TOOLTIP_POSITION_BEARBEITEN(boolean uebersetzen) {
		return translate("Die selekierte Position wird bearbeitet", uebersetzen);
	}


	/**
	 * Die Beschreibung wird bearbeitet
	 * @param uebersetzen
	 * @return
	 */
	public static String TOOLTIP_BESCHREIBUNG_BEARBEITEN(boolean uebersetzen) {
		return translate("Die Beschreibung wird bearbeitet", uebersetzen);
	}


	/**
	 * Es ist keine Position selektiert
	 * @param uebersetzen
	 * @return
	 */
	public static String TOOLTIP_KEINE_POSITION_SELEKTIERT(boolean uebersetzen) {
		return translate("Es ist keine Position selektiert", uebersetzen);
	}


	/**
	 * Es ist keine Buchungs-Periode selektiert
	 * @param uebersetzen
	 * @return
	 */
	public static String TOOLTIP_KEINE_BUCHUNGSPERIODE_SELEKTIERT(boolean uebersetzen) {
		return translate("Es ist keine Buchungs-Periode selektiert", uebersetzen);
	}


	/**
	 * Zum Projektelement springen, auf dem die Position angelegt wurde
	 * @param uebersetzen
	 * @return
	 */
	public static String TOOLTIP_GOTO_POSITION(boolean uebersetzen) {
		return translate("Zum Projektelement springen, auf dem die Position angelegt wurde", uebersetzen);
	}


	/**
	 * "Plankosten-Verteilung überdecken %s"
	 * @param uebersetzen
	 * @param projektelement
	 * @return
	 */
	public static String UNDO_KOSTEN_VERTEILUNG_UEBERDECKEN(boolean uebersetzen, String projektelement) {
		// Only the fixed label is translated. The element text is appended after a space, so it is
		// never translated and a null shows as "null".
		return translate("Plankosten-Verteilung überdecken", uebersetzen) + " " + projektelement;
	}


	/**
	 * "Plankosten-Verteilungs-Methode bearbeitet %s"
	 * @param uebersetzen
	 * @param projektelement
	 * @return
	 */
	public static String UNDO_KOSTEN_VERTEILUNGS_METHODE(boolean uebersetzen, String projektelement) {
		// The element text is appended untranslated after a space, as in
		// UNDO_KOSTEN_VERTEILUNG_UEBERDECKEN.
		return translate("Plankosten-Verteilungs-Methode bearbeitet", uebersetzen) + " " + projektelement;
	}


	/**
	 * Plankosten-Verteilung zurücksetzen %s
	 * @param uebersetzen
	 * @param projektelement
	 * @return
	 */
	public static String UNDO_KOSTEN_VERTEILUNG_ZURUECKSETZEN(boolean uebersetzen, String projektelement) {
		// The element text is appended untranslated after a space, as in
		// UNDO_KOSTEN_VERTEILUNG_UEBERDECKEN.
		return translate("Plankosten-Verteilung zurücksetzen", uebersetzen) + " " + projektelement;
	}


	/**
	 * Position angelegt
	 * @param uebersetzen
	 * @return
	 */
	public static String UNDO_POSITION_ANGELEGT(boolean uebersetzen) {
		return translate("Position angelegt", uebersetzen);
	}


	/**
	 * Position bearbeitet
	 * @param uebersetzen
	 * @return
	 */
	public static String UNDO_POSITION_BEARBEITET(boolean uebersetzen) {
		return translate("Position bearbeitet", uebersetzen);
	}


	/**
	 * Bearbeitet: %s
	 * @param uebersetzen
	 * @param attribute
	 * @return
	 */
	public static String UNDO_BEARBEITET_XXX(boolean uebersetzen, String attribute) {
		// The key includes the trailing ": " and the attribute is concatenated directly, so the
		// attribute itself is not translated.
		return translate("Bearbeitet: ", uebersetzen) + attribute;
	}


	/**
	 * Plankosten linear verteilt
	 * @param uebersetzen
	 * @return
	 */
	public static String UNDO_PLANKOSTEN_LINEAR_VERTEILT(boolean uebersetzen) {
		return translate("Plankosten linear verteilt", uebersetzen);
	}


	/**
	 * Positionen gelöscht
	 * @param uebersetzen
	 * @return
	 */
	public static String UNDO_POSITIONEN_GELOESCHT(boolean uebersetzen) {
		return translate("Positionen gelöscht", uebersetzen);
	}


	/**
	 * Prognosen zurücksetzen
	 * @param uebersetzen
	 * @return
	 */
	public static String UNDO_PROGNOSEN_ZURUECKSETZEN(boolean uebersetzen) {
		return translate("Prognosen zurücksetzen", uebersetzen);
	}


	/**
	 * Kostenanfall-Diagramm
	 * @param uebersetzen
	 * @return
	 */
	public static String KOSTENANFALL_DIAGRAMM(boolean uebersetzen) {
		return translate("Kostenanfall-Diagramm", uebersetzen);
	}



	/**
	 * Datei
	 * @param uebersetzen
	 * @return
	 */
	public static String MENU_DATEI(boolean uebersetzen) {
		return translate("Datei", uebersetzen);
	}
}
