/*
 * Header record owned by a person, grouping the Statistics rows that point to it through
 * header_id. Its creation is announced to that person. Removing it first removes all of its
 * Statistics rows, and deletion checks on the person column always pass.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.StatisticsHeaderBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class StatisticsHeader extends StatisticsHeaderBean {

    @Override
    protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
        return Collections.<PersistentEMPSObject>singletonList(getPerson_2());
    }

    public Person getPerson_2() {
        // The person reference must resolve to a Person, or the cast throws.
        return (Person) getPersonId();
    }

    @Override
    public void removeFromSystem() {
        // Each child row is removed before the header itself, so no Statistics row is left
        // pointing to a removed header.
        for (Statistics value : getStatistics()) {
            value.removeFromSystem();
        }
        super.removeFromSystem();
    }

    public List<Statistics> getStatistics() {
        // header_id is passed explicitly as the foreign-key column that links Statistics rows to
        // this header.
        return getGreedyList(Statistics.class, getDependants(Statistics.class, "header_id"));
    }

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry parent) {
        return new DeletionCheckResultEntryOK(this);
    }

    @Override
    public List<? extends PersistentEMPSObject> getLoggingTargets() {
        return Arrays.<PersistentEMPSObject>asList();
    }




}
