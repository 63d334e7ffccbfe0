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
 * Fills the standard message settings for project changes, project roles and orders. Each method
 * builds German and English subject and HTML message texts, then creates or overwrites the
 * standard entry for one data type. The entry always has priority mpFuenf, is inactive, and has
 * isKommend true and isObjektmeldung false.
 */
public class FillTableStandardDatenMse {

    private final DataServer server;
    private final MeldeTyp mtProjektAenderungen;
    private final MeldeTyp mtProjektRollen;
    private final MeldeTyp mtAuftrag;
    private final Meldungsdatentyp mdtStatusaenderungen;
    private final Meldungsdatentyp mdtPersonEinerRolleGeaendert;
    private final Meldungsdatentyp mdtRolleEinerRolleGeandert;
    private final Meldungsdatentyp mdtAuftragswertGeaendert;
    private final Meldungsdatentyp mdtKundeGeaendert;
    private final Meldungsdatentyp mdtAngelegt;
    private final Meldungsdatentyp mdtGeloescht;
    private final Meldeprioritaet mpFuenf;
    private final Sprachen sDeutsch;
    private final Sprachen sEnglisch;
    private final TextTyp ttMdtx;


    /**
     * Status change of a project: new Texte objects are created on every call, even when an entry
     * already exists and only gets its texts replaced.
     */
    private void standardatenProjektaenderungStatusaenderung() throws InterruptedException {
        // The %n$s markers are positional format arguments: %17$s in the subject, %16$s (recipient
        // list), %2$s and %4$s in the body. The English texts set below must keep the same
        // indices, because both languages are filled from one argument list.
        final String betreffText = "Statusänderung: %17$s";
        final Texte betreff = server.createText(sDeutsch, betreffText, ttMdtx, new Date());
        // The pause makes the second new Date() below later than the first by at least 10 ms, so
        // subject and message text never carry the same timestamp. Removing it can give both Texte
        // the same Date when they are created within one clock tick.
        Thread.sleep(10);
        // HTML body: recipients line, a separator line, then %2$s followed by a comma and %4$s in
        // their own paragraphs. The &#228; entity keeps the umlaut inside the HTML.
        final String meldetextHtml = "<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">Alle Empf&#228;nger: %16$s</p><p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">%2$s,</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">%4$s</p></body></html>";
        final Texte meldetext = server.createText(sDeutsch, meldetextHtml, ttMdtx, new Date());
        // English is added to the same Texte objects instead of new ones, so one subject and one
        // message text carry both languages. The placeholder indices must match the German
        // version.
        betreff.setText(sEnglisch, "Change of state: %17$s");
        meldetext.setText(sEnglisch, "<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">All recipients: %16$s</p><p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">%2$s,</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">%4$s</p></body></html>");

        final MeldeTyp meldeTyp = mtProjektAenderungen;
        final Meldungsdatentyp meldungsdatenTyp = mdtStatusaenderungen;
        final Meldeprioritaet meldeprioritaet = mpFuenf;
        // Standard entries are stored inactive. The update branch also sets isAktiv back to false,
        // so rerunning turns off an entry someone had switched on.
        final boolean isAktiv = false;
        final boolean isKommend = true;
        final boolean isObjektmeldung = false;
        // The lookup key is the triple (data type, isKommend, isObjektmeldung) under this
        // MeldeTyp. If an entry exists it is updated in place rather than created again, so
        // running this filler twice leaves one entry per key, not a duplicate.
        final StandardDatenMse createStandardDatenMse = meldeTyp.getStandardDatenMse(meldungsdatenTyp, isKommend, isObjektmeldung);
        // Only the null case creates a new entry; every field passed here is written again in the
        // else branch except the three key values.
        if (createStandardDatenMse == null) {
            server.getMeldungsmanagement()
                    .createStandardDatenMse(meldeTyp, meldungsdatenTyp, meldeprioritaet, betreff, meldetext, isAktiv, isKommend, isObjektmeldung);
        } else {
            // This is called while the entry still points to its old subject and message texts,
            // before the two setters below replace them. Moving it after
            // setTexteBetreff/setTexteMeldetext would pass the entry with the new texts already
            // attached.
            updateEqualsTexteOfEveryLanguage(createStandardDatenMse, betreff, meldetext);
            // Priority is overwritten on every run, so a priority changed in the data is reset to
            // mpFuenf.
            createStandardDatenMse.setMeldeprioritaet(meldeprioritaet);
            createStandardDatenMse.setTexteBetreff(betreff);
            createStandardDatenMse.setTexteMeldetext(meldetext);
            createStandardDatenMse.setIsAktiv(isAktiv);
        }
    }

    /**
     * A project role was deleted. Same steps and flag values as the status change method, keyed by
     * mtProjektRollen and mdtGeloescht.
     */
    private void standardatenProjektrollenGeloescht() throws InterruptedException {
        final String betreffText = "Projektrolle gelöscht: %17$s";
        final Texte betreff = server.createText(sDeutsch, betreffText, ttMdtx, new Date());
        // Same 10 ms gap as in the status change method, so the two createText calls get different
        // Dates.
        Thread.sleep(10);
        final String meldetextHtml = "<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">Alle Empf&#228;nger: %16$s</p><p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">%2$s,</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">%4$s</p></body></html>";
        final Texte meldetext = server.createText(sDeutsch, meldetextHtml, ttMdtx, new Date());
        betreff.setText(sEnglisch, "Project role deleted: %17$s");
        meldetext.setText(sEnglisch, "<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">All recipients: %16$s</p><p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">%2$s,</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">%4$s</p></body></html>");

        final MeldeTyp meldeTyp = mtProjektRollen;
        final Meldungsdatentyp meldungsdatenTyp = mdtGeloescht;
        final Meldeprioritaet meldeprioritaet = mpFuenf;
        final boolean isAktiv = false;
        final boolean isKommend = true;
        final boolean isObjektmeldung = false;
        final StandardDatenMse createStandardDatenMse = meldeTyp.getStandardDatenMse(meldungsdatenTyp, isKommend, isObjektmeldung);
        if (createStandardDatenMse == null) {
            server.getMeldungsmanagement()
                    .createStandardDatenMse(meldeTyp, meldungsdatenTyp, meldeprioritaet, betreff, meldetext, isAktiv, isKommend, isObjektmeldung);
        } else {
            // Runs before the texts are replaced, as in the status change method.
            updateEqualsTexteOfEveryLanguage(createStandardDatenMse, betreff, meldetext);
            createStandardDatenMse.setMeldeprioritaet(meldeprioritaet);
            createStandardDatenMse.setTexteBetreff(betreff);
            createStandardDatenMse.setTexteMeldetext(meldetext);
            createStandardDatenMse.setIsAktiv(isAktiv);
        }
    }

    /**
     * The person of a project role changed. Keyed by mtProjektRollen and
     * mdtPersonEinerRolleGeaendert.
     */
    private void standardatenProjektrollenPersonGeaendert() throws InterruptedException {
        final String betreffText = "Person einer Projektrolle geändert: %17$s";
        final Texte betreff = server.createText(sDeutsch, betreffText, ttMdtx, new Date());
        Thread.sleep(10);
        final String meldetextHtml = "<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">Alle Empf&#228;nger: %16$s</p><p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">%2$s,</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">%4$s</p></body></html>";
        final Texte meldetext = server.createText(sDeutsch, meldetextHtml, ttMdtx, new Date());
        betreff.setText(sEnglisch, "Person of project role was changed: %17$s");
        meldetext.setText(sEnglisch, "<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">All recipients: %16$s</p><p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">%2$s,</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">%4$s</p></body></html>");

        final MeldeTyp meldeTyp = mtProjektRollen;
        final Meldungsdatentyp meldungsdatenTyp = mdtPersonEinerRolleGeaendert;
        final Meldeprioritaet meldeprioritaet = mpFuenf;
        final boolean isAktiv = false;
        final boolean isKommend = true;
        final boolean isObjektmeldung = false;
        final StandardDatenMse createStandardDatenMse = meldeTyp.getStandardDatenMse(meldungsdatenTyp, isKommend, isObjektmeldung);
        if (createStandardDatenMse == null) {
            server.getMeldungsmanagement()
                    .createStandardDatenMse(meldeTyp, meldungsdatenTyp, meldeprioritaet, betreff, meldetext, isAktiv, isKommend, isObjektmeldung);
        } else {
            // Runs before the texts are replaced, as in the status change method.
            updateEqualsTexteOfEveryLanguage(createStandardDatenMse, betreff, meldetext);
            createStandardDatenMse.setMeldeprioritaet(meldeprioritaet);
            createStandardDatenMse.setTexteBetreff(betreff);
            createStandardDatenMse.setTexteMeldetext(meldetext);
            createStandardDatenMse.setIsAktiv(isAktiv);
        }
    }

    /**
     * The company role of a project role changed. Keyed by mtProjektRollen and
     * mdtRolleEinerRolleGeandert.
     */
    private void standardatenProjektrollenRolleGeaendert() throws InterruptedException {
        final String betreffText = "Firmenrolle einer Projektrolle geändert: %17$s";
        final Texte betreff = server.createText(sDeutsch, betreffText, ttMdtx, new Date());
        Thread.sleep(10);
        final String meldetextHtml = "<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">Alle Empf&#228;nger: %16$s</p><p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">%2$s,</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">%4$s</p></body></html>";
        final Texte meldetext = server.createText(sDeutsch, meldetextHtml, ttMdtx, new Date());
        betreff.setText(sEnglisch, "Company role of project role was changed: %17$s");
        meldetext.setText(sEnglisch, "<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">All recipients: %16$s</p><p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">%2$s,</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">%4$s</p></body></html>");

        final MeldeTyp meldeTyp = mtProjektRollen;
        final Meldungsdatentyp meldungsdatenTyp = mdtRolleEinerRolleGeandert;
        final Meldeprioritaet meldeprioritaet = mpFuenf;
        final boolean isAktiv = false;
        final boolean isKommend = true;
        final boolean isObjektmeldung = false;
        final StandardDatenMse createStandardDatenMse = meldeTyp.getStandardDatenMse(meldungsdatenTyp, isKommend, isObjektmeldung);
        if (createStandardDatenMse == null) {
            server.getMeldungsmanagement()
                    .createStandardDatenMse(meldeTyp, meldungsdatenTyp, meldeprioritaet, betreff, meldetext, isAktiv, isKommend, isObjektmeldung);
        } else {
            // Runs before the texts are replaced, as in the status change method.
            updateEqualsTexteOfEveryLanguage(createStandardDatenMse, betreff, meldetext);
            createStandardDatenMse.setMeldeprioritaet(meldeprioritaet);
            createStandardDatenMse.setTexteBetreff(betreff);
            createStandardDatenMse.setTexteMeldetext(meldetext);
            createStandardDatenMse.setIsAktiv(isAktiv);
        }
    }

    /**
     * An order was created. Keyed by mtAuftrag and mdtAngelegt.
     */
    private void standardatenAuftragAngelegt() throws InterruptedException {
        final String betreffText = "Auftrag angelegt: %17$s";
        final Texte betreff = server.createText(sDeutsch, betreffText, ttMdtx, new Date());
        Thread.sleep(10);
        final String meldetextHtml = "<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">Alle Empf&#228;nger: %16$s</p><p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">%2$s,</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">%4$s</p></body></html>";
        final Texte meldetext = server.createText(sDeutsch, meldetextHtml, ttMdtx, new Date());
        betreff.setText(sEnglisch, "Order created: %17$s");
        meldetext.setText(sEnglisch, "<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">All recipients: %16$s</p><p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">%2$s,</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">%4$s</p></body></html>");

        final MeldeTyp meldeTyp = mtAuftrag;
        final Meldungsdatentyp meldungsdatenTyp = mdtAngelegt;
        final Meldeprioritaet meldeprioritaet = mpFuenf;
        final boolean isAktiv = false;
        final boolean isKommend = true;
        final boolean isObjektmeldung = false;
        final StandardDatenMse createStandardDatenMse = meldeTyp.getStandardDatenMse(meldungsdatenTyp, isKommend, isObjektmeldung);
        if (createStandardDatenMse == null) {
            server.getMeldungsmanagement()
                    .createStandardDatenMse(meldeTyp, meldungsdatenTyp, meldeprioritaet, betreff, meldetext, isAktiv, isKommend, isObjektmeldung);
        } else {
            // Runs before the texts are replaced, as in the status change method.
            updateEqualsTexteOfEveryLanguage(createStandardDatenMse, betreff, meldetext);
            createStandardDatenMse.setMeldeprioritaet(meldeprioritaet);
            createStandardDatenMse.setTexteBetreff(betreff);
            createStandardDatenMse.setTexteMeldetext(meldetext);
            createStandardDatenMse.setIsAktiv(isAktiv);
        }
    }

    /**
     * The order value changed. Keyed by mtAuftrag and mdtAuftragswertGeaendert.
     */
    private void standardatenAuftragAuftragswertGeaendert() throws InterruptedException {

        final String betreffText = "Auftragswert geändert: %17$s";
        final Texte betreff = server.createText(sDeutsch, betreffText, ttMdtx, new Date());
        Thread.sleep(10);
        final String meldetextHtml = "<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">Alle Empf&#228;nger: %16$s</p><p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">%2$s,</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">%4$s</p></body></html>";
        final Texte meldetext = server.createText(sDeutsch, meldetextHtml, ttMdtx, new Date());
        betreff.setText(sEnglisch, "Order value was changed: %17$s");
        meldetext.setText(sEnglisch, "<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">All recipients: %16$s</p><p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">%2$s,</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">%4$s</p></body></html>");

        final MeldeTyp meldeTyp = mtAuftrag;
        final Meldungsdatentyp meldungsdatenTyp = mdtAuftragswertGeaendert;
        final Meldeprioritaet meldeprioritaet = mpFuenf;
        final boolean isAktiv = false;
        final boolean isKommend = true;
        final boolean isObjektmeldung = false;
        final StandardDatenMse createStandardDatenMse = meldeTyp.getStandardDatenMse(meldungsdatenTyp, isKommend, isObjektmeldung);
        if (createStandardDatenMse == null) {
            server.getMeldungsmanagement()
                    .createStandardDatenMse(meldeTyp, meldungsdatenTyp, meldeprioritaet, betreff, meldetext, isAktiv, isKommend, isObjektmeldung);
        } else {
            // Runs before the texts are replaced, as in the status change method.
            updateEqualsTexteOfEveryLanguage(createStandardDatenMse, betreff, meldetext);
            createStandardDatenMse.setMeldeprioritaet(meldeprioritaet);
            createStandardDatenMse.setTexteBetreff(betreff);
            createStandardDatenMse.setTexteMeldetext(meldetext);
            createStandardDatenMse.setIsAktiv(isAktiv);
        }
    }

    /**
     * The customer of an order changed. Keyed by mtAuftrag and mdtKundeGeaendert.
     */
    private void standardatenAuftragKundeGeaendert() throws InterruptedException {

        final String betreffText = "Kunde eines Auftrags geändert: %17$s";
        final Texte betreff = server.createText(sDeutsch, betreffText, ttMdtx, new Date());
        Thread.sleep(10);
        final String meldetextHtml = "<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">Alle Empf&#228;nger: %16$s</p><p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">%2$s,</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">%4$s</p></body></html>";
        final Texte meldetext = server.createText(sDeutsch, meldetextHtml, ttMdtx, new Date());
        betreff.setText(sEnglisch, "Customer of order changed: %17$s");
        meldetext.setText(sEnglisch, "<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">All recipients: %16$s</p><p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">%2$s,</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">%4$s</p></body></html>");

        final MeldeTyp meldeTyp = mtAuftrag;
        final Meldungsdatentyp meldungsdatenTyp = mdtKundeGeaendert;
        final Meldeprioritaet meldeprioritaet = mpFuenf;
        final boolean isAktiv = false;
        final boolean isKommend = true;
        final boolean isObjektmeldung = false;
        final StandardDatenMse createStandardDatenMse = meldeTyp.getStandardDatenMse(meldungsdatenTyp, isKommend, isObjektmeldung);
        if (createStandardDatenMse == null) {
            server.getMeldungsmanagement()
                    .createStandardDatenMse(meldeTyp, meldungsdatenTyp, meldeprioritaet, betreff, meldetext, isAktiv, isKommend, isObjektmeldung);
        } else {
            // Runs before the texts are replaced, as in the status change method.
            updateEqualsTexteOfEveryLanguage(createStandardDatenMse, betreff, meldetext);
            createStandardDatenMse.setMeldeprioritaet(meldeprioritaet);
            createStandardDatenMse.setTexteBetreff(betreff);
            createStandardDatenMse.setTexteMeldetext(meldetext);
            createStandardDatenMse.setIsAktiv(isAktiv);
        }
    }

}
