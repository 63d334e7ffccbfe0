/*
 * Supplies the German texts of this user interface as static methods, each handing a fixed German
 * string and the caller's uebersetzen flag to the inherited translate method and returning its
 * result. Most texts are plain labels, sentences or HTML fragments for dialogs; a few choose their
 * text from a Meldungsdatentyp value, or build it from a name or a list of Meldungsempfaenger.
 * Where a value is inserted, some methods translate the template first and fill it with
 * String.format afterwards, while others format first and translate the finished sentence, which
 * makes the inserted value part of the text handed to translate. One instance, created by the
 * first call of createAndGetInstance, passes its Translator to the superclass; the static text
 * methods never read that instance.
 */
package de.belnevex.emps.mse.utils;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTexteBase;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.zeitdatenfehler.FehlerartErsetzer;
import de.belnevex.emps.server.dataModel.meldungen.strategie.Meldungsdatentyp;
import de.belnevex.emps.server.dataModel.meldungen.strategie.Meldungsempfaenger;

import java.util.List;

/**
 * Extends TranslatorTexteBase, whose constructor receives the Translator. Every text method here
 * is static and reaches translation only through the inherited translate call, so callers use them
 * without holding a reference to the instance.
 */
public class TranslatorTexteMse extends TranslatorTexteBase {

	/**
	 * Holds the single instance built by createAndGetInstance; it stays null until that method
	 * first runs and nothing in this class resets it.
	 */
	private static TranslatorTexteMse instance;

	/**
	 * Private, so createAndGetInstance is the only way to obtain an object of this class from
	 * outside it.
	 */
	private TranslatorTexteMse(Translator translator) {
		super(translator);
	}

	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 * Only the Translator of the first call reaches the superclass; a later call with a different
	 * Translator gets the existing instance back and its argument has no effect.
	 */
	public static TranslatorTexteMse createAndGetInstance(Translator translator) {
		if (instance == null) {
			instance = new TranslatorTexteMse(translator);
		}
		return instance;
	}

	/**
	 * Translates the template first and inserts the name afterwards, so one template serves every
	 * name and a translation must keep the indexed %1$s placeholder. If translate returns the
	 * template unchanged, the name "Zeit" gives "Zeit Aktionen".
	 */
	public static String MSE_AKTIONEN(boolean uebersetzen, String name) {
		return String.format(translate("%1$s Aktionen", uebersetzen), name);
	}

	public static String STRATEGIE_ANLEGEN(boolean uebersetzen) {
		return translate("Strategie anlegen", uebersetzen);
	}

	/**
	 * States in a full sentence what STRATEGIE_ANLEGEN names; the short label and the sentence are
	 * two separate strings handed to translate.
	 */
	public static String LEGT_EINE_NEUE_STRATEGIE_AN(boolean uebersetzen) {
		return translate("Legt eine neue Strategie an", uebersetzen);
	}

	public static String STRATEGIE_LOESCHEN(boolean uebersetzen) {
		return translate("Strategie löschen", uebersetzen);
	}

	public static String LOESCHT_DIE_SELEKTIERTE_STRATEGIE(boolean uebersetzen) {
		return translate("Löscht die selektierte Strategie", uebersetzen);
	}

	public static String SAMMELMELDUNG(boolean uebersetzen) {
		return translate("Sammelmeldung", uebersetzen);
	}

	public static String EINSTELLUNG_FUER_MENGENBASIERTE_SAMMELMELDUNGEN(boolean uebersetzen) {
		return translate("Einstellung für mengenbasierte Sammelmeldungen", uebersetzen);
	}

	public static String EINSTELLUNG_FUER_ZEITBASIERTE_SAMMELMELDUNGEN(boolean uebersetzen) {
		return translate("Einstellung für zeitbasierte Sammelmeldungen", uebersetzen);
	}

	public static String MENGENBASIERTE_SAMMELMELDUNGEN(boolean uebersetzen) {
		return translate("Mengenbasierte Sammelmeldungen", uebersetzen);
	}

	public static String ZEITBASIERTE_SAMMELMELDUNGEN(boolean uebersetzen) {
		return translate("Zeitbasierte Sammelmeldungen", uebersetzen);
	}

	public static String MENGEN_ODER_ZEITBASIERTE_SAMMELMELDUNGEN(boolean uebersetzen) {
		return translate("Mengen- oder zeitbasierte Sammelmeldungen", uebersetzen);
	}

	public static String EINSTELLUNGEN_FUER_EINZEL_UND_SAMMELMELDUNGEN(boolean uebersetzen) {
		return translate("Einstellungen für Einzel- und Sammelmeldungen", uebersetzen);
	}

	public static String EMPFAENGER_HINZUFUEGEN(boolean uebersetzen) {
		return translate("Empfänger hinzufügen", uebersetzen);
	}

	public static String MELDUNGSTEXT(boolean uebersetzen) {
		return translate("Meldungstext", uebersetzen);
	}

	public static String STRATEGIE_BEARBEITEN(boolean uebersetzen) {
		return translate("Strategie bearbeiten", uebersetzen);
	}

	public static String AUSWIRKUNG_DER_LOESCHAKTION(boolean uebersetzen) {
		return translate("Auswirkung der Löschaktion", uebersetzen);
	}

	public static String STRATEGIEN(boolean uebersetzen) {
		return translate("Strategien", uebersetzen);
	}

	public static String OBJEKTMELDUNGSTEXTE(boolean uebersetzen) {
		return translate("Objektmeldungstexte", uebersetzen);
	}

	public static String OBJEKTMELDUNGSTEXT(boolean uebersetzen) {
		return translate("Objektmeldungstext", uebersetzen);
	}

	public static String EINFUEGEN(boolean uebersetzen) {
		return translate("Einfügen", uebersetzen);
	}

	public static String PLATZHALTER(boolean uebersetzen) {
		return translate("Platzhalter", uebersetzen);
	}

	public static String TEXT_SPEICHERN(boolean uebersetzen) {
		return translate("Text speichern", uebersetzen);
	}

	public static String FUER(boolean uebersetzen) {
		return translate("für", uebersetzen);
	}

	public static String STRATEGIE(boolean uebersetzen) {
		return translate("Strategie", uebersetzen);
	}

	public static String EINZEL_ODER_SAMMELMELDUNG_(boolean uebersetzen) {
		return translate("Einzel- oder Sammelmeldung?", uebersetzen);
	}

