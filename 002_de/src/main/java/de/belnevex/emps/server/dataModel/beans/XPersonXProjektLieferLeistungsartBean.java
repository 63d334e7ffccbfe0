/*
 * Maps one row of the x_person_x_projekt_liefer_leistungsart table onto the object's data
 * elements. Getters read a column from the position that getObjectKeys gives for its key, and
 * setters write by column name through setDataElement. Reference columns hold a Long id, which the
 * getters resolve with getObject. The per-column deletion checks are left abstract. Each column's
 * position is looked up on first use and cached in a static field, so every instance shares it.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

/**
 * Abstract, so a concrete subclass must supply the four checkDeletionForColumn methods, one for
 * each reference column: end Zeitmarke, person, start Zeitmarke and XProjektLieferleistungsart.
 */
public abstract class XPersonXProjektLieferLeistungsartBean extends PersistentAdmileoObject implements XPersonXProjektLieferLeistungsartBeanConstants 
{
	@Override
    public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry)
	{
        // Once the async job reports cancellation, the method returns before the superclass check,
        // so a cancelled deletion check does no further work for this object.
        if (getAsync().isCancelled()) return;
		
        final List<RecursiveAction> actions = new ArrayList<RecursiveAction>();
        
        RecursiveAction.invokeAll(actions);
		
        // The superclass check runs last, because invokeAll blocks until every action in the list
        // has completed.
        super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

    /**
     * Integer.MAX_VALUE means "not looked up yet". The field is static, so the position found by
     * the first lookup is reused by all instances of the class. If the key is absent, indexOf
     * gives -1, and -1 is cached like any other result.
     */
    private static int endDateIndex = Integer.MAX_VALUE;
    private int getEndDateIndex()
    {
        if(endDateIndex == Integer.MAX_VALUE)
        {
            endDateIndex = getObjectKeys().indexOf(SPALTE_END_DATE);
        }
        return endDateIndex;
    }
    
    /**
     * The stored element is cast to DateUtil, so the slot must hold a DateUtil or null; a null
     * comes back as null.
     */
    public DateUtil getEndDate()
    {
        final int index = getEndDateIndex(); 
        return (DateUtil)this.getDataElement(index);
    }
    
    /**
     * A non-null date is wrapped in DateUtil, and the result of getOnlyDate is stored rather than
     * the Date that was passed in; null is stored as is. The false third argument matches the
     * other plain value columns, while id columns pass true.
     */
    public void setEndDate(java.util.Date newObj)
    {
	    if(newObj != null)
	    {
            this.setDataElement(SPALTE_END_DATE, new DateUtil(newObj).getOnlyDate(), false);
	    }
	    else
        {
            this.setDataElement(SPALTE_END_DATE, null, false);
        }
    }

    /**
     * Same lazy static cache as the end date index, here for the end Zeitmarke reference column.
     */
    private static int endZeitmarkeIdIndex = Integer.MAX_VALUE;
    private int getEndZeitmarkeIdIndex()
    {
        if(endZeitmarkeIdIndex == Integer.MAX_VALUE)
        {
            endZeitmarkeIdIndex = getObjectKeys().indexOf(SPALTE_END_ZEITMARKE_ID);
        }
        return endZeitmarkeIdIndex;
    }
    
    /**
     * Each subclass implements this to check the end Zeitmarke reference during deletion,
     * returning the same entry type that checkDeletion receives.
     */
    public abstract DeletionCheckResultEntry checkDeletionForColumnEndZeitmarkeId(DeletionCheckResultEntry currentObjectEntry);
    
    /**
     * Resolves the stored Long id through getObject. A null id returns null without any lookup.
     */
    protected PersistentEMPSObject getEndZeitmarkeId()
    {
        final int index = getEndZeitmarkeIdIndex(); 
        final Long id = (Long)this.getDataElement(index);
        return (id != null)? getObject(id) : null;
    }

    /**
     * Stores only the referenced object's id, not the object itself, and null clears the column.
     * Reference columns pass true as the third argument to setDataElement.
     */
    protected void setEndZeitmarkeId(PersistentEMPSObject newObj)  
    {
	    if(newObj == null)
        {
            this.setDataElement(SPALTE_END_ZEITMARKE_ID, null, true);
        }
	    else
        {
            this.setDataElement(SPALTE_END_ZEITMARKE_ID, newObj.getId(), true);
        }
    }
    private static int endZeitmarkePufferzeitIndex = Integer.MAX_VALUE;
    private int getEndZeitmarkePufferzeitIndex()
    {
        if(endZeitmarkePufferzeitIndex == Integer.MAX_VALUE)
        {
            endZeitmarkePufferzeitIndex = getObjectKeys().indexOf(SPALTE_END_ZEITMARKE_PUFFERZEIT);
        }
        return endZeitmarkePufferzeitIndex;
    }
    
    public long getEndZeitmarkePufferzeit()
    {
        final int index = getEndZeitmarkePufferzeitIndex(); 
        // The Long is unboxed to the primitive long return type, so a null in this slot throws
        // NullPointerException here.
        return (Long)this.getDataElement(index);
    }
    
    public void setEndZeitmarkePufferzeit(long newObj) 
    {
        // The primitive long is autoboxed to Long, which is the type the getter casts back to.
        this.setDataElement(SPALTE_END_ZEITMARKE_PUFFERZEIT, newObj, false);
    }
    
    private static int isInternIndex = Integer.MAX_VALUE;
    private int getIsInternIndex()
    {
        if(isInternIndex == Integer.MAX_VALUE)
        {
            isInternIndex = getObjectKeys().indexOf(SPALTE_IS_INTERN);
        }
        return isInternIndex;
    }
    
    public boolean getIsIntern()
    {
        final int index = getIsInternIndex(); 
        // The value is unboxed to boolean, so a null in this slot throws NullPointerException.
        return (Boolean)this.getDataElement(index);
    }
    
    public void setIsIntern(boolean newObj) 
    {
        this.setDataElement(SPALTE_IS_INTERN, newObj, false);
    }
    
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
    private static int planIndex = Integer.MAX_VALUE;
    private int getPlanIndex()
    {
        if(planIndex == Integer.MAX_VALUE)
        {
            planIndex = getObjectKeys().indexOf(SPALTE_PLAN);
        }
        return planIndex;
    }
    
    /**
     * Unlike the Pufferzeit getters, this returns the boxed Long, so a null stored value reaches
     * the caller as null.
     */
    public java.lang.Long getPlan()
    {
        final int index = getPlanIndex(); 
        return (Long)this.getDataElement(index);
    }
    
    public void setPlan(Long newObj) 
    {
        this.setDataElement(SPALTE_PLAN, newObj, false);
    }
    
    private static int startDateIndex = Integer.MAX_VALUE;
    private int getStartDateIndex()
    {
        if(startDateIndex == Integer.MAX_VALUE)
        {
            startDateIndex = getObjectKeys().indexOf(SPALTE_START_DATE);
        }
        return startDateIndex;
    }
    
    public DateUtil getStartDate()
    {
        final int index = getStartDateIndex(); 
        return (DateUtil)this.getDataElement(index);
    }
    
    public void setStartDate(java.util.Date newObj)
    {
	    if(newObj != null)
	    {
            // Works like setEndDate: a non-null date is stored as the result of
            // DateUtil.getOnlyDate, and null clears the column.
            this.setDataElement(SPALTE_START_DATE, new DateUtil(newObj).getOnlyDate(), false);
	    }
	    else
        {
            this.setDataElement(SPALTE_START_DATE, null, false);
        }
    }

    private static int startZeitmarkeIdIndex = Integer.MAX_VALUE;
    private int getStartZeitmarkeIdIndex()
    {
        if(startZeitmarkeIdIndex == Integer.MAX_VALUE)
        {
            startZeitmarkeIdIndex = getObjectKeys().indexOf(SPALTE_START_ZEITMARKE_ID);
        }
        return startZeitmarkeIdIndex;
    }
    
    public abstract DeletionCheckResultEntry checkDeletionForColumnStartZeitmarkeId(DeletionCheckResultEntry currentObjectEntry);
    
    protected PersistentEMPSObject getStartZeitmarkeId()
    {
        final int index = getStartZeitmarkeIdIndex(); 
        final Long id = (Long)this.getDataElement(index);
        return (id != null)? getObject(id) : null;
    }

    protected void setStartZeitmarkeId(PersistentEMPSObject newObj)  
    {
	    if(newObj == null)
        {
            this.setDataElement(SPALTE_START_ZEITMARKE_ID, null, true);
        }
	    else
        {
            this.setDataElement(SPALTE_START_ZEITMARKE_ID, newObj.getId(), true);
        }
    }
    private static int startZeitmarkePufferzeitIndex = Integer.MAX_VALUE;
    private int getStartZeitmarkePufferzeitIndex()
    {
        if(startZeitmarkePufferzeitIndex == Integer.MAX_VALUE)
        {
            startZeitmarkePufferzeitIndex = getObjectKeys().indexOf(SPALTE_START_ZEITMARKE_PUFFERZEIT);
        }
        return startZeitmarkePufferzeitIndex;
    }
    
    public long getStartZeitmarkePufferzeit()
    {
        final int index = getStartZeitmarkePufferzeitIndex(); 
        // Unboxes in the same way as getEndZeitmarkePufferzeit, with the same NullPointerException
        // when the slot is null.
        return (Long)this.getDataElement(index);
    }
    
    public void setStartZeitmarkePufferzeit(long newObj) 
    {
        this.setDataElement(SPALTE_START_ZEITMARKE_PUFFERZEIT, newObj, false);
    }
    
    private static int xProjektLieferleistungsartIdIndex = Integer.MAX_VALUE;
    private int getXProjektLieferleistungsartIdIndex()
    {
        if(xProjektLieferleistungsartIdIndex == Integer.MAX_VALUE)
        {
            xProjektLieferleistungsartIdIndex = getObjectKeys().indexOf(SPALTE_X_PROJEKT_LIEFERLEISTUNGSART_ID);
        }
        return xProjektLieferleistungsartIdIndex;
    }
    
    public abstract DeletionCheckResultEntry checkDeletionForColumnXProjektLieferleistungsartId(DeletionCheckResultEntry currentObjectEntry);
    
    /**
     * Returns the XProjektLieferleistungsart object for the stored id, or null when no id is set.
     */
    protected PersistentEMPSObject getXProjektLieferleistungsartId()
    {
        final int index = getXProjektLieferleistungsartIdIndex(); 
        final Long id = (Long)this.getDataElement(index);
        return (id != null)? getObject(id) : null;
    }

    protected void setXProjektLieferleistungsartId(PersistentEMPSObject newObj)  
    {
	    if(newObj == null)
        {
            this.setDataElement(SPALTE_X_PROJEKT_LIEFERLEISTUNGSART_ID, null, true);
        }
	    else
        {
            this.setDataElement(SPALTE_X_PROJEKT_LIEFERLEISTUNGSART_ID, newObj.getId(), true);
        }
    }
}
