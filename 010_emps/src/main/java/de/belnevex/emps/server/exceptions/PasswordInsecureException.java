package de.belnevex.emps.server.exceptions;

/**
 * Wird geworfen, falls ein Passwort zu unsicher ist
 */
public class PasswordInsecureException extends MeisException {

	/**
	 * The message is expected to say why the password was rejected.
	 */
	public PasswordInsecureException(String message) {
		super(message);
	}
}
