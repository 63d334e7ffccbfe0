/*
 * A schedule entry that belongs to one job: creating it notifies that job, it adds no logging
 * targets, and its job reference never blocks deletion. The runner reads its alternative mail
 * recipient, if non-blank, for the mailing of a run.
 */
package de.belnevex.emps.server.dataModel.stm;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.StmJobTerminBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class StmJobTermin extends StmJobTerminBean {

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Collections.singleton(this.getStmJob());
	}

	public StmJob getStmJob() {
		// Casts the bean's stored reference, so a stored object that is not a StmJob fails here
		// with ClassCastException.
		return (StmJob) super.getStmJobId();
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnStmJobId(
			DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

    @Override
    public List<? extends PersistentEMPSObject> getLoggingTargets() {
        return Arrays.asList();
    }
}
