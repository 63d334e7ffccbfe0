/*
 * Abstract row base for x_skills_person linking a person_id and a skills_id. Both are stored as
 * ids in the inherited data elements and returned as objects resolved through getObject. Column
 * positions come from getObjectKeys() on first use and are cached in static fields shared across
 * instances. checkDeletion does nothing further once the async task is cancelled; otherwise it
 * runs the inherited check, and subclasses supply the per-column checks declared here.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class XSkillsPersonBean extends PersistentAdmileoObject implements XSkillsPersonBeanConstants
{
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry)
	{
		if (getAsync().isCancelled())
			return;
		
		List<RecursiveAction> actions = new ArrayList<>();

		RecursiveAction.invokeAll(actions);
		
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}
	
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
		// getObject runs only for a non-null id.
		return id != null ? getObject(id) : null;
	}
	/**
	 * Stores newObj's id, or null when newObj is null, with true as the last argument like every
	 * foreign-key setter in this class.
	 */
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
	private static int skillsIdIndex = Integer.MAX_VALUE;
	private int getSkillsIdIndex()
	{
		if(skillsIdIndex == Integer.MAX_VALUE)
			skillsIdIndex = getObjectKeys().indexOf("skills_id");

		return skillsIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnSkillsId(DeletionCheckResultEntry currentObjectEntry);
	
	protected PersistentEMPSObject getSkillsId()
	{
		int index = getSkillsIdIndex();

		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}
	protected void setSkillsId(PersistentEMPSObject newObj)
	{
		if(newObj == null)
		{
			setDataElement("skills_id", (newObj == null ? null : newObj.getId()), true);
		}else
		{
			setDataElement("skills_id", (newObj == null ? null : newObj.getId()), true);
		}
	}
}
