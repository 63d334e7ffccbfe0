package de.belnevex.emps.server.dataModel.test.mse;

import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Sprachen;
import de.belnevex.emps.server.dataModel.TextTyp;
import de.belnevex.emps.server.dataModel.Texte;
import de.belnevex.emps.server.dataModel.meldungen.MeldeTyp;
import de.belnevex.emps.server.dataModel.meldungen.Meldeprioritaet;
import de.belnevex.emps.server.dataModel.meldungen.strategie.Meldungsdatentyp;
import de.belnevex.emps.server.dataModel.meldungen.strategie.StandardDatenMse;
import java.util.Date;

/**
 * Creates or updates the standard message data (subject and message text in German and English)
 * for the appointment, cost, progress factor and project notifications.
 */
public class FillTableStandardDatenMse {
    private final DataServer server;

    private final MeldeTyp mtTermin;
    private final MeldeTyp mtKosten;
    private final MeldeTyp mtFortschrittsfaktor;
    private final MeldeTyp mtBasismeldungenProjekt;
    private final MeldeTyp mtProjektAenderungen;

    private final Meldungsdatentyp mdtLaufzeitaenderungen;
    private final Meldungsdatentyp mdtAngelegt;

    private final Meldeprioritaet mpZwei;
    private final Meldeprioritaet mpVier;

    private final Sprachen sDeutsch;
    private final Sprachen sEnglisch;

    private final TextTyp ttMdtx;

    /**
     * Standardatenmeldung kommend Objektmeldung Termin komplett.
     *
     * @throws InterruptedException
     */
    private void standardatenObjektmeldungTerminKomplettKommend() throws InterruptedException {
        // The %n$s tokens are positional placeholders in java.util.Formatter syntax, so the number
        // selects an argument by position rather than by order of appearance; %17$s appears in the
        // subject and in the first line of every message text.
        final String betreffText = "Terminüberschreitung: %17$s";
        // The subject is created first and stamped with the current time; the message text below
        // gets its own timestamp.
        final Texte betreff = server.createText(sDeutsch, betreffText, ttMdtx, new Date());

        // The 10 ms pause guarantees that the Date passed for the message text is at least 10 ms
        // later than the subject's, so the two Texte objects never carry the same creation time.
        Thread.sleep(10L);

        // The German body is HTML with umlauts written as numeric entities (&#252;, &#228;), which
        // keeps the markup plain ASCII apart from the placeholders.
        final String meldetextText = "<html><head></head><body>"
                + "<p style=\"margin-top: 0\" align=\"left\">Meldung: %17$s %3$s</p>"
                + "<p style=\"margin-top: 0\" align=\"left\"></p>"
                // %7$s: Plantermin
                + "<p style=\"margin-top: 0\" align=\"left\">Der Plantermin %7$s ist &#252;berschritten.</p>"
                + "<p style=\"margin-top: 0\" align=\"left\">Hinweis:</p>"
                + "<p style=\"margin-top: 0\" align=\"left\">Bitte passen Sie den Endtermin an.</p>"
                + "</body></html>";
        final Texte meldetext = server.createText(sDeutsch, meldetextText, ttMdtx, new Date());

        // The English subject and body are attached to the same Texte objects as a second language
        // and must use the same placeholder indices as the German ones, or the two languages
        // render different values.
        betreff.setText(sEnglisch, "Deadline exceeding: %17$s");
        meldetext.setText(sEnglisch, "<html><head></head><body>"
                + "<p style=\"margin-top: 0\" align=\"left\">Message: %17$s %3$s</p>"
                + "<p style=\"margin-top: 0\" align=\"left\"></p>"
                + "<p style=\"margin-top: 0\" align=\"left\">The plan deadline %7$s is exceeded.</p>"
                + "<p style=\"margin-top: 0\" align=\"left\">Hint:</p>"
                + "<p style=\"margin-top: 0\" align=\"left\">Please adopt the end date.</p>"
                + "</body></html>");

        final MeldeTyp meldeTyp = mtTermin;
        // A null data type is part of the lookup key here, so this record is distinct from any
        // record of the same message type that has a data type set.
        final Meldungsdatentyp meldungsdatenTyp = null;
        final Meldeprioritaet meldeprioritaet = mpZwei;
        // The record is stored as inactive on both paths, so running this method again also
        // switches an existing, activated record back off.
        final boolean isAktiv = false;
        final boolean isKommend = true;
        final boolean isObjektmeldung = true;

        // The existing record is looked up by the combination of data type, coming/going flag and
        // object-message flag; the priority is not part of the key.
        final StandardDatenMse createStandardDatenMse = meldeTyp.getStandardDatenMse(meldungsdatenTyp, isKommend,
                isObjektmeldung);
        // When nothing matches, a new record is created with all values; otherwise the existing
        // one is updated below, so repeated runs do not add duplicates for the same key.
        if (createStandardDatenMse == null) {
            server.getMeldungsmanagement().createStandardDatenMse(meldeTyp, meldungsdatenTyp, meldeprioritaet, betreff,
                    meldetext, isAktiv, isKommend, isObjektmeldung);
        } else {
            // This runs before the setters, so it still sees the texts that the existing record
            // held before they are replaced.
            updateEqualsTexteOfEveryLanguage(createStandardDatenMse, betreff, meldetext);

            // Priority, texts and the active flag are overwritten unconditionally, so manual
            // changes to an existing record are lost on each run.
            createStandardDatenMse.setMeldeprioritaet(meldeprioritaet);
            // The freshly created Texte objects replace the old references; the earlier Texte
            // objects are not touched here.
            createStandardDatenMse.setTexteBetreff(betreff);
            createStandardDatenMse.setTexteMeldetext(meldetext);
            createStandardDatenMse.setIsAktiv(isAktiv);
        }
    }

