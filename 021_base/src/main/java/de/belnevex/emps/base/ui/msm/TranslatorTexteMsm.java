/*
 * Provides the German label, description and condition texts for a machine, planning-project,
 * capacity and parts-list user interface, each from its own static method. Almost every method
 * hands one fixed German sentence and the caller's uebersetzen flag to the inherited translate and
 * returns the result unchanged. A few methods go further. One builds a longer text by joining
 * several translated pieces, two fill a Duration into a translated template, and one returns a
 * template that the caller must fill itself. A single instance, created on the first getInstance
 * call, is kept in a static field that this class shares with its callers.
 */
package de.belnevex.emps.base.ui.msm;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTexteBase;

/**
 * Adds these texts to the inherited base. Every text method is static and reads no instance state,
 * so callers can use them without getInstance. The flag in each method is passed to translate as
 * it stands. Several methods pass the same German sentence, so any change to the result of
 * translate for that sentence shows up in all of them.
 */
public class TranslatorTexteMsm extends TranslatorTexteBase {

	/**
	 * Stays null until the first getInstance call and is never reset here. It is protected, so
	 * subclasses in the same hierarchy can read or replace it.
	 */
	protected static TranslatorTexteMsm instance = null;

	/**
	 * The constructor is protected, so code outside the package and its subclasses must go through
	 * getInstance. The translator is handed straight to the base constructor.
	 */
	protected TranslatorTexteMsm(Translator translator) {
		super(translator);
	}

	/**
	 * Only the translator from the first call is used. Every later call returns that same instance
	 * and ignores its argument, even when it passes a different translator. There is no locking,
	 * so two threads calling this for the first time at once can each build an instance, and the
	 * field keeps whichever one was written last.
	 */
	public static TranslatorTexteMsm getInstance(Translator translator) {
		if (instance == null) {
			instance = new TranslatorTexteMsm(translator);
		}

		return instance;
	}

	/**
	 * This accessor shows the pattern that most methods below follow: a fixed German text and the
	 * flag go to translate. The method name is the key that callers use, and the German text is
	 * what reaches translate.
	 */
	public static String MASCHINENGRUPPE(boolean uebersetzen) {
		return translate("Maschinengruppe", uebersetzen);
	}

	public static String MASCHINE(boolean uebersetzen) {
		return translate("Maschine", uebersetzen);
	}

	public static String HIER_WERDEN_DIE_AKTIVEN_MASCHINEN_VERWALTET(boolean uebersetzen) {
		return translate("Hier werden die aktiven Maschinen verwaltet", uebersetzen);
	}

	public static String HIER_SIND_DIE_ARCHIVIERTEN_MASCHINEN_HINTERLEGT(boolean uebersetzen) {
		return translate("Hier sind die archivierten Maschinen hinterlegt", uebersetzen);
	}

	public static String MASCHINENSTATUS(boolean uebersetzen) {
		return translate("Maschinenstatus", uebersetzen);
	}

	public static String WARTUNG_UND_STOERUNG(boolean uebersetzen) {
		return translate("Wartung und Störung", uebersetzen);
	}

	public static String STATUS(boolean uebersetzen) {
		return translate("Status", uebersetzen);
	}

	public static String FERTIGUNGSVERFAHREN(boolean uebersetzen) {
		return translate("Fertigungsverfahren", uebersetzen);
	}

	public static String BARCODE(boolean uebersetzen) {
		return translate("Barcode", uebersetzen);
	}

	public static String WERKZEUGPLANUNGSGRUPPE(boolean uebersetzen) {
		return translate("Werkzeugplanungsgruppe", uebersetzen);
	}

	public static String PLANUNGSPROJEKT(boolean uebersetzen) {
		return translate("Planungsprojekt", uebersetzen);
	}

	public static String PROJEKTPLAN(boolean uebersetzen) {
		return translate("Projektplan", uebersetzen);
	}

	/**
	 * The method name spells out project scheduling, but the text it passes is the shorter
	 * "Termin- und Ressourcen-Planung".
	 */
	public static String PROJEKTTERMIN_UND_RESSOURCENPANUNG(boolean uebersetzen) {
		return translate("Termin- und Ressourcen-Planung", uebersetzen);
	}

	public static String PROJEKTDURCHFUEHRUNG(boolean uebersetzen) {
		return translate("Projektdurchführung", uebersetzen);
	}

	public static String PUFFERZEIT(boolean uebersetzen) {
		return translate("Pufferzeit", uebersetzen);
	}

