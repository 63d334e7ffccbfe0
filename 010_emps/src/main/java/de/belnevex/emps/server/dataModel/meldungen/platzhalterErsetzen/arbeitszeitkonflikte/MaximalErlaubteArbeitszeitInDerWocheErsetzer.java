/*
 * Stores in a message placeholder the weekly hours from the week model that applies to the
 * reporting person on the message's date, and shows them with an hour unit.
 * createXMeldungPlatzhalter checks that the source is a Person, resolves the Workingtimemodel and
 * then its Weekmodel for the timestamp, and passes the Duration to the message management.
 * makePlatzhalterMeldung reads the stored number back, formats it as a Duration and appends the
 * translated "h". The XMeldungPerson overload sets the recipient first and then delegates, and
 * failures fall back to the placeholder's name.
 */
package de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.arbeitszeitkonflikte;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Weekmodel;
import de.belnevex.emps.server.dataModel.Workingtimemodel;
import de.belnevex.emps.server.dataModel.meldungen.Meldung;
import de.belnevex.emps.server.dataModel.meldungen.XMeldungPerson;
import de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.AbstractErsetzer;
import de.belnevex.emps.server.dataModel.meldungen.strategie.Platzhalter;
import de.belnevex.emps.server.dataModel.meldungen.strategie.XMeldungPlatzhalter;

/**
 * Speichert in einem XMeldungPlatzhalter eine Dauer
 *
 */
public class MaximalErlaubteArbeitszeitInDerWocheErsetzer extends AbstractErsetzer {

	public MaximalErlaubteArbeitszeitInDerWocheErsetzer(DataServer dataServer, Platzhalter platzhalter) {
		super(dataServer, platzhalter);
	}

	@Override
	public XMeldungPlatzhalter createXMeldungPlatzhalter(Meldung meldung) {
		// The checks come before the cast so that a null or non-Person source fails with its own
		// message.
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
				getMaximalErlaubteArbeitszeitInDerWoche(person, meldung.getZeitstempel()));
	}

	@Override
	public String makePlatzhalterMeldung(XMeldungPerson xMeldungPerson,
			Translator translator) {
		try {
			// The recipient must be set before delegating. Any exception returns the placeholder
			// name.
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
			// A null placeholder entry, number or translator causes NullPointerException, which is
			// caught and gives the placeholder name.
			return new Duration(meldung.getXMeldungPlatzhalter(getPlatzhalter()).getZahl().longValue()).toString() + " " + translator.translate("h");
		}
		catch (NullPointerException e) {
			return getPlatzhalter().getName();
		}
	}

	private Duration getMaximalErlaubteArbeitszeitInDerWoche(Person person, DateUtil datum) {
		// The working-time model and its week model are both resolved for the same date. If either
		// is null, or the week model has no week hours, the result is ZERO_DURATION.
		Workingtimemodel wokringtimemodel = person.getWorkingtimeModel(datum);

		if (wokringtimemodel != null) {
			Weekmodel wochenmodel = wokringtimemodel.getWorkingtimemodelWeekmodel(datum);

			// getWeekhoursDuration is called twice, once for the null test and once for the value
			// that is returned.
			if (wochenmodel != null && wochenmodel.getWeekhoursDuration() != null) {
				return wochenmodel.getWeekhoursDuration();
			}
		}

		return Duration.ZERO_DURATION;
	}
}