    /**
     * Standardatenmeldung gehend Objektmeldung Termin komplett.
     *
     * @throws InterruptedException
     */
    private void standardatenObjektmeldungTerminKomplettGehend() throws InterruptedException {
        // Going counterpart of the deadline message: same message type and keys, except that
        // isKommend is false.
        final String betreffText = "Terminunterschreitung: %17$s";
        final Texte betreff = server.createText(sDeutsch, betreffText, ttMdtx, new Date());

        // Same 10 ms gap between the two text timestamps as in the coming variant.
        Thread.sleep(10L);

        final String meldetextText = "<html><head></head><body>"
                + "<p style=\"margin-top: 0\" align=\"left\">Meldung: %17$s %3$s</p>"
                + "<p style=\"margin-top: 0\" align=\"left\"></p>"
                + "<p style=\"margin-top: 0\" align=\"left\">Der Endtermin wurde auf den %7$s festgelegt.</p>"
                + "</body></html>";
        final Texte meldetext = server.createText(sDeutsch, meldetextText, ttMdtx, new Date());

        betreff.setText(sEnglisch, "Deadline undercut: %17$s");
        meldetext.setText(sEnglisch, "<html><head></head><body>"
                + "<p style=\"margin-top: 0\" align=\"left\">Message: %17$s %3$s</p>"
                + "<p style=\"margin-top: 0\" align=\"left\"></p>"
                + "<p style=\"margin-top: 0\" align=\"left\">The end date was determined to %7$s.</p>"
                + "</body></html>");

        final MeldeTyp meldeTyp = mtTermin;
        final Meldungsdatentyp meldungsdatenTyp = null;
        // Going messages use the second priority (mpVier) in every method of this class, while
        // coming messages use mpZwei.
        final Meldeprioritaet meldeprioritaet = mpVier;
        final boolean isAktiv = false;
        // The false flag makes this a separate record from the coming deadline message, even
        // though the message type and the null data type are the same.
        final boolean isKommend = false;
        final boolean isObjektmeldung = true;

        final StandardDatenMse createStandardDatenMse = meldeTyp.getStandardDatenMse(meldungsdatenTyp, isKommend,
                isObjektmeldung);
        if (createStandardDatenMse == null) {
            server.getMeldungsmanagement().createStandardDatenMse(meldeTyp, meldungsdatenTyp, meldeprioritaet, betreff,
                    meldetext, isAktiv, isKommend, isObjektmeldung);
        } else {
            updateEqualsTexteOfEveryLanguage(createStandardDatenMse, betreff, meldetext);

            createStandardDatenMse.setMeldeprioritaet(meldeprioritaet);
            createStandardDatenMse.setTexteBetreff(betreff);
            createStandardDatenMse.setTexteMeldetext(meldetext);
            createStandardDatenMse.setIsAktiv(isAktiv);
        }
    }

