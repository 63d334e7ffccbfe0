// Replacement for the Domingo Lotus Notes library class de.bea.domingo.service.NotesServiceRuntimeException (not served by a registry): the Notes service failed while in use. Lotus Notes itself is not on this system.
package de.bea.domingo.service;

public class NotesServiceRuntimeException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public NotesServiceRuntimeException(String message) {
		super(message);
	}

	public NotesServiceRuntimeException(String message, Throwable cause) {
		super(message, cause);
	}
}
