/*
 * Persistent link record joining one Team to one Workflow, reading both ends by casting the bean's
 * id accessors. Creating it notifies both ends, its display name joins their texts, and its
 * deletion check answers with a warning when reached through the workflow column but with OK
 * through the team column.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryWarning;
import de.belnevex.emps.server.dataModel.beans.XTeamWorkflowBean;
import de.belnevex.emps.server.dataModel.workflow.Workflow;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class XTeamWorkflow extends XTeamWorkflowBean {

	public XTeamWorkflow() {
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList(new PersistentAdmileoObject[] { getTeam(), getWorkflow() });
	}

	@Override
	public String getName() {
		// Builds the name from both ends' string forms, e.g. "TeamA <> WorkflowB".
		return getTeam() + " <> " + getWorkflow();
	}

	public Team getTeam() {
		return (Team) super.getTeamId();
	}

	public Workflow getWorkflow() {
		return (Workflow) super.getWorkflowId();
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnWorkflowId(DeletionCheckResultEntry parent) {
		// Reached through the workflow column the link reports an in-use warning, unlike the OK
		// result for the team column below.
		return new DeletionCheckResultEntryWarning(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnTeamId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Workflowzuweisung Team");
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		// An empty logging target list, so changes to this link are logged on no object.
		return Arrays.asList(new PersistentEMPSObject[0]);
	}
}
