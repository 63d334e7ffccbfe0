// Replacement for the maker's utility library class de.belnevex.base.util.DateRange (not available): the days from a start date to an end date.
package de.belnevex.base.util;

import java.io.Serializable;

public class DateRange implements Serializable {

	private static final long serialVersionUID = 1L;

	private DateUtil startDate;
	private DateUtil endDate;

	public DateRange(DateUtil startDate, DateUtil endDate) {
		this.startDate = startDate;
		this.endDate = endDate;
	}

	public DateUtil getStartDate() {
		return startDate;
	}

	public DateUtil getEndDate() {
		return endDate;
	}

	public void setEndDate(DateUtil endDate) {
		this.endDate = endDate;
	}

	/** start and end fall on the same day */
	public boolean isEintaegig() {
		return DateUtil.equals(startDate, endDate);
	}
}
