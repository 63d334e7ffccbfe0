package de.belnevex.emps.server.dataModel.soe.entity.interfaces;

import java.awt.Color;
import java.util.Date;

/**
 * An event shown in the holiday calendar, e.g. a holiday or a bridge day, with its date and colour
 * in a given year.
 */
public interface KalenderTableEreignisInterface {

	String getName();

	/**
	 * The colour can differ by year; for example, a movable holiday has a date in some years and
	 * not in others.
	 */
	Color getFarbe(int jahr);

	/** The date of the event in the year; null when it has none there. */
	Date getDatum(int jahr);

	/**
	 * Takes no year, unlike getDatum, so the date given carries the year itself.
	 */
	void setDatum(Date datum);

	/** True when the event may be moved to another day in the calendar of the year. */
	boolean isDraggable(int jahr);
}
