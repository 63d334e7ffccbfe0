package de.belnevex.emps.base.util.office;

/**
 * WordException<br>
 * <br>
 * Wrappt Exceptions
 */
public class WordException extends Exception {

	final Exception e;

	public WordException(String string, Exception exception) {
		super(string);
		this.e = exception;
	}

	public Exception getException() {
		return e;
	}
	
	/** 
	 * gibt die echte Root Exception zurück, entpackt also verschachtelte WordExceptions
	 */
	public Exception getRealException() {
		Exception ret = e;
		
		// Loops until the cause is not a WordException, so any depth of nesting is unwrapped; a
		// null cause ends the loop and is returned.
		while(ret instanceof WordException) {
			ret = ((WordException)ret).getException();
		}
		
		return ret;
	}
}
