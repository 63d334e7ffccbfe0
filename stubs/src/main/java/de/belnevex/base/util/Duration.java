// Replacement for the maker's utility library class de.belnevex.base.util.Duration (not available): a span of time, held in milliseconds.
package de.belnevex.base.util;

import java.io.Serializable;
import java.text.ParseException;
import java.util.Date;

public class Duration implements Comparable<Duration>, Serializable {

	private static final long serialVersionUID = 1L;

	public static final long MILLIS_PER_MINUTE = 60L * 1000L;
	public static final long MILLIS_PER_HOUR = 60L * MILLIS_PER_MINUTE;

	public static final Duration ZERO_DURATION = new Duration(0L);
	public static final Duration MINUTE_DURATION = new Duration(1L);
	/** a hundredth of an hour, the smallest step of decimal hours */
	public static final Duration MINUTE_DECIMAL_DURATION = new Duration(MILLIS_PER_HOUR / 100, 1L);
	public static final Duration HOURE_DURATION = new Duration(60L);
	public static final Duration DAY_DURATION = new Duration(24L * 60L);
	public static final Duration MAX_DURATION = new Duration(Long.MAX_VALUE, true);
	public static final Duration MIN_DURATION = new Duration(Long.MIN_VALUE, true);

	private final long millis;

	/** whole minutes */
	public Duration(long minuten) {
		this(minuten * MILLIS_PER_MINUTE, true);
	}

	/** milliseconds if milliseconds is true, else minutes */
	public Duration(long value, boolean milliseconds) {
		this.millis = milliseconds ? value : value * MILLIS_PER_MINUTE;
	}

	/**
	 * hours and minutes; a second value of 1 or of 60 and more is no minute but the unit in milliseconds of the first,
	 * as callers give it with a long: new Duration(minuten, 60000), new Duration(millis, 1)
	 */
	public Duration(long stunden, int minuten) {
		this(minuten == 1 || minuten >= 60 ? stunden * minuten : stunden * MILLIS_PER_HOUR + minuten * MILLIS_PER_MINUTE, true);
	}

	/** hours and minutes, as of a time of day; a second value of 60 and more is the unit in milliseconds of the first */
	public Duration(int stunden, int minuten) {
		this(minuten >= 60 ? (long) stunden * minuten : stunden * MILLIS_PER_HOUR + minuten * MILLIS_PER_MINUTE, true);
	}

	/** hours (with their fraction) and minutes */
	public Duration(Float stunden, int minuten) {
		this(Math.round(stunden * (double) MILLIS_PER_HOUR) + minuten * MILLIS_PER_MINUTE, true);
	}

	/** value times a unit given in milliseconds, e.g. 3600000 for hours */
	public Duration(long value, long unitMillis) {
		this(value * unitMillis, true);
	}

	/** value times a unit given in milliseconds, rounded to whole milliseconds */
	public Duration(double value, long unitMillis) {
		this(Math.round(value * unitMillis), true);
	}

	/** text as "h:mm" (also "-h:mm") */
	public Duration(String text) throws ParseException {
		this(parseMillis(text), true);
	}

	/** the span from start to end */
	public Duration(Date start, Date end) {
		this(end.getTime() - start.getTime(), true);
	}

	/** the span between two times of day */
	public Duration(TimeUtil start, TimeUtil end) {
		this(end.getMilliSekundenAbsolut() - start.getMilliSekundenAbsolut(), true);
	}

	public Duration(Duration duration) {
		this(duration.millis, true);
	}

	/** the span from midnight to the time of day */
	public Duration(TimeUtil time) {
		this(time.getMilliSekundenAbsolut(), true);
	}

	private static long parseMillis(String text) throws ParseException {
		String t = text.trim();
		boolean negative = t.startsWith("-");
		if (negative) {
			t = t.substring(1).trim();
		}
		int colon = t.indexOf(':');
		long ms;
		try {
			if (colon < 0) {
				ms = Long.parseLong(t) * MILLIS_PER_HOUR;
			} else {
				String h = t.substring(0, colon).trim();
				ms = (h.isEmpty() ? 0 : Long.parseLong(h)) * MILLIS_PER_HOUR + Long.parseLong(t.substring(colon + 1).trim()) * MILLIS_PER_MINUTE;
			}
		} catch (NumberFormatException e) {
			throw new ParseException(text, 0);
		}
		return negative ? -ms : ms;
	}

