/*
 * Persists the assignment of a project phase to a project query, on top of the generated bean for
 * that pair. The project query receives both the creation notice and the log entries. Both
 * deletion checks return OK, so neither the phase nor the query is held back by this row.
 */
package de.belnevex.emps.server.dataModel.aam;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.XProjectQueryAProjektphaseBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class XProjectQueryProjektphase extends XProjectQueryAProjektphaseBean {

	
	@Override
    protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
        return Arrays.asList(getProjectQuery());
    }
	
	public ProjectQuery getProjectQuery() {
		return (ProjectQuery) super.getProjectQueryId();
	}

	/**
	 * Casts the bean's phase reference; an object of another type makes the cast fail.
	 */
	public Projektphase getProjektphase() {
		return (Projektphase)super.getAProjektphaseId();
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnAProjektphaseId(
			DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnProjectQueryId(
			DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}	

    /**
     * Changes to this assignment are logged on the owning project query.
     */
    @Override
    public List<? extends PersistentEMPSObject> getLoggingTargets(){
        return Arrays.asList(getProjectQuery());
    }
}
