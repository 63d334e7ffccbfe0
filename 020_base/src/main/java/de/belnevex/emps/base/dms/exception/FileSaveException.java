/*
 * Checked exception carrying only a message, for failures while saving a file.
 */
package de.belnevex.emps.base.dms.exception;

public class FileSaveException extends Exception {

	private static final long serialVersionUID = 1L;

	public FileSaveException(String message){
		super(message);
	}
}
