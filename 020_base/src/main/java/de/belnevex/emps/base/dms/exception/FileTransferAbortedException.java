/*
 * Checked exception for an aborted file transfer; it can be built with no message, a message, or a
 * message and a cause.
 */
package de.belnevex.emps.base.dms.exception;

public class FileTransferAbortedException extends Exception {

	private static final long serialVersionUID = 1L;

	public FileTransferAbortedException() {
		super();
	}
	
	public FileTransferAbortedException(String message) {
		super(message);
	}
	
	public FileTransferAbortedException(String message, Throwable cause) {
		super(message, cause);
	}
}
