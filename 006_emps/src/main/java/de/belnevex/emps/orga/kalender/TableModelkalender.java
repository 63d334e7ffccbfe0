/*
 * Adapts a list of daily time bookings to a Swing table that shows one calendar year, with one
 * line per month and one cell per day. setTage must be called before the table is shown. It sizes
 * the grid, fills the tage array with Kalendertag cells and puts a Monat label in the first cell
 * of each month, then fires a structure change. getValueAt reads that array directly, so the row
 * count, column count and array always change together. An optional load list set through
 * setAuslastung is attached to each day cell.
 */
package de.belnevex.emps.orga.kalender;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.base.ui.kalender.model.KalenderObject;
import de.belnevex.emps.base.ui.kalender.model.Kalendertag;
import de.belnevex.emps.base.ui.kalender.model.Monat;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.tzb.Tageszeitbuchung;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;

import javax.swing.table.DefaultTableModel;

public class TableModelkalender extends DefaultTableModel
{
	/**
	 * Full weekday name pattern used by getWeekDays; it follows the default locale.
	 */
	private final static SimpleDateFormat DATE_FORMATTER_WOCHENTAG = new SimpleDateFormat("EEEE");

	private Person person;
	/**
	 * Indexed as [column][row], the same order getValueAt reads it in; index 0 on the day axis
	 * holds the month label.
	 */
	private KalenderObject[][] tage;
	private int year;
	private int rowCount;
	private int columnCount;
	/**
	 * Defaults to 0.5; this class only stores and returns it.
	 */
	private Double schwellwert = 0.5;
	/**
	 * Read by setTage at position day-of-year minus one, so it needs one entry for each day of the
	 * year the bookings cover.
	 */
	private List<Double> auslastung; // wenn dieses Objekt gesetzt ist, wird das auch im Kalender angezeigt
	private List<Tageszeitbuchung> tageszeitbuchungen;
        private boolean showAuslastung;

	public TableModelkalender()
	{
		this.person = null;
		// Until setYear is called, month lengths and month names refer to the current year.
		this.year = new DateUtil().getYear();
		this.tageszeitbuchungen = null;
	}
	@Override
	public Class<?> getColumnClass(int columnIndex)
	{
		// Every cell reports the same class, so a single renderer registered for KalenderObject
		// draws month labels and days alike.
		return KalenderObject.class;
	}
	@Override
	public int getColumnCount()
	{
		return columnCount;
	}
	@Override
	public String getColumnName(int columnIndex)
	{
		// Null leaves every column header without text.
		return null;
	}
	public String getMonthName(int month) {
		// A new formatter is built per call, and the name follows the default locale.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMMM");
		DateUtil date = new DateUtil(year, month, 1);
		return simpleDateFormat.format(date);
	}
	public Person getPerson()
	{
		return person;
	}
	@Override
	public int getRowCount()
	{
		return rowCount;
	}

