/*
 * Base class for the msm_werkzeugplanungsgruppe row object, whose one foreign-key column,
 * msm_werkzeugplanungsgruppe_id, points to another row of the same table. Its deletion check runs
 * two fork-join tasks. One covers msm_werkzeug_projektelement rows linked through that column
 * name, and the other covers rows of its own table that reference this row. Each task recurses
 * into every accepted child before the inherited check runs, and the column position is cached
 * once in a static field that all instances share.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

public abstract class 	MsmWerkzeugplanungsgruppeBean	 	extends PersistentAdmileoObject
		implements MsmWerkzeugplanungsgruppeBeanConstants {

	@Override
	public void checkDeletion(java.util.concurrent.ForkJoinPool forkJoinPool, de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry currentObjectEntry)  {	

		   // A cancelled check returns before any task is built, and the inherited check is
		   // skipped as well.
		   if (getAsync().isCancelled()) {
			   return;
		   }
	   	java.util.List<java.util.concurrent.RecursiveAction> actions = new java.util.ArrayList<>();

	   	actions.add(new java.util.concurrent.RecursiveAction() {
	   		@Override
	   		protected void compute() {
	   			de.belnevex.emps.server.base.LazyList<de.belnevex.emps.server.dataModel.PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("msm_werkzeug_projektelement"), getDependancy(getTypeForTable("msm_werkzeug_projektelement"), "msm_werkzeugplanungsgruppe_id").getDependencies());
	   		 for (de.belnevex.emps.server.dataModel.PersistentAdmileoObject msm_werkzeug_projektelement : dependedObjects) {
	   			 	if (getAsync().isCancelled()) {
		   				return;
	   			 	}
	   			 	// The cast requires every row returned here to be a
	   			 	// MsmWerkzeugProjektelementBean; the entry it returns is offered to addChild
	   			 	// before any recursion.
	   			 	de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.MsmWerkzeugProjektelementBean)msm_werkzeug_projektelement).checkDeletionForColumnMsmWerkzeugplanungsgruppeId(currentObjectEntry);
					if (currentObjectEntry.addChild(child)) {
						msm_werkzeug_projektelement.checkDeletion(forkJoinPool, child);
					}
	   		 }
	   		}
	   	});


	   	actions.add(new java.util.concurrent.RecursiveAction() {
	   		@Override
	   		protected void compute() {
	   			// This is a self-reference: rows of this same table whose
	   			// msm_werkzeugplanungsgruppe_id points here are checked, and each accepted one
	   			// runs this same method, so nested groups are walked level by level for as long as
	   			// addChild accepts their entries.
	   			de.belnevex.emps.server.base.LazyList<de.belnevex.emps.server.dataModel.PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable(MsmWerkzeugplanungsgruppeBeanConstants.TABLE_NAME), getDependancy(getTypeForTable(MsmWerkzeugplanungsgruppeBeanConstants.TABLE_NAME), MsmWerkzeugplanungsgruppeBeanConstants.SPALTE_MSM_WERKZEUGPLANUNGSGRUPPE_ID).getDependencies());
	   		 for (de.belnevex.emps.server.dataModel.PersistentAdmileoObject msm_werkzeugplanungsgruppe : dependedObjects) {
	   			 	if (getAsync().isCancelled()) {
		   				return;
	   			 	}
	   			 	// The child's entry comes from the abstract method this class declares, so the
	   			 	// concrete subclass decides the entry for each nested group.
	   			 	de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.MsmWerkzeugplanungsgruppeBean)msm_werkzeugplanungsgruppe).checkDeletionForColumnMsmWerkzeugplanungsgruppeId(currentObjectEntry);
					if (currentObjectEntry.addChild(child)) {
						msm_werkzeugplanungsgruppe.checkDeletion(forkJoinPool, child);
					}
	   		 }
	   		}
	   	});


	   	// Returns only after both tasks have finished, so super.checkDeletion runs after every
	   	// accepted child has been added and checked.
	   	java.util.concurrent.RecursiveAction.invokeAll(actions);

	   	super.checkDeletion(forkJoinPool, currentObjectEntry);
	}


	/**
	 * Static and shared by all instances; Integer.MAX_VALUE means that getObjectKeys() has not
	 * been searched yet.
	 */
	private static int msmWerkzeugplanungsgruppeIdIndex = Integer.MAX_VALUE;

	private int getMsmWerkzeugplanungsgruppeIdIndex() {
		if (msmWerkzeugplanungsgruppeIdIndex == Integer.MAX_VALUE) {
			msmWerkzeugplanungsgruppeIdIndex = getObjectKeys().indexOf(SPALTE_MSM_WERKZEUGPLANUNGSGRUPPE_ID);
		}
		return msmWerkzeugplanungsgruppeIdIndex;
	}
	
	public abstract DeletionCheckResultEntry checkDeletionForColumnMsmWerkzeugplanungsgruppeId(DeletionCheckResultEntry currentObjectEntry);
	
	/**
	 * Reads the Long id at the cached position and resolves it through getObject; a null id gives
	 * null.
	 */
	protected PersistentEMPSObject getMsmWerkzeugplanungsgruppeId()	{
		int index = getMsmWerkzeugplanungsgruppeIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}
	
	protected void setMsmWerkzeugplanungsgruppeId(PersistentEMPSObject newObj) {
        if (newObj == null) {
            setDataElement(SPALTE_MSM_WERKZEUGPLANUNGSGRUPPE_ID, null);
        } else {
            setDataElement(SPALTE_MSM_WERKZEUGPLANUNGSGRUPPE_ID, newObj.getId());
        }
    }
}
