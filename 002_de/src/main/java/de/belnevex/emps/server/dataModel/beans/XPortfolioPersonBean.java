/*
 * Maps one row of x_portfolio_person: a person reference, a portfolio reference and a Double
 * Prozent value. Getters locate each column's slot through a static cached index from
 * getObjectKeys. Reference getters turn the stored Long id into an object with getObject. Setters
 * write by column name, with true as the third argument for references and false for the plain
 * value.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class XPortfolioPersonBean extends PersistentAdmileoObject implements XPortfolioPersonBeanConstants 
{
	@Override
    public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry)
	{
        if (getAsync().isCancelled()) return;
		
        final List<RecursiveAction> actions = new ArrayList<RecursiveAction>();
        
        RecursiveAction.invokeAll(actions);
		
        super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

    /**
     * A lazily filled static cache: the sentinel Integer.MAX_VALUE is replaced by the first
     * indexOf result, and that result is then used by every instance.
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
        // The stored value must be a Long or null. Null returns null without calling getObject.
        return (id != null)? getObject(id) : null;
    }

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
    private static int portfolioIdIndex = Integer.MAX_VALUE;
    private int getPortfolioIdIndex()
    {
        if(portfolioIdIndex == Integer.MAX_VALUE)
        {
            portfolioIdIndex = getObjectKeys().indexOf(SPALTE_PORTFOLIO_ID);
        }
        return portfolioIdIndex;
    }
    
    public abstract DeletionCheckResultEntry checkDeletionForColumnPortfolioId(DeletionCheckResultEntry currentObjectEntry);
    
    protected PersistentEMPSObject getPortfolioId()
    {
        final int index = getPortfolioIdIndex(); 
        final Long id = (Long)this.getDataElement(index);
        return (id != null)? getObject(id) : null;
    }

    /**
     * Stores the portfolio's id, not the object; passing null clears the reference.
     */
    protected void setPortfolioId(PersistentEMPSObject newObj)  
    {
	    if(newObj == null)
        {
            this.setDataElement(SPALTE_PORTFOLIO_ID, null, true);
        }
	    else
        {
            this.setDataElement(SPALTE_PORTFOLIO_ID, newObj.getId(), true);
        }
    }
    private static int prozentIndex = Integer.MAX_VALUE;
    private int getProzentIndex()
    {
        if(prozentIndex == Integer.MAX_VALUE)
        {
            prozentIndex = getObjectKeys().indexOf(SPALTE_PROZENT);
        }
        return prozentIndex;
    }
    
    public java.lang.Double getProzent()
    {
        final int index = getProzentIndex(); 
        // Returned boxed, so an unset Prozent reaches the caller as null rather than failing on
        // unboxing.
        return (Double)this.getDataElement(index);
    }
    
    public void setProzent(Double newObj) 
    {
        // Null is passed straight through to setDataElement, so the column can be cleared.
        this.setDataElement(SPALTE_PROZENT, newObj, false);
    }
}
