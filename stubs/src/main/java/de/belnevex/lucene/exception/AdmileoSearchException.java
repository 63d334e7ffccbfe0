// Replacement for the maker's search library class de.belnevex.lucene.exception.AdmileoSearchException (not available): the failure of a search operation.
package de.belnevex.lucene.exception;

public class AdmileoSearchException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public AdmileoSearchException(String message) {
		super(message);
	}

	public AdmileoSearchException(String message, Throwable cause) {
		super(message, cause);
	}
}
