/*
 * Abstract row base for x_schichtplan_vorlage_schichtmodell with two foreign keys,
 * schichtmodell_id and schichtplan_vorlage_id, plus the integer column startversatz. Getters read
 * by a column index that is resolved once from getObjectKeys() and cached statically for the
 * class. Setters write by column name, and the foreign-key setters store the referenced object's
 * id. checkDeletion returns early on a cancelled async task and otherwise defers to the inherited
 * check.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class XSchichtplanVorlageSchichtmodellBean extends PersistentAdmileoObject implements XSchichtplanVorlageSchichtmodellBeanConstants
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
	
	/**
	 * Shared by all instances; the sentinel Integer.MAX_VALUE triggers one lookup, and a key
	 * absent from getObjectKeys() caches the -1 from indexOf, which is not looked up again.
	 */
	private static int schichtmodellIdIndex = Integer.MAX_VALUE;
	private int getSchichtmodellIdIndex()
	{
		if(schichtmodellIdIndex == Integer.MAX_VALUE)
			schichtmodellIdIndex = getObjectKeys().indexOf("schichtmodell_id");

		return schichtmodellIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnSchichtmodellId(DeletionCheckResultEntry currentObjectEntry);
	
	protected PersistentEMPSObject getSchichtmodellId()
	{
		int index = getSchichtmodellIdIndex();

		Long id = (Long) getDataElement(index);
		// A null id short-circuits to null without calling getObject.
		return id != null ? getObject(id) : null;
	}
	protected void setSchichtmodellId(PersistentEMPSObject newObj)
	{
		if(newObj == null)
		{
			setDataElement("schichtmodell_id", (newObj == null ? null : newObj.getId()), true);
		}else
		{
			setDataElement("schichtmodell_id", (newObj == null ? null : newObj.getId()), true);
		}
	}
	private static int schichtplanVorlageIdIndex = Integer.MAX_VALUE;
	private int getSchichtplanVorlageIdIndex()
	{
		if(schichtplanVorlageIdIndex == Integer.MAX_VALUE)
			schichtplanVorlageIdIndex = getObjectKeys().indexOf("schichtplan_vorlage_id");

		return schichtplanVorlageIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnSchichtplanVorlageId(DeletionCheckResultEntry currentObjectEntry);
	
	protected PersistentEMPSObject getSchichtplanVorlageId()
	{
		int index = getSchichtplanVorlageIdIndex();

		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}
	protected void setSchichtplanVorlageId(PersistentEMPSObject newObj)
	{
		if(newObj == null)
		{
			setDataElement("schichtplan_vorlage_id", (newObj == null ? null : newObj.getId()), true);
		}else
		{
			setDataElement("schichtplan_vorlage_id", (newObj == null ? null : newObj.getId()), true);
		}
	}
	private static int startversatzIndex = Integer.MAX_VALUE;
	private int getStartversatzIndex()
	{
		if(startversatzIndex == Integer.MAX_VALUE)
			startversatzIndex = getObjectKeys().indexOf("startversatz");

		return startversatzIndex;
	}
	
	public Integer getStartversatz()
	{
		int index = getStartversatzIndex();

		// Kept boxed, so a null element is passed through instead of being unboxed.
		return (Integer) getDataElement(index);
	}
	
	public void setStartversatz(Integer startversatz)
	{
		// Value columns pass false as the last argument, while the foreign-key setters above pass
		// true.
		setDataElement("startversatz", startversatz, false);
	}
}