    /**
     * Standardatenmeldung kommend Objektmeldung Kosten komplett.
     *
     * @throws InterruptedException
     */
    private void standardatenObjektmeldungKostenKomplettKommend() throws InterruptedException {
        // Cost overrun message; the body uses %7$s for the planned cost and %8$s for the actual
        // cost.
        final String betreffText = "Kostenüberschreitung: %17$s";
        final Texte betreff = server.createText(sDeutsch, betreffText, ttMdtx, new Date());

        // Keeps the message text's timestamp at least 10 ms after the subject's.
        Thread.sleep(10L);

        final String meldetextText = "<html><head></head><body>"
                + "<p style=\"margin-top: 0\" align=\"left\">Meldung: %17$s %3$s</p>"
                + "<p style=\"margin-top: 0\" align=\"left\"></p>"
                // %7$s: Plankosten
                // %8$s Istkosten
                + "<p style=\"margin-top: 0\" align=\"left\">Der Planwert von %7$s ist &#252;berschritten. Der aktuelle Ist-Wert betr&#228;gt %8$s.</p>"
                + "<p style=\"margin-top: 0\" align=\"left\">Hinweis:</p>"
                + "<p style=\"margin-top: 0\" align=\"left\">Bitte &#252;berpr&#252;fen Sie die Plan- und Ist-Werte und passen Sie ggf. den Plan an bzw. korrigieren Sie den Ist-Wert.</p>"
                + "</body></html>";
        final Texte meldetext = server.createText(sDeutsch, meldetextText, ttMdtx, new Date());

        betreff.setText(sEnglisch, "Cost exceeding: %17$s");
        meldetext.setText(sEnglisch, "<html><head></head><body>"
                + "<p style=\"margin-top: 0\" align=\"left\">Message: %17$s %3$s</p>"
                + "<p style=\"margin-top: 0\" align=\"left\"></p>"
                + "<p style=\"margin-top: 0\" align=\"left\">The plan value %7$s is exceeded. The current is-value is %8$s.</p>"
                + "<p style=\"margin-top: 0\" align=\"left\">Hint:</p>"
                + "<p style=\"margin-top: 0\" align=\"left\">Please check the plan and is-values and adopt the plan if needed or correct the is-value.</p>"
                + "</body></html>");

        // Shares the null data type with the deadline messages but uses a different message type,
        // so the lookup keys do not collide.
        final MeldeTyp meldeTyp = mtKosten;
        final Meldungsdatentyp meldungsdatenTyp = null;
        final Meldeprioritaet meldeprioritaet = mpZwei;
        final boolean isAktiv = false;
        final boolean isKommend = true;
        final boolean isObjektmeldung = true;

        final StandardDatenMse createStandardDatenMse = meldeTyp.getStandardDatenMse(meldungsdatenTyp, isKommend,
                isObjektmeldung);
        if (createStandardDatenMse == null) {
            server.getMeldungsmanagement().createStandardDatenMse(meldeTyp, meldungsdatenTyp, meldeprioritaet, betreff,
                    meldetext, isAktiv, isKommend, isObjektmeldung);
        } else {
            updateEqualsTexteOfEveryLanguage(createStandardDatenMse, betreff, meldetext);

            createStandardDatenMse.setMeldeprioritaet(meldeprioritaet);
            createStandardDatenMse.setTexteBetreff(betreff);
            createStandardDatenMse.setTexteMeldetext(meldetext);
            createStandardDatenMse.setIsAktiv(isAktiv);
        }
    }