	/**
	 * The whole HTML document, tags and style attributes included, is the single argument of
	 * translate, so a translation has to reproduce the markup; the two paragraphs break the
	 * sentence over two lines.
	 */
	public static String BITTE_LEGEN_SIE_FEST_OB_ES_SICH_BEI_DIESER_MELDUNG_UM_EINE_EINZELMELDUNG_ODER_SAMMELMELDUNG_HANDELT(
			boolean uebersetzen) {
		return translate(
				"<html><head></head><body>"
						+ "<p style=\"margin-top:0\" align=\"left\">Bitte legen Sie fest, ob es sich bei dieser Meldung</p>"
						+ "<p style=\"margin-top:0\" align=\"left\">um eine Einzelmeldung oder Sammelmeldung handelt.</p>"
						+ "</body></html>", uebersetzen);
	}

	public static String EINZELMELDUNG(boolean uebersetzen) {
		return translate("Einzelmeldung", uebersetzen);
	}

	/**
	 * The style attributes here are spelled "margin-top: 0" with a space, unlike the method above;
	 * the exact string, spacing included, is what translate receives.
	 */
	public static String GEBEN_SIE_IN_DEM_FOLGENDEN_TEXTFELD_EIN_WIEVIELE_MELDUNGEN_GESAMMELT_WERDEN_SOLLEN_BEVOR_EINE_SAMMELMELDUNG_ERSTELLT_WIRD(
			boolean uebersetzen) {
		return translate(
				"<html><head></head><body>"
						+ "<p style=\"margin-top: 0\" align=\"left\">Geben Sie in dem folgenden Textfeld ein wie viele Meldungen</p>"
						+ "<p style=\"margin-top: 0\" align=\"left\">gesammelt werden sollen, bevor eine Sammelmeldung erstellt werden soll.</p>"
						+ "</body></html>", uebersetzen);
	}

	public static String ALLE_WOCHENTAGE(boolean uebersetzen) {
		return translate("Alle Wochentage", uebersetzen);
	}

	public static String IMMER_ZUR_GLEICHEN_ZEIT_SENDEN(boolean uebersetzen) {
		return translate("Immer zur gleichen Zeit senden", uebersetzen);
	}

	public static String MELDUNGSDATEN(boolean uebersetzen) {
		return translate("Meldungsdaten", uebersetzen);
	}

	public static String OBJEKTMELDUNGSTEXT_FUER_KOMMENDE_MELDUNGEN(boolean uebersetzen) {
		return translate("Objektmeldungstext für kommende Meldungen", uebersetzen);
	}

	public static String OBJEKTMELDUNGSTEXT_FUER_GEHENDE_MELDUNGEN(boolean uebersetzen) {
		return translate("Objektmeldungstext für gehende Meldungen", uebersetzen);
	}

	public static String OBJEKTMELDUNGSTEXTE_UND_PRIORITAETEN_FUER_DEN_MELDETYP(boolean uebersetzen) {
		return translate("Objektmeldungstexte und Prioritäten für den Meldetyp", uebersetzen);
	}

	public static String MELDUNGSPRIORITAET(boolean uebersetzen) {
		return translate("Meldungspriorität", uebersetzen);
	}

	public static String PRIORITAETEN_FUER_DEN_MELDETYP(boolean uebersetzen) {
		return translate("Prioritäten für den Meldetyp", uebersetzen);
	}

	public static String PRIORITAET_FUER_KOMMENDE_MELDUNGEN(boolean uebersetzen) {
		return translate("Priorität für kommende Meldungen", uebersetzen);
	}

	public static String PRIORITAET_FUER_GEHENDE_MELDUNGEN(boolean uebersetzen) {
		return translate("Priorität für gehende Meldungen", uebersetzen);
	}

	public static String ERST_WENN_DIESE_SCHALTFLAECHE_BETAETIGT_WIRD_WIRD_DER_TEXT_GESPEICHERT(boolean uebersetzen) {
		return translate("Erst wenn diese Schaltfläche betätigt wird, wird der Text gespeichert", uebersetzen);
	}

	public static String DIE_EMPFAENGER_DER_MELDUNG(boolean uebersetzen) {
		return translate("Die Empfänger der Meldung", uebersetzen);
	}

	public static String LISTE_DER_EMPFAENGER(boolean uebersetzen) {
		return translate("Liste der Empfänger", uebersetzen);
	}

	public static String ALTERNATIV_EMPFAENGER(boolean uebersetzen) {
		return translate("Alternativ Empfänger", uebersetzen);
	}

	public static String MELDUNGSTEXTE_UND_EMPFAENGER(boolean uebersetzen) {
		return translate("Meldungstexte und Empfänger", uebersetzen);
	}

	public static String MELDUNGSTEXT_FUER_KOMMENDE_MELDUNGEN(boolean uebersetzen) {
		return translate("Meldungstext für kommende Meldungen", uebersetzen);
	}

	public static String MELDUNGSTEXT_FUER_GEHENDE_MELDUNGEN(boolean uebersetzen) {
		return translate("Meldungstext für gehende Meldungen", uebersetzen);
	}

	public static String GEHENDE_MELDUNGEN_SENDEN(boolean uebersetzen) {
		return translate("Gehende Meldungen senden", uebersetzen);
	}

	public static String FUER_DEN_MELDUNGSDATENTYP(boolean uebersetzen) {
		return translate("für den Meldungsdatentyp", uebersetzen);
	}

	public static String OEFFNET_EINEN_DIALOG_ZUM_HINZUFUEGEN_VOM_EMPFAENGERN(boolean uebersetzen) {
		return translate("Öffnet einen Dialog zum Hinzufügen von Empfängern", uebersetzen);
	}

	public static String EMPFAENGER_AUSWAEHLEN(boolean uebersetzen) {
		return translate("Empfänger auswählen", uebersetzen);
	}

	public static String ALTERNATIV_EMPFAENGER_AUSWAEHLEN(boolean uebersetzen) {
		return translate("Alternativ Empfänger auswählen", uebersetzen);
	}

	public static String ENTFERNT_DEN_MARKIERTEN_TABELLENEINTRAG(boolean uebersetzen) {
		return translate("Entfernt den markierten Tabelleneintrag", uebersetzen);
	}

	public static String STRATEGIE_DUPLIZIEREN(boolean uebersetzen) {
		return translate("Strategie duplizieren", uebersetzen);
	}

	public static String EINE_KOPIE_DER_MARKIERTEN_STRATEGIE_WIRD_ERSTELLT_UND_EINGEFUEGT(boolean uebersetzen) {
		return translate("Eine Kopie der markierten Strategie wird erstellt und eingefügt", uebersetzen);
	}

