package de.belnevex.emps.server.dataModel.test.mse;

import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Sprachen;
import de.belnevex.emps.server.dataModel.TextTyp;
import de.belnevex.emps.server.dataModel.Texte;
import de.belnevex.emps.server.dataModel.meldungen.MeldeTyp;
import de.belnevex.emps.server.dataModel.meldungen.Meldeprioritaet;
import de.belnevex.emps.server.dataModel.meldungen.MeldetypMeldungsdaten;
import de.belnevex.emps.server.dataModel.meldungen.strategie.MeldungsDaten;
import de.belnevex.emps.server.dataModel.meldungen.strategie.Meldungsdatentyp;
import de.belnevex.emps.server.dataModel.meldungen.strategie.StandardDatenMse;
import java.util.Date;
import java.util.List;

/**
 * Fills in standard message texts and standard message strategy entries for
 * the notification types of the working-time and time-recording areas.
 */
public class FillTableStandardDatenMse {

	private final DataServer server;
	private final MeldeTyp mtZeitdtenfehler;
	private final MeldeTyp mtArbeitszeitkonflikte;
	private final MeldeTyp mtAussendienst;
	private final MeldeTyp mtAamMeldestrategie;
	private final Meldungsdatentyp mdtZeitdatenfehler;
	private final Meldungsdatentyp mdtArbeitszeitueberschreitung;
	private final Meldungsdatentyp mdtArbeitszeitunterschreitung;
	private final Meldungsdatentyp mdtKernzeitverletzungKommen;
	private final Meldungsdatentyp mdtKernzeitverletzungGehen;
	private final Meldungsdatentyp mdtArbeitszeitueberschreitungWoche;
	private final Meldungsdatentyp mdtArbeitszeitsynchronisierung;
	private final Meldungsdatentyp mdtFaelligkeitsdatum;
	private final Meldeprioritaet mpZwei;
	private final Sprachen sDeutsch;
	private final Sprachen sEnglisch;
	private final TextTyp ttMdtx;

	/**
	 * Copies the standard subject and message texts into every message data record whose own texts
	 * are still missing. There are two directions: the incoming side reads
	 * getStandardDatenMse(true) and the outgoing side reads getStandardDatenMse(false).
	 */
	private void standardtexteInMeldungsstrategieEinfuegen() {
		final List<MeldungsDaten> meldungsdatenList = server.getMeldungsmanagement().getAllMeldungsdaten();
		for (final MeldungsDaten meldungsDaten : meldungsdatenList) {
			// The progress counter uses indexOf, so each line costs a linear search of the list.
			// If the list holds equal entries, the counter shows the position of the first one.
			System.out.println("Standardtexte in Meldungsstrategie einfuegen: " + (meldungsdatenList.indexOf(meldungsDaten) + 1) + "/" + meldungsdatenList.size());

			// Kommend:
			final StandardDatenMse standardDatenMseKommend = meldungsDaten.getStandardDatenMse(true);
			// Without an incoming standard entry, the record's incoming texts are left as they
			// are.
			if (standardDatenMseKommend != null) {
				// Only a null field is filled, so texts already set on the record survive repeated
				// runs. Unlike the outgoing branch, this one calls duplicate() on the standard
				// texts without checking them for null first.
				if (meldungsDaten.getTexteBetreffKommend() == null) {
					meldungsDaten.setTexteBetreffKommend(standardDatenMseKommend.getTexteBetreff().duplicate());
				}

				// The record stores the result of duplicate() rather than the standard entry's
				// Texte object itself.
				if (meldungsDaten.getTexteKommend() == null) {
					meldungsDaten.setTexteKommend(standardDatenMseKommend.getTexteMeldetext().duplicate());
				}
			}

			// Gehend:
			final StandardDatenMse standardDatenMseGehend = meldungsDaten.getStandardDatenMse(false);
			// The outgoing side fills a field only when the record's field is null and the
			// standard text exists. A standard entry without a subject or body therefore leaves
			// that field null.
			if (standardDatenMseGehend != null) {
				final Texte texteBetreff = standardDatenMseGehend.getTexteBetreff();
				final Texte texteMeldetext = standardDatenMseGehend.getTexteMeldetext();

				if (meldungsDaten.getTexteBetreffGehend() == null && texteBetreff != null) {
					meldungsDaten.setTexteBetreffGehend(texteBetreff.duplicate());
				}

				if (meldungsDaten.getTexteGehend() == null && texteMeldetext != null) {
					meldungsDaten.setTexteGehend(texteMeldetext.duplicate());
				}
			}
		}
	}

