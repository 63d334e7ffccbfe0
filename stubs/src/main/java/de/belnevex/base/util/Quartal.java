// Replacement for the maker's utility library class de.belnevex.base.util.Quartal (not available): the quarter of a year that holds a day.
package de.belnevex.base.util;

import java.util.Set;

public class Quartal extends TimeUnit {

	private static final long serialVersionUID = 1L;

	public Quartal(DateUtil day) {
		super(DateUtil.getErsterTagImQuartal(day.getYear(), day.getQuartal()), DateUtil.getLetzerTagImQuartal(day.getYear(), day.getQuartal()));
	}

	public static Set<Quartal> getQuartalsBetween(DateUtil von, DateUtil bis) {
		return between(von, bis, Quartal::new);
	}

	@Override
	public String toString() {
		return "Q" + getStartDate().getQuartal() + " " + getStartDate().getYear();
	}
}
