/*
 * Adapts the persisted logbook-link bean to LogLink, lets deletion through its logbook column
 * without objection, and names no creation listeners or logging targets.
 */
package de.belnevex.emps.server.admileoweb.modules.log.entities;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.XLogbookLinkBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class LogLinkImpl extends XLogbookLinkBean implements LogLink {

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnLogbookId(DeletionCheckResultEntry parent) {
        return new DeletionCheckResultEntryOK(this);
    }

    @Override
    protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
        return Collections.emptyList();
    }

    @Override
    public List<? extends PersistentEMPSObject> getLoggingTargets() {
        return Arrays.asList();
    }

    @Override
    public Log getLog() {
        // Casts the logbook reference to Log; this throws ClassCastException unless it holds a Log
        // implementation such as LogImpl.
        return (Log) this.getLogbookId();
    }

}