	/**
	 * Does the same for per-object message data. Each entry has a single standard entry with no
	 * incoming or outgoing split, and only null fields are filled.
	 */
	private void standardtexteInObjektmeldungenEinfuegen() {
		final List<MeldetypMeldungsdaten> meldetypMeldungsdatenList = server.getMeldungsmanagement().getAllMeldetypMeldungsdaten();
		for (final MeldetypMeldungsdaten meldetypMeldungsdaten : meldetypMeldungsdatenList) {
			System.out.println("Standardtexte in Objektmeldungen einfuegen: " + (meldetypMeldungsdatenList.indexOf(meldetypMeldungsdaten) + 1) + "/" + meldetypMeldungsdatenList.size());
			// An entry without a standard entry is skipped.
			final StandardDatenMse standardDatenMse = meldetypMeldungsdaten.getStandardDatenMse();
			if (standardDatenMse != null) {
				final Texte texteBetreff = standardDatenMse.getTexteBetreff();
				final Texte texteMeldetext = standardDatenMse.getTexteMeldetext();

				// Existing subject texts are kept, and a missing standard subject leaves the field
				// null.
				if (meldetypMeldungsdaten.getTexteBetreff() == null && texteBetreff != null) {
					meldetypMeldungsdaten.setTexteBetreff(texteBetreff.duplicate());
				}

				if (meldetypMeldungsdaten.getTexte() == null && texteMeldetext != null) {
					meldetypMeldungsdaten.setTexte(texteMeldetext.duplicate());
				}
			}
		}
	}

	/**
	 * Creates or refreshes the standard entry for the due-date data type of the change-management
	 * message type. The German subject and body are both "--", and the English texts are empty.
	 * Every standardaten method below follows the same steps: create a German subject, wait,
	 * create a German body, blank the English texts, then create the entry or overwrite the
	 * existing one.
	 */
	private void standardatenAenderungsmanagementFaelligkeitsdatum() throws InterruptedException {
		// Neue Standarddatenmt erzeugen
		final String betreffText = "--";
		// A new Texte is created on every call, even when an entry already exists and only its
		// texts get replaced.
		final Texte betreff = server.createText(sDeutsch, betreffText, ttMdtx, new Date());
		// Keeps the Date values passed to the two createText calls at least 10 ms apart, so
		// subject and body never share a creation timestamp.
		Thread.sleep(10);
		final String meldetextText = "--";
		final Texte meldetext = server.createText(sDeutsch, meldetextText, ttMdtx, new Date());

		// Both texts get an empty English version, so each text carries a value for both
		// languages.
		betreff.setText(sEnglisch, "");
		meldetext.setText(sEnglisch, "");

		final MeldeTyp meldeTyp = mtAamMeldestrategie;
		final Meldungsdatentyp meldungsdatenTyp = mdtFaelligkeitsdatum;
		final Meldeprioritaet meldeprioritaet = mpZwei;
		final boolean isAktiv = false;
		final boolean isKommend = true;
		final boolean isObjektmeldung = false;
		// An existing entry is matched by message type, data type, the incoming flag and the
		// object-message flag. Running the method again updates that entry instead of adding a
		// second one.
		final StandardDatenMse createStandardDatenMse = meldeTyp.getStandardDatenMse(meldungsdatenTyp, isKommend, isObjektmeldung);
		// The entry is created inactive (isAktiv false) with priority mpZwei. Only the incoming,
		// non-object variant is written.
		if (createStandardDatenMse == null) {
			server.getMeldungsmanagement().createStandardDatenMse(meldeTyp, meldungsdatenTyp, meldeprioritaet, betreff, meldetext, isAktiv, isKommend, isObjektmeldung);
		} else {
			// Called before the setters, while the entry still holds its old texts, so the old
			// texts can be compared with the new ones.
			updateEqualsTexteOfEveryLanguage(createStandardDatenMse, betreff, meldetext);
			createStandardDatenMse.setMeldeprioritaet(meldeprioritaet);
			// The existing entry is pointed at the freshly created texts. Any later change to the
			// priority, texts or active flag made elsewhere is overwritten on each run, and the
			// entry is set inactive again.
			createStandardDatenMse.setTexteBetreff(betreff);
			createStandardDatenMse.setTexteMeldetext(meldetext);
			createStandardDatenMse.setIsAktiv(isAktiv);
		}
	}

