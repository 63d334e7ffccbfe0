/*
 * Maps rows of bl_bestellung_position_kontierung onto typed getters and setters and runs their
 * deletion check. Column positions are looked up once per class and cached in static fields, with
 * Integer.MAX_VALUE as the not-yet-found marker. Values are read by position and written by column
 * name. The two reference columns hold Long ids that are resolved to objects on read.
 * checkDeletion examines the rows of bl_rechnung_position_kontierung that point at this row,
 * recursing into each accepted one before calling the superclass check.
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
**
 * Beans der Tabelle bl_bestellung_position_kontierung
 *
*/
public abstract class BlBestellungPositionKontierungBean extends PersistentAdmileoObject implements BlBestellungPositionKontierungBeanConstants {
    /**
     * Only one dependent table exists, so the list holds a single action. invokeAll still blocks
     * until it finishes, so the superclass check runs after all children are added. Cancellation
     * is tested first and again before each dependent row.
     */
    @Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry)
	{
		if (getAsync().isCancelled()) return;

		List<RecursiveAction> actions = new ArrayList<>();
		actions.add(new RecursiveAction() {
			@Override
			protected void compute()
			{
				// Dependents are found through the bl_bestellung_position_kontierung_id column of
				// bl_rechnung_position_kontierung.
				LazyList<PersistentAdmileoObject> dependedObjects = BlBestellungPositionKontierungBean.this.getGreedyList(getTypeForTable("bl_rechnung_position_kontierung"), getDependancy(getTypeForTable("bl_rechnung_position_kontierung"), "bl_bestellung_position_kontierung_id").getDependencies());
				for (PersistentAdmileoObject bl_rechnung_position_kontierung : dependedObjects) {
					if (getAsync().isCancelled()) return;

					DeletionCheckResultEntry child = ((BlRechnungPositionKontierungBean)bl_rechnung_position_kontierung).checkDeletionForColumnBlBestellungPositionKontierungId(currentObjectEntry);
					// The dependent row is recursed into only when addChild returns true for its
					// entry.
					if (currentObjectEntry.addChild(child)) {
						bl_rechnung_position_kontierung.checkDeletion(forkJoinPool, child);
					}
				}
			}
		});
		RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}
	
    //
    // Spalte Menge
    //

    private static int mengeIndex=Integer.MAX_VALUE;

    /**
     * The first call replaces the Integer.MAX_VALUE marker with the column's position; every
     * instance then reuses the static value.
     */
    private int getMengeIndex() {
        if (mengeIndex==Integer.MAX_VALUE) {
            mengeIndex = getObjectKeys().indexOf(SPALTE_MENGE);
        }
        return mengeIndex;
    }

    /**
     * Unboxing a null Double throws NullPointerException.
     */
    public double getMenge() {
        int index = getMengeIndex();
        return (Double)getDataElement(index);
    }

    public void setMenge(double menge) {
        setDataElement(SPALTE_MENGE, menge);
    }

    //
    // Spalte Projektelement_id
    //

    private static int projektelementIdIndex=Integer.MAX_VALUE;

    private int getProjektelementIdIndex() {
        if (projektelementIdIndex==Integer.MAX_VALUE) {
            projektelementIdIndex = getObjectKeys().indexOf(SPALTE_PROJEKTELEMENT_ID);
        }
        return projektelementIdIndex;
    }

    /**
     * Subclasses supply the entry this row yields through its projektelement_id column.
     */
    public abstract DeletionCheckResultEntry checkDeletionForColumnProjektelementId(DeletionCheckResultEntry currentObjectEntry);

    /**
     * A null id gives null; otherwise getObject resolves the id, so a stored 5 yields
     * getObject(5).
     */
    protected PersistentEMPSObject getProjektelementId() {
        int index = getProjektelementIdIndex();
        Long id = (Long)getDataElement(index);
        return (id!=null)?getObject(id):null;
    }

    protected void setProjektelementId(PersistentEMPSObject newObj) {
        if (newObj==null) {
            setDataElement(SPALTE_PROJEKTELEMENT_ID,null);
        }else {
            setDataElement(SPALTE_PROJEKTELEMENT_ID, newObj.getId());
        }
    }

    //
    // Spalte Bl_bestellung_position_id
    //

    private static int blBestellungPositionIdIndex=Integer.MAX_VALUE;

    private int getBlBestellungPositionIdIndex() {
        if (blBestellungPositionIdIndex==Integer.MAX_VALUE) {
            blBestellungPositionIdIndex = getObjectKeys().indexOf(SPALTE_BL_BESTELLUNG_POSITION_ID);
        }
        return blBestellungPositionIdIndex;
    }

    /**
     * BlBestellungPositionBean.checkDeletion calls this on each row that references it, to build
     * that row's child entry.
     */
    public abstract DeletionCheckResultEntry checkDeletionForColumnBlBestellungPositionId(DeletionCheckResultEntry currentObjectEntry);

    protected PersistentEMPSObject getBlBestellungPositionId() {
        int index = getBlBestellungPositionIdIndex();
        Long id = (Long)getDataElement(index);
        return (id!=null)?getObject(id):null;
    }

    /**
     * Only the id of newObj is stored; null clears the reference.
     */
    protected void setBlBestellungPositionId(PersistentEMPSObject newObj) {
        if (newObj==null) {
            setDataElement(SPALTE_BL_BESTELLUNG_POSITION_ID,null);
        }else {
            setDataElement(SPALTE_BL_BESTELLUNG_POSITION_ID, newObj.getId());
        }
    }
}
