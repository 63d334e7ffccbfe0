// Replacement for the maker's utility library class de.belnevex.base.util.LoggingUtils (not available): finds the server's log file.
package de.belnevex.base.util;

import java.io.File;
import java.util.Iterator;

import org.slf4j.LoggerFactory;

import ch.qos.logback.classic.Logger;
import ch.qos.logback.classic.LoggerContext;
import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.Appender;
import ch.qos.logback.core.FileAppender;

public final class LoggingUtils {

	private LoggingUtils() {
	}

	/** the file that the log is written to (the logging configuration's first file appender), or null if it writes to no file */
	public static File createServerLogFileObject() {
		if (!(LoggerFactory.getILoggerFactory() instanceof LoggerContext)) {
			return null;
		}
		for (Logger logger : ((LoggerContext) LoggerFactory.getILoggerFactory()).getLoggerList()) {
			for (Iterator<Appender<ILoggingEvent>> it = logger.iteratorForAppenders(); it.hasNext();) {
				Appender<ILoggingEvent> a = it.next();
				if (a instanceof FileAppender) {
					return new File(((FileAppender<ILoggingEvent>) a).getFile());
				}
			}
		}
		return null;
	}
}
