package de.belnevex.emps.base.ui.kalender.kalender;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.WorkingDayModel;
import de.belnevex.emps.server.dataModel.Holiday;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Klasse zur Realisierung des Regelwerks
 */
public class Regelwerk {
	protected Kalender kalender = null;

	protected WorkingDayModel wdm = null;

	protected Calendar calendar = Calendar.getInstance();

	/*
	 * Index ist Calendar.DAY_OF_WEEK; Wert 0 = Arbeitstag, 1 = Wochenendtag,
	 * -1 = weder noch
	 */
	protected int[] daysOfWeek = new int[8];

	private List<Holiday> holidays;

	/**
	 * daysOfWeek is filled once from the WorkingDayModel; with no model every entry stays 0.
	 */
	public Regelwerk(Kalender kalender) {
		this.kalender = kalender;
		this.wdm = kalender.getWorkingDayModel();

		if (wdm != null) {
			for (int i = 1; i < daysOfWeek.length; i++) {

				// A fresh instance gives each pass today's week, so setting DAY_OF_WEEK picks that
				// weekday in the current week.
				calendar = Calendar.getInstance(); // muss neu initialisiert
													// werden

				calendar.set(Calendar.DAY_OF_WEEK, i);
				DateUtil d = new DateUtil(calendar.getTime());
				int code = wdm.getDayType(d);

				// nur bei Arbeits- oder Wochenendtagen Montag zu Sonntag
				if (testBit(code, 0) || testBit(code, 1)) {

					// Bit 1 is tested after bit 0, so a code with both bits set is stored as a
					// weekend day (1).
					if (testBit(code, 0)) {
						daysOfWeek[i] = 0;
					}
					if (testBit(code, 1)) {
						daysOfWeek[i] = 1;
					}
				} else {
					daysOfWeek[i] = -1;
				}
			}
		}
	}

	/**
	 * Returns the day kind of the first row from 1 to 12 whose cell kind is 0 in this column, or
	 * -1 if none matches.
	 */
	public byte isSaturdayOrSunday(int col) {
		for (int t = 1; t <= 12; t++) {
			KalenderCellObject obj = (KalenderCellObject) kalender
					.getTableModel().getValueAt(t, col);
			if (obj.getKindOfCell() == 0) {
				return obj.getKindOfDay();
			}
		}
		return -1;
	}

	/**
	 * Checkt anhand des WorkingDayModels und der gesetzten Ferien, ob der Tag
	 * ein Feiertag ist.
	 * 
	 * @param tag gibt den Wievielten(Day of Month) an
	 * @param monat gibt den Monat(0-11)
	 * @param jahr gibt das Jahr(YYYY) an
	 * @return true, wenn der Tag ein Feiertag ist
	 */
	public boolean isHoliday(int tag, int monat, int jahr) {

		// The shared calendar keeps its time of day; only year, month (0-11) and day are changed.
		calendar.set(jahr, monat, tag);
		DateUtil datum = new DateUtil(calendar.getTime());

		if (wdm == null) {
			return false;
		}
		int dayType = wdm.getDayType(datum);
		if(holidays == null){
			return testBit(dayType, 3);
		}
		// Once a holiday list has been set, a date in that list is reported with code 27 (bits 0,
		// 1, 3 and 4).
		return testBit(isHoliday(datum, dayType), 3);
	}

	private int isHoliday(Date datum, int dayType) {
		DateUtil du = new DateUtil(datum);
		for (Holiday h : holidays) {
			// Both bounds are inclusive, so the von and bis days themselves match.
			if (!du.beforeDate(h.getVon()) && !du.afterDate(h.getBis())) {
				return 27;
			}
		}
		return dayType;
	}

	public void setFerien(List<Holiday> h) {
		this.holidays = h;
	}

	/**
	 * Nun erhaelt man den Namen des Feiertags.
	 * 
	 * @param tag gibt den Wievielten an
	 * @param monat gibt den Monat an
	 * @param jahr gibt das Jahr an
	 * @return Name des Tages
	 */
	public String nameOfDay(int tag, int monat, int jahr) {
		String name = new String("");

		calendar.set(jahr, monat, tag);
		DateUtil datum = new DateUtil(calendar.getTime());
		// Like isHoliday, a missing wdm gives the default result.
		if (wdm == null) {
			return name;
		}
		int code = wdm.getDayType(datum);
		if (testBit(code, 2)) {
			name = wdm.getHolidayName(datum);
		}
		return name;
	}

	public byte whatKindOfDay(int tag, int monat, int jahr) {
		byte type = -1;

		calendar.set(jahr, monat, tag);
		DateUtil datum = new DateUtil(calendar.getTime());
		if (wdm != null) {
			int code = wdm.getDayType(datum);

			// Only the exact codes 11, 12 and 13 map to a day kind; any other combination of bits
			// gives -1.
			switch (code) {
			case 11:
				type = 0;
				break;
			case 12:
				type = 1;
				break;
			case 13:
				type = 2;
				break;

			default:
				type = -1;
				break;
			}
		}

		return type;
	}

	/**
	 * True only if bit pos is set, for example testBit(12, 2) is true and testBit(12, 0) is false.
	 */
	protected boolean testBit(int n, int pos) {
		int mask = 1 << pos;
		return (n & mask) == mask;
	}

}
