/*
 * Unchecked exception for content-object failures; its four constructors only pass message and
 * cause through to RuntimeException, so callers need not declare it.
 */
package de.belnevex.emps.server.admileoweb.contentobject.exception;

public class ServerContentObjectException extends RuntimeException {

    public ServerContentObjectException() {
        super();
    }

    /**
     * @param message
     * @param cause
     */
    public ServerContentObjectException(final String message, final Throwable cause) {
        super(message, cause);
    }


    /**
     * @param message
     */
    public ServerContentObjectException(final String message) {
        super(message);
    }

    /**
     * @param cause
     */
    public ServerContentObjectException(final Throwable cause) {
        super(cause);
    }

}