	/**
	 * Returns only the words "Kopie von"; the method takes no name, so any strategy name is added
	 * outside it.
	 */
	public static String KOPIE_VON(boolean uebersetzen) {
		return translate("Kopie von", uebersetzen);
	}

	/**
	 * The text ends with a colon and contains no name; the existing strategy name is not part of
	 * what this method returns.
	 */
	public static String EINE_STRATEGIE_MIT_DEM_FOLGENDEN_NAMEN_EXISTIERT_BEREITS(boolean uebersetzen) {
		return translate("Eine Strategie mit dem folgenden Namen existiert bereits:", uebersetzen);
	}

	public static String GEBEN_SIE_BITTE_EINEN_ANDEREN_NAMEN_EIN(boolean uebersetzen) {
		return translate("Geben Sie bitte einen anderen Namen ein!", uebersetzen);
	}

	public static String SIE_MUESSEN_EINEN_NAMEN_EINGEBEN(boolean uebersetzen) {
		return translate("Sie müssen einen Namen eingeben", uebersetzen);
	}

	/**
	 * The returned sentence carries neither the strategy name nor a question mark.
	 */
	public static String WOLLEN_SIE_FOLGENDE_STRATEGIE_WIRKLICH_LOESCHEN(boolean uebersetzen) {
		return translate("Wollen Sie folgende Strategie wirklich löschen", uebersetzen);
	}

	public static String UEBERSICHT_DER_PRIORITAETEN(boolean uebersetzen) {
		return translate("Übersicht der Prioritäten", uebersetzen);
	}

	public static String UEBERSICHT_DER_PRIORITAETEN_FUER_DEN_MELDETYP(boolean uebersetzen) {
		return translate("Übersicht der Prioritäten für den Meldetyp", uebersetzen);
	}

	public static String PRIORITAET_KOMMENDE_MELDUNGEN(boolean uebersetzen) {
		return translate("Priorität kommende Meldungen", uebersetzen);
	}

	public static String PRIORITAET_GEHENDE_MELDUNGEN(boolean uebersetzen) {
		return translate("Priorität gehende Meldungen", uebersetzen);
	}

	public static String OBJEKTMELDUNGSPRIORITAET(boolean uebersetzen) {
		return translate("Objektmeldungspriorität", uebersetzen);
	}

	public static String FUER_DIE(boolean uebersetzen) {
		return translate("für die", uebersetzen);
	}

	public static String MELDUNGSTEXT_UND_EMPFAENGER(boolean uebersetzen) {
		return translate("Meldungstext und Empfänger", uebersetzen);
	}

	public static String PLATZHALTER_EINFUEGEN(boolean uebersetzen) {
		return translate("Platzhalter einfügen", uebersetzen);
	}

	public static String PLATZHALTER_IN_DEN_MELDUNGSTEXT_EINFUEGEN(boolean uebersetzen) {
		return translate("Platzhalter in den Meldetext einfügen", uebersetzen);
	}

	public static String GEWAEHLTE_MELDEKLASSE(boolean uebersetzen) {
		return translate("Gewählte Meldeklasse", uebersetzen);
	}

	/**
	 * Wraps one paragraph in html tags without head or body, unlike the longer dialog texts in
	 * this class.
	 */
	public static String BITTE_GEBEN_SIE_EINEN_MELDETEXT_EIN(boolean uebersetzen) {
		return translate("<html><p style=\"margin-top:0\" align=\"left\">Bitte geben Sie einen Meldetext ein.</p></html>", uebersetzen);
	}

	/**
	 * Chooses the ordinal from the message data type: ZWEITE_BUCHUNGSERINNERUNG gives "2.",
	 * DRITTE_BUCHUNGSERINNERUNG gives "3.", and any other value, null included, keeps the default
	 * "1." because equals on the constant returns false for it.
	 */
	public static String MELDUNGSTEXT_FUER_DIE_X_BUCHUNGSERINNERUNG(boolean uebersetzen, Meldungsdatentyp meldungsdatenTyp) {
		String x = "1.";
		if (Meldungsdatentyp.ZWEITE_BUCHUNGSERINNERUNG.equals(meldungsdatenTyp)) {
			x = "2.";
		}
		else if (Meldungsdatentyp.DRITTE_BUCHUNGSERINNERUNG.equals(meldungsdatenTyp)) {
			x = "3.";
		}
		// The ordinal is inserted before translate is called, so each of the three finished
		// sentences reaches translate as its own text rather than one shared template. The %1s
		// specifier only sets a minimum width of one character, which "1." already exceeds, so no
		// padding is added.
		return translate(String.format("Meldungstext für die %1s Buchungserinnerung", x), uebersetzen);
	}

	public static String EINSTELLUNGEN_FUER_DIE_X_BUCHUNGSERINNERUNG(boolean uebersetzen,
			Meldungsdatentyp meldungsdatenTyp) {
		String x = "1.";
		if (Meldungsdatentyp.ZWEITE_BUCHUNGSERINNERUNG.equals(meldungsdatenTyp)) {
			x = "2.";
		}
		else if (Meldungsdatentyp.DRITTE_BUCHUNGSERINNERUNG.equals(meldungsdatenTyp)) {
			x = "3.";
		}
		// Same selection for the settings heading; DRITTE_BUCHUNGSERINNERUNG yields "Einstellungen
		// für die 3. Buchungserinnerung" before that sentence is passed to translate.
		return translate(String.format("Einstellungen für die %1s Buchungserinnerung", x), uebersetzen);
	}

	public static String PRIORITAET_FUER_DIESE_MELDUNGEN(boolean uebersetzen) {
		return translate("Priorität für diese Meldungen", uebersetzen);
	}

	public static String BITTE_LEGEN_SIE_FEST_NACH_WIE_VIELEN_TAGEN_DIE_UMBUCHUNGSERINNERUNG_WIEDERHOLT_GESENDET_WERDEN_SOLL(
			boolean uebersetzen) {
		return translate(
				"Bitte legen Sie fest, nach wie vielen Tagen die Umbuchungserinnerung wiederholt gesendet werden soll",
				uebersetzen);
	}

	/**
	 * Asks for the days until the first reminder; the two methods after it ask for the days from
	 * the first to the second and from the second to the third, so the later two count from the
	 * previous reminder.
	 */
	public static String BITTE_LEGEN_SIE_FEST_NACH_WIE_VIELEN_TAGEN_DIE_E_BUCHUNGSERINNERUNG_GESENDET_WERDEN_SOLL(
			boolean uebersetzen) {
		return translate(
				"Bitte legen Sie fest, nach wie vielen Tagen die 1. Buchungserinnerung gesendet werden soll",
				uebersetzen);
	}

