/*
 * Maps one row of bl_banf_position_kontierung, which points at a bl_banf_position row and a
 * projektelement and carries a quantity. Its checkDeletion has no referencing tables to visit, so
 * it goes straight to the inherited check. BlBanfPositionBean.checkDeletion reaches these rows
 * through checkDeletionForColumnBlBanfPositionId. Accessors use the same static index cache and
 * Long-id references as BlBanfPositionBean.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class BlBanfPositionKontierungBean extends PersistentAdmileoObject implements BlBanfPositionKontierungBeanConstants { 

	@Override
	public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry)
	{
		// A cancelled run returns before the inherited check.
		if (getAsync().isCancelled())
		{
			return;
		}

		// The list stays empty, so invokeAll returns at once and only super.checkDeletion does any
		// work.
		final List<RecursiveAction> actions = new ArrayList<>();


		RecursiveAction.invokeAll(actions);

		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * Static cache shared by all instances, with Integer.MAX_VALUE meaning not yet looked up.
	 */
	private static int blBanfPositionIdIndex = Integer.MAX_VALUE;

	private int getBlBanfPositionIdIndex()
	{
		if(blBanfPositionIdIndex == Integer.MAX_VALUE)
		{
			blBanfPositionIdIndex = getObjectKeys().indexOf(SPALTE_BL_BANF_POSITION_ID);
		}

		return blBanfPositionIdIndex;
	}

		            
	/**
	 * BlBanfPositionBean.checkDeletion calls this for every row whose bl_banf_position_id points
	 * at the position being checked. The returned entry is offered to that position's entry
	 * through addChild, and only an accepted entry leads into this row's checkDeletion.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnBlBanfPositionId(DeletionCheckResultEntry currentObjectEntry);
	        
	/**
	 * A null id gives null, and any other id is resolved with getObject.
	 */
	protected PersistentEMPSObject getBlBanfPositionId() 
	{
		final int index = getBlBanfPositionIdIndex();
		final Long id = (Long) getDataElement(index);
		return (id != null) ? getObject(id) : null;
	}


    /**
     * Stores the position's id as a Long, and null unlinks this row from any position.
     */
    protected void setBlBanfPositionId(final PersistentEMPSObject newObj)
    {
        if (newObj == null)
        {
            setDataElement(SPALTE_BL_BANF_POSITION_ID, null, true);
        }
        else
        {
            setDataElement(SPALTE_BL_BANF_POSITION_ID, Long.valueOf(newObj.getId()), true);
        }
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
	 * Unboxes the stored Double, so a null quantity throws NullPointerException.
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
		final Long id = (Long) getDataElement(index);
		return (id != null) ? getObject(id) : null;
	}


    protected void setProjektelementId(final PersistentEMPSObject newObj)
    {
        if (newObj == null)
        {
            setDataElement(SPALTE_PROJEKTELEMENT_ID, null, true);
        }
        else
        {
            setDataElement(SPALTE_PROJEKTELEMENT_ID, Long.valueOf(newObj.getId()), true);
        }
    }
}
