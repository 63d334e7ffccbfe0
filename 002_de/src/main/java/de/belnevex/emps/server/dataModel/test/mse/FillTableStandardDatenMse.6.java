package de.belnevex.emps.server.dataModel.test.mse;

import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Sprachen;
import de.belnevex.emps.server.dataModel.TextTyp;
import de.belnevex.emps.server.dataModel.Texte;
import de.belnevex.emps.server.dataModel.meldungen.MeldeTyp;
import de.belnevex.emps.server.dataModel.meldungen.Meldeprioritaet;
import de.belnevex.emps.server.dataModel.meldungen.strategie.Meldungsdatentyp;
import de.belnevex.emps.server.dataModel.meldungen.strategie.StandardDatenMse;

/**
 * Creates or updates the standard message data (subject and body texts in
 * German and English) of the message types.
 */
public class FillTableStandardDatenMse
{
	private final DataServer server;

	private final MeldeTyp mtKosten;
	private final MeldeTyp mtFortschrittsfaktor;
	private final MeldeTyp mtBasismeldungenProjekt;
	private final MeldeTyp mtProjektAenderungen;

	private final Meldungsdatentyp mdtArbeitspaket;
	private final Meldungsdatentyp mdtSammelmeldung;
	private final Meldungsdatentyp mdtLaufzeitaenderungen;
	private final Meldungsdatentyp mdtAngelegt;
	private final Meldungsdatentyp mdtGeloescht;

	private final Meldeprioritaet mpZwei;
	private final Meldeprioritaet mpVier;
	private final Meldeprioritaet mpFuenf;

	private final Sprachen sDeutsch;
	private final Sprachen sEnglisch;
	private final TextTyp ttMdtx;

	/**
	 * Collected cost message: a collected-message entry with no priority, marked as incoming.
	 */
	private void standardatenKostenSammelmeldung() throws InterruptedException
	{
		// Placeholders use java.util.Formatter argument indexes such as %17$s. The same index must
		// mean the same value in the German and English variants, because one argument list fills
		// both.
		final String betreffText = "Sammelmeldung Kosten: %17$s";
		final Texte betreff = server.createText(sDeutsch, betreffText, ttMdtx, new java.util.Date());
		// Each Texte is created with its own new Date(); the short sleep keeps the message-text
		// timestamp distinct from the subject's. Removing it can give both texts the same
		// millisecond.
		Thread.sleep(10);

		// HTML entities such as &#228; encode the umlauts inside the markup. The subject strings
		// are plain text and carry the character directly.
		final String meldetextText = "<html><head></head>" + "<body><p style=\"margin-top: 0\" align=\"left\">"
				+ "Alle Empf&#228;nger: %16$s</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\"></p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">%2$s,</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\"></p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">Im Projekt %1$s bzw. dessen Unterelemente sind %10$s Meldungen von Kosten&#252;berschreitungen oder Kostenunterschreitungen entstanden.</p>"
				+ "</body></html>";
		final Texte meldetext = server.createText(sDeutsch, meldetextText, ttMdtx, new java.util.Date());

		// The English variant is stored on the same Texte object as the German one, so both
		// languages share one subject record.
		betreff.setText(sEnglisch, "Collected message costs: %17$s");
		meldetext.setText(
				sEnglisch,
				"<html><head></head>"
						+ "<body><p style=\"margin-top: 0\" align=\"left\">"
						+ "All recipients: %16$s</p>"
						+ "<p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p>"
						+ "<p style=\"margin-top: 0\" align=\"left\"></p>"
						+ "<p style=\"margin-top: 0\" align=\"left\">%2$s,</p>"
						+ "<p style=\"margin-top: 0\" align=\"left\"></p>"
						+ "<p style=\"margin-top: 0\" align=\"left\">In project %1$s respectively its sub elements are originated %10$s messages of cost exceedings or undercuts.</p>"
						+ "</body></html>");

		final MeldeTyp meldeTyp = mtKosten;
		final Meldungsdatentyp meldungsdatenTyp = mdtSammelmeldung;
		// A null priority is passed on unchanged. On the update branch it overwrites any priority
		// the existing record already had.
		final Meldeprioritaet meldeprioritaet = null;
		// Every standard entry written by this class starts inactive, and an update also resets an
		// existing record to inactive.
		final boolean isAktiv = false;
		final boolean isKommend = true;
		final boolean isObjektmeldung = false;

		// The lookup key is the triple (data type, incoming, object message). A record that
		// differs in any one of these three is a separate entry, so changing a flag here creates a
		// new record rather than updating the old one.
		final StandardDatenMse createStandardDatenMse = meldeTyp.getStandardDatenMse(meldungsdatenTyp, isKommend, isObjektmeldung);
		if (createStandardDatenMse == null)
		{
			// The eight arguments are the same values used for the lookup above, so a second run
			// finds this record and takes the update branch instead of creating a duplicate.
			server.getMeldungsmanagement().createStandardDatenMse(meldeTyp, meldungsdatenTyp, meldeprioritaet, betreff, meldetext, isAktiv,
					isKommend, isObjektmeldung);
		}
		else
		{
			// Runs before the setters below, while the existing record still points to its old
			// texts. Swapping the texts first would make this call compare against the new ones.
			updateEqualsTexteOfEveryLanguage(createStandardDatenMse, betreff, meldetext);

			createStandardDatenMse.setMeldeprioritaet(meldeprioritaet);
			createStandardDatenMse.setTexteBetreff(betreff);
			createStandardDatenMse.setTexteMeldetext(meldetext);
			createStandardDatenMse.setIsAktiv(isAktiv);
		}
	}

