/*
 * Gives persisted x_anwesenheitsliste_person rows typed access to two references,
 * anwesenheitsliste_id and person_id. Each is stored as a Long id and resolved through getObject
 * when read. Column positions are cached in static fields on first use, subclasses supply the
 * deletion check entry for each reference column, and checkDeletion scans no dependents before
 * deferring to the inherited check.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class XAnwesenheitslistePersonBean extends de.belnevex.emps.server.dataModel.PersistentAdmileoObject implements  de.belnevex.emps.server.dataModel.beans.XAnwesenheitslistePersonBeanConstants {

    @Override
    public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
       // Cancellation returns before the inherited check runs.
       if (getAsync().isCancelled()) return;

        final List<RecursiveAction> actions = new ArrayList<>();

        // Nothing was added to actions, so invokeAll has nothing to wait for.
        RecursiveAction.invokeAll(actions);
        super.checkDeletion(forkJoinPool, currentObjectEntry);
    }

    // DATA
    private static int anwesenheitslisteIdIndex = Integer.MAX_VALUE;
    /**
     * Integer.MAX_VALUE marks the static cache as unset; the first indexOf result serves every
     * instance from then on.
     */
    private int getAnwesenheitslisteIdIndex() {
        if(anwesenheitslisteIdIndex == Integer.MAX_VALUE) {
            anwesenheitslisteIdIndex = getObjectKeys().indexOf(SPALTE_ANWESENHEITSLISTE_ID);
        }

        return anwesenheitslisteIdIndex;
    }
    public abstract de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry checkDeletionForColumnAnwesenheitslisteId(final de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry currentObjectEntry);
    protected de.belnevex.emps.server.base.PersistentEMPSObject getAnwesenheitslisteId() {
        final int index = getAnwesenheitslisteIdIndex();
        final Long l = (Long)getDataElement( index);
        // A null id returns null at once instead of calling getObject.
        return l != null ? getObject(l) : null;
    }
    protected void setAnwesenheitslisteId(final de.belnevex.emps.server.base.PersistentEMPSObject newObj) {
        // Storing null clears the link; otherwise the object's id is written with the true flag
        // used by the reference setters.
        if(newObj == null) {
            setDataElement(SPALTE_ANWESENHEITSLISTE_ID, null, true);
        }else {
            setDataElement(SPALTE_ANWESENHEITSLISTE_ID, newObj.getId(), true);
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
    /**
     * Subclasses build the child entry for the person reference when a referenced record checks
     * its deletion.
     */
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
