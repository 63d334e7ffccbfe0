/*
 * Gives typed access to the columns of table storno_buchung, kept in the inherited data-element
 * store. The first call to each column accessor looks up that column's position once by name in
 * getObjectKeys() and caches it in a static field. Getters then read by that position, while
 * setters write by column name. Reference columns hold Long ids: getters turn an id into its
 * object through getObject, and setters store newObj.getId(). Subclasses must supply one deletion
 * check per reference column. checkDeletion returns early on cancellation and otherwise hands off
 * to the superclass.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

/**
 * Abstract because each per-column deletion check is left to concrete subclasses; the SPALTE_*
 * names resolve unqualified through the implemented constants interface.
 */
public abstract class StornoBuchungBean extends PersistentAdmileoObject implements StornoBuchungBeanConstants
{
	/**
	 * A cancelled async task makes this return without touching currentObjectEntry, so the
	 * superclass checks are skipped as well; otherwise the actions are invoked before the
	 * superclass check runs.
	 */
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry)
	{
		// do not proceed, when cancelled
		if(getAsync().isCancelled())
		{
			return;
		}

		final List<RecursiveAction> actions = new ArrayList<RecursiveAction>();

		RecursiveAction.invokeAll(actions);

		// propagate to super
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * Position cache shared by every instance of every subclass; Integer.MAX_VALUE marks "not yet
	 * resolved". An absent key makes indexOf return -1, which differs from the marker, so -1 is
	 * cached and never looked up again.
	 */
	private static int apzuordnungTeamIdIndex = Integer.MAX_VALUE;
	/**
	 * Resolves lazily, e.g. keys [id, apzuordnung_team_id, ...] give 1 on the first call and later
	 * calls return 1 without searching. The static cache assumes every instance lists its keys in
	 * the same order; concurrent first calls may each run indexOf.
	 */
	private int getApzuordnungTeamIdIndex()
	{
		if (apzuordnungTeamIdIndex == Integer.MAX_VALUE)
		{
			apzuordnungTeamIdIndex = getObjectKeys().indexOf(SPALTE_APZUORDNUNG_TEAM_ID);
		}
		return apzuordnungTeamIdIndex;
	}

	/**
	 * Subclasses report whether the object referenced by this column affects deletion, returning
	 * their result entry.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnApzuordnungTeamId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Reads the raw element by cached position and casts it to Long; a null id returns null
	 * without calling getObject, and a non-Long value throws ClassCastException.
	 */
	protected PersistentEMPSObject getApzuordnungTeamId()
	{
		final int index = getApzuordnungTeamIdIndex();
		final Long id = (Long) getDataElement(index);
		return (id != null) ?  getObject(id) : null;
	}

	/**
	 * Only the referenced object's id is stored, addressed by column name rather than cached
	 * position; null clears the column.
	 */
	protected void setApzuordnungTeamId(PersistentEMPSObject newObj)
	{
		if (newObj == null)
		{
			setDataElement(SPALTE_APZUORDNUNG_TEAM_ID, null);
		}
		else
		{
			setDataElement(SPALTE_APZUORDNUNG_TEAM_ID, newObj.getId());
		}
	}

	/**
	 * Same lazy, shared position cache as the team column, for the person assignment column.
	 */
	private static int apzuordnungPersonIdIndex = Integer.MAX_VALUE;
	private int getApzuordnungPersonIdIndex()
	{
		if (apzuordnungPersonIdIndex == Integer.MAX_VALUE)
		{
			apzuordnungPersonIdIndex = getObjectKeys().indexOf(SPALTE_APZUORDNUNG_PERSON_ID);
		}
		return apzuordnungPersonIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnApzuordnungPersonId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getApzuordnungPersonId()
	{
		final int index = getApzuordnungPersonIdIndex();
		final Long id = (Long) getDataElement(index);
		return (id != null) ?  getObject(id) : null;
	}

	protected void setApzuordnungPersonId(PersistentEMPSObject newObj)
	{
		if (newObj == null)
		{
			setDataElement(SPALTE_APZUORDNUNG_PERSON_ID, null);
		}
		else
		{
			setDataElement(SPALTE_APZUORDNUNG_PERSON_ID, newObj.getId());
		}
	}

	private static int projektelementIdIndex = Integer.MAX_VALUE;
	private int getProjektelementIdIndex()
	{
		if (projektelementIdIndex == Integer.MAX_VALUE)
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
		return (id != null) ?  getObject(id) : null;
	}

	protected void setProjektelementId(PersistentEMPSObject newObj)
	{
		if (newObj == null)
		{
			setDataElement(SPALTE_PROJEKTELEMENT_ID, null);
		}
		else
		{
			setDataElement(SPALTE_PROJEKTELEMENT_ID, newObj.getId());
		}
	}

	private static int beschreibungIndex = Integer.MAX_VALUE;
	private int getBeschreibungIndex()
	{
		if (beschreibungIndex == Integer.MAX_VALUE)
		{
			beschreibungIndex = getObjectKeys().indexOf(SPALTE_BESCHREIBUNG);
		}
		return beschreibungIndex;
	}

	/**
	 * Overrides the inherited getBeschreibung with the stored column value cast to String.
	 */
	@Override
	public String getBeschreibung()
	{
		final int index = getBeschreibungIndex();
		return (java.lang.String) getDataElement(index);
	}

	public void setBeschreibung(String beschreibung)
	{
		setDataElement(SPALTE_BESCHREIBUNG, beschreibung);
	}

	private static int datumUebertragungIndex = Integer.MAX_VALUE;
	private int getDatumUebertragungIndex()
	{
		if (datumUebertragungIndex == Integer.MAX_VALUE)
		{
			datumUebertragungIndex = getObjectKeys().indexOf(SPALTE_DATUM_UEBERTRAGUNG);
		}
		return datumUebertragungIndex;
	}

	/**
	 * The cast expects a DateUtil in the store, which is what setDatumUebertragung writes for
	 * non-null input.
	 */
	public de.belnevex.base.util.DateUtil getDatumUebertragung()
	{
		final int index = getDatumUebertragungIndex();
		return (de.belnevex.base.util.DateUtil) getDataElement(index);
	}

	/**
	 * A non-null Date is wrapped in DateUtil and the getOnlyDate() result is stored in place of
	 * the argument; null clears the column.
	 */
	public void setDatumUebertragung(java.util.Date datumUebertragung)
	{
		if (datumUebertragung != null)
		{
			setDataElement(SPALTE_DATUM_UEBERTRAGUNG, new de.belnevex.base.util.DateUtil(datumUebertragung).getOnlyDate());
		}
		else
		{
			setDataElement(SPALTE_DATUM_UEBERTRAGUNG, null);
		}
	}

	private static int aActivityIdIndex = Integer.MAX_VALUE;
	private int getAActivityIdIndex()
	{
		if (aActivityIdIndex == Integer.MAX_VALUE)
		{
			aActivityIdIndex = getObjectKeys().indexOf(SPALTE_A_ACTIVITY_ID);
		}
		return aActivityIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnAActivityId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getAActivityId()
	{
		final int index = getAActivityIdIndex();
		final Long id = (Long) getDataElement(index);
		return (id != null) ?  getObject(id) : null;
	}

	protected void setAActivityId(PersistentEMPSObject newObj)
	{
		if (newObj == null)
		{
			setDataElement(SPALTE_A_ACTIVITY_ID, null);
		}
		else
		{
			setDataElement(SPALTE_A_ACTIVITY_ID, newObj.getId());
		}
	}

	private static int dauerIndex = Integer.MAX_VALUE;
	private int getDauerIndex()
	{
		if (dauerIndex == Integer.MAX_VALUE)
		{
			dauerIndex = getObjectKeys().indexOf(SPALTE_DAUER);
		}
		return dauerIndex;
	}

	/**
	 * Unboxes the stored Integer, so a null in this column makes the call throw
	 * NullPointerException.
	 */
	public int getDauer()
	{
		final int index = getDauerIndex();
		return (Integer) getDataElement(index);
	}

	/**
	 * The int is autoboxed to Integer, matching the cast in getDauer.
	 */
	public void setDauer(int dauer)
	{
		setDataElement(SPALTE_DAUER, dauer);
	}

	private static int datumIndex = Integer.MAX_VALUE;
	private int getDatumIndex()
	{
		if (datumIndex == Integer.MAX_VALUE)
		{
			datumIndex = getObjectKeys().indexOf(SPALTE_DATUM);
		}
		return datumIndex;
	}

	public de.belnevex.base.util.DateUtil getDatum()
	{
		final int index = getDatumIndex();
		return (de.belnevex.base.util.DateUtil) getDataElement(index);
	}

	/**
	 * Same handling as setDatumUebertragung: getOnlyDate() of a DateUtil wrapper for non-null
	 * input, null otherwise.
	 */
	public void setDatum(java.util.Date datum)
	{
		if (datum != null)
		{
			setDataElement(SPALTE_DATUM, new de.belnevex.base.util.DateUtil(datum).getOnlyDate());
		}
		else
		{
			setDataElement(SPALTE_DATUM, null);
		}
	}

	private static int bucherPersonIdIndex = Integer.MAX_VALUE;
	private int getBucherPersonIdIndex()
	{
		if (bucherPersonIdIndex == Integer.MAX_VALUE)
		{
			bucherPersonIdIndex = getObjectKeys().indexOf(SPALTE_BUCHER_PERSON_ID);
		}
		return bucherPersonIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnBucherPersonId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Resolves the stored Long id to its object, or returns null when the column is empty.
	 */
	protected PersistentEMPSObject getBucherPersonId()
	{
		final int index = getBucherPersonIdIndex();
		final Long id = (Long) getDataElement(index);
		return (id != null) ?  getObject(id) : null;
	}

	protected void setBucherPersonId(PersistentEMPSObject newObj)
	{
		if (newObj == null)
		{
			setDataElement(SPALTE_BUCHER_PERSON_ID, null);
		}
		else
		{
			setDataElement(SPALTE_BUCHER_PERSON_ID, newObj.getId());
		}
	}

	private static int ausloesePersonIdIndex = Integer.MAX_VALUE;
	private int getAusloesePersonIdIndex()
	{
		if (ausloesePersonIdIndex == Integer.MAX_VALUE)
		{
			ausloesePersonIdIndex = getObjectKeys().indexOf(SPALTE_AUSLOESE_PERSON_ID);
		}
		return ausloesePersonIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnAusloesePersonId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getAusloesePersonId()
	{
		final int index = getAusloesePersonIdIndex();
		final Long id = (Long) getDataElement(index);
		return (id != null) ?  getObject(id) : null;
	}

	/**
	 * Writes the object's id, or null, under the column name; no logging variant is used anywhere
	 * in this class.
	 */
	protected void setAusloesePersonId(PersistentEMPSObject newObj)
	{
		if (newObj == null)
		{
			setDataElement(SPALTE_AUSLOESE_PERSON_ID, null);
		}
		else
		{
			setDataElement(SPALTE_AUSLOESE_PERSON_ID, newObj.getId());
		}
	}
}
