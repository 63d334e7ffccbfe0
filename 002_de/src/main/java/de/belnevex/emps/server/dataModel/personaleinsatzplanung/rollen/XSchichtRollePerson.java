/*
 * Link record that assigns one person to one shift role through person_id and schicht_rolle_id.
 * Typed accessors cast those references to Person and SchichtRolle. Deletion checks on both
 * columns return OK.
 */
package de.belnevex.emps.server.dataModel.personaleinsatzplanung.rollen;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.beans.XSchichtRollePersonBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class XSchichtRollePerson extends XSchichtRollePersonBean {

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList(new PersistentEMPSObject[] {getDataServer()});
	}
	
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPersonId(final DeletionCheckResultEntry parent) {
		// Reports OK for this object without looking at the parent entry. The person column
		// therefore never yields anything but OK.
		return new DeletionCheckResultEntryOK(this);
	}
	
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnSchichtRolleId(final DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}
	
    public SchichtRolle getSchichtRolle() {
        return (SchichtRolle) super.getSchichtRolleId();
    }

    public void setSchichtRolle(final SchichtRolle rolle_) {
        super.setSchichtRolleId(rolle_);
    }
    
    public Person getPerson_2() {
        // Paired with setPerson despite the different name. Throws ClassCastException if the
        // stored value is not a Person.
        return (Person) super.getPersonId();
    }

    public void setPerson(final Person person_) {
        super.setPersonId(person_);
    }
	
    @Override
    public List<? extends PersistentEMPSObject> getLoggingTargets() {
        return Arrays.asList();
    }
}
