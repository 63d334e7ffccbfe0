// Replacement for the maker's UI library class de.belnevex.base.ui.PerformanceMeter (not available): measures the time of a task and logs it.
package de.belnevex.base.ui;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PerformanceMeter {
	private static final Logger LOG = LoggerFactory.getLogger(PerformanceMeter.class);
	private final String name;
	private final long start = System.currentTimeMillis();

	public PerformanceMeter() {
		this(null);
	}

	public PerformanceMeter(String name) {
		this(name, true);
	}

	/** With logStart the start is logged too. */
	public PerformanceMeter(String name, boolean logStart) {
		this.name = name != null ? name : callerName();
		if (logStart) {
			LOG.info("{}: start", this.name);
		}
	}

	private static String callerName() {
		for (StackTraceElement e : new Throwable().getStackTrace()) {
			if (!e.getClassName().equals(PerformanceMeter.class.getName())) {
				return e.getClassName() + "." + e.getMethodName();
			}
		}
		return "";
	}

	/** Milliseconds since the start; with log the time is logged. */
	public long finished(boolean log) {
		long millis = System.currentTimeMillis() - start;
		if (log) {
			LOG.info("{}: {} ms", name, millis);
		}
		return millis;
	}

	/** Milliseconds since the start; logged if they reach the threshold. */
	public long finished(long thresholdMillis) {
		long millis = finished(false);
		if (millis >= thresholdMillis) {
			finished(true);
		}
		return millis;
	}

	public long finished() {
		return finished(true);
	}
}