    /**
     * Going cost message: reported when the cost falls back below the plan; it uses the same %7$s
     * and %8$s placeholders as the coming variant.
     */
    private void standardatenObjektmeldungKostenKomplettGehend() throws InterruptedException {
        final String betreffText = "Kostenunterschreitung: %17$s";
        final Texte betreff = server.createText(sDeutsch, betreffText, ttMdtx, new Date());

        // Same 10 ms gap between the subject and message text timestamps.
        Thread.sleep(10L);

        final String meldetextText = "<html><head></head><body>"
                + "<p style=\"margin-top: 0\" align=\"left\">Meldung: %17$s %3$s</p>"
                + "<p style=\"margin-top: 0\" align=\"left\"></p>"
                // %7$s: Plankosten
                // %8$s: Istkosten
                + "<p style=\"margin-top: 0\" align=\"left\">Der Planwert von %7$s ist wieder unterschritten. Der aktuelle Ist-Wert betr&#228;gt %8$s.</p>"
                + "</body></html>";
        final Texte meldetext = server.createText(sDeutsch, meldetextText, ttMdtx, new Date());

        betreff.setText(sEnglisch, "Cost undercut: %17$s");
        meldetext.setText(sEnglisch, "<html><head></head><body>"
                + "<p style=\"margin-top: 0\" align=\"left\">Message: %17$s %3$s</p>"
                + "<p style=\"margin-top: 0\" align=\"left\"></p>"
                + "<p style=\"margin-top: 0\" align=\"left\">The plan value %7$s is no longer exceeded. The current is-value is %8$s.</p>"
                + "</body></html>");

        final MeldeTyp meldeTyp = mtKosten;
        final Meldungsdatentyp meldungsdatenTyp = null;
        final Meldeprioritaet meldeprioritaet = mpVier;
        final boolean isAktiv = false;
        // The false flag separates this record from the coming cost message, which has the same
        // message type and null data type.
        final boolean isKommend = false;
        final boolean isObjektmeldung = true;

        final StandardDatenMse createStandardDatenMse = meldeTyp.getStandardDatenMse(meldungsdatenTyp, isKommend,
                isObjektmeldung);
        if (createStandardDatenMse == null) {
            server.getMeldungsmanagement().createStandardDatenMse(meldeTyp, meldungsdatenTyp, meldeprioritaet, betreff,
                    meldetext, isAktiv, isKommend, isObjektmeldung);
        } else {
            updateEqualsTexteOfEveryLanguage(createStandardDatenMse, betreff, meldetext);

            createStandardDatenMse.setMeldeprioritaet(meldeprioritaet);
            createStandardDatenMse.setTexteBetreff(betreff);
            createStandardDatenMse.setTexteMeldetext(meldetext);
            createStandardDatenMse.setIsAktiv(isAktiv);
        }
    }

