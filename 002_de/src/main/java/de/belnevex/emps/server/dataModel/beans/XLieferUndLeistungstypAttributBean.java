/*
 * Maps one row of the x_liefer_und_leistungstyp_attribut table onto typed accessors over the
 * inherited data array of PersistentAdmileoObject. The attribut, liefer_und_leistungstyp and wert
 * columns hold Long ids, which the getters turn into objects through getObject. The two Boolean
 * flags are read and written as plain values. Each getter finds its slot through a lazily filled
 * static index, while each setter addresses the column by name. checkDeletion walks the
 * beleg_relevanz rows that point at this object, adds each as a child of the deletion report and
 * then hands over to the superclass check.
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

public abstract class XLieferUndLeistungstypAttributBean extends PersistentAdmileoObject implements XLieferUndLeistungstypAttributBeanConstants {

	/**
	 * Returns at once if the async job is cancelled, so a cancelled run adds no entries at all.
	 * Otherwise it first descends into dependent beleg_relevanz rows and then calls the superclass
	 * check. The children end up in currentObjectEntry before the inherited logic sees it.
	 */
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
		if(getAsync().isCancelled()) {
			return;
		}
		// Collects one fork/join task per dependent table. Here the list holds a single task, for
		// beleg_relevanz.
		List<RecursiveAction> actions = new ArrayList<>();

// Check the beleg_relevanz rows that reference this object
actions.add(new RecursiveAction() {
	@Override
	protected void compute() {
		// The lookup and the recursion run inside the object store flag handler's withoutAnyFlag
		// wrapper, not with whatever flags the calling thread has set.
		getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
			{
				// Gets the ids that depend on this object through the
				// x_liefer_und_leistungstyp_attribut_id column of beleg_relevanz, then loads them
				// as one greedy list. The cast below assumes every entry is a BelegRelevanzBean.
				LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("beleg_relevanz"), getDependancy(getTypeForTable("beleg_relevanz"), "x_liefer_und_leistungstyp_attribut_id").getDependencies());
				for(PersistentAdmileoObject beleg_relevanz : dependedObjects) {
					// Checks for cancellation again on each row, so a long list stops part-way
					// through instead of running to its end.
					if(getAsync().isCancelled()) {
						return;
					}
					DeletionCheckResultEntry child = ((BelegRelevanzBean)beleg_relevanz).checkDeletionForColumnXLieferUndLeistungstypAttributId(currentObjectEntry);
					// Only recurses when addChild returns true. A child that the entry refuses is
					// therefore never expanded, which stops the walk from descending into it
					// again.
					if(currentObjectEntry.addChild(child)) {
						beleg_relevanz.checkDeletion(forkJoinPool, child);
					}
				}
			}
		});
	}
});
// Blocks until every task in the list has finished. With an empty list it returns at once.
RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * Shared by all instances. Integer.MAX_VALUE means "not looked up yet". If the column is
	 * missing, indexOf yields -1, and that -1 is cached and returned from then on.
	 */
	private static int attributIdIndex = Integer.MAX_VALUE;

	private int getAttributIdIndex() {
		if (attributIdIndex == Integer.MAX_VALUE) {
			attributIdIndex = getObjectKeys().indexOf(SPALTE_ATTRIBUT_ID);
		}
		return attributIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnAttributId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Reads the stored Long id from the cached slot. A null id gives null without calling
	 * getObject.
	 */
	protected PersistentEMPSObject getAttributId() {
		final int index = getAttributIdIndex();
		Long id = (Long)getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	/**
	 * A null object clears the column. Otherwise only the object's id is stored. Reference columns
	 * pass true as the third argument, and plain-value columns pass false.
	 */
	protected void setAttributId(PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement(SPALTE_ATTRIBUT_ID, null, true);
		} else {
			setDataElement(SPALTE_ATTRIBUT_ID, newObj.getId(), true);
		}
	}

	private static int isGesamtbetragIndex = Integer.MAX_VALUE;

	private int getIsGesamtbetragIndex() {
		if (isGesamtbetragIndex == Integer.MAX_VALUE) {
			isGesamtbetragIndex = getObjectKeys().indexOf(SPALTE_IS_GESAMTBETRAG);
		}
		return isGesamtbetragIndex;
	}

	/**
	 * Returns the stored Boolean as is, so an unset column gives null.
	 */
	public Boolean getIsGesamtbetrag() {
		final int index = getIsGesamtbetragIndex();
		return (Boolean)getDataElement(index);
	}

	public void setIsGesamtbetrag(Boolean isGesamtbetrag) {
		setDataElement(SPALTE_IS_GESAMTBETRAG, isGesamtbetrag, false);
	}

	private static int isMehrwertsteuerIndex = Integer.MAX_VALUE;

	private int getIsMehrwertsteuerIndex() {
		if (isMehrwertsteuerIndex == Integer.MAX_VALUE) {
			isMehrwertsteuerIndex = getObjectKeys().indexOf(SPALTE_IS_MEHRWERTSTEUER);
		}
		return isMehrwertsteuerIndex;
	}

	public Boolean getIsMehrwertsteuer() {
		final int index = getIsMehrwertsteuerIndex();
		return (Boolean)getDataElement(index);
	}

	public void setIsMehrwertsteuer(Boolean isMehrwertsteuer) {
		setDataElement(SPALTE_IS_MEHRWERTSTEUER, isMehrwertsteuer, false);
	}

	private static int lieferUndLeistungstypIdIndex = Integer.MAX_VALUE;

	private int getLieferUndLeistungstypIdIndex() {
		if (lieferUndLeistungstypIdIndex == Integer.MAX_VALUE) {
			lieferUndLeistungstypIdIndex = getObjectKeys().indexOf(SPALTE_LIEFER_UND_LEISTUNGSTYP_ID);
		}
		return lieferUndLeistungstypIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnLieferUndLeistungstypId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getLieferUndLeistungstypId() {
		final int index = getLieferUndLeistungstypIdIndex();
		Long id = (Long)getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	protected void setLieferUndLeistungstypId(PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement(SPALTE_LIEFER_UND_LEISTUNGSTYP_ID, null, true);
		} else {
			setDataElement(SPALTE_LIEFER_UND_LEISTUNGSTYP_ID, newObj.getId(), true);
		}
	}

	private static int wertIdIndex = Integer.MAX_VALUE;

	private int getWertIdIndex() {
		if (wertIdIndex == Integer.MAX_VALUE) {
			wertIdIndex = getObjectKeys().indexOf(SPALTE_WERT_ID);
		}
		return wertIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnWertId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getWertId() {
		final int index = getWertIdIndex();
		Long id = (Long)getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	protected void setWertId(PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement(SPALTE_WERT_ID, null, true);
		} else {
			setDataElement(SPALTE_WERT_ID, newObj.getId(), true);
		}
	}

}
