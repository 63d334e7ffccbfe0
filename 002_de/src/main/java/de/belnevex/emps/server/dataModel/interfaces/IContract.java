package de.belnevex.emps.server.dataModel.interfaces;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.dataModel.Location;

/**
 * Something with a period of validity and a location at each day of it.
 */
public interface IContract {

	/**
	 * Whether the given day lies in the period of validity of this object.
	 */
	boolean isValidAtDate(DateUtil datum);

	Location getLocationAtDate(DateUtil datum);
}
