/*
 * Gives lieferschein rows a deletion check and per-column accessors. checkDeletion scans the
 * cost_booking and x_lieferschein_blv_position rows that point back through lieferschein_id, asks
 * each for a child entry, recurses into accepted ones, then hands over to the superclass. Each
 * accessor finds its column's position in getObjectKeys once, caches it in a static field, and
 * reads or writes the row's data element there; bestellung_id is kept as an id and resolved to an
 * object on read.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class LieferscheinBean extends PersistentAdmileoObject implements LieferscheinBeanConstants {

	@Override
	public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
		// A cancelled run returns before any dependants are queried, so the superclass check is
		// skipped as well.
		if(getAsync().isCancelled()) {
			return;
		}
		// One action per referencing table, so the two scans can run in parallel when handed to
		// invokeAll below.
		final List<RecursiveAction> actions = new ArrayList<>();
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {

					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("cost_booking"), getDependancy(getTypeForTable("cost_booking"), "lieferschein_id").getDependencies());
					for(final PersistentAdmileoObject cost_booking : dependedObjects) {
						// Rechecked for every dependant so a long list stops early; rows after
						// that point get no entry.
						if(getAsync().isCancelled()) {
							return;
						}
						// The cast relies on the list having been loaded for the cost_booking
						// type.
						final DeletionCheckResultEntry child = ((CostBookingBean) cost_booking).checkDeletionForColumnLieferscheinId(currentObjectEntry);
						// Only an entry that addChild accepts is followed into its own dependants.
						if (currentObjectEntry.addChild(child)) {
							cost_booking.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {

					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_lieferschein_blv_position"), getDependancy(getTypeForTable("x_lieferschein_blv_position"), "lieferschein_id").getDependencies());
					for(final PersistentAdmileoObject x_lieferschein_blv_position : dependedObjects) {
						if(getAsync().isCancelled()) {
							return;
						}
						final DeletionCheckResultEntry child = ((XLieferscheinBlvPositionBean) x_lieferschein_blv_position).checkDeletionForColumnLieferscheinId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							x_lieferschein_blv_position.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		// invokeAll returns only after both actions finished, so every child is attached before
		// the superclass check runs.
		RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}


	/**
	 * Integer.MAX_VALUE marks a position not yet looked up; being static, the value found for the
	 * first instance serves every lieferschein object.
	 */
	private static int bestellungIdIndex = Integer.MAX_VALUE;

	private int getBestellungIdIndex() {
		if (bestellungIdIndex == Integer.MAX_VALUE) {
			// A column missing from the object keys gives -1, which is cached like any other
			// result.
			bestellungIdIndex = getObjectKeys().indexOf(SPALTE_BESTELLUNG_ID);
		}
		return bestellungIdIndex;
	}
	public abstract DeletionCheckResultEntry checkDeletionForColumnBestellungId(DeletionCheckResultEntry currentObjectEntry);
	/**
	 * A null id gives null without a lookup; otherwise the id is resolved through getObject.
	 */
	protected PersistentEMPSObject getBestellungId() {
		final int index = getBestellungIdIndex();
		final Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}
	/**
	 * Stores only the id of the given object, or null to clear; unlike the plain setters it passes
	 * true as the third argument.
	 */
	protected void setBestellungId(final PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_BESTELLUNG_ID, null, true);
		} else {
			setDataElement(SPALTE_BESTELLUNG_ID, newObj.getId(), true);
		}
	}


	private static int datumIndex = Integer.MAX_VALUE;

	private int getDatumIndex() {
		if (datumIndex == Integer.MAX_VALUE) {
			datumIndex = getObjectKeys().indexOf(SPALTE_DATUM);
		}
		return datumIndex;
	}


	public DateUtil getDatum() {
		final int index = getDatumIndex();
		return (DateUtil) getDataElement(index);
	}

	public void setDatum(final Date datum) {
		if(datum != null) {
			// The date is cut to its day part through getOnlyDate before storing, so no time of
			// day reaches this column.
			setDataElement(SPALTE_DATUM, new DateUtil(datum).getOnlyDate(), false);
		} else {
			setDataElement(SPALTE_DATUM, null, false);
		}
	}


	private static int lieferscheintypStrIndex = Integer.MAX_VALUE;

	private int getLieferscheintypStrIndex() {
		if (lieferscheintypStrIndex == Integer.MAX_VALUE) {
			lieferscheintypStrIndex = getObjectKeys().indexOf(SPALTE_LIEFERSCHEINTYP_STR);
		}
		return lieferscheintypStrIndex;
	}


	public String getLieferscheintypStr() {
		final int index = getLieferscheintypStrIndex();
		return (String) getDataElement(index);
	}

	public void setLieferscheintypStr(final String lieferscheintypStr) {
		setDataElement(SPALTE_LIEFERSCHEINTYP_STR, lieferscheintypStr, false);
	}


	private static int mengeIndex = Integer.MAX_VALUE;

	private int getMengeIndex() {
		if (mengeIndex == Integer.MAX_VALUE) {
			mengeIndex = getObjectKeys().indexOf(SPALTE_MENGE);
		}
		return mengeIndex;
	}


	public Integer getMenge() {
		final int index = getMengeIndex();
		return (Integer) getDataElement(index);
	}

	public void setMenge(final Integer menge) {
		setDataElement(SPALTE_MENGE, menge, false);
	}


	private static int nummerIndex = Integer.MAX_VALUE;

	private int getNummerIndex() {
		if (nummerIndex == Integer.MAX_VALUE) {
			nummerIndex = getObjectKeys().indexOf(SPALTE_NUMMER);
		}
		return nummerIndex;
	}


	public String getNummer() {
		final int index = getNummerIndex();
		return (String) getDataElement(index);
	}

	public void setNummer(final String nummer) {
		setDataElement(SPALTE_NUMMER, nummer, false);
	}

}
