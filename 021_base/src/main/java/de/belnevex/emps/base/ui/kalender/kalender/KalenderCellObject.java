/*
 * Describes one cell of the calendar grid: an empty cell, a day of a month, a month name or a
 * weekday heading. kindOfCell tells these apart, and the constructor used decides which one a cell
 * is. A day cell answers questions about its date by asking the owning Kalender: its Regelwerk for
 * the kind of day, the day's name and holidays, its selection for highlighting, and its
 * KalenderAuswahlModel for whether the day may be picked. Empty and weekday cells ask the
 * Regelwerk about their column instead of a date.
 */
package de.belnevex.emps.base.ui.kalender.kalender;

import java.util.Date;

/**
 * Enthält alle nötigen Daten einer Zelle der math. Table
 *
 *
 */
public class KalenderCellObject {
	/* Protected: Daten */
	protected Kalender kalender = null;
	protected int tag = 0;
	/**
	 * The value is passed straight to Calendar.set, so monat follows Calendar's zero-based months:
	 * 0 is January and 11 is December.
	 */
	protected int monat = 0;
	protected int jahr = 0;
	/**
	 * Starts as EMPTY_CELL, which is also what the no-argument constructor leaves in place.
	 */
	protected byte kindOfCell = -1;//	Tag, Monatsname, Wochentag
	public static final byte EMPTY_CELL = -1;
	public static final byte DAY_OF_MONTH = 0;
	public static final byte NAME_OF_MONTH = 1;
	public static final byte DAY_OF_WEEK = 2;
	protected String value = "";
	/**
	 * Kinds of day returned by getKindOfDay; they reuse byte values of the cell constants above
	 * but form a separate set.
	 */
	public static final byte WORKINGDAY = -1;
	public static final byte LIKE_SATURDAY = 0;
	public static final byte LIKE_SUNDAY = 1;
	public static final byte FREE_DAY = 2; //anderer Tag
	public static final byte BRUECKENTAG = 3; //anderer Tag
	public static final byte FERIEN = 4; //anderer Tag
	/**
	 * Set only by the empty-cell and weekday constructors; day and month-name cells keep 0.
	 */
	protected int row = 0; //zur Selektion
	protected int column = 0; //zur Selektion




	/**
	 * Leere Zelle
	 */
	public KalenderCellObject() {

	}

	/** Leere Zelle */
	public KalenderCellObject(Kalender kalender, int x, int y) {

		this.kalender = kalender;
		this.kindOfCell = EMPTY_CELL;

		this.row = x;
		this.column = y;
	}

	/** Tag */
	public KalenderCellObject(Kalender kalender, int tag, int monat, int jahr) {

		this.kalender = kalender;
		this.kindOfCell = DAY_OF_MONTH;
		this.tag = tag;
		this.monat = monat;
		this.jahr = jahr;
		// The day number is the text shown in the cell.
		this.value = tag + "";
	}

	/** (Monat) */
	public KalenderCellObject(Kalender kalender, String value) {

		this.kalender = kalender;
		this.kindOfCell = NAME_OF_MONTH;
		this.value = value;

	}

	/** (Wochentag) */
	public KalenderCellObject(Kalender kalender, String value, int x, int y) {

		this.kalender = kalender;
		this.kindOfCell = DAY_OF_WEEK;
		this.value = value;
		this.row = x;
		this.column = y;
	}


	/* Getter */
	private Byte kindOfDay = null;

	/**
	 * A day cell asks the Regelwerk once and caches the answer, so a later change to the rules
	 * does not reach a cell that was already asked. Empty and weekday cells ask by column on every
	 * call, and month-name cells fall through to WORKINGDAY.
	 */
	public byte getKindOfDay() {
		switch(kindOfCell) {
			case EMPTY_CELL:
				return kalender.regelwerk.isSaturdayOrSunday(column);
			case DAY_OF_MONTH:
				// Normale Zelle: Werktag (normal, Samstag, Sonntag, frei)
				if(kindOfDay == null){
					kindOfDay = new Byte(kalender.regelwerk.whatKindOfDay(tag,monat,jahr));
				}
				return kindOfDay.byteValue();
			case DAY_OF_WEEK:
				return kalender.regelwerk.isSaturdayOrSunday(column);
		}
		return WORKINGDAY;
	}



