/*
 * Supplies a month calendar grid with seven weekday columns. Row 0 holds the weekday headers, and
 * rows 1 to 6 hold the days of the month's weeks; each cell is a TagImJahr for the login person.
 * The month and year come from the given date or, if none is given, from the server date. setDate
 * switches to another month and refreshes the grid.
 */
package de.belnevex.emps.base.ui.model;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.model.hilfsObjekte.TagImJahr;
import de.belnevex.emps.server.dataModel.Person;

import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.table.AbstractTableModel;

public class TableModelDatumsAuswahl extends AbstractTableModel {

	private int month;
	private int year;
	private final Person person;
	private final LauncherInterface launcher;

	public TableModelDatumsAuswahl(final LauncherInterface launcher, DateUtil du) {
		this.launcher = launcher;
		this.person = (Person) launcher.getLoginPerson();
		if (du == null) {
			du = new DateUtil(launcher.getDataserver().getServerDate());
		}
		this.year = du.getYear();
		this.month = du.getMonth();
	}

	public int getRowCount() {
		return 7;
	}

	@Override
	public String getColumnName(final int column) {
		return "";
	}

	@Override
	public Class getColumnClass(final int columnIndex) {
		return TagImJahr.class;
	}

	public int getColumnCount() {
		return 7;
	}

	public Object getValueAt(final int row, final int col) {
		// Header cells shift the weekday by one with wrap-around: column 0 gives 2, which is
		// Calendar.MONDAY, and column 6 gives 8, which wraps to 1, Calendar.SUNDAY.
		int tagOfWeek = col + 1;
		if (row == 0) {
			final Calendar cal = new GregorianCalendar();
			cal.set(Calendar.MONTH, this.month);
			cal.set(Calendar.YEAR, this.year);
			cal.set(Calendar.WEEK_OF_MONTH, 1);
			tagOfWeek++;
			if (tagOfWeek > 7) {
				tagOfWeek = 1;
			}
			return new TagImJahr(this.launcher, this.person, tagOfWeek);
		} else if (row > 0 && col > -1) {
			// Body rows pass the unshifted col+1, and getTagImJahr adds one again, so column 0
			// also lands on Monday here.
			return getTagImJahr(row, tagOfWeek);
		}

		return null;
	}

	private TagImJahr getTagImJahr(final int row, final int col) {
		final Calendar cal = new GregorianCalendar();
		cal.set(Calendar.MONTH, this.month);
		cal.set(Calendar.YEAR, this.year);
		// The row number is used directly as the week of the month. The calendar starts at the
		// current time, so the resulting date goes through getOnlyDate.
		cal.set(Calendar.WEEK_OF_MONTH, row);
		cal.set(Calendar.DAY_OF_WEEK, col + 1);

		final DateUtil dateUtil = new DateUtil(cal.getTime()).getOnlyDate();
		return new TagImJahr(this.launcher, this.person, dateUtil);
	}

	public void setDate(final DateUtil theDate) {
		this.month = theDate.getMonth();
		this.year = theDate.getYear();
		fireTableDataChanged();
	}

}
