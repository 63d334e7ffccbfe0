/*
 * Abstract row base for x_skills_person_rating with three foreign keys, rating_id, skills_id and
 * skillsvaluation_id, each kept as an id and exposed as a resolved object. Every getter first
 * resolves its column index and caches it statically, so later calls on any instance skip the
 * getObjectKeys() search. It then casts the stored element to Long and resolves it through
 * getObject. Setters write the referenced object's id by column name. checkDeletion stops early
 * when the async task is cancelled and otherwise defers to the inherited check.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class XSkillsPersonRatingBean extends PersistentAdmileoObject implements XSkillsPersonRatingBeanConstants
{
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry)
	{
		// Cancellation skips the inherited check entirely.
		if (getAsync().isCancelled())
			return;
		
		List<RecursiveAction> actions = new ArrayList<>();

		RecursiveAction.invokeAll(actions);
		
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}
	
	/**
	 * Integer.MAX_VALUE is the unresolved marker; indexOf returns -1 for an absent key, and that
	 * -1 is cached like any other index.
	 */
	private static int ratingIdIndex = Integer.MAX_VALUE;
	private int getRatingIdIndex()
	{
		if(ratingIdIndex == Integer.MAX_VALUE)
			ratingIdIndex = getObjectKeys().indexOf("rating_id");

		return ratingIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnRatingId(DeletionCheckResultEntry currentObjectEntry);
	
	protected PersistentEMPSObject getRatingId()
	{
		int index = getRatingIdIndex();

		// The element must be a Long or null; any other type fails the cast with
		// ClassCastException.
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}
	/**
	 * A null newObj stores null; otherwise its getId() value is written under rating_id.
	 */
	protected void setRatingId(PersistentEMPSObject newObj)
	{
		if(newObj == null)
		{
			setDataElement("rating_id", (newObj == null ? null : newObj.getId()), true);
		}else
		{
			setDataElement("rating_id", (newObj == null ? null : newObj.getId()), true);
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
	private static int skillsvaluationIdIndex = Integer.MAX_VALUE;
	private int getSkillsvaluationIdIndex()
	{
		if(skillsvaluationIdIndex == Integer.MAX_VALUE)
			skillsvaluationIdIndex = getObjectKeys().indexOf("skillsvaluation_id");

		return skillsvaluationIdIndex;
	}

	/**
	 * Subclasses implement one such check per foreign-key column.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnSkillsvaluationId(DeletionCheckResultEntry currentObjectEntry);
	
	protected PersistentEMPSObject getSkillsvaluationId()
	{
		int index = getSkillsvaluationIdIndex();

		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}
	protected void setSkillsvaluationId(PersistentEMPSObject newObj)
	{
		if(newObj == null)
		{
			setDataElement("skillsvaluation_id", (newObj == null ? null : newObj.getId()), true);
		}else
		{
			setDataElement("skillsvaluation_id", (newObj == null ? null : newObj.getId()), true);
		}
	}
}
