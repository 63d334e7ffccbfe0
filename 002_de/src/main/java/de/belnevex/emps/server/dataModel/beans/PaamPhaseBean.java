/*
 * Holds a paam_phase row as a persistent object. Reads find each column by position: the position
 * is looked up once from getObjectKeys and kept in a static field that all instances share. Writes
 * go to setDataElement by column name. checkDeletion loads the paam_phase_fuer_element rows that
 * point here through paam_phase_id, asks each for its own deletion entry, recurses into the
 * children that are accepted, and only then runs the inherited check. Subclasses supply
 * checkDeletionForColumnPaamGruppenknotenId, which decides what happens to a phase when its
 * referenced object is deleted.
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

public abstract class PaamPhaseBean extends PersistentAdmileoObject implements PaamPhaseBeanConstants
{

	public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry)
	{
		// A cancelled asynchronous run stops here, before any dependent is loaded and before the
		// inherited check runs.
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
				// The dependent rows are loaded with no flag of the object store's flag handler
				// set, for the duration of the lambda only.
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() ->
				{
					// Resolves the paam_phase_fuer_element type, takes its dependency on the
					// paam_phase_id column, and greedily loads the rows that reference this phase.
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable(PaamPhaseFuerElementBeanConstants.TABLE_NAME), getDependancy(getTypeForTable(PaamPhaseFuerElementBeanConstants.TABLE_NAME), PaamPhaseFuerElementBeanConstants.SPALTE_PAAM_PHASE_ID).getDependencies());
					for (PersistentAdmileoObject paam_phase_fuer_element : dependedObjects)
					{
						// Cancellation is checked before each dependent, so a long list stops
						// part-way once the run is cancelled.
						if (getAsync().isCancelled())	{return;}
						DeletionCheckResultEntry child = ((PaamPhaseFuerElementBean) paam_phase_fuer_element).checkDeletionForColumnPaamPhaseId(currentObjectEntry);
						// The child's own dependents are checked only when addChild returns true
						// for its entry; otherwise that branch is not descended.
						if(currentObjectEntry.addChild(child))
						{
							paam_phase_fuer_element.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		// invokeAll returns only after every action has finished, so all child entries are
		// attached before the inherited check below runs.
		RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}
	/**
	 * Static, so it is shared by every instance; Integer.MAX_VALUE means the position has not been
	 * looked up yet.
	 */
	private static int paamGruppenknotenIdIndex = Integer.MAX_VALUE;
	private int getPaamGruppenknotenIdIndex()
	{
		if (paamGruppenknotenIdIndex==Integer.MAX_VALUE)
		{
			paamGruppenknotenIdIndex = getObjectKeys().indexOf(PaamPhaseBeanConstants.SPALTE_PAAM_GRUPPENKNOTEN_ID);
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
		// A null id yields null without a lookup; otherwise the stored Long id is resolved to its
		// object through getObject.
		return id!=null ? getObject(id)  : null;
	}

	protected void setPaamGruppenknotenId(PersistentEMPSObject newObj)
	{
		if(newObj == null)
		{
			// Foreign-key setters pass true as the third argument, where plain column setters pass
			// false.
			setDataElement(PaamPhaseBeanConstants.SPALTE_PAAM_GRUPPENKNOTEN_ID, null, true);
		}
		else
		{
			setDataElement(PaamPhaseBeanConstants.SPALTE_PAAM_GRUPPENKNOTEN_ID, newObj.getId(), true);
		}
	}
	private static int paamPhasentypIndex = Integer.MAX_VALUE;
	private int getPaamPhasentypIndex()
	{
		if (paamPhasentypIndex==Integer.MAX_VALUE)
		{
			paamPhasentypIndex = getObjectKeys().indexOf(PaamPhaseBeanConstants.SPALTE_PAAM_PHASENTYP);
		}
		return paamPhasentypIndex;
	}
	public String getPaamPhasentyp()
	{
		int index = getPaamPhasentypIndex();
		return (String)getDataElement( index);
	}
	public void setPaamPhasentyp(String paamPhasentyp)
	{
		setDataElement(PaamPhaseBeanConstants.SPALTE_PAAM_PHASENTYP, paamPhasentyp, false);
	}
}
