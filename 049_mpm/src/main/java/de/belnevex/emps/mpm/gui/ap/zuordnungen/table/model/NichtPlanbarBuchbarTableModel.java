/*
 * A model for bookable but non-planbar packages: eight columns without plan hours, progress or
 * booking restrictions, with Leistungsart switchable.
 */
package de.belnevex.emps.mpm.gui.ap.zuordnungen.table.model;

import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.emps.base.launcher.LauncherInterface;

import java.util.Arrays;

public class NichtPlanbarBuchbarTableModel extends ApZuordnungenTableModel {

	public NichtPlanbarBuchbarTableModel(LauncherInterface launcher) {
		super(launcher);
		this.addColumns(Arrays.asList(
				new ColumnDelegate[] {
						getColumnIcon(),
						getColumnName(),
						getColumnLaufzeitStart(),
						getColumnLaufzeitEnde(),
						getColumnTeam(),
						getColumnIststunden(),
						getColumnLeistungsart(),
						getColumnStatus()
				}
			));
	}

	public boolean isColumnLeistungsartVisible() {
		return this.containsColumn(getColumnLeistungsart());
	}

	public void setColumnLeistungsartVisible(boolean visible) {
		if (visible && !isColumnLeistungsartVisible()) {
			// Index 6 puts it back between Ist and Status, where the constructor placed it; the
			// checks keep it from being added twice or removed when absent.
			this.addColumn(6, getColumnLeistungsart());
		}

		if (!visible && isColumnLeistungsartVisible()) {
			this.removeColumn(getColumnLeistungsart());
		}
	}
}
