/*
 * Fills a first-name placeholder for booking-reminder messages. createXMeldungPlatzhalter stores
 * the source person's first name, through the message management, as the placeholder's text. The
 * makePlatzhalterMeldung overloads later read that text back. The XMeldungPerson overload unwraps
 * the message and delegates to the Meldung overload. When the stored text cannot be read, the
 * placeholder's own name is shown instead.
 */
package de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.allgemeineErsetzer;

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

public class VornameErsetzer extends AbstractErsetzer {
    final private static Logger log = LoggerFactory.getLogger(VornameErsetzer.class);

	public VornameErsetzer(DataServer server, Platzhalter platzhalter) {
		super(server, platzhalter);
	}

	@Override
	public XMeldungPlatzhalter createXMeldungPlatzhalter(final Meldung meldung) {
		// A null message or source throws NullPointerException, and a source that is not a
		// Meldequelle throws ClassCastException, all before the cast.
		if (meldung == null) {
			throw new NullPointerException("Die Meldung ist null");
		}

		if (meldung.getMeldeQuelle() == null) {
			throw new NullPointerException("Die Quelle der Meldung ist null");
		}

		if (!(meldung.getMeldeQuelle() instanceof Meldequelle)) {
			throw new ClassCastException("Die Quelle der Meldung ist keine Meldequelle");
		}

		final Meldequelle quelle = (Meldequelle)meldung.getMeldeQuelle();

		// Only BUCHUNGSERINNERUNG is handled, and its source must be a person; other types are
		// logged and return null.
		if (MeldeTyp.BUCHUNGSERINNERUNG == meldung.getMeldeTyp().getJavaConstant()) {
			if (!(quelle instanceof Person)) {
			   throw new ClassCastException("Die Quelle der Meldung ist keine Person.");
			}

			final Person person = (Person)quelle;
			// The first name is passed in once, at creation. Rendering reads the stored text, not
			// the person.
			return getMeldungsmanagement().createXMeldungPlatzhalter(meldung, getPlatzhalter(), person.getFirstname());
		} else {
			log.error("NOCH NICHT KOMPLETT IMPLEMENTIERT:\n\t Für den Meldetyp '{}' ist diese Methode noch nicht implementiert!", meldung.getMeldeTyp());
		}
		return null;
	}

	@Override
	public String makePlatzhalterMeldung(final XMeldungPerson xMeldungPerson, final Translator translator) {
		try {
			// Catches any exception, so a missing message or stored entry still yields the
			// placeholder name.
			return makePlatzhalterMeldung(xMeldungPerson.getMeldung(), translator);
		} catch (Exception e) {
			return getPlatzhalter().getName();
		}
	}

	@Override
	public String makePlatzhalterMeldung(final Meldung meldung, final Translator translator) {
		try {
			// The first name is returned as stored, without passing through the translator.
			return meldung.getXMeldungPlatzhalter(getPlatzhalter()).getText();
		} catch (NullPointerException e) {
			return getPlatzhalter().getName();
		}
	}
}
