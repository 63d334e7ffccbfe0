/*
 * Join record assigning a Workflow to a Person. Both ends come from the bean's id columns and are
 * cast to their types. The person and the workflow are both notified when the link is created.
 * Deleting the workflow produces an in-use warning, whereas deleting the person is accepted
 * without remark. No logging targets are reported.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryWarning;
import de.belnevex.emps.server.dataModel.beans.XPersonWorkflowBean;
import de.belnevex.emps.server.dataModel.workflow.Workflow;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class XPersonWorkflow extends XPersonWorkflowBean {

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList(
				getPerson_2(),
				getWorkflow());
	}

	@Override
	public String getName() {
		// Relies on the toString forms of both ends, separated by " <> ".
		return getPerson_2() + " <> " + getWorkflow();
		
	}

	public Person getPerson_2() {
		return (Person) super.getPersonId();
	}

	public Workflow getWorkflow() {
		return (Workflow) super.getWorkflowId();
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnWorkflowId(DeletionCheckResultEntry parent) {
		// A warning rather than an error: the in-use message is shown for the workflow column,
		// while the person column returns OK.
		return new DeletionCheckResultEntryWarning(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Workflowzuweisung Person");
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
