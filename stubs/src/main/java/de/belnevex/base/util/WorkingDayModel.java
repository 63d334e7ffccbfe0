// Replacement for the maker's utility library interface de.belnevex.base.util.WorkingDayModel (not available): which days are working days.
package de.belnevex.base.util;

public interface WorkingDayModel {

	/** a code for the kind of day (working day, weekend day, holiday) as the model defines it */
	int getDayType(DateUtil date);

	boolean isWorkingDay(DateUtil date);

	/** the working days from start to end, both included */
	double getNumberOfWorkingDays(DateUtil start, DateUtil end);

	/** the name of the bank holiday on date, or null */
	default String getBankHolidayName(DateUtil date) {
		return null;
	}

	/** the name of the holiday on date, or null */
	default String getHolidayName(DateUtil date) {
		return getBankHolidayName(date);
	}
}
