package de.belnevex.emps.base.ui;

import de.belnevex.base.util.TimeUtil;

/**
 * Callback of a JxTimeOfDayComboBoxPanel: the selected time of day, or null for the empty entry.
 */
public interface TimeOfDayListener {
	/**
	 * Implementations must accept null, which is sent for the empty entry.
	 */
	public void itemGotSelected(TimeUtil timeOfDay);
}
