// Replacement for the Domingo Lotus Notes library class de.bea.domingo.service.NotesServiceException (not served by a registry): the Notes service could not be reached. Lotus Notes itself is not on this system.
package de.bea.domingo.service;

public class NotesServiceException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public NotesServiceException(String message) {
		super(message);
	}

	public NotesServiceException(String message, Throwable cause) {
		super(message, cause);
	}
}