	public static String BITTE_LEGEN_SIE_FEST_NACH_WIE_VIELEN_TAGEN_DIE_Z_BUCHUNGSERINNERUNG_GESENDET_WERDEN_SOLL(
			boolean uebersetzen) {
		return translate(
				"Bitte legen Sie fest, wie viel Tage nach der 1. Buchungserinnerung die 2. Buchungserinnerung gesendet werden soll",
				uebersetzen);
	}

	public static String BITTE_LEGEN_SIE_FEST_NACH_WIE_VIELEN_TAGEN_DIE_D_BUCHUNGSERINNERUNG_GESENDET_WERDEN_SOLL(
			boolean uebersetzen) {
		return translate(
				"Bitte legen Sie fest, wie viel Tage nach der 2. Buchungserinnerung die 3. Buchungserinnerung gesendet werden soll",
				uebersetzen);
	}

	/**
	 * Two HTML paragraphs split the sentence about repeating the third reminder until the bookings
	 * are done over two lines.
	 */
	public static String DIE_DRITTE_MELDUNG_SOLL_WIEDERHOLT_GESENDET_WERDEN_BIS_DIE_BUCHUNGEN_VOLLZOGEN_WURDEN(
			boolean uebersetzen) {
		return translate(
				"<html><p>Die 3. Buchungserinnerung soll solange wiederholt gesendet werden,</p><p>bis die Buchungen vollzogen wurden</p></html>",
				uebersetzen);
	}

	/**
	 * Asks for the repeat interval in days of the third reminder, as a plain string without HTML.
	 */
	public static String BITTE_LEGEN_SIE_FEST_NACH_WIE_VIELEN_TAGEN_DIE_3_ERINNERUNG_WIEDERHOLT_GESENDET_WERDEN_SOLL(
			boolean uebersetzen) {
		return translate(
				"Bitte legen Sie fest, nach wie vielen Tagen die 3. Erinnerung wiederholt gesendet werden soll",
				uebersetzen);
	}

	public static String EINSTELLUNGEN_FUER_DIE_BUCHUNGSERINNERUNG(boolean uebersetzen) {
		return translate("Einstellungen für die Buchungserinnerung", uebersetzen);
	}

	public static String EINSTELLUNGEN_FUER_DIE_UMBUCHUNGSERINNERUNG(boolean uebersetzen) {
		return translate("Einstellungen für die Umbuchungserinnerung", uebersetzen);
	}

	public static String FUEGT_DIE_HIER_AUSGEWAEHLTEN_EMPFAENGER_IN_DIE_EMPFAENGERTABELLE_EIN(boolean uebersetzen) {
		return translate("Fügt die hier ausgewählten Empfänger in die Empfängertabelle ein", uebersetzen);
	}

	/**
	 * The parenthesis in the text states that closing adds no recipients to the table, the
	 * counterpart of the text above about inserting the selected ones.
	 */
	public static String SCHLIESST_DEN_DIALOG(boolean uebersetzen) {
		return translate("Schließt den Dialog (Fügt keine Empfänger in die Empfängertabelle ein!)", uebersetzen);
	}

	public static String STRATEGIE_AKTUALISIEREN(boolean uebersetzen) {
		return translate("Strategie aktualisieren", uebersetzen);
	}

	public static String FUEGT_DER_STRATEGIE_ALLE_FEHLENDE_MELDETYPEN_HINZU(boolean uebersetzen) {
		return translate("Fügt der Strategie alle fehlenden Meldetypen hinzu", uebersetzen);
	}

	public static String BAUMELEMENT_ENTFERNEN(boolean uebersetzen) {
		return translate("Baumelemente entfernen", uebersetzen);
	}

	public static String ENTFERNT_EIN_BELIEBIGES_ELEMENT_AUS_DEM_BAUM(boolean uebersetzen) {
		return translate("Entfernt ein beliebiges Element aus dem Baum", uebersetzen);
	}

	public static String EINSTELLUNGEN_FUER_DIE_BASISMELDUNGEN_PROJEKT(boolean uebersetzen) {
		return translate("Einstellungen für die Basismeldungen im Projekt", uebersetzen);
	}

	/**
	 * Returns the heading for created (ANGELEGT) or deleted (GELOESCHT) base data; any other type,
	 * null included, returns an empty string that never passes through translate.
	 */
	public static String EINSTELLUNGEN_FUER_BASISDATEN(boolean uebersetzen, Meldungsdatentyp meldungsdatenTyp) {
		if (Meldungsdatentyp.ANGELEGT.equals(meldungsdatenTyp)) {
			return translate("Einstellungen für die Basisdaten Projekt angelegt", uebersetzen);
		}
		else if (Meldungsdatentyp.GELOESCHT.equals(meldungsdatenTyp)) {
			return translate("Einstellungen für die Basisdaten Projekt gelöscht", uebersetzen);
		}
		return "";
	}

	/**
	 * Overload without a type returns the general heading; the overload below picks a heading for
	 * one specific type.
	 */
	public static String EINSTELLUNGEN_FUER_PROJEKTAENDERUNGEN(boolean uebersetzen) {
		return translate("Einstellungen für Projektänderungen", uebersetzen);
	}

	/**
	 * Recognises LAUFZEITAENDERUNG, STATUSAENDERUNG and ORDNUNGSKNOTENWECHSEL in that order,
	 * returning on the first match; every other type falls through to the untranslated empty
	 * string.
	 */
	public static String EINSTELLUNGEN_FUER_PROJEKTAENDERUNGEN(boolean uebersetzen,
			Meldungsdatentyp meldungsdatenTyp) {
		if (Meldungsdatentyp.LAUFZEITAENDERUNG.equals(meldungsdatenTyp)) {
			return translate("Einstellungen für die Laufzeitänderungen", uebersetzen);
		}
		else if (Meldungsdatentyp.STATUSAENDERUNG.equals(meldungsdatenTyp)) {
			return translate("Einstellungen für die Statusänderungen", uebersetzen);
		}
		else if (Meldungsdatentyp.ORDNUNGSKNOTENWECHSEL.equals(meldungsdatenTyp)) {
			return translate("Einstellungen für die Ordnungsknotenwechsel", uebersetzen);
		}
		return "";
	}

	public static String EINSTELLUNGEN_FUER_PROJEKTROLLEN(boolean uebersetzen) {
		return translate("Einstellungen für Projektrollen", uebersetzen);
	}

