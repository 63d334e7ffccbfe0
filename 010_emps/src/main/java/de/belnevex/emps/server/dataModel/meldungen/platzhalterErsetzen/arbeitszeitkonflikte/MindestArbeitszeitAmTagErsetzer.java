/*
 * Stores in a message placeholder the minimum working time from the day model that applies to the
 * reporting person on the message's date, and shows it with an hour unit.
 * createXMeldungPlatzhalter checks that the source is a Person and passes the resolved Duration to
 * the message management. Unlike the other day-based placeholders, the model is fetched through
 * getDailymodel as an IDailymodel. makePlatzhalterMeldung reads the stored number back and appends
 * the translated "h". The XMeldungPerson overload sets the recipient first and then delegates.
 */
package de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.arbeitszeitkonflikte;

import de.belnevex.adm_base.bean.IDailymodel;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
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
public class MindestArbeitszeitAmTagErsetzer extends AbstractErsetzer {

	public MindestArbeitszeitAmTagErsetzer(DataServer dataServer, Platzhalter platzhalter) {
		super(dataServer, platzhalter);
	}

	@Override
	public XMeldungPlatzhalter createXMeldungPlatzhalter(Meldung meldung) {
		// The ordered checks make sure the cast below only sees a non-null Person.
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
				getMindestArbeitszeitAmTag(person, meldung.getZeitstempel()));
	}

	@Override
	public String makePlatzhalterMeldung(XMeldungPerson xMeldungPerson,
			Translator translator) {
		try {
			// Any exception, not only a null, gives back the placeholder name.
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
			// Only NullPointerException is caught, for example when the entry, its number or the
			// translator is null.
			return new Duration(meldung.getXMeldungPlatzhalter(getPlatzhalter()).getZahl().longValue()).toString() + " " + translator.translate("h");
		}
		catch (NullPointerException e) {
			return getPlatzhalter().getName();
		}
	}

	private Duration getMindestArbeitszeitAmTag(Person person, DateUtil datum) {
		// With no day model or no minimum working time, ZERO_DURATION is stored instead of null.
		IDailymodel modell = person.getDailymodel(datum);

		if (modell != null) {
			final Duration duration = modell.getMinWorkingtimeDuration();
			if (duration != null) {
				return duration;
			}
		}

		return Duration.ZERO_DURATION;
	}
}
