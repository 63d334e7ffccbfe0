package de.belnevex.emps.ogm.model;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.ogm.tab.TabPersonAZV;
import de.belnevex.emps.orga.model.ZeitkontoTableModel;
import de.belnevex.emps.server.dataModel.Person;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * The calendar of the time recording tab (AZV): one row per day of the year of the selected date,
 * with the hours to book, the hours still to book, the hours on virtual work packages and the
 * absences of the person on that day. Every cell holds the day's time booking of the person; the
 * calendar renderer shows the part of it that belongs to its column.
 */
public class AZVKalenderTableModell extends AbstractTableModel implements ZeitkontoTableModel {
	private static final long serialVersionUID = 1L;

	private final Translator translator;
	private final List<DateUtil> tage = new ArrayList<DateUtil>();
	private Person person;
	/**
	 * Integer.MIN_VALUE is never a real year, so the first setSelectedDate from the constructor
	 * always fills the days.
	 */
	private int jahr = Integer.MIN_VALUE;

	public AZVKalenderTableModell(LauncherInterface launcher, TabPersonAZV tabPersonAZV) {
		this.translator = launcher.getTranslator();
		setSelectedDate(new DateUtil(launcher.getDataserver().getServerDate()));
	}

	/** Shows the days of the person; null empties the cells. */
	public void setPerson(Person person) {
		this.person = person;
		fireTableDataChanged();
	}

	/** Shows the year of the given date, if it is not the year shown. */
	public void setSelectedDate(DateUtil datum) {
		// A date in the shown year keeps the rows and fires no change event, so moving between
		// days of one year costs nothing.
		if (datum == null || datum.getYear() == jahr) {
			return;
		}
		jahr = datum.getYear();
		tage.clear();
		// Adds one day at a time until the year changes, so the row count follows the length of
		// the year, e.g. 366 rows in a leap year.
		for (DateUtil tag = DateUtil.getErsteTagImJahr(jahr); tag.getYear() == jahr; tag = tag.addDay(1)) {
			tage.add(tag);
		}
		fireTableDataChanged();
	}

	/** The row of the day, or null if the day is not shown. */
	public Integer getRow(DateUtil datum) {
		if (datum == null) {
			return null;
		}
		// indexOf compares with the stored days by equals, so the date goes through getOnlyDate
		// first.
		int row = tage.indexOf(datum.getOnlyDate());
		return row < 0 ? null : row;
	}

	@Override
	public DateUtil getDate(int row) {
		// Rows outside the year give null, which getValueAt turns into an empty cell.
		return row < 0 || row >= tage.size() ? null : tage.get(row);
	}

	@Override
	public int getRowCount() {
		return tage.size();
	}

	@Override
	public int getColumnCount() {
		return 5;
	}

	@Override
	public String getColumnName(int column) {
		switch (column) {
		case 0:
			return translator.translate("Datum");
		case 1:
			return translator.translate("Zu verbuchen");
		case 2:
			return translator.translate("Noch zu verbuchen");
		case 3:
			return translator.translate("VAP");
		case 4:
			return translator.translate("Abwesenheit");
		default:
			return null;
		}
	}

	@Override
	public Object getValueAt(int row, int column) {
		DateUtil tag = getDate(row);
		if (tag == null || person == null) {
			return null;
		}
		// The person keeps the bookings of a month, so every cell can ask for the current one.
		return person.getTageszeitbuchung(tag);
	}
}