	public static String REIHENFOLGE(boolean uebersetzen) {
		return translate("Reihenfolge", uebersetzen);
	}

	public static String PLANSTUNDEN_WERKZEUG(boolean uebersetzen) {
		return translate("Planstunden Werkzeug", uebersetzen);
	}

	public static String PLANSTUNDEN_MITARBEITER(boolean uebersetzen) {
		return translate("Planstunden Mitarbeiter", uebersetzen);
	}

	public static String PLANSTUNDEN_MASCHINE(boolean uebersetzen) {
		return translate("Planstunden Maschine", uebersetzen);
	}

	public static String PLANSTUNDENPRIORISIERUNG(boolean uebersetzen) {
		return translate("Priorisierung der Planstunden", uebersetzen);
	}

	public static String ZEILE_EINFUEGEN(boolean uebersetzen) {
		return translate("Zeile einfügen", uebersetzen);
	}

	/**
	 * Actions come in sets of three texts: a label, a _BESCHREIBUNG text saying what the action
	 * does, and a _BEDINGUNGEN text giving when the action may be used. A caller that shows one
	 * action usually needs all three methods of its set.
	 */
	public static String ZEILE_EINFUEGEN_BESCHREIBUNG(boolean uebersetzen) {
		return translate("Fügt eine Zeile unterhalb der markierten Zeile ein.", uebersetzen);
	}

	public static String ZEILE_EINFUEGEN_BEDINGUNGEN(boolean uebersetzen) {
		return translate("Es muss eine Zeile markiert sein.", uebersetzen);
	}

	public static String ZEILE_LOESCHEN(boolean uebersetzen) {
		return translate("Zeile löschen", uebersetzen);
	}

	public static String ZEILE_LOESCHEN_BESCHREIBUNG(boolean uebersetzen) {
		return translate("Löscht die markierten Zeilen.", uebersetzen);
	}

	/**
	 * This condition joins two sentences into one text, so they are translated as one unit and not
	 * sentence by sentence.
	 */
	public static String ZEILE_LOESCHEN_BEDINGUNGEN(boolean uebersetzen) {
		return translate("Es muss mindestens eine Zeile markiert sein. Das Planungsprojekt selbst kann nicht gelöscht werden", uebersetzen);
	}

	public static String ZEILE_NACH_OBEN_VERSCHIEBEN(boolean uebersetzen) {
		return translate("Zeile nach oben verschieben", uebersetzen);
	}

	public static String ZEILE_NACH_OBEN_VERSCHIEBEN_BESCHREIBUNG(boolean uebersetzen) {
		return translate("Verschiebt die markierten Zeilen um eine Zeile nach oben.", uebersetzen);
	}

	public static String ZEILE_NACH_OBEN_VERSCHIEBEN_BEDINGUNGEN(boolean uebersetzen) {
		// ZEILE_NACH_UNTEN_VERSCHIEBEN_BEDINGUNGEN and ZEILE_EBENE_TIEFER_EINSORTIEREN_BEDINGUNGEN
		// pass this exact sentence as well. Changing the wording in just one of these methods
		// gives that method its own text.
		return translate("Es muss mindestens eine Zeile markiert sein.", uebersetzen);
	}

	public static String ZEILE_NACH_UNTEN_VERSCHIEBEN(boolean uebersetzen) {
		return translate("Zeile nach unten verschieben", uebersetzen);
	}

	public static String ZEILE_NACH_UNTEN_VERSCHIEBEN_BESCHREIBUNG(boolean uebersetzen) {
		return translate("Verschiebt die markierte Zeile um eine Zeile nach unten.", uebersetzen);
	}

	public static String ZEILE_NACH_UNTEN_VERSCHIEBEN_BEDINGUNGEN(boolean uebersetzen) {
		return translate("Es muss mindestens eine Zeile markiert sein.", uebersetzen);
	}

	public static String ZEILE_EBENE_HOEHER_EINSORTIEREN(boolean uebersetzen) {
		return translate("Zeile eine Ebene höher einsortieren", uebersetzen);
	}

	public static String ZEILE_EBENE_HOEHER_EINSORTIEREN_BESCHREIBUNG(boolean uebersetzen) {
		return translate("Schiebt die aktuell markierten Elemente eine Ebene nach links.", uebersetzen);
	}

