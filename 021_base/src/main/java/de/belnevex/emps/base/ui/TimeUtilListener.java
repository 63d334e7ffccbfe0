package de.belnevex.emps.base.ui;

import de.belnevex.base.util.TimeUtil;

/**
 * Told when a time of day was entered or chosen; null if the input is no valid time.
 */
public interface TimeUtilListener {

	/**
	 * Also called with null for invalid input, so check before use.
	 */
	void itemTimeUtilSelected(TimeUtil timeutil);

}