	/**
	 * Progress-factor message for a work package when the state is entered. Priority two.
	 */
	private void standardatenFortschrittsfaktorArbeitspaketKommend() throws InterruptedException
	{
		final String betreffText = "Fortschrittsfaktor (kommend): %17$s";
		final Texte betreff = server.createText(sDeutsch, betreffText, ttMdtx, new java.util.Date());
		Thread.sleep(10);

		final String meldetextText = "<html><head></head>" + "<body><p style=\"margin-top: 0\" align=\"left\">"
				+ "Alle Empf&#228;nger: %16$s</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\"></p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">%2$s,</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\"></p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">%4$s</p>" + "</body></html>";
		final Texte meldetext = server.createText(sDeutsch, meldetextText, ttMdtx, new java.util.Date());

		// The English subject says "appearing" where the German one says "kommend"; it matches
		// isKommend = true below.
		betreff.setText(sEnglisch, "Progress factor (appearing): %17$s");
		meldetext.setText(
				sEnglisch,
				"<html><head></head>" + "<body><p style=\"margin-top: 0\" align=\"left\">"
						+ "All recipients: %16$s</p>"
						+ "<p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p>"
						+ "<p style=\"margin-top: 0\" align=\"left\"></p>"
						+ "<p style=\"margin-top: 0\" align=\"left\">%2$s,</p>"
						+ "<p style=\"margin-top: 0\" align=\"left\"></p>"
						+ "<p style=\"margin-top: 0\" align=\"left\">%4$s</p>" + "</body></html>");

		final MeldeTyp meldeTyp = mtFortschrittsfaktor;
		final Meldungsdatentyp meldungsdatenTyp = mdtArbeitspaket;
		final Meldeprioritaet meldeprioritaet = mpZwei;
		final boolean isAktiv = false;
		final boolean isKommend = true;
		final boolean isObjektmeldung = false;

		final StandardDatenMse createStandardDatenMse = meldeTyp.getStandardDatenMse(meldungsdatenTyp, isKommend, isObjektmeldung);
		if (createStandardDatenMse == null)
		{
			server.getMeldungsmanagement().createStandardDatenMse(meldeTyp, meldungsdatenTyp, meldeprioritaet, betreff, meldetext, isAktiv,
					isKommend, isObjektmeldung);
		}
		else
		{
			updateEqualsTexteOfEveryLanguage(createStandardDatenMse, betreff, meldetext);

			createStandardDatenMse.setMeldeprioritaet(meldeprioritaet);
			createStandardDatenMse.setTexteBetreff(betreff);
			createStandardDatenMse.setTexteMeldetext(meldetext);
			createStandardDatenMse.setIsAktiv(isAktiv);
		}
	}

