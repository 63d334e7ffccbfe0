/*
 * Lists the workflows available to a company, with name, type and whether the company inherited
 * each one. Rows and cells come from the parent company, and a parent of another type gives no
 * rows and null cells. Creating or deleting a company-workflow link refreshes the table only when
 * the buffered row count differs from the current one.
 */
package de.belnevex.emps.base.ui.model;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.XCompanyWorkflow;
import de.belnevex.emps.server.dataModel.workflow.Workflow;

import java.util.Collections;
import java.util.List;

public class TableModelXCompanyWorkflows extends JxEmpsTableModel<Workflow> {

	public TableModelXCompanyWorkflows(LauncherInterface launcher) {
		super(Workflow.class, null, launcher);

		this.addSpalte(dict.translate("Name"), null, String.class);
		this.addSpalte(dict.translate("Type"), null, String.class);
		this.addSpalte(dict.translate("Geerbt"), null, Boolean.class);
	}

	@Override
	protected Object getValue(Workflow workflow, int col) {
		// The instanceof check already rules out null, so the inner check never fails.
		if (getParent() instanceof Company) {
			Company company = (Company) getParent();
			if (company != null) {
				switch (col) {
				case 0:
					return workflow.getName();
				case 1:
					return workflow.getType().getName();
				case 2:
					// Inherited means the workflow is in the company's inherited list, checked for
					// each cell with contains.
					return new Boolean(company.getWorkflowsGeerbt().contains(workflow));
				default:
					return null;
				}
			}
		}
		return null;
	}

	@Override
	public List<Workflow> getData() {
		// Any parent that is not a company, or no parent, gives an empty list.
		if (getParent() != null && getParent() instanceof Company) {
			return ((Company) getParent()).getWorkflowsVerfuegbar();
		} else return Collections.emptyList();
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		super.objectCreated(theObject);

	   	// Exact class comparison, so subclasses of the link type are ignored. The refresh is
	   	// skipped while the buffered and current row counts are equal, for example 5 and 5.
	   	if (theObject.getClass() == XCompanyWorkflow.class && getBufferedRowCount() != getRowCount()) {
			fireTableDataChanged();
		}
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		super.objectDeleted(theObject);
		if (theObject.getClass() == XCompanyWorkflow.class && getBufferedRowCount() != getRowCount()) {
			fireTableDataChanged();
		}
	}

}
