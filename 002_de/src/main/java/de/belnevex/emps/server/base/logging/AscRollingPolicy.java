/*
 * Extends logback's size-and-time rolling policy to print the total size cap at start and to keep
 * a static counter of rollovers, shared by all instances.
 */
package de.belnevex.emps.server.base.logging;

import ch.qos.logback.core.rolling.RolloverFailure;
import ch.qos.logback.core.rolling.SizeAndTimeBasedRollingPolicy;

public class AscRollingPolicy<E> extends SizeAndTimeBasedRollingPolicy<E> {

	private static final String PATTERN = ".%d.";
	private static int ALARMSTUFE = 0;
	private static int GEMELDETE_STUFE = 0;

	@Override
	public void start() {
		System.out.println(totalSizeCap.getSize());
		super.start();
	}

	@Override
	public void rollover() throws RolloverFailure {
		System.out.println("Rolling now");
		super.rollover();
		final String elapsedPeriodsFileName = getTimeBasedFileNamingAndTriggeringPolicy().getElapsedPeriodsFileName();
		// After each rollover, the counter resets when the elapsed file name contains ".0." (the
		// pattern formatted with 0); otherwise it increments. The reported level is set only on
		// the first increment.
		if (elapsedPeriodsFileName.contains(String.format(PATTERN, 0))) {
			ALARMSTUFE = 0;
			GEMELDETE_STUFE = 0;
		} else {
			ALARMSTUFE++;
			if (ALARMSTUFE == 1) {
				GEMELDETE_STUFE = ALARMSTUFE;
			}
		}

		System.out.println("ALARMSTUFE: " + ALARMSTUFE);
		if (ALARMSTUFE > 0) {
		}

	}

	@Override
	public String toString() {
		return "d.a.e.server.base.logging.AscRollingPolicy@" + this.hashCode();
	}
}
