/*
 * Creates navigation tree update results: one for success and one for failure that carries the
 * causing throwable.
 */
package de.belnevex.emps.server.admileoweb.navigation.update.callback;

/**
 * Factory Interface für einen {@link NavigationTreeUpdateResult}
 * 
 */
public interface NavigationTreeUpdateResultFactory {

	NavigationTreeUpdateResult createNavigationTreeUpdateResultOk();

	NavigationTreeUpdateResult createNavigationTreeUpdateResultFailue(Throwable e);
}
