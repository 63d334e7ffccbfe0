// Replacement for the maker's utility library class de.belnevex.base.util.LoggingUtils (not available): finds the server's log file.
package de.belnevex.base.util;

import java.util.Iterator;

import org.slf4j.LoggerFactory;

import ch.qos.logback.classic.Logger;
import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.Appender;
import ch.qos.logback.core.FileAppender;

public final class LoggingUtils {

	private LoggingUtils() {
	}

	/** the file the root logger writes to, or null if it writes to no file */
	public static String createServerLogFileObject() {
		Object root = LoggerFactory.getLogger(org.slf4j.Logger.ROOT_LOGGER_NAME);
		if (!(root instanceof Logger)) {
			return null;
		}
		for (Iterator<Appender<ILoggingEvent>> it = ((Logger) root).iteratorForAppenders(); it.hasNext();) {
			Appender<ILoggingEvent> a = it.next();
			if (a instanceof FileAppender) {
				return ((FileAppender<ILoggingEvent>) a).getFile();
			}
		}
		return null;
	}
}