	/** "h:mm" (null for null) */
	public static Duration valueOf(String text) throws ParseException {
		return text == null ? null : new Duration(text);
	}

	/** an ISO-8601 duration text such as PT1H */
	public static Duration fromISO(String iso) {
		return from(java.time.Duration.parse(iso));
	}

	public static Duration from(java.time.Duration duration) {
		return new Duration(duration.toMillis(), true);
	}

	public static Duration fromMinuten(long minuten) {
		return new Duration(minuten);
	}

	public static Duration fromMinuten(Number minuten) {
		return minuten == null ? null : new Duration(minuten.longValue());
	}

	public static Duration sum(Duration a, Duration b) {
		if (a == null) {
			return b;
		}
		return b == null ? a : a.plus(b);
	}

	/** a + b */
	public static Duration plus(Duration a, Duration b) {
		return a.plus(b);
	}

	public static Duration max(Duration... durations) {
		Duration ret = null;
		for (Duration d : durations) {
			if (d != null && (ret == null || d.compareTo(ret) > 0)) {
				ret = d;
			}
		}
		return ret;
	}

	/** the shortest; null values are skipped */
	public static Duration min(Duration... durations) {
		Duration ret = null;
		for (Duration d : durations) {
			if (d != null && (ret == null || d.compareTo(ret) < 0)) {
				ret = d;
			}
		}
		return ret;
	}

	public static boolean equals(Duration a, Duration b) {
		return a == null ? b == null : a.equals(b);
	}

	// --- values

	public long getTimeValue() {
		return millis;
	}

	public long getMilliSekundenAbsolut() {
		return millis;
	}

	public long getSekundenAbsolut() {
		return millis / 1000L;
	}

	public long getMinutenAbsolut() {
		return millis / MILLIS_PER_MINUTE;
	}

	/** the whole hours */
	public int getStunden() {
		return (int) (millis / MILLIS_PER_HOUR);
	}

	/** the minutes within the hour */
	public int getMinuten() {
		return (int) (millis / MILLIS_PER_MINUTE % 60);
	}

	/** the seconds within the minute */
	public long getSekunden() {
		return millis / 1000L % 60;
	}

	public double getStundenDezimal() {
		return (double) millis / MILLIS_PER_HOUR;
	}

	public long getStundenGerundet() {
		return Math.round(getStundenDezimal());
	}

	public Duration getNurMinutenGenau() {
		return new Duration(getMinutenAbsolut());
	}

	public boolean isNegative() {
		return millis < 0;
	}

	public boolean isZeroDuration() {
		return millis == 0;
	}

	// --- arithmetic

	/** this span for null */
	public Duration plus(Duration other) {
		return other == null ? this : new Duration(millis + other.millis, true);
	}

	public Duration minus(Duration other) {
		return other == null ? this : new Duration(millis - other.millis, true);
	}

	public Duration mult(double factor) {
		return new Duration(Math.round(millis * factor), true);
	}

	public Duration div(double divisor) {
		return new Duration(Math.round(millis / divisor), true);
	}

	/** the ratio of both spans */
	public double div(Duration other) {
		return (double) millis / other.millis;
	}

	public Duration negative() {
		return new Duration(-millis, true);
	}

	public boolean greaterThan(Duration other) {
		return millis > other.millis;
	}

	public boolean lessThan(Duration other) {
		return millis < other.millis;
	}

	@Override
	public int compareTo(Duration other) {
		return Long.compare(millis, other.millis);
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof Duration && ((Duration) obj).millis == millis;
	}

	@Override
	public int hashCode() {
		return Long.hashCode(millis);
	}

	public String getName() {
		return toString();
	}

	/** "h:mm" */
	@Override
	public String toString() {
		long minuten = Math.abs(getMinutenAbsolut());
		return (millis < 0 ? "-" : "") + minuten / 60 + ":" + String.format("%02d", minuten % 60);
	}
}
