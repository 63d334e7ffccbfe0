/*
 * Maps one row of the beleg_relevanz table to typed getters and setters, and takes part in the
 * deletion check without any dependent tables of its own. Column positions are found once in
 * getObjectKeys(), cached in static fields shared by all instances, and used to read through
 * getDataElement, while setters write by column name. The x_liefer_und_leistungstyp_attribut_id
 * column holds a Long id that is resolved with getObject on read.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

/**
 * Abstraktes Bean, Erbe von dem Basisbean 'PersistentAdmileoObject', fuer die Tabelle beleg_relevanz.
 */
public abstract class BelegRelevanzBean extends PersistentAdmileoObject implements BelegRelevanzBeanConstants {
    /**
     * No actions are added, so invokeAll returns at once and the check passes straight to the
     * superclass unless it was cancelled.
     */
    @Override
    public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
        if (getAsync().isCancelled()) {
            return;
        }

		List<RecursiveAction> actions = new ArrayList<RecursiveAction>();
	      
		RecursiveAction.invokeAll(actions);
        super.checkDeletion(forkJoinPool, currentObjectEntry);
    }

	private static int positionIndex = Integer.MAX_VALUE;

	private int getPositionIndex() {
		if (positionIndex == Integer.MAX_VALUE){
			positionIndex = getObjectKeys().indexOf(SPALTE_POSITION);
		}
		return positionIndex;
	}

	/**
	 * The stored Integer is unboxed, so an empty position column throws NullPointerException.
	 */
	public int getPosition() {
    	int index = getPositionIndex();
    	return (Integer) getDataElement(index);
    }

    public void setPosition(int position) {
        setDataElement(SPALTE_POSITION, position);
    }
	private static int belegartIndex = Integer.MAX_VALUE;

	private int getBelegartIndex() {
		if (belegartIndex == Integer.MAX_VALUE){
			belegartIndex = getObjectKeys().indexOf(SPALTE_BELEGART);
		}
		return belegartIndex;
	}

	public String getBelegart() {
    	int index = getBelegartIndex();
    	return (String) getDataElement(index);
    }

    public void setBelegart(String belegart) {
        setDataElement(SPALTE_BELEGART, belegart);
    }
	private static int xLieferUndLeistungstypAttributIdIndex = Integer.MAX_VALUE;

	private int getXLieferUndLeistungstypAttributIdIndex() {
		if (xLieferUndLeistungstypAttributIdIndex == Integer.MAX_VALUE){
			xLieferUndLeistungstypAttributIdIndex = getObjectKeys().indexOf(SPALTE_X_LIEFER_UND_LEISTUNGSTYP_ATTRIBUT_ID);
		}
		return xLieferUndLeistungstypAttributIdIndex;
	}

	/**
	 * Implemented by subclasses to build the deletion result entry for the
	 * x_liefer_und_leistungstyp_attribut_id reference.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnXLieferUndLeistungstypAttributId(DeletionCheckResultEntry currentObjectEntry);

    /**
     * Returns null without any lookup when the column is empty.
     */
    protected PersistentEMPSObject getXLieferUndLeistungstypAttributId() {
    	int index = getXLieferUndLeistungstypAttributIdIndex();
    	Long id = (Long) getDataElement(index);
    	return (id != null ? getObject(id) : null); 
    }

    /**
     * Stores the given object's id, or null to clear the reference.
     */
    protected void setXLieferUndLeistungstypAttributId(PersistentEMPSObject newObj) {
        if (newObj == null) {
            setDataElement(SPALTE_X_LIEFER_UND_LEISTUNGSTYP_ATTRIBUT_ID, null);
        }
        else {
            setDataElement(SPALTE_X_LIEFER_UND_LEISTUNGSTYP_ATTRIBUT_ID, newObj.getId());
        }

    }
}
