/*
 * Holds four optional day limits for a date-range picker: the range of selectable days, the latest
 * day on which a selection may start and the earliest day on which it may end. Each setter first
 * widens its date to a day boundary using the shared calendar field. The setters for the
 * selectable range keep it ordered by clamping the new end to the other end. The other checks
 * throw IllegalArgumentException when a new value would put the latest start before the first
 * selectable day or the earliest end after the last one. isSelectable, isValidStartDate and
 * isValidEndDate treat a null limit as no limit.
 */
package de.belnevex.emps.base.ui.kalender.kalender;

import de.belnevex.base.util.DateUtil;

import java.util.Date;

/**
 * Begrenzt die auswählbaren Daten
 *
 *
 */
public class KalenderAuswahlModel {
	/**
	 * setLatestStartDate stores this at 23:00:00 of its day.
	 */
	protected DateUtil latestStartDate = null; //Start nur vor diesem Date möglich, inklusive
	/**
	 * setEarliestEndDate stores this at 00:00:00 of its day.
	 */
	protected DateUtil earliestEndDate = null; //Ende nur nach diesem Date möglich, inklusive
	/**
	 * setLastSelectableDate stores this at 23:59:59 of its day.
	 */
	protected DateUtil lastSelectableDate = null; //letztes auswählbare Date, inklusive
	/**
	 * setFirstSelectableDate stores this at 00:00:00 of its day.
	 */
	protected DateUtil firstSelectableDate = null; //erstes auswählbare Date, inklusive

	/**
	 * A scratch calendar that every setter and validity check resets before use, so results never
	 * depend on an earlier call.
	 */
	protected java.util.Calendar calendar = java.util.Calendar.getInstance();

	/*
	* Überprüft, ob dieses Datum überhaupt auswählbar ist
	*/

	public boolean isSelectable(Date datum) {

		/* Entscheidung */
		if((firstSelectableDate != null) && (lastSelectableDate != null)) {
			// before and after are strict, so a date on either boundary passes; with the first day
			// at 00:00:00 and the last at 23:59:59, any time on either of those days is
			// selectable.
			return !(datum.before(firstSelectableDate) || datum.after(lastSelectableDate));
		}
		else {
			if((firstSelectableDate == null) && (lastSelectableDate != null)) {
				// Nur nach letzter auswählbaren Date fragen
				return !datum.after(lastSelectableDate);
			}
			else {
				if((firstSelectableDate != null) && (lastSelectableDate == null)) {
					// Nur nach erster auswählbaren Date fragen
					return !datum.before(firstSelectableDate);
				}
				else {
					// With neither bound set, every date is selectable.
					return true;
				}
			}
		}
	}

	/* Getter/Setter */
	public DateUtil getFirstSelectableDate() {
		return firstSelectableDate;
	}

	/**
	 * The date moves to 00:00:00. If that falls after the last selectable day, it is pulled back
	 * to 00:00:00 of that day instead of failing: with the last day being the 10th, a first day of
	 * the 12th is stored as the 10th at 00:00:00.
	 */
	public void setFirstSelectableDate(DateUtil firstSelectableDate) {
		this.calendar.setTime(firstSelectableDate);
		this.calendar.set(java.util.Calendar.HOUR_OF_DAY, 0);
		this.calendar.set(java.util.Calendar.MINUTE, 0);
		this.calendar.set(java.util.Calendar.SECOND, 0);
		firstSelectableDate = new DateUtil(this.calendar.getTime());

		if((lastSelectableDate != null) && (firstSelectableDate.after(lastSelectableDate))) {
			this.calendar.setTime(lastSelectableDate);
			this.calendar.set(java.util.Calendar.HOUR_OF_DAY, 0);
			this.calendar.set(java.util.Calendar.MINUTE, 0);
			this.calendar.set(java.util.Calendar.SECOND, 0);
			firstSelectableDate = new DateUtil(this.calendar.getTime());
		}

		// The conflict test runs after clamping, so it checks the day that would actually be
		// stored; on failure the field is left unchanged.
		if((latestStartDate != null) && firstSelectableDate.after(latestStartDate)) {
		   throw new IllegalArgumentException("Auswahlgrenze hinter Startgrenze");
		}

		this.firstSelectableDate = firstSelectableDate;
	}

	public DateUtil getLastSelectableDate() {
		return lastSelectableDate;
	}

