/*
 * Header that groups the Statistics rows referring to it through header_id and belongs to a
 * person, who is notified when a header is created. Removal cascades: every Statistics row is
 * removed before the header itself, and deleting the person is never blocked.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.StatisticsHeaderBean;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class StatisticsHeader extends StatisticsHeaderBean {

    @Override
    protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
        return Collections.<PersistentEMPSObject> singletonList(getPerson_2());
    }

    public Person getPerson_2() {
        return (Person) super.getPersonId();
    }

    /**
     * Rows are loaded eagerly, then removed one by one before super.removeFromSystem removes the
     * header.
     */
    @Override
    public void removeFromSystem() {
        for (Statistics statistics : getStatistics()) {
            statistics.removeFromSystem();
        }

        super.removeFromSystem();
    }

    public List<Statistics> getStatistics() {
        return getGreedyList(Statistics.class, getDependants(Statistics.class, "header_id"));
    }

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry parent) {
        return new DeletionCheckResultEntryOK(this);
    }

}
