package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

/**
 * Base bean for table zks_dflocation_zutrittspunkt; column values are read by position in the row
 * and written by column name.
 */
public abstract class ZksDflocationZutrittspunktBean
extends PersistentAdmileoObject 
implements ZksDflocationZutrittspunktBeanConstants {


	public ZksDflocationZutrittspunktBean() {
		super();
	}

	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
		// When the asynchronous deletion check is cancelled, neither this level nor the superclass
		// adds any result entry.
		if(getAsync().isCancelled()) {
			return;
		}

		// No column checks are queued here, so invokeAll runs an empty list and returns at once
		// before the superclass check.
		final List<RecursiveAction> actions = new ArrayList<>();
		RecursiveAction.invokeAll(actions);

		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	
	/**
	 * Integer.MAX_VALUE marks the position as not yet looked up; it is static, so the first
	 * instance resolves it for all instances of this class.
	 */
	private static int dfLocationIdIndex = Integer.MAX_VALUE;
	private int getDfLocationIdIndex(){
		// If the column is not among the object keys, indexOf gives -1, which differs from the
		// marker and is kept without another lookup.
		if (dfLocationIdIndex == Integer.MAX_VALUE) {
			dfLocationIdIndex = getObjectKeys().indexOf(SPALTE_DF_LOCATION_ID);
		}
		return dfLocationIdIndex;
	}
	
 	/**
 	 * Getter.
 	 * <p>
	 * Description of the field: Die Geschaeftsbereichs-ID, mit der eine Gruppe von Zutrittspunkten verknuepft ist.
	 *
 	 * @return df_location_id This is the admileoweb field <code>df_location_id</code>.
	 */
	public Integer getDfLocationId() {
		int index = getDfLocationIdIndex();
		// The cast assumes the stored value for df_location_id is an Integer or null.
		return (Integer) getDataElement(index);
	}
	
	/**
 	 * Setter.
 	 * <p>
	 * Description of the field: Die Geschaeftsbereichs-ID, mit der eine Gruppe von Zutrittspunkten verknuepft ist.
	 *
 	 * @param dfLocationId This is the admileoweb field <code>df_location_id</code>.
	 */
	public void setDfLocationId(Integer dfLocationId) {
		// The final false is passed for this plain value column, while the reference setters below
		// pass true.
		setDataElement(SPALTE_DF_LOCATION_ID, dfLocationId, false);
	}
	

	
	/**
	 * Same lazily resolved, class-wide position cache as above, here for zks_zutrittspunkt_id.
	 */
	private static int zksZutrittspunktIdIndex = Integer.MAX_VALUE;
	private int getZksZutrittspunktIdIndex(){
		if (zksZutrittspunktIdIndex == Integer.MAX_VALUE) {
			zksZutrittspunktIdIndex = getObjectKeys().indexOf(SPALTE_ZKS_ZUTRITTSPUNKT_ID);
		}
		return zksZutrittspunktIdIndex;
	}
	
 	/**
	 * Deletion check for column zks_zutrittspunkt_id.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnZksZutrittspunktId(DeletionCheckResultEntry currentObjectEntry);
	
	
	/**
	 * Getter.
	 * <p>
	 * Description of the field: Zutrittspunkt-ID
	 *
	 * @return zks_zutrittspunkt_id This is the admileoweb field <code>zks_zutrittspunkt_id</code>.
	 */
	protected PersistentEMPSObject getZksZutrittspunktId() {
		int index = getZksZutrittspunktIdIndex();
		// The column stores the referenced object's id as a Long, not the object itself.
		Long id = (Long) getDataElement(index);
		// A null id yields null without a lookup through getObject.
		if (id != null) {
			return getObject(id);
		}
		return null;
	}
	
	/**
	 * Setter.
	 * <p>
	 * Description of the field: Zutrittspunkt-ID
	 *
	 * @param newObj This is the admileoweb field <code>zks_zutrittspunkt_id</code>.
	 */
	protected void setZksZutrittspunktId(PersistentEMPSObject newObj) {
		// Clearing the reference writes null to the column; otherwise only the id of the given
		// object is stored.
		if(newObj == null){
			setDataElement(SPALTE_ZKS_ZUTRITTSPUNKT_ID, null, true);
		}else {
			setDataElement(SPALTE_ZKS_ZUTRITTSPUNKT_ID, newObj.getId(), true);
		}
	}
	

}
