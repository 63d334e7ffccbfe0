/*
 * Table model for the mailing matrix of one workflow: one row per workflow state, a first column
 * with the state name, then one column per state as target. Each cell shows the mailing setting
 * from the row's state to that column's state. setObject registers this model as listener on the
 * workflow, its states, their PaamZustand objects and their mailing entries, then rebuilds all
 * rows and columns from scratch. The listener callbacks react to relevant changes by calling
 * setObject again with the same workflow, and removeAllEMPSObjectListener walks the same object
 * graph to unregister.
 */
package de.belnevex.emps.avm.gui.information.konfiguration.workflow.mailing;

import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTexteAsm;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.paam.avm.PaamMailingWorkflowFolgezustand;
import de.belnevex.emps.server.dataModel.paam.avm.PaamWorkflow;
import de.belnevex.emps.server.dataModel.paam.avm.PaamWorkflowZustand;
import de.belnevex.emps.server.dataModel.paam.avm.PaamZustand;

import java.util.List;

public class MailingTableModel
extends ListTableModel<MailingObject>
implements EMPSObjectListener{

	private static final long serialVersionUID = 1L;

	private PaamWorkflow paamWorkflow;

    public MailingTableModel() {

	}

	/**
	 * Example: a workflow with states A, B and C gives 3 rows and 4 columns; the cell in row B,
	 * column C shows B's entry whose successor is C.
	 */
	public void setObject(PaamWorkflow paamWorkflow) {
	    this.paamWorkflow = paamWorkflow;

	    if(this.paamWorkflow != null){
	    	this.paamWorkflow.addEMPSObjectListener(this);
	    	List<PaamWorkflowZustand> allPaamWorkflowZustaende = this.paamWorkflow.getAllPaamWorkflowZustaende();
			for (PaamWorkflowZustand paamWorkflowZustand : allPaamWorkflowZustaende) {
				paamWorkflowZustand.addEMPSObjectListener(this);
				paamWorkflowZustand.getPaamZustand().addEMPSObjectListener(this);

				List<PaamMailingWorkflowFolgezustand> allPaamMailingWorkflowFolgezustaende = paamWorkflowZustand
						.getAllPaamMailingWorkflowFolgezustaende();
				for (PaamMailingWorkflowFolgezustand paamMailingWorkflowFolgezustand : allPaamMailingWorkflowFolgezustaende) {
					paamMailingWorkflowFolgezustand.addEMPSObjectListener(this);
				}
			}
	    }

	    // Rows and columns are dropped before the rebuild, so a repeated call replaces the grid
	    // rather than appending to it.
	    clear();

	    if (getColumnCount() > 0) {
	    	// Removed from the last index down, so the indices still to be removed stay valid
	    	// while the columns shift.
	    	for (int index = getColumnCount() - 1; index >= 0; index--) {
	    		removeColumn(index);
	    	}
	    }

	    // Column 0 shows the state name in the disabled colour, setting it apart from the setting
	    // cells.
	    addColumn(new ColumnDelegate<MailingObject>(FormattedString.class, TranslatorTexteAsm.ZUSTAENDE(true), new ColumnValue<MailingObject>() {
	    	@Override
	    	public FormattedString getValue(MailingObject object) {
	    		return new FormattedString((String) object.getValue(0), null, UIKonstanten.DISABLED_COLOR);
	    	}
	    }));

		List<PaamWorkflowZustand> allPaamWorkflowZustaende = paamWorkflow.getAllPaamWorkflowZustaende();

		// The index runs from 1 so that a column number equals the state's position plus one, the
		// mapping MailingObject relies on. Each pass adds one column and one row for the same
		// state, keeping row order and column order identical.
		for (int index = 1; index <= allPaamWorkflowZustaende.size(); index++) {
			final int columnIndex = index;
			// Captured as final, so each column's delegate keeps its own target state for when a
			// cell is rendered.
			final PaamWorkflowZustand paamWorkflowZustand = allPaamWorkflowZustaende.get(columnIndex - 1);

		    final String columlnName = paamWorkflowZustand.getPaamZustand().getName();

		    addColumn(new ColumnDelegate<MailingObject>(FormattedString.class, columlnName, new ColumnValue<MailingObject>() {

				@Override
				public FormattedString getValue(MailingObject object) {
					Object value = object.getValue(paamWorkflowZustand);

					if (value instanceof String) {
						return new FormattedString((String) value);
					}

					return null;
				}}));

			add(new MailingObject(paamWorkflowZustand));
		}
	}

	/**
	 * Mirrors the registration walk in setObject, so it reaches only the objects present in the
	 * workflow at the time it runs.
	 */
	public void removeAllEMPSObjectListener() {
		if (paamWorkflow != null) {
			paamWorkflow.removeEMPSObjectListener(this);
			List<PaamWorkflowZustand> allPaamWorkflowZustaende = paamWorkflow.getAllPaamWorkflowZustaende();
			for (PaamWorkflowZustand paamWorkflowZustand : allPaamWorkflowZustaende) {
				paamWorkflowZustand.removeEMPSObjectListener(this);
				paamWorkflowZustand.getPaamZustand().removeEMPSObjectListener(this);
				List<PaamMailingWorkflowFolgezustand> allPaamMailingWorkflowFolgezustaende = paamWorkflowZustand
						.getAllPaamMailingWorkflowFolgezustaende();
				for (PaamMailingWorkflowFolgezustand paamMailingWorkflowFolgezustand : allPaamMailingWorkflowFolgezustaende) {
					paamMailingWorkflowFolgezustand.removeEMPSObjectListener(this);
				}
			}
		}
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object arg) {
		// Only entries whose source state belongs to this workflow matter, and only changes to the
		// two flags that choose the label; either flag triggers a full rebuild.
		if (theObject instanceof PaamMailingWorkflowFolgezustand) {
			PaamMailingWorkflowFolgezustand paamMailingWorkflowFolgezustand = (PaamMailingWorkflowFolgezustand) theObject;
			if (paamMailingWorkflowFolgezustand.getPaamMailingZustand().getPaamWorkflow().equals(paamWorkflow)) {
				if ("is_mail_senden".equals(attribute)) {
					setObject(paamWorkflow);
				} else if ("is_automatisch_senden".equals(attribute)) {
					setObject(paamWorkflow);
				}
			}
		} else if (theObject instanceof PaamZustand) {
			PaamZustand paamZustand = (PaamZustand) theObject;
			// A change of freieTexte on a state that backs one of the rows rebuilds once; break
			// stops the scan, since the rebuild already covers every row.
			if ("freieTexte".equals(attribute)) {
				for (int i = 0; i < getRowCount(); i++) {
					MailingObject mailingObject = get(i);
					if (mailingObject.getPaamWorkflowZustand().getPaamZustand().equals(paamZustand)) {
						setObject(paamWorkflow);
						break;
					}
				}
			}
		}
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		// A new state in this workflow adds a row and a column. A new mailing entry needs the
		// rebuild both to show its label and to register the model as its listener.
		if (theObject instanceof PaamWorkflowZustand) {
			PaamWorkflowZustand paamWorkflowZustand = (PaamWorkflowZustand) theObject;
			if (paamWorkflowZustand.getPaamWorkflow().equals(paamWorkflow)) {
				setObject(paamWorkflowZustand.getPaamWorkflow());
			}
		} else if (theObject instanceof PaamMailingWorkflowFolgezustand) {
			PaamMailingWorkflowFolgezustand paamMailingWorkflowFolgezustand = (PaamMailingWorkflowFolgezustand) theObject;
			if (paamMailingWorkflowFolgezustand.getPaamMailingZustand().getPaamWorkflow().equals(paamWorkflow)) {
				setObject(paamMailingWorkflowFolgezustand.getPaamMailingZustand().getPaamWorkflow());
			}
		}
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		// Deleting a state or an entry in this workflow triggers the same rebuild, so the grid
		// again matches the workflow's current lists.
		if (theObject instanceof PaamWorkflowZustand) {
			PaamWorkflowZustand paamWorkflowZustand = (PaamWorkflowZustand) theObject;
			if (paamWorkflowZustand.getPaamWorkflow().equals(paamWorkflow)) {
				setObject(paamWorkflowZustand.getPaamWorkflow());
			}
		} else if (theObject instanceof PaamMailingWorkflowFolgezustand) {
			PaamMailingWorkflowFolgezustand paamMailingWorkflowFolgezustand = (PaamMailingWorkflowFolgezustand) theObject;
			if (paamMailingWorkflowFolgezustand.getPaamMailingZustand().getPaamWorkflow().equals(paamWorkflow)) {
				setObject(paamMailingWorkflowFolgezustand.getPaamMailingZustand().getPaamWorkflow());
			}
		}
	}
}
