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
 * Fills in the standard message data (subject and text in German and English) for termin and
 * kosten messages.
 */
public class FillTableStandardDatenMse {

	/**
	 * All texts and standard entries are created through this server, and every method reads the
	 * field values below, so they must be set before any method runs.
	 */
	private final DataServer server;

	private final MeldeTyp mtTermin;
	private final MeldeTyp mtKosten;

	private final Meldungsdatentyp mdtStrukturelement;
	private final Meldungsdatentyp mdtArbeitspaket;
	private final Meldungsdatentyp mdtRessource;
	private final Meldungsdatentyp mdtSammelmeldung;

	private final Meldeprioritaet mpZwei;
	private final Meldeprioritaet mpVier;

	private final Sprachen sDeutsch;
	private final Sprachen sEnglisch;

	/**
	 * Every subject and body text in this class is created with this text type.
	 */
	private final TextTyp ttMdtx;

	/**
	 * Creates or updates the termin entry for a Strukturelement when the condition ends (gehend);
	 * there is no kommend counterpart for Strukturelement termin in this class.
	 */
	private void standardatenTerminStrukturelementGehend() throws InterruptedException {

		/* Deutsch */
		String b = "Terminunterschreitung: %17$s";
		// The body uses positional format arguments: %16$s is the recipient list, %2$s the
		// salutation line and %4$s the message content, so the filler of these templates must
		// supply at least sixteen arguments in that fixed order.
		String m = "<html><head></head><body>" //
				+ "<p style=\"margin-top: 0\" align=\"left\">Alle Empf&#228;nger: %16$s</p>" //
				+ "<p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p>" //
				+ "<p style=\"margin-top: 0\" align=\"left\"></p>" //
				+ "<p style=\"margin-top: 0\" align=\"left\">%2$s,</p>" //
				+ "<p style=\"margin-top: 0\" align=\"left\"></p>" //
				+ "<p style=\"margin-top: 0\" align=\"left\">%4$s</p>" //
				+ "</body></html>";

		Texte betreff = server.createText(sDeutsch, b, ttMdtx, new Date());
		// The pause makes the two createText calls get different Date values; each Texte is
		// stamped with new Date(), so without it betreff and meldetext could carry the same
		// creation time.
		Thread.sleep(10);
		Texte meldetext = server.createText(sDeutsch, m, ttMdtx, new Date());

		/* Englisch */
		betreff.setText(sEnglisch, "Deadline undercut: %17$s");
		// The English text is added to the same Texte objects as the German one, so both languages
		// share one betreff and one meldetext record.
		meldetext.setText(sEnglisch, "<html><head></head><body>" //
				+ "<p style=\"margin-top: 0\" align=\"left\">All recipients: %16$s</p>" //
				+ "<p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p>" //
				+ "<p style=\"margin-top: 0\" align=\"left\"></p>" //
				+ "<p style=\"margin-top: 0\" align=\"left\">%2$s,</p>" //
				+ "<p style=\"margin-top: 0\" align=\"left\"></p>" //
				+ "<p style=\"margin-top: 0\" align=\"left\">%4$s</p>" //
				+ "</body></html>");

		MeldeTyp meldeTyp = mtTermin;

		Meldungsdatentyp meldungsdatenTyp = mdtStrukturelement;
		// Gehend entries (isKommend false) always get mpVier and kommend entries get mpZwei
		// throughout this class; keep that pairing when adding a new combination.
		Meldeprioritaet meldeprioritaet = mpVier;
		// Every standard entry written here is created or set inactive, so rerunning this filler
		// also deactivates entries that were switched on in between.
		boolean isAktiv = false;
		boolean isKommend = false;
		boolean isObjektmeldung = false;

		// The lookup key is the data type plus the kommend and objektmeldung flags on this
		// MeldeTyp; a null result means no entry exists yet for that combination, so running this
		// filler twice updates instead of duplicating.
		StandardDatenMse createStandardDatenMse = meldeTyp.getStandardDatenMse(meldungsdatenTyp, isKommend,
				isObjektmeldung);
		if (createStandardDatenMse == null) {
			server.getMeldungsmanagement().createStandardDatenMse(meldeTyp, meldungsdatenTyp, meldeprioritaet, betreff,
					meldetext, isAktiv, isKommend, isObjektmeldung);
		} else {
			// The existing entry keeps its identity; only its texts, priority and active flag are
			// overwritten, while its type, data type, kommend and objektmeldung flags stay as they
			// were because they are the lookup key.
			updateEqualsTexteOfEveryLanguage(createStandardDatenMse, betreff, meldetext);
			createStandardDatenMse.setMeldeprioritaet(meldeprioritaet);
			createStandardDatenMse.setTexteBetreff(betreff);
			createStandardDatenMse.setTexteMeldetext(meldetext);
			createStandardDatenMse.setIsAktiv(isAktiv);
		}
	}

