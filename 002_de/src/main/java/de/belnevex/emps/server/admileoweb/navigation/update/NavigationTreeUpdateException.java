/*
 * Declares a checked exception, so any method throwing it must declare or catch it. Each
 * constructor passes its message and cause straight to Exception.
 */
package de.belnevex.emps.server.admileoweb.navigation.update;

public class NavigationTreeUpdateException extends Exception {
    /**
     * Leaves both message and cause unset, so getMessage returns null.
     */
    public NavigationTreeUpdateException() {
    }

    public NavigationTreeUpdateException(final String message, final Throwable cause) {
        super(message, cause);
    }

    public NavigationTreeUpdateException(final String message) {
        super(message);
    }

    public NavigationTreeUpdateException(final Throwable cause) {
        super(cause);
    }
}
