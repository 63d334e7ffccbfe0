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
 * Creates or updates the default notification settings and texts.
 */
public class FillTableStandardDatenMse {

	/**
	 * This is the server used to create texts and to reach message management for new entries.
	 */
	private final DataServer server;

	/**
	 * These are the message types for which default entries are maintained. Each method handles
	 * exactly one type.
	 */
	private final MeldeTyp mtPlanstunden;
	private final MeldeTyp mtResuemeeLieferanten;
	private final MeldeTyp mtFremdleistungsLieferanten;

	/**
	 * These are the data types used as part of the lookup key. The plan-hours entries use none.
	 */
	private final Meldungsdatentyp mdtAngelegt;
	private final Meldungsdatentyp mdtGeloescht;
	private final Meldungsdatentyp mdtAdressUndTelefondatenGeaendert;

	/**
	 * Only priorities two to five are used: two for plan hours exceeded, three for address
	 * changes, four for plan hours undercut, and five for created or deleted suppliers.
	 */
	private final Meldeprioritaet mpZwei;
	private final Meldeprioritaet mpDrei;
	private final Meldeprioritaet mpVier;
	private final Meldeprioritaet mpFuenf;

	/**
	 * German is always written at creation time, and English is added afterwards through setText.
	 */
	private final Sprachen sDeutsch;
	private final Sprachen sEnglisch;

	/**
	 * Every subject and body text is created with this one text type.
	 */
	private final TextTyp ttMdtx;


	/**
	 * This creates or refreshes the inactive, incoming default entry for a deleted external-labour
	 * supplier. The subject and body exist in both German and English.
	 */
	private void standardatenFremdleistungsLieferantGeloescht() throws InterruptedException{

		// %18$s in the subject is the same value the body labels as the supplier number.
		String betreffText ="Fremdleistungs-Lieferant gelöscht: %18$s";

		Texte betreff = server.createText(sDeutsch, betreffText, ttMdtx, new Date());
		// The 10 ms pause keeps the subject text and the message text from getting the same
		// creation timestamp. Each text takes its own new Date(), and the two calls would
		// otherwise run within the same millisecond.
		Thread.sleep(10);

		// The %n$s placeholders are positional indices, not sequential ones. The same index may
		// appear twice, as %18$s does in the subject and the body, and indices can be skipped.
		String meldetextText = "<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">Alle Empf&#228;nger: %16$s</p><p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">%2$s,</p><p style=\"margin-top: 0\" align=\"left\">es wurde der Fremdleistungs-Lieferant %3$s von %6$s am %9$s gel&#246;scht.</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">Lieferantennummer: %18$s</p><p style=\"margin-top: 0\" align=\"left\">Adresse:</p><p style=\"margin-top: 0\" align=\"left\">%5$s</p></body></html>";

		Texte meldetext = server.createText(sDeutsch, meldetextText, ttMdtx, new Date());
		// The English subject and body use the same placeholder indices as the German ones. Each
		// language therefore fills in the same values.
		betreff.setText(sEnglisch, "External labour supplier deleted: %18$s");
		meldetext.setText(sEnglisch, "<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">All recipients: %16$s</p><p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">%2$s,</p><p style=\"margin-top: 0\" align=\"left\">the external labour supplier %3$s was deleted from %6$s at %9$s.</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">Supplier number: %18$s</p><p style=\"margin-top: 0\" align=\"left\">Address:</p><p style=\"margin-top: 0\" align=\"left\">%5$s</p></body></html>");


		// The following six values are both the lookup key and the initial settings. Changing one
		// of the key values makes the code look for, and possibly create, a different entry.
		MeldeTyp meldeTyp = mtFremdleistungsLieferanten;
		Meldungsdatentyp meldungsdatenTyp = mdtGeloescht;
		Meldeprioritaet meldeprioritaet = mpFuenf;
		// The entry is delivered as inactive.
		boolean isAktiv = false;

		// All supplier entries are incoming and are not object messages.
		boolean isKommend = true;
		boolean isObjektmeldung = false;

		// The entry is looked up by message type, data type, incoming flag and object-message
		// flag. A match updates the existing entry in place, so rerunning does not create a
		// duplicate.
		StandardDatenMse createStandardDatenMse = meldeTyp.getStandardDatenMse(meldungsdatenTyp, isKommend, isObjektmeldung);

		// No entry exists yet for this combination, so a new one is created with the same eight
		// values used for the lookup.
		if(createStandardDatenMse == null){
			server.getMeldungsmanagement().createStandardDatenMse(
					meldeTyp,
					meldungsdatenTyp,
					meldeprioritaet,
					betreff,
					meldetext,
					isAktiv,
					isKommend,
					isObjektmeldung
					);
		}
		else{
			// This runs while the record still points at its old subject and message texts,
			// because the setters below replace them only afterwards. Moving this call below them
			// would hand it a record that already holds the new texts.
			updateEqualsTexteOfEveryLanguage(createStandardDatenMse, betreff, meldetext);

			// An existing entry has its priority overwritten with the default, so a priority
			// changed by hand is lost on every run.
			createStandardDatenMse.setMeldeprioritaet(meldeprioritaet);

			createStandardDatenMse.setTexteBetreff(betreff);
			createStandardDatenMse.setTexteMeldetext(meldetext);

			// Both the create branch and the update branch set the entry inactive. Rerunning this
			// on an existing entry therefore switches it off again, even if it had been activated.
			createStandardDatenMse.setIsAktiv(isAktiv);
		}


	}



