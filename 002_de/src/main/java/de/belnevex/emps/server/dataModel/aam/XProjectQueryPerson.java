/*
 * Persists the assignment of a person to a project query. Both creation notices and log entries go
 * to the project query only. Both deletion checks return OK, so this row never blocks deleting
 * either the query or the person.
 */
package de.belnevex.emps.server.dataModel.aam;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.beans.XProjectQueryPersonBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class XProjectQueryPerson extends XProjectQueryPersonBean {
	
	@Override
    protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
        return Arrays.asList(getProjectQuery());
    }

	public ProjectQuery getProjectQuery() {
		return (ProjectQuery) super.getProjectQueryId();
	}

    /**
     * Typed view of the bean's person reference; the cast fails if the reference holds an object
     * of another type.
     */
    public Person getPerson_2() {
        return (Person) super.getPersonId();
    }

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPersonId(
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