	/**
	 * Four types are recognised. ANGELEGT and GELOESCHT are the same constants
	 * EINSTELLUNGEN_FUER_BASISDATEN checks, but here they yield role-specific texts; unmatched
	 * types, null included, return an empty string.
	 */
	public static String EINSTELLUNGEN_FUER_PROJEKTROLLEN(boolean uebersetzen,
			Meldungsdatentyp meldungsdatenTyp) {
		if (Meldungsdatentyp.ANGELEGT.equals(meldungsdatenTyp)) {
			return translate("Einstellungen für angelegte Projektrollen", uebersetzen);
		}
		else if (Meldungsdatentyp.GELOESCHT.equals(meldungsdatenTyp)) {
			return translate("Einstellungen für gelöschte Projektrollen", uebersetzen);
		}
		else if (Meldungsdatentyp.PROJEKTROLLE_PERSON_GEAENDERT.equals(meldungsdatenTyp)) {
			return translate("Einstellungen für den Wechsel einer Person in einer Projektrolle", uebersetzen);
		}
		else if(Meldungsdatentyp.PROJEKTROLLE_FIRMENROLLE_GEAENDERT.equals(meldungsdatenTyp)) {
			return translate("Einstellungen für den Wechsel einer Firmenrolle in einer Projektrolle", uebersetzen);
		}
		return "";
	}

	public static String EINSTELLUNGEN_FUER_AUFTRAEGE(boolean uebersetzen) {
		return translate("Einstellungen für Aufträge", uebersetzen);
	}

	public static String EINSTELLUNGEN_FUER_ANGELEGTE_AUFTRAEGE(boolean uebersetzen) {
		return translate("Einstellungen für angelegte Aufträge", uebersetzen);
	}

	/**
	 * Formats before translating, so nameDesMeldeTyps becomes part of the text given to translate:
	 * the names "Urlaub" and "Reise" produce two different strings, "Einstellungen für Urlaub" and
	 * "Einstellungen für Reise". A null name becomes the word "null" inside the text, as
	 * String.format writes it. EINSTELLUNGEN_FUER_XXX uses the opposite order.
	 */
	public static String EINSTELLUNG_FUER(boolean uebersetzen, String nameDesMeldeTyps) {
		return translate(String.format("Einstellungen für %1s", nameDesMeldeTyps), uebersetzen);
	}

	/**
	 * Same format-then-translate order as EINSTELLUNG_FUER, with the name placed after
	 * "angelegte".
	 */
	public static String EINSTELLUNGEN_FUER_ANGELEGTE(boolean uebersetzen, String nameDerMeldungsdaten) {
		return translate(String.format("Einstellungen für angelegte %1s", nameDerMeldungsdaten), uebersetzen);
	}

	/**
	 * Same order again; for the class name "A" the text handed to translate is "Strategien der
	 * Meldeklasse A".
	 */
	public static String STRATEGIEN_DER_MELDEKLASSE(boolean uebersetzen, String nameDerMeldeklasse) {
		return translate(String.format("Strategien der Meldeklasse %1s", nameDerMeldeklasse), uebersetzen);
	}

	public static String KOMMENDE_MELDUNG(boolean uebersetzen) {
		return translate("Kommende Meldung", uebersetzen);
	}

	public static String GEHENDE_MELDUNG(boolean uebersetzen) {
		return translate("Gehende Meldung", uebersetzen);
	}
	public static String MELDUNG_AKTIV(boolean uebersetzen) {
		return translate("Meldung aktiv", uebersetzen);
	}

	public static String MELDUNG_NICHT_AKTIV(boolean uebersetzen) {
		return translate("Meldung nicht aktiv", uebersetzen);
	}

	public static String MELDUNGEN_LOESCHEN(boolean uebersetzen) {
		return translate("Meldungen löschen", uebersetzen);
	}

	public static String MELDUNGEN_LOESCHEN_ERLAUBT(boolean uebersetzen) {
		return translate("Meldungen löschen erlaubt", uebersetzen);
	}

	public static String MELDUNGEN_LOESCHEN_NICHT_ERLAUBT(boolean uebersetzen) {
		return translate("Meldungen löschen nicht erlaubt", uebersetzen);
	}

	public static String INFORMATIONSMELDUNG(boolean uebersetzen) {
		return translate("Informationsmeldung", uebersetzen);
	}

	public static String KEINE_INFORMATIONSMELDUNG(boolean uebersetzen) {
		return translate("Keine Informationsmeldung", uebersetzen);
	}

	public static String KOPIERT_DIE_MARKIERTEN_TABELLENEINTRAEGE(boolean uebersetzen) {
		return translate("Kopiert die markierten Tabelleneinträge", uebersetzen);
	}

	public static String FUEGTDIE_KOPIERTEN_TABELLENEINTRAEGE_EIN(boolean uebersetzen) {
		return translate("Fügt die kopierten Tabelleneinträge ein", uebersetzen);
	}

	/**
	 * Builds an HTML message that lists the recipients which cannot be inserted and asks whether
	 * the remaining ones should be; the list is assembled first as an unordered HTML list with one
	 * item per Meldungsempfaenger.
	 */
	public static String FOLGENDE_EMPFAENGER_KOENNEN_NICHT_EINGEFUEGT_WERDEN(boolean uebersetzen, List<Meldungsempfaenger> meldungsempfaengerList){
		// Opens the list markup; an empty input list still yields "<ul></ul>", and a null list
		// makes the loop throw NullPointerException.
		String filler = "<ul>";
		for(Meldungsempfaenger meldungsempfaenger : meldungsempfaengerList){
			filler += "<li><p style=\"margin-top:0\" align=\"left\">";
			PersistentEMPSObject empfaenger = meldungsempfaenger.getEmpfaenger();
			// Both the recipient and its alternative are read once per entry and then tested for
			// null below.
			PersistentEMPSObject alternativEmpfaenger = meldungsempfaenger.getAlternativEmpfaenger();
			// With both present the item reads "recipient, alternative"; with only the recipient
			// it holds just that name; with no recipient the item stays empty even when an
			// alternative exists. For entries (A, B) and (C, none) the list becomes "<ul><li><p
			// ...>A, B</p></li><li><p ...>C</p></li></ul>".
			if(empfaenger != null && alternativEmpfaenger != null){
				filler += empfaenger.getName() + ", " + alternativEmpfaenger.getName();
			} else if(empfaenger != null) {
				filler += empfaenger.getName();
			}
			// Each item is closed whether or not a name was written, so the number of list items
			// always equals the size of the input list.
			filler += "</p></li>";
		}
		filler += "</ul>";
		// The template is translated first and the list is put in afterwards, so a single key
		// covers every call; the translation has to keep the %1s placeholder.
		return String.format(translate(
				"<html><head></head><body>"
						+ "<p style=\"margin-top:0\" align=\"left\">Folgende Empfänger können nicht eingefügt werden:</p>"
						+ "<p style=\"margin-top:0\" align=\"left\">%1s</p>"
						+ "<p style=\"margin-top:0\" align=\"left\"></p>"
						+ "<p style=\"margin-top:0\" align=\"left\">Sollen die restlichen Empfänger eingefügt werden?</p>"
						+ "</body></html>", uebersetzen), filler);
	}

