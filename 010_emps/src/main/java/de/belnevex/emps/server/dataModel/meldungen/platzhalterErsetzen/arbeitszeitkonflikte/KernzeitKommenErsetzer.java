/*
 * Fills a message placeholder with the core-time start from the reporting person's day model, and
 * turns that value back into text when the message is shown. createXMeldungPlatzhalter checks that
 * the message's source is a Person. It looks up the Dailymodel for the message's timestamp and
 * passes the resulting Duration to the message management, which builds the XMeldungPlatzhalter.
 * For display, makePlatzhalterMeldung reads the stored number back and formats it as a Duration.
 * The XMeldungPerson overload calls setPerson first and then delegates. Any missing value falls
 * back to the placeholder's name.
 */
package de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.arbeitszeitkonflikte;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.TimeUtil;
import de.belnevex.emps.server.dataModel.Dailymodel;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.meldungen.Meldung;
import de.belnevex.emps.server.dataModel.meldungen.XMeldungPerson;
import de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.AbstractErsetzer;
import de.belnevex.emps.server.dataModel.meldungen.strategie.Platzhalter;
import de.belnevex.emps.server.dataModel.meldungen.strategie.XMeldungPlatzhalter;

/**
 * Speichert in einem XMeldungPlatzhalter eine Dauer
 *
 */
public class KernzeitKommenErsetzer extends AbstractErsetzer {

	public KernzeitKommenErsetzer(DataServer dataServer, Platzhalter platzhalter) {
		super(dataServer, platzhalter);
	}

	@Override
	public XMeldungPlatzhalter createXMeldungPlatzhalter(Meldung meldung) {
		// The checks run in this order so that each failure gets its own message, and a source
		// that is not a Person raises ClassCastException before the cast below is reached.
		if (meldung == null) {
			throw new NullPointerException("Die Meldung ist null");
		}
		else if(meldung.getMeldeQuelle() == null) {
			throw new NullPointerException("Die Meldequelle der Meldung ist null");
		}
		else if (!(meldung.getMeldeQuelle() instanceof Person)) {
			throw new ClassCastException("Die Meldequelle der Meldung ist keine Person");
		}

		final Person person = (Person)meldung.getMeldeQuelle();

		return getMeldungsmanagement().createXMeldungPlatzhalter(meldung, getPlatzhalter(),
				getKernzeitKommen(person, meldung.getZeitstempel()));
	}

	@Override
	public String makePlatzhalterMeldung(XMeldungPerson xMeldungPerson,
			Translator translator) {
		try {
			// setPerson runs before delegating so that the base class holds the recipient. Here
			// any exception, not only a null, yields the placeholder name.
			setPerson(xMeldungPerson.getPerson_2());
			return makePlatzhalterMeldung(xMeldungPerson.getMeldung(), translator);
		}
		catch (Exception e) {
			return getPlatzhalter().getName();
		}
	}

	@Override
	public String makePlatzhalterMeldung(Meldung meldung, Translator translator) {
		try {
			// Only NullPointerException is caught, for example when the message has no entry for
			// this placeholder or its number is null. Other exceptions reach the caller.
			return new Duration(meldung.getXMeldungPlatzhalter(getPlatzhalter()).getZahl().longValue()).toString();
		}
		catch (NullPointerException e) {
			return getPlatzhalter().getName();
		}
	}

	private Duration getKernzeitKommen(Person person, DateUtil datum) {
		Dailymodel tagesmodell = person.getTagesModell(datum);

		// A missing day model and a missing core start both give ZERO_DURATION, so the value
		// passed on is never null.
		if (tagesmodell == null) {
			return Duration.ZERO_DURATION;
		}

		final TimeUtil timeStart = tagesmodell.getCorestart();
		if (timeStart != null) {
			return new Duration(timeStart);
		}

		return Duration.ZERO_DURATION;
	}
}