	/**
	 * Like the delete condition, this passes two sentences as one text. The second sentence states
	 * the lowest level an element can be moved back to.
	 */
	public static String ZEILE_EBENE_HOEHER_EINSORTIEREN_BEDINGUNGEN(boolean uebersetzen) {
		return translate("Es muss mindestens eine Zeile markiert sein. Ein Element kann nur bis zur Ebene unterhalb des Planungsprojekts geschoben werden.", uebersetzen);
	}

	public static String ZEILE_EBENE_TIEFER_EINSORTIEREN(boolean uebersetzen) {
		return translate("Zeile eine Ebene tiefer einsortieren", uebersetzen);
	}

	public static String ZEILE_EBENE_TIEFER_EINSORTIEREN_BESCHREIBUNG(boolean uebersetzen) {
		return translate("Schiebt die aktuell markierten Elemente eine Ebene nach rechts.", uebersetzen);
	}

	public static String ZEILE_EBENE_TIEFER_EINSORTIEREN_BEDINGUNGEN(boolean uebersetzen) {
		return translate("Es muss mindestens eine Zeile markiert sein.", uebersetzen);
	}

	/**
	 * This text and PROJEKTPLAN_DURCHFUEHREN_BESCHREIBUNG below differ only in the verb, which
	 * sets the editing dialog apart from the execution dialog.
	 */
	public static String PROJEKTPLAN_BEARBETEN_BESCHREIBUNG(boolean uebersetzen) {
		return translate("Öffnet einen Dialog, mit dem der Projektplan bearbeitet werden kann.", uebersetzen);
	}

	public static String PROJEKTPLAN_DURCHFUEHREN_BESCHREIBUNG(boolean uebersetzen) {
		return translate("Öffnet einen Dialog, mit dem der Projektplan durchgefuehrt werden kann.", uebersetzen);
	}

	public static String KAPAZITAET(boolean uebersetzen) {
		return translate("Kapazität", uebersetzen);
	}

	public static String AUSLASTUNG(boolean uebersetzen) {
		return translate("Auslastung", uebersetzen);
	}

	public static String GESAMTKAPAZITAET(boolean uebersetzen) {
		return translate("Gesamtkapazität", uebersetzen);
	}

	public static String GESAMTKAPAZITAET_PRO_FERTIGUNGSVERFAHREN(boolean uebersetzen) {
		return translate("Gesamtkapazität pro Fertigungsverfahren", uebersetzen);
	}

	public static String AUSLASTUNG_PRO_FERTIGUNGSVERFAHREN(boolean uebersetzen) {
		return translate("Auslastung pro Fertigungsverfahren", uebersetzen);
	}

	public static String GESAMTKAPAZITAET_PRO_RESSOURCE(boolean uebersetzen) {
		return translate("Gesamtkapazität pro Ressource", uebersetzen);
	}

	public static String PLANUNG_PRO_FERTIGUNGSVERFAHREN(boolean uebersetzen) {
		return translate("Planung pro Fertigungsverfahren", uebersetzen);
	}

	public static String PROJEKTE(boolean uebersetzen) {
		return translate("Projekte", uebersetzen);
	}

	public static String SKALIERUNG(boolean uebersetzen) {
		return translate("Skalierung", uebersetzen);
	}

	public static String STARTTAG(boolean uebersetzen) {
		return translate("Starttag", uebersetzen);
	}

	public static String DAUER(boolean uebersetzen) {
		return translate("Dauer", uebersetzen);
	}

	public static String MITARBEITER(boolean uebersetzen) {
		return translate("Mitarbeiter", uebersetzen);
	}

	/**
	 * This text has a bare percent sign. It must not be used as a format string for String.format,
	 * because the "%)" sequence there would be read as a conversion and throw.
	 */
	public static String ANTEIL(boolean uebersetzen) {
		return translate("Anteil (in %)", uebersetzen);
	}

	public static String LEGENDE(boolean uebersetzen) {
		return translate("Legende", uebersetzen);
	}

	public static String BALKENBESCHRIFTUNG(boolean uebersetzen) {
		return translate("Balkenbeschriftung", uebersetzen);
	}

	public static String FUEHRENDE_STUNDEN(boolean uebersetzen) {
		return translate("Führende Stunden", uebersetzen);
	}

	public static String NICHT_FUEHRENDE_STUNDEN(boolean uebersetzen) {
		return translate("Nicht führende Stunden", uebersetzen);
	}

	public static String FUEHRENDE_STUNDEN_NICHT_DEFINIERT(boolean uebersetzen) {
		return translate("Führende Stunden wurden nicht definiert", uebersetzen);
	}

