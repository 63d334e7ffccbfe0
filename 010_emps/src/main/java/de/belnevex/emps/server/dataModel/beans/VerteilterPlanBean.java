/*
 * Maps one row of the verteilter_plan table onto typed accessors. Each getter caches its column's
 * position from getObjectKeys() in a static field and reads the value with getDataElement, and
 * each setter writes by column name. plankosten_id holds a Long that getPlankostenId resolves
 * through getObject. checkDeletion scans no dependent tables and, unless the job is cancelled,
 * only passes on to the superclass.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class VerteilterPlanBean extends PersistentAdmileoObject implements VerteilterPlanBeanConstants 
{			
			
	/**
	 * With an empty action list, the only work is the cancellation check followed by the
	 * superclass check.
	 */
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
		if (getAsync().isCancelled()) {
			return;
		}
		List<RecursiveAction> actions = new ArrayList<>();
                
		RecursiveAction.invokeAll(actions);
		
		/*
		 * WICHTIG das aufgerufen wird, hier nicht vergessen
		 */
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	private static int isSystemConvertedIndex = Integer.MAX_VALUE;
	private int getIsSystemConvertedIndex() {
		if (isSystemConvertedIndex == Integer.MAX_VALUE) {
			isSystemConvertedIndex = getObjectKeys().indexOf(SPALTE_IS_SYSTEM_CONVERTED);
		}
		return isSystemConvertedIndex;
	}

	public boolean getIsSystemConverted() {
		int index = getIsSystemConvertedIndex();
		// The cast unboxes the stored value, so a null is_system_converted would throw
		// NullPointerException.
		return (boolean) getDataElement(index);
	}

		public void setIsSystemConverted(boolean isSystemConverted) {
	  	setDataElement(SPALTE_IS_SYSTEM_CONVERTED, isSystemConverted);
	}

	private static int betragIndex = Integer.MAX_VALUE;
	private int getBetragIndex() {
		if (betragIndex == Integer.MAX_VALUE) {
			betragIndex = getObjectKeys().indexOf(SPALTE_BETRAG);
		}
		return betragIndex;
	}

	/**
	 * Verteilter Betrag
	 **/
	public double getBetrag() {
		int index = getBetragIndex();
		// Unboxes to double; the stored element must be a Double, since an Integer or null fails
		// the cast.
		return (double) getDataElement(index);
	}

		/**
		 * Autoboxes betrag to Double, matching the cast in getBetrag.
		 */
		public void setBetrag(double betrag) {
	  	setDataElement(SPALTE_BETRAG, betrag);
	}

	private static int isfixIndex = Integer.MAX_VALUE;
	private int getIsfixIndex() {
		if (isfixIndex == Integer.MAX_VALUE) {
			isfixIndex = getObjectKeys().indexOf(SPALTE_ISFIX);
		}
		return isfixIndex;
	}

	public boolean getIsfix() {
		int index = getIsfixIndex();
		return (boolean) getDataElement(index);
	}

		public void setIsfix(boolean isfix) {
	  	setDataElement(SPALTE_ISFIX, isfix);
	}

	/**
	 * Like every index field here, shared by all instances and filled on first use.
	 */
	private static int dateIndex = Integer.MAX_VALUE;
	private int getDateIndex() {
		if (dateIndex == Integer.MAX_VALUE) {
			dateIndex = getObjectKeys().indexOf(SPALTE_DATE);
		}
		return dateIndex;
	}

	/**
	 * Datum des Eintrags
	 **/
	public DateUtil getDate() {
		int index = getDateIndex();
		return (DateUtil) getDataElement(index);
	}

		/**
		 * Stores new DateUtil(date).getOnlyDate() instead of the given Date; null clears the
		 * column.
		 */
		public void setDate(java.util.Date date) {
	  	if (date != null) {
			setDataElement(SPALTE_DATE, new DateUtil(date).getOnlyDate());
	  	} else {
			setDataElement(SPALTE_DATE, null);
		}
	}

	private static int plankostenIdIndex = Integer.MAX_VALUE;
	private int getPlankostenIdIndex() {
		if (plankostenIdIndex == Integer.MAX_VALUE) {
			plankostenIdIndex = getObjectKeys().indexOf(SPALTE_PLANKOSTEN_ID);
		}
		return plankostenIdIndex;
	}
	/**
	 * Prüft ob Einträge nur einer Zeile gelöscht werden können.
	 **/
	public abstract DeletionCheckResultEntry checkDeletionForColumnPlankostenId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Diese Methode ruft das eigentliche Objekt ab,
	 * auf das in der zu beschreibenden Spalte verwiesen wird.
	 **/
	protected PersistentEMPSObject getPlankostenId() {
		int index = getPlankostenIdIndex();
		Long id = (Long)getDataElement(index);
		// getObject is only called when a plankosten id is stored; otherwise null is returned.
		return (id != null ? getObject(id) : null);
	}

		/**
		 * Keeps just the id of newObj; passing null removes the reference.
		 */
		protected void setPlankostenId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_PLANKOSTEN_ID, null);
		} else {
			setDataElement(SPALTE_PLANKOSTEN_ID, newObj.getId());
		}
	}

}
