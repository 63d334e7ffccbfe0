package de.belnevex.emps.base.dms.communication.exception;

/**
 * Thrown when the document server cannot open a session for a document version.
 */
public class SessionException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * Carries only a message, no cause.
	 */
	public SessionException(String message) {
		super(message);
	}
}
