/*
 * Maps one row of the x_cost_booking_person table, which holds references to an activity, a cost
 * booking and a person plus a numeric stunden value. Every column resolves its position once
 * through a static cache keyed on the Integer.MAX_VALUE marker. Reference getters turn the stored
 * Long id back into an object, and reference setters store the object's id. The stunden accessors
 * instead read and write a primitive long directly. Deletion checks per column are left to
 * subclasses, and checkDeletion skips all work for a cancelled job.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

/**
 * BeanModel: x_cost_booking_person
 */
public abstract class XCostBookingPersonBean extends PersistentAdmileoObject implements XCostBookingPersonBeanConstants
{


	@Override
	public void checkDeletion(java.util.concurrent.ForkJoinPool fjp, final de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry parentEntry)
	{
		// An early return on cancellation keeps the inherited check from running for a job that
		// was stopped.
		if (getAsync().isCancelled()) // Job wurde abgebrochen
		{
			return;
		}
		final java.util.List<java.util.concurrent.RecursiveAction> forks = new java.util.ArrayList<java.util.concurrent.RecursiveAction>();
		java.util.concurrent.RecursiveAction.invokeAll(forks);
		super.checkDeletion(fjp, parentEntry);
	}

	/**
	 * Static, so one lookup serves every instance; Integer.MAX_VALUE means the position is not
	 * known yet.
	 */
	private static int aActivityIdIndex = Integer.MAX_VALUE;

	private int getAActivityIdIndex()
	{
		if (aActivityIdIndex == Integer.MAX_VALUE)
		{
			// Example: for keys [a_activity_id, cost_booking_id, id, person_id, stunden] this
			// stores 0, and later calls return 0 at once.
			aActivityIdIndex = getObjectKeys().indexOf(SPALTE_A_ACTIVITY_ID);
		}
		return aActivityIdIndex;
	}
	/** Prüfung, ob gelöscht werden darf oder nicht.*/

	public abstract DeletionCheckResultEntry checkDeletionForColumnAActivityId(DeletionCheckResultEntry parentEntry);

	protected de.belnevex.emps.server.base.PersistentEMPSObject getAActivityId()
	{
		final int aActivityIdIndex = getAActivityIdIndex();
		final Object aActivityIdValue = getDataElement(aActivityIdIndex);
		// The column must hold a Long or null; null returns null and no object is fetched.
		return aActivityIdValue != null ?  getObject((Long) aActivityIdValue) : null;
	}

	protected void setAActivityId(final de.belnevex.emps.server.base.PersistentEMPSObject aActivityId)
	{
		if (aActivityId == null)
		{
			setDataElement(SPALTE_A_ACTIVITY_ID, null, true);
		}
		else
		{
			// Reference setters pass true as the third argument, while the stunden setter below
			// passes false.
			setDataElement(SPALTE_A_ACTIVITY_ID, aActivityId.getId(), true);
		}
	}
	private static int costBookingIdIndex = Integer.MAX_VALUE;

	private int getCostBookingIdIndex()
	{
		if (costBookingIdIndex == Integer.MAX_VALUE)
		{
			costBookingIdIndex = getObjectKeys().indexOf(SPALTE_COST_BOOKING_ID);
		}
		return costBookingIdIndex;
	}
	/** Prüfung, ob gelöscht werden darf oder nicht.*/

	public abstract DeletionCheckResultEntry checkDeletionForColumnCostBookingId(DeletionCheckResultEntry parentEntry);

	protected de.belnevex.emps.server.base.PersistentEMPSObject getCostBookingId()
	{
		final int costBookingIdIndex = getCostBookingIdIndex();
		final Object costBookingIdValue = getDataElement(costBookingIdIndex);
		return costBookingIdValue != null ?  getObject((Long) costBookingIdValue) : null;
	}

	protected void setCostBookingId(final de.belnevex.emps.server.base.PersistentEMPSObject costBookingId)
	{
		if (costBookingId == null)
		{
			setDataElement(SPALTE_COST_BOOKING_ID, null, true);
		}
		else
		{
			setDataElement(SPALTE_COST_BOOKING_ID, costBookingId.getId(), true);
		}
	}
	private static int personIdIndex = Integer.MAX_VALUE;

	private int getPersonIdIndex()
	{
		if (personIdIndex == Integer.MAX_VALUE)
		{
			personIdIndex = getObjectKeys().indexOf(SPALTE_PERSON_ID);
		}
		return personIdIndex;
	}
	/** Prüfung, ob gelöscht werden darf oder nicht.*/

	public abstract DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry parentEntry);

	protected de.belnevex.emps.server.base.PersistentEMPSObject getPersonId()
	{
		final int personIdIndex = getPersonIdIndex();
		final Object personIdValue = getDataElement(personIdIndex);
		return personIdValue != null ?  getObject((Long) personIdValue) : null;
	}

	protected void setPersonId(final de.belnevex.emps.server.base.PersistentEMPSObject personId)
	{
		if (personId == null)
		{
			setDataElement(SPALTE_PERSON_ID, null, true);
		}
		else
		{
			setDataElement(SPALTE_PERSON_ID, personId.getId(), true);
		}
	}
	/**
	 * Same cached-position scheme as the reference columns, applied to the plain numeric column.
	 */
	private static int stundenIndex = Integer.MAX_VALUE;

	private int getStundenIndex()
	{
		if (stundenIndex == Integer.MAX_VALUE)
		{
			stundenIndex = getObjectKeys().indexOf(SPALTE_STUNDEN);
		}
		return stundenIndex;
	}

	public long getStunden()
	{
		final int stundenIndex = getStundenIndex();
		// Requires a non-null value, because unboxing a null Long to long throws
		// NullPointerException.
		return (Long) getDataElement(stundenIndex);
	}
	public void setStunden(final long stunden)
	{
		// The long is autoboxed to Long on storage, matching the Long cast in getStunden.
		setDataElement(SPALTE_STUNDEN, stunden, false);
	}
}
