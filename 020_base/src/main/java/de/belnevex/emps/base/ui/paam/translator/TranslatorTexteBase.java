/*
 * Supplies the user-interface texts as static methods that each pass a fixed German literal
 * through one shared Translator, or return the literal unchanged when the boolean flag is false.
 * The Translator sits in a static field that, in the code shown, only the protected constructor
 * sets, so getInstance or a subclass constructor has to run before any method is called with the
 * flag true; with the flag false that field is never read. Most methods return a single text.
 * Methods with an object or name parameter use the translated text as a String.format pattern and
 * fill in the argument afterwards, and one method joins several translated sentences into a
 * multi-line message.
 */
package de.belnevex.emps.base.ui.paam.translator;

import de.belnevex.base.multilingual.Translator;

/**
 * Has no instance fields and no instance methods, because every text method is static and reads
 * only the static translator. The object from getInstance exists so that the constructor runs, and
 * the protected constructor allows subclasses that add further texts on the same translator.
 */
public class TranslatorTexteBase {

    /**
     * Writes the argument into the static field, not into the new object. Each construction,
     * including every subclass construction, therefore replaces the translator that all static
     * methods use. A null argument is stored as it is and fails only later, with a
     * NullPointerException at the first translate call whose flag is true.
     */
    protected TranslatorTexteBase(final Translator translator) {
        TranslatorTexteBase.translator = translator;
    }
    /**
     * Stays null until the first getInstance call; it is protected so that a subclass can assign
     * it as well.
     */
    protected static TranslatorTexteBase instance;

    /**
     * Creates the object only when instance is still null, so later calls return that same object
     * and ignore their translator argument. For example, getInstance(a) followed by getInstance(b)
     * leaves every text going through a. If a subclass has already assigned instance, that
     * subclass object is returned and no new constructor runs.
     */
    public static TranslatorTexteBase getInstance(Translator translator) {
        if (instance == null) {
            instance = new TranslatorTexteBase(translator);
        }
        return instance;
    }
    /**
     * Shared by every text method through translate; it is null until some constructor has run.
     */
    private static Translator translator;

    /**
     * The one place in the class that chooses between the translated text and the literal. With
     * uebersetzen false the German literal comes back unchanged and translator is never touched,
     * so this branch works even before getInstance. With true, the call throws a
     * NullPointerException if no translator has been set yet.
     */
    public static String translate(final String text, final boolean uebersetzen) {
        return uebersetzen ? translator.translate(text) : text;
    }

    /**
     * Returns null before any constructor has run, so callers that use the result directly depend
     * on the same initialisation order as translate.
     */
    public static Translator getTranslator() {
        return translator;
    }

    public static String BEENDEN(final boolean uebersetzen) {
        return translate("Beenden", uebersetzen);
    }

    /**
     * Uses the explicit argument index %1$s, so a translated pattern may place the module name
     * anywhere in the sentence. The name is inserted exactly as given and is not translated here.
     * For example, with the flag false and "Berichte" the result is "Beendet das Modul Berichte".
     */
    public static String BEENDET_DAS_MODUL_XXX(final boolean uebersetzen, final String translateModulName) {
        return String.format(translate("Beendet das Modul %1$s", uebersetzen), translateModulName);
    }

    /**
     * The lower-case "ja" reaches the translator as a different text from "Ja" in JA, so each can
     * be translated on its own; NEIN_KLEINGESCHRIEBEN and NEIN follow the same split.
     */
    public static String JA_KLEINGESCHRIEBEN(final boolean uebersetzen) {
        return translate("ja", uebersetzen);
    }

    public static String JA(final boolean uebersetzen) {
        return translate("Ja", uebersetzen);
    }

    public static String NEIN_KLEINGESCHRIEBEN(final boolean uebersetzen) {
        return translate("nein", uebersetzen);
    }

    public static String NEIN(final boolean uebersetzen) {
        return translate("Nein", uebersetzen);
    }

    public static String DATEI(final boolean uebersetzen) {
        return translate("Datei", uebersetzen);
    }

    public static String DATEINAME(final boolean uebersetzen) {
        return translate("Dateiname", uebersetzen);
    }

    public static String DATEIENDUNGEN(final boolean uebersetzen) {
        return translate("Dateiendungen", uebersetzen);
    }

    public static String DATEIENDUNG(final boolean uebersetzen) {
        return translate("Dateiendung", uebersetzen);
    }

    public static String BERICHTSWESENWERKZEUG(final boolean uebersetzen) {
        return translate("Berichtswesenwerkzeug", uebersetzen);
    }

    public static String BEARBEITEN(final boolean uebersetzen) {
        return translate("Bearbeiten", uebersetzen);
    }

