package de.belnevex.emps.server.exceptions;

/**
 * Basisklasse für Exceptions die beim erzeugen eines neuen
 * Passwortes auftreten
 */
public class NewPasswordException extends MeisException {
	/**
	 * The information text becomes the exception message unchanged.
	 */
	public NewPasswordException(String information) {
		super(information);
	}
}
