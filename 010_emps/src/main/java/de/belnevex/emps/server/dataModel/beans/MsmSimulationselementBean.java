/*
 * Abstract persistent bean for rows of msm_simulationselement, holding an offset, a start date and
 * a reference column msm_simulationselement_id that points to another object of this same table.
 * The getters read values by a column position that is looked up once and kept in a static field,
 * while the setters write by column name. checkDeletion walks the objects found through that
 * reference column, adds an entry for each under the current entry, and recurses into the accepted
 * ones. Only after that does it hand over to the superclass check. Subclasses supply the entry for
 * each dependent through checkDeletionForColumnMsmSimulationselementId.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract  class MsmSimulationselementBean
	extends
		PersistentAdmileoObject
	implements
		MsmSimulationselementBeanConstants
	 {
		
	/**
	 * Returns at once if the async job is cancelled. The single action is run through invokeAll
	 * and waited for before super.checkDeletion, so the dependents are attached to
	 * currentObjectEntry before the inherited checks run; forkJoinPool is only passed on to the
	 * recursive calls.
	 */
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
		if(getAsync().isCancelled()) {
			return;
		}
		final List<RecursiveAction> actions = new ArrayList<RecursiveAction>();
		
		actions.add(new RecursiveAction() {

			@Override
			protected void compute() {
				// The same getTypeForTable(TABLE_NAME) is used for the list type and for the
				// dependency lookup, so every element is of this table; the cast to
				// MsmSimulationselementBean below relies on that.
				final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable(TABLE_NAME), getDependancy(getTypeForTable(TABLE_NAME), SPALTE_MSM_SIMULATIONSELEMENT_ID).getDependencies()); 
				for(final PersistentAdmileoObject msm_simulationselement:dependedObjects)
				 { 
					// Cancellation is checked again for each element, so a long list stops part
					// way through instead of being finished.
					if(getAsync().isCancelled()) {
						return;
					}
					final DeletionCheckResultEntry child = ((MsmSimulationselementBean)msm_simulationselement).checkDeletionForColumnMsmSimulationselementId(currentObjectEntry);
					// The recursion only descends into a child that addChild returns true for; a
					// false result cuts off that whole branch.
					if(currentObjectEntry.addChild(child))  {
						msm_simulationselement.checkDeletion(forkJoinPool, child);
					}
				 }
			}
		});
		
		
		
		RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool,currentObjectEntry);
	}


		
	/**
	 * Integer.MAX_VALUE means the position has not been looked up yet. The field is static, so
	 * every instance shares one position, which holds only if getObjectKeys has the same order for
	 * all of them. If the key is missing, indexOf gives -1, and that -1 is cached and never looked
	 * up again.
	 */
	private static int offsetIndex = Integer.MAX_VALUE;
	private int getOffsetIndex() {
		if (offsetIndex == Integer.MAX_VALUE) 
			offsetIndex = getObjectKeys().indexOf(SPALTE_OFFSET);
		return offsetIndex;
	}

	public Long getOffset()
	 {
		int index = getOffsetIndex();
		return (Long)getDataElement(index);
	 }

	public void setOffset(Long offset)
	 {
		setDataElement(SPALTE_OFFSET, offset);
	 }
		
	private static int startdatumIndex = Integer.MAX_VALUE;
	private int getStartdatumIndex() {
		if (startdatumIndex == Integer.MAX_VALUE) 
			startdatumIndex = getObjectKeys().indexOf(SPALTE_STARTDATUM);
		return startdatumIndex;
	}

	public DateUtil getStartdatum()
	 {
		int index = getStartdatumIndex();
		return (DateUtil)getDataElement(index);
	 }

	/**
	 * Only the date part from DateUtil.getOnlyDate is stored, and null clears the column; the
	 * getter returns that value as a DateUtil, not as a Date.
	 */
	public void setStartdatum(Date startdatum)
	 {
		if(startdatum != null) {
			setDataElement(SPALTE_STARTDATUM, new DateUtil(startdatum).getOnlyDate());
		}
		else {
			setDataElement(SPALTE_STARTDATUM, null);
		}
	 }
		
	private static int msmSimulationselementIdIndex = Integer.MAX_VALUE;
	private int getMsmSimulationselementIdIndex() {
		if (msmSimulationselementIdIndex == Integer.MAX_VALUE) 
			msmSimulationselementIdIndex = getObjectKeys().indexOf(SPALTE_MSM_SIMULATIONSELEMENT_ID);
		return msmSimulationselementIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnMsmSimulationselementId(DeletionCheckResultEntry currentObjectEntry); 
	
	/**
	 * The column stores a Long id, which is turned back into an object through getObject; a null
	 * id returns null without any lookup.
	 */
	protected PersistentEMPSObject getMsmSimulationselementId()
	 {
		int index = getMsmSimulationselementIdIndex();
		java.lang.Long id = (java.lang.Long)getDataElement(index);
		return id != null ? getObject(id) : null;
	 }	

	/**
	 * Only newObj.getId() is written, not the object, and null clears the reference.
	 */
	protected void setMsmSimulationselementId(PersistentEMPSObject newObj)
	 {
		if(newObj == null) { 
			setDataElement(SPALTE_MSM_SIMULATIONSELEMENT_ID ,null);
		}
		else {
			setDataElement(SPALTE_MSM_SIMULATIONSELEMENT_ID, newObj.getId());
		}
	 }	
}
