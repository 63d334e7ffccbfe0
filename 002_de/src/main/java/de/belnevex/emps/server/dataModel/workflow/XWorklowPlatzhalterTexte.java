/*
 * Joins a workflow to one placeholder. Creating a link notifies both the DataServer of the object
 * store and the workflow. For deletion the workflow column passes, while the placeholder column
 * reports the link as in use. The name combines the workflow's and the placeholder's names.
 */
package de.belnevex.emps.server.dataModel.workflow;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.beans.XWorklowPlatzhalterTexteBean;
import de.belnevex.emps.server.dataModel.meldungen.strategie.Platzhalter;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * Verknuepft einen Workflow mit einem Mdm-Platzhalter.
 */
public class XWorklowPlatzhalterTexte extends XWorklowPlatzhalterTexteBean {

	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// The DataServer of this object's store and the linked workflow are both notified.
		return Arrays.<PersistentEMPSObject> asList(DataServer
				.getInstance(getObjectStore()), getWorkflow());
	}

	/**
	 * @return Wo die Platzhalter stehen sollen.
	 */
    public Workflow getWorkflow(){ return (Workflow) super.getWorkflowId(); }

	/**
	 * @return Platzhalter-Typ, welcher auf diesen Seiten zugeordnet wird.
	 */
    public Platzhalter getPlatzhalter() {
		return (Platzhalter) super.getMdmPlatzhalterId();
	}

	/* (non-Javadoc)
	 * @see de.belnevex.emps.server.dataModel.beans.XWorklowPlatzhalterTexteBean#checkDeletionForColumnWorkflowId(de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry)
	 */
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnWorkflowId(
			DeletionCheckResultEntry parent) {
		// Deleting the workflow is not held up by this link.
		return new DeletionCheckResultEntryOK(this);
	}

	/* (non-Javadoc)
	 * @see de.belnevex.emps.server.dataModel.beans.XWorklowPlatzhalterTexteBean#checkDeletionForColumnMdmPlatzhalterId(de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry)
	 */
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnMdmPlatzhalterId(
			DeletionCheckResultEntry parent) {
		// A placeholder still linked here is reported as in use with the default message.
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	/* (non-Javadoc)
	 * @see de.belnevex.emps.server.dataModel.beans.XWorklowPlatzhalterTexteBean#getKlassenname()
	 */
	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Verknüpfung Workflow zu Text");
	}

	/* (non-Javadoc)
	 * @see de.belnevex.emps.server.dataModel.PersistentAdmileoObject#getName()
	 */
	@Override
	public String getName() {
		// Both workflow and placeholder must be set, since each is dereferenced. The name is their
		// two names joined by one space.
		return getWorkflow().getName() + " " + getPlatzhalter().getName();
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		// Returns an empty list, so no other object is named as a logging target.
		return Arrays.<PersistentEMPSObject> asList();
	}

}
