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
 * Fills in the standard message data (MSE) entries for target-time exceptions,
 * short-term absences and booking reminders, creating each entry or updating
 * an existing one with German and English texts.
 */
public class FillTableStandardDatenMse {

	/**
	 * Every field below is final and used as lookup input or stored value by the fill methods.
	 * They must all refer to existing records before any of those methods runs.
	 */
	private final DataServer server;
	private final MeldeTyp mtSollzeit;
	private final MeldeTyp mtBuchungserinnerung;
	private final MeldeTyp mtKurzfristigeAbwesenheit;
	private final Meldungsdatentyp mdtSollzeitausnahme;
	private final Meldungsdatentyp mdtErsteBuchungserinnerung;
	private final Meldungsdatentyp mdtZweiteBuchungserinnerung;
	private final Meldungsdatentyp mdtDritteBuchungserinnerung;
	private final Meldungsdatentyp mdtAngelegt;
	private final Meldungsdatentyp mdtGeloescht;
	private final Meldeprioritaet mpEins;
	private final Meldeprioritaet mpZwei;
	private final Sprachen sDeutsch;
	private final Sprachen sEnglisch;
	private final TextTyp ttMdtx;

	/**
	 * Creates or updates the entry for a new target-time exception under the target-time message
	 * type, at priority two.
	 */
	private void standardatenSollzeitSollzeitausnahme() throws InterruptedException {

		String betreffText = "Sollzeitausnahme wurde angelegt";
		Texte betreff = server.createText(sDeutsch, betreffText, ttMdtx, new Date());
		// Sleeping 10 ms before the second createText call gives the message text a creation Date
		// at least 10 ms later than the subject's, so the two Texte records never share a
		// timestamp.
		Thread.sleep(10l);

		// The %n$s markers are positional format arguments: %16$s always takes the 16th argument,
		// wherever it stands in the text. Index 91 and 92 appear only in this template, so the
		// caller must supply at least 92 arguments.
		String meldetextText = "<html><head></head><body><p style=\"margin-top:0\" align=\"left\">Alle Empf&#228;nger: %16$s</p><p style=\"margin-top:0\" align=\"left\">+------------------------------------------------------------------</p><p style=\"margin-top:0\" align=\"left\"></p><p style=\"margin-top:0\" align=\"left\">%2$s,</p><p style=\"margin-top:0\" align=\"left\"></p><p style=\"margin-top:0\" align=\"left\">f&#252;r den %91$s wurde f&#252;r %3$s eine Sollzeitausnahme angelegt. Die neue Sollzeit betr&#228;gt %92$s.</p></body></html>";
		Texte meldetext = server.createText(sDeutsch, meldetextText, ttMdtx, new Date());

		// The English subject and message are set to empty strings, so this entry carries German
		// text only.
		betreff.setText(sEnglisch, "");
		meldetext.setText(sEnglisch, "");

		MeldeTyp meldeTyp = mtSollzeit;
		Meldungsdatentyp meldungsdatenTyp = mdtSollzeitausnahme;
		Meldeprioritaet meldeprioritaet = mpZwei;
		boolean isAktiv = false;
		boolean isKommend = true;
		boolean isObjektmeldung = false;

		// The lookup key is the data type plus the isKommend and isObjektmeldung flags. Priority
		// and texts are not part of it, so rerunning this updates the same entry instead of adding
		// a second one.
		StandardDatenMse createStandardDatenMse = meldeTyp.getStandardDatenMse(meldungsdatenTyp, isKommend, isObjektmeldung);
		if(createStandardDatenMse == null) {
			server.getMeldungsmanagement().createStandardDatenMse(meldeTyp, meldungsdatenTyp, meldeprioritaet, betreff, meldetext, isAktiv, isKommend, isObjektmeldung);
		}
		else {
			// This runs while the entry still points at its previous subject and message texts.
			// Moving it below the two setTexte calls would hand it an entry that already holds the
			// new texts.
			updateEqualsTexteOfEveryLanguage(createStandardDatenMse, betreff, meldetext);
			createStandardDatenMse.setMeldeprioritaet(meldeprioritaet);
			createStandardDatenMse.setTexteBetreff(betreff);
			createStandardDatenMse.setTexteMeldetext(meldetext);
			// isAktiv is false in both branches, so an existing entry is deactivated on every run,
			// even if it had been switched on.
			createStandardDatenMse.setIsAktiv(isAktiv);
		}
	}

