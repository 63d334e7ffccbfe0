// Replacement for the maker's utility library class de.belnevex.base.util.DateUtil (not available): a point in time used as a calendar day.
package de.belnevex.base.util;

import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class DateUtil extends Date {

	private static final long serialVersionUID = 1L;

	public static final int YEAR = Calendar.YEAR;
	public static final int DAY_OF_YEAR = Calendar.DAY_OF_YEAR;
	public static final long MILLISECONDS_PER_MINUTE = 60L * 1000L;
	public static final long MILLISECONDS_PER_DAY = 24L * 60L * MILLISECONDS_PER_MINUTE;

	private static Locale locale = Locale.getDefault();

	public DateUtil() {
		super();
	}

	public DateUtil(long millis) {
		super(millis);
	}

	public DateUtil(Date date) {
		super(date.getTime());
	}

	/** month is one-based */
	public DateUtil(int year, int month, int day) {
		this(0, 0, 0, 0, day, month, year);
	}

	/** from the smallest to the largest unit; month is one-based */
	public DateUtil(int millisecond, int second, int minute, int hour, int day, int month, int year) {
		super(new GregorianCalendar(year, month - 1, day, hour, minute, second).getTimeInMillis() + millisecond);
	}

	public static void updateLocale() {
		locale = Locale.getDefault();
	}

	private Calendar calendar() {
		Calendar c = Calendar.getInstance(locale);
		c.setTime(this);
		return c;
	}

	private static DateUtil of(Calendar c) {
		return new DateUtil(c.getTimeInMillis());
	}

	// --- conversions

	public static DateUtil fromLocalDate(LocalDate date) {
		return date == null ? null : new DateUtil(date.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli());
	}

	public static DateUtil fromLocalDateTime(LocalDateTime dateTime) {
		return dateTime == null ? null : new DateUtil(dateTime.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli());
	}

	public static DateUtil fromDate(Date date) {
		return date == null ? null : new DateUtil(date);
	}

	public static LocalDate toLocalDate(Date date) {
		return date == null ? null : new DateUtil(date).toLocalDate();
	}

	public LocalDate toLocalDate() {
		return toLocalDateTime().toLocalDate();
	}

	public LocalDateTime toLocalDateTime() {
		return LocalDateTime.ofInstant(toInstant(), ZoneId.systemDefault());
	}

	/** the day as a consecutive number (days since 1970-01-01): the program counts days by adding one to it */
	public static int dateAsInt(Date date) {
		return (int) toLocalDate(date).toEpochDay();
	}

	public static DateUtil dateFromInt(int day) {
		LocalDate d = LocalDate.ofEpochDay(day);
		return new DateUtil(d.getYear(), d.getMonthValue(), d.getDayOfMonth());
	}

	/** a PostgreSQL timestamp text (yyyy-MM-dd HH:mm:ss[.SSS]) or a date (yyyy-MM-dd); null if it is neither */
	public static DateUtil parsePSQLTime(String text) {
		if (text == null) {
			return null;
		}
		String t = text.trim();
		for (String pattern : new String[] { "yyyy-MM-dd HH:mm:ss.SSS", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd" }) {
			SimpleDateFormat format = new SimpleDateFormat(pattern);
			format.setLenient(false);
			try {
				if (pattern.endsWith("SSS")) {
					int dot = t.indexOf('.');
					if (dot < 0) {
						continue;
					}
					String frac = (t.substring(dot + 1) + "000").substring(0, 3);
					return new DateUtil(format.parse(t.substring(0, dot) + "." + frac));
				}
				if (t.length() == pattern.length()) {
					return new DateUtil(format.parse(t));
				}
			} catch (ParseException e) {
				// try the next pattern
			}
		}
		return null;
	}

	// --- fields

	@Override
	public int getYear() {
		return calendar().get(Calendar.YEAR);
	}

	/** zero-based */
	@Override
	public int getMonth() {
		return calendar().get(Calendar.MONTH);
	}

	public int getDayOfMonth() {
		return calendar().get(Calendar.DAY_OF_MONTH);
	}

	/** Calendar numbering: Sunday = 1 ... Saturday = 7 */
	public int getDayOfWeek() {
		return calendar().get(Calendar.DAY_OF_WEEK);
	}

	public int getDayOfYear() {
		return calendar().get(Calendar.DAY_OF_YEAR);
	}

	/** 1 to 4 */
	public int getQuartal() {
		return getMonth() / 3 + 1;
	}

	public int getWeek(Locale weekLocale) {
		Calendar c = Calendar.getInstance(weekLocale);
		c.setTime(this);
		return c.get(Calendar.WEEK_OF_YEAR);
	}

	public int get(int field) {
		return calendar().get(field);
	}

	public void set(int field, int value) {
		Calendar c = calendar();
		c.set(field, value);
		setTime(c.getTimeInMillis());
	}

	public int getActualMaximum(int field) {
		return calendar().getActualMaximum(field);
	}

	public int getActualMinimum(int field) {
		return calendar().getActualMinimum(field);
	}

	public int getTageAusMonat() {
		return getActualMaximum(Calendar.DAY_OF_MONTH);
	}

	public String getMonatsnameWithYear() {
		return getMonatsnameWithYear(locale);
	}

	/** e.g. "Januar 2024"; null takes the default locale */
	public String getMonatsnameWithYear(Locale monthLocale) {
		return new DateFormatSymbols(monthLocale == null ? locale : monthLocale).getMonths()[getMonth()] + " " + getYear();
	}

	public static String getDisplayedNameOfMonthForWeekShort(DateUtil ersterTagInKW, Locale monthLocale) {
		DateUtil last = ersterTagInKW.addDay(6);
		String[] names = new DateFormatSymbols(monthLocale).getShortMonths();
		String name = names[ersterTagInKW.getMonth()];
		if (last.getMonth() != ersterTagInKW.getMonth()) {
			name += "/" + names[last.getMonth()];
		}
		return name;
	}

	public TimeUtil getTimeUtil() {
		return new TimeUtil(this);
	}

	// --- arithmetic (each returns a new DateUtil)

	private DateUtil add(int field, int amount) {
		Calendar c = calendar();
		c.add(field, amount);
		return of(c);
	}

	public DateUtil addDay(int days) {
		return add(Calendar.DAY_OF_MONTH, days);
	}

	public DateUtil addMonth(int months) {
		return add(Calendar.MONTH, months);
	}

	public DateUtil addYear(int years) {
		return add(Calendar.YEAR, years);
	}

	public DateUtil addMinute(int minutes) {
		return add(Calendar.MINUTE, minutes);
	}

	public DateUtil addSeconds(int seconds) {
		return add(Calendar.SECOND, seconds);
	}

	public DateUtil addDuration(Duration duration) {
		return new DateUtil(getTime() + duration.getMilliSekundenAbsolut());
	}

	// --- truncation

	/** the same day at 00:00 */
	public DateUtil getOnlyDate() {
		return fromLocalDate(toLocalDate());
	}

	/** cuts the time of day off this date */
	public void makeOnlyDate() {
		setTime(getOnlyDate().getTime());
	}

	public void makeOnlyMinutenGenau() {
		setTime(getTime() - Math.floorMod(getTime(), MILLISECONDS_PER_MINUTE));
	}

	public void makeOnlyStundenGenau() {
		Calendar c = calendar();
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		setTime(c.getTimeInMillis());
	}

	/** the first day of the month */
	public DateUtil getOnlyMonth() {
		return getErsteTagImMonat();
	}

	/** keeps the day and takes the time of day of the given time */
	public void setTimeKeepDate(Date time) {
		Calendar t = Calendar.getInstance();
		t.setTime(time);
		Calendar c = calendar();
		for (int field : new int[] { Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND, Calendar.MILLISECOND }) {
			c.set(field, t.get(field));
		}
		setTime(c.getTimeInMillis());
	}

	public void setTimeKeepDate(TimeUtil time) {
		setTime(getOnlyDate().getTime());
		Calendar c = calendar();
		c.add(Calendar.MILLISECOND, (int) time.getMilliSekundenAbsolut());
		setTime(c.getTimeInMillis());
	}

	// --- first and last days

	public DateUtil getErsteTagImMonat() {
		return getErsteTagImMonat(getYear(), getMonth());
	}

	public DateUtil getLetzterTagImMonat() {
		return getLetzteTagImMonat(getYear(), getMonth());
	}

	public DateUtil getErsteTagImJahr() {
		return getErsteTagImJahr(getYear());
	}

	/** Monday (or the locale's first day) of this week */
	public DateUtil getErsterTagInKW() {
		return getErsterTagInKW(locale);
	}

	/** the first day of this week, as the locale counts weeks */
	public DateUtil getErsterTagInKW(Locale weekLocale) {
		Calendar c = Calendar.getInstance(weekLocale);
		c.setTime(getOnlyDate());
		int back = (c.get(Calendar.DAY_OF_WEEK) - c.getFirstDayOfWeek() + 7) % 7;
		c.add(Calendar.DAY_OF_MONTH, -back);
		return of(c);
	}

	public DateUtil getLetzterTagInKW() {
		return getErsterTagInKW().addDay(6);
	}

	public DateUtil getLetzterTagInKW(Locale weekLocale) {
		return getErsterTagInKW(weekLocale).addDay(6);
	}

	/** month is zero-based */
	public static DateUtil getErsteTagImMonat(int year, int month) {
		return new DateUtil(year, month + 1, 1);
	}

	/** month is zero-based */
	public static DateUtil getLetzteTagImMonat(int year, int month) {
		return getErsteTagImMonat(year, month).addMonth(1).addDay(-1);
	}

	public static DateUtil getErsteTagImJahr(int year) {
		return new DateUtil(year, 1, 1);
	}

	public static DateUtil getLetzteTagImJahr(int year) {
		return new DateUtil(year, 12, 31);
	}

	/** quartal 1 to 4 */
	public static DateUtil getErsterTagImQuartal(int year, int quartal) {
		return new DateUtil(year, (quartal - 1) * 3 + 1, 1);
	}

	/** quartal 1 to 4 */
	public static DateUtil getLetzerTagImQuartal(int year, int quartal) {
		return getErsterTagImQuartal(year, quartal).addMonth(3).addDay(-1);
	}

	public static DateUtil getErsteTagIm_2_Quartal(int year) {
		return getErsterTagImQuartal(year, 2);
	}

	public static DateUtil getErsteTagIm_4_Quartal(int year) {
		return getErsterTagImQuartal(year, 4);
	}

	public static DateUtil getLetzteTagIm_4_Quartal(int year) {
		return getLetzerTagImQuartal(year, 4);
	}

	// --- comparisons

	/** true if both are null or both fall on the same day */
	public static boolean equals(Date a, Date b) {
		if (a == null || b == null) {
			return a == b;
		}
		return dateAsInt(a) == dateAsInt(b);
	}

	/** the day of this date is after the day of the given date */
	public boolean afterDate(Date date) {
		return dateAsInt(this) > dateAsInt(date);
	}

	public boolean beforeDate(Date date) {
		return dateAsInt(this) < dateAsInt(date);
	}

	public static boolean afterDate(Date a, Date b) {
		return dateAsInt(a) > dateAsInt(b);
	}

	public static boolean beforeDate(Date a, Date b) {
		return dateAsInt(a) < dateAsInt(b);
	}

	public boolean greaterThan(Date date) {
		return after(date);
	}

	/** the earlier of both; null counts as missing */
	public static DateUtil min(Date a, Date b) {
		if (a == null) {
			return asDateUtil(b);
		}
		if (b == null) {
			return asDateUtil(a);
		}
		return asDateUtil(b.before(a) ? b : a);
	}

	/** the later of both; null counts as missing */
	public static DateUtil max(Date a, Date b) {
		if (a == null) {
			return asDateUtil(b);
		}
		if (b == null) {
			return asDateUtil(a);
		}
		return asDateUtil(b.after(a) ? b : a);
	}

	private static DateUtil asDateUtil(Date date) {
		return date instanceof DateUtil ? (DateUtil) date : fromDate(date);
	}

	/** the day of date lies in [start, end]; a null bound is open */
	public static boolean between(Date date, Date start, Date end) {
		if (date == null) {
			return false;
		}
		int d = dateAsInt(date);
		return (start == null || dateAsInt(start) <= d) && (end == null || d <= dateAsInt(end));
	}

	/** the periods [start1, end1] and [start2, end2] share a day; a null bound is open */
	public static boolean zeitraumUeberlappend(Date start1, Date end1, Date start2, Date end2) {
		return (end2 == null || start1 == null || dateAsInt(start1) <= dateAsInt(end2))
				&& (end1 == null || start2 == null || dateAsInt(start2) <= dateAsInt(end1));
	}

	/** the period [start1, end1] lies within [start2, end2]; a null bound is open */
	public static boolean isInnerhalb(Date start1, Date end1, Date start2, Date end2) {
		return (start2 == null || (start1 != null && dateAsInt(start1) >= dateAsInt(start2)))
				&& (end2 == null || (end1 != null && dateAsInt(end1) <= dateAsInt(end2)));
	}

	/** today if it lies in [start, end], else the nearer bound */
	public static Date getTermBorderOrToday(Date today, Date start, Date end) {
		return getDate(today, start, end);
	}

	/** date moved into [start, end] */
	public static DateUtil getDate(Date date, Date start, Date end) {
		if (start != null && beforeDate(date, start)) {
			return new DateUtil(start);
		}
		if (end != null && afterDate(date, end)) {
			return new DateUtil(end);
		}
		return new DateUtil(date);
	}

	/** the latest of dates that is before date */
	public static DateUtil getDateBeforeDate(Date date, Collection<? extends Date> dates) {
		DateUtil ret = null;
		for (Date d : dates) {
			if (d != null && d.before(date) && (ret == null || d.after(ret))) {
				ret = new DateUtil(d);
			}
		}
		return ret;
	}

	/** the earliest of dates that is after date */
	public static DateUtil getDateAfterDate(Date date, Collection<? extends Date> dates) {
		DateUtil ret = null;
		for (Date d : dates) {
			if (d != null && d.after(date) && (ret == null || d.before(ret))) {
				ret = new DateUtil(d);
			}
		}
		return ret;
	}

	/** the key that falls on the same day as date, or null */
	public static DateUtil getDateUtilForSollStunden(Date date, Collection<DateUtil> keys) {
		for (DateUtil key : keys) {
			if (equals(key, date)) {
				return key;
			}
		}
		return null;
	}

	// --- differences

	private static long days(Date a, Date b) {
		return ChronoUnit.DAYS.between(toLocalDate(a), toLocalDate(b));
	}

	/** whole calendar days between both, always positive */
	public static int differenzInTag(Date a, Date b) {
		return (int) Math.abs(days(a, b));
	}

	/** calendar days from a to b, negative if b is before a */
	public static int differenzInTagNichtAbsolut(Date a, Date b) {
		return (int) days(a, b);
	}

	public int differenzInTag(Date date) {
		return differenzInTag(this, date);
	}

	/** whole months between both, always positive */
	public static int differenzInMonat(Date a, Date b) {
		return (int) Math.abs(ChronoUnit.MONTHS.between(toLocalDate(a), toLocalDate(b)));
	}

	public int differenzInMonat(Date date) {
		return differenzInMonat(this, date);
	}

	/** whole years between both, always positive */
	public static int differenzInJahr(Date a, Date b) {
		return (int) Math.abs(ChronoUnit.YEARS.between(toLocalDate(a), toLocalDate(b)));
	}

	public int differenzInKalenderWochen(Date date) {
		DateUtil other = new DateUtil(date);
		return Math.abs(differenzInTag(getErsterTagInKW(), other.getErsterTagInKW()) / 7);
	}

	/** whole minutes between both, always positive */
	public static int differenzInMinuten(Date a, Date b) {
		return (int) (Math.abs(b.getTime() - a.getTime()) / MILLISECONDS_PER_MINUTE);
	}

	public static long getTimeDifference(Date a, Date b, TimeUnit unit) {
		return unit.convert(b.getTime() - a.getTime(), TimeUnit.MILLISECONDS);
	}

	/** the span from start to ende */
	public static Duration diff(Date ende, Date start) {
		return new Duration(start, ende);
	}

	/** every day from von to bis, both included */
	public static List<DateUtil> getDates(Date von, Date bis) {
		List<DateUtil> ret = new ArrayList<>();
		for (DateUtil d = new DateUtil(von).getOnlyDate(); !d.afterDate(bis); d = d.addDay(1)) {
			ret.add(d);
		}
		return ret;
	}

	/** the first day of each month from start's month up to (not including) end's month */
	public static List<DateUtil> getMonateZwischen(Date start, Date end) {
		List<DateUtil> ret = new ArrayList<>();
		DateUtil last = new DateUtil(end).getOnlyMonth();
		for (DateUtil d = new DateUtil(start).getOnlyMonth(); d.before(last); d = d.addMonth(1)) {
			ret.add(d);
		}
		return ret;
	}

	/** day.month.year, with the time of day if there is one */
	@Override
	public String toString() {
		Calendar c = calendar();
		boolean midnight = c.get(Calendar.HOUR_OF_DAY) == 0 && c.get(Calendar.MINUTE) == 0 && c.get(Calendar.SECOND) == 0 && c.get(Calendar.MILLISECOND) == 0;
		return new SimpleDateFormat(midnight ? "dd.MM.yyyy" : "dd.MM.yyyy HH:mm:ss").format(this);
	}

	/** years, weeks and remaining days of a number of days (a year taken as 52 weeks) */
	public static Integer[] getYearsWeeksDaysFromDays(int days) {
		int weeks = days / 7;
		return new Integer[] { weeks / 52, weeks % 52, days % 7 };
	}
}
