package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

/**
 * Die Klasse stellt ein geladenes Objekt des Typs {@link VerteilterPlanBeanConstants#TABLE_NAME} zur Verfügung.
 */
public abstract class VerteilterPlanBean extends PersistentAdmileoObject implements VerteilterPlanBeanConstants {

	/**
	 * Returns at once on cancellation. No dependent tables are checked for this class.
	 */
	@Override
	public void checkDeletion(final ForkJoinPool forkJoinPool,
			final DeletionCheckResultEntry currentObjectEntry) {
		if(getAsync().isCancelled()){
			return;
		}

		final List<RecursiveAction> actions = new ArrayList<>();

		// The list is empty, so invokeAll returns at once.
		RecursiveAction.invokeAll(actions);

		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * Unlike the other beans, this class looks up columns by string literals rather than named
	 * constants.
	 */
	private static int betragIndex = Integer.MAX_VALUE;

	/**
	 * Liefert den Index der Spalte "betrag".
	 *
	 * @return Den Index
	 */
	private int getBetragIndex() {
		// Integer.MAX_VALUE means not looked up yet. The static cache is shared by all instances,
		// and a missing column caches -1.
		if (betragIndex == Integer.MAX_VALUE) {
			betragIndex = getObjectKeys().indexOf("betrag");
		}

		return betragIndex;
	}

	public double getBetrag () {
		final int index = getBetragIndex();
		// The cast unboxes the stored Double, so a null value throws a NullPointerException.
		return (double) getDataElement(index);
	}

	public void setBetrag(final double betrag) {
		setDataElement("betrag", betrag, false);
	}

	private static int dateIndex = Integer.MAX_VALUE;

	/**
	 * Liefert den Index der Spalte "date".
	 *
	 * @return Den Index
	 */
	private int getDateIndex() {
		if (dateIndex == Integer.MAX_VALUE) {
			dateIndex = getObjectKeys().indexOf("date");
		}

		return dateIndex;
	}

	public DateUtil getDate () {
		final int index = getDateIndex();
		return (DateUtil) getDataElement(index);
	}

	public void setDate(final Date date) {
        // Only the date part from getOnlyDate is stored. Null clears the column.
        if(date != null)
            setDataElement("date", new DateUtil(date).getOnlyDate(), false);
        else
            setDataElement("date", null, false);
	}
	/**
	 *Gibt an, ob das Objekt vom System konvertiert wurde.
	 *
	 * @return is_system_converted
	 */
	private static int isSystemConvertedIndex = Integer.MAX_VALUE;

	/**
	 * Liefert den Index der Spalte "is_system_converted".
	 *
	 * @return Den Index
	 */
	private int getIsSystemConvertedIndex() {
		if (isSystemConvertedIndex == Integer.MAX_VALUE) {
			isSystemConvertedIndex = getObjectKeys().indexOf("is_system_converted");
		}

		return isSystemConvertedIndex;
	}

	public boolean getIsSystemConverted () {
		final int index = getIsSystemConvertedIndex();
		// Unboxes the stored Boolean, so a null value throws a NullPointerException.
		return (boolean) getDataElement(index);
	}

	public void setIsSystemConverted(final boolean isSystemConverted) {
		setDataElement("is_system_converted", isSystemConverted, false);
	}

	private static int isfixIndex = Integer.MAX_VALUE;

	/**
	 * Liefert den Index der Spalte "isfix".
	 *
	 * @return Den Index
	 */
	private int getIsfixIndex() {
		if (isfixIndex == Integer.MAX_VALUE) {
			isfixIndex = getObjectKeys().indexOf("isfix");
		}

		return isfixIndex;
	}

	public boolean getIsfix () {
		final int index = getIsfixIndex();
		// Unboxes like getIsSystemConverted.
		return (boolean) getDataElement(index);
	}

	public void setIsfix(final boolean isfix) {
		setDataElement("isfix", isfix, false);
	}

	private static int plankostenIdIndex = Integer.MAX_VALUE;

	/**
	 * Liefert den Index der Spalte "plankosten_id".
	 *
	 * @return Den Index
	 */
	private int getPlankostenIdIndex() {
		if (plankostenIdIndex == Integer.MAX_VALUE) {
			plankostenIdIndex = getObjectKeys().indexOf("plankosten_id");
		}

		return plankostenIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnPlankostenId(final DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Liefert das Objekt zur gesetzten Plankosten-ID oder null, falls keine ID gesetzt ist.
	 *
	 * @return das referenzierte Objekt
	 */
	protected PersistentEMPSObject getPlankostenId () {
		final int index = getPlankostenIdIndex();
		final Long id = (Long) getDataElement(index);

		// A null ID gives null. Otherwise the stored Long is resolved through getObject.
		return (id != null ? getObject(id.longValue()) : null);
	}

	protected void setPlankostenId(final PersistentEMPSObject newObj) {
		// Null clears the reference. Otherwise only the ID is stored, and the true flag marks it
		// as a reference column.
		if (newObj == null) {
			setDataElement("plankosten_id", null, true);
		} else {
			setDataElement("plankosten_id", Long.valueOf(newObj.getId()), true);
		}
	}

}