    /**
     * Progress factor message: the coming case fires when the key figure falls below the plan
     * value, which is the reverse direction from the cost messages.
     */
    private void standardatenObjektmeldungFortschrittsfaktorKomplettKommend() throws InterruptedException {
        final String betreffText = "Fortschrittsfaktor (kommend): %17$s";
        final Texte betreff = server.createText(sDeutsch, betreffText, ttMdtx, new Date());

        // Same 10 ms gap between the two text timestamps.
        Thread.sleep(10L);

        final String meldetextText = "<html><head></head><body>"
                + "<p style=\"margin-top: 0\" align=\"left\">Meldung: %17$s %3$s</p>"
                + "<p style=\"margin-top: 0\" align=\"left\"></p>"
                // %7$s: Planwert
                // %8$s: Istwert
                + "<p style=\"margin-top: 0\" align=\"left\">Die Kennzahl von %7$s ist unterschritten. Der aktuelle Ist-Wert betr&#228;gt %8$s.</p>"
                + "<p style=\"margin-top: 0\" align=\"left\">Hinweis:</p>"
                + "<p style=\"margin-top: 0\" align=\"left\">Bitte &#252;berpr&#252;fen Sie die notwendigen Ressourcen im Arbeitspaket bzw. den Endtermin.</p>"
                + "<p style=\"margin-top: 0\" align=\"left\">Passen Sie ggf. die Ressourcen oder den Endtermin an.</p>"
                + "</body></html>";
        final Texte meldetext = server.createText(sDeutsch, meldetextText, ttMdtx, new Date());

        betreff.setText(sEnglisch, "Progress factor (appearing): %17$s");
        meldetext.setText(sEnglisch, "<html><head></head><body>"
                + "<p style=\"margin-top: 0\" align=\"left\">Message: %17$s %3$s</p>"
                + "<p style=\"margin-top: 0\" align=\"left\"></p>"
                + "<p style=\"margin-top: 0\" align=\"left\">The characteristic number %7$s is undercut. The current is-value is %8$s.</p>"
                + "<p style=\"margin-top: 0\" align=\"left\">Hint:</p>"
                + "<p style=\"margin-top: 0\" align=\"left\">Please check the required resources in work package and the end deadline.</p>"
                + "<p style=\"margin-top: 0\" align=\"left\">Adopt the resources in work package or the end deadline.</p>"
                + "</body></html>");

        // Null data type again; only the message type distinguishes this key from the deadline and
        // cost keys.
        final MeldeTyp meldeTyp = mtFortschrittsfaktor;
        final Meldungsdatentyp meldungsdatenTyp = null;
        final Meldeprioritaet meldeprioritaet = mpZwei;
        final boolean isAktiv = false;
        final boolean isKommend = true;
        final boolean isObjektmeldung = true;

        final StandardDatenMse createStandardDatenMse = meldeTyp.getStandardDatenMse(meldungsdatenTyp, isKommend,
                isObjektmeldung);
        if (createStandardDatenMse == null) {
            server.getMeldungsmanagement().createStandardDatenMse(meldeTyp, meldungsdatenTyp, meldeprioritaet, betreff,
                    meldetext, isAktiv, isKommend, isObjektmeldung);
        } else {
            updateEqualsTexteOfEveryLanguage(createStandardDatenMse, betreff, meldetext);

            createStandardDatenMse.setMeldeprioritaet(meldeprioritaet);
            createStandardDatenMse.setTexteBetreff(betreff);
            createStandardDatenMse.setTexteMeldetext(meldetext);
            createStandardDatenMse.setIsAktiv(isAktiv);
        }
    }

