package de.belnevex.emps.server.dataModel.interfaces;

import de.belnevex.base.util.DateUtil;

/**
 * Told when a new day has begun.
 */
public interface DayChangeListener {

	/**
	 * Called with the date of the day that has just begun.
	 */
	void dayChanged(DateUtil newDate);
}
