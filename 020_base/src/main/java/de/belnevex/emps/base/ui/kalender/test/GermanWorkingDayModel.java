/*
 * Decides whether a date is a German working day. Saturdays and Sundays are rejected first, then a
 * fixed set of month-and-day holidays, then the Easter-dependent holidays, which
 * updateMoveableHolidays recomputes whenever isWorkingDay meets a year other than the last one.
 * Both holiday maps key their names by dates in the year 2000 and are matched by month and day
 * alone, so one set of keys serves every year. isWorkingDay leaves the matched name in
 * holidayName, which getHolidayName returns right after calling it. getNumberOfWorkingDays counts
 * the days that isWorkingDay accepts.
 */
package de.belnevex.emps.base.ui.kalender.test;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.TimeConstants;
import de.belnevex.base.util.WorkingDayModel;

import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Ein Berechnungsmodell fuer ein Basic-German WorkingDayModel.<br/>
 * @see WorkingDayModel
 * @see TimeConstants
 */

public class GermanWorkingDayModel implements WorkingDayModel, TimeConstants {

	/**
	 * Scratch calendar overwritten by dateCreate, by both comparisons and by isWorkingDay; cal2 is
	 * used only by the comparisons.
	 */
	Calendar cal1 = Calendar.getInstance();

	Calendar cal2 = Calendar.getInstance();

	private final Map fixedHolidays = Collections
			.synchronizedMap(new HashMap());

	/**
	 * Name of the holiday found by the last isWorkingDay call, reset to empty at its start.
	 */
	String holidayName = "";

	/**
	 * -1 matches no real year, so the first isWorkingDay call that reaches the moveable check
	 * always fills the moveable map.
	 */
	private int lastYear = -1;

	private final Map moveableHolidays = Collections
			.synchronizedMap(new HashMap());

	public GermanWorkingDayModel() {
		// Months are given from 1 to 12 here; dateCreate converts them to the 0-based Calendar
		// month.
		fixedHolidays.put(dateCreate(12, 24), "Heiligabend");
		fixedHolidays.put(dateCreate(12, 25), "1. Weihnachtstag");
		fixedHolidays.put(dateCreate(12, 26), "2. Weihnachtstag");
		fixedHolidays.put(dateCreate(12, 31), "Sylvester");
		fixedHolidays.put(dateCreate(1, 1), "Neujahr");

		fixedHolidays.put(dateCreate(10, 3), "Tag d.dt.Einheit");
	}

	/**
	 * A second name under an equal key replaces the first.
	 */
	void addMoveableHoliday(DateUtil d, String text) {
		this.moveableHolidays.put(d, text);
	}

	/**
	 * Orders by month, then day of month, ignoring year and time, so only the sign of the result
	 * matters; for 24 and 25 December it is 24 - 25 = -1. A null sorts before any date, and two
	 * nulls are equal.
	 */
	private int dateCompare(DateUtil date1, DateUtil date2) {

		if (date2 == null) {
			return ((date1 == null) ? 0 : 1);

		}

		if (date1 == null) {
			return -1;
		}

		cal1.setTime(date1);
		cal2.setTime(date2);

		if (cal1.get(Calendar.MONTH) != cal2.get(Calendar.MONTH)) {
			return cal1.get(Calendar.MONTH) - cal2.get(Calendar.MONTH);
		}

		if (cal1.get(Calendar.DATE) != cal2.get(Calendar.DATE)) {
			return cal1.get(Calendar.DATE) - cal2.get(Calendar.DATE);
		}

		return 0;
	}

	/**
	 * Same order with the year compared first; neither argument may be null.
	 */
	private int dateCompareWithYears(DateUtil date1, DateUtil date2) {

		cal1.setTime(date1);
		cal2.setTime(date2);

		if (cal1.get(Calendar.YEAR) != cal2.get(Calendar.YEAR)) {
			return cal1.get(Calendar.YEAR) - cal2.get(Calendar.YEAR);
		}

		if (cal1.get(Calendar.MONTH) != cal2.get(Calendar.MONTH)) {
			return cal1.get(Calendar.MONTH) - cal2.get(Calendar.MONTH);
		}

		if (cal1.get(Calendar.DATE) != cal2.get(Calendar.DATE)) {
			return cal1.get(Calendar.DATE) - cal2.get(Calendar.DATE);
		}

		return 0;
	}

	/**
	 * 2000 is a leap year, so 29 February can also be keyed; the time of day is whatever cal1 last
	 * held, which the month-and-day comparison ignores.
	 */
	private DateUtil dateCreate(int month, int day) {
		cal1.set(Calendar.YEAR, 2000);
		cal1.set(Calendar.MONTH, month - 1);
		cal1.set(Calendar.DATE, day);
		return new DateUtil(cal1.getTime());
	}

	public int getDayType(DateUtil date) {
		return 0;
	}

	/**
	 * A Saturday or Sunday gives an empty name, since isWorkingDay skips the holiday lookup for
	 * weekends.
	 */
	public String getHolidayName(DateUtil date) {
		if (!isWorkingDay(date)) {
			return holidayName;
		}

		return "";
	}