    public static String LOESCHEN(final boolean uebersetzen) {
        return translate("Löschen", uebersetzen);
    }

    public static String DUPLIZIEREN(final boolean uebersetzen) {
        return translate("Duplizieren", uebersetzen);
    }

    public static String TYP(final boolean uebersetzen) {
        return translate("Typ", uebersetzen);
    }

    public static String POSITION(final boolean uebersetzen) {
        return translate("Position", uebersetzen);
    }

    public static String FRAGE(final boolean uebersetzen) {
        return translate("Frage", uebersetzen);
    }

    public static String WARNUNG(final boolean uebersetzen) {
        return translate("Warnung", uebersetzen);
    }

    public static String INFORMATION(final boolean uebersetzen) {
        return translate("Information", uebersetzen);
    }

    public static String OK(final boolean uebersetzen) {
        return translate("OK", uebersetzen);
    }

    public static String FERTIG(final boolean uebersetzen) {
        return translate("Fertig", uebersetzen);
    }

    public static String SCHLIESSEN(final boolean uebersetzen) {
        return translate("Schließen", uebersetzen);
    }

    public static String ABBRECHEN(final boolean uebersetzen) {
        return translate("Abbrechen", uebersetzen);
    }

    public static String UEBERNEHMEN(final boolean uebersetzen) {
        return translate("Übernehmen", uebersetzen);
    }

    public static String HINZUFUEGEN(final boolean ubersetzen) {
        return translate("Hinzufügen", ubersetzen);
    }


    public static String KUERZEL(boolean uebersetzen) {
        return translate("Kürzel", uebersetzen);
    }

    public static String KURZZEICHEN(boolean uebersetzen) {
        // Delegates to KUERZEL, so both methods yield the text "Kürzel", and changing that literal
        // changes both.
        return KUERZEL(uebersetzen);
    }

    public static String NAME(boolean uebersetzen) {
        return translate("Name", uebersetzen);
    }

    public static String DATENFELD(boolean uebersetzen) {
        return translate("Datenfeld", uebersetzen);
    }

    public static String KEIN_NAME_GESETZT(boolean uebersetzen) {
        return translate("Kein Name gesetzt", uebersetzen);
    }

    public static String ICON(boolean uebersetzen) {
        return translate("Icon", uebersetzen);
    }

    public static String BESCHREIBUNG(boolean uebersetzen) {
        return translate("Beschreibung", uebersetzen);
    }

    public static String STANDORT(boolean uebersetzen) {
        return translate("Standort", uebersetzen);
    }

    public static String STARTET_AM(boolean uebersetzen) {
        return translate("Startet am", uebersetzen);
    }

    public static String ENDET_AM(boolean uebersetzen) {
        return translate("Endet am", uebersetzen);
    }

    public static String ENDE_OFFEN(boolean uebersetzen) {
        return translate("Ende offen", uebersetzen);
    }

    public static String FREIGABEDATUM(boolean uebersetzen) {
        return translate("Freigabedatum", uebersetzen);
    }

    /**
     * GUELTIG, GUELTIG_AB, GUELTIG_BIS and GUELTIGKEIT are each handed to the translator as a
     * complete text of their own; none of them is built from another.
     */
    public static String GUELTIG(boolean uebersetzen) {
        return translate("Gültig", uebersetzen);
    }

    public static String GUELTIG_AB(boolean uebersetzen) {
        return translate("Gültig ab", uebersetzen);
    }

    public static String GUELTIG_BIS(boolean uebersetzen) {
        return translate("Gültig bis", uebersetzen);
    }

    public static String KEIN_GUELTIGKEITSENDE(boolean uebersetzen) {
        return translate("Kein Gültigkeitsende", uebersetzen);
    }

    public static String GUELTIGKEIT(boolean uebersetzen) {
        return translate("Gültigkeit", uebersetzen);
    }

    public static String SPAETESTER_ENDTERMIN(boolean uebersetzen) {
        return translate("Spätester Endtermin", uebersetzen);
    }

    public static String MODUL(boolean uebersetzen) {
        return translate("Modul", uebersetzen);
    }

    public static String MODULE(boolean uebersetzen) {
        return translate("Module", uebersetzen);
    }

    /**
     * The 1 in %1s is a minimum width, not an argument index, so the specifier takes the next
     * argument in order. A width of one changes only an empty argument, which becomes a single
     * space, and a null argument prints as "null". With the flag false and "Bericht" the result is
     * "Bericht öffnen".
     */
    public static String XXX_OEFFNEN(boolean uebersetzen, final String object) {
        return String.format(translate("%1s öffnen", uebersetzen), object);
    }

