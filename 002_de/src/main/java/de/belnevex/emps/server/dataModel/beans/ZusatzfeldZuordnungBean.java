/*
 * Abstract base for rows of the zusatzfeld_zuordnung table, which reference an extra field and an
 * RBM area, object class or object type by id. Each reference column is stored as a Long id. The
 * getters resolve that id through getObject, and the setters write the id of the given object.
 * Both find the column through an index that is looked up once from getObjectKeys and cached in a
 * static field. checkDeletion first walks the x_zusatzfeld_zuordnung_object rows that point back
 * to this row, recording and recursing into each one, and only then runs the superclass check.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

/**
 * Enthaelt die Zuordnungen von Zusatzfeldern zu RBM Bereichen,
 * RBM Objektklassen und RBM Objekttypen.
 */
public abstract class ZusatzfeldZuordnungBean
		extends de.belnevex.emps.server.dataModel.PersistentAdmileoObject implements ZusatzfeldZuordnungBeanConstants {
	// die abhaengigen Objekte in der Kind-Tabelle werden vor dem Loeschen mitgeprueft
	@Override
	public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
		// Returns before any lookup when the asynchronous deletion check is already cancelled, so
		// neither the child scan nor the superclass check runs.
		if(getAsync().isCancelled()) {
			return;
		}
		// The child scan is wrapped as a RecursiveAction so that it can run through invokeAll;
		// exactly one action is added here.
		final List<RecursiveAction> actions = new ArrayList<>();
		
		actions.add(
		new RecursiveAction() {
			@Override
			protected void compute() {
                getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					// Loads every x_zusatzfeld_zuordnung_object row that depends on this object
					// through its zusatzfeld_zuordnung_id column.
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
							getTypeForTable("x_zusatzfeld_zuordnung_object"),
							getDependancy(getTypeForTable("x_zusatzfeld_zuordnung_object"), "zusatzfeld_zuordnung_id").getDependencies());

					for(final PersistentAdmileoObject x_zusatzfeld_zuordnung_object : dependedObjects) {
						// Cancellation is checked again for each child, so a long list stops
						// early; entries already added stay in currentObjectEntry.
						if(getAsync().isCancelled()) {
							return;
						}
						// The cast requires every row of that table to be an
						// XZusatzfeldZuordnungObjectBean; the child builds its entry for the
						// zusatzfeld_zuordnung_id column under the current entry.
						final DeletionCheckResultEntry child = ((XZusatzfeldZuordnungObjectBean) x_zusatzfeld_zuordnung_object).checkDeletionForColumnZusatzfeldZuordnungId(currentObjectEntry);

						// The child's own dependents are checked, with the child entry as their
						// parent, only when addChild returns true; a false return stops the
						// descent for that row.
						if(currentObjectEntry.addChild(child)) {
							x_zusatzfeld_zuordnung_object.checkDeletion(forkJoinPool, child);
						}
					}
                });
			}
		}
		);
		// invokeAll waits until the action has finished, so the superclass check below starts only
		// after all children have been examined.
		RecursiveAction.invokeAll(actions);

		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}



  /**
   * Integer.MAX_VALUE marks the index as not yet looked up; because the field is static, the first
   * lookup is reused by every instance.
   */
  private static int rbmBereichIdIndex = Integer.MAX_VALUE;

  private int getRbmBereichIdIndex() {
    if(rbmBereichIdIndex == Integer.MAX_VALUE) {
    	rbmBereichIdIndex = getObjectKeys().indexOf(ZusatzfeldZuordnungBeanConstants.SPALTE_RBM_BEREICH_ID);
    }
    return rbmBereichIdIndex;
  }

  /**
   * Subclass hook that returns the deletion-check entry for the rbm_bereich_id column, created
   * under the given parent entry.
   */
  public abstract de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry checkDeletionForColumnRbmBereichId(de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry currentObjectEntry);



protected de.belnevex.emps.server.base.PersistentEMPSObject getRbmBereichId(){
	final int index = getRbmBereichIdIndex();
	// A null id means there is no reference, and the method returns null instead of calling
	// getObject.
	final Long id = (Long) getDataElement(index);
	return id != null ? getObject(id) : null;
}