	/**
	 * Creates or updates the kommend termin entry for an Arbeitspaket with priority mpZwei.
	 */
	private void standardatenTerminArbeitspaketKommend() throws InterruptedException {

		/* Deutsch */
		String b = "Terminüberschreitung: %17$s";
		String m = "<html><head></head><body>" //
				+ "<p style=\"margin-top: 0\" align=\"left\">Alle Empf&#228;nger: %16$s</p>" //
				+ "<p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p>" //
				+ "<p style=\"margin-top: 0\" align=\"left\"></p>" //
				+ "<p style=\"margin-top: 0\" align=\"left\">%2$s,</p>" //
				+ "<p style=\"margin-top: 0\" align=\"left\"></p>" //
				+ "<p style=\"margin-top: 0\" align=\"left\">%4$s</p>" //
				+ "</body></html>";

		Texte betreff = server.createText(sDeutsch, b, ttMdtx, new Date());
		Thread.sleep(10);
		Texte meldetext = server.createText(sDeutsch, m, ttMdtx, new Date());

		/* Englisch */
		betreff.setText(sEnglisch, "Deadline exceeding: %17$s");
		meldetext.setText(sEnglisch, "<html><head></head><body>" //
				+ "<p style=\"margin-top: 0\" align=\"left\">All recipients: %16$s</p>" //
				+ "<p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p>" //
				+ "<p style=\"margin-top: 0\" align=\"left\"></p>" //
				+ "<p style=\"margin-top: 0\" align=\"left\">%2$s,</p>" //
				+ "<p style=\"margin-top: 0\" align=\"left\"></p>" //
				+ "<p style=\"margin-top: 0\" align=\"left\">%4$s</p>" //
				+ "</body></html>");

		MeldeTyp meldeTyp = mtTermin;

		Meldungsdatentyp meldungsdatenTyp = mdtArbeitspaket;
		Meldeprioritaet meldeprioritaet = mpZwei;
		boolean isAktiv = false;
		boolean isKommend = true;
		boolean isObjektmeldung = false;

		StandardDatenMse createStandardDatenMse = meldeTyp.getStandardDatenMse(meldungsdatenTyp, isKommend,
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
	 * Gehend counterpart of the Arbeitspaket termin entry, using the undercut wording and priority
	 * mpVier.
	 */
	private void standardatenTerminArbeitspaketGehend() throws InterruptedException {

		/* Deutsch */
		String b = "Terminunterschreitung: %17$s";
		String m = "<html><head></head><body>" //
				+ "<p style=\"margin-top: 0\" align=\"left\">Alle Empf&#228;nger: %16$s</p>" //
				+ "<p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p>" //
				+ "<p style=\"margin-top: 0\" align=\"left\"></p>" //
				+ "<p style=\"margin-top: 0\" align=\"left\">%2$s,</p>" //
				+ "<p style=\"margin-top: 0\" align=\"left\"></p>" //
				+ "<p style=\"margin-top: 0\" align=\"left\">%4$s</p>" //
				+ "</body></html>";

		Texte betreff = server.createText(sDeutsch, b, ttMdtx, new Date());
		Thread.sleep(10);
		Texte meldetext = server.createText(sDeutsch, m, ttMdtx, new Date());

		/* Englisch */
		betreff.setText(sEnglisch, "Deadline undercut: %17$s");
		meldetext.setText(sEnglisch, "<html><head></head><body>" //
				+ "<p style=\"margin-top: 0\" align=\"left\">All recipients: %16$s</p>" //
				+ "<p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p>" //
				+ "<p style=\"margin-top: 0\" align=\"left\"></p>" //
				+ "<p style=\"margin-top: 0\" align=\"left\">%2$s,</p>" //
				+ "<p style=\"margin-top: 0\" align=\"left\"></p>" //
				+ "<p style=\"margin-top: 0\" align=\"left\">%4$s</p>" //
				+ "</body></html>");

		MeldeTyp meldeTyp = mtTermin;

		Meldungsdatentyp meldungsdatenTyp = mdtArbeitspaket;
		Meldeprioritaet meldeprioritaet = mpVier;
		boolean isAktiv = false;
		boolean isKommend = false;
		boolean isObjektmeldung = false;

		StandardDatenMse createStandardDatenMse = meldeTyp.getStandardDatenMse(meldungsdatenTyp, isKommend,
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
	 * Creates or updates the kommend termin entry for a Ressource with priority mpZwei.
	 */
	private void standardatenTerminRessourceKommend() throws InterruptedException {

		/* Deutsch */
		String b = "Terminüberschreitung: %17$s";
		String m = "<html><head></head><body>" //
				+ "<p style=\"margin-top: 0\" align=\"left\">Alle Empf&#228;nger: %16$s</p>" //
				+ "<p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p>" //
				+ "<p style=\"margin-top: 0\" align=\"left\"></p>" //
				+ "<p style=\"margin-top: 0\" align=\"left\">%2$s,</p>" //
				+ "<p style=\"margin-top: 0\" align=\"left\"></p>" //
				+ "<p style=\"margin-top: 0\" align=\"left\">%4$s</p>" //
				+ "</body></html>";

		Texte betreff = server.createText(sDeutsch, b, ttMdtx, new Date());
		Thread.sleep(10);
		Texte meldetext = server.createText(sDeutsch, m, ttMdtx, new Date());

		/* Englisch */
		betreff.setText(sEnglisch, "Deadline exceeding: %17$s");
		meldetext.setText(sEnglisch, "<html><head></head><body>" //
				+ "<p style=\"margin-top: 0\" align=\"left\">All recipients: %16$s</p>" //
				+ "<p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p>" //
				+ "<p style=\"margin-top: 0\" align=\"left\"></p>" //
				+ "<p style=\"margin-top: 0\" align=\"left\">%2$s,</p>" //
				+ "<p style=\"margin-top: 0\" align=\"left\"></p>" //
				+ "<p style=\"margin-top: 0\" align=\"left\">%4$s</p>" //
				+ "</body></html>");

		MeldeTyp meldeTyp = mtTermin;

		Meldungsdatentyp meldungsdatenTyp = mdtRessource;
		Meldeprioritaet meldeprioritaet = mpZwei;
		boolean isAktiv = false;
		boolean isKommend = true;
		boolean isObjektmeldung = false;

		StandardDatenMse createStandardDatenMse = meldeTyp.getStandardDatenMse(meldungsdatenTyp, isKommend,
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
	 * Gehend counterpart of the Ressource termin entry, using the undercut wording and priority
	 * mpVier.
	 */
	private void standardatenTerminRessourceGehend() throws InterruptedException {

		/* Deutsch */
		String b = "Terminunterschreitung: %17$s";
		String m = "<html><head></head><body>" //
				+ "<p style=\"margin-top: 0\" align=\"left\">Alle Empf&#228;nger: %16$s</p>" //
				+ "<p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p>" //
				+ "<p style=\"margin-top: 0\" align=\"left\"></p>" //
				+ "<p style=\"margin-top: 0\" align=\"left\">%2$s,</p>" //
				+ "<p style=\"margin-top: 0\" align=\"left\"></p>" //
				+ "<p style=\"margin-top: 0\" align=\"left\">%4$s</p>" //
				+ "</body></html>";

		Texte betreff = server.createText(sDeutsch, b, ttMdtx, new Date());
		Thread.sleep(10);
		Texte meldetext = server.createText(sDeutsch, m, ttMdtx, new Date());

		/* Englisch */
		betreff.setText(sEnglisch, "Deadline undercut: %17$s");
		meldetext.setText(sEnglisch, "<html><head></head><body>" //
				+ "<p style=\"margin-top: 0\" align=\"left\">All recipients: %16$s</p>" //
				+ "<p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p>" //
				+ "<p style=\"margin-top: 0\" align=\"left\"></p>" //
				+ "<p style=\"margin-top: 0\" align=\"left\">%2$s,</p>" //
				+ "<p style=\"margin-top: 0\" align=\"left\"></p>" //
				+ "<p style=\"margin-top: 0\" align=\"left\">%4$s</p>" //
				+ "</body></html>");

		MeldeTyp meldeTyp = mtTermin;

		Meldungsdatentyp meldungsdatenTyp = mdtRessource;
		Meldeprioritaet meldeprioritaet = mpVier;
		boolean isAktiv = false;
		boolean isKommend = false;
		boolean isObjektmeldung = false;

		StandardDatenMse createStandardDatenMse = meldeTyp.getStandardDatenMse(meldungsdatenTyp, isKommend,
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
	 * Creates or updates the termin Sammelmeldung that reports how many single messages arose in a
	 * project and its sub elements.
	 */
	private void standardatenTerminSammelmeldung() throws InterruptedException {

		/* Deutsch */
		String b = "Sammelmeldung Termin: %17$s";
		String m = "<html><head></head><body>" //
				+ "<p style=\"margin-top: 0\" align=\"left\">Alle Empf&#228;nger: %16$s</p>" //
				+ "<p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p>" //
				+ "<p style=\"margin-top: 0\" align=\"left\"></p>" //
				+ "<p style=\"margin-top: 0\" align=\"left\">%2$s,</p>" //
				+ "<p style=\"margin-top: 0\" align=\"left\"></p>" //
				+ "<p style=\"margin-top: 0\" align=\"left\">Im Projekt %1$s bzw. dessen Unterelemente sind %10$s Meldungen von Termin&#252;berschreitungen oder Terminunterschreitungen entstanden.</p>" //
				+ "</body></html>";

		Texte betreff = server.createText(sDeutsch, b, ttMdtx, new Date());
		Thread.sleep(10);
		Texte meldetext = server.createText(sDeutsch, m, ttMdtx, new Date());

		/* Englisch */
		betreff.setText(sEnglisch, "Collected message costs: %17$s");
		meldetext.setText(sEnglisch, "<html><head></head><body>" //
				+ "<p style=\"margin-top: 0\" align=\"left\">All recipients: %16$s</p>" //
				+ "<p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p>" //
				+ "<p style=\"margin-top: 0\" align=\"left\"></p>" //
				+ "<p style=\"margin-top: 0\" align=\"left\">%2$s,</p>" //
				+ "<p style=\"margin-top: 0\" align=\"left\"></p>" //
				+ "<p style=\"margin-top: 0\" align=\"left\">In project %1$s respectively its sub elements are originated %10$s messages of cost exceedings or undercuts.</p>" //
				+ "</body></html>");

		MeldeTyp meldeTyp = mtTermin;

		Meldungsdatentyp meldungsdatenTyp = mdtSammelmeldung;
		// Sammelmeldung entries carry no priority; null is passed both on create and on update, so
		// an existing priority is cleared.
		Meldeprioritaet meldeprioritaet = null;
		boolean isAktiv = false;
		// The Sammelmeldung is stored only as a kommend entry; no gehend counterpart is created in
		// this class.
		boolean isKommend = true;
		boolean isObjektmeldung = false;

		StandardDatenMse createStandardDatenMse = meldeTyp.getStandardDatenMse(meldungsdatenTyp, isKommend,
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
	 * Creates or updates the kommend cost entry for a Strukturelement; only Strukturelement has
	 * cost entries in this class.
	 */
	private void standardatenKostenStrukturelementKommend() throws InterruptedException {

		/* Deutsch */
		String b = "Kostenüberschreitung: %17$s";
		String m = "<html><head></head><body>" //
				+ "<p style=\"margin-top: 0\" align=\"left\">Alle Empf&#228;nger: %16$s</p>" //
				+ "<p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p>" //
				+ "<p style=\"margin-top: 0\" align=\"left\"></p>" //
				+ "<p style=\"margin-top: 0\" align=\"left\">%2$s,</p>" //
				+ "<p style=\"margin-top: 0\" align=\"left\"></p>" //
				+ "<p style=\"margin-top: 0\" align=\"left\">%4$s</p>" //
				+ "</body></html>";

		Texte betreff = server.createText(sDeutsch, b, ttMdtx, new Date());
		Thread.sleep(10);
		Texte meldetext = server.createText(sDeutsch, m, ttMdtx, new Date());

		/* Englisch */
		betreff.setText(sEnglisch, "Cost exceeding: %17$s");
		meldetext.setText(sEnglisch, "<html><head></head><body>" //
				+ "<p style=\"margin-top: 0\" align=\"left\">All recipients: %16$s</p>" //
				+ "<p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p>" //
				+ "<p style=\"margin-top: 0\" align=\"left\"></p>" //
				+ "<p style=\"margin-top: 0\" align=\"left\">%2$s,</p>" //
				+ "<p style=\"margin-top: 0\" align=\"left\"></p>" //
				+ "<p style=\"margin-top: 0\" align=\"left\">%4$s</p>" //
				+ "</body></html>");

		MeldeTyp meldeTyp = mtKosten;

		Meldungsdatentyp meldungsdatenTyp = mdtStrukturelement;
		Meldeprioritaet meldeprioritaet = mpZwei;
		boolean isAktiv = false;
		boolean isKommend = true;
		boolean isObjektmeldung = false;

		StandardDatenMse createStandardDatenMse = meldeTyp.getStandardDatenMse(meldungsdatenTyp, isKommend,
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
	 * Gehend counterpart of the Strukturelement cost entry, using the undercut wording and
	 * priority mpVier.
	 */
	private void standardatenKostenStrukturelementGehend() throws InterruptedException {

		/* Deutsch */
		String b = "Kostenunterschreitung: %17$s";
		String m = "<html><head></head><body>" //
				+ "<p style=\"margin-top: 0\" align=\"left\">Alle Empf&#228;nger: %16$s</p>" //
				+ "<p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p>" //
				+ "<p style=\"margin-top: 0\" align=\"left\"></p>" //
				+ "<p style=\"margin-top: 0\" align=\"left\">%2$s,</p>" //
				+ "<p style=\"margin-top: 0\" align=\"left\"></p>" //
				+ "<p style=\"margin-top: 0\" align=\"left\">%4$s</p>" //
				+ "</body></html>";

		Texte betreff = server.createText(sDeutsch, b, ttMdtx, new Date());
		Thread.sleep(10);
		Texte meldetext = server.createText(sDeutsch, m, ttMdtx, new Date());

		/* Englisch */
		betreff.setText(sEnglisch, "Cost undercut: %17$s");
		meldetext.setText(sEnglisch, "<html><head></head><body>" //
				+ "<p style=\"margin-top: 0\" align=\"left\">All recipients: %16$s</p>" //
				+ "<p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p>" //
				+ "<p style=\"margin-top: 0\" align=\"left\"></p>" //
				+ "<p style=\"margin-top: 0\" align=\"left\">%2$s,</p>" //
				+ "<p style=\"margin-top: 0\" align=\"left\"></p>" //
				+ "<p style=\"margin-top: 0\" align=\"left\">%4$s</p>" //
				+ "</body></html>");

		MeldeTyp meldeTyp = mtKosten;

		Meldungsdatentyp meldungsdatenTyp = mdtStrukturelement;
		Meldeprioritaet meldeprioritaet = mpVier;
		boolean isAktiv = false;
		boolean isKommend = false;
		boolean isObjektmeldung = false;

		StandardDatenMse createStandardDatenMse = meldeTyp.getStandardDatenMse(meldungsdatenTyp, isKommend,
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