	/**
	 * This creates or refreshes the inactive, incoming entry for changed address or phone data of
	 * an external-labour supplier. It has a German text only.
	 */
	private void standardatenFremdleistungsLieferantAdressUndTelefondatenGeändert() throws InterruptedException {

		String betreffText ="Adress- und/oder Telefondaten eines Fremdleistungs-Lieferanten haben sich geändert: %18$s";

		Texte betreff = server.createText(sDeutsch, betreffText, ttMdtx, new Date());
		Thread.sleep(10);

		String meldetextText = "<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">Alle Empf&#228;nger: %16$s</p><p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">%2$s,</p>";

		// The German body is built in three appended pieces. The only difference from the resumé
		// variant is the supplier label.
		meldetextText += "<p style=\"margin-top: 0\" align=\"left\">bei dem Fremdleistungs-Lieferant %3$s wurden die Adress- und/oder Telefondaten von %6$s am %9$s ge&#228;ndert.</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">Fremdleistungs-Lieferant: %3$s</p><p style=\"margin-top: 0\" align=\"left\">Kundennummer: %18$s</p>";

		// %80$s, %78$s and %79$s appear only in the address-and-phone-change bodies, where they
		// fill the address type, the data before the change and the data after it. Indices this
		// high are valid positional references.
		meldetextText += "<p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">Adresstyp: %80$s</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">Daten vorher:</p><p style=\"margin-top: 0\" align=\"left\">%78$s</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">Daten nachher:</p><p style=\"margin-top: 0\" align=\"left\">%79$s</p>"
				+ "</body></html>";

		Texte meldetext = server.createText(sDeutsch, meldetextText, ttMdtx, new Date());
		// The English subject and body are set to empty strings here. Unlike the deleted and
		// created variants, this entry gets no English wording.
		betreff.setText(sEnglisch, "");
		meldetext.setText(sEnglisch, "");

		MeldeTyp meldeTyp = mtFremdleistungsLieferanten;
		Meldungsdatentyp meldungsdatenTyp = mdtAdressUndTelefondatenGeaendert;
		Meldeprioritaet meldeprioritaet = mpDrei;
		boolean isAktiv = false;

		boolean isKommend = true;
		boolean isObjektmeldung = false;

		StandardDatenMse createStandardDatenMse = meldeTyp.getStandardDatenMse(meldungsdatenTyp, isKommend, isObjektmeldung);

		if(createStandardDatenMse == null){
			server.getMeldungsmanagement().createStandardDatenMse(
					meldeTyp,
					meldungsdatenTyp,
					meldeprioritaet,
					betreff,
					meldetext,
					isAktiv,
					isKommend,
					isObjektmeldung
					);
		}
		else{
			updateEqualsTexteOfEveryLanguage(createStandardDatenMse, betreff, meldetext);

			createStandardDatenMse.setMeldeprioritaet(meldeprioritaet);

			createStandardDatenMse.setTexteBetreff(betreff);
			createStandardDatenMse.setTexteMeldetext(meldetext);

			createStandardDatenMse.setIsAktiv(isAktiv);
		}


	}

