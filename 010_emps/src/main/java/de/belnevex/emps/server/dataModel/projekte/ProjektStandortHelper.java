/*
 * Chooses a location with fallbacks: the element's own, then its root's, then the logged-on user's
 * valid location, then the first known location.
 */
package de.belnevex.emps.server.dataModel.projekte;

import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Location;

public class ProjektStandortHelper {

	public static Location getProjektStandort(ProjektElement elem, DataServer ds) {
		Location location = null;
		if (elem != null) {
			location = elem.getLocation();
			if (location == null) {
				location = elem.getRootElement().getLocation();
			}
		}

		if (location == null && ds.getLoggedOnUser() != null) {
			location = ds.getLoggedOnUser().getGueltigeLocation();
		}

		if (location == null) {
			// An empty location collection makes next throw NoSuchElementException.
			location = ds.getAllLocations().iterator().next();
		}

		return location;
	}

}