	/**
	 * Progress-factor message for a work package when the state is left. It is the counterpart of
	 * the incoming entry above: same type and data type, but isKommend is false and the priority
	 * is four.
	 */
	private void standardatenFortschrittsfaktorArbeitspaketGehend() throws InterruptedException
	{
		final String betreffText = "Fortschrittsfaktor (gehend): %17$s";
		final Texte betreff = server.createText(sDeutsch, betreffText, ttMdtx, new java.util.Date());
		Thread.sleep(10);

		final String meldetextText = "<html><head></head>" + "<body><p style=\"margin-top: 0\" align=\"left\">"
				+ "Alle Empf&#228;nger: %16$s</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\"></p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">%2$s,</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\"></p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">%4$s</p>" + "</body></html>";
		final Texte meldetext = server.createText(sDeutsch, meldetextText, ttMdtx, new java.util.Date());

		betreff.setText(sEnglisch, "Progress factor (OK): %17$s");
		meldetext.setText(
				sEnglisch,
				"<html><head></head>" + "<body><p style=\"margin-top: 0\" align=\"left\">"
						+ "All recipients: %16$s</p>"
						+ "<p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p>"
						+ "<p style=\"margin-top: 0\" align=\"left\"></p>"
						+ "<p style=\"margin-top: 0\" align=\"left\">%2$s,</p>"
						+ "<p style=\"margin-top: 0\" align=\"left\"></p>"
						+ "<p style=\"margin-top: 0\" align=\"left\">%4$s</p>" + "</body></html>");

		final MeldeTyp meldeTyp = mtFortschrittsfaktor;
		final Meldungsdatentyp meldungsdatenTyp = mdtArbeitspaket;
		final Meldeprioritaet meldeprioritaet = mpVier;
		final boolean isAktiv = false;
		// False here is what keeps this entry apart from the incoming one. Both share the same
		// type and data type, so the lookup key differs only in this flag.
		final boolean isKommend = false;
		final boolean isObjektmeldung = false;

		final StandardDatenMse createStandardDatenMse = meldeTyp.getStandardDatenMse(meldungsdatenTyp, isKommend, isObjektmeldung);
		if (createStandardDatenMse == null)
		{
			server.getMeldungsmanagement().createStandardDatenMse(meldeTyp, meldungsdatenTyp, meldeprioritaet, betreff, meldetext, isAktiv,
					isKommend, isObjektmeldung);
		}
		else
		{
			updateEqualsTexteOfEveryLanguage(createStandardDatenMse, betreff, meldetext);

			createStandardDatenMse.setMeldeprioritaet(meldeprioritaet);
			createStandardDatenMse.setTexteBetreff(betreff);
			createStandardDatenMse.setTexteMeldetext(meldetext);
			createStandardDatenMse.setIsAktiv(isAktiv);
		}
	}

	/**
	 * Collected progress-factor message: no priority, incoming, same layout as the collected cost
	 * message.
	 */
	private void standardatenFortschrittsfaktorSammelmeldung() throws InterruptedException
	{
		final String betreffText = "Sammelmeldung Fortschrittsfaktor: %17$s";
		final Texte betreff = server.createText(sDeutsch, betreffText, ttMdtx, new java.util.Date());
		Thread.sleep(10);

		final String meldetextText = "<html><head></head>" + "<body><p style=\"margin-top: 0\" align=\"left\">"
				+ "Alle Empf&#228;nger: %16$s</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\"></p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">%2$s,</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\"></p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">Im Projekt %1$s bzw. dessen Unterelemente sind %10$s Meldungen entstanden.</p>"
				+ "</body></html>";
		final Texte meldetext = server.createText(sDeutsch, meldetextText, ttMdtx, new java.util.Date());

		betreff.setText(sEnglisch, "Collected message progress factor: %17$s");
		meldetext.setText(
				sEnglisch,
				"<html><head></head>" + "<body><p style=\"margin-top: 0\" align=\"left\">"
						+ "All recipients: %16$s</p>"
						+ "<p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p>"
						+ "<p style=\"margin-top: 0\" align=\"left\"></p>"
						+ "<p style=\"margin-top: 0\" align=\"left\">%2$s,</p>"
						+ "<p style=\"margin-top: 0\" align=\"left\"></p>"
						+ "<p style=\"margin-top: 0\" align=\"left\">In project %1$s respectively its sub elements are originated %10$s messages.</p>"
						+ "</body></html>");

		final MeldeTyp meldeTyp = mtFortschrittsfaktor;
		final Meldungsdatentyp meldungsdatenTyp = mdtSammelmeldung;
		final Meldeprioritaet meldeprioritaet = null;
		final boolean isAktiv = false;
		final boolean isKommend = true;
		final boolean isObjektmeldung = false;

		final StandardDatenMse createStandardDatenMse = meldeTyp.getStandardDatenMse(meldungsdatenTyp, isKommend, isObjektmeldung);
		if (createStandardDatenMse == null)
		{
			server.getMeldungsmanagement().createStandardDatenMse(meldeTyp, meldungsdatenTyp, meldeprioritaet, betreff, meldetext, isAktiv,
					isKommend, isObjektmeldung);
		}
		else
		{
			updateEqualsTexteOfEveryLanguage(createStandardDatenMse, betreff, meldetext);

			createStandardDatenMse.setMeldeprioritaet(meldeprioritaet);
			createStandardDatenMse.setTexteBetreff(betreff);
			createStandardDatenMse.setTexteMeldetext(meldetext);
			createStandardDatenMse.setIsAktiv(isAktiv);
		}
	}

