// Replacement for the maker's utility library class de.belnevex.base.util.LocalDateRange (not available): the days from a start date to an end date.
package de.belnevex.base.util;

import java.io.Serializable;
import java.time.LocalDate;

public class LocalDateRange implements Serializable {

	private static final long serialVersionUID = 1L;

	private final LocalDate startDate;
	private final LocalDate endDate;

	public LocalDateRange(LocalDate startDate, LocalDate endDate) {
		this.startDate = startDate;
		this.endDate = endDate;
	}

	public LocalDate getStartDate() {
		return startDate;
	}

	public LocalDate getEndDate() {
		return endDate;
	}
}
