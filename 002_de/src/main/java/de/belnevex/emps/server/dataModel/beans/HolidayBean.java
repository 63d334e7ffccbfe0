/*
 * Gives typed access to a holiday row: a name, a von and bis date pair, and a state_id reference
 * resolved to an object through getObject. Each accessor caches its column position in a static
 * field on first use and reads by that position. Setters write by column name. The date setters
 * store the result of DateUtil.getOnlyDate rather than the Date passed in. checkDeletion registers
 * no dependent-table tasks and passes straight to the superclass check unless the job is
 * cancelled.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

public abstract class HolidayBean extends PersistentAdmileoObject
		implements HolidayBeanConstants
{
	@Override
	public void checkDeletion(final java.util.concurrent.ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry)
	{
		if (getAsync().isCancelled()) { return; }

		java.util.List<java.util.concurrent.RecursiveAction> actions = new java.util.ArrayList<>();

		// The list is empty, so invokeAll returns at once and only the superclass check does any
		// work.
		java.util.concurrent.RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * Integer.MAX_VALUE means the position has not been looked up yet. The cache is static and
	 * shared by every HolidayBean instance.
	 */
	private static int bisIndex = Integer.MAX_VALUE;

	private int getBisIndex()
	{
		if (bisIndex == Integer.MAX_VALUE)
		{
			bisIndex = getObjectKeys().indexOf(SPALTE_BIS);
		}
		return bisIndex;
	}

	public de.belnevex.base.util.DateUtil getBis()
	{
		int index = getBisIndex();
		return (de.belnevex.base.util.DateUtil) getDataElement(index);
	}

	public void setBis(java.util.Date bis)
	{
		if (bis != null)
		{
			// The Date is wrapped in DateUtil, and the result of getOnlyDate is stored instead of
			// the Date itself. getBis casts the stored value back to DateUtil.
			setDataElement(SPALTE_BIS, ((new de.belnevex.base.util.DateUtil(bis)).getOnlyDate()), false);
		}
		else
		{
			setDataElement(SPALTE_BIS, null, false);
		}
	}

	private static int nameIndex = Integer.MAX_VALUE;

	private int getNameIndex()
	{
		if (nameIndex == Integer.MAX_VALUE)
		{
			nameIndex = getObjectKeys().indexOf(SPALTE_NAME);
		}
		return nameIndex;
	}

	@Override
	public String getName()
	{
		int index = getNameIndex();
		return (String) getDataElement(index);
	}

	public void setName(String name)
	{
		setDataElement(SPALTE_NAME, name, false);
	}

	private static int stateIdIndex = Integer.MAX_VALUE;

	private int getStateIdIndex()
	{
		if (stateIdIndex == Integer.MAX_VALUE)
		{
			stateIdIndex = getObjectKeys().indexOf(SPALTE_STATE_ID);
		}
		return stateIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnStateId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getStateId()
	{
		int index = getStateIdIndex();
		Long id = (Long) getDataElement(index);
		// A null id returns null without calling getObject.
		return (id != null) ? getObject(id) : null;
	}

	protected void setStateId(PersistentEMPSObject newObj)
	{
		if (newObj == null)
		{
			// Reference columns pass true as the third argument to setDataElement, while value
			// columns such as name pass false.
			setDataElement(SPALTE_STATE_ID, null, true);
		}
		else
		{
			setDataElement(SPALTE_STATE_ID, newObj.getId(), true);
		}
	}

	private static int vonIndex = Integer.MAX_VALUE;

	private int getVonIndex()
	{
		if (vonIndex == Integer.MAX_VALUE)
		{
			vonIndex = getObjectKeys().indexOf(SPALTE_VON);
		}
		return vonIndex;
	}

	public de.belnevex.base.util.DateUtil getVon()
	{
		int index = getVonIndex();
		return (de.belnevex.base.util.DateUtil) getDataElement(index);
	}

	public void setVon(java.util.Date von)
	{
		if (von != null)
		{
			setDataElement(SPALTE_VON, ((new de.belnevex.base.util.DateUtil(von)).getOnlyDate()), false);
		}
		else
		{
			setDataElement(SPALTE_VON, null, false);
		}
	}
}
