/*
 * Declares two date-keyed lookups: whether a date is a Ferientag, and its Holiday list.
 */
package de.belnevex.emps.base.ui.kalender.abwesenheitenKalender;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.dataModel.Holiday;

import java.util.List;

public interface HolidayInformationHandler {
	boolean isFerientag(DateUtil date);
	List<Holiday> getHoliday(DateUtil dat);
}
