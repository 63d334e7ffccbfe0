/*
 * Gives persisted x_a_tages_merkma_person rows typed access to a date and to two references,
 * a_tages_merkmal_id and person_id. Each reference column holds a Long id: the getter resolves it
 * through getObject, and the setter stores the given object's id. Subclasses supply the deletion
 * check entry for each reference column, while checkDeletion scans no dependents and defers to the
 * inherited check.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class XATagesMerkmaPersonBean extends de.belnevex.emps.server.dataModel.PersistentAdmileoObject implements  de.belnevex.emps.server.dataModel.beans.XATagesMerkmaPersonBeanConstants {

    @Override
    public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
       // A cancelled check returns before the inherited check.
       if (getAsync().isCancelled()) return;

        // The list stays empty, so invokeAll returns at once and only the inherited check does any
        // work.
        final List<RecursiveAction> actions = new ArrayList<>();

        RecursiveAction.invokeAll(actions);
        super.checkDeletion(forkJoinPool, currentObjectEntry);
    }

    // DATA
    private static int aTagesMerkmalIdIndex = Integer.MAX_VALUE;
    /**
     * Cached in a static field from the first call on any instance; Integer.MAX_VALUE means the
     * position has not been looked up yet.
     */
    private int getATagesMerkmalIdIndex() {
        if(aTagesMerkmalIdIndex == Integer.MAX_VALUE) {
            aTagesMerkmalIdIndex = getObjectKeys().indexOf(SPALTE_A_TAGES_MERKMAL_ID);
        }

        return aTagesMerkmalIdIndex;
    }
    /**
     * Each subclass returns the child entry for this reference column, which a referenced record's
     * deletion check collects, in the same way WorkingtimemodelBean calls
     * checkDeletionForColumnWorkingtimemodelId on its dependents.
     */
    public abstract de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry checkDeletionForColumnATagesMerkmalId(final de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry currentObjectEntry);
    protected de.belnevex.emps.server.base.PersistentEMPSObject getATagesMerkmalId() {
        final int index = getATagesMerkmalIdIndex();
        // A null id returns null without a lookup; any other id is resolved through getObject.
        final Long l = (Long)getDataElement( index);
        return l != null ? getObject(l) : null;
    }
    protected void setATagesMerkmalId(final de.belnevex.emps.server.base.PersistentEMPSObject newObj) {
        // Passing null clears the reference. The true flag is passed by every reference setter
        // here, whereas plain-value setters pass false.
        if(newObj == null) {
            setDataElement(SPALTE_A_TAGES_MERKMAL_ID, null, true);
        }else {
            setDataElement(SPALTE_A_TAGES_MERKMAL_ID, newObj.getId(), true);
        }
    }
    // DATA
    private static int datumIndex = Integer.MAX_VALUE;
    private int getDatumIndex() {
        if(datumIndex == Integer.MAX_VALUE) {
            datumIndex = getObjectKeys().indexOf(SPALTE_DATUM);
        }

        return datumIndex;
    }

    public de.belnevex.base.util.DateUtil getDatum() {
        final int index = getDatumIndex();
        return (de.belnevex.base.util.DateUtil)getDataElement( index);
    }
    /**
     * A non-null date is stored as getOnlyDate of a DateUtil wrapper; null clears the column.
     */
    public void setDatum(final java.util.Date datum) {
        if(datum != null) {
            setDataElement(SPALTE_DATUM, new de.belnevex.base.util.DateUtil(datum).getOnlyDate(), false);
        }else {
            setDataElement(SPALTE_DATUM, null, false);
        }
    }
    // DATA
    private static int personIdIndex = Integer.MAX_VALUE;
    private int getPersonIdIndex() {
        if(personIdIndex == Integer.MAX_VALUE) {
            personIdIndex = getObjectKeys().indexOf(SPALTE_PERSON_ID);
        }

        return personIdIndex;
    }
    public abstract de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry checkDeletionForColumnPersonId(final de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry currentObjectEntry);
    protected de.belnevex.emps.server.base.PersistentEMPSObject getPersonId() {
        final int index = getPersonIdIndex();
        final Long l = (Long)getDataElement( index);
        return l != null ? getObject(l) : null;
    }
    protected void setPersonId(final de.belnevex.emps.server.base.PersistentEMPSObject newObj) {
        if(newObj == null) {
            setDataElement(SPALTE_PERSON_ID, null, true);
        }else {
            setDataElement(SPALTE_PERSON_ID, newObj.getId(), true);
        }
    }

}