	/**
	 * Base message when a project is created. Priority five; the body text is taken entirely from
	 * argument %4$s.
	 */
	private void standardatenBasismeldungProjektAngelegt() throws InterruptedException
	{
		final String betreffText = "Ein Projekt wurde angelegt: %17$s";
		final Texte betreff = server.createText(sDeutsch, betreffText, ttMdtx, new java.util.Date());
		Thread.sleep(10);

		final String meldetextText = "<html><head></head>" + "<body><p style=\"margin-top: 0\" align=\"left\">"
				+ "Alle Empf&#228;nger: %16$s</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\"></p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">%2$s,</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\"></p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">%4$s</p>" + "</body></html>";
		final Texte meldetext = server.createText(sDeutsch, meldetextText, ttMdtx, new java.util.Date());

		betreff.setText(sEnglisch, "A project was created: %17$s");
		meldetext.setText(
				sEnglisch,
				"<html><head></head>" + "<body><p style=\"margin-top: 0\" align=\"left\">"
						+ "All recipients: %16$s</p>"
						+ "<p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p>"
						+ "<p style=\"margin-top: 0\" align=\"left\"></p>"
						+ "<p style=\"margin-top: 0\" align=\"left\">%2$s,</p>"
						+ "<p style=\"margin-top: 0\" align=\"left\"></p>"
						+ "<p style=\"margin-top: 0\" align=\"left\">%4$s</p>" + "</body></html>");

		final MeldeTyp meldeTyp = mtBasismeldungenProjekt;
		final Meldungsdatentyp meldungsdatenTyp = mdtAngelegt;
		final Meldeprioritaet meldeprioritaet = mpFuenf;
		final boolean isAktiv = false;
		final boolean isKommend = true;
		final boolean isObjektmeldung = false;

		final StandardDatenMse createStandardDatenMse = meldeTyp.getStandardDatenMse(meldungsdatenTyp, isKommend, isObjektmeldung);
		if (createStandardDatenMse == null)
		{
			server.getMeldungsmanagement().createStandardDatenMse(meldeTyp, meldungsdatenTyp, meldeprioritaet, betreff, meldetext, isAktiv,
					isKommend, isObjektmeldung);
		}
		else
		{
			updateEqualsTexteOfEveryLanguage(createStandardDatenMse, betreff, meldetext);

			createStandardDatenMse.setMeldeprioritaet(meldeprioritaet);
			createStandardDatenMse.setTexteBetreff(betreff);
			createStandardDatenMse.setTexteMeldetext(meldetext);
			createStandardDatenMse.setIsAktiv(isAktiv);
		}
	}