	/**
	 * Creates or updates the entry for a newly entered short-term absence, keyed by the "created"
	 * data type.
	 */
	private void standardatenKurzfristigeAbwesenheitAngelegt() throws InterruptedException {

		// %3$s appears in both the subject and the body, so both are filled from the same
		// argument.
		String betreffText = "Abwesenheit eingetragen: %3$s";
		Texte betreff = server.createText(sDeutsch, betreffText, ttMdtx, new Date());
		Thread.sleep(10l);

		// This template uses indices 72 to 77 but not in order: Vertretung is %77$s, while Faktor
		// and Bemerkung are %75$s and %76$s. Reordering the paragraphs does not change which
		// argument fills each one.
		String meldetextText = "<html><head></head><body><p style=\"margin-top:0\" align=\"left\">Alle Empf&#228;nger: %16$s</p><p style=\"margin-top:0\" align=\"left\">+------------------------------------------------------------------</p><p style=\"margin-top:0\" align=\"left\"></p><p style=\"margin-top:0\" align=\"left\">%2$s,</p><p style=\"margin-top:0\" align=\"left\">die Abwesenheit %3$s vom %72$s bis zum %73$s wurde f&#252;r %74$s eingetragen.</p><p style=\"margin-top:0\" align=\"left\"></p><p style=\"margin-top:0\" align=\"left\">Vertretung: %77$s</p><p style=\"margin-top:0\" align=\"left\">Faktor: %75$s</p><p style=\"margin-top:0\" align=\"left\">Bemerkung: %76$s</p></body></html>";
		Texte meldetext = server.createText(sDeutsch, meldetextText, ttMdtx, new Date());

		betreff.setText(sEnglisch, "");
		meldetext.setText(sEnglisch, "");

		MeldeTyp meldeTyp = mtKurzfristigeAbwesenheit;
		Meldungsdatentyp meldungsdatenTyp = mdtAngelegt;
		Meldeprioritaet meldeprioritaet = mpZwei;
		boolean isAktiv = false;
		boolean isKommend = true;
		boolean isObjektmeldung = false;

		StandardDatenMse createStandardDatenMse = meldeTyp.getStandardDatenMse(meldungsdatenTyp, isKommend, isObjektmeldung);
		if(createStandardDatenMse == null) {
			server.getMeldungsmanagement().createStandardDatenMse(meldeTyp, meldungsdatenTyp, meldeprioritaet, betreff, meldetext, isAktiv, isKommend, isObjektmeldung);
		}
		else {
			updateEqualsTexteOfEveryLanguage(createStandardDatenMse, betreff, meldetext);
			createStandardDatenMse.setMeldeprioritaet(meldeprioritaet);
			createStandardDatenMse.setTexteBetreff(betreff);
			createStandardDatenMse.setTexteMeldetext(meldetext);
			createStandardDatenMse.setIsAktiv(isAktiv);
		}
	}

	/**
	 * Mirrors the "created" method with the "deleted" data type. The body is the same apart from
	 * the final verb, so placeholder changes should be made to both.
	 */
	private void standardatenKurzfristigeAbwesenheitGeloescht() throws InterruptedException {


		String betreffText = "Abwesenheit gelöscht: %3$s";
		Texte betreff = server.createText(sDeutsch, betreffText, ttMdtx, new Date());
		Thread.sleep(10l);

		String meldetextText = "<html><head></head><body><p style=\"margin-top:0\" align=\"left\">Alle Empf&#228;nger: %16$s</p><p style=\"margin-top:0\" align=\"left\">+------------------------------------------------------------------</p><p style=\"margin-top:0\" align=\"left\"></p><p style=\"margin-top:0\" align=\"left\">%2$s,</p><p style=\"margin-top:0\" align=\"left\">die Abwesenheit %3$s vom %72$s bis zum %73$s wurde f&#252;r %74$s gel&#246;scht.</p><p style=\"margin-top:0\" align=\"left\"></p><p style=\"margin-top:0\" align=\"left\">Vertretung: %77$s</p><p style=\"margin-top:0\" align=\"left\">Faktor: %75$s</p><p style=\"margin-top:0\" align=\"left\">Bemerkung: %76$s</p></body></html>";
		Texte meldetext = server.createText(sDeutsch, meldetextText, ttMdtx, new Date());

		betreff.setText(sEnglisch, "");
		meldetext.setText(sEnglisch, "");

		MeldeTyp meldeTyp = mtKurzfristigeAbwesenheit;
		Meldungsdatentyp meldungsdatenTyp = mdtGeloescht;
		Meldeprioritaet meldeprioritaet = mpZwei;
		boolean isAktiv = false;
		boolean isKommend = true;
		boolean isObjektmeldung = false;

		StandardDatenMse createStandardDatenMse = meldeTyp.getStandardDatenMse(meldungsdatenTyp, isKommend, isObjektmeldung);
		if(createStandardDatenMse == null) {
			server.getMeldungsmanagement().createStandardDatenMse(meldeTyp, meldungsdatenTyp, meldeprioritaet, betreff, meldetext, isAktiv, isKommend, isObjektmeldung);
		}
		else {
			updateEqualsTexteOfEveryLanguage(createStandardDatenMse, betreff, meldetext);
			createStandardDatenMse.setMeldeprioritaet(meldeprioritaet);
			createStandardDatenMse.setTexteBetreff(betreff);
			createStandardDatenMse.setTexteMeldetext(meldetext);
			createStandardDatenMse.setIsAktiv(isAktiv);
		}
	}

