// Replacement for the maker's document management library class de.belnevex.dokumentenmanagement.client.communication.exception.FileSaveException (not available): a downloaded file could not be saved.
package de.belnevex.dokumentenmanagement.client.communication.exception;

public class FileSaveException extends Exception {
	private static final long serialVersionUID = 1L;

	public FileSaveException(String message) {
		super(message);
	}
}