    /**
     * Going progress factor message: reported when the key figure exceeds the plan value again.
     */
    private void standardatenObjektmeldungFortschrittsfaktorKomplettGehend() throws InterruptedException {
        final String betreffText = "Fortschrittsfaktor (gehend): %17$s";
        final Texte betreff = server.createText(sDeutsch, betreffText, ttMdtx, new Date());

        // Same 10 ms gap between the two text timestamps.
        Thread.sleep(10L);

        final String meldetextText = "<html><head></head><body>"
                + "<p style=\"margin-top: 0\" align=\"left\">Meldung: %17$s %3$s</p>"
                + "<p style=\"margin-top: 0\" align=\"left\"></p>"
                // %7$s: Planwert
                // %8$s: Istwert
                + "<p style=\"margin-top: 0\" align=\"left\">Die Kennzahl von %7$s ist wieder &#252;berschritten. Der aktuelle Ist-Wert betr&#228;gt %8$s.</p>"
                + "</body></html>";
        final Texte meldetext = server.createText(sDeutsch, meldetextText, ttMdtx, new Date());

        betreff.setText(sEnglisch, "Progress factor (OK): %17$s");
        meldetext.setText(sEnglisch, "<html><head></head><body>"
                + "<p style=\"margin-top: 0\" align=\"left\">Message: %17$s %3$s</p>"
                + "<p style=\"margin-top: 0\" align=\"left\"></p>"
                + "<p style=\"margin-top: 0\" align=\"left\">The characteristic number %7$s is no longer exceeded. The current is-value is %8$s.</p>"
                + "</body></html>");

        final MeldeTyp meldeTyp = mtFortschrittsfaktor;
        final Meldungsdatentyp meldungsdatenTyp = null;
        final Meldeprioritaet meldeprioritaet = mpVier;
        final boolean isAktiv = false;
        // The false flag separates this record from the coming progress factor message.
        final boolean isKommend = false;
        final boolean isObjektmeldung = true;

        final StandardDatenMse createStandardDatenMse = meldeTyp.getStandardDatenMse(meldungsdatenTyp, isKommend,
                isObjektmeldung);
        if (createStandardDatenMse == null) {
            server.getMeldungsmanagement().createStandardDatenMse(meldeTyp, meldungsdatenTyp, meldeprioritaet, betreff,
                    meldetext, isAktiv, isKommend, isObjektmeldung);
        } else {
            updateEqualsTexteOfEveryLanguage(createStandardDatenMse, betreff, meldetext);

            createStandardDatenMse.setMeldeprioritaet(meldeprioritaet);
            createStandardDatenMse.setTexteBetreff(betreff);
            createStandardDatenMse.setTexteMeldetext(meldetext);
            createStandardDatenMse.setIsAktiv(isAktiv);
        }
    }

    /**
     * Project-created message: %3$s appears both in the header line and as the project in the
     * body, while %6$s and %9$s fill in who created it and when.
     */
    private void standardatenObjektmeldungBasismeldungenProjektAngelegt() throws InterruptedException {
        final String betreffText = "Ein Projekt wurde angelegt: %17$s";
        final Texte betreff = server.createText(sDeutsch, betreffText, ttMdtx, new Date());

        // Same 10 ms gap between the two text timestamps.
        Thread.sleep(10L);

        final String meldetextText = "<html><head></head><body>"
                + "<p style=\"margin-top: 0\" align=\"left\">Meldung: %17$s %3$s</p>"
                + "<p style=\"margin-top: 0\" align=\"left\"></p>"
                + "<p style=\"margin-top: 0\" align=\"left\">Das Projekt %3$s wurde von %6$s am %9$s angelegt.</p>"
                + "</body></html>";
        final Texte meldetext = server.createText(sDeutsch, meldetextText, ttMdtx, new Date());

        betreff.setText(sEnglisch, "A project was created: %17$s");
        meldetext.setText(sEnglisch, "<html><head></head><body>"
                + "<p style=\"margin-top: 0\" align=\"left\">Message: %17$s %3$s</p>"
                + "<p style=\"margin-top: 0\" align=\"left\"></p>"
                + "<p style=\"margin-top: 0\" align=\"left\">The project %3$s was created from %6$s at %9$s.</p>"
                + "</body></html>");

        final MeldeTyp meldeTyp = mtBasismeldungenProjekt;
        // Unlike the threshold messages above, this key uses a non-null data type, so one message
        // type can hold several records that differ only by data type.
        final Meldungsdatentyp meldungsdatenTyp = mdtAngelegt;
        final Meldeprioritaet meldeprioritaet = mpZwei;
        final boolean isAktiv = false;
        // Only a coming record is created for this event; no going counterpart is built here.
        final boolean isKommend = true;
        final boolean isObjektmeldung = true;

        final StandardDatenMse createStandardDatenMse = meldeTyp.getStandardDatenMse(meldungsdatenTyp, isKommend,
                isObjektmeldung);
        if (createStandardDatenMse == null) {
            server.getMeldungsmanagement().createStandardDatenMse(meldeTyp, meldungsdatenTyp, meldeprioritaet, betreff,
                    meldetext, isAktiv, isKommend, isObjektmeldung);
        } else {
            updateEqualsTexteOfEveryLanguage(createStandardDatenMse, betreff, meldetext);

            createStandardDatenMse.setMeldeprioritaet(meldeprioritaet);
            createStandardDatenMse.setTexteBetreff(betreff);
            createStandardDatenMse.setTexteMeldetext(meldetext);
            createStandardDatenMse.setIsAktiv(isAktiv);
        }
    }

