/*
 * Assigns a Workflow to a Company through typed casts of the bean's id getters. These casts are
 * used both for the creation notification list and for the display name. The deletion checks
 * report removal of the Workflow as a warning with the default in-use message, and removal of the
 * Company as OK.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryWarning;
import de.belnevex.emps.server.dataModel.beans.XCompanyWorkflowBean;
import de.belnevex.emps.server.dataModel.workflow.Workflow;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class XCompanyWorkflow extends XCompanyWorkflowBean {

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// Company first, then Workflow, in a fixed-size list.
		return  Arrays.asList(getCompany(), getWorkflow());
	}

	@Override
	public String getName() {
		// For example "Company X <> Approval"; an unset end appears as "null".
		return getCompany() + " <> " + getWorkflow();
	}

    public Company getCompany() {
		return (Company) super.getCompanyId();
	}

    public Workflow getWorkflow() {
    	// The cast throws ClassCastException if the stored reference is not a Workflow.
    	return (Workflow) super.getWorkflowId();
    }

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnWorkflowId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryWarning(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnCompanyId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public TranslatableString getKlassenname() {
		// A new TranslatableString is built on each call.
		return new TranslatableString("Workflowzuweisung Firma");
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
