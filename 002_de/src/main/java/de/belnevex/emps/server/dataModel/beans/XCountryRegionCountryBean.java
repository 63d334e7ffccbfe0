/*
 * Maps one row of the x_country_region_country table, which links a country to a country region.
 * It uses the same per-column pattern: a static position cache, a getter that resolves the stored
 * Long id to the referenced object, and a setter that stores the id or null. Column names appear
 * here as string literals rather than constants, so each getter's lookup key and its setter's key
 * must stay spelled the same. checkDeletion skips everything for a cancelled job.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

/**
 * BeanModel: x_country_region_country
 */
public abstract class XCountryRegionCountryBean extends PersistentAdmileoObject implements XCountryRegionCountryBeanConstants
{


	@Override
	public void checkDeletion(java.util.concurrent.ForkJoinPool fjp, final de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry parentEntry)
	{
		// Cancellation stops the check before any forked task or the inherited check runs.
		if (getAsync().isCancelled()) // Job wurde abgebrochen
		{
			return;
		}
		final java.util.List<java.util.concurrent.RecursiveAction> forks = new java.util.ArrayList<java.util.concurrent.RecursiveAction>();
		java.util.concurrent.RecursiveAction.invokeAll(forks);
		super.checkDeletion(fjp, parentEntry);
	}

	/**
	 * Shared across instances; the Integer.MAX_VALUE marker is replaced on the first
	 * getACountryIdIndex call.
	 */
	private static int aCountryIdIndex = Integer.MAX_VALUE;

	private int getACountryIdIndex()
	{
		if (aCountryIdIndex == Integer.MAX_VALUE)
		{
			// The lookup key must match the literal that setACountryId writes, or the getter reads
			// a different position, or -1, from the one that was set.
			aCountryIdIndex = getObjectKeys().indexOf("a_country_id");
		}
		return aCountryIdIndex;
	}
	/** Prüfung, ob gelöscht werden darf oder nicht.*/

	public abstract DeletionCheckResultEntry checkDeletionForColumnACountryId(DeletionCheckResultEntry parentEntry);

	protected de.belnevex.emps.server.base.PersistentEMPSObject getACountryId()
	{
		final int aCountryIdIndex = getACountryIdIndex();
		final Object aCountryIdValue = getDataElement(aCountryIdIndex);
		// Null stays null; a non-null value must be a Long to pass the cast.
		return aCountryIdValue != null ?  getObject((Long) aCountryIdValue) : null;
	}

	protected void setACountryId(final de.belnevex.emps.server.base.PersistentEMPSObject aCountryId)
	{
		if (aCountryId == null)
		{
			setDataElement("a_country_id", null, true);
		}
		else
		{
			// Only the referenced country's id is stored, under the same literal key used for the
			// lookup.
			setDataElement("a_country_id", aCountryId.getId(), true);
		}
	}
	private static int countryRegionIdIndex = Integer.MAX_VALUE;

	private int getCountryRegionIdIndex()
	{
		if (countryRegionIdIndex == Integer.MAX_VALUE)
		{
			countryRegionIdIndex = getObjectKeys().indexOf("country_region_id");
		}
		return countryRegionIdIndex;
	}
	/** Prüfung, ob gelöscht werden darf oder nicht.*/

	public abstract DeletionCheckResultEntry checkDeletionForColumnCountryRegionId(DeletionCheckResultEntry parentEntry);

	protected de.belnevex.emps.server.base.PersistentEMPSObject getCountryRegionId()
	{
		final int countryRegionIdIndex = getCountryRegionIdIndex();
		final Object countryRegionIdValue = getDataElement(countryRegionIdIndex);
		return countryRegionIdValue != null ?  getObject((Long) countryRegionIdValue) : null;
	}

	protected void setCountryRegionId(final de.belnevex.emps.server.base.PersistentEMPSObject countryRegionId)
	{
		if (countryRegionId == null)
		{
			setDataElement("country_region_id", null, true);
		}
		else
		{
			// Stores the region's id; a null argument in the other branch clears the column
			// instead.
			setDataElement("country_region_id", countryRegionId.getId(), true);
		}
	}
}
