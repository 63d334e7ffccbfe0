/*
 * Maps one row of x_personalbedarf_person, which holds two references: a person and a
 * Personalbedarf. Each id is read from a position that is looked up once and cached statically,
 * then resolved with getObject. The setter stores the referenced object's id by column name.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

/**
 * Subclasses must implement the two abstract deletion checks, one for each reference column.
 */
public abstract class XPersonalbedarfPersonBean extends PersistentAdmileoObject implements XPersonalbedarfPersonBeanConstants 
{
	@Override
    public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry)
	{
        // A cancelled async job ends the check before the superclass runs.
        if (getAsync().isCancelled()) return;
		
        final List<RecursiveAction> actions = new ArrayList<RecursiveAction>();
        
        RecursiveAction.invokeAll(actions);
		
        super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

    /**
     * Integer.MAX_VALUE marks an index that has not been looked up yet. The field is static, so
     * the first result, including -1 for a missing key, is shared by all instances.
     */
    private static int personIdIndex = Integer.MAX_VALUE;
    private int getPersonIdIndex()
    {
        if(personIdIndex == Integer.MAX_VALUE)
        {
            personIdIndex = getObjectKeys().indexOf(SPALTE_PERSON_ID);
        }
        return personIdIndex;
    }
    
    public abstract DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry currentObjectEntry);
    
    protected PersistentEMPSObject getPersonId()
    {
        final int index = getPersonIdIndex(); 
        final Long id = (Long)this.getDataElement(index);
        // A null id gives null without calling getObject.
        return (id != null)? getObject(id) : null;
    }

    /**
     * Null clears the column; otherwise only newObj.getId() is stored, with true as the third
     * argument, as for every reference column.
     */
    protected void setPersonId(PersistentEMPSObject newObj)  
    {
	    if(newObj == null)
        {
            this.setDataElement(SPALTE_PERSON_ID, null, true);
        }
	    else
        {
            this.setDataElement(SPALTE_PERSON_ID, newObj.getId(), true);
        }
    }
    private static int personalbedarfIdIndex = Integer.MAX_VALUE;
    private int getPersonalbedarfIdIndex()
    {
        if(personalbedarfIdIndex == Integer.MAX_VALUE)
        {
            personalbedarfIdIndex = getObjectKeys().indexOf(SPALTE_PERSONALBEDARF_ID);
        }
        return personalbedarfIdIndex;
    }
    
    public abstract DeletionCheckResultEntry checkDeletionForColumnPersonalbedarfId(DeletionCheckResultEntry currentObjectEntry);
    
    protected PersistentEMPSObject getPersonalbedarfId()
    {
        final int index = getPersonalbedarfIdIndex(); 
        final Long id = (Long)this.getDataElement(index);
        return (id != null)? getObject(id) : null;
    }

    protected void setPersonalbedarfId(PersistentEMPSObject newObj)  
    {
	    if(newObj == null)
        {
            this.setDataElement(SPALTE_PERSONALBEDARF_ID, null, true);
        }
	    else
        {
            this.setDataElement(SPALTE_PERSONALBEDARF_ID, newObj.getId(), true);
        }
    }
}