	public static String DIE_MELDEPRIORITAETEN_WERDEN_UEBER_DIE_MELDESTRATEGIE_BESTIMMT(boolean uebersetzen) {
		return translate("Die Meldeprioritäten werden über die Meldestrategie bestimmt.", uebersetzen);
	}

	public static String DIESE_MELDUNG_IST_NICHT_AKTIV(boolean uebersetzen) {
		return translate("Diese Meldung ist nicht aktiv.", uebersetzen);
	}

	/**
	 * The next method adds to this sentence that the message still goes to the affected person;
	 * the two are separate strings for translate.
	 */
	public static String DIESE_MELDUNG_HAT_KEINE_EMPFAENGER(boolean uebersetzen) {
		return translate("Diese Meldung hat keine Empfänger.", uebersetzen);
	}

	public static String DIESE_MELDUNG_HAT_KEINE_EMPFAENGER_ABER_SIE_WIRD_AN_DIE_BETROFFENE_PERSON_GESENDET(boolean uebersetzen) {
		return translate("Diese Meldung hat keine Empfänger aber sie wird an die betroffene Person gesendet.", uebersetzen);
	}

	public static String STRATEGIEN_EXPORTIEREN(boolean uebersetzen) {
		return translate("Strategien exportieren", uebersetzen);
	}

	public static String STRATEGIEN_NACH_EXCEL_EXPORTIEREN(boolean uebersetzen) {
		return translate("Strategien nach Excel exportieren", uebersetzen);
	}

	public static String BETREFF_SPEICHERN(boolean uebersetzen) {
		return translate("Betreff speichern?", uebersetzen);
	}

	/**
	 * Body of the prompt for unsaved subject texts, listing the three choices Ja, Nein and
	 * Abbrechen as an HTML list, with a note under the third that the texts can then be saved by
	 * hand.
	 */
	public static String BETREFF_TEXT_SPEICHERN_DIALOG_TEXT(boolean uebersetzen) {
		// This text uses HTML entities (&#228;, &quot;) instead of the literal characters, and the
		// exact entity spelling is part of the key. Replacing an entity with the plain character
		// changes the key, even though the text looks the same on screen.
		return translate(
				"<html><head></head><body>"
						+ "<p style=\"margin-top: 0\" align=\"left\">Ein oder mehrere Betrefftexte dieser Meldung wurden nicht gespeichert.</p>"
						+ "<ul><li><p style=\"margin-top: 0\" align=\"left\">W&#228;hlen Sie &quot;Ja&quot;, um den Text/die Texte zu speichern</p></li>"
						+ "<li><p style=\"margin-top: 0\" align=\"left\">W&#228;hlen Sie &quot;Nein&quot;, um den Text/die Texte zu verwerfen</p></li>"
						+ "<li><p style=\"margin-top: 0\" align=\"left\">W&#228;hlen Sie &quot;Abbrechen&quot;, damit das Formular nicht gewechselt wird</p>"
						+ "<p style=\"margin-top: 0\" align=\"left\">(der Text/die Texte k&#246;nnen dann manuell gespeichert werden)</p>"
						+ "</li></ul></body></html>", uebersetzen);
	}

	public static String MELDETEXT_SPEICHERN(boolean uebersetzen) {
		return translate("Meldetext speichern?", uebersetzen);
	}

	/**
	 * Identical to BETREFF_TEXT_SPEICHERN_DIALOG_TEXT except for the first paragraph, which speaks
	 * of message texts; because the strings differ, each reaches translate as a distinct text.
	 */
	public static String MELDETEXT_SPEICHERN_DIALOG_TEXT(boolean uebersetzen) {
		return translate(
				"<html><head></head><body>"
						+ "<p style=\"margin-top: 0\" align=\"left\">Ein oder mehrere Meldetexte dieser Meldung wurden nicht gespeichert.</p>"
						+ "<ul><li><p style=\"margin-top: 0\" align=\"left\">W&#228;hlen Sie &quot;Ja&quot;, um den Text/die Texte zu speichern</p></li>"
						+ "<li><p style=\"margin-top: 0\" align=\"left\">W&#228;hlen Sie &quot;Nein&quot;, um den Text/die Texte zu verwerfen</p></li>"
						+ "<li><p style=\"margin-top: 0\" align=\"left\">W&#228;hlen Sie &quot;Abbrechen&quot;, damit das Formular nicht gewechselt wird</p>"
						+ "<p style=\"margin-top: 0\" align=\"left\">(der Text/die Texte k&#246;nnen dann manuell gespeichert werden)</p>"
						+ "</li></ul></body></html>", uebersetzen);
	}

	public static String BETREFF_UND_MELDETEXT_SPEICHERN(boolean uebersetzen) {
		return translate("Betreff und Meldetext speichern?", uebersetzen);
	}

	/**
	 * Variant for unsaved subjects and message texts together; its first two list items say "die
	 * Texte" where the single-kind prompts say "den Text/die Texte".
	 */
	public static String BETREFF_UND_MELDETEXT_SPEICHERN_DIALOG_TEXT(boolean uebersetzen) {
		return translate(
				"<html><head></head><body>"
						+ "<p style=\"margin-top: 0\" align=\"left\">Ein oder mehrere Betrefftexte und Meldetexte dieser Meldung wurden nicht gespeichert.</p>"
						+ "<ul><li><p style=\"margin-top: 0\" align=\"left\">W&#228;hlen Sie &quot;Ja&quot;, um die Texte zu speichern</p></li>"
						+ "<li><p style=\"margin-top: 0\" align=\"left\">W&#228;hlen Sie &quot;Nein&quot;, um die Texte zu verwerfen</p></li>"
						+ "<li><p style=\"margin-top: 0\" align=\"left\">W&#228;hlen Sie &quot;Abbrechen&quot;, damit das Formular nicht gewechselt wird</p>"
						+ "<p style=\"margin-top: 0\" align=\"left\">(der Text/die Texte k&#246;nnen dann manuell gespeichert werden)</p>"
						+ "</li></ul></body></html>", uebersetzen);
	}

