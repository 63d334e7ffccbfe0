/*
 * The fullest model, with twelve columns including plan, Ist, progress and both booking
 * restrictions; Leistungsart can be hidden and shown again.
 */
package de.belnevex.emps.mpm.gui.ap.zuordnungen.table.model;

import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.emps.base.launcher.LauncherInterface;

import java.util.Arrays;

public class PlanbarBuchbarTableModel extends ApZuordnungenTableModel {
	
	public PlanbarBuchbarTableModel(LauncherInterface launcher) {
		super(launcher);
		this.addColumns(Arrays.asList(
				new ColumnDelegate[] {
					getColumnIcon(),
					getColumnName(),
					getColumnLaufzeitStart(),
					getColumnLaufzeitEnde(),
					getColumnTeam(),
					getColumnPlanstunden(),
					getColumnIststunden(),
					getColumnFortschritt(),
					getColumnLeistungsart(),
					getColumnBuchungsBeschraengungStunden(),
					getColumnBuchungsBeschraengungKosten(),
					getColumnStatus()
				}
			));
	}

	public boolean isColumnLeistungsartVisible() {
		return this.containsColumn(getColumnLeistungsart());
	}

	public void setColumnLeistungsartVisible(boolean visible) {
		if (visible && !isColumnLeistungsartVisible()) {
			// Index 8 is its constructor position: icon, name, start, end, team, plan, Ist and
			// Fortschritt occupy 0 to 7, so it returns right before the restriction columns.
			this.addColumn(8, getColumnLeistungsart());
		}

		if (!visible && isColumnLeistungsartVisible()) {
			this.removeColumn(getColumnLeistungsart());
		}
	}
}
