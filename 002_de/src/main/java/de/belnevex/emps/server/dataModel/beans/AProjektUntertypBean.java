/*
 * Gives the a_projekt_untertyp row typed accessors and a recursive deletion check over the four
 * tables that reference it. checkDeletion forks one action per referencing table and column, waits
 * for all of them, and then calls the inherited check on the same entry. Each action asks the
 * referencing bean for a child entry and descends into that row only when the parent entry accepts
 * it. Column positions are resolved lazily into static fields shared by every instance. The
 * a_geschaeftsbereich_id column holds an id that the getter turns into an object and the setter
 * turns back into an id.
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

public abstract class AProjektUntertypBean extends PersistentAdmileoObject implements AProjektUntertypBeanConstants {

	@Override
	public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
		// If the async run is already cancelled, no dependents are examined and the inherited
		// check is skipped too.
		if (getAsync().isCancelled()) {
			return;
		}
		// All actions write into the one currentObjectEntry through addChild, possibly at the same
		// time, since invokeAll may run them in parallel.
		final List<RecursiveAction> actions = new ArrayList<>();
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(
						() -> {
							// portfolio references this type through projekt_untertyp, so
							// PortfolioBean.checkDeletionForColumnProjektUntertyp supplies each
							// child entry.
							LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
							getTypeForTable("portfolio"),
							getDependancy(
									getTypeForTable("portfolio"),
									"projekt_untertyp")
									.getDependencies());
							for (PersistentAdmileoObject portfolio : dependedObjects) {
								// Per-row cancellation lets a long dependent list stop part-way
								// through; the children added so far remain in the entry.
								if (getAsync().isCancelled()) {
									return;
								}
								DeletionCheckResultEntry child = ((PortfolioBean) portfolio)
										.checkDeletionForColumnProjektUntertyp(currentObjectEntry);
								// A false result from addChild means that row is not followed, so
								// its own dependents stay unchecked along this path.
								if (currentObjectEntry.addChild(child)) {
									portfolio.checkDeletion(forkJoinPool, child);
								}
							}
						}
				);
			}
		});
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(
						() -> {
							// projektelement uses the a_projekt_untertyp column, without the _id
							// suffix, unlike the two x_ tables below.
							LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
							getTypeForTable("projektelement"),
							getDependancy(
									getTypeForTable("projektelement"),
									"a_projekt_untertyp")
									.getDependencies());
							for (PersistentAdmileoObject projektelement : dependedObjects) {
								if (getAsync().isCancelled()) {
									return;
								}
								DeletionCheckResultEntry child = ((ProjektelementBean) projektelement)
										.checkDeletionForColumnAProjektUntertyp(currentObjectEntry);
								if (currentObjectEntry.addChild(child)) {
									projektelement.checkDeletion(forkJoinPool, child);
								}
							}
						}
				);
			}
		});
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(
						() -> {
							// Both this table and the next link through a_projekt_untertyp_id,
							// each through its own bean's
							// checkDeletionForColumnAProjektUntertypId.
							LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
							getTypeForTable("x_ordnungsknoten_projektuntertyp"),
							getDependancy(
									getTypeForTable("x_ordnungsknoten_projektuntertyp"),
									"a_projekt_untertyp_id")
									.getDependencies());
							for (PersistentAdmileoObject x_ordnungsknoten_projektuntertyp : dependedObjects) {
								if (getAsync().isCancelled()) {
									return;
								}
								DeletionCheckResultEntry child = ((XOrdnungsknotenProjektuntertypBean) x_ordnungsknoten_projektuntertyp)
										.checkDeletionForColumnAProjektUntertypId(currentObjectEntry);
								if (currentObjectEntry.addChild(child)) {
									x_ordnungsknoten_projektuntertyp.checkDeletion(forkJoinPool, child);
								}
							}
						}
				);
			}
		});
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(
						() -> {
							LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
							getTypeForTable("x_persoenlicher_ordnungsknoten_wertebereich_projektuntertyp"),
							getDependancy(
									getTypeForTable("x_persoenlicher_ordnungsknoten_wertebereich_projektuntertyp"),
									"a_projekt_untertyp_id")
									.getDependencies());
							for (PersistentAdmileoObject x_persoenlicher_ordnungsknoten_wertebereich_projektuntertyp : dependedObjects) {
								if (getAsync().isCancelled()) {
									return;
								}
								DeletionCheckResultEntry child = ((XPersoenlicherOrdnungsknotenWertebereichProjektuntertypBean) x_persoenlicher_ordnungsknoten_wertebereich_projektuntertyp)
										.checkDeletionForColumnAProjektUntertypId(currentObjectEntry);
								if (currentObjectEntry.addChild(child)) {
									x_persoenlicher_ordnungsknoten_wertebereich_projektuntertyp.checkDeletion(forkJoinPool, child);
								}
							}
						}
				);
			}
		});
		// invokeAll returns once every action is done, rethrowing if one failed. Only then does
		// the inherited check run, with all children in place.
		RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * Integer.MAX_VALUE means not yet resolved. The first call stores the column's position from
	 * getObjectKeys(); a -1 for a missing column is cached as well.
	 */
	private static int aGeschaeftsbereichIdIndex = Integer.MAX_VALUE;

	private int getAGeschaeftsbereichIdIndex() {
		if (aGeschaeftsbereichIdIndex == Integer.MAX_VALUE) {
			aGeschaeftsbereichIdIndex = getObjectKeys().indexOf(SPALTE_A_GESCHAEFTSBEREICH_ID);
		}

		return aGeschaeftsbereichIdIndex;
	}

	/**
	 * Subclasses build this row's deletion-check entry for its a_geschaeftsbereich_id column from
	 * the entry under check. The call has the same shape as the checkDeletionForColumn calls that
	 * checkDeletion makes on referencing beans.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnAGeschaeftsbereichId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getAGeschaeftsbereichId() {
		int index = getAGeschaeftsbereichIdIndex();

		// The column holds a Long id. A null id yields null without a lookup; otherwise getObject
		// resolves it to the referenced object.
		final Long id = (Long)getDataElement(index);
		return (id != null ? getObject(id) : null);
	}

	/**
	 * Only the id of the given object is stored, with null clearing the column. Unlike the
	 * plain-value setters, this call passes true as the third argument.
	 */
	protected void setAGeschaeftsbereichId(final PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_A_GESCHAEFTSBEREICH_ID, null, true);
		}
		else {
			setDataElement(SPALTE_A_GESCHAEFTSBEREICH_ID, newObj.getId(), true);
		}
	}

	private static int isDefaultIndex = Integer.MAX_VALUE;

	private int getIsDefaultIndex() {
		if (isDefaultIndex == Integer.MAX_VALUE) {
			isDefaultIndex = getObjectKeys().indexOf(SPALTE_IS_DEFAULT);
		}

		return isDefaultIndex;
	}

	public boolean getIsDefault() {
		int index = getIsDefaultIndex();

		// Unboxing the stored value means a null is_default throws NullPointerException instead of
		// yielding false.
		return (boolean) getDataElement(index);
	}

	public void setIsDefault(final boolean isDefault) {
		setDataElement(SPALTE_IS_DEFAULT, isDefault, false);
	}


	private static int projektTypStrIndex = Integer.MAX_VALUE;

	private int getProjektTypStrIndex() {
		if (projektTypStrIndex == Integer.MAX_VALUE) {
			projektTypStrIndex = getObjectKeys().indexOf(SPALTE_PROJEKT_TYP_STR);
		}

		return projektTypStrIndex;
	}

	public String getProjektTypStr() {
		int index = getProjektTypStrIndex();

		// The stored value is cast to String, so a value of another type raises
		// ClassCastException.
		return (String) getDataElement(index);
	}

	public void setProjektTypStr(final String projektTypStr) {
		setDataElement(SPALTE_PROJEKT_TYP_STR, projektTypStr, false);
	}


	/**
	 * Follows the same lazy static caching as the other indexes: MAX_VALUE until first use, then
	 * fixed for all instances.
	 */
	private static int rsmColorIndex = Integer.MAX_VALUE;

	private int getRsmColorIndex() {
		if (rsmColorIndex == Integer.MAX_VALUE) {
			rsmColorIndex = getObjectKeys().indexOf(SPALTE_RSM_COLOR);
		}

		return rsmColorIndex;
	}

	public String getRsmColor() {
		int index = getRsmColorIndex();

		return (String) getDataElement(index);
	}

	public void setRsmColor(final String rsmColor) {
		setDataElement(SPALTE_RSM_COLOR, rsmColor, false);
	}


	private static int rsmColorHatchedIndex = Integer.MAX_VALUE;

	private int getRsmColorHatchedIndex() {
		if (rsmColorHatchedIndex == Integer.MAX_VALUE) {
			rsmColorHatchedIndex = getObjectKeys().indexOf(SPALTE_RSM_COLOR_HATCHED);
		}

		return rsmColorHatchedIndex;
	}

	public String getRsmColorHatched() {
		int index = getRsmColorHatchedIndex();

		return (String) getDataElement(index);
	}

	public void setRsmColorHatched(final String rsmColorHatched) {
		setDataElement(SPALTE_RSM_COLOR_HATCHED, rsmColorHatched, false);
	}

}
