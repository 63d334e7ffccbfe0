/*
 * Statistics row whose creation notifies no other object. Its header-id deletion check always
 * returns OK, so deleting the header is not blocked by these rows.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.StatisticsBean;

import java.util.Collection;
import java.util.Collections;

public class Statistics extends StatisticsBean {

    @Override
    protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
        return Collections.emptyList();
    }

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnHeaderId(DeletionCheckResultEntry parent) {
        return new DeletionCheckResultEntryOK(this);
    }

}