	/**
	 * Three progress texts follow the same "… werden geladen" form: two for total capacity, by
	 * manufacturing method and by resource, and one for workload by manufacturing method.
	 */
	public static String GESAMTKAPAZITAETSDATEN_PRO_FERTIGUNGSVERFAHREN_WERDEN_GELADEN(boolean uebersetzen) {
		return translate("Gesamtkapazitätsdaten pro Fertigungsverfahren werden geladen", uebersetzen);
	}

	public static String GESAMTKAPAZITAETSDATEN_PRO_RESSOURCE_WERDEN_GELADEN(boolean uebersetzen) {
		return translate("Gesamtkapazitätsdaten pro Ressource werden geladen", uebersetzen);
	}

	public static String AUSLASTUNG_PRO_FERTIGUNGSVERFAHREN_WERDEN_GELADEN(boolean uebersetzen) {
		return translate("Auslastung pro Fertigungsverfahren werden geladen", uebersetzen);
	}

	public static String RESSOURCE(boolean uebersetzen) {
		return translate("Ressource", uebersetzen);
	}

	public static String GEWAEHLTE_RESSOURCE(boolean uebersetzen) {
		return translate("Gewählte Ressource", uebersetzen);
	}

	public static String ZEITRAUM(boolean uebersetzen) {
		return translate("Zeitraum", uebersetzen);
	}

	public static String NACHFOLGER(boolean uebersetzen) {
		return translate("Nachfolger", uebersetzen);
	}

	public static String VORGAENGER(boolean uebersetzen) {
		return translate("Vorgänger", uebersetzen);
	}

	public static String NACHFOGER_EINFUEGEN_BESCHREIBUNG(boolean uebersetzen) {
		return translate("Öffnet einen Dialog, mit dem die Nachfolger hinzugefügt und entfernt werden können.", uebersetzen);
	}

	/**
	 * This condition requires exactly one marked row, while most other row actions require at
	 * least one.
	 */
	public static String NACHFOGER_EINFUEGEN_BEDINGUNGEN(boolean uebersetzen) {
		return translate("Es muss genau eine Zeile markiert sein.", uebersetzen);
	}

	public static String ANZAHL_NACHFOLGER(boolean uebersetzen) {
		return translate("Nachfolger (Anzahl)", uebersetzen);
	}

	public static String WERKZEUG(boolean uebersetzen) {
		return translate("Werkzeug", uebersetzen);
	}

	/**
	 * Returns the template with its %s placeholder still in place. Nothing is formatted here, so
	 * the caller must pass the result to String.format with one argument. Otherwise the
	 * placeholder is shown literally.
	 */
	public static String PLANUNG_XXX(boolean uebersetzen) {
		return translate("Planung von %s", uebersetzen);
	}

	public static String FERTIGUNGSVERFAHRENBELEGUNG(boolean uebersetzen) {
		return translate("Fertigungsverfahrenbelegung", uebersetzen);
	}

	public static String FERTIGUNGSSCHRITT(boolean uebersetzen) {
		return translate("Fertigungsschritt", uebersetzen);
	}

	public static String OFFSET_AM_STARTTAG(boolean uebersetzen) {
		return translate("Offset am Starttag", uebersetzen);
	}

	public static String OFFSET_AM_ENDTAG(boolean uebersetzen) {
		return translate("Offset am Endtag", uebersetzen);
	}

	public static String RESSOURCENTYP(boolean uebersetzen) {
		return translate("Ressourcentyp", uebersetzen);
	}

	public static String ZUSAMMENHAENGEND_ZU_ERLEDIGEN(boolean uebersetzen) {
		return translate("Zusammenhängend zu erledigen", uebersetzen);
	}

	public static String PLANDATEN_UEBERNEHMEN(boolean uebersetzen) {
		return translate("Plandaten übernehmen", uebersetzen);
	}

	public static String MIT_PLANDATEN_UEBERSCHREIBEN(boolean uebersetzen) {
		return translate("Mit Plandaten überschreiben", uebersetzen);
	}

