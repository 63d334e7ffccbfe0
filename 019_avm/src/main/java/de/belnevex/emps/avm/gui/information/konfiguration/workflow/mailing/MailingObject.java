/*
 * Wraps one workflow state as a row of the mailing matrix. Column 0 yields the state's name. For
 * any target state of the same workflow, the row finds the mailing entry among its own state's
 * mailing successors whose successor equals that target, and turns its two flags into a label.
 * Index-based lookups first turn a table column into a target state.
 */
package de.belnevex.emps.avm.gui.information.konfiguration.workflow.mailing;

import de.belnevex.emps.server.dataModel.paam.avm.PaamMailingWorkflowFolgezustand;
import de.belnevex.emps.server.dataModel.paam.avm.PaamWorkflowZustand;

import java.util.List;

public class MailingObject {

	private final PaamWorkflowZustand paamWorkflowZustand;

	public MailingObject(PaamWorkflowZustand paamWorkflowZustand) {
		this.paamWorkflowZustand = paamWorkflowZustand;
	}

	public PaamWorkflowZustand getPaamWorkflowZustand() {
		return paamWorkflowZustand;
	}

	/**
	 * Only column 0 has a value, the state name; every other index yields null, because the model
	 * renders those cells through getValue(PaamWorkflowZustand).
	 */
	public Object getValue(int columnIndex) {
		Object object = null;

		if (columnIndex == 0) {
			object = getPaamWorkflowZustand().getPaamZustand().getName();
		}

		return object;
	}

	/**
	 * Maps the entry's flags to a label: mail on and automatic off gives "Send mail", both on
	 * gives "Send mail automatically", and mail off or no entry keeps "No mailing", whatever the
	 * automatic flag is.
	 */
	public Object getValue(PaamWorkflowZustand paamWorkflowZustand) {
		Object object = "No mailing";

		PaamMailingWorkflowFolgezustand paamMailingWorkflowFolgezustand = getPaamMailingWorkflowFolgezustand(
				paamWorkflowZustand);

		if (paamMailingWorkflowFolgezustand != null) {
			if (paamMailingWorkflowFolgezustand.getIsMailSenden() && !paamMailingWorkflowFolgezustand
					.getIsAutomatischSenden()) {
				object = "Send mail";
			} else if (paamMailingWorkflowFolgezustand.getIsMailSenden() && paamMailingWorkflowFolgezustand
					.getIsAutomatischSenden()) {
				object = "Send mail automatically";
			}
		}

		return object;
	}

	/**
	 * The parameter shadows the field, so the list comes from this row's own state via
	 * getPaamWorkflowZustand() while the comparison uses the target passed in; the first match
	 * wins, and a null target or no match gives null.
	 */
	public PaamMailingWorkflowFolgezustand getPaamMailingWorkflowFolgezustand(PaamWorkflowZustand paamWorkflowZustand) {
		if (paamWorkflowZustand != null) {
			List<PaamMailingWorkflowFolgezustand> allPaamMailingWorkflowFolgezustaende = getPaamWorkflowZustand()
					.getAllPaamMailingWorkflowFolgezustaende();
			for (PaamMailingWorkflowFolgezustand pMWFF : allPaamMailingWorkflowFolgezustaende) {
				if (pMWFF.getPaamMailingFolgezustand().equals(paamWorkflowZustand)) {
					return pMWFF;
				}
			}
		}

		return null;
	}

	/**
	 * Example: column 2 selects the second workflow state, then searches this row's entry to it;
	 * the index must be at least 1, since column 0 would reach get(-1), which a java.util.List
	 * rejects with IndexOutOfBoundsException.
	 */
	public PaamMailingWorkflowFolgezustand getPaamMailingWorkflowFolgezustand(int index) {
		return getPaamMailingWorkflowFolgezustand(getPaamWorkflowFolgezustand(index));
	}

	/**
	 * Column 0 holds the state name, so table column n maps to workflow state n - 1.
	 */
	public PaamWorkflowZustand getPaamWorkflowFolgezustand(int index) {
		return getPaamWorkflowZustand().getPaamWorkflow().getAllPaamWorkflowZustaende().get(index - 1);
	}

}
