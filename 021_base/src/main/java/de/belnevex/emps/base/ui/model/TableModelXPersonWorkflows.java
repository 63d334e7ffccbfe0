/*
 * Lists the workflows available to a person, with name, type and an inherited flag. A workflow
 * counts as inherited when the person's team also has it available, and a person without a team
 * inherits none. The parent has to be a person. Creating or deleting a person-workflow link
 * refreshes the table when the buffered row count differs from the current one.
 */
package de.belnevex.emps.base.ui.model;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.XPersonWorkflow;
import de.belnevex.emps.server.dataModel.workflow.Workflow;

import java.util.List;

public class TableModelXPersonWorkflows extends JxEmpsTableModel<Workflow> {

	public TableModelXPersonWorkflows(LauncherInterface launcher) {
		super(Workflow.class, null, launcher);

		this.addSpalte(dict.translate("Name"), null, String.class);
		this.addSpalte(dict.translate("Typ"), null, String.class);
		this.addSpalte(dict.translate("Geerbt"), null, Boolean.class);
	}

	@Override
	protected Object getValue(Workflow workflow, int col) {
		// The cast requires the parent to be a person; without a parent every cell is null.
		Person person = (Person) getParent();
		if (person != null) {
			switch (col) {
			case 0:
				return workflow.getName();
			case 1:
				return workflow.getType().getName();
			case 2:
			{
				// A person without a team inherits nothing, so the flag is false.
				Team team = person.getTeam();
				if (team == null) {
					return false;
				}
				List<Workflow> workflowsVerfuegbar = team.getWorkflowsVerfuegbar();
				// The team's available workflows are fetched again for every cell of this column.
				return new Boolean(workflowsVerfuegbar.contains(workflow));
			}
			default:
				return null;
			}
		}
		return null;
	}

	@Override
	public List<Workflow> getData() {

		// Without a parent, null is returned instead of an empty list.
		if(getParent() != null) {
			return ((Person) getParent()).getWorkflowsVerfuegbar();
		}
		else {
			return null;
		}

	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		super.objectCreated(theObject);
		// Exact class comparison on the link type; the refresh runs only when the buffered and
		// current row counts differ.
		if (theObject.getClass() == XPersonWorkflow.class && getBufferedRowCount() != getRowCount()) {
			fireTableDataChanged();
		}
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		super.objectDeleted(theObject);
		if (theObject.getClass() == XPersonWorkflow.class && getBufferedRowCount() != getRowCount()) {
			fireTableDataChanged();
		}
	}

}
