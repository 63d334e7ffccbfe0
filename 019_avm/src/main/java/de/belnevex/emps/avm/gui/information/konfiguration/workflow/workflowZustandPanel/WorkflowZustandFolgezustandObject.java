/*
 * Wraps one workflow state as a table row. Column 0 is the state's name. Every other cell is
 * addressed by a target workflow state and shows or edits the follow-up link from this row's state
 * to that target. ADMINISTRATIVE_ZUWEISUNG stands for "no link": setting it removes an existing
 * link, and it is never created.
 */
package de.belnevex.emps.avm.gui.information.konfiguration.workflow.workflowZustandPanel;

import de.belnevex.emps.server.dataModel.paam.avm.PaamBerechtigungsebenentyp;
import de.belnevex.emps.server.dataModel.paam.avm.PaamWorkflowFolgezustand;
import de.belnevex.emps.server.dataModel.paam.avm.PaamWorkflowZustand;

import java.util.List;

public class WorkflowZustandFolgezustandObject {

	private final PaamWorkflowZustand paamWorkflowZustand;

	public WorkflowZustandFolgezustandObject(PaamWorkflowZustand paamWorkflowZustand) {
		this.paamWorkflowZustand = paamWorkflowZustand;
	}

	public PaamWorkflowZustand getPaamWorkflowZustand() {
		return paamWorkflowZustand;
	}

	/**
	 * Only index 0 yields a value, the state's name; any other index gives null.
	 */
	public Object getValue(int columnIndex) {
		Object object = null;
		if (columnIndex == 0) {
			object = getPaamWorkflowZustand().getPaamZustand().getName();
		}
		return object;
	}

	/**
	 * Returns the link's permission level type, or null when the target is null or no link to it
	 * exists.
	 */
	public Object getValue(PaamWorkflowZustand paamWorkflowZustand) {
		Object object = null;
		if (getPaamWorkflowFolgezustand(paamWorkflowZustand) != null) {
			object = getPaamWorkflowFolgezustand(paamWorkflowZustand).getPaamBerechtigungsebenentypEnum();
		}
		return object;
	}

	/**
	 * Linear search over this row's follow-ups, returning the first one whose target equals the
	 * argument.
	 */
	public PaamWorkflowFolgezustand getPaamWorkflowFolgezustand(PaamWorkflowZustand paamWorkflowZustand) {
		if (paamWorkflowZustand != null) {
			List<PaamWorkflowFolgezustand> allPaamWorkflowFolgezustaende = getPaamWorkflowZustand().getAllPaamWorkflowFolgezustaende();
			for (PaamWorkflowFolgezustand pWFF : allPaamWorkflowFolgezustaende) {
				if (pWFF.getPaamWorkflowFolgezustand().equals(paamWorkflowZustand)) {
					return pWFF;
				}
			}
		}
		return null;
	}

	/**
	 * newValue must be a PaamBerechtigungsebenentyp or null, otherwise the cast throws. Example:
	 * an existing link set to ADMINISTRATIVE_ZUWEISUNG is removed; a missing link set to any other
	 * value is created with that value.
	 */
	public void setValue(PaamWorkflowZustand paamWorkflowZustand, Object newValue) {
		if (paamWorkflowZustand != null) {
			PaamBerechtigungsebenentyp paamBerechtigungsebenentyp = (PaamBerechtigungsebenentyp) newValue;
			boolean erledigt = false;
			List<PaamWorkflowFolgezustand> allPaamWorkflowFolgezustaende = getPaamWorkflowZustand().getAllPaamWorkflowFolgezustaende();
			for (PaamWorkflowFolgezustand pWFF : allPaamWorkflowFolgezustaende) {
				if (pWFF.getPaamWorkflowFolgezustand().equals(paamWorkflowZustand)) {
					if (PaamBerechtigungsebenentyp.ADMINISTRATIVE_ZUWEISUNG.equals(paamBerechtigungsebenentyp)) {
						pWFF.removeFromSystem();
						erledigt = true;
					} else {
						pWFF.setPaamBerechtigungsebenentypEnum(paamBerechtigungsebenentyp);
						erledigt = true;
					}
					// Stops at the first match, so at most one existing link is changed.
					break;
				}
			}
			if (!erledigt && !PaamBerechtigungsebenentyp.ADMINISTRATIVE_ZUWEISUNG.equals(paamBerechtigungsebenentyp)) {
				getPaamWorkflowZustand().createPaamWorkflowFolgezustand(paamWorkflowZustand, paamBerechtigungsebenentyp);
			}
		}
	}

}