	public double getNumberOfWorkingDays(DateUtil start, DateUtil end) {
		long nWorkingDays = 0;
		// The clone keeps the caller's start unchanged while current advances.
		DateUtil current = new DateUtil((Date) start.clone());

		// Both ends count, and only year, month and day are compared; Monday to Friday of a week
		// without holidays gives 5, and a start after the end gives 0.
		while (dateCompareWithYears(current, end) <= 0) {
			if (isWorkingDay(current)) {
				nWorkingDays++;
			}

			current.setTime(current.getTime() + 86400000L);
		}

		return (double) nWorkingDays;
	}

	public boolean isFerienTag(DateUtil date) {

		return false;
	}

	public boolean isWorkingDay(DateUtil date) {

		boolean workingDay = true;
		holidayName = "";
		cal1.setTime(date);

		int weekDay = cal1.get(Calendar.DAY_OF_WEEK);
		Iterator i;
		DateUtil current;

		if ((weekDay == Calendar.SATURDAY) || (weekDay == Calendar.SUNDAY)) {
			workingDay = false;
		} else {
			i = fixedHolidays.keySet().iterator();

			while (i.hasNext()) {
				Date tmp = (Date) i.next();

				// Keys that are plain Date objects are wrapped so dateCompare can take them.
				if (tmp instanceof DateUtil) {
					current = (DateUtil) tmp;
				} else if (tmp != null) {
					current = new DateUtil(tmp);
				} else {
					current = null;
				}

				//  null liste wird bei compare behandelt
				if (dateCompare(date, current) == 0) {
					workingDay = false;
					holidayName = fixedHolidays.get(current).toString();

					break;
				}
			}
		}

		/* Moveable Days */
		if (workingDay) {
			// cal1 still holds date here, because each dateCompare call set it to its first
			// argument or returned before touching it.
			updateMoveableHolidays(cal1.get(Calendar.YEAR));
			i = moveableHolidays.keySet().iterator();

			while (i.hasNext()) {
				Date tmp = (Date) i.next();

				if (tmp instanceof DateUtil) {
					current = (DateUtil) tmp;
				} else if (tmp != null) {
					current = new DateUtil(tmp);
				} else {
					current = null;
				}

				//	null liste wird bei compare behandelt
				if (dateCompare(date, current) == 0) {
					workingDay = false;
					holidayName = moveableHolidays.get(current).toString();

					break;
				}
			}
		}

		return workingDay;
	}

	private void updateMoveableHolidays(int year) {
		// Clearing before refilling drops the previous year's Easter dates.
		if (year != lastYear) {
			lastYear = year;
			moveableHolidays.clear();

			//		Berechnen des ostersonntags
			//		siehe: http://de.wikipedia.org/wiki/Gau%C3%9Fsche_Osterformel

			//		Goldene Zahl: 
			int a = year % 19;

			//		Schaltjahrberechnung:
			int b = year % 4;
			int c = year % 7;

			//		Epakten:
			int k = (year / 100);
			// k is the century number; q, p, Egz, M and N depend only on k, so they change only
			// with the century.
			int q = (k / 4);
			int p = ((8 * k + 13) / 25);
			int Egz = (38 - (k - q) + p) % 30;

			//		Vollmondberechungen:
			int M = (53 - Egz) % 30;
			int N = (4 + k - q) % 7;
			int d = (19 * a + M) % 30;

			int e = (2 * b + 4 * c + 6 * d + N) % 7;

			int tag, monat;

			// Example: d = 20 and e = 5 give 22 + 25 = 47, past 31, so the April branch yields 20
			// + 5 - 9 = 16 April.
			if ((22 + d + e) <= 31) {
				tag = 22 + d + e;
				monat = 3;
			} else {

				tag = d + e - 9;
				monat = 4;

				//		Sonderregeln:
				if (tag == 26) {
					tag = 19;
				} else if ((tag == 25) && (d == 28) && (a > 10)) {
					tag = 18;
				}
			}

			// The keys are stored in the year 2000 but found by month and day, so the offsets
			// below are counted in 2000, in calendar days (not 24-hour steps, which would move
			// Good Friday to the day before when summer time begins between it and Easter).
			addMoveableHoliday(dateCreate(monat, tag), "Ostersonntag");
			addMoveableHoliday(dateCreate(monat, tag).addDay(1), "Ostermontag");
			addMoveableHoliday(dateCreate(monat, tag).addDay(-2), "Karfreitag");

			//Berechne Himmelfahrt und Pfingsten
			addMoveableHoliday(dateCreate(monat, tag).addDay(39), "Christi Himmelfahrt");

			// 49 and 50 days after Easter Sunday fall on the Sunday and Monday seven weeks later.
			addMoveableHoliday(dateCreate(monat, tag).addDay(49), "Pfingstsonntag");
			addMoveableHoliday(dateCreate(monat, tag).addDay(50), "Pfingstmontag");
		}
	}

	public Map getFixedHolidays() {
		return null;
	}

	public Map getMoveableHolidays() {
		return null;
	}

	public int getYear() {
		return 0;
	}

	public int getWochenendTag1(DateUtil datum) {
		return 0;
	}

	public int getWochenendTag2(DateUtil datum) {
		return 0;
	}

	/**
	 * Collections.EMPTY_LIST is immutable, so callers must not add to it.
	 */
	public List<List> getSummary(DateUtil start, DateUtil ende, boolean createToolTips) {
		return Collections.EMPTY_LIST;
	}

}
