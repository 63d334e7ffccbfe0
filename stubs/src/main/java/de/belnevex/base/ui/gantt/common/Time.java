// Replacement for the maker's Swing library class de.belnevex.base.ui.gantt.common.Time (not available): a point in time of a Gantt chart (month counted from 1).
package de.belnevex.base.ui.gantt.common;

import java.time.LocalDateTime;

public class Time implements Comparable<Time> {

	private final LocalDateTime dateTime;

	public Time(int year, int month, int day, int hour, int minute, int second) {
		this.dateTime = LocalDateTime.of(year, month, day, hour, minute, second);
	}

	public LocalDateTime getDateTime() {
		return dateTime;
	}

	@Override
	public int compareTo(Time o) {
		return dateTime.compareTo(o.dateTime);
	}

	@Override
	public String toString() {
		return dateTime.toString();
	}
}
