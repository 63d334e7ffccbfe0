/*
 * Base checked exception for server errors; every constructor passes its message and/or cause
 * straight to Exception.
 */
package de.belnevex.emps.server.exceptions;

public class MeisException extends Exception {
	public MeisException()
	  {

	  }

	  public MeisException(String message, Throwable cause)
	  {
	    super(message, cause);
	  }

	  public MeisException(String message)
	  {
	    super(message);
	  }

	  public MeisException(Throwable cause)
	  {
	    super(cause);
	  }

}
