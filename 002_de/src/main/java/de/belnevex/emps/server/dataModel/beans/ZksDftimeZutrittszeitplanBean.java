package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

/**
 * Base bean for table zks_dftime_zutrittszeitplan; column values are read by position in the row
 * and written by column name.
 */
public abstract class ZksDftimeZutrittszeitplanBean
extends PersistentAdmileoObject 
implements ZksDftimeZutrittszeitplanBeanConstants {


	public ZksDftimeZutrittszeitplanBean() {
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
	private static int dfTimeIdIndex = Integer.MAX_VALUE;
	private int getDfTimeIdIndex(){
		// A missing column gives -1 from indexOf, which is kept and not looked up again.
		if (dfTimeIdIndex == Integer.MAX_VALUE) {
			dfTimeIdIndex = getObjectKeys().indexOf(SPALTE_DF_TIME_ID);
		}
		return dfTimeIdIndex;
	}
	
 	/**
 	 * Getter.
 	 * <p>
	 * Description of the field: Die Geschaeftsbereichs-ID, die mit einem Zutrittsinterval verknuepft ist.
	 *
 	 * @return df_time_id This is the admileoweb field <code>df_time_id</code>.
	 */
	public Integer getDfTimeId() {
		int index = getDfTimeIdIndex();
		// The cast assumes the stored value for df_time_id is an Integer or null.
		return (Integer) getDataElement(index);
	}
	
	/**
 	 * Setter.
 	 * <p>
	 * Description of the field: Die Geschaeftsbereichs-ID, die mit einem Zutrittsinterval verknuepft ist.
	 *
 	 * @param dfTimeId This is the admileoweb field <code>df_time_id</code>.
	 */
	public void setDfTimeId(Integer dfTimeId) {
		// The final false is passed for this plain value column, while the reference setter below
		// passes true.
		setDataElement(SPALTE_DF_TIME_ID, dfTimeId, false);
	}
	

	
	/**
	 * Same lazily resolved, class-wide position cache, here for zks_zutrittszeitplan_id.
	 */
	private static int zksZutrittszeitplanIdIndex = Integer.MAX_VALUE;
	private int getZksZutrittszeitplanIdIndex(){
		if (zksZutrittszeitplanIdIndex == Integer.MAX_VALUE) {
			zksZutrittszeitplanIdIndex = getObjectKeys().indexOf(SPALTE_ZKS_ZUTRITTSZEITPLAN_ID);
		}
		return zksZutrittszeitplanIdIndex;
	}
	
 	/**
	 * Deletion check for column zks_zutrittszeitplan_id.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnZksZutrittszeitplanId(DeletionCheckResultEntry currentObjectEntry);
	
	
	/**
	 * Getter.
	 * <p>
	 * Description of the field: Zutrittszeitplan-ID
	 *
	 * @return zks_zutrittszeitplan_id This is the admileoweb field <code>zks_zutrittszeitplan_id</code>.
	 */
	protected PersistentEMPSObject getZksZutrittszeitplanId() {
		int index = getZksZutrittszeitplanIdIndex();
		// The column stores the referenced object's id as a Long; a null id yields null without a
		// lookup.
		Long id = (Long) getDataElement(index);
		if (id != null) {
			return getObject(id);
		}
		return null;
	}
	
	/**
	 * Setter.
	 * <p>
	 * Description of the field: Zutrittszeitplan-ID
	 *
	 * @param newObj This is the admileoweb field <code>zks_zutrittszeitplan_id</code>.
	 */
	protected void setZksZutrittszeitplanId(PersistentEMPSObject newObj) {
		// Clearing the reference writes null; otherwise only the id of the given object is stored.
		if(newObj == null){
			setDataElement(SPALTE_ZKS_ZUTRITTSZEITPLAN_ID, null, true);
		}else {
			setDataElement(SPALTE_ZKS_ZUTRITTSZEITPLAN_ID, newObj.getId(), true);
		}
	}
	

}
