/*
 * Holds a paam_status row with a paam_gruppenknoten_id reference and a paam_statustyp text. Reads
 * use column positions that are looked up once from getObjectKeys and cached in static fields.
 * checkDeletion loads the paam_baumelement rows that reference this status through paam_status_id.
 * Each row produces its deletion entry through checkDeletionForColumnPaamStatusId, the accepted
 * ones are checked recursively, and after that the inherited check runs.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class PaamStatusBean extends PersistentAdmileoObject implements PaamStatusBeanConstants
{

	public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry)
	{
		// A cancelled run returns before loading dependents or running the inherited check.
		if (getAsync().isCancelled())
		{
			return;
		}

		// Unterobjekte Pruefen
		List<RecursiveAction> actions = new ArrayList<>();
		actions.add(new RecursiveAction()
		{
			@Override
			protected void compute()
			{
				// The dependents are loaded with no flag of the flag handler set, only for this
				// lambda.
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() ->
				{
					// The paam_baumelement type and its dependency on paam_status_id are both
					// resolved from literal names, not from constants.
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("paam_baumelement"), getDependancy(getTypeForTable("paam_baumelement"), "paam_status_id").getDependencies());
					for (PersistentAdmileoObject paam_baumelement : dependedObjects)
					{
						// Cancellation is checked before each element, so the loop can stop
						// part-way through the list.
						if (getAsync().isCancelled())	{return;}
						DeletionCheckResultEntry child = ((PaamBaumelementBean) paam_baumelement).checkDeletionForColumnPaamStatusId(currentObjectEntry);
						// Recursion into the element's own dependents happens only when addChild
						// returns true.
						if(currentObjectEntry.addChild(child))
						{
							paam_baumelement.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		// Blocks until the single action has finished, so the child entries exist before
		// super.checkDeletion runs.
		RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}
	/**
	 * Shared by all instances; Integer.MAX_VALUE marks a position not yet looked up.
	 */
	private static int paamGruppenknotenIdIndex = Integer.MAX_VALUE;
	private int getPaamGruppenknotenIdIndex()
	{
		if (paamGruppenknotenIdIndex==Integer.MAX_VALUE)
		{
			paamGruppenknotenIdIndex = getObjectKeys().indexOf(PaamStatusBeanConstants.SPALTE_PAAM_GRUPPENKNOTEN_ID);
		}
		return paamGruppenknotenIdIndex;
	}
	/**
	 * Prueft, was mit diesem Objekt passiert, wenn das ueber die FK-Spalte paam_gruppenknoten_id referenzierte Objekt geloescht werden soll.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnPaamGruppenknotenId(final DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Liefert das ueber paam_gruppenknoten_id referenzierte Objekt
	 */
	protected PersistentEMPSObject getPaamGruppenknotenId()
	{
		int index = getPaamGruppenknotenIdIndex();
		Long id = (Long)getDataElement(index);
		// A null id yields null; otherwise the id is resolved through getObject.
		return id!=null ? getObject(id)  : null;
	}

	protected void setPaamGruppenknotenId(PersistentEMPSObject newObj)
	{
		if(newObj == null)
		{
			// Clearing the reference stores null, with true as the third argument, as in every
			// foreign-key setter.
			setDataElement(PaamStatusBeanConstants.SPALTE_PAAM_GRUPPENKNOTEN_ID, null, true);
		}
		else
		{
			setDataElement(PaamStatusBeanConstants.SPALTE_PAAM_GRUPPENKNOTEN_ID, newObj.getId(), true);
		}
	}
	private static int paamStatustypIndex = Integer.MAX_VALUE;
	private int getPaamStatustypIndex()
	{
		if (paamStatustypIndex==Integer.MAX_VALUE)
		{
			paamStatustypIndex = getObjectKeys().indexOf(PaamStatusBeanConstants.SPALTE_PAAM_STATUSTYP);
		}
		return paamStatustypIndex;
	}
	public String getPaamStatustyp()
	{
		int index = getPaamStatustypIndex();
		// Returns the stored text, or null when the column is empty.
		return (String)getDataElement( index);
	}
	public void setPaamStatustyp(String paamStatustyp)
	{
		setDataElement(PaamStatusBeanConstants.SPALTE_PAAM_STATUSTYP, paamStatustyp, false);
	}
}
