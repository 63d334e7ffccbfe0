/*
 * Persistent user task that belongs to one process instance. On creation it notifies that
 * instance.
 */
package de.belnevex.emps.server.dataModel.workflowmanagement;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.AdmileoUserTaskBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class AdmileoUserTask extends AdmileoUserTaskBean {
	
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnAdmileoProzessInstanzId(DeletionCheckResultEntry parent) {
		// Returns an OK entry unconditionally, so the reference to the instance never objects
		// during a deletion check.
		return new DeletionCheckResultEntryOK(this);
	}
	
	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList(getAdmileoProzessInstanz());
	}

	
	public AdmileoProzessInstanz getAdmileoProzessInstanz() {
		// Casts the bean getter's result, so a referenced object of another type gives a
		// ClassCastException.
		return (AdmileoProzessInstanz) getAdmileoProzessInstanzId();
	}

	
	public void setAdmileoProzessInstanz(AdmileoProzessInstanz prozessInstanz) {
		setAdmileoProzessInstanzId(prozessInstanz);
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
