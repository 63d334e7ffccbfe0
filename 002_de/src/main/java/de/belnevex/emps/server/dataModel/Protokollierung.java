/*
 * Persistent logging record that points to two persons through person_id and einschaltperson_id.
 * No object is notified when one is created. The check for each person reference returns an OK
 * entry, so neither reference blocks deletion.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.ProtokollierungBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class Protokollierung extends ProtokollierungBean {

    @Override
    protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
        // An empty list means no object is told about creation.
        return Collections.emptyList();
    }

    public Person getPerson_2() {
		// Both getters cast the stored reference to Person.
		return (Person) super.getPersonId();
	}

	public Person getEinschaltperson() {
		return (Person) super.getEinschaltpersonId();
	}

    @Override
    public TranslatableString getKlassenname() {
        return new TranslatableString("SUS-Protokollierung", new Object[] {});
    }

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnEinschaltpersonId(DeletionCheckResultEntry parent) {
        // Unlike the person_id check below, this OK entry also carries the column name
        // einschaltperson_id.
        return new DeletionCheckResultEntryOK(this, "einschaltperson_id");
    }

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry parent) {
        return new DeletionCheckResultEntryOK(this);
    }
    /**
     * No logging targets: an empty list is returned.
     */
    @Override public List<? extends PersistentEMPSObject> getLoggingTargets() { return Arrays.asList(); }
}
