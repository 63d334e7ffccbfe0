// Replacement for the Domingo Lotus Notes library class de.bea.domingo.DNotesException (not served by a registry): a call into Lotus Notes failed. Lotus Notes itself is not on this system.
package de.bea.domingo;

public class DNotesException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public DNotesException(String message) {
		super(message);
	}

	public DNotesException(String message, Throwable cause) {
		super(message, cause);
	}
}
