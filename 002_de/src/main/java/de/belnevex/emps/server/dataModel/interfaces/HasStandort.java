package de.belnevex.emps.server.dataModel.interfaces;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.dataModel.Location;

/**
 * Has a location (site), which may change over time.
 */
public interface HasStandort {

	/**
	 * The location valid today.
	 */
	Location getGueltigeLocation();

	/**
	 * The location on the given day; getGueltigeLocation gives the one for today.
	 */
	Location getLocationAtDate(DateUtil date);
}
