/*
 * A model for packages that are neither planbar nor bookable: six columns, no hours and no
 * Leistungsart, so setupColumnsFor has no visibility to toggle for it.
 */
package de.belnevex.emps.mpm.gui.ap.zuordnungen.table.model;

import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.emps.base.launcher.LauncherInterface;

import java.util.Arrays;

public class NichtPlanbarNichtBuchbarTableModel extends ApZuordnungenTableModel {

	public NichtPlanbarNichtBuchbarTableModel(LauncherInterface launcher) {
		super(launcher);
		this.addColumns(Arrays.asList(
				new ColumnDelegate[] {
						getColumnIcon(),
						getColumnName(),
						getColumnLaufzeitStart(),
						getColumnLaufzeitEnde(),
						getColumnTeam(),
						getColumnStatus()
				}
			));
	}
}
