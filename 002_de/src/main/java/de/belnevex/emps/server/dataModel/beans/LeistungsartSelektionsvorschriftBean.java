/*
 * Maps one row of leistungsart_selektionsvorschrift, which holds three reference columns and no
 * plain value columns. Each reference column stores a Long id. Getters resolve that id through
 * getObject, and setters store the id of the given object. The column position is found lazily
 * from getObjectKeys() and cached in a static field. Each column also has an abstract
 * checkDeletionForColumn method that concrete subclasses must implement; in
 * LieferUndLeistungsartBean, methods of this kind are what a referenced object calls on its
 * dependents.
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
    /**
     * Stops early when the task is cancelled. Otherwise the empty action list makes invokeAll
     * return at once, and the check continues in the superclass.
     */
    @Override
    public void checkDeletion(ForkJoinPool forkJoinPool,DeletionCheckResultEntry currentObjectEntry) {
        if(getAsync().isCancelled()) {
            return;
        }
        List<RecursiveAction> actions = new ArrayList<>();

        RecursiveAction.invokeAll(actions);

        super.checkDeletion(forkJoinPool,currentObjectEntry);
    }


    /**
     * Integer.MAX_VALUE means the position has not been looked up yet. Because the field is
     * static, the position found once is reused by every instance.
     */
    private static int ordnungsknotenIdIndex = Integer.MAX_VALUE;
    private int getOrdnungsknotenIdIndex()
    {
        if(ordnungsknotenIdIndex == Integer.MAX_VALUE)
            ordnungsknotenIdIndex = getObjectKeys().indexOf("ordnungsknoten_id");

        return ordnungsknotenIdIndex;
    }


    public abstract DeletionCheckResultEntry checkDeletionForColumnOrdnungsknotenId(DeletionCheckResultEntry currentObjectEntry);

    /**
     * A null id gives null without calling getObject.
     */
    protected PersistentEMPSObject getOrdnungsknotenId()
    {
        int index = getOrdnungsknotenIdIndex();
        Long id = (Long) getDataElement(index);
        return (id != null )? getObject(id): null;
    }

    /**
     * Null clears the column; otherwise only newObj.getId() is stored. The third argument is true,
     * as in every reference setter of this class.
     */
    protected void setOrdnungsknotenId(PersistentEMPSObject newObj)
    {
        if(newObj == null)
            setDataElement("ordnungsknoten_id", null, true);
        else
            setDataElement("ordnungsknoten_id", newObj.getId(), true);
    }

    private static int standardLeistungsartIdIndex = Integer.MAX_VALUE;
    private int getStandardLeistungsartIdIndex()
    {
        if(standardLeistungsartIdIndex == Integer.MAX_VALUE)
            standardLeistungsartIdIndex = getObjectKeys().indexOf("standard_leistungsart_id");

        return standardLeistungsartIdIndex;
    }


    public abstract DeletionCheckResultEntry checkDeletionForColumnStandardLeistungsartId(DeletionCheckResultEntry currentObjectEntry);

    protected PersistentEMPSObject getStandardLeistungsartId()
    {
        int index = getStandardLeistungsartIdIndex();
        Long id = (Long) getDataElement(index);
        return (id != null )? getObject(id): null;
    }

    protected void setStandardLeistungsartId(PersistentEMPSObject newObj)
    {
        if(newObj == null)
            setDataElement("standard_leistungsart_id", null, true);
        else
            setDataElement("standard_leistungsart_id", newObj.getId(), true);
    }

    private static int zielLeistungsartIdIndex = Integer.MAX_VALUE;
    private int getZielLeistungsartIdIndex()
    {
        if(zielLeistungsartIdIndex == Integer.MAX_VALUE)
            zielLeistungsartIdIndex = getObjectKeys().indexOf("ziel_leistungsart_id");

        return zielLeistungsartIdIndex;
    }


    public abstract DeletionCheckResultEntry checkDeletionForColumnZielLeistungsartId(DeletionCheckResultEntry currentObjectEntry);

    protected PersistentEMPSObject getZielLeistungsartId()
    {
        int index = getZielLeistungsartIdIndex();
        Long id = (Long) getDataElement(index);
        return (id != null )? getObject(id): null;
    }

    protected void setZielLeistungsartId(PersistentEMPSObject newObj)
    {
        if(newObj == null)
            setDataElement("ziel_leistungsart_id", null, true);
        else
            setDataElement("ziel_leistungsart_id", newObj.getId(), true);
    }



}