	/**
	 * Builds the text from six translated pieces. Two are sentences, and four are field names
	 * taken from the label methods STARTET_AM, FERTIGGESTELLT_AM, IST_STUNDEN_MASCHINE and
	 * IST_STUNDEN_MITARBEITER. STARTET_AM is not declared in this class, so it comes from the
	 * base. Each piece goes through translate on its own with the same flag. The pieces are joined
	 * with a single space after the first sentence and ", " between the field names. The second
	 * sentence ends in a space, so the first field name follows it directly. Changing one of those
	 * label methods also changes this description.
	 */
	public static String PLANDATEN_UEBERSCHREIBEN_BESCHREIBUNG(boolean uebersetzen) {
		return translate("Die markierten Zeilen der Projektdurchführung werden mit den Daten aus dem Projektplan überschrieben.", uebersetzen) + " " + translate("Folgende Daten werden überschrieben: ", uebersetzen)
				+ STARTET_AM(uebersetzen) + ", " + FERTIGGESTELLT_AM(uebersetzen) + ", " + IST_STUNDEN_MASCHINE(uebersetzen) + ", " + IST_STUNDEN_MITARBEITER(uebersetzen);
	}

	public static String IST_STUNDEN_MASCHINE(boolean uebersetzen) {
		return translate("Ist-Stunden Maschine", uebersetzen);
	}

	public static String IST_STUNDEN_MITARBEITER(boolean uebersetzen) {
		return translate("Ist-Stunden Mitarbeiter", uebersetzen);
	}

	/**
	 * The tool hours label is not one of the fields listed in
	 * PLANDATEN_UEBERSCHREIBEN_BESCHREIBUNG, which lists only machine and staff hours.
	 */
	public static String IST_STUNDEN_WERKZEUGT(boolean uebersetzen) {
		return translate("Ist-Stunden Werkzeug", uebersetzen);
	}

	public static String FERTIGGESTELLT_AM(boolean uebersetzen) {
		return translate("Fertiggestellt am", uebersetzen);
	}

	public static String PROJEKTPLAN_DURCHFUEHREN(boolean uebersetzen) {
		return translate("Projektplan durchführen", uebersetzen);
	}

	public static String AUFLOESUNG(boolean uebersetzen) {
		return translate("Auflösung", uebersetzen);
	}

	public static String UNBEKANNT(boolean uebersetzen) {
		return translate("Unbekannt", uebersetzen);
	}

	public static String KOMPLETT_ANSICHT(boolean uebersetzen) {
		return translate("Komplett-Ansicht", uebersetzen);
	}

	public static String BAUMSTRUKTUR(boolean uebersetzen) {
		return translate("Baumstruktur", uebersetzen);
	}

	/**
	 * Translates the template first and then formats it. The translated text must therefore keep
	 * exactly one %s. If it has none, the duration is silently dropped. If it has two,
	 * String.format throws MissingFormatArgumentException. The duration appears as its string
	 * form, so a null kapazitaet shows as "null". For example, a duration that prints as X gives a
	 * text ending in "(X)".
	 */
	public static String KAPAZITAET_PRO_EINZELTEIL(boolean uebersetzen, Duration kapazitaet) {
		return String.format(translate("Auslastung pro Tag: Kapazität der Ressource pro Einzleteil (%s)", uebersetzen), kapazitaet);
	}

	/**
	 * Uses the same translate-then-format order as KAPAZITAET_PRO_EINZELTEIL, with the same rule
	 * of one %s in the translated text. It differs only in naming the resource's target time and
	 * not its capacity per single part.
	 */
	public static String SOLLZEIT_DER_RESSOURCE(boolean uebersetzen, Duration kapazitaet) {
		return String.format(translate("Auslastung pro Tag: Sollzeit der Ressource (%s)", uebersetzen), kapazitaet);
	}

	/**
	 * This text and AUSLASTUNG_MITTELN take no duration, unlike the two methods above, and are
	 * returned without formatting.
	 */
	public static String KAPAZITAET_FREI_WAEHLEN(boolean uebersetzen) {
		return translate("Auslastung pro Tag frei wählen", uebersetzen);
	}

	public static String AUSLASTUNG_MITTELN(boolean uebersetzen) {
		return translate("Auslastung bezüglich Start- und Enddatum mitteln", uebersetzen);
	}

	public static String STUECKLISTE(boolean uebersetzen) {
		return translate("Stückliste", uebersetzen);
	}

	/**
	 * The returned text already ends in a colon, as does DOKUMENTENNUMMER. Callers that add their
	 * own colon would show two.
	 */
	public static String BETRIEBSMITTELNUMMER(boolean uebersetzen) {
		return translate("Betriebsmittel Nr.:", uebersetzen);
	}

	public static String DOKUMENTENNUMMER(boolean uebersetzen) {
		return translate("Dokumenten Nr.:", uebersetzen);
	}

