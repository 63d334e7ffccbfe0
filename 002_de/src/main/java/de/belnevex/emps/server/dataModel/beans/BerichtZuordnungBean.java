/*
 * Maps a row of table bericht_zuordnung with four reference columns, each stored as a Long id and
 * resolved to an object on read. Its deletion check loads every x_bericht_zuordnung_rbm_rolle row
 * that points here through bericht_zuordnung_id. It asks each row for its entry and recurses into
 * the rows whose entries are accepted as children, then runs the base check. Subclasses supply the
 * checks for each of the four reference columns.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.concurrent.ForkJoinPool;

public abstract class BerichtZuordnungBean extends PersistentAdmileoObject implements BerichtZuordnungBeanConstants {




	@Override
	public void checkDeletion(ForkJoinPool pool, DeletionCheckResultEntry currentObjectEntry) {
		// A cancelled job leaves the entry unchanged and skips both the dependent scan and the
		// base check.
		if(getAsync().isCancelled()) return;



		java.util.List<java.util.concurrent.RecursiveAction> actions = new java.util.ArrayList<>();

		// There is one action per dependent table, and only x_bericht_zuordnung_rbm_rolle refers
		// to this one.
		actions.add(new java.util.concurrent.RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					// All rows of the dependent table whose bericht_zuordnung_id refers to this
					// object are loaded at once, inside the flag handler's withoutAnyFlag scope.
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_bericht_zuordnung_rbm_rolle"),
							getDependancy(getTypeForTable("x_bericht_zuordnung_rbm_rolle"), "bericht_zuordnung_id").getDependencies());
					for (PersistentAdmileoObject x_bericht_zuordnung_rbm_rolle : dependedObjects) {
						// Checked on each row so that a cancel stops the scan partway through. The
						// return leaves only the lambda, and the method still goes on past
						// invokeAll to the base check.
						if (getAsync().isCancelled())
							return;
						// The child bean builds its entry for the column that points here, given
						// this object's entry as its parent.
						DeletionCheckResultEntry child = ((XBerichtZuordnungRbmRolleBean)x_bericht_zuordnung_rbm_rolle).checkDeletionForColumnBerichtZuordnungId(currentObjectEntry);
						// Recurses into the child's own dependents only when addChild accepts the
						// entry; the same pool is passed down.
						if (currentObjectEntry.addChild(child)) {
							x_bericht_zuordnung_rbm_rolle.checkDeletion(pool, child);
						}
					}
				});
			}
		});

		// invokeAll returns only when all actions are done, so every child has been added before
		// the base check runs.
		java.util.concurrent.RecursiveAction.invokeAll(actions);


		super.checkDeletion(pool, currentObjectEntry);




	}


	/**
	 * Column position cached once per class on first use. Integer.MAX_VALUE marks a position that
	 * has not been looked up yet.
	 */
	private static int berichtIdIndex = Integer.MAX_VALUE;
	private int getBerichtIdIndex(){
		if (berichtIdIndex == Integer.MAX_VALUE ){
			berichtIdIndex = getObjectKeys().indexOf(SPALTE_BERICHT_ID);
		}
		return berichtIdIndex;
	}

	 public abstract de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry checkDeletionForColumnBerichtId(de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry currentObjectEntry);

	protected de.belnevex.emps.server.base.PersistentEMPSObject getBerichtId(){
		int index = getBerichtIdIndex();
		Long id = (Long)getDataElement(index);

		// A null stored id gives null; otherwise the id is resolved through getObject.
		return id != null ? getObject(id) : null;
	}

	protected void setBerichtId(PersistentEMPSObject newObj){
		if(newObj == null){
			// Reference columns pass true as the last argument and store only the object's id, or
			// null to clear the reference.
			setDataElement(SPALTE_BERICHT_ID, null, true);
		}else{
			setDataElement(SPALTE_BERICHT_ID, newObj.getId(), true);
		}
	}

	private static int rbmBereichIdIndex = Integer.MAX_VALUE;
	private int getRbmBereichIdIndex(){
		if (rbmBereichIdIndex == Integer.MAX_VALUE ){
			rbmBereichIdIndex = getObjectKeys().indexOf(SPALTE_RBM_BEREICH_ID);
		}
		return rbmBereichIdIndex;
	}

	 public abstract de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry checkDeletionForColumnRbmBereichId(de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry currentObjectEntry);

	protected de.belnevex.emps.server.base.PersistentEMPSObject getRbmBereichId(){
		int index = getRbmBereichIdIndex();
		Long id = (Long)getDataElement(index);

		return id != null ? getObject(id) : null;
	}

	protected void setRbmBereichId(PersistentEMPSObject newObj){
		if(newObj == null){
			setDataElement(SPALTE_RBM_BEREICH_ID, null, true);
		}else{
			setDataElement(SPALTE_RBM_BEREICH_ID, newObj.getId(), true);
		}
	}

	private static int rbmObjektklasseIdIndex = Integer.MAX_VALUE;
	private int getRbmObjektklasseIdIndex(){
		if (rbmObjektklasseIdIndex == Integer.MAX_VALUE ){
			rbmObjektklasseIdIndex = getObjectKeys().indexOf(SPALTE_RBM_OBJEKTKLASSE_ID);
		}
		return rbmObjektklasseIdIndex;
	}

	 public abstract de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry checkDeletionForColumnRbmObjektklasseId(de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry currentObjectEntry);

	protected de.belnevex.emps.server.base.PersistentEMPSObject getRbmObjektklasseId(){
		int index = getRbmObjektklasseIdIndex();
		Long id = (Long)getDataElement(index);

		return id != null ? getObject(id) : null;
	}

	protected void setRbmObjektklasseId(PersistentEMPSObject newObj){
		if(newObj == null){
			setDataElement(SPALTE_RBM_OBJEKTKLASSE_ID, null, true);
		}else{
			setDataElement(SPALTE_RBM_OBJEKTKLASSE_ID, newObj.getId(), true);
		}
	}

	private static int rbmObjekttypIdIndex = Integer.MAX_VALUE;
	private int getRbmObjekttypIdIndex(){
		if (rbmObjekttypIdIndex == Integer.MAX_VALUE ){
			rbmObjekttypIdIndex = getObjectKeys().indexOf(SPALTE_RBM_OBJEKTTYP_ID);
		}
		return rbmObjekttypIdIndex;
	}

	 public abstract de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry checkDeletionForColumnRbmObjekttypId(de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry currentObjectEntry);

	protected de.belnevex.emps.server.base.PersistentEMPSObject getRbmObjekttypId(){
		int index = getRbmObjekttypIdIndex();
		Long id = (Long)getDataElement(index);

		return id != null ? getObject(id) : null;
	}

	protected void setRbmObjekttypId(PersistentEMPSObject newObj){
		if(newObj == null){
			setDataElement(SPALTE_RBM_OBJEKTTYP_ID, null, true);
		}else{
			setDataElement(SPALTE_RBM_OBJEKTTYP_ID, newObj.getId(), true);
		}
	}




}
