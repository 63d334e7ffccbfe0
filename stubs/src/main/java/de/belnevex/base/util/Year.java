// Replacement for the maker's utility library class de.belnevex.base.util.Year (not available): the calendar year that holds a day.
package de.belnevex.base.util;

import java.util.Set;

public class Year extends TimeUnit {

	private static final long serialVersionUID = 1L;

	public Year(DateUtil day) {
		super(DateUtil.getErsteTagImJahr(day.getYear()), DateUtil.getLetzteTagImJahr(day.getYear()));
	}

	public static Set<Year> getYearsBetween(DateUtil von, DateUtil bis) {
		return between(von, bis, Year::new);
	}

	@Override
	public String toString() {
		return String.valueOf(getStartDate().getYear());
	}
}
