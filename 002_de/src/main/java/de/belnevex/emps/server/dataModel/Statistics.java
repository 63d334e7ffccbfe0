/*
 * Statistics row that belongs to a header through header_id. It notifies no object when created,
 * always passes the deletion check on its header column, and names no logging targets.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.StatisticsBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class Statistics extends StatisticsBean {

    public Statistics() {
    }

    @Override
    protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
        return Collections.emptyList();
    }

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnHeaderId(DeletionCheckResultEntry parent) {
        // Always OK, so this row never holds back the removal of its header.
        return new DeletionCheckResultEntryOK(this);
    }

    @Override
    public List<? extends PersistentEMPSObject> getLoggingTargets() {
        return Arrays.<PersistentEMPSObject>asList();
    }

}
