/*
 * Stores in a message placeholder the end time that the reporting person has on the day before the
 * message's timestamp, and turns it back into text for display. createXMeldungPlatzhalter checks
 * the message and its Person source, moves the timestamp back one day and passes the derived
 * Duration to the message management. makePlatzhalterMeldung reads the stored number back and
 * formats it as a Duration. The XMeldungPerson overload sets the person first and then delegates,
 * and failures fall back to the placeholder's name.
 */
package de.belnevex.emps.server.dataModel.meldungen.platzhalterErsetzen.arbeitszeitkonflikte;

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
public class LetzteStempelZeitDesTagesErsetzer extends AbstractErsetzer {

	public LetzteStempelZeitDesTagesErsetzer(DataServer dataServer, Platzhalter platzhalter) {
		super(dataServer, platzhalter);
	}

	@Override
	public XMeldungPlatzhalter createXMeldungPlatzhalter(Meldung meldung) {
		
		// Checked in this order so that each failure has its own message, and the instanceof test
		// guards the cast below.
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

		/*
		 * Letzte Stempelzeit, also quasi: Tagesende, wird am Vortag berechnet
		 */
		final DateUtil meldetag = meldung.getZeitstempel().addDay(-1);
		// A message stamped on the 5th therefore stores the end time of the 4th.
		return getMeldungsmanagement().createXMeldungPlatzhalter(meldung, getPlatzhalter(),
				getLetzteStempelZeitDesTages(person, meldetag));
	}

	@Override
	public String makePlatzhalterMeldung(XMeldungPerson xMeldungPerson,
			Translator translator) {
		try {
			// Sets the recipient before delegating. Any exception here, not only a null, returns
			// the placeholder name.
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
			// Only NullPointerException is caught here, for example when the placeholder entry or
			// its number is missing.
			return new Duration(meldung.getXMeldungPlatzhalter(getPlatzhalter()).getZahl().longValue()).toString();
		}
		catch (NullPointerException e) {
			return getPlatzhalter().getName();
		}
	}

	private Duration getLetzteStempelZeitDesTages(Person person, DateUtil datum) {
		// getEndezeit is called twice, once for the test and once for the value, and only its time
		// part becomes the Duration. With no end time, ZERO_DURATION is stored.
		if (person.getEndezeit(datum) != null) {
			return new Duration(person.getEndezeit(datum).getTimeUtil());
		}

		return Duration.ZERO_DURATION;
	}
}
