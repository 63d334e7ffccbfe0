package de.belnevex.emps.server.dataModel.xml.vorlage.vorlagen;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.dataModel.Person;

import java.util.Calendar;

import javax.xml.parsers.ParserConfigurationException;

/**
 * Weekly Slovak timesheet of a person: the timesheet for the week that holds the start of the
 * chosen period.
 */
public class XmlVorlageWochenstundenzettelSlowakaiPerson extends XmlVorlageStundenzettelSlowakeiPerson {

	public XmlVorlageWochenstundenzettelSlowakaiPerson(Person loggedOnUser) throws ParserConfigurationException {
		super(loggedOnUser);
	}

	@Override
	protected void init() {
		super.init();
		// The first day of the week follows the locale, for example Monday or Sunday.
		Calendar calendar = Calendar.getInstance(super.getPerson().getLocale());
		calendar.setTime(super.getFromDate().getOnlyDate());
		// This moves back within the same week. With Monday as first day, Thursday the 9th becomes
		// Monday the 6th, and the period runs to Sunday the 12th.
		calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());
		DateUtil wochenStart = new DateUtil(calendar.getTime());
		super.setFromDate(wochenStart);
		super.setToDate(wochenStart.addDay(6));
	}
}
