// Replacement for the maker's utility library class de.belnevex.base.util.TimeUtil (not available): a time of day, held as the span since midnight.
package de.belnevex.base.util;

import java.io.Serializable;
import java.sql.Time;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class TimeUtil implements Comparable<TimeUtil>, Serializable {

	private static final long serialVersionUID = 1L;

	private final long millis;

	private static List<TimeUtil> timesOfDay;

	/** the time of day now */
	public TimeUtil() {
		this(new Date());
	}

	/** minutes since midnight */
	public TimeUtil(long minuten) {
		this(minuten, Duration.MILLIS_PER_MINUTE);
	}

	/** milliseconds of a java time on 1 January 1970, as getTime gives them */
	public TimeUtil(Long time) {
		this(new Date(time.longValue()));
	}

	/** the time of day of the date */
	public TimeUtil(Date date) {
		this(sinceMidnight(date), 1L);
	}

	public TimeUtil(Time time) {
		this((Date) time);
	}

	/** value times a unit in milliseconds since midnight */
	public TimeUtil(long value, long unitMillis) {
		millis = value * unitMillis;
	}

	/** text as "h:mm" */
	public TimeUtil(String text) {
		this(parse(text));
	}

	public TimeUtil(Duration duration) {
		this(duration.getMilliSekundenAbsolut(), 1L);
	}

	private static Duration parse(String text) {
		try {
			return Duration.valueOf(text);
		} catch (ParseException e) {
			throw new IllegalArgumentException(e);
		}
	}

	private static long sinceMidnight(Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		return ((c.get(Calendar.HOUR_OF_DAY) * 60L + c.get(Calendar.MINUTE)) * 60L + c.get(Calendar.SECOND)) * 1000L + c.get(Calendar.MILLISECOND);
	}

	/** this time on 1 January 1970, in milliseconds as java.util.Date counts them */
	public Long getTime() {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(1970, Calendar.JANUARY, 1);
		return c.getTimeInMillis() + getMilliSekundenAbsolut();
	}

	/** milliseconds since midnight */
	public Long getTimeNoGMT() {
		return getMilliSekundenAbsolut();
	}

	/** this time of day on the day of date */
	public DateUtil getDate(Date date) {
		DateUtil day = new DateUtil(date).getOnlyDate();
		day.setTimeKeepDate(this);
		return day;
	}

	/** later by the given minutes */
	public TimeUtil plus(long minuten) {
		return new TimeUtil(millis + minuten * Duration.MILLIS_PER_MINUTE, 1L);
	}

	public long getMilliSekundenAbsolut() {
		return millis;
	}

	public long getMinutenAbsolut() {
		return millis / Duration.MILLIS_PER_MINUTE;
	}

	/** the hour of the day */
	public int getStunden() {
		return (int) (millis / Duration.MILLIS_PER_HOUR);
	}

	/** the minutes within the hour */
	public int getMinuten() {
		return (int) (millis / Duration.MILLIS_PER_MINUTE % 60);
	}

	public boolean lessThan(TimeUtil other) {
		return millis < other.millis;
	}

	public boolean greaterThan(TimeUtil other) {
		return millis > other.millis;
	}

	@Override
	public int compareTo(TimeUtil other) {
		return Long.compare(millis, other.millis);
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof TimeUtil && ((TimeUtil) obj).millis == millis;
	}

	@Override
	public int hashCode() {
		return Long.hashCode(millis);
	}

	public String getName() {
		return toString();
	}

	public boolean before(TimeUtil other) {
		return lessThan(other);
	}

	public boolean after(TimeUtil other) {
		return greaterThan(other);
	}

	/** "HH:mm" */
	@Override
	public String toString() {
		return String.format("%02d:%02d", getStunden(), getMinuten());
	}

	/** null if the text is no time */
	public static TimeUtil valueOf(String text) {
		try {
			Duration d = Duration.valueOf(text);
			return d == null ? null : new TimeUtil(d);
		} catch (ParseException e) {
			return null;
		}
	}

	public static TimeUtil valueOf(Date date) {
		return date == null ? null : new TimeUtil(date);
	}

	/** the span from this time to end */
	public Duration getDifference(TimeUtil end) {
		return new Duration(end.getMilliSekundenAbsolut() - getMilliSekundenAbsolut(), true);
	}

	/** minutes from a to b */
	public static long getDifference(TimeUtil a, TimeUtil b) {
		return b.getMinutenAbsolut() - a.getMinutenAbsolut();
	}

	/** the times of day in quarter hours from 00:00 to 23:45 */
	public static synchronized List<TimeUtil> getTimesOfDay() {
		if (timesOfDay == null) {
			List<TimeUtil> list = new ArrayList<>();
			for (long m = 0; m < 24 * 60; m += 15) {
				list.add(new TimeUtil(m));
			}
			timesOfDay = Collections.unmodifiableList(list);
		}
		return timesOfDay;
	}
}
