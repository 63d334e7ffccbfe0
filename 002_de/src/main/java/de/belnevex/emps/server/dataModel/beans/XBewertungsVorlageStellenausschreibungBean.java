/*
 * Maps one row of the x_bewertungs_vorlage_stellenausschreibung table, whose shown columns are two
 * references to other persistent objects. Each reference column has a static position cache that
 * is filled on first use. Its getter reads the raw Long at that position and resolves it to an
 * object, and its setter writes the referenced object's id under the column name. Subclasses
 * supply the per-column deletion checks, and checkDeletion stops early when the asynchronous job
 * has been cancelled.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

 /**
 * BeanModel: x_bewertungs_vorlage_stellenausschreibung
 */
public abstract class XBewertungsVorlageStellenausschreibungBean extends PersistentAdmileoObject implements XBewertungsVorlageStellenausschreibungBeanConstants
{


	@Override
	public void checkDeletion(java.util.concurrent.ForkJoinPool fjp, final de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry parentEntry)
	{
		// A cancelled asynchronous job ends the check here, so neither the forked tasks nor the
		// inherited check run.
		if (getAsync().isCancelled()) // Job wurde abgebrochen
		{
			return;
		}
		final java.util.List<java.util.concurrent.RecursiveAction> forks = new java.util.ArrayList<java.util.concurrent.RecursiveAction>();
		// invokeAll forks every task in the list and blocks until all of them finish, so the
		// inherited check below only starts after them.
		java.util.concurrent.RecursiveAction.invokeAll(forks);
		super.checkDeletion(fjp, parentEntry);
	}

	/**
	 * Column position cache shared by every instance of the class; Integer.MAX_VALUE marks that no
	 * lookup has happened yet.
	 */
	private static int bewertungsVorlageIdIndex = Integer.MAX_VALUE;

	private int getBewertungsVorlageIdIndex()
	{
		if (bewertungsVorlageIdIndex == Integer.MAX_VALUE)
		{
			// indexOf returns -1 for a missing key, and because -1 differs from the marker it is
			// cached as well. Example: for keys [id, bewertungs_vorlage_id] the first call stores
			// 1, and later calls return 1 without searching.
			bewertungsVorlageIdIndex = getObjectKeys().indexOf(SPALTE_BEWERTUNGS_VORLAGE_ID);
		}
		return bewertungsVorlageIdIndex;
	}
	/** Prüfung, ob gelöscht werden darf oder nicht.*/

	public abstract DeletionCheckResultEntry checkDeletionForColumnBewertungsVorlageId(DeletionCheckResultEntry parentEntry);

	protected de.belnevex.emps.server.base.PersistentEMPSObject getBewertungsVorlageId()
	{
		final int bewertungsVorlageIdIndex = getBewertungsVorlageIdIndex();
		final Object bewertungsVorlageIdValue = getDataElement(bewertungsVorlageIdIndex);
		// A null column gives null without a lookup; any other value must be a Long, or the cast
		// throws ClassCastException.
		return bewertungsVorlageIdValue != null ?  getObject((Long) bewertungsVorlageIdValue) : null;
	}

	protected void setBewertungsVorlageId(final de.belnevex.emps.server.base.PersistentEMPSObject bewertungsVorlageId)
	{
		if (bewertungsVorlageId == null)
		{
			setDataElement(SPALTE_BEWERTUNGS_VORLAGE_ID, null, true);
		}
		else
		{
			setDataElement(SPALTE_BEWERTUNGS_VORLAGE_ID, bewertungsVorlageId.getId(), true);
		}
	}
	private static int stellenausschreibungIdIndex = Integer.MAX_VALUE;

	private int getStellenausschreibungIdIndex()
	{
		if (stellenausschreibungIdIndex == Integer.MAX_VALUE)
		{
			stellenausschreibungIdIndex = getObjectKeys().indexOf(SPALTE_STELLENAUSSCHREIBUNG_ID);
		}
		return stellenausschreibungIdIndex;
	}
	/** Prüfung, ob gelöscht werden darf oder nicht.*/

	public abstract DeletionCheckResultEntry checkDeletionForColumnStellenausschreibungId(DeletionCheckResultEntry parentEntry);

	protected de.belnevex.emps.server.base.PersistentEMPSObject getStellenausschreibungId()
	{
		final int stellenausschreibungIdIndex = getStellenausschreibungIdIndex();
		final Object stellenausschreibungIdValue = getDataElement(stellenausschreibungIdIndex);
		return stellenausschreibungIdValue != null ?  getObject((Long) stellenausschreibungIdValue) : null;
	}

	protected void setStellenausschreibungId(final de.belnevex.emps.server.base.PersistentEMPSObject stellenausschreibungId)
	{
		if (stellenausschreibungId == null)
		{
			setDataElement(SPALTE_STELLENAUSSCHREIBUNG_ID, null, true);
		}
		else
		{
			setDataElement(SPALTE_STELLENAUSSCHREIBUNG_ID, stellenausschreibungId.getId(), true);
		}
	}
}
