// Replacement for the maker's utility library interface de.belnevex.base.util.WorkingDayModel (not available): which days are working days.
package de.belnevex.base.util;

import java.util.List;

public interface WorkingDayModel {

	/** a code for the kind of day (working day, weekend day, holiday) as the model defines it */
	int getDayType(DateUtil date);

	boolean isWorkingDay(DateUtil date);

	/** the working days from start to end, both included */
	double getNumberOfWorkingDays(DateUtil start, DateUtil end);

	/** the first weekend day of the week of date, as a Calendar day of week */
	int getWochenendTag1(DateUtil date);

	/** the second weekend day of the week of date, as a Calendar day of week */
	int getWochenendTag2(DateUtil date);

	/** per day from start to end: [day type, is weekend day 1, is weekend day 2, "", holiday name]; tool tips only if asked */
	@SuppressWarnings("rawtypes")
	List<List> getSummary(DateUtil start, DateUtil ende, boolean createToolTips);

	/** the name of the bank holiday on date, or null */
	default String getBankHolidayName(DateUtil date) {
		return null;
	}

	/** the name of the holiday on date, or null */
	default String getHolidayName(DateUtil date) {
		return getBankHolidayName(date);
	}
}