	/**
	 * Standard entry for time data errors. The subject and body use positional format
	 * placeholders. For example, %3$s and %71$s each take the argument at that position, and the
	 * subject and body both reuse %3$s and %71$s, so the same values appear in both.
	 */
	private void standardatenZeitdatenfehlerZeitdatenfehler() throws InterruptedException {
		// Neue Standarddatenmt erzeugen
		final String betreffText = "Zeitdatenfehler: %3$s (%71$s)";
		final Texte betreff = server.createText(sDeutsch, betreffText, ttMdtx, new Date());
		Thread.sleep(10);
		// The body is HTML with umlauts written as character references (&#228; and similar). The
		// German literals in this HTML therefore stay plain ASCII.
		final String meldetextText = "<html>"
				+ "<head></head><body>"
				+ "<p style=\"margin-top:0\" align=\"left\">Alle Empf&#228;nger: %16$s</p>"
				+ "<p style=\"margin-top:0\" align=\"left\">+------------------------------------------------------------------</p>"
				+ "<p style=\"margin-top:0\" align=\"left\"></p>"
				+ "<p style=\"margin-top:0\" align=\"left\">%2$s,</p>"
				+ "<p style=\"margin-top:0\" align=\"left\">in den Zeitdaten von %3$s ist am %71$s folgender Fehler aufgetreten:</p>"
				+ "<ul>"
				+ "<li><p style=\"margin-top:0\" align=\"left\">%70$s</p></li>"
				+ "</ul></body></html>";
		final Texte meldetext = server.createText(sDeutsch, meldetextText, ttMdtx, new Date());

		betreff.setText(sEnglisch, "");
		meldetext.setText(sEnglisch, "");

		final MeldeTyp meldeTyp = mtZeitdtenfehler;
		final Meldungsdatentyp meldungsdatenTyp = mdtZeitdatenfehler;
		final Meldeprioritaet meldeprioritaet = mpZwei;
		final boolean isAktiv = false;
		final boolean isKommend = true;
		final boolean isObjektmeldung = false;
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
	 * Standard entry for exceeding the maximum daily working time. The body refers to argument
	 * positions 90, 82, 3 and 81. Placeholder numbers must keep matching the argument positions
	 * used when the message is formatted.
	 */
	private void standardatenArbeitszeitkonflikteArbeitszeitueberschreitung() throws InterruptedException {
		// Neue Standarddatenmt erzeugen
		final String betreffText = "Arbeitszeitüberschreitung";
		final Texte betreff = server.createText(sDeutsch, betreffText, ttMdtx, new Date());
		Thread.sleep(10);
		// Placeholder %16$s on the first line and %2$s for the salutation are shared by all bodies
		// in this class.
		final String meldetextText = "<html><head></head><body>"
				+ "<p style=\"margin-top: 0\" align=\"left\">Alle Empf&#228;nger: %16$s</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\"></p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">%2$s,</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\"></p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">am %90$s wurde die maximale Arbeitszeit von %82$s durch %3$s &#252;berschritten. Die angerechnete Arbeitszeit betr&#228;gt %81$s.</p>"
				+ "</body></html>";
		final Texte meldetext = server.createText(sDeutsch, meldetextText, ttMdtx, new Date());

		betreff.setText(sEnglisch, "");
		meldetext.setText(sEnglisch, "");

		final MeldeTyp meldeTyp = mtArbeitszeitkonflikte;
		final Meldungsdatentyp meldungsdatenTyp = mdtArbeitszeitueberschreitung;
		final Meldeprioritaet meldeprioritaet = mpZwei;
		final boolean isAktiv = false;
		final boolean isKommend = true;
		final boolean isObjektmeldung = false;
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
	 * Standard entry for falling below the minimum working time. It uses %83$s for the limit where
	 * the exceeding variant uses %82$s. The other placeholders are the same.
	 */
	private void standardatenArbeitszeitkonflikteArbeitszeitunterschreitung() throws InterruptedException {
		// Neue Standarddatenmt erzeugen
		final String betreffText = "Arbeitszeitunterschreitung";
		final Texte betreff = server.createText(sDeutsch, betreffText, ttMdtx, new Date());
		Thread.sleep(10);
		final String meldetextText = "<html><head></head><body>"
				+ "<p style=\"margin-top: 0\" align=\"left\">Alle Empf&#228;nger: %16$s</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\"></p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">%2$s,</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\"></p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">am %90$s wurde die minimale Arbeitszeit von %83$s durch %3$s unterschritten. Die angerechnete Arbeitszeit betr&#228;gt %81$s.</p>"
				+ "</body></html>";
		final Texte meldetext = server.createText(sDeutsch, meldetextText, ttMdtx, new Date());

		betreff.setText(sEnglisch, "");
		meldetext.setText(sEnglisch, "");

		final MeldeTyp meldeTyp = mtArbeitszeitkonflikte;
		final Meldungsdatentyp meldungsdatenTyp = mdtArbeitszeitunterschreitung;
		final Meldeprioritaet meldeprioritaet = mpZwei;
		final boolean isAktiv = false;
		final boolean isKommend = true;
		final boolean isObjektmeldung = false;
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
	 * Standard entry for a core-time violation on arrival. It uses %86$s for the arrival core
	 * time.
	 */
	private void standardatenArbeitszeitkonflikteKernzeitverletzungKommen() throws InterruptedException {
		// Neue Standarddatenmt erzeugen
		final String betreffText = "Kernzeitverletzung (Kommen)";
		final Texte betreff = server.createText(sDeutsch, betreffText, ttMdtx, new Date());
		Thread.sleep(10);
		final String meldetextText = "<html><head></head><body><p style=\"margin-top:0\" align=\"left\">Alle Empf&#228;nger: %16$s</p><p style=\"margin-top:0\" align=\"left\">+------------------------------------------------------------------</p><p style=\"margin-top:0\" align=\"left\"></p><p style=\"margin-top:0\" align=\"left\">%2$s,</p><p style=\"margin-top:0\" align=\"left\"></p><p style=\"margin-top:0\" align=\"left\">am %90$s wurde die Kommen-Kernzeit von %86$s Uhr durch %3$s verletzt.</p></body></html>";
		final Texte meldetext = server.createText(sDeutsch, meldetextText, ttMdtx, new Date());

		betreff.setText(sEnglisch, "");
		meldetext.setText(sEnglisch, "");

		final MeldeTyp meldeTyp = mtArbeitszeitkonflikte;
		final Meldungsdatentyp meldungsdatenTyp = mdtKernzeitverletzungKommen;
		final Meldeprioritaet meldeprioritaet = mpZwei;
		final boolean isAktiv = false;
		final boolean isKommend = true;
		final boolean isObjektmeldung = false;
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
	 * Standard entry for a core-time violation on leaving. It uses %87$s for the core time and
	 * %85$s for the last time recording.
	 */
	private void standardatenArbeitszeitkonflikteKernzeitverletzungGehen() throws InterruptedException {
		// Neue Standarddatenmt erzeugen
		final String betreffText = "Kernzeitverletzung (Gehen)";
		final Texte betreff = server.createText(sDeutsch, betreffText, ttMdtx, new Date());
		Thread.sleep(10);
		final String meldetextText = "<html><head></head><body><p style=\"margin-top:0\" align=\"left\">Alle Empf&#228;nger: %16$s</p><p style=\"margin-top:0\" align=\"left\">+------------------------------------------------------------------</p><p style=\"margin-top:0\" align=\"left\"></p><p style=\"margin-top:0\" align=\"left\">%2$s,</p><p style=\"margin-top:0\" align=\"left\"></p><p style=\"margin-top:0\" align=\"left\">am %90$s wurde die Gehen-Kernzeit von %87$s Uhr durch %3$s verletzt. Die letzte Zeiterfassung war um %85$s Uhr.</p></body></html>";
		final Texte meldetext = server.createText(sDeutsch, meldetextText, ttMdtx, new Date());

		betreff.setText(sEnglisch, "");
		meldetext.setText(sEnglisch, "");

		final MeldeTyp meldeTyp = mtArbeitszeitkonflikte;
		final Meldungsdatentyp meldungsdatenTyp = mdtKernzeitverletzungGehen;
		final Meldeprioritaet meldeprioritaet = mpZwei;
		final boolean isAktiv = false;
		final boolean isKommend = true;
		final boolean isObjektmeldung = false;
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
	 * Standard entry for exceeding the weekly working time. The body uses %95$s for the week
	 * number, %96$s beside it in parentheses, %89$s for the limit and %88$s for the counted time.
	 */
	private void standardatenArbeitszeitkonflikteArbeitszeitueberschreitungWoche() throws InterruptedException {
		// Neue Standarddatenmt erzeugen
		final String betreffText = "Wöchentliche Arbeitszeit wurde überschritten";
		final Texte betreff = server.createText(sDeutsch, betreffText, ttMdtx, new Date());
		Thread.sleep(10);
		final String meldetextText = "<html><head></head><body>"
				+ "<p style=\"margin-top: 0\" align=\"left\">Alle Empf&#228;nger: %16$s</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">+------------------------------------------------------------------</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\"></p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">%2$s,</p>"
				+ "<p style=\"margin-top: 0\" align=\"left\"></p>"
				+ "<p style=\"margin-top: 0\" align=\"left\">in der %95$s. Kalenderwoche (%96$s) wurde die maximale w&#246;chentliche Arbeitszeit von %89$s durch %3$s &#252;berschritten. Die angerechnete Arbeitszeit betr&#228;gt %88$s.</p>"
				+ "</body></html>";
		final Texte meldetext = server.createText(sDeutsch, meldetextText, ttMdtx, new Date());

		betreff.setText(sEnglisch, "");
		meldetext.setText(sEnglisch, "");

		final MeldeTyp meldeTyp = mtArbeitszeitkonflikte;
		final Meldungsdatentyp meldungsdatenTyp = mdtArbeitszeitueberschreitungWoche;
		final Meldeprioritaet meldeprioritaet = mpZwei;
		final boolean isAktiv = false;
		final boolean isKommend = true;
		final boolean isObjektmeldung = false;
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
	 * Standard entry for the working-time synchronisation of the field service. %93$s holds the
	 * list of changed days. This method is the only one that uses mtAussendienst.
	 */
	private void standardatenAussendienstArbeitszeitsynchronisierung() throws InterruptedException {
		// Neue Standarddatenmt erzeugen
		final String betreffText = "Arbeitszeitsynchronisation mit dem Außendienst-Manager";
		final Texte betreff = server.createText(sDeutsch, betreffText, ttMdtx, new Date());
		Thread.sleep(10);
		final String meldetextText = "<html><head></head><body><p style=\"margin-top:0\" align=\"left\">Alle Empf&#228;nger: %16$s</p><p style=\"margin-top:0\" align=\"left\">+------------------------------------------------------------------</p><p style=\"margin-top:0\" align=\"left\"></p><p style=\"margin-top:0\" align=\"left\">%2$s,</p><p style=\"margin-top:0\" align=\"left\"></p><p style=\"margin-top:0\" align=\"left\">die folgenden Tage von %3$s wurden neu synchronisiert.</p><p style=\"margin-top:0\" align=\"left\"></p><p style=\"margin-top:0\" align=\"left\">Ge&#228;nderte Tage der Au&#223;endienstsynchronisation:</p><p style=\"margin-top:0\" align=\"left\">%93$s</p></body></html>";
		final Texte meldetext = server.createText(sDeutsch, meldetextText, ttMdtx, new Date());

		betreff.setText(sEnglisch, "");
		meldetext.setText(sEnglisch, "");

		final MeldeTyp meldeTyp = mtAussendienst;
		final Meldungsdatentyp meldungsdatenTyp = mdtArbeitszeitsynchronisierung;
		final Meldeprioritaet meldeprioritaet = mpZwei;
		final boolean isAktiv = false;
		final boolean isKommend = true;
		final boolean isObjektmeldung = false;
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
}