	/**
	 * This creates or refreshes the inactive, incoming entry for a newly created resumé supplier,
	 * at priority five, in German and English.
	 */
	private void standardatenResuemeeLieferantAngelegt() throws InterruptedException{

		String betreffText ="Resümee-Lieferant angelegt: %18$s";

		Texte betreff = server.createText(sDeutsch, betreffText, ttMdtx, new Date());
		Thread.sleep(10);

		String meldetextText = "<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">Alle Empf&#228;nger: %16$s</p><p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">%2$s,</p><p style=\"margin-top: 0\" align=\"left\">es wurde der Res&#252;mee-Lieferant %3$s von %6$s am %9$s neu angelegt.</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">Lieferantennummer: %18$s</p><p style=\"margin-top: 0\" align=\"left\">Adresse:</p><p style=\"margin-top: 0\" align=\"left\">%5$s</p></body></html>";

		Texte meldetext = server.createText(sDeutsch, meldetextText, ttMdtx, new Date());
		betreff.setText(sEnglisch, "Resumé supplier created: %18$s");
		meldetext.setText(sEnglisch, "<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">All recipients: %16$s</p><p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">%2$s,</p><p style=\"margin-top: 0\" align=\"left\">the resum&#233; supplier %3$s was created from %6$s at %9$s.</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">Supplier number: %18$s</p><p style=\"margin-top: 0\" align=\"left\">Address:</p><p style=\"margin-top: 0\" align=\"left\">%5$s</p></body></html>");


		MeldeTyp meldeTyp = mtResuemeeLieferanten;
		Meldungsdatentyp meldungsdatenTyp = mdtAngelegt;
		Meldeprioritaet meldeprioritaet = mpFuenf;
		boolean isAktiv = false;

		boolean isKommend = true;
		boolean isObjektmeldung = false;

		StandardDatenMse createStandardDatenMse = meldeTyp.getStandardDatenMse(meldungsdatenTyp, isKommend, isObjektmeldung);

		if(createStandardDatenMse == null){
			server.getMeldungsmanagement().createStandardDatenMse(
					meldeTyp,
					meldungsdatenTyp,
					meldeprioritaet,
					betreff,
					meldetext,
					isAktiv,
					isKommend,
					isObjektmeldung
					);
		}
		else{
			updateEqualsTexteOfEveryLanguage(createStandardDatenMse, betreff, meldetext);

			createStandardDatenMse.setMeldeprioritaet(meldeprioritaet);

			createStandardDatenMse.setTexteBetreff(betreff);
			createStandardDatenMse.setTexteMeldetext(meldetext);

			createStandardDatenMse.setIsAktiv(isAktiv);
		}


	}

	/**
	 * This creates or refreshes the inactive, incoming entry for a deleted resumé supplier. It
	 * matches the external-labour deletion entry except for the message type and wording.
	 */
	private void standardatenResuemeeLieferantGeloescht() throws InterruptedException{

		String betreffText ="Resümee-Lieferant gelöscht: %18$s";

		Texte betreff = server.createText(sDeutsch, betreffText, ttMdtx, new Date());
		Thread.sleep(10);

		String meldetextText = "<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">Alle Empf&#228;nger: %16$s</p><p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">%2$s,</p><p style=\"margin-top: 0\" align=\"left\">es wurde der Res&#252;mee-Lieferant %3$s von %6$s am %9$s gel&#246;scht.</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">Lieferantennummer: %18$s</p><p style=\"margin-top: 0\" align=\"left\">Adresse:</p><p style=\"margin-top: 0\" align=\"left\">%5$s</p></body></html>";

		Texte meldetext = server.createText(sDeutsch, meldetextText, ttMdtx, new Date());
		betreff.setText(sEnglisch, "Resumé supplier deleted: %18$s");
		meldetext.setText(sEnglisch, "<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">All recipients: %16$s</p><p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">%2$s,</p><p style=\"margin-top: 0\" align=\"left\">the resum&#233; supplier %3$s was deleted from %6$s at %9$s.</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">Supplier number: %18$s</p><p style=\"margin-top: 0\" align=\"left\">Address:</p><p style=\"margin-top: 0\" align=\"left\">%5$s</p></body></html>");


		MeldeTyp meldeTyp = mtResuemeeLieferanten;
		Meldungsdatentyp meldungsdatenTyp = mdtGeloescht;
		Meldeprioritaet meldeprioritaet = mpFuenf;
		boolean isAktiv = false;

		boolean isKommend = true;
		boolean isObjektmeldung = false;

		StandardDatenMse createStandardDatenMse = meldeTyp.getStandardDatenMse(meldungsdatenTyp, isKommend, isObjektmeldung);

		if(createStandardDatenMse == null){
			server.getMeldungsmanagement().createStandardDatenMse(
					meldeTyp,
					meldungsdatenTyp,
					meldeprioritaet,
					betreff,
					meldetext,
					isAktiv,
					isKommend,
					isObjektmeldung
					);
		}
		else{
			updateEqualsTexteOfEveryLanguage(createStandardDatenMse, betreff, meldetext);

			createStandardDatenMse.setMeldeprioritaet(meldeprioritaet);

			createStandardDatenMse.setTexteBetreff(betreff);
			createStandardDatenMse.setTexteMeldetext(meldetext);

			createStandardDatenMse.setIsAktiv(isAktiv);
		}


	}

