// Replacement for the maker's utility library class de.belnevex.base.util.TimeOfDayDuration (not available): a span of the day between two times of day.
package de.belnevex.base.util;

import java.io.Serializable;

public class TimeOfDayDuration implements Serializable {

	private static final long serialVersionUID = 1L;

	private final TimeUtil start;
	private final TimeUtil end;

	public TimeOfDayDuration(TimeUtil start, TimeUtil end) {
		this.start = start;
		this.end = end;
	}

	public TimeUtil getStart() {
		return start;
	}

	public TimeUtil getEnd() {
		return end;
	}
}
