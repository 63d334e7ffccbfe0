/*
 * Adapts the persisted logbook bean to Log: old and new values, timestamp and change type come
 * from the bean's columns, and the changed object is looked up from its id on demand. Deletion
 * checks never object, and no creation listeners or logging targets are named.
 */
package de.belnevex.emps.server.admileoweb.modules.log.entities;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.Changingtyp;
import de.belnevex.emps.server.dataModel.beans.LogbookBean;

import java.text.DateFormat;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LogImpl extends LogbookBean implements Log {
    /**
     * Shared by getName and created on first use with short styles in the default locale;
     * DateFormat is not thread-safe, so it is only used inside the synchronized df method.
     */
    private static DateFormat df = null;

    @Deprecated
    private static synchronized String df(Date date) {
        if(df == null)
            df = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);

        return df.format(date);
    }

    @Override
    @Deprecated
    public String getName() {
        return "Logbucheintrag Id: " + getId() + " Date: " + df(getDate()) + " : " + getObject() + ", "
                + getAttribute() + " from " + getBefore() + " to " + getFuture();
    }

    @Override
    @Deprecated
    public void removeFromSystem() {
        deleteObject();
    }

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnChangingtypId(DeletionCheckResultEntry parent) {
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
    public String getOldValue() {
        return getBefore();
    }

    @Override
    public String getNewValue() {
        return getFuture();
    }

    @Override
    public Changingtyp getChangeType() {
        // Casts the changing-type reference; a value of any other type makes this throw
        // ClassCastException.
        return (Changingtyp) this.getChangingtypId();
    }

    @Override
    public DateUtil getTimestamp() {
        return getDate();
    }

    @Override
    public String getFormattedTimestamp(Locale locale) {
        // A fresh formatter per call, with medium date and short time in the caller's locale, so
        // unlike df this needs no locking.
        DateFormat format = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT, locale);
        return format.format(getTimestamp());
    }

    @Override
    public PersistentEMPSObject getObject() {
        Long dataElement = getObjectId();
        // A null object id yields null instead of a lookup.
        if(dataElement != null) {
            return getObject(dataElement.longValue());
        }
        return null;
     }

}
