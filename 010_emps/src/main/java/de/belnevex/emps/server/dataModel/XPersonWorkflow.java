/*
 * Links a Person to a Workflow as a persisted assignment record. Two typed getters cast the bean's
 * stored references. Both referenced objects are named for the creation notice and joined into the
 * display name. The deletion checks differ by side: removing the referenced workflow reports a
 * warning with the in-use message, while removing the person reports no objection.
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

public class XPersonWorkflow extends XPersonWorkflowBean {

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// Both linked objects are named so each is told of the new assignment; Arrays.asList gives
		// a fixed-size list in person, workflow order.
		return Arrays.asList(getPerson_2(), getWorkflow());
	}

	@Override
	public String getName() {
		// Joins the string forms of both ends around " <> "; a missing reference shows as "null"
		// through Java string concatenation.
		return getPerson_2() + " <> " + getWorkflow();
	}

	public Person getPerson_2() {
		return (Person) super.getPersonId();
	}

	public Workflow getWorkflow() {
		return (Workflow) super.getWorkflowId();
	}


	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Workflowzuweisung Person");
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnWorkflowId(
	        DeletionCheckResultEntry parent) {
	    return new DeletionCheckResultEntryWarning(this, DeletionCheckResultEntryWarning.DEFAULT_MESSAGE_IN_USE);
	}


	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPersonId(
	        DeletionCheckResultEntry parent) {
	    return new DeletionCheckResultEntryOK(this);
	}

}
