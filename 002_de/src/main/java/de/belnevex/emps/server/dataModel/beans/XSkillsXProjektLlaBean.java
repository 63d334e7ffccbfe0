/*
 * Abstract row base with five foreign-key columns (a_rating_id, end_zeitmarke_id, skills_id,
 * start_zeitmarke_id, x_projekt_lieferleistungsart_id) and six value columns (start_date,
 * end_date, start_zeitmarke_pufferzeit, end_zeitmarke_pufferzeit, is_intern, plan). Every getter
 * resolves its column's index in getObjectKeys() once, caches it in a static field shared by all
 * instances, and reads the element at that index. Every setter writes by column name, passing true
 * for foreign keys and false for value columns. Foreign-key getters turn the stored id into an
 * object via getObject, and dates are normalised through DateUtil on the way in. checkDeletion
 * returns early on a cancelled async task before deferring to the inherited check.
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

public abstract class XSkillsXProjektLlaBean extends PersistentAdmileoObject implements XSkillsXProjektLlaBeanConstants
{
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry)
	{
		// Returning here skips the inherited check, leaving currentObjectEntry untouched by this
		// call.
		if (getAsync().isCancelled())
			return;
		
		List<RecursiveAction> actions = new ArrayList<>();

		RecursiveAction.invokeAll(actions);
		
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}
	
	/**
	 * Integer.MAX_VALUE marks the index as unresolved, and the first call on any instance fills
	 * it. For example, it caches 3 if a_rating_id were fourth in getObjectKeys(); an absent key
	 * caches -1.
	 */
	private static int aRatingIdIndex = Integer.MAX_VALUE;
	private int getARatingIdIndex()
	{
		if(aRatingIdIndex == Integer.MAX_VALUE)
			aRatingIdIndex = getObjectKeys().indexOf("a_rating_id");

		return aRatingIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnARatingId(DeletionCheckResultEntry currentObjectEntry);
	
	protected PersistentEMPSObject getARatingId()
	{
		int index = getARatingIdIndex();

		Long id = (Long) getDataElement(index);
		// getObject is consulted only for a non-null id; a null column yields null.
		return id != null ? getObject(id) : null;
	}
	/**
	 * A null newObj writes null; otherwise newObj.getId() is written, with true as the last
	 * argument as in every foreign-key setter of this class.
	 */
	protected void setARatingId(PersistentEMPSObject newObj)
	{
		if(newObj == null)
		{
			setDataElement("a_rating_id", (newObj == null ? null : newObj.getId()), true);
		}else
		{
			setDataElement("a_rating_id", (newObj == null ? null : newObj.getId()), true);
		}
	}
	private static int endDateIndex = Integer.MAX_VALUE;
	private int getEndDateIndex()
	{
		if(endDateIndex == Integer.MAX_VALUE)
			endDateIndex = getObjectKeys().indexOf("end_date");

		return endDateIndex;
	}
	
	public DateUtil getEndDate()
	{
		int index = getEndDateIndex();

		// The element is cast to DateUtil; a value of another type fails with ClassCastException,
		// and null passes through.
		return (DateUtil) getDataElement(index);
	}
	
	public void setEndDate(Date endDate)
	{
		// The date is wrapped in DateUtil and reduced with getOnlyDate() before storing; a null
		// date clears the column instead of being wrapped.
		if(endDate != null)
			setDataElement("end_date", new DateUtil(endDate).getOnlyDate(), false);
		else
			setDataElement("end_date", null, false);
	}
	private static int endZeitmarkeIdIndex = Integer.MAX_VALUE;
	private int getEndZeitmarkeIdIndex()
	{
		if(endZeitmarkeIdIndex == Integer.MAX_VALUE)
			endZeitmarkeIdIndex = getObjectKeys().indexOf("end_zeitmarke_id");

		return endZeitmarkeIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnEndZeitmarkeId(DeletionCheckResultEntry currentObjectEntry);
	
	protected PersistentEMPSObject getEndZeitmarkeId()
	{
		int index = getEndZeitmarkeIdIndex();

		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}
	protected void setEndZeitmarkeId(PersistentEMPSObject newObj)
	{
		if(newObj == null)
		{
			setDataElement("end_zeitmarke_id", (newObj == null ? null : newObj.getId()), true);
		}else
		{
			setDataElement("end_zeitmarke_id", (newObj == null ? null : newObj.getId()), true);
		}
	}
	private static int endZeitmarkePufferzeitIndex = Integer.MAX_VALUE;
	private int getEndZeitmarkePufferzeitIndex()
	{
		if(endZeitmarkePufferzeitIndex == Integer.MAX_VALUE)
			endZeitmarkePufferzeitIndex = getObjectKeys().indexOf("end_zeitmarke_pufferzeit");

		return endZeitmarkePufferzeitIndex;
	}
	
	/**
	 * Unboxes the stored Long, so a null element throws NullPointerException and the column must
	 * always hold a value.
	 */
	public long getEndZeitmarkePufferzeit()
	{
		int index = getEndZeitmarkePufferzeitIndex();

		return (Long) getDataElement(index);
	}
	
	/**
	 * The primitive argument is autoboxed to Long, so this setter can never store null.
	 */
	public void setEndZeitmarkePufferzeit(long endZeitmarkePufferzeit)
	{
		setDataElement("end_zeitmarke_pufferzeit", endZeitmarkePufferzeit, false);
	}
	private static int isInternIndex = Integer.MAX_VALUE;
	private int getIsInternIndex()
	{
		if(isInternIndex == Integer.MAX_VALUE)
			isInternIndex = getObjectKeys().indexOf("is_intern");

		return isInternIndex;
	}
	
	public boolean getIsIntern()
	{
		int index = getIsInternIndex();

		// Same unboxing rule as the buffer times: a null is_intern element throws
		// NullPointerException.
		return (Boolean) getDataElement(index);
	}
	
	public void setIsIntern(boolean isIntern)
	{
		setDataElement("is_intern", isIntern, false);
	}
	private static int planIndex = Integer.MAX_VALUE;
	private int getPlanIndex()
	{
		if(planIndex == Integer.MAX_VALUE)
			planIndex = getObjectKeys().indexOf("plan");

		return planIndex;
	}
	
	public Long getPlan()
	{
		int index = getPlanIndex();

		// Unlike the buffer times, plan stays boxed, so a null element is returned as null.
		return (Long) getDataElement(index);
	}
	
	public void setPlan(Long plan)
	{
		// Passes null through, so plan can be cleared.
		setDataElement("plan", plan, false);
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
	private static int startDateIndex = Integer.MAX_VALUE;
	private int getStartDateIndex()
	{
		if(startDateIndex == Integer.MAX_VALUE)
			startDateIndex = getObjectKeys().indexOf("start_date");

		return startDateIndex;
	}
	
	public DateUtil getStartDate()
	{
		int index = getStartDateIndex();

		return (DateUtil) getDataElement(index);
	}
	
	/**
	 * Same normalisation as setEndDate: non-null dates go through getOnlyDate(), and null is
	 * stored as null.
	 */
	public void setStartDate(Date startDate)
	{
		if(startDate != null)
			setDataElement("start_date", new DateUtil(startDate).getOnlyDate(), false);
		else
			setDataElement("start_date", null, false);
	}
	private static int startZeitmarkeIdIndex = Integer.MAX_VALUE;
	private int getStartZeitmarkeIdIndex()
	{
		if(startZeitmarkeIdIndex == Integer.MAX_VALUE)
			startZeitmarkeIdIndex = getObjectKeys().indexOf("start_zeitmarke_id");

		return startZeitmarkeIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnStartZeitmarkeId(DeletionCheckResultEntry currentObjectEntry);
	
	protected PersistentEMPSObject getStartZeitmarkeId()
	{
		int index = getStartZeitmarkeIdIndex();

		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}
	/**
	 * Writes start_zeitmarke_id from newObj.getId(), or null for a null newObj.
	 */
	protected void setStartZeitmarkeId(PersistentEMPSObject newObj)
	{
		if(newObj == null)
		{
			setDataElement("start_zeitmarke_id", (newObj == null ? null : newObj.getId()), true);
		}else
		{
			setDataElement("start_zeitmarke_id", (newObj == null ? null : newObj.getId()), true);
		}
	}
	private static int startZeitmarkePufferzeitIndex = Integer.MAX_VALUE;
	private int getStartZeitmarkePufferzeitIndex()
	{
		if(startZeitmarkePufferzeitIndex == Integer.MAX_VALUE)
			startZeitmarkePufferzeitIndex = getObjectKeys().indexOf("start_zeitmarke_pufferzeit");

		return startZeitmarkePufferzeitIndex;
	}
	
	public long getStartZeitmarkePufferzeit()
	{
		int index = getStartZeitmarkePufferzeitIndex();

		// A null start_zeitmarke_pufferzeit element throws NullPointerException on unboxing.
		return (Long) getDataElement(index);
	}
	
	public void setStartZeitmarkePufferzeit(long startZeitmarkePufferzeit)
	{
		setDataElement("start_zeitmarke_pufferzeit", startZeitmarkePufferzeit, false);
	}
	private static int xProjektLieferleistungsartIdIndex = Integer.MAX_VALUE;
	private int getXProjektLieferleistungsartIdIndex()
	{
		if(xProjektLieferleistungsartIdIndex == Integer.MAX_VALUE)
			xProjektLieferleistungsartIdIndex = getObjectKeys().indexOf("x_projekt_lieferleistungsart_id");

		return xProjektLieferleistungsartIdIndex;
	}

	/**
	 * Declared for each foreign-key column; subclasses provide the check.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnXProjektLieferleistungsartId(DeletionCheckResultEntry currentObjectEntry);
	
	protected PersistentEMPSObject getXProjektLieferleistungsartId()
	{
		int index = getXProjektLieferleistungsartIdIndex();

		Long id = (Long) getDataElement(index);
		// Resolves the x_projekt_lieferleistungsart_id id through getObject, or returns null when
		// it is unset.
		return id != null ? getObject(id) : null;
	}
	protected void setXProjektLieferleistungsartId(PersistentEMPSObject newObj)
	{
		if(newObj == null)
		{
			setDataElement("x_projekt_lieferleistungsart_id", (newObj == null ? null : newObj.getId()), true);
		}else
		{
			setDataElement("x_projekt_lieferleistungsart_id", (newObj == null ? null : newObj.getId()), true);
		}
	}
}
