package de.belnevex.emps.server.dataModel.interfaces;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;

/**
 * A week of a shift plan: it says how long is to be worked on each day.
 */
public interface Woche extends IAbstractPersistentEMPSObject {

	String getName();

	/**
	 * The target time of the day under the contract.
	 */
	Duration getStunden(DateUtil datum, IContract contract);

	/**
	 * Whether the day is a working day in this week.
	 */
	boolean isArbeitstag(DateUtil datum);
}
