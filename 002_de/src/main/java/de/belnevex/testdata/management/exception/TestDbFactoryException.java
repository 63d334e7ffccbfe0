/*
 * Unchecked exception that lets database helpers rethrow SQL and reflection failures without
 * declaring checked exceptions.
 */
package de.belnevex.testdata.management.exception;

public class TestDbFactoryException extends RuntimeException {

	private static final long serialVersionUID = 151223732135056551L;

	/**
	 * The H2 connection helpers use this form, keeping the original failure as cause.
	 */
	public TestDbFactoryException(final String message, final Throwable cause) {
		super(message, cause);
	}

	public TestDbFactoryException(final String message) {
		super(message);
	}

	public TestDbFactoryException(final Throwable cause) {
		super(cause);
	}
}
