package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.base.util.TimeUtil;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

/**
 * Base bean for table zks_uhrzeitintervall, holding a von and bis time and a reference to a
 * Zutrittszeitplan.
 */
public abstract class ZksUhrzeitintervallBean
extends PersistentAdmileoObject 
implements ZksUhrzeitintervallBeanConstants {


	public ZksUhrzeitintervallBean() {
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
	 * Integer.MAX_VALUE marks the position as not yet looked up; it is static, so it is resolved
	 * once for all instances of this class.
	 */
	private static int bisIndex = Integer.MAX_VALUE;
	private int getBisIndex(){
		// A missing column gives -1 from indexOf, which is kept and not looked up again.
		if (bisIndex == Integer.MAX_VALUE) {
			bisIndex = getObjectKeys().indexOf(SPALTE_BIS);
		}
		return bisIndex;
	}
	
 	/**
 	 * Getter.
 	 * <p>
	 * Description of the field: Uhrzeit des letzen Timeslots
	 *
 	 * @return bis This is the admileoweb field <code>bis</code>.
	 */
	public TimeUtil getBis() {
		int index = getBisIndex();
		// The cast assumes the stored value is a TimeUtil or null; nothing here checks that bis is
		// not before von.
		return (TimeUtil) getDataElement(index);
	}
	
	/**
 	 * Setter.
 	 * <p>
	 * Description of the field: Uhrzeit des letzen Timeslots
	 *
 	 * @param bis This is the admileoweb field <code>bis</code>.
	 */
	public void setBis(TimeUtil bis) {
		// The final false is passed for value columns, while the reference setter passes true.
		setDataElement(SPALTE_BIS, bis, false);
	}
	

	
	/**
	 * Same lazily resolved, class-wide position cache, here for von.
	 */
	private static int vonIndex = Integer.MAX_VALUE;
	private int getVonIndex(){
		if (vonIndex == Integer.MAX_VALUE) {
			vonIndex = getObjectKeys().indexOf(SPALTE_VON);
		}
		return vonIndex;
	}
	
 	/**
 	 * Getter.
 	 * <p>
	 * Description of the field: Uhrzeit des ersten Timeslots
	 *
 	 * @return von This is the admileoweb field <code>von</code>.
	 */
	public TimeUtil getVon() {
		int index = getVonIndex();
		// The cast assumes the stored value is a TimeUtil or null.
		return (TimeUtil) getDataElement(index);
	}
	
	/**
 	 * Setter.
 	 * <p>
	 * Description of the field: Uhrzeit des ersten Timeslots
	 *
 	 * @param von This is the admileoweb field <code>von</code>.
	 */
	public void setVon(TimeUtil von) {
		setDataElement(SPALTE_VON, von, false);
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
