/*
 * Holds one stored version of a cost-distribution sub-position's data, linked to its owning
 * KvTeilPosition and to the person who wrote it. KvTeilPosition reads the newest version by
 * timestamp and builds log entries from the list of versions.
 */
package de.belnevex.emps.server.dataModel.kapNeu.entities;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.beans.KostenVerteilungsTeilpositionDatenBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class KvTeilPositionDaten extends KostenVerteilungsTeilpositionDatenBean {

    public KvTeilPosition getKostenVerteilungsTeilPosition() {
        return (KvTeilPosition) getKostenVerteilungsTeilpositionId();
    }
    
    /**
     * KvTeilPosition.getLogEntries uses an empty name when this returns null.
     */
    public Person getPerson_2() {
        return (Person) getPersonId();
    }

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry parent) {
        // Removing the referenced person is reported OK for column person_id, so stored versions
        // never block it.
        return new DeletionCheckResultEntryOK(this, "person_id");
    }

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnKostenVerteilungsTeilpositionId(DeletionCheckResultEntry parent) {
        return new DeletionCheckResultEntryOK(this);
    }

    @Override
    protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
        return Arrays.asList(new PersistentAdmileoObject[]{getKostenVerteilungsTeilPosition(), getPerson_2()});
    }

    @Override
    public List<? extends PersistentEMPSObject> getLoggingTargets() {
        // Versions are not logged themselves; KvTeilPosition derives log entries from them.
        return Arrays.asList();
    }

}
