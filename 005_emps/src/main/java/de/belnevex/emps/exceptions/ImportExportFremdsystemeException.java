/*
 * Checked exception that carries either a wrapped cause or a message text, while the no-argument
 * form supplies a fixed default message.
 */
package de.belnevex.emps.exceptions;

public class ImportExportFremdsystemeException extends Exception 
{
	private static final long	serialVersionUID	= 1L;

	/**
	 * Package-private; it can only be used inside de.belnevex.emps.exceptions.
	 */
	ImportExportFremdsystemeException() {
		super("Import/Exportfehler");
	}
	
	public ImportExportFremdsystemeException(Throwable e) {
		// Throwable(Throwable) sets the message to the cause's toString, or null when the cause is
		// null.
		super(e);
	}
	
	public ImportExportFremdsystemeException(String s) {
		super(s);
	}
}
