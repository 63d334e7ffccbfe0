/*
 * Produces a salutation for a booking reminder whose source is a Person. Creation checks the
 * message and its source, picks "Herr" or "Frau" from the person's salutation flag, and stores it.
 * When the message text is built, the stored value is run through the given Translator. Other
 * message types only log an error, and creation returns null for them instead of an
 * XMeldungPlatzhalter.
 */
package de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.allgemeineErsetzer;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.interfaces.Meldequelle;
import de.belnevex.emps.server.dataModel.meldungen.MeldeTyp;
import de.belnevex.emps.server.dataModel.meldungen.Meldung;
import de.belnevex.emps.server.dataModel.meldungen.XMeldungPerson;
import de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.AbstractErsetzer;
import de.belnevex.emps.server.dataModel.meldungen.strategie.Platzhalter;
import de.belnevex.emps.server.dataModel.meldungen.strategie.XMeldungPlatzhalter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * EinfacheAnredeErsetzer erzeugt eine einfache männliche oder weibliche
 * Anrede. Ist die Quelle der Meldung eine Person, bestimmt der Platzhalter
 * nach dem Geschlecht der Person die Anrede ("Herr" bzw. "Frau").
 */
public class EinfacheAnredeErsetzer extends AbstractErsetzer {

	private static final Logger log = LoggerFactory.getLogger(EinfacheAnredeErsetzer.class);

	public EinfacheAnredeErsetzer(DataServer server, Platzhalter platzhalter) {
		super(server, platzhalter);
	}

	@Override
	public XMeldungPlatzhalter createXMeldungPlatzhalter(Meldung meldung) {
		if (meldung == null) {
			throw new NullPointerException("Die Meldung ist null");
		}

		if (meldung.getMeldeQuelle() == null) {
			throw new NullPointerException("Die Quelle der Meldung ist null");
		}

		// Only the Meldequelle type is checked here; the stricter Person check follows inside the
		// booking-reminder branch.
		if (!(meldung.getMeldeQuelle() instanceof Meldequelle)) {
			throw new ClassCastException("Die Quelle der Meldung ist keine Meldequelle");
		}

		Meldequelle quelle = (Meldequelle) meldung.getMeldeQuelle();

		// Only booking reminders are handled, and their source must be a Person.
		if (MeldeTyp.BUCHUNGSERINNERUNG == meldung.getMeldeTyp().getJavaConstant()) {
			if (!(quelle instanceof Person)) {
				throw new ClassCastException("Die Quelle der Meldung ist keine Person.");
			}

			Person person = (Person) quelle;
			// The flag alone decides: true gives "Herr", and false gives "Frau".
			if (person.getSalutation().getIsMale()) {
				return getMeldungsmanagement().createXMeldungPlatzhalter(
						meldung,
						getPlatzhalter(),
						new TranslatableString("Herr").getString());
			} else {
				return getMeldungsmanagement().createXMeldungPlatzhalter(
						meldung,
						getPlatzhalter(),
						new TranslatableString("Frau").getString());
			}
		} else {
			// Any other message type is logged together with its type, and null is returned.
			log.error("NOCH NICHT KOMPLETT IMPLEMENTIERT:\n\t Für den Meldetyp '{}' ist diese Methode noch nicht implementiert!", meldung.getMeldeTyp());
			return null;
		}
	}


	@Override
	public String makePlatzhalterMeldung(XMeldungPerson xMeldungPerson, Translator translator) {
		try {
			// Any exception from the Meldung overload, not only a NullPointerException, yields the
			// placeholder name here.
			return makePlatzhalterMeldung(xMeldungPerson.getMeldung(), translator);
		} catch (Exception e) {
			return getPlatzhalter().getName();
		}
	}

	@Override
	public String makePlatzhalterMeldung(Meldung meldung, Translator translator) {
		try {
			// The stored text is passed to translator.translate each time the message is built. A
			// null translator or a missing XMeldungPlatzhalter throws NullPointerException and
			// returns the placeholder name.
			return translator.translate(meldung.getXMeldungPlatzhalter(getPlatzhalter()).getText());
		} catch (NullPointerException e) {
			return getPlatzhalter().getName();
		}
	}
}
