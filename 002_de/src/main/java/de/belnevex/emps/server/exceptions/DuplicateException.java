package de.belnevex.emps.server.exceptions;

/**
 * Thrown when an object (project, portfolio node, element) cannot be duplicated.
 */
public class DuplicateException extends RuntimeException {

	private static final long serialVersionUID = -5083419261385906611L;

	/**
	 * This is unchecked, so callers need not declare it. The cause carries the underlying failure.
	 */
	public DuplicateException(String message, Throwable cause) {
		super(message, cause);
	}
}
