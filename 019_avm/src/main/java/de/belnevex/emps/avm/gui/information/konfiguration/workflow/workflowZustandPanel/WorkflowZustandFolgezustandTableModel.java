/*
 * Table model that shows a workflow as a matrix. It has one row per workflow state, a first column
 * with that state's name, and one column per workflow state whose cells hold the permission level
 * type of the follow-up from the row state to the column state. setObject registers the model as
 * listener on the workflow, its states, their base states and their follow-ups. Relevant change,
 * create and delete events rebuild everything by calling setObject again.
 * removeAllEMPSObjectListener walks the same objects to unregister.
 */
package de.belnevex.emps.avm.gui.information.konfiguration.workflow.workflowZustandPanel;

import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ColumnValueSetter;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTexteAsm;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.paam.avm.PaamBerechtigungsebenentyp;
import de.belnevex.emps.server.dataModel.paam.avm.PaamWorkflow;
import de.belnevex.emps.server.dataModel.paam.avm.PaamWorkflowFolgezustand;
import de.belnevex.emps.server.dataModel.paam.avm.PaamWorkflowZustand;
import de.belnevex.emps.server.dataModel.paam.avm.PaamZustand;

import java.util.List;

public class WorkflowZustandFolgezustandTableModel extends ListTableModel<WorkflowZustandFolgezustandObject> implements EMPSObjectListener {

	private static final long serialVersionUID = 1L;

	private PaamWorkflow paamWorkflow;

	/**
	 * Listeners on an earlier workflow stay registered unless removeAllEMPSObjectListener is
	 * called before the workflow is replaced. Rows and columns are always rebuilt from scratch,
	 * also for null, which leaves only the name column.
	 */
	public void setObject(PaamWorkflow paamWorkflow) {
		this.paamWorkflow = paamWorkflow;
		if (this.paamWorkflow != null) {
			this.paamWorkflow.addEMPSObjectListener(this);
			List<PaamWorkflowZustand> allPaamWorkflowZustaende = this.paamWorkflow.getAllPaamWorkflowZustaende();
			for (PaamWorkflowZustand paamWorkflowZustand : allPaamWorkflowZustaende) {
				paamWorkflowZustand.addEMPSObjectListener(this);
				paamWorkflowZustand.getPaamZustand().addEMPSObjectListener(this);
				List<PaamWorkflowFolgezustand> allPaamWorkflowFolgezustaende = paamWorkflowZustand.getAllPaamWorkflowFolgezustaende();
				for (PaamWorkflowFolgezustand paamWorkflowFolgezustand : allPaamWorkflowFolgezustaende) {
					paamWorkflowFolgezustand.addEMPSObjectListener(this);
				}
			}
		}
		this.clear();
		if (getColumnCount() > 0) {
			// Removing from the last index down keeps the remaining indices valid while columns
			// are dropped.
			for (int i = getColumnCount() - 1; i >= 0; i--) {
				removeColumn(i);
			}
		}
		// The name column has no setter and renders its text in the disabled color.
		addColumn(new ColumnDelegate(FormattedString.class, TranslatorTexteAsm.ZUSTAENDE(true),
				new ColumnValue<WorkflowZustandFolgezustandObject>() {
			@Override
			public FormattedString getValue(WorkflowZustandFolgezustandObject object) {
                    return new FormattedString((String) object.getValue(0), null, UIKonstanten.DISABLED_COLOR);
				}
			})
			);

		if (paamWorkflow != null) {
			List<PaamWorkflowZustand> allPaamWorkflowZustaende = paamWorkflow.getAllPaamWorkflowZustaende();
			// Starts at 1 because column 0 holds the names; list entry i-1 becomes column i.
			// Example: states [A, B, C] give columns name, A, B, C and rows A, B, C in the same
			// order.
			for (int i = 1; i <= allPaamWorkflowZustaende.size(); i++) {
				final int columnIndex = i;
				final PaamWorkflowZustand paamWorkflowZustand = allPaamWorkflowZustaende.get(columnIndex - 1);
				String columlnName = paamWorkflowZustand.getPaamZustand().getName();
				addColumn(new ColumnDelegate(PaamBerechtigungsebenentyp.class, columlnName, new ColumnValue<WorkflowZustandFolgezustandObject>() {
					@Override
					public PaamBerechtigungsebenentyp getValue(WorkflowZustandFolgezustandObject object) {
						// A missing link is displayed as ADMINISTRATIVE_ZUWEISUNG, the same value
						// whose setter removes a link.
						Object value = object.getValue(paamWorkflowZustand);
						if (value instanceof PaamBerechtigungsebenentyp) {
							return (PaamBerechtigungsebenentyp) value;
						}
						return PaamBerechtigungsebenentyp.ADMINISTRATIVE_ZUWEISUNG;
					}
				},new ColumnValueSetter<WorkflowZustandFolgezustandObject>() {
					@Override
					public void setValue(WorkflowZustandFolgezustandObject object, Object newValue) {
						object.setValue(paamWorkflowZustand, newValue);
					}
				}));
				// The row is added in the same loop as its column, so row order matches column
				// order.
				this.add(new WorkflowZustandFolgezustandObject(paamWorkflowZustand));
			}
		}
	}


