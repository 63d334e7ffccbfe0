package de.belnevex.emps.server.exceptions;

/**
 * Wird geworfen, falls das Passwort abgelaufen ist
 */
public class PasswordExpiredException extends MeisException {
	/**
	 * The information text becomes the exception message unchanged.
	 */
	public PasswordExpiredException(String information) {
		super(information);
	}
}
