package de.belnevex.emps.som.model;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.dataModel.Bankholiday;
import de.belnevex.emps.server.dataModel.Location;
import de.belnevex.emps.server.dataModel.XBankholidayLocation;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * The bank holidays of a location's state in one year: column 0 tells whether the holiday is valid
 * at the location, column 1 holds the name, column 2 the date and column 3 the share of the day that
 * counts as holiday ("-" for a holiday not valid at the location). Writing null or false into
 * column 0 sets the holiday invalid for the location, true makes it valid for the whole day;
 * writing a share into column 3 makes it valid with that share.
 */
public class LocationBankHolidayModel extends AbstractTableModel {

	private static final long serialVersionUID = 1L;

	private final Translator dict;
	/**
	 * Can be null. Editing cells needs a location, because setValueAt creates links on it.
	 */
	private Location location;
	private final List<Bankholiday> data = new ArrayList<Bankholiday>();

	public LocationBankHolidayModel(Translator dict, Location location) {
		this.dict = dict;
		this.location = location;
	}

	/**
	 * Loads the holidays of the location's state in the given year; without state the table is
	 * empty.
	 */
	public void setLocationAndYear(Location location, int year) {
		this.location = location;
		data.clear();
		// The location is kept even when it, its Plz or its State is missing; only the table stays
		// empty then.
		if (location != null && location.getPlz() != null && location.getPlz().getState() != null) {
			data.addAll(location.getPlz().getState().getBankHolidays(year));
		}
		fireTableDataChanged();
	}

	public Bankholiday getObjektAt(int row) {
		return data.get(row);
	}

	/**
	 * The link of the holiday to the location, or null if the holiday is not valid there.
	 */
	public XBankholidayLocation getXBankholiday(Bankholiday holiday) {
		if (location == null) {
			return null;
		}
		for (XBankholidayLocation xBankholidayLocation : location.getXBankholidayLocation()) {
			// Compares by identity, so the holiday must be the same instance the link refers to.
			if (xBankholidayLocation.getBankHoliday() == holiday) {
				return xBankholidayLocation;
			}
		}
		return null;
	}

	@Override
	public int getRowCount() {
		return data.size();
	}

	@Override
	public int getColumnCount() {
		return 4;
	}

	@Override
	public String getColumnName(int column) {
		switch (column) {
		case 0:
			return dict.translate("Gültig");
		case 1:
			return dict.translate("Feiertag");
		case 2:
			return dict.translate("Datum");
		default:
			return dict.translate("Anteil");
		}
	}

	@Override
	public Class<?> getColumnClass(int column) {
		switch (column) {
		case 0:
			return Boolean.class;
		case 1:
			return String.class;
		case 2:
			return DateUtil.class;
		default:
			// Object, because column 3 holds either "-" or a Double.
			return Object.class;
		}
	}

	@Override
	public boolean isCellEditable(int row, int column) {
		return column == 0 || column == 3;
	}

	@Override
	public Object getValueAt(int row, int column) {
		Bankholiday holiday = data.get(row);
		// The link is looked up for every cell, a linear scan over the location's links.
		XBankholidayLocation xBankholidayLocation = getXBankholiday(holiday);
		switch (column) {
		case 0:
			return Boolean.valueOf(xBankholidayLocation != null);
		case 1:
			return holiday.getName();
		case 2:
			return holiday.getDate();
		default:
			if (xBankholidayLocation == null) {
				return "-";
			}
			return Double.valueOf(xBankholidayLocation.getValuation());
		}
	}

	@Override
	public void setValueAt(Object value, int row, int column) {
		Bankholiday holiday = data.get(row);
		XBankholidayLocation xBankholidayLocation = getXBankholiday(holiday);
		if (column == 0) {
			// Only Boolean.TRUE creates a link, with share 1.0, and only when none exists, so an
			// existing share is kept. Null or false removes the link.
			if (Boolean.TRUE.equals(value)) {
				if (xBankholidayLocation == null) {
					location.createBankholiday(holiday, 1.0);
				}
			} else if (xBankholidayLocation != null) {
				xBankholidayLocation.removeFromSystem();
			}
		} else if (column == 3 && value instanceof Double) {
			if (xBankholidayLocation == null) {
				location.createBankholiday(holiday, ((Double) value).doubleValue());
			} else {
				xBankholidayLocation.setValuation(((Double) value).doubleValue());
			}
		}
		// The whole row is refreshed because columns 0 and 3 both depend on the link.
		fireTableRowsUpdated(row, row);
	}

}
