/*
 * Link record that joins one staff requirement to one person, each held in its own id column.
 * Typed getters cast the stored references back to Personalbedarf and Person. Both columns always
 * pass deletion checks.
 */
package de.belnevex.emps.server.dataModel.personaleinsatzplanung.personalbedarf;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.beans.XPersonalbedarfPersonBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class XPersonalbedarfPerson extends XPersonalbedarfPersonBean {

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList(new PersistentEMPSObject[] {getDataServer()});
	}
	
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPersonId(final DeletionCheckResultEntry parent) {
		// Always OK for the person column, regardless of the parent entry.
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPersonalbedarfId(final DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}
	
    public Personalbedarf getPersonalbedarf() {
        return (Personalbedarf) super.getPersonalbedarfId();
    }

    public void setPersonalbedarf(final Personalbedarf bedarf_) {
        super.setPersonalbedarfId(bedarf_);
    }

    public Person getPerson_2() {
        // Pairs with setPerson despite the different name. Throws ClassCastException if the stored
        // value is not a Person.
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
