/*
 * Maps one row of x_portfolio_projektelement, which links a portfolio to a Projektelement. Both
 * columns store a Long id, read from a position cached statically after the first getObjectKeys
 * lookup and resolved with getObject. Setters write only the id by column name, and subclasses
 * supply the two per-column deletion checks.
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
 * Abstract because the two checkDeletionForColumn methods are left to subclasses.
 */
public abstract class XPortfolioProjektelementBean extends PersistentAdmileoObject implements XPortfolioProjektelementBeanConstants 
{
	@Override
    public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry)
	{
        // A cancelled async job skips the rest of the deletion check, including the superclass
        // part.
        if (getAsync().isCancelled()) return;
		
        final List<RecursiveAction> actions = new ArrayList<RecursiveAction>();
        
        RecursiveAction.invokeAll(actions);
		
        super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

    /**
     * Static, so one lookup serves all instances. Integer.MAX_VALUE means "not resolved", and -1
     * for a missing key is cached as is.
     */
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
        // A null id short-circuits to null, so getObject is never called with null.
        return (id != null)? getObject(id) : null;
    }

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
    private static int projektelementIdIndex = Integer.MAX_VALUE;
    private int getProjektelementIdIndex()
    {
        if(projektelementIdIndex == Integer.MAX_VALUE)
        {
            projektelementIdIndex = getObjectKeys().indexOf(SPALTE_PROJEKTELEMENT_ID);
        }
        return projektelementIdIndex;
    }
    
    public abstract DeletionCheckResultEntry checkDeletionForColumnProjektelementId(DeletionCheckResultEntry currentObjectEntry);
    
    protected PersistentEMPSObject getProjektelementId()
    {
        final int index = getProjektelementIdIndex(); 
        final Long id = (Long)this.getDataElement(index);
        return (id != null)? getObject(id) : null;
    }

    /**
     * Null clears the column; otherwise the id of newObj is stored, with true as the third
     * argument, like the other reference setter.
     */
    protected void setProjektelementId(PersistentEMPSObject newObj)  
    {
	    if(newObj == null)
        {
            this.setDataElement(SPALTE_PROJEKTELEMENT_ID, null, true);
        }
	    else
        {
            this.setDataElement(SPALTE_PROJEKTELEMENT_ID, newObj.getId(), true);
        }
    }
}
