package de.belnevex.emps.server.dataModel.test.mse;

import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Sprachen;
import de.belnevex.emps.server.dataModel.TextTyp;
import de.belnevex.emps.server.dataModel.Texte;
import de.belnevex.emps.server.dataModel.meldungen.MeldeTyp;
import de.belnevex.emps.server.dataModel.meldungen.Meldeprioritaet;
import de.belnevex.emps.server.dataModel.meldungen.strategie.Meldungsdatentyp;
import de.belnevex.emps.server.dataModel.meldungen.strategie.StandardDatenMse;
import de.belnevex.emps.server.exceptions.MeisException;

import java.io.IOException;
import java.util.Date;

import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

/**
 * Writes the default message settings (subject, message body, priority, active flag) for project,
 * project-role and order messages into the server's message management. Each standardaten method
 * either creates the entry or overwrites an existing one, so running the tool again leaves one
 * entry per key instead of duplicates.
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

    private final Meldeprioritaet mpZwei;

    private final Sprachen sDeutsch;
    private final Sprachen sEnglisch;

    private final TextTyp ttMdtx;

    /**
     * Status change of a project, under mtProjektAenderungen and mdtStatusaenderungen. Every run
     * creates two new Texte objects, even when an existing entry is only updated.
     */
    private void standardatenObjektmeldungProjektaenderungenStatusaenderung() throws InterruptedException {
        String betreffText = "Statusänderung: %17$s";
        Texte betreff = server.createText(sDeutsch, betreffText, ttMdtx, new Date());
        // Both Texte get their timestamp from new Date(), which has millisecond precision. The
        // pause keeps the subject's and the body's creation times at least 10 ms apart, so the two
        // objects never carry the same timestamp.
        Thread.sleep(10);
        // Placeholders use the positional form %N$s of java.util.Formatter. The index picks the
        // argument regardless of where it stands in the text, so one index may appear several
        // times or in any order. The HTML body writes umlauts as numeric character references such
        // as &#228;, while the plain subject uses the literal character.
        String meldetextText = "<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">Meldung: %17$s %3$s</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">Der Status des Projektes %3$s wurde von %6$s am %9$s ge&#228;ndert.</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">Alter Status: %47$s</p><p style=\"margin-top: 0\" align=\"left\">Neuer Status: %48$s</p></body></html>";
        Texte meldetext = server.createText(sDeutsch, meldetextText, ttMdtx, new Date());
        // The English variants are attached to the same Texte objects as the German ones, so one
        // subject and one body serve both languages.
        betreff.setText(sEnglisch, "Change of state: %17$s");
        meldetext.setText(sEnglisch, "<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">Message: %17$s %3$s</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">The state of project %3$s was changed from %6$s at %9$s.</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">Old state: %45$s</p><p style=\"margin-top: 0\" align=\"left\">New state: %46$s</p></body></html>");
        MeldeTyp meldeTyp = mtProjektAenderungen;
        Meldungsdatentyp meldungsdatenTyp = mdtStatusaenderungen;
        Meldeprioritaet meldeprioritaet = mpZwei;
        // New entries start inactive. An existing entry is also set back to inactive on every run,
        // which drops any activation made in the meantime.
        boolean isAktiv = false;
        boolean isKommend = true;
        boolean isObjektmeldung = true;
        // An entry is identified by the message type together with the data type and the two flags
        // isKommend and isObjektmeldung. A null result means no entry exists for this combination
        // yet.
        StandardDatenMse createStandardDatenMse = meldeTyp.getStandardDatenMse(meldungsdatenTyp, isKommend, isObjektmeldung);
        if (createStandardDatenMse == null) {
            // The create call receives the same values that the else branch sets one by one, so
            // both paths end in the same state.
            server.getMeldungsmanagement().createStandardDatenMse(meldeTyp, meldungsdatenTyp, meldeprioritaet, betreff, meldetext, isAktiv, isKommend, isObjektmeldung);
        } else {
            // This call runs while the entry still references its old texts, because the setters
            // below replace them afterwards. Moving it below the setters would hand it an entry
            // that already holds the new texts.
            updateEqualsTexteOfEveryLanguage(createStandardDatenMse, betreff, meldetext);
            createStandardDatenMse.setMeldeprioritaet(meldeprioritaet);
            createStandardDatenMse.setTexteBetreff(betreff);
            createStandardDatenMse.setTexteMeldetext(meldetext);
            createStandardDatenMse.setIsAktiv(isAktiv);
        }
    }

    /**
     * A project role was deleted, under mtProjektRollen and mdtGeloescht. It follows the same
     * sequence as the status-change method: two texts 10 ms apart, German and English wording,
     * then create or update the entry.
     */
    private void standardatenObjektmeldungProjektrollenGeloescht() throws InterruptedException {
        String betreffText = "Projektrolle gelöscht: %17$s";
        Texte betreff = server.createText(sDeutsch, betreffText, ttMdtx, new Date());
        // Keeps the two creation timestamps at least 10 ms apart, as in the status-change method.
        Thread.sleep(10);
        String meldetextText = "<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">Meldung: %17$s %1$s</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">Im Projekt %1$s wurde von %6$s die Rolle %50$s mit der Person %49$s gel&#246;scht.</p></body></html>";
        Texte meldetext = server.createText(sDeutsch, meldetextText, ttMdtx, new Date());
        betreff.setText(sEnglisch, "Project role deleted: %17$s");
        meldetext.setText(sEnglisch, "<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">Message: %17$s %1$s</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">In project %1$s the role %50$s with person %49$s was deleted by %6$s.</p></body></html>");
        MeldeTyp meldeTyp = mtProjektRollen;
        Meldungsdatentyp meldungsdatenTyp = mdtGeloescht;
        Meldeprioritaet meldeprioritaet = mpZwei;
        boolean isAktiv = false;
        boolean isKommend = true;
        boolean isObjektmeldung = true;
        // Same lookup key as in the status-change method. A null result leads to creation,
        // anything else to an update.
        StandardDatenMse createStandardDatenMse = meldeTyp.getStandardDatenMse(meldungsdatenTyp, isKommend, isObjektmeldung);
        if (createStandardDatenMse == null) {
            server.getMeldungsmanagement().createStandardDatenMse(meldeTyp, meldungsdatenTyp, meldeprioritaet, betreff, meldetext, isAktiv, isKommend, isObjektmeldung);
        } else {
            updateEqualsTexteOfEveryLanguage(createStandardDatenMse, betreff, meldetext);
            createStandardDatenMse.setMeldeprioritaet(meldeprioritaet);
            createStandardDatenMse.setTexteBetreff(betreff);
            createStandardDatenMse.setTexteMeldetext(meldetext);
            createStandardDatenMse.setIsAktiv(isAktiv);
        }
    }

    /**
     * The person assigned to a project role changed, under mtProjektRollen and
     * mdtPersonEinerRolleGeaendert. The body shows the previous person at %51$s and the current
     * one at %49$s.
     */
    private void standardatenObjektmeldungProjektrollenPersonEinerRolleGeaendert() throws InterruptedException {
        String betreffText = "Person einer Projektrolle geändert: %17$s";
        Texte betreff = server.createText(sDeutsch, betreffText, ttMdtx, new Date());
        // Keeps the two creation timestamps at least 10 ms apart.
        Thread.sleep(10);
        String meldetextText = "<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">Meldung: %17$s %1$s</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">Im Projekt %1$s wurde von %6$s bei der Firmenrolle %50$s die Person ge&#228;ndert.</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">Vorherige Person: %51$s</p><p style=\"margin-top: 0\" align=\"left\">Jetzige Person: %49$s</p></body></html>";
        Texte meldetext = server.createText(sDeutsch, meldetextText, ttMdtx, new Date());
        betreff.setText(sEnglisch, "Person of project role was changed: %17$s");
        meldetext.setText(sEnglisch, "<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">Message: %17$s %1$s</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">In project %1$s for company role %50$s the person was changed by %6$s.</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">Previous person: %51$s</p><p style=\"margin-top: 0\" align=\"left\">Current person: %49$s</p></body></html>");
        MeldeTyp meldeTyp = mtProjektRollen;
        Meldungsdatentyp meldungsdatenTyp = mdtPersonEinerRolleGeaendert;
        Meldeprioritaet meldeprioritaet = mpZwei;
        boolean isAktiv = false;
        boolean isKommend = true;
        boolean isObjektmeldung = true;
        StandardDatenMse createStandardDatenMse = meldeTyp.getStandardDatenMse(meldungsdatenTyp, isKommend, isObjektmeldung);
        if (createStandardDatenMse == null) {
            server.getMeldungsmanagement().createStandardDatenMse(meldeTyp, meldungsdatenTyp, meldeprioritaet, betreff, meldetext, isAktiv, isKommend, isObjektmeldung);
        } else {
            updateEqualsTexteOfEveryLanguage(createStandardDatenMse, betreff, meldetext);
            createStandardDatenMse.setMeldeprioritaet(meldeprioritaet);
            createStandardDatenMse.setTexteBetreff(betreff);
            createStandardDatenMse.setTexteMeldetext(meldetext);
            createStandardDatenMse.setIsAktiv(isAktiv);
        }
    }

    /**
     * The company role of a project role changed, under mtProjektRollen and
     * mdtRolleEinerRolleGeandert. The body shows the previous company role at %52$s and the
     * current one at %50$s.
     */
    private void standardatenObjektmeldungProjektrollenRolleEinerRolleGeandert() throws InterruptedException {
        String betreffText = "Firmenrolle einer Projektrolle geändert: %17$s";
        Texte betreff = server.createText(sDeutsch, betreffText, ttMdtx, new Date());
        // Keeps the two creation timestamps at least 10 ms apart.
        Thread.sleep(10);
        String meldetextText = "<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">Meldung: %17$s %1$s</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">Im Projekt %1$s wurde von %6$s bei der Person %49$s die Firmenrolle ge&#228;ndert.</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">Vorherige Firmenrolle: %52$s</p><p style=\"margin-top: 0\" align=\"left\">Jetzige Firmenrolle: %50$s</p></body></html>";
        Texte meldetext = server.createText(sDeutsch, meldetextText, ttMdtx, new Date());
        betreff.setText(sEnglisch, "Company role of project role was changed: %17$s");
        meldetext.setText(sEnglisch, "<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">Message: %17$s %1$s</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">In project %1$s for person %49$s the company role was changed by</p><p style=\"margin-top: 0\" align=\"left\">%6$s.</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">Previous company role: %52$s</p><p style=\"margin-top: 0\" align=\"left\">Current company role: %50$s</p></body></html>");
        MeldeTyp meldeTyp = mtProjektRollen;
        Meldungsdatentyp meldungsdatenTyp = mdtRolleEinerRolleGeandert;
        Meldeprioritaet meldeprioritaet = mpZwei;
        boolean isAktiv = false;
        boolean isKommend = true;
        boolean isObjektmeldung = true;
        StandardDatenMse createStandardDatenMse = meldeTyp.getStandardDatenMse(meldungsdatenTyp, isKommend, isObjektmeldung);
        if (createStandardDatenMse == null) {
            server.getMeldungsmanagement().createStandardDatenMse(meldeTyp, meldungsdatenTyp, meldeprioritaet, betreff, meldetext, isAktiv, isKommend, isObjektmeldung);
        } else {
            updateEqualsTexteOfEveryLanguage(createStandardDatenMse, betreff, meldetext);
            createStandardDatenMse.setMeldeprioritaet(meldeprioritaet);
            createStandardDatenMse.setTexteBetreff(betreff);
            createStandardDatenMse.setTexteMeldetext(meldetext);
            createStandardDatenMse.setIsAktiv(isAktiv);
        }
    }

    /**
     * A new order was created, under mtAuftrag and mdtAngelegt. The body lists the order at %3$s,
     * the customer at %55$s and the order value at %53$s.
     */
    private void standardatenObjektmeldungAuftragAngelegt() throws InterruptedException {
        String betreffText = "Auftrag angelegt: %17$s";
        Texte betreff = server.createText(sDeutsch, betreffText, ttMdtx, new Date());
        // Keeps the two creation timestamps at least 10 ms apart.
        Thread.sleep(10);
        String meldetextText = "<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">Meldung: %17$s %1$s</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">Im Projekt %1$s wurde von %6$s am %9$s ein neuer Auftrag angelgt.</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">Auftrag: %3$s</p><p style=\"margin-top: 0\" align=\"left\">Kunde: %55$s</p><p style=\"margin-top: 0\" align=\"left\">Auftragswert: %53$s</p></body></html>";
        Texte meldetext = server.createText(sDeutsch, meldetextText, ttMdtx, new Date());
        betreff.setText(sEnglisch, "Order created: %17$s");
        meldetext.setText(sEnglisch, "<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">Message: %17$s %1$s</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">In project %1$s a new order was created at %9$s from %6$s am %9$s.</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">Order: %3$s</p><p style=\"margin-top: 0\" align=\"left\">Customer: %55$s</p><p style=\"margin-top: 0\" align=\"left\">Order value: %53$s</p></body></html>");
        MeldeTyp meldeTyp = mtAuftrag;
        Meldungsdatentyp meldungsdatenTyp = mdtAngelegt;
        Meldeprioritaet meldeprioritaet = mpZwei;
        boolean isAktiv = false;
        boolean isKommend = true;
        boolean isObjektmeldung = true;
        StandardDatenMse createStandardDatenMse = meldeTyp.getStandardDatenMse(meldungsdatenTyp, isKommend, isObjektmeldung);
        if (createStandardDatenMse == null) {
            server.getMeldungsmanagement().createStandardDatenMse(meldeTyp, meldungsdatenTyp, meldeprioritaet, betreff, meldetext, isAktiv, isKommend, isObjektmeldung);
        } else {
            updateEqualsTexteOfEveryLanguage(createStandardDatenMse, betreff, meldetext);
            createStandardDatenMse.setMeldeprioritaet(meldeprioritaet);
            createStandardDatenMse.setTexteBetreff(betreff);
            createStandardDatenMse.setTexteMeldetext(meldetext);
            createStandardDatenMse.setIsAktiv(isAktiv);
        }
    }

    /**
     * The value of an order changed, under mtAuftrag and mdtAuftragswertGeaendert. The body shows
     * the previous value at %54$s and the current one at %53$s.
     */
    private void standardatenObjektmeldungAuftragAuftragswertGeaendert() throws InterruptedException {
        String betreffText = "Auftragswert geändert: %17$s";
        Texte betreff = server.createText(sDeutsch, betreffText, ttMdtx, new Date());
        // Keeps the two creation timestamps at least 10 ms apart.
        Thread.sleep(10);
        String meldetextText = "<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">Meldung: %17$s %1$s</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">Im Projekt %1$s wurde von %6$s der Aufragswert des Auftrages %3$s am %9$s ge&#228;ndert.</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">Vorheriger Auftragswert: %54$s</p><p style=\"margin-top: 0\" align=\"left\">Jetziger Auftragswert: %53$s</p></body></html>";
        Texte meldetext = server.createText(sDeutsch, meldetextText, ttMdtx, new Date());
        betreff.setText(sEnglisch, "Order value was changed: %17$s");
        meldetext.setText(sEnglisch, "<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">Message: %17$s %1$s</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">In project %1$s the order value of order %3$s was changed by %6$s.</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">Previous order value: %54$s</p><p style=\"margin-top: 0\" align=\"left\">Current order value: %53$s</p></body></html>");
        MeldeTyp meldeTyp = mtAuftrag;
        Meldungsdatentyp meldungsdatenTyp = mdtAuftragswertGeaendert;
        Meldeprioritaet meldeprioritaet = mpZwei;
        boolean isAktiv = false;
        boolean isKommend = true;
        boolean isObjektmeldung = true;
        StandardDatenMse createStandardDatenMse = meldeTyp.getStandardDatenMse(meldungsdatenTyp, isKommend, isObjektmeldung);
        if (createStandardDatenMse == null) {
            server.getMeldungsmanagement().createStandardDatenMse(meldeTyp, meldungsdatenTyp, meldeprioritaet, betreff, meldetext, isAktiv, isKommend, isObjektmeldung);
        } else {
            updateEqualsTexteOfEveryLanguage(createStandardDatenMse, betreff, meldetext);
            createStandardDatenMse.setMeldeprioritaet(meldeprioritaet);
            createStandardDatenMse.setTexteBetreff(betreff);
            createStandardDatenMse.setTexteMeldetext(meldetext);
            createStandardDatenMse.setIsAktiv(isAktiv);
        }
    }

    /**
     * The customer of an order changed, under mtAuftrag and mdtKundeGeaendert. The body shows the
     * previous customer at %56$s and the current one at %55$s.
     */
    private void standardatenObjektmeldungAuftragKundeGeaendert() throws InterruptedException {
        String betreffText = "Kunde eines Auftrags geändert: %17$s";
        Texte betreff = server.createText(sDeutsch, betreffText, ttMdtx, new Date());
        // Keeps the two creation timestamps at least 10 ms apart.
        Thread.sleep(10);
        String meldetextText = "<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">Meldung: %17$s %1$s</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">Im Projekt %1$s wurde von %6$s der Kunde des Auftrages %3$s am %9$s ge&#228;ndert.</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">Vorheriger Kunde: %56$s</p><p style=\"margin-top: 0\" align=\"left\">Jetziger Kunde: %55$s</p></body></html>";
        Texte meldetext = server.createText(sDeutsch, meldetextText, ttMdtx, new Date());
        betreff.setText(sEnglisch, "Customer of order changed: %17$s");
        meldetext.setText(sEnglisch, "<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">Message: %17$s %1$s</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">In project %1$s the customer of order %3$s was changed at %9$s by %6$s.</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">Previous customer: %56$s</p><p style=\"margin-top: 0\" align=\"left\">Current customer: %55$s</p></body></html>");
        MeldeTyp meldeTyp = mtAuftrag;
        Meldungsdatentyp meldungsdatenTyp = mdtKundeGeaendert;
        Meldeprioritaet meldeprioritaet = mpZwei;
        boolean isAktiv = false;
        boolean isKommend = true;
        boolean isObjektmeldung = true;
        StandardDatenMse createStandardDatenMse = meldeTyp.getStandardDatenMse(meldungsdatenTyp, isKommend, isObjektmeldung);
        if (createStandardDatenMse == null) {
            server.getMeldungsmanagement().createStandardDatenMse(meldeTyp, meldungsdatenTyp, meldeprioritaet, betreff, meldetext, isAktiv, isKommend, isObjektmeldung);
        } else {
            updateEqualsTexteOfEveryLanguage(createStandardDatenMse, betreff, meldetext);
            createStandardDatenMse.setMeldeprioritaet(meldeprioritaet);
            createStandardDatenMse.setTexteBetreff(betreff);
            createStandardDatenMse.setTexteMeldetext(meldetext);
            createStandardDatenMse.setIsAktiv(isAktiv);
        }
    }

    /**
     * Closes the server connection held by this instance. It is called on the normal path and, if
     * an instance exists, on the error path.
     */
    private void closeServer() {
        server.close();
    }

    /**
     * Expects server, port, user and password, in that order. Any arguments beyond the first four
     * are ignored.
     */
    public static void main(String[] args) throws IOException, MeisException, ClassNotFoundException, InstantiationException, IllegalAccessException, UnsupportedLookAndFeelException {
        // The look and feel is set before the arguments are checked, so a failure here ends the
        // program even when the arguments are wrong.
        UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        // Fewer than four arguments, or a null array, lead only to the usage message below.
        if (args != null && args.length >= 4) {
            FillTableStandardDatenMse fillTable = null;
            try {
                String server = args[0];
                // A port that is not a number throws NumberFormatException. It is caught below and
                // ends the program with exit code -1.
                int port = Integer.parseInt(args[1]);
                String user = args[2];
                String pwd = args[3];
                // Creating the instance does all the work. The instance is closed right after it
                // was created.
                fillTable = new FillTableStandardDatenMse(server, port, user, pwd);
                fillTable.closeServer();
            } catch (Exception e) {
                System.out.println(FillTableStandardDatenMse.class + ": Wegen folgender Exception beendet:");
                e.printStackTrace();
                // fillTable stays null if the constructor itself failed. In that case there is
                // nothing to close.
                if (fillTable != null) {
                    fillTable.closeServer();
                }
                // Exits with -1 on any exception thrown inside the try block, so the final exit(0)
                // is never reached on this path.
                System.exit(-1);
            }
        } else {
            // Wrong arguments print this message and then fall through to exit(0), so the exit
            // code does not signal the failure.
            System.out.println(FillTableStandardDatenMse.class + " konnte nicht gestartet werden! Parameter stimmen nicht: String server, int port, String user, String pwd");
        }
        System.exit(0);
    }
}
