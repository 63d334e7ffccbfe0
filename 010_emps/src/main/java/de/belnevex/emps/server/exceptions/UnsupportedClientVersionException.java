package de.belnevex.emps.server.exceptions;

/**
 * Wird geworfen, wenn versucht wird ein Kommando von einem veralteten Client an den Server senden
 */
public class UnsupportedClientVersionException extends MeisException {

	/**
	 * Four constructors mirror those of MeisException so a cause can be chained through.
	 */
	public UnsupportedClientVersionException() {
		super();
	}

	public UnsupportedClientVersionException(String message, Throwable cause) {
		super(message, cause);
	}

	public UnsupportedClientVersionException(String message) {
		super(message);
	}

	public UnsupportedClientVersionException(Throwable cause) {
		super(cause);
	}
}
