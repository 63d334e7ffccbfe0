// Replacement for the maker's library class de.belnevex.base.logging.LogPrintStreamWrapper (not available): sends what is printed to System.out and System.err to the log, line by line.
package de.belnevex.base.logging;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.Charset;

import ch.qos.logback.classic.LoggerContext;
import ch.qos.logback.core.ConsoleAppender;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LogPrintStreamWrapper extends OutputStream {
	private static boolean wrapped;

	private final Logger logger;
	private final boolean error;
	private final ByteArrayOutputStream line = new ByteArrayOutputStream();

	private LogPrintStreamWrapper(Logger logger, boolean error) {
		this.logger = logger;
		this.error = error;
	}

	/** From now on System.out goes to the log as info, System.err as error (once per program). */
	public static synchronized void wrapSysOutUndErrFuerLogging() {
		if (wrapped) {
			return;
		}
		wrapped = true;
		// the log's console output keeps the streams of the console, or every line would come back to the log
		if (LoggerFactory.getILoggerFactory() instanceof LoggerContext) {
			for (ch.qos.logback.classic.Logger logger : ((LoggerContext) LoggerFactory.getILoggerFactory()).getLoggerList()) {
				logger.iteratorForAppenders().forEachRemaining(appender -> {
					if (appender instanceof ConsoleAppender) {
						ConsoleAppender<?> console = (ConsoleAppender<?>) appender;
						console.setOutputStream("System.err".equals(console.getTarget()) ? System.err : System.out);
					}
				});
			}
		}
		System.setOut(new PrintStream(new LogPrintStreamWrapper(LoggerFactory.getLogger("System.out"), false), true));
		System.setErr(new PrintStream(new LogPrintStreamWrapper(LoggerFactory.getLogger("System.err"), true), true));
	}

	@Override
	public synchronized void write(int b) {
		if (b == '\n') {
			flushLine();
		} else if (b != '\r') {
			line.write(b);
		}
	}

	@Override
	public synchronized void flush() {
		// lines are written when complete
	}

	private void flushLine() {
		String text = new String(line.toByteArray(), Charset.defaultCharset());
		line.reset();
		if (error) {
			logger.error(text);
		} else {
			logger.info(text);
		}
	}
}
