// Replacement for the maker's document management library class de.belnevex.dokumentenmanagement.client.communication.exception.FileTransferAbortedException (not available): a file transfer with the document server was aborted.
package de.belnevex.dokumentenmanagement.client.communication.exception;

public class FileTransferAbortedException extends Exception {
	private static final long serialVersionUID = 1L;

	public FileTransferAbortedException(String message) {
		super(message);
	}

	public FileTransferAbortedException(String message, Throwable cause) {
		super(message, cause);
	}
}
