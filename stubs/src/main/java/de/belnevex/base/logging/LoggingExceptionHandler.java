// Replacement for the maker's library class de.belnevex.base.logging.LoggingExceptionHandler (not available): writes exceptions that no code caught to the log.
package de.belnevex.base.logging;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LoggingExceptionHandler implements Thread.UncaughtExceptionHandler {
	private static final Logger log = LoggerFactory.getLogger(LoggingExceptionHandler.class);

	@Override
	public void uncaughtException(Thread t, Throwable e) {
		log.error("Uncaught exception in thread {}", t.getName(), e);
	}
}