    /**
     * Every XXX_ method needs the translated pattern to keep one specifier. If the pattern has
     * none, String.format ignores the surplus argument. If it has an extra or unknown % sequence,
     * String.format throws an IllegalFormatException, for example MissingFormatArgumentException
     * when a second specifier finds no argument.
     */
    public static String XXX_KOPIEREN(boolean uebersetzen, final String object) {
        return String.format(translate("%1s kopieren", uebersetzen), object);
    }

    public static String XXX_AUSSCHNEIDEN(boolean uebersetzen, final String object) {
        return String.format(translate("%1s ausschneiden", uebersetzen), object);
    }

    public static String XXX_EINFUEGEN(boolean uebersetzen, final String object) {
        return String.format(translate("%1s einfügen", uebersetzen), object);
    }

    public static String XXX_DUPLIZIEREN(boolean uebersetzen, final String object) {
        return String.format(translate("%1s duplizieren", uebersetzen), object);
    }

    public static String XXX_HINZUFUEGEN(boolean uebersetzen, final String object) {
        return String.format(translate("%1s hinzufügen", uebersetzen), object);
    }

    public static String XXX_AUSWAEHLEN(boolean uebersetzen, final String object) {
        return String.format(translate("%1s auswählen", uebersetzen), object);
    }

    public static String XXX_WAEHLEN(boolean uebersetzen, final String object) {
        return String.format(translate("%1s wählen", uebersetzen), object);
    }

    public static String XXX_IM_BAUM_ANWAEHLEN(boolean uebersetzen, final String object) {
        return String.format(translate("%1s im Baum anwählen", uebersetzen), object);
    }

    public static String XXX_ANLEGEN(boolean uebersetzen, final String object) {
        return String.format(translate("%1s anlegen", uebersetzen), object);
    }

    public static String XXX_AKTIVIEREN(boolean uebersetzen, final String object) {
        return String.format(translate("%1s aktivieren", uebersetzen), object);
    }

    /**
     * The object name is inserted unchanged, so a caller that wants it translated must pass an
     * already translated name, for example the result of another method here.
     */
    public static String XXX_LOESCHEN(boolean uebersetzen, final String object) {
        return String.format(translate("%1s löschen", uebersetzen), object);
    }

    public static String XXX_ENTFERNEN(boolean uebersetzen, final String object) {
        return String.format(translate("%1s entfernen", uebersetzen), object);
    }

    public static String XXX_ANZEIGEN(boolean uebersetzen, final String object) {
        return String.format(translate("%1s anzeigen", uebersetzen), object);
    }

    public static String XXX_BEARBEITEN(boolean uebersetzen, final String object) {
        return String.format(translate("%1s bearbeiten", uebersetzen), object);
    }

    public static String XXX_EINSTELLEN(boolean uebersetzen, final String object) {
        return String.format(translate("%1s einstellen", uebersetzen), object);
    }

    public static String XXX_AENDERN(boolean uebersetzen, final String object) {
        return String.format(translate("%1s ändern", uebersetzen), object);
    }

    public static String XXX_GENERIEREN(boolean uebersetzen, final String object) {
        return String.format(translate("%1s generieren", uebersetzen), object);
    }

    public static String XXX_EXPORTIEREN(boolean uebersetzen, final String object) {
        return String.format(translate("%1s exportieren", uebersetzen), object);
    }

    public static String XXX_ZURUECKSETZEN(boolean uebersetzen, final String object) {
        return String.format(translate("%1s zurücksetzen", uebersetzen), object);
    }

    public static String XXX_LADEN(boolean uebersetzen, final String object) {
        return String.format(translate("%1s laden", uebersetzen), object);
    }

    public static String XXX_HOCHLADEN(boolean uebersetzen, final String object) {
        return String.format(translate("%1s hochladen", uebersetzen), object);
    }

    public static String XXX_HERUNTERLADEN(boolean uebersetzen, final String object) {
        return String.format(translate("%1s herunterladen", uebersetzen), object);
    }

    /**
     * Unlike the verb patterns, the specifier follows the word. With the flag false and "Modul A"
     * the result is "von Modul A"; ZU_XXX works the same way with "zu".
     */
    public static String VON_XXX(final boolean uebersetzen, final String name) {
        return String.format(translate("von %1s", uebersetzen), name);
    }

    public static String ZU_XXX(final boolean uebersetzen, final String name) {
        return String.format(translate("zu %1s", uebersetzen), name);
    }

    public static String XXX_AUSFUEHREN(boolean uebersetzen, final String object) {
        return String.format(translate("%1s ausführen", uebersetzen), object);
    }

    public static String DRAG_DROP(final boolean uebersetzen) {
        return translate("Drag & Drop", uebersetzen);
    }

    public static String BASIS(final boolean uebersetzen) {
        return translate("Basis", uebersetzen);
    }