	/**
	 * The whole help text on the change mode, ordered list included, is one string for translate.
	 * It contrasts two modes: a correction also changes existing messages that use the text, while
	 * a new text leaves existing messages unchanged and requires every language to be revised.
	 */
	public static String HINWEIS_AENDERUNGSMODUS(boolean uebersetzen) {
		return translate("<html><head></head><body>" +
				"<p style=\"margin-top: 0\" align=\"left\"><b>&#196;nderungsmodus:</b></p>" +
				"<p style=\"margin-top: 0\" align=\"left\"></p>" +
				"<p style=\"margin-top: 0\" align=\"left\">Der &#196;nderungsmodus wird ben&#246;tigt um festzulegen, ob bei einem Text nur</p>" +
				"<p style=\"margin-top: 0\" align=\"left\">oberfl&#228;chliche oder inhaltliche &#196;nderungen vorgenommen werden.</p>" +
				"<p style=\"margin-top: 0\" align=\"left\"></p>" +
				"<ol><li><p style=\"margin-top: 0\" align=\"left\"><b>Korrektur (oberfl&#228;chliche &#196;nderungen)</b></p>" +
				"<p style=\"margin-top: 0\" align=\"left\">Mit dem Radiobutton Korrektur wird eine oberfl&#228;chliche &#196;nderung</p>" +
				"<p style=\"margin-top: 0\" align=\"left\">vorgenommen. In diesem Modus d&#252;rfen keine inhaltlichen &#196;nderungen</p>" +
				"<p style=\"margin-top: 0\" align=\"left\">vorgenommen werden. </p>" +
				"<p style=\"margin-top: 0\" align=\"left\"><u>Bestehende Meldungen mit diesem Text werden <b>ebenfalls</b> ge&#228;ndert.</u></p>" +
				"<p style=\"margin-top: 0\" align=\"left\"></p></li>" +
				"<li><p style=\"margin-top: 0\" align=\"left\"><b>Neu (inhaltliche &#196;nderungen)</b></p>" +
				"<p style=\"margin-top: 0\" align=\"left\">Mit dem Radiobutton Neu wird eine inhaltliche &#196;nderung vorgenommen.</p>" +
				"<p style=\"margin-top: 0\" align=\"left\">Es wird ein komplett neuer Text angelegt. Alle Sprachen m&#252;ssen</p>" +
				"<p style=\"margin-top: 0\" align=\"left\">&#252;berarbeitet werden. </p><p style=\"margin-top: 0\" align=\"left\"><u>Bestehende Meldungen mit diesem Text werden <b>nicht</b> ge&#228;ndert und</u></p><p style=\"margin-top: 0\" align=\"left\"><u>k&#246;nnen auch zuk&#252;nftig nicht mehr ge&#228;ndert werden.</u></p></li></ol></body></html>", uebersetzen);
	}

	public static String NACHRICHT_WAEHREND_DIESER_SITZUNG_NICHT_MEHR_ANZEIGEN(boolean uebersetzen) {
		return translate("Nachricht während dieser Sitzung nicht mehr anzeigen", uebersetzen);
	}

	public static String GEAENDERTER_TEXT(boolean uebersetzen) {
		return translate("Geänderter Text", uebersetzen);
	}

	public static String ZUSAETZLICHEN_SPEICHERDIALOG_ANZEIGEN(boolean uebersetzen) {
		return translate("Zusätzlichen Speicherdialog anzeigen", uebersetzen);
	}

	public static String RICHTIGER_AENDERUNGSMODUS(boolean uebersetzen) {
		return translate("Richtiger Änderungsmodus?", uebersetzen);
	}

	/**
	 * Centered warning set in a font colour and pointing to the change-mode tooltip; the colour
	 * and font tags sit inside the string handed to translate, so a translation has to keep them.
	 */
	public static String AENDERUNGMODUS_HINWEISTEXT(boolean uebersetzen) {
		return translate(
				"<html><head></head><body><p align=\"center\" style=\"margin-top: 0\"><font color=\"#ff0033\">Sind Sie sicher, dass Sie den richtigen &#196;nderungsmodus </font></p><p align=\"center\" style=\"margin-top: 0\"><font color=\"#ff0033\">gew&#228;hlt haben (siehe Tooltip vom &#196;nderungsmodus)?</font></p></body></html>",
				uebersetzen);
	}

	public static String XML_EXPORT_STANDARDDATEN(boolean uebersetzen) {
		return translate("XML-Export Standarddaten", uebersetzen);
	}

	/**
	 * Translates the template first, then String.format fills %1$s with translatedModulName and
	 * %2$s with translatedModulToken. Because both placeholders are indexed, a translation may
	 * reorder them but must keep both; with "M" and "T" the sentence ends in "für den M (T).".
	 */
	public static String IMPORTIERT_ALLE_BETREFFS_UND_MELDETEXTE_AUS_EINER_XML_DATEI_IN_DIE_STANDARDDATEN_FUER_DEN_MSE(
			boolean uebersetzen, String translatedModulName, String translatedModulToken) {
		String string = translate(
				"<html><head></head><body>"
						+ "<p style=\"margin-top:0\" align=\"left\">Importiert alle Betreffs und Meldetexte aus einer XML-Datei in die Standarddaten f&#252;r den %1$s (%2$s).</p>"
						+ "</body></html>",
				uebersetzen);
		return String.format(string, translatedModulName, translatedModulToken);
	}

	public static String XML_EXPORT_STANDARDDATEN_TEXTE_VON_STANDARDSTRATEGIE(boolean uebersetzen) {
		return translate("XML-Export Standarddaten Texte von Standardstrategie", uebersetzen);
	}

	public static String XML_IMPORT_TEXTE_IN_STANDARDDATEN(boolean uebersetzen) {
		return translate("XML-Import Texte in Standarddaten", uebersetzen);
	}

	/**
	 * Translates the sentence first and then puts the name into the parenthesis, so the
	 * translation must keep %1$s; the name itself is not translated here.
	 */
	public static String DIE_MELDUNG_AUCH_AN_DIE_GESCHAEFTLICHE_E_MAIL_ADRESSE_SENDEN__UNABHAENGIG_VON_DEN_EINSTELLUNGEN_IM_PMM(boolean uebersetzen, String name) {
		return String.format(translate("Die Meldung auch an die geschäftliche E-Mail-Adresse senden (unabhängig von den Einstellungen im %1$s)", uebersetzen), name);
	}

	public static String EMAIL_EINSTELLUNG(boolean uebersetzen) {
		return translate("E-Mail Einstellungen", uebersetzen);
	}

