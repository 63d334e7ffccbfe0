/*
 * A history entry that records a change of a follow-up item's reminder date, linked to the person
 * who changed it and to the item. Deleting the referenced person or item is always accepted.
 * Creation is announced to both of them, and the entry has no logging targets of its own.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.WiedervorlageErinnerungsterminHistoryBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class WiedervorlageErinnerungsterminHistory extends WiedervorlageErinnerungsterminHistoryBean {
    @Override
    public DeletionCheckResultEntry checkDeletionForColumnPersonId(final DeletionCheckResultEntry parent) {
        // The column name is passed along here, unlike the item check below.
        return new DeletionCheckResultEntryOK(this, "person_id");
    }

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnWiedervorlageId(final DeletionCheckResultEntry parent) {
        return new DeletionCheckResultEntryOK(this);
    }

    @Override
    protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
        // Both entries may be null when a reference is unset.
        return Arrays.asList(new PersistentAdmileoObject[]{getPerson_2(), getWiedervorlage()});
    }

    public Person getPerson_2() {
        return (Person) super.getPersonId();
    }

    public Wiedervorlage getWiedervorlage() {
        // The stored reference is cast to Wiedervorlage.
        return (Wiedervorlage) super.getWiedervorlageId();
    }

    @Override
    public List<? extends PersistentEMPSObject> getLoggingTargets() {
        // This entry has no logging targets.
        return Arrays.asList(new PersistentEMPSObject[0]);
    }
}
