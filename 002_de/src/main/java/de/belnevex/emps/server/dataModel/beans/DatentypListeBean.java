/*
 * Abstract persistent bean for datentyp_liste rows, each linking an attribut_id reference to a
 * wert_id reference. Both columns store Long ids, which are resolved to objects with getObject on
 * read and written as the passed object's id. Subclasses give the per-column deletion verdicts,
 * while this bean's checkDeletion collects no dependents and defers to the superclass after the
 * cancellation test.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class DatentypListeBean extends PersistentAdmileoObject implements DatentypListeBeanConstants
{
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry)
	{
		if(getAsync().isCancelled()) {
			return;
		}
		
		// No table is scanned as dependent, so invokeAll on the empty list does nothing.
		List<RecursiveAction> actions = new ArrayList<>();
		
		RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}
	
	/**
	 * This is a static cache shared by all instances, filled from getObjectKeys() on first use.
	 */
	private static int attributIdIndex = Integer.MAX_VALUE;

    private int getAttributIdIndex() {
        if (attributIdIndex == Integer.MAX_VALUE) {
            attributIdIndex = getObjectKeys().indexOf(SPALTE_ATTRIBUT_ID);
        }
        return attributIdIndex;
    }



  
    /**
     * This reports how this row's attribut_id reference affects deleting the attribute it points
     * to.
     */
    public abstract DeletionCheckResultEntry checkDeletionForColumnAttributId(DeletionCheckResultEntry currentObjectEntry);
     
    


    protected PersistentEMPSObject getAttributId() {
        int index = getAttributIdIndex();
        Long id = (Long) getDataElement(index);
        return (id != null) ? getObject(id) : null;
    }


    /**
     * Passing null clears the reference; otherwise only getId() of the object is stored.
     */
    protected void setAttributId(PersistentEMPSObject newObj) {
        if (newObj == null)
            setDataElement(SPALTE_ATTRIBUT_ID, null, true);
        else
            setDataElement(SPALTE_ATTRIBUT_ID, newObj.getId(), true);
    }




	
	private static int wertIdIndex = Integer.MAX_VALUE;

    private int getWertIdIndex() {
        if (wertIdIndex == Integer.MAX_VALUE) {
            wertIdIndex = getObjectKeys().indexOf(SPALTE_WERT_ID);
        }
        return wertIdIndex;
    }



  
    /**
     * This reports how this row's wert_id reference affects deleting the value it points to.
     */
    public abstract DeletionCheckResultEntry checkDeletionForColumnWertId(DeletionCheckResultEntry currentObjectEntry);
     
    


    /**
     * As with getAttributId, a null id returns null without calling getObject.
     */
    protected PersistentEMPSObject getWertId() {
        int index = getWertIdIndex();
        Long id = (Long) getDataElement(index);
        return (id != null) ? getObject(id) : null;
    }


    protected void setWertId(PersistentEMPSObject newObj) {
        if (newObj == null)
            setDataElement(SPALTE_WERT_ID, null, true);
        else
            setDataElement(SPALTE_WERT_ID, newObj.getId(), true);
    }





		
	
}
