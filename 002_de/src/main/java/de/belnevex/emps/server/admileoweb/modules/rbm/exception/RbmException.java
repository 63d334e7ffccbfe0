/*
 * Unchecked exception for the rbm module; its four constructors only forward the message and cause
 * to RuntimeException, so callers need no throws clause.
 */
package de.belnevex.emps.server.admileoweb.modules.rbm.exception;

public class RbmException extends RuntimeException {

	private static final long serialVersionUID = 5259180335564673462L;

	public RbmException() {
		super();
	}

	public RbmException(String message, Throwable cause) {
		super(message, cause);
	}

	public RbmException(String message) {
		super(message);
	}

	public RbmException(Throwable cause) {
		super(cause);
	}




}