protected void setRbmBereichId(final de.belnevex.emps.server.base.PersistentEMPSObject newObj){
	// A null object clears the column; otherwise only the object's id is stored, not the object
	// itself.
	if(newObj == null) {
		setDataElement(SPALTE_RBM_BEREICH_ID, null, true);
	} else {
		setDataElement(SPALTE_RBM_BEREICH_ID, newObj.getId(), true);
	}
}

  /**
   * The rbm_objektklasse_id column uses the same cached-index scheme as rbm_bereich_id.
   */
  private static int rbmObjektklasseIdIndex = Integer.MAX_VALUE;

  private int getRbmObjektklasseIdIndex() {
    if(rbmObjektklasseIdIndex == Integer.MAX_VALUE) {
    	rbmObjektklasseIdIndex = getObjectKeys().indexOf(ZusatzfeldZuordnungBeanConstants.SPALTE_RBM_OBJEKTKLASSE_ID);
    }
    return rbmObjektklasseIdIndex;
  }

  public abstract de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry checkDeletionForColumnRbmObjektklasseId(de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry currentObjectEntry);



protected de.belnevex.emps.server.base.PersistentEMPSObject getRbmObjektklasseId(){
	final int index = getRbmObjektklasseIdIndex();
	final Long id = (Long) getDataElement(index);
	return id != null ? getObject(id) : null;
}

protected void setRbmObjektklasseId(final de.belnevex.emps.server.base.PersistentEMPSObject newObj){
	if(newObj == null) {
		setDataElement(SPALTE_RBM_OBJEKTKLASSE_ID, null, true);
	} else {
		setDataElement(SPALTE_RBM_OBJEKTKLASSE_ID, newObj.getId(), true);
	}
}

  /**
   * The rbm_objekttyp_id column uses the same cached-index scheme as rbm_bereich_id.
   */
  private static int rbmObjekttypIdIndex = Integer.MAX_VALUE;

  private int getRbmObjekttypIdIndex() {
    if(rbmObjekttypIdIndex == Integer.MAX_VALUE) {
    	rbmObjekttypIdIndex = getObjectKeys().indexOf(ZusatzfeldZuordnungBeanConstants.SPALTE_RBM_OBJEKTTYP_ID);
    }
    return rbmObjekttypIdIndex;
  }

  public abstract de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry checkDeletionForColumnRbmObjekttypId(de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry currentObjectEntry);



protected de.belnevex.emps.server.base.PersistentEMPSObject getRbmObjekttypId(){
	final int index = getRbmObjekttypIdIndex();
	final Long id = (Long) getDataElement(index);
	return id != null ? getObject(id) : null;
}

protected void setRbmObjekttypId(final de.belnevex.emps.server.base.PersistentEMPSObject newObj){
	if(newObj == null) {
		setDataElement(SPALTE_RBM_OBJEKTTYP_ID, null, true);
	} else {
		setDataElement(SPALTE_RBM_OBJEKTTYP_ID, newObj.getId(), true);
	}
}

  /**
   * The zusatzfeld_id column uses the same cached-index scheme, and its getter and setter resolve
   * and store ids in the same way.
   */
  private static int zusatzfeldIdIndex = Integer.MAX_VALUE;

  private int getZusatzfeldIdIndex() {
    if(zusatzfeldIdIndex == Integer.MAX_VALUE) {
    	zusatzfeldIdIndex = getObjectKeys().indexOf(ZusatzfeldZuordnungBeanConstants.SPALTE_ZUSATZFELD_ID);
    }
    return zusatzfeldIdIndex;
  }

  public abstract de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry checkDeletionForColumnZusatzfeldId(de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry currentObjectEntry);



protected de.belnevex.emps.server.base.PersistentEMPSObject getZusatzfeldId(){
	final int index = getZusatzfeldIdIndex();
	final Long id = (Long) getDataElement(index);
	return id != null ? getObject(id) : null;
}

protected void setZusatzfeldId(final de.belnevex.emps.server.base.PersistentEMPSObject newObj){
	if(newObj == null) {
		setDataElement(SPALTE_ZUSATZFELD_ID, null, true);
	} else {
		setDataElement(SPALTE_ZUSATZFELD_ID, newObj.getId(), true);
	}
}



}
