/*
 * Abstract row base for x_schicht_rolle_person that keeps two foreign keys, person_id and
 * schicht_rolle_id, as raw ids in the inherited data elements and hands them out as resolved
 * objects. Each getter finds its column's position in getObjectKeys() once and caches it in a
 * static field shared by every instance, then reads by that index. Each setter writes by column
 * name instead. checkDeletion bails out on a cancelled async task and otherwise runs the inherited
 * check, and subclasses must implement one deletion check per foreign-key column.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class XSchichtRollePersonBean extends PersistentAdmileoObject implements XSchichtRollePersonBeanConstants
{
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry)
	{
		// On cancellation the inherited check is skipped, so this call records nothing in
		// currentObjectEntry.
		if (getAsync().isCancelled())
			return;
		
		List<RecursiveAction> actions = new ArrayList<>();

		RecursiveAction.invokeAll(actions);
		
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}
	
	/**
	 * Integer.MAX_VALUE means unresolved; for example, if getObjectKeys() were [id, person_id,
	 * schicht_rolle_id], the first call would cache 1 for all later calls.
	 */
	private static int personIdIndex = Integer.MAX_VALUE;
	private int getPersonIdIndex()
	{
		if(personIdIndex == Integer.MAX_VALUE)
			personIdIndex = getObjectKeys().indexOf("person_id");

		return personIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry currentObjectEntry);
	
	protected PersistentEMPSObject getPersonId()
	{
		int index = getPersonIdIndex();

		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}
	protected void setPersonId(PersistentEMPSObject newObj)
	{
		if(newObj == null)
		{
			setDataElement("person_id", (newObj == null ? null : newObj.getId()), true);
		}else
		{
			setDataElement("person_id", (newObj == null ? null : newObj.getId()), true);
		}
	}
	private static int schichtRolleIdIndex = Integer.MAX_VALUE;
	private int getSchichtRolleIdIndex()
	{
		if(schichtRolleIdIndex == Integer.MAX_VALUE)
			schichtRolleIdIndex = getObjectKeys().indexOf("schicht_rolle_id");

		return schichtRolleIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnSchichtRolleId(DeletionCheckResultEntry currentObjectEntry);
	
	protected PersistentEMPSObject getSchichtRolleId()
	{
		int index = getSchichtRolleIdIndex();

		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}
	protected void setSchichtRolleId(PersistentEMPSObject newObj)
	{
		if(newObj == null)
		{
			setDataElement("schicht_rolle_id", (newObj == null ? null : newObj.getId()), true);
		}else
		{
			setDataElement("schicht_rolle_id", (newObj == null ? null : newObj.getId()), true);
		}
	}
}
