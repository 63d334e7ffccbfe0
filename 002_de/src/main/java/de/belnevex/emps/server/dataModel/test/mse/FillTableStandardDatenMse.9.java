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
 * Creates or refreshes the default message entries (StandardDatenMse) for potential customers,
 * material suppliers and external labour suppliers. Each method builds a German subject and body,
 * adds an English version, then either creates the entry or overwrites the existing one. Running a
 * method twice therefore updates rather than duplicates.
 */
public class FillTableStandardDatenMse {
	/**
	 * Source of the text objects and of the message management that creates new StandardDatenMse
	 * entries.
	 */
	private final DataServer server;
	private final MeldeTyp mtPotentielleKunden;

	private final MeldeTyp mtMaterialLieferanten;

	private final MeldeTyp mtFremdleistungsLieferanten;
	/**
	 * Data types of an event, combined with a MeldeTyp to pick which standard entry a method
	 * fills.
	 */
	private final Meldungsdatentyp mdtAngelegt;
	private final Meldungsdatentyp mdtGeloescht;
	private final Meldungsdatentyp mdtAdressUndTelefondatenGeaendert;
	/**
	 * Priorities given to the entries: mpFuenf for created and deleted events, mpDrei for address
	 * and phone data changes.
	 */
	private final Meldeprioritaet mpDrei;
	private final Meldeprioritaet mpFuenf;
	private final Sprachen sDeutsch;
	private final Sprachen sEnglisch;

	/**
	 * Text type given to every subject and body text created here.
	 */
	private final TextTyp ttMdtx;

	/**
	 * Default entry for a deleted potential customer. The placeholders such as %18$s are
	 * positional format arguments, filled by whoever formats the text. The German and English
	 * versions must use the same indices, or one language shows the wrong value.
	 */
	private void standardatenPotentiellerKundeGeloescht() throws InterruptedException {
		//Deutscher Betreff
		String b = "Potentieller-Kunde gel\u00f6scht: %18$s";
		//Deutscher Meldetext
		String m = "<html><head></head><body>"
				+ "<p style=\"margin-top: 0\" align=\"left\">Alle Empf&#228;nger: %16$s</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\"></p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">%2$s,</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">es wurde der Potentielle-Kunde %3$s von %6$s am %9$s gel&#246;scht.</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\"></p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">Kundennummer: %18$s</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">Adresse:</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">%5$s</p>"
				+ "</body></html>";

		// The subject is created first. The sleep below makes the body's creation Date at least 10
		// ms later, so the two texts never share the same timestamp.
		Texte betreff = server.createText(sDeutsch, b, ttMdtx, new Date());
		Thread.sleep(10);
		Texte meldetext = server.createText(sDeutsch, m, ttMdtx, new Date());

		// The English text is added to the same Texte objects, so one entry carries both
		// languages.
		betreff.setText(sEnglisch, "Potential customer was deleted: %18$s");
		meldetext.setText(sEnglisch,
				"<html><head></head><body>" +
				"<p style=\"margin-top: 0\" align=\"left\">All recipients: %16$s</p>" +
				"<p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p>" +
				"<p style=\"margin-top: 0\" align=\"left\"></p>" +
				"<p style=\"margin-top: 0\" align=\"left\">%2$s,</p>" +
				"<p style=\"margin-top: 0\" align=\"left\">the potential customer %3$s was deleted from %6$s at %9$s.</p>" +
				"<p style=\"margin-top: 0\" align=\"left\"></p>" +
				"<p style=\"margin-top: 0\" align=\"left\">Customer number: %18$s</p>" +
				"<p style=\"margin-top: 0\" align=\"left\">Address:</p>" +
				"<p style=\"margin-top: 0\" align=\"left\">%5$s</p>" +
				"</body></html>");

		MeldeTyp meldeTyp = mtPotentielleKunden;
		Meldungsdatentyp meldungsdatenTyp = mdtGeloescht;
		Meldeprioritaet meldeprioritaet = mpFuenf;
		// Standard entries are stored inactive. Because the update branch also sets this flag,
		// rerunning the method switches an entry that was activated in the meantime back off.
		boolean isAktiv = false;
		boolean isKommend = true;
		boolean isObjektmeldung = false;
		// The lookup key is the data type plus the two flags, which must match the values passed
		// to createStandardDatenMse below. Otherwise a second entry would be created instead of
		// the existing one being found.
		final StandardDatenMse createStandardDatenMse = meldeTyp.getStandardDatenMse(meldungsdatenTyp, isKommend, isObjektmeldung);

		// No entry exists for this key yet, so a new one is created with all values at once.
		if (createStandardDatenMse == null) {
			server.getMeldungsmanagement().createStandardDatenMse(meldeTyp, meldungsdatenTyp, meldeprioritaet, betreff, meldetext, isAktiv, isKommend, isObjektmeldung);
		} else {
			// This runs before the new texts are set, so the helper still sees the entry's old
			// subject and body.
			updateEqualsTexteOfEveryLanguage(createStandardDatenMse, betreff, meldetext);
			// The remaining values are overwritten, so the definitions in this method take
			// precedence over any stored ones.
			createStandardDatenMse.setMeldeprioritaet(meldeprioritaet);
			createStandardDatenMse.setTexteBetreff(betreff);
			createStandardDatenMse.setTexteMeldetext(meldetext);
			createStandardDatenMse.setIsAktiv(isAktiv);
		}
	}