	/**
	 * This creates or refreshes the inactive, incoming entry for changed address or phone data of
	 * a resumé supplier. It has a German text only and priority three.
	 */
	private void standardatenResuemeeLieferantAdressUndTelefondatenGeändert() throws InterruptedException {

		String betreffText ="Adress- und/oder Telefondaten eines Resümee-Lieferanten haben sich geändert: %18$s";

		Texte betreff = server.createText(sDeutsch, betreffText, ttMdtx, new Date());
		Thread.sleep(10);

		String meldetextText = "<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">Alle Empf&#228;nger: %16$s</p><p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">%2$s,</p>";

		meldetextText += "<p style=\"margin-top: 0\" align=\"left\">bei dem Res&#252;mee-Lieferant %3$s wurden die Adress- und/oder Telefondaten von %6$s am %9$s ge&#228;ndert.</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">Res&#252;mee-Lieferant: %3$s</p><p style=\"margin-top: 0\" align=\"left\">Kundennummer: %18$s</p>";

		meldetextText += "<p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">Adresstyp: %80$s</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">Daten vorher:</p><p style=\"margin-top: 0\" align=\"left\">%78$s</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">Daten nachher:</p><p style=\"margin-top: 0\" align=\"left\">%79$s</p>"
				+ "</body></html>";

		Texte meldetext = server.createText(sDeutsch, meldetextText, ttMdtx, new Date());
		betreff.setText(sEnglisch, "");
		meldetext.setText(sEnglisch, "");


		MeldeTyp meldeTyp = mtResuemeeLieferanten;
		Meldungsdatentyp meldungsdatenTyp = mdtAdressUndTelefondatenGeaendert;
		Meldeprioritaet meldeprioritaet = mpDrei;
		boolean isAktiv = false;

		boolean isKommend = true;
		boolean isObjektmeldung = false;

		StandardDatenMse createStandardDatenMse = meldeTyp.getStandardDatenMse(meldungsdatenTyp, isKommend, isObjektmeldung);

		if(createStandardDatenMse == null){
			server.getMeldungsmanagement().createStandardDatenMse(
					meldeTyp,
					meldungsdatenTyp,
					meldeprioritaet,
					betreff,
					meldetext,
					isAktiv,
					isKommend,
					isObjektmeldung
					);
		}
		else{
			updateEqualsTexteOfEveryLanguage(createStandardDatenMse, betreff, meldetext);

			createStandardDatenMse.setMeldeprioritaet(meldeprioritaet);

			createStandardDatenMse.setTexteBetreff(betreff);
			createStandardDatenMse.setTexteMeldetext(meldetext);

			createStandardDatenMse.setIsAktiv(isAktiv);
		}


	}


