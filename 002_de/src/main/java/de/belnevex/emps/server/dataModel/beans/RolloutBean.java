/*
 * Maps one row of the rollout table onto typed accessors and adds its part to the deletion check.
 * checkDeletion schedules a single action that walks the rollout_file rows linked through
 * rollout_id, asks each RolloutFileBean for its entry, attaches that entry under
 * currentObjectEntry and recurses. The superclass check runs only after the action completes.
 * Column positions are cached in static fields on first use; values are read by position and
 * written by column name.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

/**
 * <p><code>EMPSObject</code>, das ein Element in der tabelle <b>rollout</b> realisiert.</p>
 *
 *
 * @see      RolloutBeanConstants
 * @see      PersistentAdmileoObject
 */
public abstract class RolloutBean extends PersistentAdmileoObject implements RolloutBeanConstants
{

	@Override
	public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry)
	{
		if (getAsync().isCancelled())
		{
			return;
		}
		final List<RecursiveAction> actions = new ArrayList<RecursiveAction>();
		
		actions.add(new RecursiveAction()
		{
			
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
				
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("rollout_file"), getDependancy(getTypeForTable("rollout_file"), "rollout_id").getDependencies());
					
					for (PersistentAdmileoObject rollout_file : dependedObjects)
					{
						if (getAsync().isCancelled())
						{
							return;
						}
						
						// The cast requires every rollout_file object to be a RolloutFileBean,
						// whose checkDeletionForColumnRolloutId builds the child entry.
						final DeletionCheckResultEntry child = ((RolloutFileBean)rollout_file).checkDeletionForColumnRolloutId(currentObjectEntry);
						
						if (currentObjectEntry.addChild(child))
						{
							rollout_file.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		
	
		// Waits for the rollout_file walk to finish before the superclass check runs on the same
		// entry, also when the walk stopped early on cancellation.
		RecursiveAction.invokeAll(actions);
		
		super.checkDeletion(forkJoinPool, currentObjectEntry);

	}
	

	private static int dateIndex = Integer.MAX_VALUE;

	private int getDateIndex() {
		if(dateIndex == Integer.MAX_VALUE) {
			dateIndex = getObjectKeys().indexOf(SPALTE_DATE);
		}
		return dateIndex;
	}
	
	public DateUtil getDate() {
		final int index = getDateIndex();
		return (DateUtil)getDataElement(index);
	}
	
	public void setDate(final Date date) {
		if (date != null)
		{
			// Unlike the other setters, this one passes the value through DateUtil.getOnlyDate
			// before storing it; a null date is stored directly without creating a DateUtil.
			setDataElement(SPALTE_DATE, new DateUtil(date).getOnlyDate(), false);
		}
		else
		{
			setDataElement(SPALTE_DATE, null, false);
		}
		
	}
	

	private static int errorIndex = Integer.MAX_VALUE;

	private int getErrorIndex() {
		if(errorIndex == Integer.MAX_VALUE) {
			errorIndex = getObjectKeys().indexOf(SPALTE_ERROR);
		}
		return errorIndex;
	}
	
	/**
	 * Returns the nullable Boolean as stored, whereas getIsComplete unboxes the value and so
	 * expects it to be non-null.
	 */
	public Boolean getError() {
		final int index = getErrorIndex();
		return (Boolean)getDataElement(index);
	}
	
	public void setError(final Boolean error) {
		setDataElement(SPALTE_ERROR, (Object)error, false);
	}
	

	private static int isCompleteIndex = Integer.MAX_VALUE;

	private int getIsCompleteIndex() {
		if(isCompleteIndex == Integer.MAX_VALUE) {
			isCompleteIndex = getObjectKeys().indexOf(SPALTE_IS_COMPLETE);
		}
		return isCompleteIndex;
	}
	
	public boolean getIsComplete() {
		final int index = getIsCompleteIndex();
		return (Boolean)getDataElement(index);
	}
	
	public void setIsComplete(final boolean isComplete) {
		setDataElement(SPALTE_IS_COMPLETE, (Object)isComplete, false);
	}
	
}
