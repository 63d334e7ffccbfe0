/*
 * Declares a checked exception for navigation tree updates, whose constructors take a message, a
 * cause, both or neither and pass them to Exception.
 */
package de.belnevex.emps.server.admileoweb.navigation.update.commands.impl;

public class NavigationTreeUpdateException extends Exception {

	public NavigationTreeUpdateException() {
		super();
	}
	
	public NavigationTreeUpdateException(String message, Throwable cause) {
		super(message, cause);
	}

	public NavigationTreeUpdateException(String message) {
		super(message);
	}

	public NavigationTreeUpdateException(Throwable cause) {
		super(cause);
	}

}
