/*
 * Maps one row of bl_bestellung_kopf to typed accessors and, before deletion, checks the
 * bl_bestellung_position rows that point at it through bl_bestellung_kopf_id. checkDeletion runs a
 * single fork/join task that loads those rows, attaches each one as a child entry and recurses
 * into the accepted children. The inherited check runs after that. Columns are read through an
 * index cached in a static field and written by name. Currency, buyer and supplier references are
 * stored as Long ids and resolved with getObject.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class BlBestellungKopfBean extends PersistentAdmileoObject implements BlBestellungKopfBeanConstants { 

	@Override
	public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry)
	{
		// Cancelling before the task is built skips the inherited check too. Cancelling inside the
		// loop ends only the task, and super.checkDeletion still runs.
		if (getAsync().isCancelled())
		{
			return;
		}

		final List<RecursiveAction> actions = new ArrayList<>();

		// Only one referencing table exists, so the list holds a single task.
		actions.add(new RecursiveAction()
		{
			@Override
			protected void compute() 
			{
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects;

					// Table and column are string literals here and must match the order-position
					// table and its link column to this header.
					dependedObjects = getGreedyList(getTypeForTable("bl_bestellung_position"), getDependancy(getTypeForTable("bl_bestellung_position"), "bl_bestellung_kopf_id").getDependencies());
					for(final PersistentAdmileoObject bl_bestellung_position: dependedObjects)
					{
						if(getAsync().isCancelled())
						{
							return;
						}
						// Each order position builds its own entry for the bl_bestellung_kopf_id
						// link through checkDeletionForColumnBlBestellungKopfId.
						final DeletionCheckResultEntry child = ((BlBestellungPositionBean)bl_bestellung_position).checkDeletionForColumnBlBestellungKopfId(currentObjectEntry);
						// Recurses only when addChild accepts the entry, so an entry rejected by
						// addChild is never expanded further.
						if(currentObjectEntry.addChild(child))
						{
							bl_bestellung_position.checkDeletion(forkJoinPool, child);
						}
					}
				});}
		});

		// Blocks until the task has finished, so all order-position children are attached before
		// the inherited check runs.
		RecursiveAction.invokeAll(actions);

		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * Static, so the index found by the first instance serves every instance; Integer.MAX_VALUE
	 * marks it as not looked up.
	 */
	private static int aWaehrungIdIndex = Integer.MAX_VALUE;

	private int getAWaehrungIdIndex()
	{
		if(aWaehrungIdIndex == Integer.MAX_VALUE)
		{
			aWaehrungIdIndex = getObjectKeys().indexOf(SPALTE_A_WAEHRUNG_ID);
		}

		return aWaehrungIdIndex;
	}

		            
	/**
	 * Subclasses supply the entry for this header's link through a_waehrung_id.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnAWaehrungId(DeletionCheckResultEntry currentObjectEntry);
	        
	/**
	 * Returns null for an empty column; otherwise getObject resolves the stored Long id.
	 */
	protected PersistentEMPSObject getAWaehrungId() 
	{
		final int index = getAWaehrungIdIndex();
		final Long id = (Long) getDataElement(index);
		return (id != null) ? getObject(id) : null;
	}


    /**
     * Keeps only the id of the given object, and null clears the currency reference.
     */
    protected void setAWaehrungId(final PersistentEMPSObject newObj)
    {
        if (newObj == null)
        {
            setDataElement(SPALTE_A_WAEHRUNG_ID, null, true);
        }
        else
        {
            setDataElement(SPALTE_A_WAEHRUNG_ID, Long.valueOf(newObj.getId()), true);
        }
    }

	private static int bestellNummerIndex = Integer.MAX_VALUE;

	private int getBestellNummerIndex()
	{
		if(bestellNummerIndex == Integer.MAX_VALUE)
		{
			bestellNummerIndex = getObjectKeys().indexOf(SPALTE_BESTELL_NUMMER);
		}

		return bestellNummerIndex;
	}

		                
	public String getBestellNummer() 
	{
		final int index = getBestellNummerIndex();
		return (String) getDataElement(index);
	}


    /**
     * Written by column name with false, like the other plain value columns.
     */
    public void setBestellNummer(final String bestellNummer)
    {
        setDataElement(SPALTE_BESTELL_NUMMER, bestellNummer, false);
    }

	private static int einkaeuferPersonIdIndex = Integer.MAX_VALUE;

	private int getEinkaeuferPersonIdIndex()
	{
		if(einkaeuferPersonIdIndex == Integer.MAX_VALUE)
		{
			einkaeuferPersonIdIndex = getObjectKeys().indexOf(SPALTE_EINKAEUFER_PERSON_ID);
		}

		return einkaeuferPersonIdIndex;
	}

		            
	public abstract DeletionCheckResultEntry checkDeletionForColumnEinkaeuferPersonId(DeletionCheckResultEntry currentObjectEntry);
	        
	protected PersistentEMPSObject getEinkaeuferPersonId() 
	{
		final int index = getEinkaeuferPersonIdIndex();
		final Long id = (Long) getDataElement(index);
		return (id != null) ? getObject(id) : null;
	}


    protected void setEinkaeuferPersonId(final PersistentEMPSObject newObj)
    {
        if (newObj == null)
        {
            setDataElement(SPALTE_EINKAEUFER_PERSON_ID, null, true);
        }
        else
        {
            setDataElement(SPALTE_EINKAEUFER_PERSON_ID, Long.valueOf(newObj.getId()), true);
        }
    }

	private static int erstellungsDatumIndex = Integer.MAX_VALUE;

	private int getErstellungsDatumIndex()
	{
		if(erstellungsDatumIndex == Integer.MAX_VALUE)
		{
			erstellungsDatumIndex = getObjectKeys().indexOf(SPALTE_ERSTELLUNGS_DATUM);
		}

		return erstellungsDatumIndex;
	}

		                
	/**
	 * Returns the stored DateUtil, or null if no date was set.
	 */
	public DateUtil getErstellungsDatum() 
	{
		final int index = getErstellungsDatumIndex();
		return (DateUtil) getDataElement(index);
	}


    /**
     * A given date is stored as the getOnlyDate() value of a DateUtil that wraps it, and null
     * clears the column.
     */
    public void setErstellungsDatum(final Date erstellungsDatum)
    {
        if (erstellungsDatum != null)
        {
        	setDataElement(SPALTE_ERSTELLUNGS_DATUM, (new DateUtil(erstellungsDatum)).getOnlyDate(), false);
        }
        else
        {
            setDataElement(SPALTE_ERSTELLUNGS_DATUM, null, false);
        }
    }

	private static int lieferantCompanyIdIndex = Integer.MAX_VALUE;

	private int getLieferantCompanyIdIndex()
	{
		if(lieferantCompanyIdIndex == Integer.MAX_VALUE)
		{
			lieferantCompanyIdIndex = getObjectKeys().indexOf(SPALTE_LIEFERANT_COMPANY_ID);
		}

		return lieferantCompanyIdIndex;
	}

		            
	public abstract DeletionCheckResultEntry checkDeletionForColumnLieferantCompanyId(DeletionCheckResultEntry currentObjectEntry);
	        
	protected PersistentEMPSObject getLieferantCompanyId() 
	{
		final int index = getLieferantCompanyIdIndex();
		final Long id = (Long) getDataElement(index);
		return (id != null) ? getObject(id) : null;
	}


    /**
     * Stores the supplier's id as a Long, and null clears it.
     */
    protected void setLieferantCompanyId(final PersistentEMPSObject newObj)
    {
        if (newObj == null)
        {
            setDataElement(SPALTE_LIEFERANT_COMPANY_ID, null, true);
        }
        else
        {
            setDataElement(SPALTE_LIEFERANT_COMPANY_ID, Long.valueOf(newObj.getId()), true);
        }
    }
}