	/**
	 * Base message when a project is deleted. Unlike the other entries, the body is composed here
	 * from the arguments %17$s, %3$s, %6$s and %9$s.
	 */
	private void standardatenBasismeldungProjektGeloescht() throws InterruptedException
	{
		// This subject uses the literal umlaut. The body below uses the HTML entity.
		final String betreffText = "Ein Projekt wurde gelöscht: %17$s";
		final Texte betreff = server.createText(sDeutsch, betreffText, ttMdtx, new java.util.Date());
		Thread.sleep(10);

		final String meldetextText = "<html><head></head>" + "<body><p style=\"margin-top: 0\" align=\"left\">"
				+ "Alle Empf&#228;nger: %16$s</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\"></p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">%2$s,</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\"></p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">das Projekt %17$s %3$s wurde von %6$s am %9$s gel&#246;scht.</p>" + "</body></html>";
		final Texte meldetext = server.createText(sDeutsch, meldetextText, ttMdtx, new java.util.Date());

		betreff.setText(sEnglisch, "A Project was deleted: %17$s");
		meldetext.setText(
				sEnglisch,
				"<html><head></head>" + "<body><p style=\"margin-top: 0\" align=\"left\">"
						+ "All recipients: %16$s</p>"
						+ "<p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p>"
						+ "<p style=\"margin-top: 0\" align=\"left\"></p>"
						+ "<p style=\"margin-top: 0\" align=\"left\">%2$s,</p>"
						+ "<p style=\"margin-top: 0\" align=\"left\"></p>"
						+ "<p style=\"margin-top: 0\" align=\"left\">the project %17$s %3$s was deleted from %6$s at %9$s.</p>"
						+ "</body></html>");

		final MeldeTyp meldeTyp = mtBasismeldungenProjekt;
		final Meldungsdatentyp meldungsdatenTyp = mdtGeloescht;
		final Meldeprioritaet meldeprioritaet = mpFuenf;
		final boolean isAktiv = false;
		final boolean isKommend = true;
		final boolean isObjektmeldung = false;

		final StandardDatenMse createStandardDatenMse = meldeTyp.getStandardDatenMse(meldungsdatenTyp, isKommend, isObjektmeldung);
		if (createStandardDatenMse == null)
		{
			server.getMeldungsmanagement().createStandardDatenMse(meldeTyp, meldungsdatenTyp, meldeprioritaet, betreff, meldetext, isAktiv,
					isKommend, isObjektmeldung);
		}
		else
		{
			updateEqualsTexteOfEveryLanguage(createStandardDatenMse, betreff, meldetext);

			createStandardDatenMse.setMeldeprioritaet(meldeprioritaet);
			createStandardDatenMse.setTexteBetreff(betreff);
			createStandardDatenMse.setTexteMeldetext(meldetext);
			createStandardDatenMse.setIsAktiv(isAktiv);
		}
	}

	/**
	 * Project change message for a change of duration. Priority five, incoming.
	 */
	private void standardatenProjektaenderungLaufzeitaenderung() throws InterruptedException
	{
		final String betreffText = "Laufzeit\u00e4nderung: %17$s";
		final Texte betreff = server.createText(sDeutsch, betreffText, ttMdtx, new java.util.Date());
		Thread.sleep(10);

		final String meldetextText = "<html><head></head>" + "<body><p style=\"margin-top: 0\" align=\"left\">"
				+ "Alle Empf&#228;nger: %16$s</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\"></p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">%2$s,</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\"></p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">%4$s</p>" + "</body></html>";
		final Texte meldetext = server.createText(sDeutsch, meldetextText, ttMdtx, new java.util.Date());

		betreff.setText(sEnglisch, "Change of duration: %17$s");
		meldetext.setText(
				sEnglisch,
				"<html><head></head>" + "<body><p style=\"margin-top: 0\" align=\"left\">"
						+ "All recipients: %16$s</p>"
						+ "<p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p>"
						+ "<p style=\"margin-top: 0\" align=\"left\"></p>"
						+ "<p style=\"margin-top: 0\" align=\"left\">%2$s,</p>"
						+ "<p style=\"margin-top: 0\" align=\"left\"></p>"
						+ "<p style=\"margin-top: 0\" align=\"left\">%4$s</p>" + "</body></html>");

		final MeldeTyp meldeTyp = mtProjektAenderungen;
		final Meldungsdatentyp meldungsdatenTyp = mdtLaufzeitaenderungen;
		final Meldeprioritaet meldeprioritaet = mpFuenf;
		final boolean isAktiv = false;
		final boolean isKommend = true;
		final boolean isObjektmeldung = false;

		final StandardDatenMse createStandardDatenMse = meldeTyp.getStandardDatenMse(meldungsdatenTyp, isKommend, isObjektmeldung);
		if (createStandardDatenMse == null)
		{
			server.getMeldungsmanagement().createStandardDatenMse(meldeTyp, meldungsdatenTyp, meldeprioritaet, betreff, meldetext, isAktiv,
					isKommend, isObjektmeldung);
		}
		else
		{
			updateEqualsTexteOfEveryLanguage(createStandardDatenMse, betreff, meldetext);

			createStandardDatenMse.setMeldeprioritaet(meldeprioritaet);
			createStandardDatenMse.setTexteBetreff(betreff);
			createStandardDatenMse.setTexteMeldetext(meldetext);
			createStandardDatenMse.setIsAktiv(isAktiv);
		}
	}
}