	public void removeAllEMPSObjectListener() {
		if (paamWorkflow != null) {
			paamWorkflow.removeEMPSObjectListener(this);
			List<PaamWorkflowZustand> allPaamWorkflowZustaende = paamWorkflow.getAllPaamWorkflowZustaende();
			for (PaamWorkflowZustand paamWorkflowZustand : allPaamWorkflowZustaende) {
				paamWorkflowZustand.removeEMPSObjectListener(this);
				paamWorkflowZustand.getPaamZustand().removeEMPSObjectListener(this);
				List<PaamWorkflowFolgezustand> allPaamWorkflowFolgezustaende = paamWorkflowZustand.getAllPaamWorkflowFolgezustaende();
				for (PaamWorkflowFolgezustand paamWorkflowFolgezustand : allPaamWorkflowFolgezustaende) {
					paamWorkflowFolgezustand.removeEMPSObjectListener(this);
				}
			}
		}
	}

	/**
	 * Rebuilds only when a follow-up of this workflow changes the attribute "paam_zuweisungstyp",
	 * or when "freieTexte" changes on a state that some row shows. If paamWorkflow is null, the
	 * equals check is false and nothing happens.
	 */
	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
		if (theObject instanceof PaamWorkflowFolgezustand) {
			PaamWorkflowFolgezustand paamWorkflowFolgezustand = (PaamWorkflowFolgezustand) theObject;
			if (paamWorkflowFolgezustand.getPaamWorkflowZustand().getPaamWorkflow().equals(paamWorkflow)) {
				if ("paam_zuweisungstyp".equals(attribute)) {
					setObject(paamWorkflow);
				}
			}
		}else if (theObject instanceof PaamZustand) {
			PaamZustand paamZustand = (PaamZustand) theObject;
			if ("freieTexte".equals(attribute)) {
				for (int i = 0; i < getRowCount(); i++) {
					WorkflowZustandFolgezustandObject object = get(i);
					if (object.getPaamWorkflowZustand().getPaamZustand().equals(paamZustand)) {
						setObject(paamWorkflow);
						// One rebuild covers every row, so the scan stops after the first match.
						break;
					}
				}
			}
		}
	}

	/**
	 * New states or follow-ups of this workflow trigger a rebuild, which also registers the
	 * listener on the new objects.
	 */
	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		if (theObject instanceof PaamWorkflowZustand) {
			PaamWorkflowZustand paamWorkflowZustand = (PaamWorkflowZustand) theObject;
			if (paamWorkflowZustand.getPaamWorkflow().equals(paamWorkflow)) {
				setObject(paamWorkflow);
			}
		}else if (theObject instanceof PaamWorkflowFolgezustand) {
			PaamWorkflowFolgezustand paamWorkflowFolgezustand = (PaamWorkflowFolgezustand) theObject;
			if (paamWorkflowFolgezustand.getPaamWorkflowZustand().getPaamWorkflow().equals(paamWorkflow)) {
				setObject(paamWorkflow);
			}
		}
	}

	/**
	 * Deletions are handled the same way as creations, by a full rebuild for this workflow only.
	 */
	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		if (theObject instanceof PaamWorkflowZustand) {
			PaamWorkflowZustand paamWorkflowZustand = (PaamWorkflowZustand) theObject;
			if (paamWorkflowZustand.getPaamWorkflow().equals(paamWorkflow)) {
				setObject(paamWorkflow);
			}
		}else if (theObject instanceof PaamWorkflowFolgezustand) {
			PaamWorkflowFolgezustand paamWorkflowFolgezustand = (PaamWorkflowFolgezustand) theObject;
			if (paamWorkflowFolgezustand.getPaamWorkflowZustand().getPaamWorkflow().equals(paamWorkflow)) {
				setObject(paamWorkflow);
			}
		}
	}
}
