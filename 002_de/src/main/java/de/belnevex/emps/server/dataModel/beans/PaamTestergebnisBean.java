/*
 * Holds a paam_testergebnis row with an is_nicht_testrelevant flag and a paam_gruppenknoten_id
 * reference. Reads use column positions that are looked up once per class from getObjectKeys and
 * cached in static fields; writes go by column name. checkDeletion walks no dependents and, unless
 * cancelled, runs only the inherited check. Subclasses implement
 * checkDeletionForColumnPaamGruppenknotenId, which decides what happens to a result when its
 * referenced object is deleted.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class PaamTestergebnisBean extends PersistentAdmileoObject implements PaamTestergebnisBeanConstants
{

	public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry)
	{
		// A cancelled run returns without the inherited check.
		if (getAsync().isCancelled())
		{
			return;
		}

		// Unterobjekte Pruefen
		List<RecursiveAction> actions = new ArrayList<>();
		// The action list is empty, so only the inherited check below does any work.
		RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}
	private static int isNichtTestrelevantIndex = Integer.MAX_VALUE;
	private int getIsNichtTestrelevantIndex()
	{
		if (isNichtTestrelevantIndex==Integer.MAX_VALUE)
		{
			isNichtTestrelevantIndex = getObjectKeys().indexOf(PaamTestergebnisBeanConstants.SPALTE_IS_NICHT_TESTRELEVANT);
		}
		return isNichtTestrelevantIndex;
	} 
	public boolean getIsNichtTestrelevant()
	{
		int index = getIsNichtTestrelevantIndex();
		// Unboxing throws NullPointerException if the column holds null.
		return (Boolean)getDataElement( index);
	}
	public void setIsNichtTestrelevant(boolean isNichtTestrelevant)
	{
		setDataElement(PaamTestergebnisBeanConstants.SPALTE_IS_NICHT_TESTRELEVANT, isNichtTestrelevant, false);
	}
	private static int paamGruppenknotenIdIndex = Integer.MAX_VALUE;
	private int getPaamGruppenknotenIdIndex()
	{
		if (paamGruppenknotenIdIndex==Integer.MAX_VALUE)
		{
			paamGruppenknotenIdIndex = getObjectKeys().indexOf(PaamTestergebnisBeanConstants.SPALTE_PAAM_GRUPPENKNOTEN_ID);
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
			// A null object clears the reference, with true as the third argument, as in the other
			// foreign-key setters.
			setDataElement(PaamTestergebnisBeanConstants.SPALTE_PAAM_GRUPPENKNOTEN_ID, null, true);
		}
		else
		{
			setDataElement(PaamTestergebnisBeanConstants.SPALTE_PAAM_GRUPPENKNOTEN_ID, newObj.getId(), true);
		}
	}
}
