/*
 * Holds a paam_phase_fuer_element row with start and end dates, an open-end flag, and references
 * through paam_element_id and paam_phase_id. Reads find each column's position once from
 * getObjectKeys and cache it in a static field shared by all instances. Writes go to
 * setDataElement by column name. checkDeletion has no dependents to walk and goes straight to the
 * inherited check. Subclasses decide, through the two checkDeletionForColumn methods, what happens
 * to this row when a referenced object is deleted; PaamPhaseBean calls the paam_phase_id variant
 * while checking a phase.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class PaamPhaseFuerElementBean extends PersistentAdmileoObject implements PaamPhaseFuerElementBeanConstants
{

	public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry)
	{
		// A cancelled run returns here without running the inherited check.
		if (getAsync().isCancelled())
		{
			return;
		}

		// Unterobjekte Pruefen
		List<RecursiveAction> actions = new ArrayList<>();
		// The action list is empty, so invokeAll returns at once and only the inherited check does
		// any work.
		RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}
	/**
	 * Integer.MAX_VALUE means not yet looked up; whatever indexOf returns after that, -1 included,
	 * is kept and reused.
	 */
	private static int endeAmIndex = Integer.MAX_VALUE;
	private int getEndeAmIndex()
	{
		if (endeAmIndex==Integer.MAX_VALUE)
		{
			endeAmIndex = getObjectKeys().indexOf(PaamPhaseFuerElementBeanConstants.SPALTE_ENDE_AM);
		}
		return endeAmIndex;
	}
	public de.belnevex.base.util.DateUtil getEndeAm()
	{
		int index = getEndeAmIndex();
		// Returns the stored value cast to DateUtil; a null column gives null.
		return (de.belnevex.base.util.DateUtil)getDataElement( index);
	}
	public void setEndeAm(Date dEndeAm)
	{
		// A non-null date is passed through DateUtil.getOnlyDate before it is stored; null clears
		// the column.
		if(dEndeAm != null)
		{
			setDataElement(PaamPhaseFuerElementBeanConstants.SPALTE_ENDE_AM, new DateUtil(dEndeAm).getOnlyDate(), false);
		}
		else
		{
			setDataElement(PaamPhaseFuerElementBeanConstants.SPALTE_ENDE_AM, null, false);
		}
	}
	private static int endeAmOffenIndex = Integer.MAX_VALUE;
	private int getEndeAmOffenIndex()
	{
		if (endeAmOffenIndex==Integer.MAX_VALUE)
		{
			endeAmOffenIndex = getObjectKeys().indexOf(PaamPhaseFuerElementBeanConstants.SPALTE_ENDE_AM_OFFEN);
		}
		return endeAmOffenIndex;
	}
	public boolean getEndeAmOffen()
	{
		int index = getEndeAmOffenIndex();
		// Unboxing the stored Boolean throws NullPointerException if the column holds null.
		return (Boolean)getDataElement( index);
	}
	public void setEndeAmOffen(boolean endeAmOffen)
	{
		setDataElement(PaamPhaseFuerElementBeanConstants.SPALTE_ENDE_AM_OFFEN, endeAmOffen, false);
	}
	private static int paamElementIdIndex = Integer.MAX_VALUE;
	private int getPaamElementIdIndex()
	{
		if (paamElementIdIndex==Integer.MAX_VALUE)
		{
			paamElementIdIndex = getObjectKeys().indexOf(PaamPhaseFuerElementBeanConstants.SPALTE_PAAM_ELEMENT_ID);
		}
		return paamElementIdIndex;
	}
	/**
	 * Prueft, was mit diesem Objekt passiert, wenn das ueber die FK-Spalte paam_element_id referenzierte Objekt geloescht werden soll.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnPaamElementId(final DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Liefert das ueber paam_element_id referenzierte Objekt
	 */
	protected PersistentEMPSObject getPaamElementId()
	{
		int index = getPaamElementIdIndex();
		Long id = (Long)getDataElement(index);
		// A null id yields null; otherwise the id is resolved through getObject.
		return id!=null ? getObject(id)  : null;
	}

	protected void setPaamElementId(PersistentEMPSObject newObj)
	{
		if(newObj == null)
		{
			// A null object clears the reference; otherwise its id is stored, with true as the
			// third argument as in every foreign-key setter here.
			setDataElement(PaamPhaseFuerElementBeanConstants.SPALTE_PAAM_ELEMENT_ID, null, true);
		}
		else
		{
			setDataElement(PaamPhaseFuerElementBeanConstants.SPALTE_PAAM_ELEMENT_ID, newObj.getId(), true);
		}
	}
	private static int paamPhaseIdIndex = Integer.MAX_VALUE;
	private int getPaamPhaseIdIndex()
	{
		if (paamPhaseIdIndex==Integer.MAX_VALUE)
		{
			paamPhaseIdIndex = getObjectKeys().indexOf(PaamPhaseFuerElementBeanConstants.SPALTE_PAAM_PHASE_ID);
		}
		return paamPhaseIdIndex;
	}
	/**
	 * Prueft, was mit diesem Objekt passiert, wenn das ueber die FK-Spalte paam_phase_id referenzierte Objekt geloescht werden soll.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnPaamPhaseId(final DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Liefert {@link PaamPhaseBean} Objekt
	 */
	protected PersistentEMPSObject getPaamPhaseId()
	{
		int index = getPaamPhaseIdIndex();
		Long id = (Long)getDataElement(index);
		// Resolves the stored paam_phase_id to its object, or returns null when the column is
		// null.
		return id!=null ? getObject(id)  : null;
	}

	protected void setPaamPhaseId(PersistentEMPSObject newObj)
	{
		if(newObj == null)
		{
			setDataElement(PaamPhaseFuerElementBeanConstants.SPALTE_PAAM_PHASE_ID, null, true);
		}
		else
		{
			setDataElement(PaamPhaseFuerElementBeanConstants.SPALTE_PAAM_PHASE_ID, newObj.getId(), true);
		}
	}
	private static int startAmIndex = Integer.MAX_VALUE;
	private int getStartAmIndex()
	{
		if (startAmIndex==Integer.MAX_VALUE)
		{
			// Cached the same way as the other positions: the first call does the lookup, and
			// later calls reuse the static value.
			startAmIndex = getObjectKeys().indexOf(PaamPhaseFuerElementBeanConstants.SPALTE_START_AM);
		}
		return startAmIndex;
	}
	public de.belnevex.base.util.DateUtil getStartAm()
	{
		int index = getStartAmIndex();
		return (de.belnevex.base.util.DateUtil)getDataElement( index);
	}
	public void setStartAm(Date dStartAm)
	{
		if(dStartAm != null)
		{
			// Handled the same way as setEndeAm: the value is reduced through getOnlyDate, and
			// null clears the column.
			setDataElement(PaamPhaseFuerElementBeanConstants.SPALTE_START_AM, new DateUtil(dStartAm).getOnlyDate(), false);
		}
		else
		{
			setDataElement(PaamPhaseFuerElementBeanConstants.SPALTE_START_AM, null, false);
		}
	}
}
