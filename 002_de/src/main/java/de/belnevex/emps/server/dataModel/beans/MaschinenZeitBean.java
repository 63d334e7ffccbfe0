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
 * Base bean for one row of maschinen_zeit, with the same column access scheme: cached static
 * indexes for reading, column names for writing.
 */
public abstract class MaschinenZeitBean extends PersistentAdmileoObject implements MaschinenZeitBeanConstants
{

	@Override
	public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry)
	{
		// A cancelled asynchronous deletion check returns at once, without running the superclass
		// check.
		if (getAsync().isCancelled())
		{
			return;
		}
		// The list is always empty, so invokeAll does nothing. All of the checking happens in the
		// superclass.
		final List<RecursiveAction> actions = new ArrayList<RecursiveAction>();

		RecursiveAction.invokeAll(actions);

		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}
	

	/**
	 * Index der Spalte ende
	 */
	private	static int endeIndex = Integer.MAX_VALUE;

	/**
	 * Liefert den Index der Spalte ende
	 */
	private int getEndeIndex()
	{
		// The static cache is shared by every instance. The first call fixes the index for the
		// lifetime of the class, including -1 if the column name is not present.
		if (endeIndex == Integer.MAX_VALUE)
		{
			endeIndex =getObjectKeys().indexOf(SPALTE_ENDE);
		}
		return endeIndex;
	}

	/**
	 * Liefert ende (als de.belnevex.base.util.DateUtil)
	 */
	public DateUtil getEnde()
	{
		// Unlike the setter, the getter casts to DateUtil, so the stored element must be a
		// DateUtil for this cast to succeed.
		final int index = getEndeIndex();
		return (DateUtil) getDataElement(index);
	}

	/**
	 * Setzt ende (angegeben als java.util.Date)
	 */
	public void setEnde(final Date ende)
	{
			// The Date is stored exactly as given, time included, with no reduction to the date
			// part.
			setDataElement(SPALTE_ENDE, ende, false);
	}

	/**
	 * Index der Spalte ende_datafox_geraet_id
	 */
	private	static int endeDatafoxGeraetIdIndex = Integer.MAX_VALUE;

	/**
	 * Liefert den Index der Spalte ende_datafox_geraet_id
	 */
	private int getEndeDatafoxGeraetIdIndex()
	{
		if (endeDatafoxGeraetIdIndex == Integer.MAX_VALUE)
		{
			endeDatafoxGeraetIdIndex =getObjectKeys().indexOf(SPALTE_ENDE_DATAFOX_GERAET_ID);
		}
		return endeDatafoxGeraetIdIndex;
	}
	
	/**
	 * Subclasses decide whether a reference through this column prevents deletion.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnEndeDatafoxGeraetId(
				DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Liefert ende_datafox_geraet (als PersistentEMPSObject)
	 */
	protected PersistentEMPSObject getEndeDatafoxGeraetId()
	{
		final int index = getEndeDatafoxGeraetIdIndex();
		// A null id means no reference, and null is returned without any lookup.
		final Long id =(Long) getDataElement(index);
		return (id != null) ?getObject(id) : null;
	}

	/**
	 * Setzt ende_datafox_geraet_id (angegeben als PersistentEMPSObject)
	 */
	protected void setEndeDatafoxGeraetId(final PersistentEMPSObject newObj)
	{
		// The true flag is used for every id reference column, false for plain values.
		if (newObj == null)
		{
			setDataElement(SPALTE_ENDE_DATAFOX_GERAET_ID, null, true);
		}
		else
		{
			setDataElement(SPALTE_ENDE_DATAFOX_GERAET_ID, newObj.getId(), true);
		}
	}

	/**
	 * Index der Spalte maschinen_id
	 */
	private	static int maschinenIdIndex = Integer.MAX_VALUE;

	/**
	 * Liefert den Index der Spalte maschinen_id
	 */
	private int getMaschinenIdIndex()
	{
		if (maschinenIdIndex == Integer.MAX_VALUE)
		{
			maschinenIdIndex =getObjectKeys().indexOf(SPALTE_MASCHINEN_ID);
		}
		return maschinenIdIndex;
	}
	
	public abstract DeletionCheckResultEntry checkDeletionForColumnMaschinenId(
				DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Liefert maschinen (als PersistentEMPSObject)
	 */
	protected PersistentEMPSObject getMaschinenId()
	{
		// The referenced machine object is looked up again on each call, never cached in this
		// bean.
		final int index = getMaschinenIdIndex();
		final Long id =(Long) getDataElement(index);
		return (id != null) ?getObject(id) : null;
	}

	/**
	 * Setzt maschinen_id (angegeben als PersistentEMPSObject)
	 */
	protected void setMaschinenId(final PersistentEMPSObject newObj)
	{
		if (newObj == null)
		{
			setDataElement(SPALTE_MASCHINEN_ID, null, true);
		}
		else
		{
			setDataElement(SPALTE_MASCHINEN_ID, newObj.getId(), true);
		}
	}

	/**
	 * Index der Spalte meldung
	 */
	private	static int meldungIndex = Integer.MAX_VALUE;

	/**
	 * Liefert den Index der Spalte meldung
	 */
	private int getMeldungIndex()
	{
		if (meldungIndex == Integer.MAX_VALUE)
		{
			meldungIndex =getObjectKeys().indexOf(SPALTE_MELDUNG);
		}
		return meldungIndex;
	}

	/**
	 * Liefert meldung (als String)
	 */
	public String getMeldung()
	{
		final int index = getMeldungIndex();
		// Returns null if no message is stored.
		return (String)getDataElement(index);
	}

	/**
	 * Setzt meldung (angegeben als String)
	 */
	public void setMeldung(final String meldung )
	{
			setDataElement(SPALTE_MELDUNG, meldung, false);
	}

	/**
	 * Index der Spalte msm_werkzeug_projektelement_id
	 */
	private	static int msmWerkzeugProjektelementIdIndex = Integer.MAX_VALUE;

	/**
	 * Liefert den Index der Spalte msm_werkzeug_projektelement_id
	 */
	private int getMsmWerkzeugProjektelementIdIndex()
	{
		if (msmWerkzeugProjektelementIdIndex == Integer.MAX_VALUE)
		{
			msmWerkzeugProjektelementIdIndex =getObjectKeys().indexOf(SPALTE_MSM_WERKZEUG_PROJEKTELEMENT_ID);
		}
		return msmWerkzeugProjektelementIdIndex;
	}
	
	public abstract DeletionCheckResultEntry checkDeletionForColumnMsmWerkzeugProjektelementId(
				DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Liefert msm_werkzeug_projektelement (als PersistentEMPSObject)
	 */
	protected PersistentEMPSObject getMsmWerkzeugProjektelementId()
	{
		final int index = getMsmWerkzeugProjektelementIdIndex();
		final Long id =(Long) getDataElement(index);
		return (id != null) ?getObject(id) : null;
	}

	/**
	 * Setzt msm_werkzeug_projektelement_id (angegeben als PersistentEMPSObject)
	 */
	protected void setMsmWerkzeugProjektelementId(final PersistentEMPSObject newObj)
	{
		if (newObj == null)
		{
			setDataElement(SPALTE_MSM_WERKZEUG_PROJEKTELEMENT_ID, null, true);
		}
		else
		{
			setDataElement(SPALTE_MSM_WERKZEUG_PROJEKTELEMENT_ID, newObj.getId(), true);
		}
	}

	/**
	 * Index der Spalte person_id
	 */
	private	static int personIdIndex = Integer.MAX_VALUE;

	/**
	 * Liefert den Index der Spalte person_id
	 */
	private int getPersonIdIndex()
	{
		if (personIdIndex == Integer.MAX_VALUE)
		{
			personIdIndex =getObjectKeys().indexOf(SPALTE_PERSON_ID);
		}
		return personIdIndex;
	}
	
	/**
	 * Subclasses decide whether a reference through this column prevents deletion.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnPersonId(
				DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Liefert person (als PersistentEMPSObject)
	 */
	protected PersistentEMPSObject getPersonId()
	{
		// Resolves the referenced person id to an object, or returns null when the id is null.
		final int index = getPersonIdIndex();
		final Long id =(Long) getDataElement(index);
		return (id != null) ?getObject(id) : null;
	}

	/**
	 * Setzt person_id (angegeben als PersistentEMPSObject)
	 */
	protected void setPersonId(final PersistentEMPSObject newObj)
	{
		if (newObj == null)
		{
			setDataElement(SPALTE_PERSON_ID, null, true);
		}
		else
		{
			setDataElement(SPALTE_PERSON_ID, newObj.getId(), true);
		}
	}

	/**
	 * Index der Spalte start
	 */
	private	static int startIndex = Integer.MAX_VALUE;

	/**
	 * Liefert den Index der Spalte start
	 */
	private int getStartIndex()
	{
		if (startIndex == Integer.MAX_VALUE)
		{
			startIndex =getObjectKeys().indexOf(SPALTE_START);
		}
		return startIndex;
	}

	/**
	 * Liefert start (als de.belnevex.base.util.DateUtil)
	 */
	public DateUtil getStart()
	{
		// The cast requires the stored element to be a DateUtil, as with ende.
		final int index = getStartIndex();
		return (DateUtil) getDataElement(index);
	}

	/**
	 * Setzt start (angegeben als java.util.Date)
	 */
	public void setStart(final Date start)
	{
			// The value is stored with its time of day, matching setEnde.
			setDataElement(SPALTE_START, start, false);
	}

	/**
	 * Index der Spalte start_datafox_geraet_id
	 */
	private	static int startDatafoxGeraetIdIndex = Integer.MAX_VALUE;

	/**
	 * Liefert den Index der Spalte start_datafox_geraet_id
	 */
	private int getStartDatafoxGeraetIdIndex()
	{
		if (startDatafoxGeraetIdIndex == Integer.MAX_VALUE)
		{
			startDatafoxGeraetIdIndex =getObjectKeys().indexOf(SPALTE_START_DATAFOX_GERAET_ID);
		}
		return startDatafoxGeraetIdIndex;
	}
	
	public abstract DeletionCheckResultEntry checkDeletionForColumnStartDatafoxGeraetId(
				DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Liefert start_datafox_geraet (als PersistentEMPSObject)
	 */
	protected PersistentEMPSObject getStartDatafoxGeraetId()
	{
		// Returns null when no start device is set.
		final int index = getStartDatafoxGeraetIdIndex();
		final Long id =(Long) getDataElement(index);
		return (id != null) ?getObject(id) : null;
	}

	/**
	 * Setzt start_datafox_geraet_id (angegeben als PersistentEMPSObject)
	 */
	protected void setStartDatafoxGeraetId(final PersistentEMPSObject newObj)
	{
		if (newObj == null)
		{
			setDataElement(SPALTE_START_DATAFOX_GERAET_ID, null, true);
		}
		else
		{
			setDataElement(SPALTE_START_DATAFOX_GERAET_ID, newObj.getId(), true);
		}
	}

	/**
	 * Index der Spalte zustand_id
	 */
	private	static int zustandIdIndex = Integer.MAX_VALUE;

	/**
	 * Liefert den Index der Spalte zustand_id
	 */
	private int getZustandIdIndex()
	{
		if (zustandIdIndex == Integer.MAX_VALUE)
		{
			zustandIdIndex =getObjectKeys().indexOf(SPALTE_ZUSTAND_ID);
		}
		return zustandIdIndex;
	}
	
	public abstract DeletionCheckResultEntry checkDeletionForColumnZustandId(
				DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Liefert zustand (als PersistentEMPSObject)
	 */
	protected PersistentEMPSObject getZustandId()
	{
		// Resolves the state reference, or returns null when zustand_id is null.
		final int index = getZustandIdIndex();
		final Long id =(Long) getDataElement(index);
		return (id != null) ?getObject(id) : null;
	}

	/**
	 * Setzt zustand_id (angegeben als PersistentEMPSObject)
	 */
	protected void setZustandId(final PersistentEMPSObject newObj)
	{
		if (newObj == null)
		{
			setDataElement(SPALTE_ZUSTAND_ID, null, true);
		}
		else
		{
			setDataElement(SPALTE_ZUSTAND_ID, newObj.getId(), true);
		}
	}

}