	/**
	 * Mirrors setFirstSelectableDate. The date moves to 23:59:59, and a day before the first
	 * selectable day is raised to 23:59:59 of that first day: with the first day being the 5th, an
	 * input of the 3rd becomes the 5th at 23:59:59.
	 */
	public void setLastSelectableDate(DateUtil lastSelectableDate) {
		this.calendar.setTime(lastSelectableDate);
		this.calendar.set(java.util.Calendar.HOUR_OF_DAY, 23);
		this.calendar.set(java.util.Calendar.MINUTE, 59);
		this.calendar.set(java.util.Calendar.SECOND, 59);
		lastSelectableDate = new DateUtil(this.calendar.getTime());

		if((firstSelectableDate != null) && (lastSelectableDate.before(firstSelectableDate))){
			this.calendar.setTime(firstSelectableDate);
			this.calendar.set(java.util.Calendar.HOUR_OF_DAY, 23);
			this.calendar.set(java.util.Calendar.MINUTE, 59);
			this.calendar.set(java.util.Calendar.SECOND, 59);
			lastSelectableDate = new DateUtil(this.calendar.getTime());
		}

		if((earliestEndDate != null) && lastSelectableDate.before(earliestEndDate)) {
			throw new IllegalArgumentException("Auswahlgrenze vor Endgrenze");
		}

		this.lastSelectableDate = lastSelectableDate;
	}

	/**
	 * @throws IllegalArgumentException
	 */
	public void test() throws IllegalArgumentException {
		boolean bedingung = true;

		if (bedingung)
			throw new IllegalArgumentException("FEHLER!!!");
	}

	public DateUtil getEarliestEndDate() {
		return earliestEndDate;
	}

	/**
	 * The date is stored at 00:00:00; a day after the last selectable day is rejected and the old
	 * value is kept.
	 */
	public void setEarliestEndDate(DateUtil earliestEndDate) {
		this.calendar.setTime(earliestEndDate);
		this.calendar.set(java.util.Calendar.HOUR_OF_DAY, 0);
		this.calendar.set(java.util.Calendar.MINUTE, 0);
		this.calendar.set(java.util.Calendar.SECOND, 0);
		earliestEndDate = new DateUtil(this.calendar.getTime());

		if((lastSelectableDate != null) && earliestEndDate.after(lastSelectableDate)) {
			throw new IllegalArgumentException("Endgrenze hinter Auswahlgrenze");
		}

		this.earliestEndDate = earliestEndDate;
	}

	public DateUtil getLatestStartDate() {
		return latestStartDate;
	}

	/**
	 * The date is stored at 23:00:00 rather than 23:59:59; a day before the first selectable day
	 * is rejected and the old value is kept.
	 */
	public void setLatestStartDate(DateUtil latestStartDate) {
		this.calendar.setTime(latestStartDate);
		this.calendar.set(java.util.Calendar.HOUR_OF_DAY, 23);
		this.calendar.set(java.util.Calendar.MINUTE, 0);
		this.calendar.set(java.util.Calendar.SECOND, 0);
		latestStartDate = new DateUtil(this.calendar.getTime());

		if((firstSelectableDate != null) && latestStartDate.before(firstSelectableDate)) {
			throw new IllegalArgumentException("Startgrenze vor Auswahlgrenze");
		}

		this.latestStartDate = latestStartDate;
	}

	public boolean isValidStartDate(Date datum) {
		if (latestStartDate != null) {
			this.calendar.setTime(datum);
			// The candidate moves to noon, so any time on the limit day passes because noon is not
			// after 23:00:00 of that day, while noon of the next day is after it and fails.
			this.calendar.set(java.util.Calendar.HOUR_OF_DAY, 12);
			this.calendar.set(java.util.Calendar.MINUTE, 0);
			this.calendar.set(java.util.Calendar.SECOND, 0);
			datum = this.calendar.getTime();

			return !datum.after(latestStartDate);
		}

		return true;
	}

	public boolean isValidEndDate(Date datum) {
		if(earliestEndDate != null) {
			this.calendar.setTime(datum);
			// Noon is compared with 00:00:00 of the limit day, so that day itself is accepted and
			// the day before it is not.
			this.calendar.set(java.util.Calendar.HOUR_OF_DAY, 12);
			this.calendar.set(java.util.Calendar.MINUTE, 0);
			this.calendar.set(java.util.Calendar.SECOND, 0);
			datum = this.calendar.getTime();

			return !datum.before(earliestEndDate);
		}

		return true;
	}

}