	/**
	 * This is the short form of DOKUMENTENNUMMER. STUECK_KURZ and AENDERUNGS_INDEX_KURZ below
	 * likewise give short forms for narrow columns or headers.
	 */
	public static String DOKUMENTENNUMMER_KURZ(boolean uebersetzen) {
		return translate("Dok-Nr.:", uebersetzen);
	}

	public static String STUECK(boolean uebersetzen) {
		return translate("Stück", uebersetzen);
	}

	public static String STUECK_KURZ(boolean uebersetzen) {
		return translate("Stck.", uebersetzen);
	}

	public static String BENENNUNG(boolean uebersetzen) {
		return translate("Benennung", uebersetzen);
	}

	public static String AENDERUNG(boolean uebersetzen) {
		return translate("Änderung", uebersetzen);
	}

	public static String AENDERUNGS_INDEX_KURZ(boolean uebersetzen) {
		return translate("Ä.I.", uebersetzen);
	}

	public static String STUECKLISTE_IMPORTIEREN(boolean uebersetzen) {
		return translate("Stückliste importieren", uebersetzen);
	}

	public static String STUECKLISTE_IMPORTIEREN_BESCHREIBUNG(boolean uebersetzen) {
		return translate("Öffnet einen Dateiauswahl-Dialog, mit dem eine Stücklisten-Datei ausgewählt und importiert werden kann.", uebersetzen);
	}

	public static String IMPORTDATEI_WAEHLEN(boolean uebersetzen) {
		return translate("Importdatei wählen", uebersetzen);
	}

	public static String NUR_EXCEL_DATEIEN(boolean uebersetzen) {
		return translate("Nur Excel-Dateien sind als Importdateien zugelassen.", uebersetzen);
	}

	public static String WERKSTOFF(boolean uebersetzen) {
		return translate("Werkstoff", uebersetzen);
	}

	public static String BEMERKUNG(boolean uebersetzen) {
		return translate("Bemerkung", uebersetzen);
	}

	public static String BESCHAFFUNGSTYP(boolean uebersetzen) {
		return translate("Beschaffungstyp", uebersetzen);
	}

	/**
	 * The method name is used as it stands. The text it passes means heading.
	 */
	public static String UEBERSCHIRFT(boolean uebersetzen) {
		return translate("Überschrift", uebersetzen);
	}

	public static String IS_RESSOURCE_AUSGEWAEHLT(boolean uebersetzen) {
		return translate("Ist Ressource ausgewählt?", uebersetzen);
	}

	public static String ZEILEN_DUPLIZIEREN(boolean uebersetzen) {
		return translate("Zeilen duplizieren", uebersetzen);
	}

	public static String ZEILEN_DUPLIZIEREN_BESCHREIBUNG(boolean uebersetzen) {
		return translate("Die aktuell markierten Zeilen werden kopiert und unterhalb der letzten markierten Zeile eingefügt.", uebersetzen);
	}

	/**
	 * Duplicating needs a block of contiguous marked rows. This differs from the other row
	 * actions, which only count how many rows are marked.
	 */
	public static String ZEILEN_DUPLIZIEREN_BEDINGUNGEN(boolean uebersetzen) {
		return translate("Dupliziert werden kann nur dann, wenn die zusammenhängende Zeilen markiert sind.", uebersetzen);
	}

	public static String BEARBEITUNGSDATUM(boolean uebersetzen) {
		return translate("Bearbeitungsdatum", uebersetzen);
	}

	/**
	 * The name speaks of an overview display, but the text it passes is "Übersichts-Gantt".
	 */
	public static String UEBERSICHTSDARSTELLUNG(boolean uebersetzen) {
		return translate("Übersichts-Gantt", uebersetzen);
	}

	public static String BEZEICHNUNG(boolean uebersetzen) {
		return translate("Bezeichnung", uebersetzen);
	}

	public static String VORHER_VERFUEGBARE_ZEIT(boolean uebersetzen) {
		return translate("vorher verfügbare Zeit", uebersetzen);
	}

	public static String NACHHER_VERFUEGBARE_ZEIT(boolean uebersetzen) {
		return translate("nachher verfügbare Zeit", uebersetzen);
	}

	public static String EINHEIT(boolean uebersetzen) {
		return translate("Einheit", uebersetzen);
	}

	/**
	 * Like BETRIEBSMITTELNUMMER, this is an abbreviation with punctuation inside the text, so
	 * callers should not append their own.
	 */
	public static String SACH_NR(boolean uebersetzen) {
		return translate("Sach.-Nr.", uebersetzen);
	}

}