    public static String ALLGEMEINE_EINSTELLUNGEN(final boolean uebersetzen) {
        return translate("Allgemeine Einstellungen", uebersetzen);
    }

    public static String DATEI_EINSTELLUNGEN(final boolean uebersetzen) {
        return translate("Datei-Einstellungen", uebersetzen);
    }

    public static String TELEFON(final boolean uebersetzen) {
        return translate("Telefon", uebersetzen);
    }

    public static String EINSTELLUNG(final boolean uebersetzen) {
        return translate("Einstellung", uebersetzen);
    }

    public static String EINSTELLUNGEN(final boolean uebersetzen) {
        return translate("Einstellungen", uebersetzen);
    }

    public static String PRIORITAET(final boolean uebersetzen) {
        return translate("Priorität", uebersetzen);
    }

    public static String EMPFAENGER(final boolean uebersetzen) {
        return translate("Empfänger", uebersetzen);
    }

    public static String NACHRICHT(final boolean uebersetzen) {
        return translate("Nachricht", uebersetzen);
    }

    public static String PFAD(final boolean uebersetzen) {
        return translate("Pfad", uebersetzen);
    }

    public static String TEILBAUM_KOMPLETT_OEFFNEN(final boolean uebersetzen) {
        return translate("Teilbaum komplett öffnen", uebersetzen);
    }

    public static String TEILBAUM_KOMPLETT_SCHLIESSEN(final boolean uebersetzen) {
        return translate("Teilbaum komplett schließen", uebersetzen);
    }

    public static String GRUNDEINSTELLUNGEN(final boolean uebersetzen) {
        return translate("Grundeinstellungen", uebersetzen);
    }

    public static String BETREFF(final boolean uebersetzen) {
        return translate("Betreff", uebersetzen);
    }

    /**
     * Returns only the label; the address lists further down are separate texts rather than
     * compositions of this one.
     */
    public static String E_MAIL(final boolean uebersetzen) {
        return translate("E-Mail", uebersetzen);
    }

    public static String ANSPRECHPARTNER(final boolean uebersetzen) {
        return translate("Ansprechpartner", uebersetzen);
    }

    public static String KUNDE(final boolean uebersetzen) {
        return translate("Kunde", uebersetzen);
    }

    public static String FIRMA(final boolean uebersetzen) {
        return translate("Firma", uebersetzen);
    }

    public static String TABELLENKONFIGURATION(final boolean uebersetzen) {
        return translate("Tabellenkonfiguration", uebersetzen);
    }

    public static String BASISDATEN(final boolean uebersetzen) {
        return translate("Basisdaten", uebersetzen);
    }

    public static String ELEMENT(final boolean uebersetzen) {
        return translate("Element", uebersetzen);
    }

    public static String ELEMENTE(final boolean uebersetzen) {
        return translate("Elemente", uebersetzen);
    }

    public static String NUMMER(final boolean uebersetzen) {
        return translate("Nummer", uebersetzen);
    }

    /**
     * The text passed on is longer than the method name suggests: the key is "Eindeutige Nummer
     * der Aufgabe".
     */
    public static String EINDEUTIGE_NUMMER(final boolean uebersetzen) {
        return translate("Eindeutige Nummer der Aufgabe", uebersetzen);
    }

    public static String UNGUELTIGE_NUMMER(final boolean uebersetzen) {
        return translate("Ungültige Nummer", uebersetzen);
    }

    public static String SUCHERGEBNIS(final boolean uebersetzen) {
        return translate("Suchergebnis", uebersetzen);
    }

    public static String STRUKTURELEMENT(boolean uebersetzen) {
        return translate("Strukturelement", uebersetzen);
    }

    public static String STRUKTURELEMENTE(boolean uebersetzen) {
        return translate("Strukturelemente", uebersetzen);
    }

    public static String KOMMENTARE(final boolean uebersetzen) {
        return translate("Kommentare", uebersetzen);
    }

    public static String KOMMENTAR(final boolean uebersetzen) {
        return translate("Kommentar", uebersetzen);
    }

    public static String ANHAENGE(final boolean uebersetzen) {
        return translate("Anhänge", uebersetzen);
    }

    public static String HISTORIE(final boolean uebersetzen) {
        return translate("Historie", uebersetzen);
    }

    /**
     * Lower-case "intern" here and "extern" below are texts distinct from any capitalised forms,
     * so each needs its own translation entry.
     */
    public static String INTERN_KLEIN(final boolean uebersetzen) {
        return translate("intern", uebersetzen);
    }

    public static String EXTERN_KLEIN(final boolean uebersetzen) {
        return translate("extern", uebersetzen);
    }

    public static String BEARBEITER(final boolean uebersetzen) {
        return translate("Bearbeiter", uebersetzen);
    }

