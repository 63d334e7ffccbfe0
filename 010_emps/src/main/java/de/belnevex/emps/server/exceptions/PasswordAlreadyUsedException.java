package de.belnevex.emps.server.exceptions;

/**
 * Wird geworfen, falls ein Passwort schon einmal benutzt wurde
 */
public class PasswordAlreadyUsedException extends MeisException {
	/**
	 * The message is fixed, so every instance reports the same text.
	 */
	public PasswordAlreadyUsedException() {
		super("Password has already been used and cannot be used again.");
	}
}
