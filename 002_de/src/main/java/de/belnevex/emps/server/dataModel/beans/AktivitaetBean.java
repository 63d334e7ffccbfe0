/*
 * Abstract persistent base for activity records whose column values live in a positional
 * data-element list. Each column has a static cached index, a getter that reads and casts the
 * element at that index, and a setter that writes by column name through setDataElement. The art,
 * typ and person columns hold ids: their getters turn them back into objects with getObject, their
 * setters store obj.getId(), and subclasses must supply each of these columns' deletion checks.
 * checkDeletion stops at once when the asynchronous run is cancelled.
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

/**
 **********************************************************************************************************************************************************
 * Persistente Klasse für AktivitaetBean.
 *
 */
public abstract class AktivitaetBean extends PersistentAdmileoObject implements AktivitaetBeanConstants
{
	/**
	 * Passes the same pool and result entry on to the superclass check unless the asynchronous run
	 * has been cancelled.
	 */
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry)
	{
		// A cancelled run returns here, so neither the actions nor the superclass check run.
		if(getAsync().isCancelled())
			return;
		
		List<RecursiveAction> actions = new ArrayList<RecursiveAction>();
		
		RecursiveAction.invokeAll(actions);
		
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}
	/**
	 * Static, so one cached position is shared by every instance; this only holds while
	 * getObjectKeys lists the columns in the same order for all of them. Integer.MAX_VALUE means
	 * the position has not been looked up yet.
	 */
	private static int aAktivitaetArtIdIndex = Integer.MAX_VALUE;
	private int getAAktivitaetArtIdIndex()
	{
		// The first call does the linear indexOf search and later calls reuse the result; if the
		// column name is missing, indexOf gives -1, which is cached too and never looked up again.
		if(aAktivitaetArtIdIndex == Integer.MAX_VALUE)
		{
			aAktivitaetArtIdIndex = getObjectKeys().indexOf(AktivitaetBean.SPALTE_A_AKTIVITAET_ART_ID);
		}
		return aAktivitaetArtIdIndex;
	}

	/**
	 * Implemented by subclasses: the deletion check for the object referenced through this column,
	 * given the current result entry.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnAAktivitaetArtId(DeletionCheckResultEntry currentObjectEntry);
	
	/**
	 * AufzählungsArt
	 */
	protected PersistentEMPSObject getAAktivitaetArtId()
	{
		final int index = getAAktivitaetArtIdIndex();
		// The column holds the referenced object's id as a Long; a null id means no reference and
		// returns null without any lookup.
		final Long Id = (Long) getDataElement(index);
		return (Id != null ? getObject(Id) : null);
	}

	/**
	 * Stores only the id of obj, not the object itself; passing null clears the reference column.
	 */
	protected void setAAktivitaetArtId(PersistentEMPSObject obj) 
	{
		if(obj == null)
		{
			setDataElement(AktivitaetBean.SPALTE_A_AKTIVITAET_ART_ID, null, true);
		}
		else 
		{
			setDataElement(AktivitaetBean.SPALTE_A_AKTIVITAET_ART_ID, obj.getId(), true);
		}
	}
	
	private static int aAktivitaetTypIdIndex = Integer.MAX_VALUE;
	/**
	 * Same lazy, shared index lookup as for the art column, keyed by the typ column name.
	 */
	private int getAAktivitaetTypIdIndex()
	{
		if(aAktivitaetTypIdIndex == Integer.MAX_VALUE)
		{
			aAktivitaetTypIdIndex = getObjectKeys().indexOf(AktivitaetBean.SPALTE_A_AKTIVITAET_TYP_ID);
		}
		return aAktivitaetTypIdIndex;
	}

	/**
	 * Implemented by subclasses: the deletion check for the object referenced through the typ
	 * column.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnAAktivitaetTypId(DeletionCheckResultEntry currentObjectEntry);
	
	/**
	 * AufzählungsArt
	 */
	protected PersistentEMPSObject getAAktivitaetTypId()
	{
		final int index = getAAktivitaetTypIdIndex();
		final Long Id = (Long) getDataElement(index);
		return (Id != null ? getObject(Id) : null);
	}

	protected void setAAktivitaetTypId(PersistentEMPSObject obj) 
	{
		if(obj == null)
		{
			setDataElement(AktivitaetBean.SPALTE_A_AKTIVITAET_TYP_ID, null, true);
		}
		else 
		{
			setDataElement(AktivitaetBean.SPALTE_A_AKTIVITAET_TYP_ID, obj.getId(), true);
		}
	}	
	
	private static int ausgehendIndex = Integer.MAX_VALUE;
	private int getAusgehendIndex()
	{
		if(ausgehendIndex == Integer.MAX_VALUE)
		{
			ausgehendIndex = getObjectKeys().indexOf(AktivitaetBean.SPALTE_AUSGEHEND);
		}
		return ausgehendIndex;
	}
	public boolean getAusgehend()
	{
		final int index = getAusgehendIndex();
		// Unboxing the stored Boolean throws NullPointerException if the column holds null, so the
		// column has to be filled before it is read.
		return (Boolean) getDataElement(index);
	}
	public void setAusgehend(boolean ausgehend) 
	{
		// The primitive is autoboxed, so this setter can never store null.
		setDataElement( AktivitaetBean.SPALTE_AUSGEHEND, ausgehend, false );
	}
	
	private static int beschreibungIndex = Integer.MAX_VALUE;
	private int getBeschreibungIndex()
	{
		if(beschreibungIndex == Integer.MAX_VALUE)
		{
			beschreibungIndex = getObjectKeys().indexOf(AktivitaetBean.SPALTE_BESCHREIBUNG);
		}
		return beschreibungIndex;
	}
	@Override
	public String getBeschreibung()
	{
		final int index = getBeschreibungIndex();
		// A plain cast, so a missing value comes back as null.
		return (String) getDataElement(index);
	}
	public void setBeschreibung(String beschreibung) 
	{
		setDataElement( AktivitaetBean.SPALTE_BESCHREIBUNG, beschreibung, false );
	}
	
	private static int betreffIndex = Integer.MAX_VALUE;
	private int getBetreffIndex()
	{
		if(betreffIndex == Integer.MAX_VALUE)
		{
			betreffIndex = getObjectKeys().indexOf(AktivitaetBean.SPALTE_BETREFF);
		}
		return betreffIndex;
	}
	public String getBetreff()
	{
		final int index = getBetreffIndex();
		return (String) getDataElement(index);
	}
	public void setBetreff(String betreff) 
	{
		setDataElement( AktivitaetBean.SPALTE_BETREFF, betreff, false );
	}
	
	private static int datumEndeIndex = Integer.MAX_VALUE;
	private int getDatumEndeIndex()
	{
		if(datumEndeIndex == Integer.MAX_VALUE)
		{
			datumEndeIndex = getObjectKeys().indexOf(AktivitaetBean.SPALTE_DATUM_ENDE);
		}
		return datumEndeIndex;
	}
	public DateUtil getDatumEnde()
	{
		final int index = getDatumEndeIndex();
		// Returns the stored element cast to DateUtil; null stays null.
		return (DateUtil) getDataElement(index);
	}
	public void setDatumEnde(Date datumEnde) 
	{
		setDataElement( AktivitaetBean.SPALTE_DATUM_ENDE, datumEnde, false );
	}
	
	private static int datumStartIndex = Integer.MAX_VALUE;
	private int getDatumStartIndex()
	{
		if(datumStartIndex == Integer.MAX_VALUE)
		{
			datumStartIndex = getObjectKeys().indexOf(AktivitaetBean.SPALTE_DATUM_START);
		}
		return datumStartIndex;
	}
	public DateUtil getDatumStart()
	{
		final int index = getDatumStartIndex();
		return (DateUtil) getDataElement(index);
	}
	public void setDatumStart(Date datumStart) 
	{
		setDataElement( AktivitaetBean.SPALTE_DATUM_START, datumStart, false );
	}
	
	private static int fertigstellungIndex = Integer.MAX_VALUE;
	private int getFertigstellungIndex()
	{
		if(fertigstellungIndex == Integer.MAX_VALUE)
		{
			fertigstellungIndex = getObjectKeys().indexOf(AktivitaetBean.SPALTE_FERTIGSTELLUNG);
		}
		return fertigstellungIndex;
	}
	public Integer getFertigstellung()
	{
		final int index = getFertigstellungIndex();
		// Boxed Integer, so unlike the boolean columns a null value comes back as null instead of
		// failing.
		return (Integer) getDataElement(index);
	}
	public void setFertigstellung(Integer fertigstellung) 
	{
		setDataElement( AktivitaetBean.SPALTE_FERTIGSTELLUNG, fertigstellung, false );
	}
	
	private static int objectIdIndex = Integer.MAX_VALUE;
	private int getObjectIdIndex()
	{
		if(objectIdIndex == Integer.MAX_VALUE)
		{
			objectIdIndex = getObjectKeys().indexOf(AktivitaetBean.SPALTE_OBJECT_ID);
		}
		return objectIdIndex;
	}
	public long getObjectId()
	{
		final int index = getObjectIdIndex();
		// Unboxed to a primitive long, so a null object id throws NullPointerException.
		return (Long) getDataElement(index);
	}
	public void setObjectId(long objectId) 
	{
		// The long is autoboxed before it is stored, matching the Long cast in the getter.
		setDataElement( AktivitaetBean.SPALTE_OBJECT_ID, objectId, false );
	}
	
	private static int personIdIndex = Integer.MAX_VALUE;
	private int getPersonIdIndex()
	{
		if(personIdIndex == Integer.MAX_VALUE)
		{
			personIdIndex = getObjectKeys().indexOf(AktivitaetBean.SPALTE_PERSON_ID);
		}
		return personIdIndex;
	}

	/**
	 * Implemented by subclasses: the deletion check for the person referenced through this column.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry currentObjectEntry);
	
	/**
	 * Passive Assoziation zur Person
	 */
	protected PersistentEMPSObject getPersonId()
	{
		final int index = getPersonIdIndex();
		final Long Id = (Long) getDataElement(index);
		// Same id-to-object resolution as the art and typ columns: a null id gives a null result.
		return (Id != null ? getObject(Id) : null);
	}

	protected void setPersonId(PersistentEMPSObject obj) 
	{
		if(obj == null)
		{
			setDataElement(AktivitaetBean.SPALTE_PERSON_ID, null, true);
		}
		else 
		{
			// Only the person's id is written, and the id is what the getter later resolves back
			// through getObject.
			setDataElement(AktivitaetBean.SPALTE_PERSON_ID, obj.getId(), true);
		}
	}	
	
	private static int privatIndex = Integer.MAX_VALUE;
	private int getPrivatIndex()
	{
		if(privatIndex == Integer.MAX_VALUE)
		{
			privatIndex = getObjectKeys().indexOf(AktivitaetBean.SPALTE_PRIVAT);
		}
		return privatIndex;
	}
	public boolean getPrivat()
	{
		final int index = getPrivatIndex();
		// Same unboxing rule as the other boolean columns: a null value throws
		// NullPointerException.
		return (Boolean) getDataElement(index);
	}
	public void setPrivat(boolean privat) 
	{
		setDataElement( AktivitaetBean.SPALTE_PRIVAT, privat, false );
	}
	
	private static int statusErledigtIndex = Integer.MAX_VALUE;
	private int getStatusErledigtIndex()
	{
		if(statusErledigtIndex == Integer.MAX_VALUE)
		{
			statusErledigtIndex = getObjectKeys().indexOf(AktivitaetBean.SPALTE_STATUS_ERLEDIGT);
		}
		return statusErledigtIndex;
	}
	public boolean getStatusErledigt()
	{
		final int index = getStatusErledigtIndex();
		// Reads the done flag as a primitive; the column must not be null.
		return (Boolean) getDataElement(index);
	}
	public void setStatusErledigt(boolean statusErledigt) 
	{
		setDataElement( AktivitaetBean.SPALTE_STATUS_ERLEDIGT, statusErledigt, false );
	}

}