	/**
	 * Default entry for changed address or phone data of a potential customer. %80$s, %78$s and
	 * %79$s carry the address type and the data before and after the change, in addition to the
	 * arguments used by the other entries.
	 */
	private void standardatenPotentiellerKundeAdressUndTelefondatenGeändert() throws InterruptedException {
		//Deutscher Betreff
		String b = "Adress- und/oder Telefondaten eines Potentiellen-Kunden haben sich ge\u00e4ndert: %18$s";
		//Deutscher Meldetext
		String m = "<html><head></head><body>"
				+ "<p style=\"margin-top: 0\" align=\"left\">Alle Empf&#228;nger: %16$s</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\"></p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">%2$s,</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">bei dem Potentiellen-Kunden %3$s wurden die Adress- und/oder Telefondaten von %6$s am %9$s ge&#228;ndert.</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\"></p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">Potentiellen-Kunden: %3$s</p>"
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

		// The sleep between the two createText calls keeps the subject and body creation
		// timestamps apart, as in the other methods.
		Texte betreff = server.createText(sDeutsch, b, ttMdtx, new Date());
		Thread.sleep(10);
		Texte meldetext = server.createText(sDeutsch, m, ttMdtx, new Date());

		// Only German content is defined for this entry. The English text is set to an empty
		// string instead of a translation.
		betreff.setText(sEnglisch, "");
		meldetext.setText(sEnglisch, "");

		MeldeTyp meldeTyp = mtPotentielleKunden;
		Meldungsdatentyp meldungsdatenTyp = mdtAdressUndTelefondatenGeaendert;
		// Data changes get priority mpDrei, while the created and deleted entries use mpFuenf.
		Meldeprioritaet meldeprioritaet = mpDrei;
		boolean isAktiv = false;
		boolean isKommend = true;
		boolean isObjektmeldung = false;
		// Same lookup and create-or-update pattern as in the other methods. The key fields must
		// match the arguments of the create call.
		final StandardDatenMse createStandardDatenMse = meldeTyp.getStandardDatenMse(meldungsdatenTyp, isKommend, isObjektmeldung);

		if (createStandardDatenMse == null) {
			server.getMeldungsmanagement().createStandardDatenMse(meldeTyp, meldungsdatenTyp, meldeprioritaet, betreff, meldetext, isAktiv, isKommend, isObjektmeldung);
		} else {
			// This must stay ahead of the setters so the helper compares against the previous
			// texts.
			updateEqualsTexteOfEveryLanguage(createStandardDatenMse, betreff, meldetext);
			createStandardDatenMse.setMeldeprioritaet(meldeprioritaet);
			createStandardDatenMse.setTexteBetreff(betreff);
			createStandardDatenMse.setTexteMeldetext(meldetext);
			createStandardDatenMse.setIsAktiv(isAktiv);
		}
	}

