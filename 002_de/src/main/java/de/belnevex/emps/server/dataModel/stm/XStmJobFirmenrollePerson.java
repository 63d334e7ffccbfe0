/*
 * A link record that ties a job to a company role and a person. Creating it notifies all three
 * referenced objects, and the getters cast the bean's stored references to their concrete types.
 * In deletion checks, removing the person or the job is approved without comment, while removing
 * the role yields a warning that names the job still using it.
 */
package de.belnevex.emps.server.dataModel.stm;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryWarning;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.beans.XStmJobFirmenrollePersonBean;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class XStmJobFirmenrollePerson extends XStmJobFirmenrollePersonBean {

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// Arrays.asList keeps null entries, so a reference that is not set is passed on as null to
		// the notification step.
		return Arrays.asList(this.getFirmenrolle(), this.getPerson_2(), this.getStmJob());
	}

	public Firmenrolle getFirmenrolle() {
		return (Firmenrolle) super.getFirmenrolleId();
	}

	/**
	 * Despite the suffix, returns the same person reference that setPerson stores.
	 */
	public Person getPerson_2() {
		return (Person) super.getPersonId();
	}

	public StmJob getStmJob() {
	    return (StmJob) super.getStmJobId();
	}

	public void setFirmenrolle(Firmenrolle selectedItem) {
		super.setFirmenrolleId(selectedItem);
	}

    public void setPerson(Person person) {
        super.setPersonId(person);
	}

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry parent) {
        return new DeletionCheckResultEntryOK(this);
    }

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnFirmenrolleId(DeletionCheckResultEntry parent) {
        // Calls getStmJob().getName(), so this check needs the job reference to be set; the %s
        // placeholder is filled with the job name.
        return new DeletionCheckResultEntryWarning(this, new TranslatableString("Die Rolle wird noch im Job \"%s\" verwendet.", getStmJob().getName()));
    }

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnStmJobId(DeletionCheckResultEntry parent) {
        return new DeletionCheckResultEntryOK(this);
    }

    @Override
    public List<? extends PersistentEMPSObject> getLoggingTargets() {
        return Arrays.asList();
    }
}
