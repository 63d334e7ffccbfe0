/*
 * Supplies the labels, table headers, dialog messages and export names of the status report
 * screens as static methods, most of which hand a fixed German text and the caller's uebersetzen
 * flag to the inherited translate method. getInstance creates one shared instance and, on that
 * first call only, records the name of an external system. PLANKOSTEN and ISTKOSTEN put that name
 * into their text when asked for the external-system variant, and the combined overview headers
 * reuse both methods. Many header texts carry html, center and br tags, so Swing shows them
 * centered and split over several lines. Editing any text changes the exact string handed to
 * translate.
 */
package de.belnevex.emps.projectbase.statusbericht;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTexteBase;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class TranslatorRkStatusbericht extends TranslatorTexteBase {
	
	/**
	 * Shared instance, assigned only by getInstance while it is still null.
	 */
	protected static TranslatorRkStatusbericht instance;

	/**
	 * Number format for the default locale, built once when the class loads and shared by all
	 * users of the class.
	 */
	private static NumberFormat nf = DecimalFormat.getInstance();

	/**
	 * External system name read by PLANKOSTEN and ISTKOSTEN. It is static so the static text
	 * methods can reach it, and it stays the empty string until getInstance first creates the
	 * instance.
	 */
	private static String fremdsystemName = "";
	

	/**
	 * Protected: outside the package and subclasses, instances come only from getInstance, and the
	 * translator goes straight to the TranslatorTexteBase constructor.
	 */
	protected TranslatorRkStatusbericht(Translator translator) {
		super(translator);
	}
	
	/**
	 * Only the first call builds the instance and stores fremdsystem. Later calls return that
	 * instance and ignore both arguments, so a different translator or system name passed later
	 * has no effect.
	 */
	public static TranslatorRkStatusbericht getInstance(final Translator translator, final String fremdsystem) {
		if (instance == null) {
			instance = new TranslatorRkStatusbericht(translator);
			fremdsystemName = fremdsystem;
		}
		return instance;
	}
	
	/**
	 * Returns the empty string until getInstance has created the instance.
	 */
	private static String getFsName() {
		return fremdsystemName;
	}
	
	public static String PROJEKT_ELEMENT(final boolean uebersetzen) {
		return translate("Projektelement", uebersetzen);
	}
	
	public static String SUMME(final boolean uebersetzen) {
		return translate("Summe", uebersetzen);
	}
	
	public static String UEBERSICHT(final boolean uebersetzen) {
		return translate("Übersicht", uebersetzen);
	}	
	
	
	/**
	 * Headings of the group bars on the status report screen.
	 */
	public static String GRUPPENLEISTE_STATUSBERICHTE(final boolean uebersetzen) {
		return translate("Statusberichte", uebersetzen);
	}
	
	public static String GRUPPENLEISTE_SELEKTIERTER_STATUSBERICHT(final boolean uebersetzen) {
		return translate("Details zum selektierten Statusbericht", uebersetzen);
	}
	
	public static String GRUPPENLEISTE_SELEKTIERTES_PROJEKTELEMENT(final boolean uebersetzen) {
		return translate("Details zum selektierten Projektelement", uebersetzen);
	}

	
	/**
	 * Column headers of the status report table; the html and center tags make Swing render each
	 * header centered, and they are part of the string handed to translate.
	 */
	public static String STATUSBERICHTE_TABLE_PROJEKT_ELEMENT(final boolean uebersetzen) {
		return translate("<html><center>Projektelement</html>", uebersetzen);
	}
	
	public static String STATUSBERICHTE_TABLE_ANGELEGT_AM(final boolean uebersetzen) {
		return translate("<html><center>Angelegt am</html>", uebersetzen);
	}
	
	public static String STATUSBERICHTE_TABLE_ANGELEGT_VON(final boolean uebersetzen) {
		return translate("<html><center>Angelegt von</html>", uebersetzen);
	}
	
	public static String STATUSBERICHTE_TABLE_UPDATE_AM(final boolean uebersetzen) {
		return translate("<html><center>Letztes Update am</html>", uebersetzen);
	}
	
	public static String STATUSBERICHTE_TABLE_UPDATE_VON(final boolean uebersetzen) {
		return translate("<html><center>Letztes Update durch</html>", uebersetzen);
	}
	
	public static String STATUSBERICHTE_TABLE_ABGESCHLOSSEN_AM(final boolean uebersetzen) {
		return translate("<html><center>Abgeschlossen am</html>", uebersetzen);
	}	
	
	public static String STATUSBERICHTE_TABLE_ABGESCHLOSSEN_VON(final boolean uebersetzen) {
		return translate("<html><center>Abgeschlossen durch</html>", uebersetzen);
	}
	
	/**
	 * Labels for the actions the user can take on status reports.
	 */
	public static String UI_STATUSBERICHTE_REKURSIV(final boolean uebersetzen) {
		return translate("Statusberichte untergeordneter Projektelemente anzeigen", uebersetzen);
	}
		
	public static String UI_STATUSBERICHT_ANLEGEN(final boolean uebersetzen) {
		return translate("Statusbericht anlegen", uebersetzen);
	}
	
	public static String UI_STATUSBERICHT_UPDATEN(final boolean uebersetzen) {
		return translate("Daten aktualisieren", uebersetzen);
	}
	
	public static String UI_STATUSBERICHT_LOESCHEN(final boolean uebersetzen) {
		return translate("Statusbericht löschen", uebersetzen);
	}	
	
	public static String UI_STATUSBERICHT_ABSCHLIESSEN(final boolean uebersetzen) {
		return translate("Statusbericht abschließen", uebersetzen);
	}	
	
	/**
	 * Confirmation question shown before a report is closed, followed by the messages for a failed
	 * create or a failed close.
	 */
	public static String INTERAKTION_STATUSBERICHT_ABSCHLIESSEN(final boolean uebersetzen) {
		return translate("Wenn Sie den Statusbericht abschließen, kann der Statusbericht nicht mehr bearbeitet bzw. gelöscht werden. Wollen Sie fortfahren?", uebersetzen);
	}	
	
	public static String INTERAKTION_STATUSBERICHT_ANLEGEN_FEHLGESCHLAGEN(final boolean uebersetzen) {
		return translate("Das Anlegen eines neuen Statusberichtes ist fehlgeschlagen.", uebersetzen);
	}
	
	public static String INTERAKTION_STATUSBERICHT_ABSCHLIESSEN_FEHLGESCHLAGEN(final boolean uebersetzen) {
		return translate("Das Abschließen des Statusberichtes ist fehlgeschlagen.", uebersetzen);
	}	
	
	
	/**
	 * Title and sheet names used by the export.
	 */
	public static String EXPORT_TITLE(final boolean uebersetzen) {
		return translate("Statusbericht", uebersetzen);
	}	
	
	public static String EXPORT_SHEET_UEBERSICHT_KOSTEN(final boolean uebersetzen) {
		return translate("Übersicht Kosten", uebersetzen);
	}	
	
	public static String EXPORT_SHEET_UEBERSICHT_STUNDEN(final boolean uebersetzen) {
		return translate("Übersicht Stunden", uebersetzen);
	}
	
	public static String EXPORT_SHEET_MEHRUNG_QC(final boolean uebersetzen) {
		return translate("+/- Query & Change", uebersetzen);
	}
	
	public static String EXPORT_SHEET_MEHRUNG_DL(final boolean uebersetzen) {
		return translate("+/- Eigene DL", uebersetzen);
	}
	
	public static String EXPORT_SHEET_MEHRUNG_REST(final boolean uebersetzen) {
		return translate("+/- Rest", uebersetzen);
	}
	
	
	
	public static String UI_KOSTEN(final boolean uebersetzen) {
		return translate("Kosten", uebersetzen);
	}
	
	public static String UI_STUNDEN(final boolean uebersetzen) {
		return translate("Stunden", uebersetzen);
	}
	
	/**
	 * With fremdsystem set, the translated pattern goes through String.format, so any translation
	 * must keep the %1s placeholder. %1s is a string with a minimum width of 1, not a positional
	 * index. A system name "ABC" therefore gives "ABC-Plankosten", while the empty default name
	 * gives " -Plankosten" with a leading space.
	 */
	public static String PLANKOSTEN(final boolean uebersetzen, final boolean fremdsystem) {
		if (fremdsystem) {
			return String.format(translate("%1s-Plankosten", uebersetzen), getFsName());
		}
		return translate("Plankosten", uebersetzen);
	}
	
	/**
	 * Built like PLANKOSTEN. Without fremdsystem it passes the same text as REST_IST_KOSTEN, so
	 * both hand translate an identical string.
	 */
	public static String ISTKOSTEN(final boolean uebersetzen, final boolean fremdsystem) {
		if (fremdsystem) {
			return String.format(translate("%1s-Istkosten", uebersetzen), getFsName());
		}
		return translate("Istkosten", uebersetzen);
	}
	
	public static String EIGENE_DL(final boolean uebersetzen) {
		return translate("Eigene DL", uebersetzen);
	}
	
	public static String REST(final boolean uebersetzen) {
		return translate("Rest", uebersetzen);
	}
	
	public static String UEBERSICHT_TABLE_LAUFZEIT_START(final boolean uebersetzen) {
		return translate("<html><center>Laufzeit Start</html>", uebersetzen);
	}
	
	public static String UEBERSICHT_TABLE_LAUFZEIT_ENDE(final boolean uebersetzen) {
		return translate("<html><center>Laufzeit Ende</html>", uebersetzen);
	}
	
	/**
	 * Assembles the two-line header from parts that are already translated, rather than
	 * translating the whole html string. The uebersetzen argument is not used, because the parts
	 * are always requested with true. With fremdsystem, line one is the system name followed by
	 * the translated Plankosten pattern, and line two is the translated Summe.
	 */
	public static String UEBERSICHT_TABLE_PLANKOSTEN_SUMME(final boolean uebersetzen, final boolean fremdsystem) {
		return "<html><center>" + PLANKOSTEN(true, fremdsystem) + "<br>" + SUMME(true) + "</html>"; 
	}
	
	public static String UEBERSICHT_TABLE_PLANKOSTEN_EIGENE_DL(final boolean uebersetzen, final boolean fremdsystem) {
		return "<html><center>" + PLANKOSTEN(true, fremdsystem) + "<br>" + EIGENE_DL(true) + "</html>"; 
	}
	
	public static String UEBERSICHT_TABLE_PLANKOSTEN_REST(final boolean uebersetzen, final boolean fremdsystem) {
		return "<html><center>" + PLANKOSTEN(true, fremdsystem) + "<br>" + REST(true) + "</html>"; 
	}
	
	/**
	 * Same construction as the Plankosten headers above, with ISTKOSTEN as the first line and
	 * Summe, Eigene DL or Rest as the second.
	 */
	public static String UEBERSICHT_TABLE_ISTKOSTEN_SUMME(final boolean uebersetzen, final boolean fremdsystem) {
		return "<html><center>" + ISTKOSTEN(true, fremdsystem) + "<br>" + SUMME(true) + "</html>"; 
	}	
	
	public static String UEBERSICHT_TABLE_ISTKOSTEN_EIGENE_DL(final boolean uebersetzen, final boolean fremdsystem) {
		return "<html><center>" + ISTKOSTEN(true, fremdsystem) + "<br>" + EIGENE_DL(true) + "</html>"; 
	}
	
	public static String UEBERSICHT_TABLE_ISTKOSTEN_REST(final boolean uebersetzen, final boolean fremdsystem) {
		return "<html><center>" + ISTKOSTEN(true, fremdsystem) + "<br>" + REST(true) + "</html>"; 
	}
	
	/**
	 * From here on, the overview headers pass the full html string, tags included, to translate
	 * instead of assembling translated parts.
	 */
	public static String UEBERSICHT_TABLE_OBLIGO(final boolean uebersetzen) {
		return translate("<html><center>Obligo</html>", uebersetzen);
	}
	
	public static String UEBERSICHT_TABLE_MEHRUNG_KOSTEN_QC(final boolean uebersetzen) {
		return translate("<html><center>+/- Kosten<br>Query & Change</html>", uebersetzen);
	}
	
	public static String UEBERSICHT_TABLE_MEHRUNG_KOSTEN_EIGENE_DL(final boolean uebersetzen) {
		return translate("<html><center>+/- Kosten<br>Eigene DL</html>", uebersetzen);
	}
	
	public static String UEBERSICHT_TABLE_MEHRUNG_KOSTEN_REST(final boolean uebersetzen) {
		return translate("<html><center>+/- Kosten<br>Rest</html>", uebersetzen);
	}
	
	public static String UEBERSICHT_TABLE_PROGN_MEHRKOSTEN(final boolean uebersetzen) {
		return translate("<html><center>Progn.<br>Mehrkosten</html>", uebersetzen);
	}
	
	public static String UEBERSICHT_TABLE_PROGN_RESTKOSTEN(final boolean uebersetzen) {
		return translate("<html><center>Progn.<br>Restkosten</html>", uebersetzen);
	}
	
	public static String UEBERSICHT_TABLE_PROGN_GESAMTKOSTEN(final boolean uebersetzen) {
		return translate("<html><center>Progn.<br>Gesamtkosten</html>", uebersetzen);
	}
	
	public static String UEBERSICHT_TABLE_PLANSTUNDEN(final boolean uebersetzen) {
		return translate("<html><center>Planstunden</html>", uebersetzen);
	}
	
	public static String UEBERSICHT_TABLE_ISTSTUNDEN(final boolean uebersetzen) {
		return translate("<html><center>Ist-Stunden</html>", uebersetzen);
	}
	
	/**
	 * Writes Query&Change without the spaces used in UEBERSICHT_TABLE_MEHRUNG_KOSTEN_QC, so
	 * translate receives a different string than for the cost header.
	 */
	public static String UEBERSICHT_TABLE_MEHRUNG_STUNDEN_QC(final boolean uebersetzen) {
		return translate("<html><center>+/- Stunden<br>Query&Change</html>", uebersetzen);
	}
	
	public static String UEBERSICHT_TABLE_MEHRUNG_STUNDEN_EIGENE_DL(final boolean uebersetzen) {
		return translate("<html><center>+/- Stunden<br>Eigene DL</html>", uebersetzen);
	}
	
	public static String UEBERSICHT_TABLE_PROGN_MEHRSTUNDEN(final boolean uebersetzen) {
		return translate("<html><center>Progn.<br>Mehrstunden</html>", uebersetzen);
	}
	
	public static String UEBERSICHT_TABLE_PROGN_RESTSTUNDEN(final boolean uebersetzen) {
		return translate("<html><center>Progn.<br>Reststunden</html>", uebersetzen);
	}
	
	public static String UEBERSICHT_TABLE_PROGN_GESAMTSTUNDEN(final boolean uebersetzen) {
		return translate("<html><center>Progn.<br>Gesamtstunden</html>", uebersetzen);
	}	
	
	
	/**
	 * Tab titles of the details area. DETAILS_TAB_INTERNE_DL and DETAILS_TAB_REST pass the same
	 * text as EIGENE_DL and REST, so they get the same result from translate.
	 */
	public static String DETAILS_TAB_QUERY_CHANGE(final boolean uebersetzen) {
		return translate("Query & Change", uebersetzen);
	}
	
	public static String DETAILS_TAB_INTERNE_DL(final boolean uebersetzen) {
		return translate("Eigene DL", uebersetzen);
	}
	
	public static String DETAILS_TAB_REST(final boolean uebersetzen) {
		return translate("Rest", uebersetzen);
	}
		
	/**
	 * Column headers of the Query & Change table. Each br starts a new header line, so the
	 * absolute and weighted change headers take three lines.
	 */
	public static String QC_TABLE_PROJEKT_ELEMENT_ZIEL(final boolean uebersetzen) {
		return translate("<html><center>Ziel-Projektelement</html>", uebersetzen);
	}
	
	public static String QC_TABLE_VORGANG_NUMMER(final boolean uebersetzen) {
		return translate("<html><center>Vorgang<br>Nummer</html>", uebersetzen);
	}
	
	public static String QC_TABLE_VORGANG_BETREFF(final boolean uebersetzen) {
		return translate("<html><center>Vorgang<br>Betreff</html>", uebersetzen);
	}
	
	public static String QC_TABLE_VORGANG_TYP(final boolean uebersetzen) {
		return translate("<html><center>Vorgang<br>Typ</html>", uebersetzen);
	}
	
	public static String QC_TABLE_VORGANG_ANGELEGT_AM(final boolean uebersetzen) {
		return translate("<html><center>Vorgang<br>Angelegt am</html>", uebersetzen);
	}
	
	public static String QC_TABLE_VORGANG_FAELLIG_AM(final boolean uebersetzen) {
		return translate("<html><center>Vorgang<br>Fällig am</html>", uebersetzen);
	}	
	
	public static String QC_TABLE_VORGANG_STATUS(final boolean uebersetzen) {
		return translate("<html><center>Vorgang<br>Status</html>", uebersetzen);
	}
	
	public static String QC_TABLE_VORGANG_WAHRSCHEINLICHKEIT(final boolean uebersetzen) {
		return translate("<html><center>Vorgang<br>Wahrscheinlichkeit</html>", uebersetzen);
	}
	
	public static String QC_TABLE_AENDERUNG_KOSTEN_ABSOLUT(final boolean uebersetzen) {
		return translate("<html><center>Änderung<br>Kosten<br>absolut</html>", uebersetzen);
	}	
	
	public static String QC_TABLE_AENDERUNG_KOSTEN_GEWICHTET(final boolean uebersetzen) {
		return translate("<html><center>Änderung<br>Kosten<br>gewichtet</html>", uebersetzen);
	}
	
	public static String QC_TABLE_AENDERUNG_STUNDEN_ABSOLUT(final boolean uebersetzen) {
		return translate("<html><center>Änderung<br>Stunden<br>absolut</html>", uebersetzen);
	}	
	
	public static String QC_TABLE_AENDERUNG_STUNDEN_GEWICHTET(final boolean uebersetzen) {
		return translate("<html><center>Änderung<br>Stunden<br>gewichtet</html>", uebersetzen);
	}
	
	public static String QC_TABLE_AENDERUNG_FREIGEGEBEN(final boolean uebersetzen) {
		return translate("<html><center>Änderung<br>Freigegeben</html>", uebersetzen);
	}	
	
	public static String QC_TABLE_AENDERUNG_ABGELEHNT(final boolean uebersetzen) {
		return translate("<html><center>Änderung<br>Abgelehnt</html>", uebersetzen);
	}	
	
	public static String QC_TABLE_AENDERUNG_EINBEZIEHEN(final boolean uebersetzen) {
		return translate("<html><center>Änderung<br>in Prognose<br>einbeziehen</html>", uebersetzen);
	}

	/**
	 * Header of the forecast-by-plan column.
	 */
	public static String DL_TABLE_PROGNOSE_GEMAESS_PLAN(final boolean uebersetzen) {
		return translate("<html><center>Prognose<br>gemäß Plan</html>", uebersetzen);
	}
	
	/**
	 * Plain tooltip text without html tags.
	 */
	public static String TOOLTIP_PROGNOSE_KOSTEN_NICHT_VORHANDEN(final boolean uebersetzen) {
		return translate("Die progn. Mehrkosten, die sich ggf. aus dem progn. Mehraufwand ergeben können auf Arbeitspaketen nicht berechnet werden", uebersetzen);
	}
	
	/**
	 * Labels for the Rest details area. The Prog. texts here differ from the Progn. wording of the
	 * overview headers and of REST_PROGNOSE, so each is a separate string for translate.
	 */
	public static String REST_POSITIONEN(final boolean uebersetzen) {
		return translate("Positionen", uebersetzen);
	}
	
	public static String REST_PLANUNG(final boolean uebersetzen) {
		return translate("Planung", uebersetzen);
	}
	
	public static String REST_PLANKOSTEN(final boolean uebersetzen) {
		return translate("Plankosten Rest", uebersetzen);
	}
	
	public static String REST_PLANKOSTEN_VERTEILT(final boolean uebersetzen) {
		return translate("Plankosten Rest: Verteilt", uebersetzen);
	}
	
	public static String REST_PLANKOSTEN_NICHT_VERTEILT(final boolean uebersetzen) {
		return translate("Plankosten Rest: Nicht verteilt", uebersetzen);
	}
	
	public static String REST_AKTUELLER_STAND(final boolean uebersetzen) {
		return translate("Aktueller Stand", uebersetzen);
	}
	
	public static String REST_IST_KOSTEN(final boolean uebersetzen) {
		return translate("Istkosten", uebersetzen);
	}
	
	public static String REST_PROGNOSE(final boolean uebersetzen) {
		return translate("Progn. Kosten", uebersetzen);
	}
	
	public static String REST_PROGN_GESAMTKOSTEN(final boolean uebersetzen) {
		return translate("Prog. Kosten: Gesamtkosten", uebersetzen);
	}
	
	public static String REST_PROGN_MEHRKOSTEN(final boolean uebersetzen) {
		return translate("Prog. Kosten: Mehrkosten", uebersetzen);
	}
	
	public static String REST_PROGN_RESTKOSTEN(final boolean uebersetzen) {
		return translate("Prog. Kosten: Restkosten", uebersetzen);
	}

	/**
	 * Column headers of the positions table in the Rest area, built like the other html headers:
	 * the first line names the position or part-position and the second the value.
	 */
	public static String REST_TABLE_POSITION_KONTO_KLASSE(final boolean uebersetzen) {
		return translate("<html><center>Position<br>Konto-Klasse</html>", uebersetzen);
	}
	
	public static String REST_TABLE_POSITION_NUMMER(final boolean uebersetzen) {
		return translate("<html><center>Position<br>Nummer</html>", uebersetzen);
	}
	
	public static String REST_TABLE_POSITION_BEZEICHNUNG(final boolean uebersetzen) {
		return translate("<html><center>Position<br>Bezeichnung</html>", uebersetzen);
	}
	
	public static String REST_TABLE_TEILPOSITION_BUCHUNGSPERIODE(final boolean uebersetzen) {
		return translate("<html><center>Teil-Position<br>Buchungs-Periode</html>", uebersetzen);
	}
	
	public static String REST_TABLE_TEILPOSITION_PLANKOSTEN(final boolean uebersetzen) {
		return translate("<html><center>Verteilte<br>Plankosten</html>", uebersetzen);
	}
	
	public static String REST_TABLE_TEILPOSITION_PROGN_GESAMTKOSTEN(final boolean uebersetzen) {
		return translate("<html><center>Verteilte<br>progn. Gesamtkosten</html>", uebersetzen);
	}
	
	public static String REST_TABLE_TEILPOSITION_PROGN_MEHRKOSTEN(final boolean uebersetzen) {
		return translate("<html><center>Verteilte<br>progn. Mehrkosten</html>", uebersetzen);
	}

}
