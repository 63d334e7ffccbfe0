/*
 * Unchecked exception thrown when the test environment is used or closed after close, or when
 * copying the master database, building the master or initializing the DataServer fails.
 */
package de.belnevex.testdata.management.db;

public class TestEnvironmentException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public TestEnvironmentException() {
    }

    public TestEnvironmentException(String message, Throwable cause) {
        super(message, cause);
    }

    public TestEnvironmentException(String message) {
        super(message);
    }

    public TestEnvironmentException(Throwable cause) {
        super(cause);
    }
}
