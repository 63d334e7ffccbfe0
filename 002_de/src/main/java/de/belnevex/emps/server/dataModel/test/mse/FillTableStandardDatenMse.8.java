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
 * Creates or updates the default message records (StandardDatenMse) for several message types.
 * Each method builds a German subject and body, adds an English variant to the same Texte objects,
 * and then either creates the record or overwrites the existing one.
 */
public class FillTableStandardDatenMse {
	private final DataServer server;
	private final MeldeTyp mtAuftrag;
	private final MeldeTyp mtUmbuchungserinnerung;
	private final MeldeTyp mtKunden;
	private final MeldeTyp mtPotentielleKunden;
	private final Meldungsdatentyp mdtErgaenzendeAngabenPruefen;
	private final Meldungsdatentyp mdtUmbuchungserinnerung;
	private final Meldungsdatentyp mdtAngelegt;
	private final Meldungsdatentyp mdtGeloescht;
	private final Meldungsdatentyp mdtAdressUndTelefondatenGeaendert;
	private final Meldeprioritaet mpZwei;
	private final Meldeprioritaet mpDrei;
	private final Meldeprioritaet mpFuenf;
	private final Sprachen sDeutsch;
	private final Sprachen sEnglisch;
	private final TextTyp ttMdtx;

	/**
	 * Default record for the Auftrag message type with data type mdtErgaenzendeAngabenPruefen and
	 * priority mpZwei.
	 */
	private void standardatenErgaenzendeAngabenPruefen() throws InterruptedException {
		// The placeholders use java.util.Formatter positional syntax, "%n$s". The number picks an
		// argument by position, so one argument can appear several times, for example %17$s in
		// both the subject and the body. Arguments can also be used in any order. The subject and
		// body must keep the same numbering as the argument list supplied when the message is
		// formatted.
		final String betreffText = "Erg\u00e4nzende Angaben wurden ge\u00e4ndert: %17$s %1$s";
		Texte betreff = server.createText(sDeutsch, betreffText, ttMdtx, new Date());

		// Pausing between the two createText calls means the subject and the message text get
		// creation dates at least 10 ms apart, because each call stamps its own new Date(). Keep
		// the sleep if the order or timing of creation matters to whatever reads these dates.
		Thread.sleep(10);
		final String meldetextText = "<html><head></head>" + "<body><p style=\"margin-top: 0\" align=\"left\">Kopie an: %16$s</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\"></p>" + "<p style=\"margin-top: 0\" align=\"left\">%2$s,</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\"></p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">es wurde eine &#196;nderung an den erg&#228;nzenden Angaben eines Auftrags vorgenommen.</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\"></p>" + "<p style=\"margin-top: 0\" align=\"left\">Projekt: %17$s %1$s.</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">Betroffenes Element: %3$s.</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\"></p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">Bitte pr&#252;fen Sie die &#196;nderungen und erteilen Sie gegebenenfalls Ihre Freigabe.</p>" + "</body></html>";
		Texte meldetext = server.createText(sDeutsch, meldetextText, ttMdtx, new Date());

		// The English text is set on the same Texte objects that were created in German. One Texte
		// therefore holds both languages, and the record refers to a single subject and a single
		// message text.
		betreff.setText(sEnglisch, "Additional information has been changedProjekt: %17$s %1$s");
		meldetext.setText(sEnglisch, "<html><head></head>" + "<body><p style=\"margin-top: 0\" align=\"left\">Copy to: %16$s</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\"></p>" + "<p style=\"margin-top: 0\" align=\"left\">%2$s,</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\"></p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">there have been changes to the additional information of an order.</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\"></p>" + "<p style=\"margin-top: 0\" align=\"left\">Project: %17$s %1$s.</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">Affected element: %3$s.</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\"></p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">Please check the changes and approve them if appropriate.</p>" + "</body></html>");
		final MeldeTyp meldeTyp = mtAuftrag;
		final Meldungsdatentyp meldungsdatenTyp = mdtErgaenzendeAngabenPruefen;
		final Meldeprioritaet meldeprioritaet = mpZwei;
		boolean isAktiv = false;
		boolean isKommend = true;
		boolean isObjektmeldung = false;
		// The key is the combination of Meldungsdatentyp, isKommend and isObjektmeldung on this
		// MeldeTyp. A null result means no record exists for that key yet, so one is created.
		// Otherwise the existing record is updated in place. This lets the method run more than
		// once without creating a second record for the same key.
		StandardDatenMse createStandardDatenMse = meldeTyp.getStandardDatenMse(meldungsdatenTyp, isKommend, isObjektmeldung);
		if (createStandardDatenMse == null) {
			server.getMeldungsmanagement().createStandardDatenMse(meldeTyp, meldungsdatenTyp, meldeprioritaet, betreff, meldetext, isAktiv, isKommend, isObjektmeldung);
		} else {
			// This call comes first, while the record still refers to its old subject and message
			// texts, and before the new Texte objects are attached below. Moving it after the
			// setters would hand it a record that already points at the new texts.
			updateEqualsTexteOfEveryLanguage(createStandardDatenMse, betreff, meldetext);
			createStandardDatenMse.setMeldeprioritaet(meldeprioritaet);
			createStandardDatenMse.setTexteBetreff(betreff);
			createStandardDatenMse.setTexteMeldetext(meldetext);
			// The update path repeats the values passed to createStandardDatenMse, except for the
			// type and the two flags, which are already fixed by the lookup key. Existing records
			// therefore end up with the same priority, texts and active state as newly created
			// ones. Every record this class writes is set inactive.
			createStandardDatenMse.setIsAktiv(isAktiv);
		}

	}

	/**
	 * Default record for the Umbuchungserinnerung message type with priority mpZwei. The English
	 * texts are empty.
	 */
	private void standardatenUmbuchungserinnerung() throws InterruptedException {
		final String betreffText = "Umbuchen von Supportstunden: %17$s %3$s";
		Texte betreff = server.createText(sDeutsch, betreffText, ttMdtx, new Date());

		Thread.sleep(10);
		// This body uses the same %17$s %3$s pair as the subject. It also uses %8$s and %23$s, so
		// the argument list must reach at least index 23.
		final String meldetextText = "<html><head></head>" + "<body><p style=\"margin-top: 0\" align=\"left\">Alle Empf&#228;nger: %16$s</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\"></p>" + "<p style=\"margin-top: 0\" align=\"left\">%2$s,</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">auf dem Arbeitspaket %17$s %3$s sind z. Zt. der Meldungsausl&#246;sung %8$s verbucht. "
				+ "Es handelt sich hierbei um Supportstunden. Diese Supportstunden m&#252;ssen zeitnah auf das zu belastende "
				+ "Projekt umgebucht werden, f&#252;r das der Support in Anspruch genommen wurde. Der Arbeitspaketverantwortliche "
				+ "ist f&#252;r das Umbuchen verantwortlich.</p>" + "<p style=\"margin-top: 0\" align=\"left\"></p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">Arbeitspaketverantwortlicher: %23$s</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\"></p>"
				+ "<p style=\"margin-top: 0\" align=\"left\"><b>Anmerkung: </b>Diese Meldung liegt im Pers&#246;nlichen Meldungs-Manager (PMM) unter der Kategorie Projekte. "
				+ "Von dort kann auch sofort das ausl&#246;sende Projekt bzw. Arbeitspaket &#252;ber das Kontextmen&#252; angew&#228;hlt werden.</p>"
				+ "</body></html>";
		Texte meldetext = server.createText(sDeutsch, meldetextText, ttMdtx, new Date());

		// The English subject and body are both set to empty strings here. Only the German texts
		// have content for this message type.
		betreff.setText(sEnglisch, "");
		meldetext.setText(sEnglisch, "");
		final MeldeTyp meldeTyp = mtUmbuchungserinnerung;
		final Meldungsdatentyp meldungsdatenTyp = mdtUmbuchungserinnerung;
		final Meldeprioritaet meldeprioritaet = mpZwei;
		boolean isAktiv = false;
		boolean isKommend = true;
		boolean isObjektmeldung = false;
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
	 * Default record for a customer created under the Kunden message type, with priority mpFuenf.
	 */
	private void standardatenKundenAngelegt() throws InterruptedException {
		final String betreffText = "Ein Kunde wurde angelegt: %18$s";
		Texte betreff = server.createText(sDeutsch, betreffText, ttMdtx, new Date());

		Thread.sleep(10);
		final String meldetextText = "<html><head></head>" + "<body><p style=\"margin-top: 0\" align=\"left\">Alle Empf&#228;nger: %16$s</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\"></p>" + "<p style=\"margin-top: 0\" align=\"left\">%2$s,</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">es wurde der Kunde %3$s von %6$s am %9$s neu angelegt.</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\"></p>" + "<p style=\"margin-top: 0\" align=\"left\">Kundennummer: %18$s</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">Adresse:</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">%5$s</p>"
				+ "</body></html>";
		Texte meldetext = server.createText(sDeutsch, meldetextText, ttMdtx, new Date());

		betreff.setText(sEnglisch, "A customer was created: %18$s");
		meldetext.setText(sEnglisch, "<html><head></head>" + "<body><p style=\"margin-top: 0\" align=\"left\">All recipients: %16$s</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\"></p>" + "<p style=\"margin-top: 0\" align=\"left\">%2$s,</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">the customer %3$s was created from%6$s at %9$s.</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\"></p>" + "<p style=\"margin-top: 0\" align=\"left\">Customer number: %18$s</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">Address:</p>" + "<p style=\"margin-top: 0\" align=\"left\">%5$s</p>"
				+ "</body></html>");
		final MeldeTyp meldeTyp = mtKunden;
		final Meldungsdatentyp meldungsdatenTyp = mdtAngelegt;
		final Meldeprioritaet meldeprioritaet = mpFuenf;
		boolean isAktiv = false;
		boolean isKommend = true;
		boolean isObjektmeldung = false;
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
	 * Default record for a customer deleted under the Kunden message type, with priority mpFuenf.
	 */
	private void standardatenKundenGeloescht() throws InterruptedException {
		final String betreffText = "Ein Kunde wurde gel\u00f6scht: %18$s";
		Texte betreff = server.createText(sDeutsch, betreffText, ttMdtx, new Date());

		Thread.sleep(10);
		final String meldetextText = "<html><head></head>" + "<body><p style=\"margin-top: 0\" align=\"left\">Alle Empf&#228;nger: %16$s</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\"></p>" + "<p style=\"margin-top: 0\" align=\"left\">%2$s,</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">es wurde der Kunde %3$s von %6$s am %9$s gel&#246;scht.</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\"></p>" + "<p style=\"margin-top: 0\" align=\"left\">Kundennummer: %18$s</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">Adresse:</p>" + "<p style=\"margin-top: 0\" align=\"left\">%5$s</p>"
				+ "</body></html>";
		Texte meldetext = server.createText(sDeutsch, meldetextText, ttMdtx, new Date());

		betreff.setText(sEnglisch, "A customer was deleted: %18$s");
		meldetext.setText(sEnglisch, "<html><head></head>" + "<body><p style=\"margin-top: 0\" align=\"left\">All recipients: %16$s</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\"></p>" + "<p style=\"margin-top: 0\" align=\"left\">%2$s,</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">the customer %3$s was deleted from %6$s at %9$s.</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\"></p>" + "<p style=\"margin-top: 0\" align=\"left\">Customer number: %18$s</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">Address:</p>" + "<p style=\"margin-top: 0\" align=\"left\">%5$s</p>"
				+ "</body></html>");
		final MeldeTyp meldeTyp = mtKunden;
		final Meldungsdatentyp meldungsdatenTyp = mdtGeloescht;
		final Meldeprioritaet meldeprioritaet = mpFuenf;
		boolean isAktiv = false;
		boolean isKommend = true;
		boolean isObjektmeldung = false;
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
	 * Default record for changed address or telephone data under the Kunden message type. It uses
	 * priority mpDrei, unlike the other customer records in this class.
	 */
	private void standardatenKundenAdressUndTelefondatenGeändert() throws InterruptedException {
		final String betreffText = "Adress- und/oder Telefondaten eines Kunden haben sich ge\u00e4ndert: %18$s";
		Texte betreff = server.createText(sDeutsch, betreffText, ttMdtx, new Date());

		// Same 10 ms pause as in the other methods, so this method's subject and message text
		// never share a creation timestamp.
		Thread.sleep(10);
		// %78$s, %79$s and %80$s are placed under "Daten vorher", "Daten nachher" and "Adresstyp",
		// so this body needs at least 80 positional arguments when it is formatted. The other
		// bodies in this class use lower indices.
		final String meldetextText = "<html><head></head>" + "<body><p style=\"margin-top: 0\" align=\"left\">Alle Empf&#228;nger: %16$s</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\"></p>" + "<p style=\"margin-top: 0\" align=\"left\">%2$s,</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">bei dem Kunden %3$s wurden die Adress- und/oder Telefondaten von %6$s am %9$s ge&#228;ndert.</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\"></p>" + "<p style=\"margin-top: 0\" align=\"left\">Kunde: %3$s</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">Kundennummer: %18$s</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\"></p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">Adresstyp: %80$s</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\"></p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">Daten vorher:</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">%78$s</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\"></p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">Daten nachher:</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">%79$s</p>"
				+ "</body></html>";
		Texte meldetext = server.createText(sDeutsch, meldetextText, ttMdtx, new Date());

		// The English texts are empty here too. Only the German variant carries content for this
		// message type.
		betreff.setText(sEnglisch, "");
		meldetext.setText(sEnglisch, "");
		final MeldeTyp meldeTyp = mtKunden;
		final Meldungsdatentyp meldungsdatenTyp = mdtAdressUndTelefondatenGeaendert;
		final Meldeprioritaet meldeprioritaet = mpDrei;
		boolean isAktiv = false;
		boolean isKommend = true;
		boolean isObjektmeldung = false;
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
	 * Uses the same Meldungsdatentyp, mdtAngelegt, as standardatenKundenAngelegt but a different
	 * MeldeTyp. Because the lookup is done per MeldeTyp, the two records do not collide.
	 */
	private void standardatenPotentiellerKundeAngelegt() throws InterruptedException {
		final String betreffText = "Potentieller-Kunde angelegt: %18$s";
		Texte betreff = server.createText(sDeutsch, betreffText, ttMdtx, new Date());

		Thread.sleep(10);
		final String meldetextText = "<html><head></head>" + "<body><p style=\"margin-top: 0\" align=\"left\">Alle Empf&#228;nger: %16$s</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\"></p>" + "<p style=\"margin-top: 0\" align=\"left\">%2$s,</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">es wurde der Potentielle-Kunde %3$s von %6$s am %9$s neu angelegt.</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\"></p>" + "<p style=\"margin-top: 0\" align=\"left\">Kundennummer: %18$s</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">Adresse:</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">%5$s</p>"
				+ "</body></html>";
		Texte meldetext = server.createText(sDeutsch, meldetextText, ttMdtx, new Date());

		betreff.setText(sEnglisch, "Potential customer was created: %18$s");
		meldetext.setText(sEnglisch, "<html><head></head>" + "<body><p style=\"margin-top: 0\" align=\"left\">All recipients: %16$s</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\"></p>" + "<p style=\"margin-top: 0\" align=\"left\">%2$s,</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">the potential customer %3$s was created from%6$s at %9$s.</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\"></p>" + "<p style=\"margin-top: 0\" align=\"left\">Customer number: %18$s</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">Address:</p>" + "<p style=\"margin-top: 0\" align=\"left\">%5$s</p>"
				+ "</body></html>");
		final MeldeTyp meldeTyp = mtPotentielleKunden;
		// mdtAngelegt is shared with the Kunden record. Only meldeTyp keeps the two lookups apart.
		final Meldungsdatentyp meldungsdatenTyp = mdtAngelegt;
		final Meldeprioritaet meldeprioritaet = mpFuenf;
		boolean isAktiv = false;
		boolean isKommend = true;
		boolean isObjektmeldung = false;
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

}