    public static String DATUM(final boolean uebersetzen) {
        return translate("Datum", uebersetzen);
    }

    public static String STUNDEN(final boolean uebersetzen) {
        return translate("Stunden", uebersetzen);
    }

    public static String EMAIL_ADRESSEN(final boolean uebersetzen) {
        return translate("E-Mail-Adressen", uebersetzen);
    }

    /**
     * The recipient, CC and BCC variants are whole texts rather than a prefix joined to
     * EMAIL_ADRESSEN, so each reaches the translator as its own string.
     */
    public static String EMPFAENGER_EMAIL_ADRESSEN(final boolean uebersetzen) {
        return translate("Empfänger E-Mail-Adressen", uebersetzen);
    }

    public static String CC_EMAIL_ADRESSEN(final boolean uebersetzen) {
        return translate("CC E-Mail-Adressen", uebersetzen);
    }

    public static String BCC_EMAIL_ADRESSEN(final boolean uebersetzen) {
        return translate("BCC E-Mail-Adressen", uebersetzen);
    }

    public static String SYSTEMROLLEN(final boolean uebersetzen) {
        return translate("Systemrollen", uebersetzen);
    }

    public static String SYSTEMROLLE(final boolean uebersetzen) {
        return translate("Systemrolle", uebersetzen);
    }

    public static String ROLLE_PERSON(final boolean uebersetzen) {
        return translate("Rolle/Person", uebersetzen);
    }

    public static String MELDEKLASSE(final boolean uebersetzen) {
        return translate("Meldeklasse", uebersetzen);
    }

    public static String MELDETYP(final boolean uebersetzen) {
        return translate("Meldetyp", uebersetzen);
    }

    public static String PERSON(final boolean uebersetzen) {
        return translate("Person", uebersetzen);
    }

    public static String TEAM(final boolean uebersetzen) {
        return translate("Team", uebersetzen);
    }

    public static String MELDESTRATEGIE(final boolean uebersetzen) {
        return translate("Meldestrategie", uebersetzen);
    }

    public static String OBJEKTMELDUNGEN(final boolean uebersetzen) {
        return translate("Objektmeldungen", uebersetzen);
    }

    public static String DATEN_AKTUALISIEREN(final boolean uebersetzen) {
        return translate("Daten aktualisieren", uebersetzen);
    }

    public static String DATEN(final boolean uebersetzen) {
        return translate("Daten", uebersetzen);
    }

    public static String LIEFERANT(final boolean uebersetzen) {
        return translate("Lieferant", uebersetzen);
    }

    public static String LIEFERANTEN(final boolean uebersetzen) {
        return translate("Lieferanten", uebersetzen);
    }

    public static String LIEFERANTENNUMMER(final boolean uebersetzen) {
        return translate("Lieferantennummer", uebersetzen);
    }

    public static String GRUPPENKNOTEN(final boolean uebersetzen) {
        return translate("Gruppenknoten", uebersetzen);
    }

    public static String TEXT(boolean uebersetzen) {
        return translate("Text", uebersetzen);
    }

    public static String TEXTE(boolean uebersetzen) {
        return translate("Texte", uebersetzen);
    }

    public static String DOKUMENT(boolean uebersetzen) {
        return translate("Dokument", uebersetzen);
    }

    public static String DOKUMENTE(boolean uebersetzen) {
        return translate("Dokumente", uebersetzen);
    }

    public static String SPRACHE(boolean uebersetzen) {
        return translate("Sprache", uebersetzen);
    }

    public static String SPRACHEN(boolean uebersetzen) {
        return translate("Sprachen", uebersetzen);
    }

    public static String FIRMENROLLEN(final boolean uebersetzen) {
        return translate("Firmenrollen", uebersetzen);
    }

    public static String FIRMENROLLE(final boolean uebersetzen) {
        return translate("Firmenrolle", uebersetzen);
    }

    public static String BENUTZER(final boolean uebersetzen) {
        return translate("Benutzer", uebersetzen);
    }

    public static String BERICHT(final boolean uebersetzen) {
        return translate("Bericht", uebersetzen);
    }

    public static String BERICHTSVORLAGE(final boolean uebersetzen) {
        return translate("Berichtsvorlage", uebersetzen);
    }

    public static String BERICHTSVORLAGEN(final boolean uebersetzen) {
        return translate("Berichtsvorlagen", uebersetzen);
    }

    public static String BERICHTE(final boolean uebersetzen) {
        return translate("Berichte", uebersetzen);
    }

    public static String MEHRSPRACHIGKEIT(final boolean uebersetzen) {
        return translate("Mehrsprachigkeit", uebersetzen);
    }

    public static String AKTIVIERT(final boolean uebersetzen) {
        return translate("Aktiviert", uebersetzen);
    }

