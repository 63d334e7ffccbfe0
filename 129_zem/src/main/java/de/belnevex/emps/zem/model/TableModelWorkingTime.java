/*
 * Shows working-time models in five columns: identifier, name, minimum and maximum weekly hours,
 * and holiday days. getValue wraps the stored hour counts in Duration objects. getData asks the
 * parent data server for all Workingtimemodel objects when a parent is set.
 */
package de.belnevex.emps.zem.model;

import de.belnevex.base.util.Duration;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.model.JxEmpsTableModel;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Workingtimemodel;

import java.util.Collections;
import java.util.List;

public class TableModelWorkingTime extends JxEmpsTableModel<Workingtimemodel> {

	public TableModelWorkingTime(LauncherInterface launcher) {
		// With a null parent passed here, getData returns the empty list for as long as getParent
		// stays null.
		super(Workingtimemodel.class, null, launcher);

		addSpalte(dict.translate("Kennung"), null, String.class);
		addSpalte(dict.translate("Name"), null, String.class);
		addSpalte(dict.translate("min. Stunden (Woche)"), null, Integer.class);
		addSpalte(dict.translate("max. Stunden (Woche)"), null, Integer.class);
		addSpalte(dict.translate("Urlaubstage"), null, Integer.class);
	}

	@Override
	protected Object getValue(Workingtimemodel b, int col) {
		switch (col) {
			case 0:
				return b.getIdentifier();
			case 1:
				return b.getName();
			case 2:
				// The stored number is cut to an int with intValue before being wrapped; a missing
				// value gives an empty cell.
				if (b.getMinGleitzeitstunden() != null) {
					return new Duration(b.getMinGleitzeitstunden().intValue());
				}
				return null;
			case 3:
				if (b.getMaxGleitzeitstunden() != null) {
					return new Duration(b.getMaxGleitzeitstunden().intValue());
				}
				return null;
			default:
				// Column 4 and any other index fall through to the holiday count.
				return b.getHolidayyear();
		}
	}

	@Override
	protected List<Workingtimemodel> getData() {
		if (getParent() != null) {
			DataServer dataserver = (DataServer) getParent();
			return dataserver.getAllEMPSObjects(Workingtimemodel.class, null);
		}

		return Collections.EMPTY_LIST;
	}
}
