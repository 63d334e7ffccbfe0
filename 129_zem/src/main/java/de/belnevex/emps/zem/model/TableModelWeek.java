/*
 * Lists every Weekmodel the parent data server returns, in four columns: identifier, name, weekly
 * hours and fixed-time flag. getData re-queries the data server on each call and falls back to an
 * empty list when no parent is set.
 */
package de.belnevex.emps.zem.model;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.model.JxEmpsTableModel;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Weekmodel;

import java.util.Collections;
import java.util.List;

public class TableModelWeek extends JxEmpsTableModel<Weekmodel> {

	public TableModelWeek(LauncherInterface launcher) {
		super(Weekmodel.class, launcher.getDataserver(), launcher);

		addSpalte(dict.translate("Kennung"), null, String.class);
		addSpalte(dict.translate("Name"), null, String.class);
		addSpalte(dict.translate("Stunden (Woche)"), null, Integer.class);
		addSpalte(dict.translate("Feste Arbeitszeit"), null, Boolean.class);
	}

	@Override
	protected Object getValue(Weekmodel b, int col) {
		switch (col) {
		case 0:
			return b.getIdentifier();

		case 1:
			return b.getName();

		case 2:
			// A missing weekly-hours value yields null, so the cell stays empty.
			if (b.getWeekhoursDuration() != null) {
				return b.getWeekhoursDuration();
			}
			return null;

		case 3:
			return b.getFlextime();

		default:
			// Unexpected column indices show "???" instead of failing.
			return "???";
		}
	}

	@Override
	protected List<Weekmodel> getData() {
		if (getParent() != null) {
			DataServer dataserver = (DataServer) getParent();
			return dataserver.getAllEMPSObjects(Weekmodel.class, null);
		}

		// Collections.EMPTY_LIST is immutable, so callers must not add to the result.
		return Collections.EMPTY_LIST;
	}
}