	/**
	 * Default entry for a newly created material supplier. %18$s is labelled as the supplier
	 * number here.
	 */
	private void standardatenMaterialLieferantAngelegt() throws InterruptedException {
		//Deutscher Betreff
		String b = "Material-Lieferant angelegt: %18$s";
		//Deutscher Meldetext
		String m = "<html><head></head><body>"
			+ "<p style=\"margin-top: 0\" align=\"left\">Alle Empf&#228;nger: %16$s</p>"
			+ "<p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p>"
			+ "<p style=\"margin-top: 0\" align=\"left\"></p>"
			+ "<p style=\"margin-top: 0\" align=\"left\">%2$s,</p>"
			+ "<p style=\"margin-top: 0\" align=\"left\">es wurde der Material-Lieferant %3$s von %6$s am %9$s neu angelegt.</p>"
			+ "<p style=\"margin-top: 0\" align=\"left\"></p>"
			+ "<p style=\"margin-top: 0\" align=\"left\">Lieferantennummer: %18$s</p>"
			+ "<p style=\"margin-top: 0\" align=\"left\">Adresse:</p>"
			+ "<p style=\"margin-top: 0\" align=\"left\">%5$s</p>"
			+ "</body></html>";

		// The sleep gives the body a later creation Date than the subject.
		Texte betreff = server.createText(sDeutsch, b, ttMdtx, new Date());
		Thread.sleep(10);
		Texte meldetext = server.createText(sDeutsch, m, ttMdtx, new Date());

		betreff.setText(sEnglisch, "Material supplier created: %18$s");
		meldetext.setText(sEnglisch,
				"<html><head></head><body>" +
				"<p style=\"margin-top: 0\" align=\"left\">All recipients: %16$s</p>" +
				"<p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p>" +
				"<p style=\"margin-top: 0\" align=\"left\"></p>" +
				"<p style=\"margin-top: 0\" align=\"left\">%2$s,</p>" +
				"<p style=\"margin-top: 0\" align=\"left\">the material supplier %3$s was created from %6$s at %9$s.</p>" +
				"<p style=\"margin-top: 0\" align=\"left\"></p>" +
				"<p style=\"margin-top: 0\" align=\"left\">Supplier number: %18$s</p>" +
				"<p style=\"margin-top: 0\" align=\"left\">Address:</p>" +
				"<p style=\"margin-top: 0\" align=\"left\">%5$s</p>" +
				"</body></html>");

		// The MeldeTyp and data type together select which standard entry this method owns.
		MeldeTyp meldeTyp = mtMaterialLieferanten;
		Meldungsdatentyp meldungsdatenTyp = mdtAngelegt;
		Meldeprioritaet meldeprioritaet = mpFuenf;
		boolean isAktiv = false;
		boolean isKommend = true;
		boolean isObjektmeldung = false;
		// If an entry already exists for this key, it is updated in place rather than replaced.
		final StandardDatenMse createStandardDatenMse = meldeTyp.getStandardDatenMse(meldungsdatenTyp, isKommend, isObjektmeldung);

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
	 * Default entry for a deleted material supplier. It uses the same argument indices as the
	 * created entry, with only the verb changed.
	 */
	private void standardatenMaterialLieferantGeloescht() throws InterruptedException {
		//Deutscher Betreff
		String b = "Material-Lieferant gel\u00f6scht: %18$s";
		//Deutscher Meldetext
		String m = "<html><head></head><body>"
				+ "<p style=\"margin-top: 0\" align=\"left\">Alle Empf&#228;nger: %16$s</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\"></p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">%2$s,</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">es wurde der Material-Lieferant %3$s von %6$s am %9$s gel&#246;scht.</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\"></p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">Lieferantennummer: %18$s</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">Adresse:</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">%5$s</p>"
				+ "</body></html>";

		// The sleep between the two text creations keeps their timestamps distinct.
		Texte betreff = server.createText(sDeutsch, b, ttMdtx, new Date());
		Thread.sleep(10);
		Texte meldetext = server.createText(sDeutsch, m, ttMdtx, new Date());

		betreff.setText(sEnglisch, "Material supplier deleted: %18$s");
		meldetext.setText(sEnglisch,
				"<html><head></head><body>" +
				"<p style=\"margin-top: 0\" align=\"left\">All recipients: %16$s</p>" +
				"<p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p>" +
				"<p style=\"margin-top: 0\" align=\"left\"></p>" +
				"<p style=\"margin-top: 0\" align=\"left\">%2$s,</p>" +
				"<p style=\"margin-top: 0\" align=\"left\">the material supplier %3$s was deleted from %6$s at %9$s.</p>" +
				"<p style=\"margin-top: 0\" align=\"left\"></p>" +
				"<p style=\"margin-top: 0\" align=\"left\">Supplier number: %18$s</p>" +
				"<p style=\"margin-top: 0\" align=\"left\">Address:</p>" +
				"<p style=\"margin-top: 0\" align=\"left\">%5$s</p>" +
				"</body></html>");

		MeldeTyp meldeTyp = mtMaterialLieferanten;
		Meldungsdatentyp meldungsdatenTyp = mdtGeloescht;
		Meldeprioritaet meldeprioritaet = mpFuenf;
		boolean isAktiv = false;
		boolean isKommend = true;
		boolean isObjektmeldung = false;
		// Lookup key: mtMaterialLieferanten with mdtGeloescht, incoming and not an object message.
		final StandardDatenMse createStandardDatenMse = meldeTyp.getStandardDatenMse(meldungsdatenTyp, isKommend, isObjektmeldung);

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
	 * Default entry for changed address or phone data of a material supplier. The body labels
	 * %18$s as "Kundennummer", unlike the supplier entries, which say "Lieferantennummer".
	 */
	private void standardatenMaterialLieferantAdressUndTelefondatenGeändert() throws InterruptedException {
		//Deutscher Betreff
		String b = "Adress- und/oder Telefondaten eines Material-Lieferanten haben sich ge\u00e4ndert: %18$s";
		//Deutscher Meldetext
		String m = "<html><head></head><body>"
				+ "<p style=\"margin-top: 0\" align=\"left\">Alle Empf&#228;nger: %16$s</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\"></p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">%2$s,</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">bei dem Material-Lieferant %3$s wurden die Adress- und/oder Telefondaten von %6$s am %9$s ge&#228;ndert.</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\"></p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">Material-Lieferant: %3$s</p>"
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

		// The sleep keeps the subject and body creation timestamps apart.
		Texte betreff = server.createText(sDeutsch, b, ttMdtx, new Date());
		Thread.sleep(10);
		Texte meldetext = server.createText(sDeutsch, m, ttMdtx, new Date());

		// As with the potential customer change entry, the English texts are left as empty
		// strings.
		betreff.setText(sEnglisch, "");
		meldetext.setText(sEnglisch, "");

		MeldeTyp meldeTyp = mtMaterialLieferanten;
		Meldungsdatentyp meldungsdatenTyp = mdtAdressUndTelefondatenGeaendert;
		Meldeprioritaet meldeprioritaet = mpDrei;
		boolean isAktiv = false;
		boolean isKommend = true;
		boolean isObjektmeldung = false;
		// Same lookup key shape as the other methods. Only the MeldeTyp and the data type differ.
		final StandardDatenMse createStandardDatenMse = meldeTyp.getStandardDatenMse(meldungsdatenTyp, isKommend, isObjektmeldung);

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
	 * Default entry for a newly created external labour supplier. It uses the same layout and
	 * argument indices as the material supplier entry.
	 */
	private void standardatenFremdleistungsLieferantAngelegt() throws InterruptedException {
		//Deutscher Betreff
		String b = "Fremdleistungs-Lieferant angelegt: %18$s";
		//Deutscher Meldetext
		String m = "<html><head></head><body>"
			+ "<p style=\"margin-top: 0\" align=\"left\">Alle Empf&#228;nger: %16$s</p>"
			+ "<p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p>"
			+ "<p style=\"margin-top: 0\" align=\"left\"></p>"
			+ "<p style=\"margin-top: 0\" align=\"left\">%2$s,</p>"
			+ "<p style=\"margin-top: 0\" align=\"left\">es wurde der Fremdleistungs-Lieferant %3$s von %6$s am %9$s neu angelegt.</p>"
			+ "<p style=\"margin-top: 0\" align=\"left\"></p>"
			+ "<p style=\"margin-top: 0\" align=\"left\">Lieferantennummer: %18$s</p>"
			+ "<p style=\"margin-top: 0\" align=\"left\">Adresse:</p>"
			+ "<p style=\"margin-top: 0\" align=\"left\">%5$s</p>"
			+ "</body></html>";

		// The sleep keeps the body's creation Date at least 10 ms after the subject's.
		Texte betreff = server.createText(sDeutsch, b, ttMdtx, new Date());
		Thread.sleep(10);
		Texte meldetext = server.createText(sDeutsch, m, ttMdtx, new Date());

		betreff.setText(sEnglisch, "External labour supplier created: %18$s");
		meldetext.setText(sEnglisch,
				"<html><head></head><body>" +
				"<p style=\"margin-top: 0\" align=\"left\">All recipients: %16$s</p>" +
				"<p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p>" +
				"<p style=\"margin-top: 0\" align=\"left\"></p>" +
				"<p style=\"margin-top: 0\" align=\"left\">%2$s,</p>" +
				"<p style=\"margin-top: 0\" align=\"left\">the external labour supplier %3$s was created from %6$s at %9$s.</p>" +
				"<p style=\"margin-top: 0\" align=\"left\"></p>" +
				"<p style=\"margin-top: 0\" align=\"left\">Supplier number: %18$s</p>" +
				"<p style=\"margin-top: 0\" align=\"left\">Address:</p>" +
				"<p style=\"margin-top: 0\" align=\"left\">%5$s</p>" +
				"</body></html>");

		MeldeTyp meldeTyp = mtFremdleistungsLieferanten;
		Meldungsdatentyp meldungsdatenTyp = mdtAngelegt;
		Meldeprioritaet meldeprioritaet = mpFuenf;
		boolean isAktiv = false;
		boolean isKommend = true;
		boolean isObjektmeldung = false;
		// Looks up an existing entry for this key. A null result leads to creation; otherwise the
		// entry is overwritten below.
		final StandardDatenMse createStandardDatenMse = meldeTyp.getStandardDatenMse(meldungsdatenTyp, isKommend, isObjektmeldung);

		if (createStandardDatenMse == null) {
			server.getMeldungsmanagement().createStandardDatenMse(meldeTyp, meldungsdatenTyp, meldeprioritaet, betreff, meldetext, isAktiv, isKommend, isObjektmeldung);
		} else {
			// This is called before the setters so it can still see the old texts of the existing
			// entry.
			updateEqualsTexteOfEveryLanguage(createStandardDatenMse, betreff, meldetext);
			createStandardDatenMse.setMeldeprioritaet(meldeprioritaet);
			createStandardDatenMse.setTexteBetreff(betreff);
			createStandardDatenMse.setTexteMeldetext(meldetext);
			createStandardDatenMse.setIsAktiv(isAktiv);
		}
	}

}