    public static String AKTIVIEREN(final boolean uebersetzen) {
        return translate("Aktivieren", uebersetzen);
    }

    /**
     * The seven weekday names from Montag to Sonntag are fixed German literals passed through
     * translate; none of them is derived from a Locale or from java.time.
     */
    public static String MONTAG(final boolean uebersetzen) {
        return translate("Montag", uebersetzen);
    }

    public static String DIENSTAG(final boolean uebersetzen) {
        return translate("Dienstag", uebersetzen);
    }

    public static String MITTWOCH(final boolean uebersetzen) {
        return translate("Mittwoch", uebersetzen);
    }

    public static String DONNERSTAG(final boolean uebersetzen) {
        return translate("Donnerstag", uebersetzen);
    }

    public static String FREITAG(final boolean uebersetzen) {
        return translate("Freitag", uebersetzen);
    }

    public static String SAMSTAG(final boolean uebersetzen) {
        return translate("Samstag", uebersetzen);
    }

    public static String SONNTAG(final boolean uebersetzen) {
        return translate("Sonntag", uebersetzen);
    }

    /**
     * Returns the pattern itself with its two specifiers still unfilled, so the caller must pass
     * it to String.format with two arguments. For example, format(p, 3, 10) with the flag false
     * gives "Seite 3 von 10". With fewer than two arguments, format throws
     * MissingFormatArgumentException.
     */
    public static String SEITE_XXX_VON_XXX(final boolean uebersetzen) {
        return translate("Seite %1s von %2s", uebersetzen);
    }

    /**
     * The three status texts about generating and opening the file are separate literals; the
     * combined one is not assembled from the two shorter ones.
     */
    public static String DIE_DATEI_WIRD_GENERIERT_UND_GEOEFFNET(final boolean uebersetzen) {
        return translate("Die Datei wird generiert und geöffnet", uebersetzen);
    }

    public static String DIE_DATEI_WIRD_GENERIERT(final boolean uebersetzen) {
        return translate("Die Datei wird generiert", uebersetzen);
    }

    public static String DIE_DATEI_WIRD_GEOEFFNET(final boolean uebersetzen) {
        return translate("Die Datei wird geöffnet", uebersetzen);
    }

    public static String EXCEL_EXPORT(final boolean uebersetzen) {
        return translate("Excel Export", uebersetzen);
    }

    /**
     * The value is inserted after "Stand: " without being translated. With the flag false and
     * "heute" the result is "Stand: heute".
     */
    public static String STAND_XXX(boolean uebersetzen, final String object) {
        return String.format(translate("Stand: %1s", uebersetzen), object);
    }

    /**
     * The int is boxed and printed through %s as its decimal string. A limit of 255 with the flag
     * false gives "Der Text hat zu viele Zeichen und wurde daher auf 255 Zeichen gekürzt".
     */
    public static String DER_TEXT_HAT_ZU_VIELE_ZEICHEN_UND_WURDE_DAHER_AUF_XXX_ZEICHEN_GEKUERZT(
            final boolean uebersetzen, int maxTextLength) {
        return String.format(translate("Der Text hat zu viele Zeichen und wurde daher auf %1s Zeichen gekürzt", uebersetzen), maxTextLength);
    }

    // Abfragen
    public static String WOLLEN_SIE_DAS_MARKIERTE_ELEMENT_LOESCHEN(final boolean uebersetzen) {
        // Reused as the closing question of AUFGABEN_WERDEN_MITGELOESCHT_TROTZDEM_LOESCHEN, so
        // changing this text also changes that message.
        return translate("Wollen Sie das markierte Element löschen?", uebersetzen);
    }

    public static String WOLLEN_SIE_DIE_AUSGEWAEHLTEN_ELEMENTE_LOESCHEN(final boolean uebersetzen) {
        return translate("Wollen Sie die ausgewählten Elemente löschen?", uebersetzen);
    }

    /**
     * Builds the message from three translated pieces: two sentences, each translated on its own,
     * and the question from WOLLEN_SIE_DAS_MARKIERTE_ELEMENT_LOESCHEN. Splitting it this way lets
     * each sentence be translated separately instead of as one block.
     */
    public static String AUFGABEN_WERDEN_MITGELOESCHT_TROTZDEM_LOESCHEN(final boolean uebersetzen) {
        final String text_1 = translate("Bei den zu löschenden Elementen sind Aufgaben hinterlegt.", uebersetzen);
        final String text_2 = translate("Diese Aufgaben werden auch gelöscht.", uebersetzen);

        // The line breaks are added after translation, so the translator never sees them. With the
        // flag false the result is the first sentence, a line break, the second sentence, a blank
        // line, and then "Wollen Sie das markierte Element löschen?".
        return text_1 + "\n" + text_2 + "\n\n" + WOLLEN_SIE_DAS_MARKIERTE_ELEMENT_LOESCHEN(uebersetzen);
    }