    /**
     * Duration change message: it additionally uses the high placeholder indices %45$s and %46$s
     * for the old and new duration, so the argument list used for formatting must reach at least
     * 46 entries.
     */
    private void standardatenObjektmeldungProjektaenderungenLaufzeitänderung() throws InterruptedException {
        final String betreffText = "Laufzeitänderung: %17$s";
        final Texte betreff = server.createText(sDeutsch, betreffText, ttMdtx, new Date());

        // Same 10 ms gap between the two text timestamps.
        Thread.sleep(10L);

        final String meldetextText = "<html><head></head><body>"
                + "<p style=\"margin-top: 0\" align=\"left\">Meldung: %17$s %3$s</p>"
                + "<p style=\"margin-top: 0\" align=\"left\"></p>"
                + "<p style=\"margin-top: 0\" align=\"left\">Die Laufzeit des Projektes %3$s wurde von %6$s am %9$s ge&#228;ndert.</p>"
                + "<p style=\"margin-top: 0\" align=\"left\"></p>"
                + "<p style=\"margin-top: 0\" align=\"left\">Alte Laufzeit: %45$s</p>"
                + "<p style=\"margin-top: 0\" align=\"left\">Neue Laufzeit: %46$s</p>"
                + "</body></html>";
        final Texte meldetext = server.createText(sDeutsch, meldetextText, ttMdtx, new Date());

        betreff.setText(sEnglisch, "Change of duration: %17$s");
        meldetext.setText(sEnglisch, "<html><head></head><body>"
                + "<p style=\"margin-top: 0\" align=\"left\">Message: %17$s %3$s</p>"
                + "<p style=\"margin-top: 0\" align=\"left\"></p>"
                + "<p style=\"margin-top: 0\" align=\"left\">The duration of project %3$s was changed from %6$s at %9$s.</p>"
                + "<p style=\"margin-top: 0\" align=\"left\"></p>"
                + "<p style=\"margin-top: 0\" align=\"left\">Old runtime: %45$s</p>"
                + "<p style=\"margin-top: 0\" align=\"left\">New runtime: %46$s</p>"
                + "</body></html>");

        final MeldeTyp meldeTyp = mtProjektAenderungen;
        // The data type selects the duration-change record within the project-changes message
        // type.
        final Meldungsdatentyp meldungsdatenTyp = mdtLaufzeitaenderungen;
        final Meldeprioritaet meldeprioritaet = mpZwei;
        final boolean isAktiv = false;
        // Only a coming record is created for this event as well.
        final boolean isKommend = true;
        final boolean isObjektmeldung = true;

        final StandardDatenMse createStandardDatenMse = meldeTyp.getStandardDatenMse(meldungsdatenTyp, isKommend,
                isObjektmeldung);
        if (createStandardDatenMse == null) {
            server.getMeldungsmanagement().createStandardDatenMse(meldeTyp, meldungsdatenTyp, meldeprioritaet, betreff,
                    meldetext, isAktiv, isKommend, isObjektmeldung);
        } else {
            updateEqualsTexteOfEveryLanguage(createStandardDatenMse, betreff, meldetext);

            createStandardDatenMse.setMeldeprioritaet(meldeprioritaet);
            createStandardDatenMse.setTexteBetreff(betreff);
            createStandardDatenMse.setTexteMeldetext(meldetext);
            createStandardDatenMse.setIsAktiv(isAktiv);
        }
    }
}
