/*
 * Base for a persistent row of the leistungsart_selektionsvorschrift table, which holds three
 * references: a target Leistungsart, a standard Leistungsart and an Ordnungsknoten, each stored as
 * a Long id. Each column's position in getObjectKeys() is found once and cached in a static field
 * shared by all instances. Getters read by that position and resolve the id through getObject,
 * while setters write by column name. For each reference, subclasses supply a
 * checkDeletionForColumn method that builds the deletion entry. The class's own deletion check
 * only honours cancellation before handing on to the superclass.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class LeistungsartSelektionsvorschriftBean extends PersistentAdmileoObject implements LeistungsartSelektionsvorschriftBeanConstants
{

    // INSTANCE-METHODS

    @Override
    public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry)
    {
        // A cancelled run returns before super.checkDeletion, so nothing is added to
        // currentObjectEntry.
        if(getAsync().isCancelled())
        {
            return;
        }

        final List<RecursiveAction> actions = new ArrayList<>();
        RecursiveAction.invokeAll(actions);

        super.checkDeletion(forkJoinPool, currentObjectEntry);
    }

    /**
     * Integer.MAX_VALUE means the position has not been looked up yet; because the field is
     * static, the first lookup fixes the position for every instance, which relies on all
     * instances sharing one key order.
     */
    private static int zielLeistungsartIdIndex = Integer.MAX_VALUE;

    private int getZielLeistungsartIdIndex()
    {
        if (zielLeistungsartIdIndex == Integer.MAX_VALUE)
        {
            zielLeistungsartIdIndex = getObjectKeys().indexOf(SPALTE_ZIEL_LEISTUNGSART_ID);
        }
        return zielLeistungsartIdIndex;
    }

    /**
     * Subclasses build the entry describing this row's dependency through ziel_leistungsart_id.
     */
    public abstract DeletionCheckResultEntry checkDeletionForColumnZielLeistungsartId(final DeletionCheckResultEntry currentObjectEntry);

           protected PersistentEMPSObject getZielLeistungsartId()
          {
           final int index = getZielLeistungsartIdIndex();
          // A null id yields null without a lookup; for example, id 7L is resolved as
          // getObject(7L).
          final Long id = (Long) getDataElement(index);
           return id != null ? getObject(id) : null;
          }
        
        protected void setZielLeistungsartId(final PersistentEMPSObject newObj)
        {
                // These reference setters use setDataElement rather than setDataElementAndLog; a
                // null object clears the column, and otherwise only its id is stored.
                if(newObj == null) {
                   setDataElement(SPALTE_ZIEL_LEISTUNGSART_ID, null);
                } else {
                 setDataElement(SPALTE_ZIEL_LEISTUNGSART_ID, newObj.getId());
                 }
        }

    private static int standardLeistungsartIdIndex = Integer.MAX_VALUE;

    private int getStandardLeistungsartIdIndex()
    {
        if (standardLeistungsartIdIndex == Integer.MAX_VALUE)
        {
            standardLeistungsartIdIndex = getObjectKeys().indexOf(SPALTE_STANDARD_LEISTUNGSART_ID);
        }
        return standardLeistungsartIdIndex;
    }

    /**
     * Same contract as the target reference, here for standard_leistungsart_id.
     */
    public abstract DeletionCheckResultEntry checkDeletionForColumnStandardLeistungsartId(final DeletionCheckResultEntry currentObjectEntry);

           protected PersistentEMPSObject getStandardLeistungsartId()
          {
           final int index = getStandardLeistungsartIdIndex();
          final Long id = (Long) getDataElement(index);
           return id != null ? getObject(id) : null;
          }
        
        protected void setStandardLeistungsartId(final PersistentEMPSObject newObj)
        {
                if(newObj == null) {
                   setDataElement(SPALTE_STANDARD_LEISTUNGSART_ID, null);
                } else {
                 setDataElement(SPALTE_STANDARD_LEISTUNGSART_ID, newObj.getId());
                 }
        }

    private static int ordnungsknotenIdIndex = Integer.MAX_VALUE;

    private int getOrdnungsknotenIdIndex()
    {
        if (ordnungsknotenIdIndex == Integer.MAX_VALUE)
        {
            ordnungsknotenIdIndex = getObjectKeys().indexOf(SPALTE_ORDNUNGSKNOTEN_ID);
        }
        return ordnungsknotenIdIndex;
    }

    /**
     * Same contract again, for the ordnungsknoten_id reference.
     */
    public abstract DeletionCheckResultEntry checkDeletionForColumnOrdnungsknotenId(final DeletionCheckResultEntry currentObjectEntry);

           protected PersistentEMPSObject getOrdnungsknotenId()
          {
           final int index = getOrdnungsknotenIdIndex();
          final Long id = (Long) getDataElement(index);
           return id != null ? getObject(id) : null;
          }
        
        protected void setOrdnungsknotenId(final PersistentEMPSObject newObj)
        {
                if(newObj == null) {
                   setDataElement(SPALTE_ORDNUNGSKNOTEN_ID, null);
                } else {
                 setDataElement(SPALTE_ORDNUNGSKNOTEN_ID, newObj.getId());
                 }
        }

}
