package de.belnevex.emps.server.exceptions;

/**
 * Wird geworfen, falls der Benutzer versucht sich zweimal einzuloggen
 */
public class DoubleLoginException extends MeisException {

	/**
	 * The message is passed through unchanged and is the only detail carried to the caller.
	 */
	public DoubleLoginException(String message) {
		super(message);
	}
}