	public String getName() {
		if(kindOfCell == DAY_OF_MONTH) {
			return kalender.regelwerk.nameOfDay(tag,monat,jahr);
		}
		else {
			return "";
		}
	}

	public byte getKindOfCell() {
		return kindOfCell;
	}



	public String getValue() {
		return value;
	}

	public boolean isSelected() {
		// Ist diese Zelle selektiert?
		if(kindOfCell == DAY_OF_MONTH) {
			// Ermittle dieses Datum und prüfe dann, ob es innerhalb des Zeitraums liegt
			java.util.Calendar calendar = java.util.Calendar.getInstance();
			Date cell = null;

			// Noon of the cell's day lies strictly between a start at 00:00:00 and an end at
			// 23:59:59 of that same day, so both end days count as selected.
			calendar.set(jahr, monat, tag, 12, 0, 0);
			cell = calendar.getTime();

			// If either end is unset, no cell is selected.
			if((kalender.getStartSelection() != null && kalender.getEndSelection() != null)) {
				// Auswahl vollständig (soweit vorhanden!)
				return !(cell.before(kalender.getStartSelection()) || (cell.after(kalender.getEndSelection())));
			}
		}

		return false;
	}


	public boolean isHoliday() {
		if(this.kindOfCell == DAY_OF_MONTH) {
			return kalender.regelwerk.isHoliday(tag, monat, jahr);
		}

		return false;
	}

	public boolean isStartSelection() {
		if (kindOfCell == DAY_OF_MONTH) {
			java.util.Calendar calendar = java.util.Calendar.getInstance();
			java.util.Calendar calendarStart = java.util.Calendar.getInstance();

			calendar.set(jahr, monat, tag);
			calendarStart.setTime(kalender.getStartSelection());

			// Only year, month and day are compared, so the clock time that Calendar.getInstance
			// leaves in place does not matter.
			return calendar.get(java.util.Calendar.YEAR) == calendarStart.get(java.util.Calendar.YEAR)
					&& calendar.get(java.util.Calendar.MONTH) == calendarStart.get(java.util.Calendar.MONTH)
					&& calendar.get(java.util.Calendar.DAY_OF_MONTH) == calendarStart.get(java.util.Calendar.DAY_OF_MONTH);
		}

		return false;
	}

	public boolean isEndSelection(){
		if (kindOfCell == DAY_OF_MONTH) {
			java.util.Calendar calendar = java.util.Calendar.getInstance();
			java.util.Calendar calendarEnd = java.util.Calendar.getInstance();

			calendar.set(jahr, monat, tag);
			calendarEnd.setTime(kalender.getEndSelection());

			return calendar.get(java.util.Calendar.YEAR) == calendarEnd.get(java.util.Calendar.YEAR)
					&& calendar.get(java.util.Calendar.MONTH) == calendarEnd.get(java.util.Calendar.MONTH)
					&& calendar.get(java.util.Calendar.DAY_OF_MONTH) == calendarEnd.get(java.util.Calendar.DAY_OF_MONTH);

		}

		return false;
	}

	public boolean isWorkingday() {
		// Only day cells can count, so a month-name cell is excluded even though its getKindOfDay
		// returns WORKINGDAY.
		return this.kindOfCell == DAY_OF_MONTH && getKindOfDay() == WORKINGDAY;
	}

	public boolean isBridgeday() {
		return false;
	}

	public Date getDate() {
		if(kindOfCell == DAY_OF_MONTH) {
			java.util.Calendar calendar = java.util.Calendar.getInstance();

			// Calendar.set leaves the clock time from getInstance in place, so the returned date
			// carries the current time of day.
			calendar.set(jahr, monat, tag);

			return calendar.getTime();
		}
		else {
			return null;
		}
	}

	public boolean isSelectable() {
		if(kindOfCell == DAY_OF_MONTH) {
			java.util.Calendar calender = java.util.Calendar.getInstance();

			// The date is tested at the current clock time; bounds stored at 00:00:00 and 23:59:59
			// still accept any time on the boundary days.
			calender.set(jahr, monat, tag);

			return kalender.getKalenderAuswahlModel().isSelectable(calender.getTime());
		}
		else {
			// Cells that are not days always report as selectable.
			return true;
		}
	}
}