	public static String EINSTELLUNGEN_FUER_DIE_ARBEITSZEITKONFLIKTE(boolean uebersetzen) {
		return translate("Einstellungen für Arbeitszeitkonflikte", uebersetzen);
	}

	public static String MELDUNG_FUER_DIE_BETROFFENE_PERSON(boolean uebersetzen) {
		return translate("Meldungen für die betroffene Person", uebersetzen);
	}

	public static String MELDUNGEN_AN_DIE_BETROFFENE_PERSON_SENDEN(boolean uebersetzen) {
		return translate("Meldungen an die betroffene Person senden", uebersetzen);
	}

	public static String KEINE_MELDUNGEN_AN_DIE_BETROFFENE_PERSON_SENDEN(boolean uebersetzen) {
		return translate("Keine Meldungen an die betroffene Person senden", uebersetzen);
	}

	public static String MELDUNG_FUER_ARBEITSZEITUEBERSCHREITUNG_AUCH_AN_DIE_BETROFFENE_PERSON_SENDEN(
			boolean uebersetzen) {
		return translate("Meldung für Arbeitszeitüberschreitung auch an die betroffene Person senden", uebersetzen);
	}

	public static String MELDUNG_FUER_ARBEITSZEITUNTERSCHREITUNG_AUCH_AN_DIE_BETROFFENE_PERSON_SENDEN(
			boolean uebersetzen) {
		return translate("Meldung für Arbeitszeitunterschreitung auch an die betroffene Person senden", uebersetzen);
	}

	public static String MELDUNG_FUER_KERNZEITVERLETZUNG_KOMMEN_AUCH_AN_DIE_BETROFFENE_PERSON_SENDEN(
			boolean uebersetzen) {
		return translate("Meldung für Kernzeitverletzung (Kommen) auch an die betroffene Person senden", uebersetzen);
	}

	public static String MELDUNG_FUER_KERNZEITVERLETZUNG_GEHEN_AUCH_AN_DIE_BETROFFENE_PERSON_SENDEN(
			boolean uebersetzen) {
		return translate("Meldung für Kernzeitverletzung (Gehen) auch an die betroffene Person senden", uebersetzen);
	}

	/**
	 * Translates the template "Einstellungen für %1s" and only then fills in the name, the reverse
	 * of EINSTELLUNG_FUER; the German wording is the same, but here translate receives it with the
	 * placeholder still in place.
	 */
	public static String EINSTELLUNGEN_FUER_XXX(boolean uebersetzen, String name) {
		return String.format(translate("Einstellungen für %1s", uebersetzen), name);
	}

	public static String WEITERER_EMAIL_EMPFAENGER_CC(boolean uebersetzen) {
		return translate("Weitere E-Mail-Empfänger (CC)", uebersetzen);
	}

	public static String DIE_WIEDERHOLUNG_DER_MELDUNG_AN_DEN_CC_SENDEN(boolean uebersetzen){
		return translate("Die Wiederholung der Meldung an den CC senden", uebersetzen);
	}

	public static String BITTE_GEBEN_SIE_HIER_EIN_NACH_WIE_VIELEN_TAGEN_EIN_ERKANNTER_FEHLER_GEMELDET_WERDEN_SOLL(boolean uebersetzen) {
		return translate("Bitte geben Sie hier ein, nach wie vielen Tagen ein erkannter Fehler gemeldet werden soll.", uebersetzen);
	}

	public static String PUFFERZEIT_FUER_ZEITDATENFEHLER(boolean uebersetzen) {
		return translate("Pufferzeit für Zeitdatenfehler", uebersetzen);
	}

	/**
	 * Translates both the label template and FehlerartErsetzer.FEHLERART_1 with the same flag,
	 * then inserts the second into the first, so label and error-type text reach translate
	 * independently.
	 */
	public static String ERSTE_FEHLERART(boolean uebersetzen) {
		return String.format(translate("Erste Fehlerart: %1s", uebersetzen), translate(FehlerartErsetzer.FEHLERART_1, uebersetzen));
	}

	/**
	 * Same two-step translation with FEHLERART_2; DRITTE_FEHLERART below repeats it with
	 * FEHLERART_3.
	 */
	public static String ZWEITE_FEHLERART(boolean uebersetzen) {
		return String.format(translate("Zweite Fehlerart: %1s", uebersetzen), translate(FehlerartErsetzer.FEHLERART_2, uebersetzen));
	}

	public static String DRITTE_FEHLERART(boolean uebersetzen) {
		return String.format(translate("Dritte Fehlerart: %1s", uebersetzen), translate(FehlerartErsetzer.FEHLERART_3, uebersetzen));
	}

	public static String SOFORT_SENDEN(boolean uebersetzen) {
		return translate("Sofort senden", uebersetzen);
	}

	/**
	 * The X is literal text, not a format placeholder; nothing is inserted into this string.
	 */
	public static String NACH_X_TAGEN_SENDEN(boolean uebersetzen) {
		return translate("Nach X Tagen senden", uebersetzen);
	}

	/**
	 * Returns a sentence about sending without delay, a different string from the short label of
	 * SOFORT_SENDEN.
	 */
	public static String MELDUNG_SOFORT_SENDEN(boolean uebersetzen) {
		return translate("Meldung ohne Verzögerung senden", uebersetzen);
	}

	/**
	 * The sentence ties delayed sending to the core-time violation on arrival still being present
	 * when the delay ends.
	 */
	public static String MELDUNG_ZEITVERZOEGERT_SENDEN(boolean uebersetzen) {
		return translate("Meldung zeitverzögert senden, wenn die Kernzeitverletzung (Kommen) dann noch anliegt", uebersetzen);
	}

	/**
	 * The returned heading concerns the message delay for the core-time violation on arrival.
	 */
	public static String VERSANDSTRATEGIE(boolean uebersetzen) {
		return translate("Meldungsverzögerung Kernzeitverletzung (Kommen)", uebersetzen);
	}

	/**
	 * The returned label names the delay in minutes.
	 */
	public static String ANAHL_DER_MINUTEN_NACH_DEM_DIE_MELDUNG_GESENDET_WERDEN_SOLL(boolean uebersetzen) {
		return translate("Verzögerungszeit in Minuten", uebersetzen);
	}

	/**
	 * Heading for the settings of the due-date overrun message; the German string is passed to
	 * translate exactly as written, spelling included.
	 */
	public static String EINSTELLUNGEN_FUER_DAS_FAELLIGKEITSDATUM(boolean uebersetzen) {
		return translate("Einstellugen für die Meldung der Fälligkeitsdatumüberschreitung", uebersetzen);
	}
}
