/*
 * Persistent snapshot that belongs to a person. The person is notified when a snapshot is created.
 * getData reads the binary content straight from the rsm_snapshot table through the object store.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.RsmSnapshotBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class RSMSnapshot extends RsmSnapshotBean {

    @Override
    protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
        // Creation is reported only to the owning person.
        return Collections.singletonList(getPerson_2());
    }

    public Person getPerson_2() {
        return (Person) super.getPersonId();
	}

    @Override
    public byte[] getData() {
        // Runs an evaluate query for the data column of the rsm_snapshot row with this id, so the
        // bytes come from the store rather than from a bean field.
        List<Map> evaluate = getObjectStore().evaluate(
                Collections.singletonList("data"),
                Collections.singletonList("rsm_snapshot"),
                "id=" + getId());

        byte[] ret = null;
        // Values that are not byte arrays are skipped. If several rows match, the last byte array
        // wins. With no match, the result is null.
        for (Map map : evaluate) {
            Object object = map.get("data");
            if(object instanceof byte[]) {
                ret = (byte[]) object;
            }
        }

        return ret;
    }

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry parent) {
        // The person reference raises no objection to deletion.
        return new DeletionCheckResultEntryOK(this);
    }
    @Override public List<? extends PersistentEMPSObject> getLoggingTargets() { return Arrays.asList(); }
}
