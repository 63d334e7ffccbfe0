/*
 * Holds one bl_bestellung_position_kontierung row: a quantity plus references to an order position
 * and a projektelement. The references are stored as Long ids and resolved through getObject on
 * read. Its deletion check walks the bl_rechnung_position_kontierung objects linked through
 * bl_bestellung_position_kontierung_id in a single fork-join task, then hands over to the
 * superclass. BlBestellungPositionBean's check calls into this bean twice per kontierung: first
 * checkDeletionForColumnBlBestellungPositionId to build the child entry, then checkDeletion to
 * descend. Column indexes are cached per class in static fields on first use.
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
 * Eigenschaften einer Bestellpositionskontierung
 *
 * @TABLE(name = "bl_bestellung_position_kontierung")
 */
public abstract class

BlBestellungPositionKontierungBean extends PersistentAdmileoObject implements BlBestellungPositionKontierungBeanConstants {
/**
 * Checks the deletions of dependent Objects
 * 
 * @param forkJoinPool
 * @param currentObjectEntry
 */
@Override
public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
	// Cancellation here skips both the child walk and the superclass check.
	if(getAsync().isCancelled())
		return;
	final List<RecursiveAction> iterator2 = new ArrayList<RecursiveAction>();
	/* ONE TO Many */
	/** Entry child for bl_rechnung_position_kontierung bl_bestellung_position_kontierung_id **/
	iterator2.add(new RecursiveAction() {
            @Override
            protected void compute()  {
            	// Greedily loads the rechnung kontierung objects registered under the dependency
            	// on column bl_bestellung_position_kontierung_id, all inside the flag handler's
            	// withoutAnyFlag() runner.
            	getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("bl_rechnung_position_kontierung"), getDependancy(getTypeForTable("bl_rechnung_position_kontierung"), "bl_bestellung_position_kontierung_id").getDependencies());
					for (final PersistentAdmileoObject bl_rechnung_position_kontierung : dependedObjects) {
						// Returning on cancellation ends only this task's loop.
						if (getAsync().isCancelled()) {
							return;
						}
						final DeletionCheckResultEntry child = ((BlRechnungPositionKontierungBean) bl_rechnung_position_kontierung).checkDeletionForColumnBlBestellungPositionKontierungId(currentObjectEntry);
						// The recursion continues only for entries that addChild accepts.
						if (currentObjectEntry.addChild(child)) {
							bl_rechnung_position_kontierung.checkDeletion(forkJoinPool, child);
						}
					}
			});
		}

        });
        // Even with a single task, invokeAll blocks until it finishes, so super.checkDeletion runs
        // only after the children are complete.
        RecursiveAction.invokeAll(iterator2);

        super.checkDeletion(forkJoinPool, currentObjectEntry);
}
	
	/**
	 * Static fields belong to their declaring class, so this cache is separate from the index
	 * caches of the other beans. MAX_VALUE means not yet looked up, and a missing name caches -1.
	 */
	private static int blBestellungPositionIdIndex = Integer.MAX_VALUE;
	private int getBlBestellungPositionIdIndex() {
		if (blBestellungPositionIdIndex == Integer.MAX_VALUE) {
			blBestellungPositionIdIndex = getObjectKeys().indexOf("bl_bestellung_position_id");
		}
		return blBestellungPositionIdIndex;
	}
	/**
	 * BlBestellungPositionBean.checkDeletion calls this on each kontierung it finds, passing its
	 * own entry as currentObjectEntry.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnBlBestellungPositionId(final DeletionCheckResultEntry currentObjectEntry);
	protected PersistentEMPSObject getBlBestellungPositionId() {
		int index = getBlBestellungPositionIdIndex();
		Long id = (Long) getDataElement(index);
		// A null id yields null; otherwise the position object is resolved through getObject.
		return (id != null ? getObject(id.longValue()) : null);
	}
	/**
	 * @TABLE bl_bestellung_position_id
	 * @param blBestellungPositionId
	 */
	protected void setBlBestellungPositionId(PersistentEMPSObject blBestellungPositionId) {
		if(blBestellungPositionId == null) {
			setDataElement(SPALTE_BL_BESTELLUNG_POSITION_ID, null, true);
		} else {
			setDataElement(SPALTE_BL_BESTELLUNG_POSITION_ID, Long.valueOf(blBestellungPositionId.getId()), true);
		}
	}

	private static int mengeIndex = Integer.MAX_VALUE;
	private int getMengeIndex() {
		if (mengeIndex == Integer.MAX_VALUE) {
			mengeIndex = getObjectKeys().indexOf("menge");
		}
		return mengeIndex;
	}
	public double getMenge() {
		int index = getMengeIndex();
		// A null quantity throws NullPointerException on unboxing.
		return (Double) getDataElement(index);
	}
	/**
	 * @TABLE menge
	 * @param menge
	 */
	public void setMenge(double menge) {
		setDataElement(SPALTE_MENGE, menge, false);
	}

	private static int projektelementIdIndex = Integer.MAX_VALUE;
	private int getProjektelementIdIndex() {
		if (projektelementIdIndex == Integer.MAX_VALUE) {
			projektelementIdIndex = getObjectKeys().indexOf("projektelement_id");
		}
		return projektelementIdIndex;
	}
	public abstract DeletionCheckResultEntry checkDeletionForColumnProjektelementId(final DeletionCheckResultEntry currentObjectEntry);
	protected PersistentEMPSObject getProjektelementId() {
		int index = getProjektelementIdIndex();
		Long id = (Long) getDataElement(index);
		return (id != null ? getObject(id.longValue()) : null);
	}
	/**
	 * @TABLE projektelement_id
	 * @param projektelementId
	 */
	protected void setProjektelementId(PersistentEMPSObject projektelementId) {
		// Null clears the reference; otherwise only the Long id is kept.
		if(projektelementId == null) {
			setDataElement(SPALTE_PROJEKTELEMENT_ID, null, true);
		} else {
			setDataElement(SPALTE_PROJEKTELEMENT_ID, Long.valueOf(projektelementId.getId()), true);
		}
	}

}
