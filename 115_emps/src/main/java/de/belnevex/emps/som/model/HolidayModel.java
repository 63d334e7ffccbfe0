/*
 * Table model listing the school holidays of the parent State for one year, in three columns:
 * name, first day and last day. The base class reads the rows from getData and each cell from
 * getValue. setJahr changes the year and fires a data change, so getData is read again with the
 * new year.
 */
package de.belnevex.emps.som.model;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.model.JxEmpsTableModel;
import de.belnevex.emps.server.dataModel.Holiday;
import de.belnevex.emps.server.dataModel.State;

import java.util.Collections;
import java.util.List;

/**
 * The school holidays of the parent state in the selected year: name, first and last day.
 */
public class HolidayModel extends JxEmpsTableModel<Holiday> {

	private static final long serialVersionUID = 1L;

	/**
	 * Year passed to getHolidayForYear; it stays 0 until setJahr is called.
	 */
	private int jahr;

	public HolidayModel(LauncherInterface launcher) {
		super(Holiday.class, null, launcher);
		// The order of these three calls fixes the column indices 0, 1 and 2 that getValue
		// switches on.
		addSpalte(dict.translate("Name"), null, String.class);
		addSpalte(dict.translate("Von"), null, DateUtil.class);
		addSpalte(dict.translate("Bis"), null, DateUtil.class);
	}

	public void setJahr(int jahr) {
		this.jahr = jahr;
		resetRowCount();
		fireTableDataChanged();
	}

	@Override
	protected Object getValue(Holiday holiday, int column) {
		switch (column) {
		case 0:
			return holiday.getName();
		case 1:
			return holiday.getVon();
		default:
			return holiday.getBis();
		}
	}

	@Override
	protected List<Holiday> getData() {
		// A parent that is not a State, including null, gives an empty table.
		if (!(getParent() instanceof State)) {
			return Collections.emptyList();
		}
		return ((State) getParent()).getHolidayForYear(jahr);
	}

}
