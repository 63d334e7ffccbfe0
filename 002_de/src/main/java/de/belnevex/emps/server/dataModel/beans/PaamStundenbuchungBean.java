/*
 * Holds a paam_stundenbuchung row: a description, a minute count, references through
 * paam_aufgabe_id and person_id, and a booking timestamp. Reads use column positions that are
 * looked up once from getObjectKeys and cached in static fields shared by all instances. Writes go
 * through setDataElement by column name. checkDeletion has no dependents and, unless the run is
 * cancelled, only runs the inherited check. Subclasses decide, through
 * checkDeletionForColumnPaamAufgabeId and checkDeletionForColumnPersonId, what becomes of a
 * booking when a referenced object is deleted.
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

public abstract class PaamStundenbuchungBean extends PersistentAdmileoObject implements PaamStundenbuchungBeanConstants
{

	public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry)
	{
		// A cancelled run returns here and skips the inherited check.
		if (getAsync().isCancelled())
		{
			return;
		}

		// Unterobjekte Pruefen
		List<RecursiveAction> actions = new ArrayList<>();
		// The action list is empty, so invokeAll returns immediately.
		RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}
	/**
	 * Integer.MAX_VALUE means not yet looked up; the first getBeschreibungIndex call replaces it
	 * for every instance.
	 */
	private static int beschreibungIndex = Integer.MAX_VALUE;
	private int getBeschreibungIndex()
	{
		if (beschreibungIndex==Integer.MAX_VALUE)
		{
			beschreibungIndex = getObjectKeys().indexOf(PaamStundenbuchungBeanConstants.SPALTE_BESCHREIBUNG);
		}
		return beschreibungIndex;
	} 
	/**
	 * Overrides the inherited getBeschreibung, so the description comes from this row's
	 * beschreibung column.
	 */
	@Override
	public String getBeschreibung()
	{
		int index = getBeschreibungIndex();
		return (String)getDataElement( index);
	}
	public void setBeschreibung(String beschreibung)
	{
		setDataElement(PaamStundenbuchungBeanConstants.SPALTE_BESCHREIBUNG, beschreibung, false);
	}
	private static int minutenIndex = Integer.MAX_VALUE;
	private int getMinutenIndex()
	{
		if (minutenIndex==Integer.MAX_VALUE)
		{
			minutenIndex = getObjectKeys().indexOf(PaamStundenbuchungBeanConstants.SPALTE_MINUTEN);
		}
		return minutenIndex;
	} 
	public int getMinuten()
	{
		int index = getMinutenIndex();
		// Unboxing means a null in the minuten column throws NullPointerException here.
		return (Integer)getDataElement( index);
	}
	public void setMinuten(int minuten)
	{
		// The int is autoboxed to Integer, which matches the cast in getMinuten.
		setDataElement(PaamStundenbuchungBeanConstants.SPALTE_MINUTEN, minuten, false);
	}
	private static int paamAufgabeIdIndex = Integer.MAX_VALUE;
	private int getPaamAufgabeIdIndex()
	{
		if (paamAufgabeIdIndex==Integer.MAX_VALUE)
		{
			paamAufgabeIdIndex = getObjectKeys().indexOf(PaamStundenbuchungBeanConstants.SPALTE_PAAM_AUFGABE_ID);
		}
		return paamAufgabeIdIndex;
	}
	/**
	 * Prueft, was mit diesem Objekt passiert, wenn das ueber die FK-Spalte paam_aufgabe_id referenzierte Objekt geloescht werden soll.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnPaamAufgabeId(final DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Liefert das ueber paam_aufgabe_id referenzierte Objekt
	 */
	protected PersistentEMPSObject getPaamAufgabeId()
	{
		int index = getPaamAufgabeIdIndex();
		Long id = (Long)getDataElement(index);
		// A null id yields null; otherwise the paam_aufgabe_id value is resolved through
		// getObject.
		return id!=null ? getObject(id)  : null;
	}

	protected void setPaamAufgabeId(PersistentEMPSObject newObj)
	{
		if(newObj == null)
		{
			setDataElement(PaamStundenbuchungBeanConstants.SPALTE_PAAM_AUFGABE_ID, null, true);
		}
		else
		{
			// Stores only the referenced object's id, with true as the third argument, as in every
			// foreign-key setter.
			setDataElement(PaamStundenbuchungBeanConstants.SPALTE_PAAM_AUFGABE_ID, newObj.getId(), true);
		}
	}
	private static int personIdIndex = Integer.MAX_VALUE;
	private int getPersonIdIndex()
	{
		if (personIdIndex==Integer.MAX_VALUE)
		{
			personIdIndex = getObjectKeys().indexOf(PaamStundenbuchungBeanConstants.SPALTE_PERSON_ID);
		}
		return personIdIndex;
	}
	/**
	 * Prueft, was mit diesem Objekt passiert, wenn das ueber die FK-Spalte person_id referenzierte Objekt geloescht werden soll.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnPersonId(final DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Liefert das ueber person_id referenzierte Objekt
	 */
	protected PersistentEMPSObject getPersonId()
	{
		int index = getPersonIdIndex();
		Long id = (Long)getDataElement(index);
		// Resolves person_id in the same way, returning null when the column is null.
		return id!=null ? getObject(id)  : null;
	}

	protected void setPersonId(PersistentEMPSObject newObj)
	{
		if(newObj == null)
		{
			setDataElement(PaamStundenbuchungBeanConstants.SPALTE_PERSON_ID, null, true);
		}
		else
		{
			setDataElement(PaamStundenbuchungBeanConstants.SPALTE_PERSON_ID, newObj.getId(), true);
		}
	}
	private static int zeitpunktDerStundenbuchungIndex = Integer.MAX_VALUE;
	private int getZeitpunktDerStundenbuchungIndex()
	{
		if (zeitpunktDerStundenbuchungIndex==Integer.MAX_VALUE)
		{
			zeitpunktDerStundenbuchungIndex = getObjectKeys().indexOf(PaamStundenbuchungBeanConstants.SPALTE_ZEITPUNKT_DER_STUNDENBUCHUNG);
		}
		return zeitpunktDerStundenbuchungIndex;
	} 
	public de.belnevex.base.util.DateUtil getZeitpunktDerStundenbuchung()
	{
		int index = getZeitpunktDerStundenbuchungIndex();
		// Returns the stored value cast to DateUtil, or null when the column is empty.
		return (de.belnevex.base.util.DateUtil)getDataElement( index);
	}
	public void setZeitpunktDerStundenbuchung(Date zeitpunktDerStundenbuchung)
	{
		// Unlike the date setters of PaamPhaseFuerElementBean, the Date is stored as given, with
		// no getOnlyDate reduction and no separate null branch.
		setDataElement(PaamStundenbuchungBeanConstants.SPALTE_ZEITPUNKT_DER_STUNDENBUCHUNG, zeitpunktDerStundenbuchung, false);
	}
}
