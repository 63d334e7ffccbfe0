/*
 * Supplies a three-column table of the workflows available to the team set as parent: name, type
 * name and whether the team inherits the workflow. Rows are read from the team on each data
 * request. Creating or deleting team-workflow link objects triggers a full refresh.
 */
package de.belnevex.emps.base.ui.model;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.XTeamWorkflow;
import de.belnevex.emps.server.dataModel.workflow.Workflow;

import java.util.List;

public class TableModelXTeamWorkflows extends JxEmpsTableModel<Workflow> {

	public TableModelXTeamWorkflows(LauncherInterface launcher) {
		super(Workflow.class, null, launcher);
		addSpalte(dict.translate("Name"), null, String.class);
		addSpalte(dict.translate("Typ"), null, String.class);
		addSpalte(dict.translate("Geerbt"), null, Boolean.class);
	}

	@Override
	protected Object getValue(Workflow workflow, int col) {
		// Without a team parent every cell is null; the inherited flag is true only when the
		// team's inherited list contains this workflow.
		Team team = (Team) getParent();
		if (team != null) {
			switch (col) {
			case 0:
				return workflow.getName();
			case 1:
				return workflow.getType().getName();
			case 2:
				return new Boolean(team.getWorkflowsGeerbt().contains(
						workflow));
			default:
				return null;
			}
		}
		return null;
	}

	@Override
	public List<Workflow> getData() {
		if (getParent() != null) {
			return ((Team) getParent()).getWorkflowsVerfuegbar();
		}
		return null;
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		super.objectCreated(theObject);
		// Only link objects are considered, and a refresh fires only when the buffered row count
		// no longer matches the current one.
		if (theObject.getClass() == XTeamWorkflow.class
				&& getBufferedRowCount() != getRowCount()) {
			fireTableDataChanged();
		}
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		super.objectDeleted(theObject);
		if (theObject.getClass() == XTeamWorkflow.class
				&& getBufferedRowCount() != getRowCount()) {
			fireTableDataChanged();
		}
	}
}
