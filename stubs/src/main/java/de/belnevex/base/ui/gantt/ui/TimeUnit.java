// Replacement for the maker's Swing library enum de.belnevex.base.ui.gantt.ui.TimeUnit (not available): the time unit one column of a Gantt chart stands for.
package de.belnevex.base.ui.gantt.ui;

import java.time.temporal.ChronoUnit;

public enum TimeUnit {
	Day(ChronoUnit.DAYS);

	private final ChronoUnit unit;

	TimeUnit(ChronoUnit unit) {
		this.unit = unit;
	}

	public ChronoUnit getChronoUnit() {
		return unit;
	}
}
