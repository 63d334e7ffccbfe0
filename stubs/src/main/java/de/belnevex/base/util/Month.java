// Replacement for the maker's utility library class de.belnevex.base.util.Month (not available): the calendar month that holds a day.
package de.belnevex.base.util;

import java.util.Set;

public class Month extends TimeUnit {

	private static final long serialVersionUID = 1L;

	public Month(DateUtil day) {
		super(day.getErsteTagImMonat(), day.getLetzterTagImMonat());
	}

	public static Set<Month> getMonthsBetween(DateUtil von, DateUtil bis) {
		return between(von, bis, Month::new);
	}

	@Override
	public String toString() {
		return FormatUtils.DATE_FORMAT_MY.format(getStartDate());
	}
}