	/**
	 * @return das KalenderObject welches an der Position [columnIndex][rowIndex] steht
	 */
	@Override
	public Object getValueAt(int rowIndex, int columnIndex)
	{
		// Row and column are swapped here because tage is stored column-first.
		return tage[columnIndex][rowIndex];
	}
	public int getYear()
	{
		return year;
	}
	public void setPerson(Person person)
	{
		this.person = person;
	}
	public void setYear(int year)
	{
		this.year = year;
	}
	public void setTage(List<Tageszeitbuchung> list, boolean verrueckteAnsicht, boolean horizontalView)
	{
		this.tageszeitbuchungen = list;
		// Only the first booking's date feeds getMonthCount, so the list must not be empty.
		Tageszeitbuchung tzb = list.get(0);
		DateUtil date = tzb.getDate();
		int monthCount = getMonthCount(date);
		int maxdays = 0;
		// Finds the longest month so that every month fits in one grid; the extra header cell is
		// added below.
		for (int i = 0; i < monthCount; i++)
		{
			DateUtil letzteTagImMonat = DateUtil.getLetzteTagImMonat(year, i);
			int dayOfMonth = letzteTagImMonat.getDayOfMonth();

			// The shifted view widens a month by the weekday value of its first day, so that days
			// can be moved along to line up weekdays.
			if (verrueckteAnsicht)
			{
				DateUtil ersteTagImMonat = DateUtil.getErsteTagImMonat(year, i);
				int dayOfWeek = ersteTagImMonat.getDayOfWeek();
				dayOfMonth = dayOfMonth + dayOfWeek;
			}
			maxdays = Math.max(maxdays, dayOfMonth);
		}
		// The horizontal view puts months in columns and days in rows; otherwise months become
		// rows and days become columns.
		if (horizontalView) {
			rowCount = maxdays + 1;
			columnCount = monthCount;
		} else {
			rowCount = monthCount;
			columnCount = maxdays + 1;

		}
		if (verrueckteAnsicht)
		{
			tage = new KalenderObject[columnCount][rowCount];
			for (Tageszeitbuchung tageszeitbuchung: list) {
				DateUtil datum = tageszeitbuchung.getDate();
				int month = datum.getMonth();
				int dayOfMonth = datum.getDayOfMonth();
				int dayOfWeek = datum
						.getErsteTagImMonat()
						.getDayOfWeek();
				// Turns the weekday value into an offset, where 2 gives 0 and 1 wraps to 6; day d
				// of the month then lands at index d plus that offset.
				int verrueckung = dayOfWeek - 2;
				if (verrueckung < 0) {
					verrueckung = 7 + verrueckung;
				}
				Double auslastungsWert = null;
				if (auslastung != null) {
				    auslastungsWert = auslastung.get(datum.getDayOfYear() - 1);
				}
				if (horizontalView) {
					tage[month][1 + (dayOfMonth - 1) + verrueckung] = new Kalendertag(tageszeitbuchung, auslastungsWert);
				} else {
					tage[(1 + (dayOfMonth - 1) + verrueckung)][month] = new Kalendertag(tageszeitbuchung, auslastungsWert);
				}
			}
		}
		else
		{
			tage = new KalenderObject[columnCount][rowCount];
			for (Tageszeitbuchung tageszeitbuchung: list) {
				DateUtil datum = tageszeitbuchung.getDate();
				int month = datum.getMonth();
				// Zero-based here, and 1 is added on placement, so day 1 goes to index 1 and index
				// 0 stays free for the month label.
				int dayOfMonth = datum.getDayOfMonth() - 1;
				Double auslastungsWert = null;
				if (auslastung != null) {
					auslastungsWert = auslastung.get(datum.getDayOfYear() - 1);
				}
				if (horizontalView) {
					tage[month][dayOfMonth + 1] = new Kalendertag(tageszeitbuchung, auslastungsWert);
				} else {
					tage[dayOfMonth + 1][month] = new Kalendertag(tageszeitbuchung, auslastungsWert);
				}
			}
		}
		// Months are counted from 1 for getMonthName but stored from index 0, and the label always
		// takes the first cell on the day axis.
		for (int i = 1; i <= monthCount; i++)
		{
			String monthName = getMonthName(i);
			if (horizontalView) {
				tage[i - 1][0] = new Monat(monthName);
			} else {
				tage[0][i - 1] = new Monat(monthName);
			}
		}
		// A structure change rather than a data change, because the row and column counts may have
		// changed.
		fireTableStructureChanged();
	}
	public Double getSchwellwert()
	{
		return schwellwert;
	}

	public void setSchwellwert(Double schwellwert)
	{
		this.schwellwert = schwellwert;
	}
	/**
	 * Sets one date to each day from Monday to Sunday in turn and formats it, giving seven names
	 * in that order.
	 */
	private String[] getWeekDays()
	{
		final DateUtil dateUtil = new DateUtil();
		final LinkedList<String> list = new LinkedList<String>();
		dateUtil.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
		list.add(DATE_FORMATTER_WOCHENTAG.format(dateUtil));
		dateUtil.set(Calendar.DAY_OF_WEEK, Calendar.TUESDAY);
		list.add(DATE_FORMATTER_WOCHENTAG.format(dateUtil));
		dateUtil.set(Calendar.DAY_OF_WEEK, Calendar.WEDNESDAY);
		list.add(DATE_FORMATTER_WOCHENTAG.format(dateUtil));
		dateUtil.set(Calendar.DAY_OF_WEEK, Calendar.THURSDAY);
		list.add(DATE_FORMATTER_WOCHENTAG.format(dateUtil));
		dateUtil.set(Calendar.DAY_OF_WEEK, Calendar.FRIDAY);
		list.add(DATE_FORMATTER_WOCHENTAG.format(dateUtil));
		dateUtil.set(Calendar.DAY_OF_WEEK, Calendar.SATURDAY);
		list.add(DATE_FORMATTER_WOCHENTAG.format(dateUtil));
		dateUtil.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
		list.add(DATE_FORMATTER_WOCHENTAG.format(dateUtil));

		final String[] array = new String[list.size()];
		return list.toArray(array);
	}
	private int getMonthCount(DateUtil d)
	{
		// A Gregorian calendar gives months 0 to 11, so the result is 12.
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(d);
		int actualMinimumMonth = calendar.getActualMinimum(Calendar.MONTH);
		int actualMaximunMonth = calendar.getActualMaximum(Calendar.MONTH);

		return actualMaximunMonth - actualMinimumMonth + 1;
	}

	public void setAuslastung(List<Double> auslastung) {
		this.auslastung = auslastung;
	}

	public List<Tageszeitbuchung> getTageszeitbuchungen() {
		return this.tageszeitbuchungen;
	}
        
        public void setShowAuslastung(boolean showAuslastung) {
            this.showAuslastung = showAuslastung;
        }
}