    public static String WOLLEN_SIE_DIE_MARKIERTEN_ELEMENTE_LOESCHEN(final boolean uebersetzen) {
        return translate("Wollen Sie die markierten Elemente löschen?", uebersetzen);
    }

    public static String WOLLEN_SIE_DAS_MARKIERTE_ELEMENT_UND_DIE_ABHAENGIGIEN_ELEMENTE_UNWIDERUFLICH_LOESCHEN(final boolean uebersetzen) {
        return translate("Wollen Sie das markierte Element und die abhängigen Elemente unwideruflich löschen?", uebersetzen);
    }

    public static String DAS_MARKIERTE_ELEMENT_KANN_NICHT_GELOESCHT_WERDEN(final boolean uebersetzen) {
        return translate("Das markierte Element kann nicht gelöscht werden.", uebersetzen);
    }

    public static String DAS_GEWAEHLTE_ELEMENT_KANN_NICHT_GELOESCHT_WERDEN(final boolean uebersetzen) {
        return translate("Das gewählte Element kann nicht gelöscht werden.", uebersetzen);
    }

    /**
     * The whole HTML document, with its tags and character references, is the single text handed
     * to the translator. A translation therefore has to supply the complete markup, and with the
     * flag false the markup is returned exactly as written.
     */
    public static String WOLLEN_SIE_DIE_AENDERUNGEN_VORNEHMEN___(final boolean uebersetzen) {
        return translate("<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">Sie haben &#196;nderungen vorgenommen, die dazu f&#252;hren, dass Elemente</p><ul><li><p style=\"margin-top: 0\" align=\"left\">hinzugef&#252;gt,</p></li><li><p style=\"margin-top: 0\" align=\"left\">gel&#246;scht und/oder</p></li><li><p style=\"margin-top: 0\" align=\"left\">angepasst</p></li></ul><p style=\"margin-top: 0\" align=\"left\">werden.</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">W&#228;hlen Sie &quot;Ja&quot;, um die &#196;nderungen vorzunehmen.</p><p style=\"margin-top: 0\" align=\"left\">W&#228;hlen Sie &quot;Nein&quot;, um zum vorherigen Dialog zur&#252;ckzukehren.</p></body></html>", uebersetzen);
    }

    public static String EXPORTIERT_DIE_DARGESTELLTE_TABELLE_IN_EINE_EXCEL_DATEI(boolean uebersetzen) {
        return translate("Exportiert die dargestellte Tabelle in eine Excel-Datei.", uebersetzen);
    }

    public static String DIE_DARGESTELLTE_TABELLE_KANN_DERZEIT_NICHT_IN_EINE_EXCEL_DATEI_EXPORTIERT_WERDEN(boolean uebersetzen) {
        return translate("Die dargestellte Tabelle kann derzeit nicht in eine Excel-Datei exportiert werden.", uebersetzen);
    }

    public static String BITTE_SELEKTIEREN_SIE_DAS_WURZELELEMENT(final boolean uebersetzen) {
        // Like the confirmation text above, the key includes the full HTML wrapper, so a
        // plain-text translation of the sentence alone would be a different key.
        return translate("<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">Das Anlegen ist nur m&#246;glich, wenn Sie das Wurzelelement selektieren.</p></body></html>", uebersetzen);
    }

    public static String FORMELN(boolean uebersetzen) {
        return translate("Formeln", uebersetzen);
    }

    public static String FORMEL(boolean uebersetzen) {
        return translate("Formel", uebersetzen);
    }

    public static String FORMELPARAMETER(boolean uebersetzen) {
        return translate("Formelparameter", uebersetzen);
    }

    /**
     * The language name is lower case, which makes "englisch" a text distinct from any capitalised
     * form.
     */
    public static String ENGLISCH(boolean uebersetzen) {
        return translate("englisch", uebersetzen);
    }

    public static String FARBE(boolean uebersetzen) {
        return translate("Farbe", uebersetzen);
    }

    public static String FARBEN(boolean uebersetzen) {
        return translate("Farben", uebersetzen);
    }

    public static String VORDERGRUNDFARBE(boolean uebersetzen) {
        return translate("Vordergrundfarbe", uebersetzen);
    }

    public static String HINTERGRUNDFARBE(boolean uebersetzen) {
        return translate("Hintergrundfarbe", uebersetzen);
    }

    /**
     * A fixed text with no module name; the variants with a module name below are separate
     * patterns, not this text with an argument appended.
     */
    public static String DATEN_WERDEN_GELADEN(boolean uebersetzen) {
        return translate("Daten werden geladen", uebersetzen);
    }

    public static String ALLE_SICHTBAREN_ZEILEN_ANWAEHLEN(boolean uebersetzen) {
        return translate("Alle sichtbaren Zeilen anwählen", uebersetzen);
    }

    public static String ALLE_SICHTBAREN_ZEILEN_ABWAEHLEN(boolean uebersetzen) {
        return translate("Alle sichtbaren Zeilen abwählen", uebersetzen);
    }

    public static String ALLE_MARKIERTEN_ZEILEN_ANWAEHLEN(boolean uebersetzen) {
        return translate("Alle markierten Zeilen anwählen", uebersetzen);
    }

    public static String ALLE_MARKIERTEN_ZEILEN_ABWAEHLEN(boolean uebersetzen) {
        return translate("Alle markierten Zeilen abwählen", uebersetzen);
    }

    public static String TEILBAUM_ANWAEHLEN(boolean uebersetzen) {
        return translate("Teilbaum anwählen", uebersetzen);
    }

    public static String TEILBAUM_ABWAEHLEN(boolean uebersetzen) {
        return translate("Teilbaum abwählen", uebersetzen);
    }

    /**
     * Each %1s takes the next argument in order, so the name fills the first specifier and the
     * abbreviation the second. With the flag false, "Berichtswesen" and "BW" give "Daten des
     * Berichtswesen (BW)".
     */
    public static String DATEN_DES_XXX_8XXX9(boolean uebersetzen, final String translateModulName, final String translateModulKuerzel) {
        return String.format(translate("Daten des %1s (%1s)", uebersetzen), translateModulName, translateModulKuerzel);
    }

    /**
     * Same two-argument pattern as DATEN_DES_XXX_8XXX9 with " werden geladen" appended. Because it
     * is a separate literal, the translator receives it as a different pattern.
     */
    public static String DATEN_DES_XXX_8XXX9_WERDEN_GELADEN(boolean uebersetzen, final String translateModulName, final String translateModulKuerzel) {
        return String.format(translate("Daten des %1s (%1s) werden geladen", uebersetzen), translateModulName, translateModulKuerzel);
    }

    public static String AKTIV(boolean uebersetzen) {
        return  translate("Aktiv", uebersetzen);
    }

    public static String ARCHIV(boolean uebersetzen) {
        return  translate("Archiv", uebersetzen);
    }

    public static String HERSTELLER(boolean uebersetzen) {
        return  translate("Hersteller", uebersetzen);
    }

    public static String BILD(boolean uebersetzen) {
        return translate("Bild", uebersetzen);
    }

    public static String KOSTENSTELLE(boolean uebersetzen) {
        return translate("Kostenstelle", uebersetzen);
    }

    public static String KOSTEN(boolean uebersetzen) {
        return translate("Kosten", uebersetzen);
    }

    public static String STUNDENSATZ(boolean uebersetzen) {
        return translate("Stundensatz", uebersetzen);
    }

    public static String PLANUNGSMETHODE(boolean uebersetzen) {
        return translate("Planungsmethode", uebersetzen);
    }

    public static String SCHICHTPLAN(boolean uebersetzen) {
        return translate("Schichtplan", uebersetzen);
    }

    public static String NOTIZEN(boolean uebersetzen) {
        return translate("Notizen", uebersetzen);
    }

    public static String DIAGRAMM(boolean uebersetzen) {
        return translate("Diagramm", uebersetzen);
    }

    public static String SIMULATION(boolean uebersetzen) {
        return translate("Simulation", uebersetzen);
    }

    public static String ANWENDEN(boolean uebersetzen) {
        return translate("Anwenden", uebersetzen);
    }

    /**
     * The abbreviation "Pos." is its own text, separate from the full word returned by POSITION.
     */
    public static String POSITION_KURZ(boolean uebersetzen) {
        return translate("Pos.", uebersetzen);
    }

    public static String WERT(boolean uebersetzen) {
        return translate("Wert", uebersetzen);
    }

    public static String NAVIGATION(boolean uebersetzen) {
        return translate("Navigation", uebersetzen);
    }

    public static String MELDUNGSTEXT(boolean uebersetzen) {
        return translate("Meldungstext", uebersetzen);
    }

    public static String HTML_TEXTE_WERDEN_MIT_DEN_HTML_TAGS_EXPORTIERT(boolean uebersetzen) {
        return translate("HTML-Texte werden mit den HTML-Tags exportiert.", uebersetzen);
    }

    /**
     * Returns the capitalised "Erledigt"; the method name marks the capitalisation, but no
     * lower-case counterpart is defined in this class.
     */
    public static String ERLEDIGT_GROSS(boolean uebersetzen) {
        return translate("Erledigt", uebersetzen);
    }
}
