/*
 * Stores in a message placeholder the duration that the reporting person's day model gives for
 * reporting an overrun, and shows it with an hour unit. createXMeldungPlatzhalter checks that the
 * message's source is a Person, resolves the Dailymodel for the message's timestamp and passes the
 * Duration to the message management. makePlatzhalterMeldung reads the stored number back, formats
 * it and appends the translated "h". The XMeldungPerson overload sets the recipient first and then
 * delegates. A missing placeholder entry or number gives the placeholder's name instead.
 */
package de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.arbeitszeitkonflikte;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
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
public class MaximalErlaubteArbeitszeitAmTagErsetzer extends AbstractErsetzer {

	public MaximalErlaubteArbeitszeitAmTagErsetzer(DataServer dataServer, Platzhalter platzhalter) {
		super(dataServer, platzhalter);
	}

	@Override
	public XMeldungPlatzhalter createXMeldungPlatzhalter(Meldung meldung) {
		// The order of the checks makes sure the cast below only runs on a non-null Person source.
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
				getMaximalErlaubteArbeitszeitAmTag(person, meldung.getZeitstempel()));
	}

	@Override
	public String makePlatzhalterMeldung(XMeldungPerson xMeldungPerson,
			Translator translator) {
		try {
			// Any exception, including one from setPerson, returns the placeholder name.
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
			// Unlike the core-time and end-time placeholders, this text gets the translated unit
			// "h" after a space. A null translator throws NullPointerException here and so also
			// ends in the placeholder name.
			return new Duration(meldung.getXMeldungPlatzhalter(getPlatzhalter()).getZahl().longValue()).toString() + " " + translator.translate("h");
		}
		catch (NullPointerException e) {
			return getPlatzhalter().getName();
		}
	}

	private Duration getMaximalErlaubteArbeitszeitAmTag(Person person, DateUtil datum) {
		// The value is taken from getZuMeldendeZeitBeiUeberschreitungDuration of the day model. A
		// missing model or a missing duration gives ZERO_DURATION, so null is never passed on.
		Dailymodel tagesmodell = person.getTagesModell(datum);

		if (tagesmodell == null) {
			return Duration.ZERO_DURATION;
		}

		final Duration duration = tagesmodell.getZuMeldendeZeitBeiUeberschreitungDuration();
		if (duration != null) {
			return duration;
		}

		return Duration.ZERO_DURATION;
	}
}
