package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

/**
 * XRechnungBlvPositionBean
 */
public abstract class XRechnungBlvPositionBean extends PersistentAdmileoObject implements XRechnungBlvPositionBeanConstants {

//********************************************************************************
//****Fields and Methods with reference to superclass**it is necessary********
//********************************************************************************
    
    
	/**
	 * Prüfung der Löschbarkeit des Objekts anhand verbundener Objekte
	 * @param forkJoinPool der für den Lösch-Check genutzte ForkJoinPool
	 * @param currentObjectEntry 
	 */
	@Override
    public void checkDeletion(ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
		// A cancelled run stops before the superclass check.
		if (getAsync().isCancelled()) {
			return;
		}
		// No dependent collections are declared, so the action list is always empty.
		final List<RecursiveAction> actions = new ArrayList<>();
		
		RecursiveAction.invokeAll(actions);
        // The inherited deletion check runs after the local actions, which are none here.
        super.checkDeletion(forkJoinPool, currentObjectEntry);
    }

//******************************************************************************
//****** Technical part ********************************************************
//******************************************************************************
    
	//**generated methods
	
	/**
	 * blv_position_id Attribut
	 */
		
	private static int blvPositionIdIndex = Integer.MAX_VALUE;
	
	private int getBlvPositionIdIndex() {
		// Integer.MAX_VALUE means "not looked up yet"; the result is shared through the static
		// field.
		if (blvPositionIdIndex == Integer.MAX_VALUE) {
			blvPositionIdIndex = getObjectKeys().indexOf(SPALTE_BLV_POSITION_ID);
		}
		return blvPositionIdIndex;
	}
		
	/**
	 * Prüfung der Löschbarkeit enes Objekts (Implementierung gehört in das X-Model)
	 * @param currentObjectEntry Eintrag für das aktuelle Objekt im Löschbarkeitsbaum
	 * @return Eintrag für das aktuelle Objekt im Löschbarkeitsbaum
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnBlvPositionId(DeletionCheckResultEntry currentObjectEntry);

	/** 
	 * Liefert ein Objekt welche diese Gruppe implementiert. <br>
	 * Get the blv_position_id direct; no calculations
	 * @return  Feldinhalt
	 */
	protected PersistentEMPSObject getBlvPositionId() {
		// Only the id is stored; getObject returns the object.
		Long id = (Long) getDataElement(getBlvPositionIdIndex()); 
		if (id!=null) {
			return getObject(id);
		} else {
			return null;
		}
	}
	
	protected void setBlvPositionId(PersistentEMPSObject newObj) {
		// Null clears the blv_position reference.
		if (newObj == null) {
			setDataElement(SPALTE_BLV_POSITION_ID, null, true );
		} else {
			setDataElement(SPALTE_BLV_POSITION_ID, newObj.getId(), true );
		}
	}

	/**
	 * cost_booking_id Attribut
	 */
		
	private static int costBookingIdIndex = Integer.MAX_VALUE;
	
	private int getCostBookingIdIndex() {
		// An absent cost_booking_id key caches -1.
		if (costBookingIdIndex == Integer.MAX_VALUE) {
			costBookingIdIndex = getObjectKeys().indexOf(SPALTE_COST_BOOKING_ID);
		}
		return costBookingIdIndex;
	}
		
	/**
	 * Prüfung der Löschbarkeit enes Objekts (Implementierung gehört in das X-Model)
	 * @param currentObjectEntry Eintrag für das aktuelle Objekt im Löschbarkeitsbaum
	 * @return Eintrag für das aktuelle Objekt im Löschbarkeitsbaum
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnCostBookingId(DeletionCheckResultEntry currentObjectEntry);

	/** 
	 * Liefert ein Objekt welche diese Gruppe implementiert. <br>
	 * Get the cost_booking_id direct; no calculations
	 * @return  Feldinhalt
	 */
	protected PersistentEMPSObject getCostBookingId() {
		Long id = (Long) getDataElement(getCostBookingIdIndex()); 
		// A null id short-circuits to null.
		if (id!=null) {
			return getObject(id);
		} else {
			return null;
		}
	}
	
	protected void setCostBookingId(PersistentEMPSObject newObj) {
		// Null removes the cost booking link.
		if (newObj == null) {
			setDataElement(SPALTE_COST_BOOKING_ID, null, true );
		} else {
			setDataElement(SPALTE_COST_BOOKING_ID, newObj.getId(), true );
		}
	}

	/**
	 * Menge Attribut
	 */
		
	private static int mengeIndex = Integer.MAX_VALUE;
	
	private int getMengeIndex() {
		// This index is resolved once per class, not once per instance.
		if (mengeIndex == Integer.MAX_VALUE) {
			mengeIndex = getObjectKeys().indexOf(SPALTE_MENGE);
		}
		return mengeIndex;
	}
		
	/**
	 * Liefert den Wert des Feldes mit der Feldbezeichung: 'Menge'
	 * @return  Feldinhalt
	 */
	public long getMenge() {
		int index = getMengeIndex();
		// Unboxing the Long throws NullPointerException when menge is null; a null is never mapped
		// to 0.
		return (Long)getDataElement( index );
	}
	
 	/**
	 * Setzt den Wert des Feldes mit der Feldbezeichung: 'Menge'
	 * @param menge Feldinhalt
	 */
	public void setMenge( long menge ) {
		// The long is boxed to Long, the type that getMenge expects.
		setDataElement( SPALTE_MENGE, menge, false);
	}	
	
}