	/**
	 * This creates or refreshes the incoming object message for plan hours being exceeded, at
	 * priority two. The body adds a hint asking to check the plan and actual values.
	 */
	private void standardatenObjektmeldungPlanstundenKomplettKommend() throws InterruptedException {

		String betreffText = "Planstundenüberschreitung: %17$s";

		Texte betreff = server.createText(sDeutsch, betreffText, ttMdtx, new Date());
		Thread.sleep(10);

		String meldetextText = "<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">Meldung: %17$s %3$s</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">Der Planwert von %7$s ist &#252;berschritten. Der aktuelle Ist-Wert betr&#228;gt %8$s.</p><p style=\"margin-top: 0\" align=\"left\">Hinweis:</p><p style=\"margin-top: 0\" align=\"left\">Bitte &#252;berpr&#252;fen Sie die Plan- und Ist-Werte und passen Sie ggf. den Plan an bzw. korrigieren Sie den Ist-Wert.</p></body></html>";

		Texte meldetext = server.createText(sDeutsch, meldetextText, ttMdtx, new Date());
		betreff.setText(sEnglisch, "Plan hours exceeding: %17$s");
		meldetext.setText(sEnglisch, "<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">Message: %17$s %3$s</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">The plan value %7$s is exceeded. The current is-value is %8$s.</p><p style=\"margin-top: 0\" align=\"left\">Hint:</p><p style=\"margin-top: 0\" align=\"left\">Please check the plan and is-values and adopt the plan if needed or correct the is-value.</p></body></html>");


		MeldeTyp meldeTyp = mtPlanstunden;
		// Object messages are looked up and created with no data type. The null here is part of
		// the lookup key, not a missing value.
		Meldungsdatentyp meldungsdatenTyp = null;
		Meldeprioritaet meldeprioritaet = mpZwei;
		boolean isAktiv = false;

		boolean isKommend = true;
		// This is the only pair of entries marked as object messages. They are told apart only by
		// the incoming flag, set to true here and false in the outgoing variant.
		boolean isObjektmeldung = true;

		StandardDatenMse createStandardDatenMse = meldeTyp.getStandardDatenMse(meldungsdatenTyp, isKommend, isObjektmeldung);

		if(createStandardDatenMse == null){
			server.getMeldungsmanagement().createStandardDatenMse(
					meldeTyp,
					meldungsdatenTyp,
					meldeprioritaet,
					betreff,
					meldetext,
					isAktiv,
					isKommend,
					isObjektmeldung
					);
		}
		else{
			updateEqualsTexteOfEveryLanguage(createStandardDatenMse, betreff, meldetext);

			createStandardDatenMse.setMeldeprioritaet(meldeprioritaet);

			createStandardDatenMse.setTexteBetreff(betreff);
			createStandardDatenMse.setTexteMeldetext(meldetext);

			createStandardDatenMse.setIsAktiv(isAktiv);
		}


	}

	private void standardatenObjektmeldungPlanstundenKomplettGehend() throws InterruptedException {

		// The outgoing message uses the same subject placeholder %17$s and body placeholders %7$s
		// and %8$s as the incoming one. The two texts stay consistent when the values are filled
		// in.
		String betreffText = "Planstundenunterschreitung: %17$s";

		Texte betreff = server.createText(sDeutsch, betreffText, ttMdtx, new Date());
		Thread.sleep(10);

		String meldetextText = "<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">Meldung: %17$s %3$s</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">Der Planwert von %7$s ist wieder unterschritten. Der aktuelle Ist-Wert betr&#228;gt %8$s.</p></body></html>";

		Texte meldetext = server.createText(sDeutsch, meldetextText, ttMdtx, new Date());
		betreff.setText(sEnglisch, "Plan hours undercut: %17$s");
		meldetext.setText(sEnglisch, "<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">Message: %17$s %3$s</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">The plan value %7$s is no longer exceeded. The current is-value is %8$s.</p></body></html>");

		MeldeTyp meldeTyp = mtPlanstunden;
		Meldungsdatentyp meldungsdatenTyp = null;
		Meldeprioritaet meldeprioritaet = mpVier;
		boolean isAktiv = false;

		// This is the outgoing counterpart to the incoming plan-hours entry. It has the same
		// message type and a null data type, but it gets priority four instead of two.
		boolean isKommend = false;
		boolean isObjektmeldung = true;

		StandardDatenMse createStandardDatenMse = meldeTyp.getStandardDatenMse(meldungsdatenTyp, isKommend, isObjektmeldung);

		if(createStandardDatenMse == null){
			server.getMeldungsmanagement().createStandardDatenMse(
					meldeTyp,
					meldungsdatenTyp,
					meldeprioritaet,
					betreff,
					meldetext,
					isAktiv,
					isKommend,
					isObjektmeldung
					);
		}
		else{
			updateEqualsTexteOfEveryLanguage(createStandardDatenMse, betreff, meldetext);

			createStandardDatenMse.setMeldeprioritaet(meldeprioritaet);

			createStandardDatenMse.setTexteBetreff(betreff);
			createStandardDatenMse.setTexteMeldetext(meldetext);

			createStandardDatenMse.setIsAktiv(isAktiv);
		}


	}

}
