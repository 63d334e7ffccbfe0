/*
 * Maps one row of the bl_banf_position table onto typed getters and setters, and works out which
 * rows in other tables depend on it before it is deleted. checkDeletion starts one fork/join task
 * for each referencing table. Each task records every referencing row as a child of the current
 * DeletionCheckResultEntry and recurses into the rows whose child was accepted; the inherited
 * check runs afterwards. Each column is read through an index cached in a static field on first
 * use, and written by column name through setDataElement. Reference columns hold a Long id that
 * getObject turns back into an object.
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

/**
 * Abstract because subclasses must supply the three checkDeletionForColumn methods for the
 * material, creator and technical-contact reference columns.
 */
public abstract class BlBanfPositionBean extends PersistentAdmileoObject implements BlBanfPositionBeanConstants { 

	/**
	 * Walks the three tables that point at this position through a bl_banf_position_id column:
	 * bl_banf_position_kontierung, bl_bestellung_position and bl_warenausgang_position. Their
	 * results are attached to currentObjectEntry before super.checkDeletion adds its own.
	 */
	@Override
	public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry)
	{
		// A cancel seen here also skips the inherited check. A cancel seen inside a task only ends
		// that task's loop, and super.checkDeletion still runs after invokeAll.
		if (getAsync().isCancelled())
		{
			return;
		}

		final List<RecursiveAction> actions = new ArrayList<>();

		actions.add(new RecursiveAction()
		{
			@Override
			protected void compute() 
			{
				// The lambda wraps both the lookup and the recursion, so its return on cancel
				// leaves only this task, not checkDeletion.
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects;

					// getDependancy picks the bl_banf_position_id column of the kontierung table,
					// and getGreedyList loads the rows it names as one list. This task takes both
					// names from BlBanfPositionKontierungBeanConstants, while the other two tasks
					// write them as literals that must match their tables' column names.
					dependedObjects = getGreedyList(getTypeForTable(BlBanfPositionKontierungBeanConstants.TABLE_NAME), getDependancy(getTypeForTable(BlBanfPositionKontierungBeanConstants.TABLE_NAME), BlBanfPositionKontierungBeanConstants.SPALTE_BL_BANF_POSITION_ID).getDependencies());
					for(final PersistentAdmileoObject bl_banf_position_kontierung: dependedObjects)
					{
						if(getAsync().isCancelled())
						{
							return;
						}
						// The cast holds only if getTypeForTable yields
						// BlBanfPositionKontierungBean or a subclass. The row itself builds the
						// entry that describes its link to this position.
						final DeletionCheckResultEntry child = ((BlBanfPositionKontierungBean)bl_banf_position_kontierung).checkDeletionForColumnBlBanfPositionId(currentObjectEntry);
						// The descent continues only when addChild returns true. On false, the
						// row's own dependents are not visited from here.
						if(currentObjectEntry.addChild(child))
						{
							bl_banf_position_kontierung.checkDeletion(forkJoinPool, child);
						}
					}
				});}
		});

		actions.add(new RecursiveAction()
		{
			@Override
			protected void compute() 
			{
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects;

					// Same lookup for order positions, with table and column given as string
					// literals.
					dependedObjects = getGreedyList(getTypeForTable("bl_bestellung_position"), getDependancy(getTypeForTable("bl_bestellung_position"), "bl_banf_position_id").getDependencies());
					for(final PersistentAdmileoObject bl_bestellung_position: dependedObjects)
					{
						if(getAsync().isCancelled())
						{
							return;
						}
						// Each order position reports its link through its own
						// checkDeletionForColumnBlBanfPositionId, and the result goes through the
						// same addChild gate as above.
						final DeletionCheckResultEntry child = ((BlBestellungPositionBean)bl_bestellung_position).checkDeletionForColumnBlBanfPositionId(currentObjectEntry);
						if(currentObjectEntry.addChild(child))
						{
							bl_bestellung_position.checkDeletion(forkJoinPool, child);
						}
					}
				});}
		});

		actions.add(new RecursiveAction()
		{
			@Override
			protected void compute() 
			{
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects;

					// Same lookup for goods-issue positions, again using literal table and column
					// names.
					dependedObjects = getGreedyList(getTypeForTable("bl_warenausgang_position"), getDependancy(getTypeForTable("bl_warenausgang_position"), "bl_banf_position_id").getDependencies());
					for(final PersistentAdmileoObject bl_warenausgang_position: dependedObjects)
					{
						if(getAsync().isCancelled())
						{
							return;
						}
						final DeletionCheckResultEntry child = ((BlWarenausgangPositionBean)bl_warenausgang_position).checkDeletionForColumnBlBanfPositionId(currentObjectEntry);
						if(currentObjectEntry.addChild(child))
						{
							bl_warenausgang_position.checkDeletion(forkJoinPool, child);
						}
					}
				});}
		});

		// Forks the three tasks and blocks until all have finished, so every child is attached
		// before the inherited check runs. An exception thrown inside a task is rethrown here.
		RecursiveAction.invokeAll(actions);

		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * Static, so the first instance to ask fixes the index for every instance of the class, which
	 * assumes getObjectKeys() lists columns in one order for all of them. Integer.MAX_VALUE means
	 * the index has not been looked up yet.
	 */
	private static int banfNummerIndex = Integer.MAX_VALUE;

	/**
	 * Example: if getObjectKeys() is [id, banf_nummer, …], the first call stores 1 and every later
	 * call returns 1 without searching.
	 */
	private int getBanfNummerIndex()
	{
		if(banfNummerIndex == Integer.MAX_VALUE)
		{
			banfNummerIndex = getObjectKeys().indexOf(SPALTE_BANF_NUMMER);
		}

		return banfNummerIndex;
	}

		                
	/**
	 * Reads by cached index, while setBanfNummer writes by column name; both must refer to the
	 * same position in getObjectKeys().
	 */
	public String getBanfNummer() 
	{
		final int index = getBanfNummerIndex();
		return (String) getDataElement(index);
	}


    /**
     * Plain value columns pass false as the third argument, and reference columns below pass true.
     */
    public void setBanfNummer(final String banfNummer)
    {
        setDataElement(SPALTE_BANF_NUMMER, banfNummer, false);
    }

	private static int blMaterialIdIndex = Integer.MAX_VALUE;

	private int getBlMaterialIdIndex()
	{
		if(blMaterialIdIndex == Integer.MAX_VALUE)
		{
			blMaterialIdIndex = getObjectKeys().indexOf(SPALTE_BL_MATERIAL_ID);
		}

		return blMaterialIdIndex;
	}

		            
	/**
	 * Subclasses build the deletion entry for this row's link through bl_material_id, in the same
	 * way that the dependents above are asked through checkDeletionForColumnBlBanfPositionId.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnBlMaterialId(DeletionCheckResultEntry currentObjectEntry);
	        
	/**
	 * A null stored id yields null without a lookup. Otherwise the Long id is resolved to its
	 * object with getObject.
	 */
	protected PersistentEMPSObject getBlMaterialId() 
	{
		final int index = getBlMaterialIdIndex();
		final Long id = (Long) getDataElement(index);
		return (id != null) ? getObject(id) : null;
	}


    /**
     * Stores only the referenced object's id as a Long, and null clears the reference.
     */
    protected void setBlMaterialId(final PersistentEMPSObject newObj)
    {
        if (newObj == null)
        {
            setDataElement(SPALTE_BL_MATERIAL_ID, null, true);
        }
        else
        {
            setDataElement(SPALTE_BL_MATERIAL_ID, Long.valueOf(newObj.getId()), true);
        }
    }

	private static int erstellungPersonIdIndex = Integer.MAX_VALUE;

	private int getErstellungPersonIdIndex()
	{
		if(erstellungPersonIdIndex == Integer.MAX_VALUE)
		{
			erstellungPersonIdIndex = getObjectKeys().indexOf(SPALTE_ERSTELLUNG_PERSON_ID);
		}

		return erstellungPersonIdIndex;
	}

		            
	public abstract DeletionCheckResultEntry checkDeletionForColumnErstellungPersonId(DeletionCheckResultEntry currentObjectEntry);
	        
	protected PersistentEMPSObject getErstellungPersonId() 
	{
		final int index = getErstellungPersonIdIndex();
		final Long id = (Long) getDataElement(index);
		return (id != null) ? getObject(id) : null;
	}


    protected void setErstellungPersonId(final PersistentEMPSObject newObj)
    {
        if (newObj == null)
        {
            setDataElement(SPALTE_ERSTELLUNG_PERSON_ID, null, true);
        }
        else
        {
            setDataElement(SPALTE_ERSTELLUNG_PERSON_ID, Long.valueOf(newObj.getId()), true);
        }
    }

	private static int freigabeDatumIndex = Integer.MAX_VALUE;

	private int getFreigabeDatumIndex()
	{
		if(freigabeDatumIndex == Integer.MAX_VALUE)
		{
			freigabeDatumIndex = getObjectKeys().indexOf(SPALTE_FREIGABE_DATUM);
		}

		return freigabeDatumIndex;
	}

		                
	/**
	 * Returns the stored DateUtil as set by setFreigabeDatum, or null if the column is empty.
	 */
	public DateUtil getFreigabeDatum() 
	{
		final int index = getFreigabeDatumIndex();
		return (DateUtil) getDataElement(index);
	}


    /**
     * A given date is wrapped in DateUtil and stored as its getOnlyDate() value, and null clears
     * the column.
     */
    public void setFreigabeDatum(final Date freigabeDatum)
    {
        if (freigabeDatum != null)
        {
        	setDataElement(SPALTE_FREIGABE_DATUM, (new DateUtil(freigabeDatum)).getOnlyDate(), false);
        }
        else
        {
            setDataElement(SPALTE_FREIGABE_DATUM, null, false);
        }
    }

	private static int gewuenschtesLieferdatumIndex = Integer.MAX_VALUE;

	private int getGewuenschtesLieferdatumIndex()
	{
		if(gewuenschtesLieferdatumIndex == Integer.MAX_VALUE)
		{
			gewuenschtesLieferdatumIndex = getObjectKeys().indexOf(SPALTE_GEWUENSCHTES_LIEFERDATUM);
		}

		return gewuenschtesLieferdatumIndex;
	}

		                
	public DateUtil getGewuenschtesLieferdatum() 
	{
		final int index = getGewuenschtesLieferdatumIndex();
		return (DateUtil) getDataElement(index);
	}


    /**
     * Same storage rule as setFreigabeDatum: wrapped as DateUtil and reduced with getOnlyDate(),
     * or null.
     */
    public void setGewuenschtesLieferdatum(final Date gewuenschtesLieferdatum)
    {
        if (gewuenschtesLieferdatum != null)
        {
        	setDataElement(SPALTE_GEWUENSCHTES_LIEFERDATUM, (new DateUtil(gewuenschtesLieferdatum)).getOnlyDate(), false);
        }
        else
        {
            setDataElement(SPALTE_GEWUENSCHTES_LIEFERDATUM, null, false);
        }
    }

	private static int materialKurztextIndex = Integer.MAX_VALUE;

	private int getMaterialKurztextIndex()
	{
		if(materialKurztextIndex == Integer.MAX_VALUE)
		{
			materialKurztextIndex = getObjectKeys().indexOf(SPALTE_MATERIAL_KURZTEXT);
		}

		return materialKurztextIndex;
	}

		                
	public String getMaterialKurztext() 
	{
		final int index = getMaterialKurztextIndex();
		return (String) getDataElement(index);
	}


    public void setMaterialKurztext(final String materialKurztext)
    {
        setDataElement(SPALTE_MATERIAL_KURZTEXT, materialKurztext, false);
    }

	private static int mengeIndex = Integer.MAX_VALUE;

	private int getMengeIndex()
	{
		if(mengeIndex == Integer.MAX_VALUE)
		{
			mengeIndex = getObjectKeys().indexOf(SPALTE_MENGE);
		}

		return mengeIndex;
	}

		                
	/**
	 * The stored Double is unboxed, so a null column value throws NullPointerException here.
	 */
	public double getMenge() 
	{
		final int index = getMengeIndex();
		return (Double) getDataElement(index);
	}


    public void setMenge(final double menge)
    {
        setDataElement(SPALTE_MENGE, Double.valueOf(menge), false);
    }

	private static int positionsNummerIndex = Integer.MAX_VALUE;

	private int getPositionsNummerIndex()
	{
		if(positionsNummerIndex == Integer.MAX_VALUE)
		{
			positionsNummerIndex = getObjectKeys().indexOf(SPALTE_POSITIONS_NUMMER);
		}

		return positionsNummerIndex;
	}

		                
	/**
	 * Unboxes the stored Integer, so a null column value throws NullPointerException.
	 */
	public int getPositionsNummer() 
	{
		final int index = getPositionsNummerIndex();
		return (Integer) getDataElement(index);
	}


    public void setPositionsNummer(final int positionsNummer)
    {
        setDataElement(SPALTE_POSITIONS_NUMMER, Integer.valueOf(positionsNummer), false);
    }

	private static int technAnsprechpartnerPersonIdIndex = Integer.MAX_VALUE;

	private int getTechnAnsprechpartnerPersonIdIndex()
	{
		if(technAnsprechpartnerPersonIdIndex == Integer.MAX_VALUE)
		{
			technAnsprechpartnerPersonIdIndex = getObjectKeys().indexOf(SPALTE_TECHN_ANSPRECHPARTNER_PERSON_ID);
		}

		return technAnsprechpartnerPersonIdIndex;
	}

		            
	public abstract DeletionCheckResultEntry checkDeletionForColumnTechnAnsprechpartnerPersonId(DeletionCheckResultEntry currentObjectEntry);
	        
	/**
	 * Resolves the stored person id with getObject, and a null id gives null.
	 */
	protected PersistentEMPSObject getTechnAnsprechpartnerPersonId() 
	{
		final int index = getTechnAnsprechpartnerPersonIdIndex();
		final Long id = (Long) getDataElement(index);
		return (id != null) ? getObject(id) : null;
	}


    protected void setTechnAnsprechpartnerPersonId(final PersistentEMPSObject newObj)
    {
        if (newObj == null)
        {
            setDataElement(SPALTE_TECHN_ANSPRECHPARTNER_PERSON_ID, null, true);
        }
        else
        {
            setDataElement(SPALTE_TECHN_ANSPRECHPARTNER_PERSON_ID, Long.valueOf(newObj.getId()), true);
        }
    }
}
