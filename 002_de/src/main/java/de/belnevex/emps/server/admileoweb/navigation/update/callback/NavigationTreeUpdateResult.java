package de.belnevex.emps.server.admileoweb.navigation.update.callback;

import java.util.Optional;

/**
 * Interface für das Ergebnis eines Navigations-Baum-Updates.
 *
 */
public interface NavigationTreeUpdateResult {

	/**
	 * Returns true only for results made by the Ok factory method; a failure result always has
	 * this false.
	 */
	boolean isSuccess();

	Optional<Throwable> getThrowable();
}