	/**
	 * Creates or updates the first booking reminder at priority one, with both German and English
	 * texts filled in.
	 */
	private void standardatenErsteBuchugnserinnerung() throws InterruptedException {

		String betreffText = "Erste Buchungserinnerung";
		Texte betreff = server.createText(sDeutsch, betreffText, ttMdtx, new Date());
		Thread.sleep(10l);

		// The German and English bodies use the same argument indices (16, 15, 14, 11, 7, 8, 12).
		// A placeholder added to one language must be added to the other, or that language will
		// show a different value.
		String meldetextText = "<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">Alle Empf&#228;nger: %16$s</p><p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">Hallo %15$s %14$s,</p><p style=\"margin-top: 0\" align=\"left\">Ihre geleisteten Arbeitsstunden sind in admileo nicht vollst&#228;ndig verbucht.</p><p style=\"margin-top: 0\" align=\"left\">Bitte erledigen Sie dies kurzfristig.</p><p style=\"margin-top: 0\" align=\"left\">Sollten Ihnen Arbeitspakete fehlen, fordern Sie diese bitte bei den Verantwortlichen ein.</p><p style=\"margin-top: 0\" align=\"left\">Im Voraus vielen Dank.</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">&#220;berpr&#252;fter Zeitraum: %11$s</p><p style=\"margin-top: 0\" align=\"left\">Zu verbuchende Stunden: %7$s</p><p style=\"margin-top: 0\" align=\"left\">Verbuchte Stunden: %8$s</p><p style=\"margin-top: 0\" align=\"left\">Nicht verbuchte Stunden: %12$s</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">Dies ist eine von der Systemfunktion Buchungserinnerung generierte Meldung.</p></body></html>";
		Texte meldetext = server.createText(sDeutsch, meldetextText, ttMdtx, new Date());

		betreff.setText(sEnglisch, "First booking reminder");
		// The English body is kept paragraph for paragraph parallel to the German one above, so
		// both languages render the same argument values.
		meldetext.setText(sEnglisch, "<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">All recipients: %16$s</p><p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">Hello %15$s %14$s,</p><p style=\"margin-top: 0\" align=\"left\">your achieved working hours are not booked completely in admileo.</p><p style=\"margin-top: 0\" align=\"left\">Please carry this out at short notice.</p><p style=\"margin-top: 0\" align=\"left\">If you are missing work packages, please call for them at the responsible persons.</p><p style=\"margin-top: 0\" align=\"left\">Many thanks in advance.</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">Verified period: %11$s</p><p style=\"margin-top: 0\" align=\"left\">Hours to book: %7$s</p><p style=\"margin-top: 0\" align=\"left\">Booked hours: %8$s</p><p style=\"margin-top: 0\" align=\"left\">Not booked hours: %12$s</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">This is a message generated by the system function booking reminder.</p></body></html>");

		MeldeTyp meldeTyp = mtBuchungserinnerung;
		Meldungsdatentyp meldungsdatenTyp = mdtErsteBuchungserinnerung;
		Meldeprioritaet meldeprioritaet = mpEins;
		boolean isAktiv = false;
		boolean isKommend = true;
		boolean isObjektmeldung = false;

		StandardDatenMse createStandardDatenMse = meldeTyp.getStandardDatenMse(meldungsdatenTyp, isKommend, isObjektmeldung);
		// When no entry exists yet, the new one is created directly with the freshly made texts,
		// and no text comparison takes place.
		if(createStandardDatenMse == null) {
			server.getMeldungsmanagement().createStandardDatenMse(meldeTyp, meldungsdatenTyp, meldeprioritaet, betreff, meldetext, isAktiv, isKommend, isObjektmeldung);
		}
		else {
			// When an existing entry is found, its texts are compared first and then replaced by
			// the new Texte objects created in this call.
			updateEqualsTexteOfEveryLanguage(createStandardDatenMse, betreff, meldetext);
			createStandardDatenMse.setMeldeprioritaet(meldeprioritaet);
			createStandardDatenMse.setTexteBetreff(betreff);
			createStandardDatenMse.setTexteMeldetext(meldetext);
			createStandardDatenMse.setIsAktiv(isAktiv);
		}
	}

	/**
	 * Creates or updates the second booking reminder. It uses the same message type, priority and
	 * placeholder set as the first; only the wording and the data type differ.
	 */
	private void standardatenZweiteBuchugnserinnerung() throws InterruptedException {

		String betreffText = "Zweite Buchungserinnerung";
		Texte betreff = server.createText(sDeutsch, betreffText, ttMdtx, new Date());
		Thread.sleep(10l);

		String meldetextText = "<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">Alle Empf&#228;nger: %16$s</p><p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">Hallo %15$s %14$s,</p><p style=\"margin-top: 0\" align=\"left\">Ihre geleisteten Arbeitsstunden sind in admileo immer noch nicht verbucht.</p><p style=\"margin-top: 0\" align=\"left\">Bitte kommen Sie Ihrer Buchungspflicht nach.</p><p style=\"margin-top: 0\" align=\"left\">Sollten Ihnen Arbeitspakete fehlen, wenden Sie sich bitte sofort an Ihren Vorgesetzten, der Sie in dieser Angelegenheit unterst&#252;tzen wird.</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">&#220;berpr&#252;fter Zeitraum: %11$s</p><p style=\"margin-top: 0\" align=\"left\">Zu verbuchende Stunden: %7$s</p><p style=\"margin-top: 0\" align=\"left\">Verbuchte Stunden: %8$s</p><p style=\"margin-top: 0\" align=\"left\">Nicht verbuchte Stunden: %12$s</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">Dies ist eine von der Systemfunktion Buchungserinnerung generierte Meldung.</p></body></html>";
		Texte meldetext = server.createText(sDeutsch, meldetextText, ttMdtx, new Date());

		betreff.setText(sEnglisch, "Second booking reminder");
		meldetext.setText(sEnglisch, "<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">All recipients: %16$s</p><p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">Hello %15$s %14$s,</p><p style=\"margin-top: 0\" align=\"left\">your achieved working hours are still not booked completely in admileo.</p><p style=\"margin-top: 0\" align=\"left\">Please attend to your booking duty.</p><p style=\"margin-top: 0\" align=\"left\">If you are missing work packages, please contact your line manager who will support you in this task.</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">Verified period: %11$s</p><p style=\"margin-top: 0\" align=\"left\">Hours to book: %7$s</p><p style=\"margin-top: 0\" align=\"left\">Booked hours: %8$s</p><p style=\"margin-top: 0\" align=\"left\">Not booked hours: %12$s</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">This is a message generated by the system function booking reminder.</p></body></html>");

		MeldeTyp meldeTyp = mtBuchungserinnerung;
		Meldungsdatentyp meldungsdatenTyp = mdtZweiteBuchungserinnerung;
		Meldeprioritaet meldeprioritaet = mpEins;
		boolean isAktiv = false;
		boolean isKommend = true;
		boolean isObjektmeldung = false;

		StandardDatenMse createStandardDatenMse = meldeTyp.getStandardDatenMse(meldungsdatenTyp, isKommend, isObjektmeldung);
		if(createStandardDatenMse == null) {
			server.getMeldungsmanagement().createStandardDatenMse(meldeTyp, meldungsdatenTyp, meldeprioritaet, betreff, meldetext, isAktiv, isKommend, isObjektmeldung);
		}
		else {
			updateEqualsTexteOfEveryLanguage(createStandardDatenMse, betreff, meldetext);
			createStandardDatenMse.setMeldeprioritaet(meldeprioritaet);
			createStandardDatenMse.setTexteBetreff(betreff);
			createStandardDatenMse.setTexteMeldetext(meldetext);
			createStandardDatenMse.setIsAktiv(isAktiv);
		}
	}

	/**
	 * Creates or updates the third booking reminder. Its German subject notes that this entry also
	 * serves for repeats after the third reminder.
	 */
	private void standardatenDritteBuchugnserinnerung() throws InterruptedException {

		String betreffText = "Dritte Buchungserinnerung (oder die Wiederholung davon)";
		Texte betreff = server.createText(sDeutsch, betreffText, ttMdtx, new Date());
		Thread.sleep(10l);

		String meldetextText = "<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">Alle Empf&#228;nger: %16$s</p><p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">Hallo %15$s %14$s,</p><p style=\"margin-top: 0\" align=\"left\">da die zeitnahe, d.h. die t&#228;gliche Verbuchung der Arbeitszeit auf Arbeitspakete bei Ihnen z. Zt. nicht gew&#228;hrleistet ist,</p><p style=\"margin-top: 0\" align=\"left\">bittet Ihr Vorgesetzter Sie, ihn &#252;ber die Hintergr&#252;nde in Kenntnis setzen.</p><p style=\"margin-top: 0\" align=\"left\">Sicherlich k&#246;nnen dann die Mechanismen so optimiert werden, dass zuk&#252;nftig eine bessere Buchungsbilanz erzielt werden kann.</p><p style=\"margin-top: 0\" align=\"left\">Bitte setzen Sie sich mit Ihrem Vorgesetzten in Verbindung.</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">&#220;berpr&#252;fter Zeitraum: %11$s</p><p style=\"margin-top: 0\" align=\"left\">Zu verbuchende Stunden: %7$s</p><p style=\"margin-top: 0\" align=\"left\">Verbuchte Stunden: %8$s</p><p style=\"margin-top: 0\" align=\"left\">Nicht verbuchte Stunden: %12$s</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">Dies ist eine von der Systemfunktion Buchungserinnerung generierte Meldung.</p></body></html>";
		Texte meldetext = server.createText(sDeutsch, meldetextText, ttMdtx, new Date());

		betreff.setText(sEnglisch, "Third booking reminder");
		// The English text for the third reminder uses the same placeholder indices as the German
		// body above.
		meldetext.setText(sEnglisch, "<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">All recipients: %16$s</p><p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">Hello %15$s %14$s,</p><p style=\"margin-top: 0\" align=\"left\">because the short term, i.e. daily booking of working hours is not assured for you at this moment,</p><p style=\"margin-top: 0\" align=\"left\">your line manager asks you to inform him about the background.</p><p style=\"margin-top: 0\" align=\"left\">Certainly the mechanisms can be optimised, that a better booking balance can be acjieved for the future.</p><p style=\"margin-top: 0\" align=\"left\">Please contact your line manager.</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">Verified period: %11$s</p><p style=\"margin-top: 0\" align=\"left\">Hours to book: %7$s</p><p style=\"margin-top: 0\" align=\"left\">Booked hours: %8$s</p><p style=\"margin-top: 0\" align=\"left\">Not booked hours: %12$s</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\">This is a message generated by the system function booking reminder.</p></body></html>");

		MeldeTyp meldeTyp = mtBuchungserinnerung;
		Meldungsdatentyp meldungsdatenTyp = mdtDritteBuchungserinnerung;
		Meldeprioritaet meldeprioritaet = mpEins;
		boolean isAktiv = false;
		boolean isKommend = true;
		boolean isObjektmeldung = false;

		StandardDatenMse createStandardDatenMse = meldeTyp.getStandardDatenMse(meldungsdatenTyp, isKommend, isObjektmeldung);
		if(createStandardDatenMse == null) {
			server.getMeldungsmanagement().createStandardDatenMse(meldeTyp, meldungsdatenTyp, meldeprioritaet, betreff, meldetext, isAktiv, isKommend, isObjektmeldung);
		}
		else {
			updateEqualsTexteOfEveryLanguage(createStandardDatenMse, betreff, meldetext);
			createStandardDatenMse.setMeldeprioritaet(meldeprioritaet);
			createStandardDatenMse.setTexteBetreff(betreff);
			createStandardDatenMse.setTexteMeldetext(meldetext);
			createStandardDatenMse.setIsAktiv(isAktiv);
		}
	}

}
