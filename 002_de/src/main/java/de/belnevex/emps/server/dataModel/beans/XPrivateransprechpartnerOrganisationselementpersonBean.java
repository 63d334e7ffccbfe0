/*
 * Maps one row of x_privateransprechpartner_organisationselementperson, which holds two
 * references, an organisationselement person and a privater Ansprechpartner. Each getter finds the
 * column slot through a static index cached after the first getObjectKeys lookup, then resolves
 * the stored Long id with getObject. Setters store only the referenced id by column name. The
 * deletion check stops early on cancellation and otherwise ends in the superclass check.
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
 * Subclasses implement one deletion check for each of the two reference columns.
 */
public abstract class XPrivateransprechpartnerOrganisationselementpersonBean extends PersistentAdmileoObject implements XPrivateransprechpartnerOrganisationselementpersonBeanConstants 
{
	@Override
    public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry)
	{
        // When the async job is cancelled, neither the actions nor the superclass check run.
        if (getAsync().isCancelled()) return;
		
        final List<RecursiveAction> actions = new ArrayList<RecursiveAction>();
        
        RecursiveAction.invokeAll(actions);
		
        super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

    /**
     * Integer.MAX_VALUE is the "not looked up" marker. The first indexOf result, even -1, is kept
     * in this static field and reused by every instance.
     */
    private static int organisationselementPersonIdIndex = Integer.MAX_VALUE;
    private int getOrganisationselementPersonIdIndex()
    {
        if(organisationselementPersonIdIndex == Integer.MAX_VALUE)
        {
            organisationselementPersonIdIndex = getObjectKeys().indexOf(SPALTE_ORGANISATIONSELEMENT_PERSON_ID);
        }
        return organisationselementPersonIdIndex;
    }
    
    public abstract DeletionCheckResultEntry checkDeletionForColumnOrganisationselementPersonId(DeletionCheckResultEntry currentObjectEntry);
    
    protected PersistentEMPSObject getOrganisationselementPersonId()
    {
        final int index = getOrganisationselementPersonIdIndex(); 
        final Long id = (Long)this.getDataElement(index);
        // The slot must hold a Long or null. A null id returns null without calling getObject.
        return (id != null)? getObject(id) : null;
    }

    protected void setOrganisationselementPersonId(PersistentEMPSObject newObj)  
    {
	    if(newObj == null)
        {
            this.setDataElement(SPALTE_ORGANISATIONSELEMENT_PERSON_ID, null, true);
        }
	    else
        {
            this.setDataElement(SPALTE_ORGANISATIONSELEMENT_PERSON_ID, newObj.getId(), true);
        }
    }
    private static int privaterAnsprechpartnerIdIndex = Integer.MAX_VALUE;
    private int getPrivaterAnsprechpartnerIdIndex()
    {
        if(privaterAnsprechpartnerIdIndex == Integer.MAX_VALUE)
        {
            privaterAnsprechpartnerIdIndex = getObjectKeys().indexOf(SPALTE_PRIVATER_ANSPRECHPARTNER_ID);
        }
        return privaterAnsprechpartnerIdIndex;
    }
    
    public abstract DeletionCheckResultEntry checkDeletionForColumnPrivaterAnsprechpartnerId(DeletionCheckResultEntry currentObjectEntry);
    
    protected PersistentEMPSObject getPrivaterAnsprechpartnerId()
    {
        final int index = getPrivaterAnsprechpartnerIdIndex(); 
        final Long id = (Long)this.getDataElement(index);
        return (id != null)? getObject(id) : null;
    }

    /**
     * Passing null clears the column; otherwise only the privater Ansprechpartner's id is stored,
     * with true as the third argument.
     */
    protected void setPrivaterAnsprechpartnerId(PersistentEMPSObject newObj)  
    {
	    if(newObj == null)
        {
            this.setDataElement(SPALTE_PRIVATER_ANSPRECHPARTNER_ID, null, true);
        }
	    else
        {
            this.setDataElement(SPALTE_PRIVATER_ANSPRECHPARTNER_ID, newObj.getId(), true);
        }
    }
}
