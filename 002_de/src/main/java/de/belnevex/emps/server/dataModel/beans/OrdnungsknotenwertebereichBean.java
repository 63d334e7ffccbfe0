/*
 * Maps one row of the ordnungsknotenwertebereich table onto typed getters and setters, and walks
 * the rows that depend on it during a deletion check. Each getter reads a column by position. A
 * per-column static index is resolved once from getObjectKeys() and then passed to getDataElement,
 * while setters write by column name through setDataElement. The reference columns company_id,
 * person_id and rechenknoten_id store only an id and return the referenced object through
 * getObject. checkDeletion runs one parallel task per dependent table, each adding child entries
 * and recursing, and only then hands over to the superclass check.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

/**
 * Abstract: a concrete subclass must supply the per-column deletion checks for company_id,
 * person_id and rechenknoten_id.
 */
public abstract class OrdnungsknotenwertebereichBean extends PersistentAdmileoObject implements OrdnungsknotenwertebereichBeanConstants {

	/**
	 * Builds the deletion-check tree rooted at currentObjectEntry. Each row of a dependent table
	 * listed through column ordnungsknotenwertebereich_id becomes a child entry, and that row's
	 * own checkDeletion is called on the child, so the walk goes down the whole dependency graph.
	 * forkJoinPool is not used here except to pass it on to those recursive calls.
	 */
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
		// A cancelled run returns before any task is built, so neither the dependents nor the
		// superclass check are visited.
		if (getAsync().isCancelled()) return;
		// Holds one task per dependent table, run together further down; all of them add children
		// to the same currentObjectEntry and may run in parallel.
		List<RecursiveAction> actions = new ArrayList<>();

		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					// Fetches the dependent rows as the list given by
					// getDependancy(...).getDependencies() for this table and column;
					// getTypeForTable is called twice with the same table name, once for the list
					// type and once for the dependency lookup.
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
							getTypeForTable("x_persoenlicher_ordnungsknoten_wertebereich_filterkriterium1"),
							getDependancy(getTypeForTable("x_persoenlicher_ordnungsknoten_wertebereich_filterkriterium1"), "ordnungsknotenwertebereich_id")
									.getDependencies());
					for (final Iterator<PersistentAdmileoObject> it = dependedObjects.iterator(); it.hasNext();) {
						// Cancellation is checked again before each dependent. The return leaves
						// only this task's lambda, and the other tasks stop at their own next
						// check.
						if (getAsync().isCancelled()) return;
						final PersistentAdmileoObject x_persoenlicher_ordnungsknoten_wertebereich_filterkriterium1 = it.next();
						// The dependent's per-column check builds the child entry for its
						// ordnungsknotenwertebereich_id reference, given this object's entry as
						// parent.
						final DeletionCheckResultEntry child = ((XPersoenlicherOrdnungsknotenWertebereichFilterkriterium1Bean)x_persoenlicher_ordnungsknoten_wertebereich_filterkriterium1).checkDeletionForColumnOrdnungsknotenwertebereichId(currentObjectEntry);
						// Recursion happens only when addChild accepts the child; when it returns
						// false, that dependent's own dependents are not visited from here.
						if (currentObjectEntry.addChild(child)) x_persoenlicher_ordnungsknoten_wertebereich_filterkriterium1.checkDeletion(forkJoinPool, child);
					}
				});
			}
		});

		// The next five tasks repeat the first one for the gb, location, projektelement,
		// projektuntertyp and vkgruppe tables, each keyed by the same column name
		// ordnungsknotenwertebereich_id.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
							getTypeForTable("x_persoenlicher_ordnungsknoten_wertebereich_gb"),
							getDependancy(getTypeForTable("x_persoenlicher_ordnungsknoten_wertebereich_gb"), "ordnungsknotenwertebereich_id")
									.getDependencies());
					for (final Iterator<PersistentAdmileoObject> it = dependedObjects.iterator(); it.hasNext();) {
						if (getAsync().isCancelled()) return;
						final PersistentAdmileoObject x_persoenlicher_ordnungsknoten_wertebereich_gb = it.next();
						final DeletionCheckResultEntry child = ((XPersoenlicherOrdnungsknotenWertebereichGbBean)x_persoenlicher_ordnungsknoten_wertebereich_gb).checkDeletionForColumnOrdnungsknotenwertebereichId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) x_persoenlicher_ordnungsknoten_wertebereich_gb.checkDeletion(forkJoinPool, child);
					}
				});
			}
		});

		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
							getTypeForTable("x_persoenlicher_ordnungsknoten_wertebereich_location"),
							getDependancy(getTypeForTable("x_persoenlicher_ordnungsknoten_wertebereich_location"), "ordnungsknotenwertebereich_id")
									.getDependencies());
					for (final Iterator<PersistentAdmileoObject> it = dependedObjects.iterator(); it.hasNext();) {
						if (getAsync().isCancelled()) return;
						final PersistentAdmileoObject x_persoenlicher_ordnungsknoten_wertebereich_location = it.next();
						final DeletionCheckResultEntry child = ((XPersoenlicherOrdnungsknotenWertebereichLocationBean)x_persoenlicher_ordnungsknoten_wertebereich_location).checkDeletionForColumnOrdnungsknotenwertebereichId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) x_persoenlicher_ordnungsknoten_wertebereich_location.checkDeletion(forkJoinPool, child);
					}
				});
			}
		});

		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
							getTypeForTable("x_persoenlicher_ordnungsknoten_wertebereich_projektelement"),
							getDependancy(getTypeForTable("x_persoenlicher_ordnungsknoten_wertebereich_projektelement"), "ordnungsknotenwertebereich_id")
									.getDependencies());
					for (final Iterator<PersistentAdmileoObject> it = dependedObjects.iterator(); it.hasNext();) {
						if (getAsync().isCancelled()) return;
						final PersistentAdmileoObject x_persoenlicher_ordnungsknoten_wertebereich_projektelement = it.next();
						final DeletionCheckResultEntry child = ((XPersoenlicherOrdnungsknotenWertebereichProjektelementBean)x_persoenlicher_ordnungsknoten_wertebereich_projektelement).checkDeletionForColumnOrdnungsknotenwertebereichId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) x_persoenlicher_ordnungsknoten_wertebereich_projektelement.checkDeletion(forkJoinPool, child);
					}
				});
			}
		});

		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
							getTypeForTable("x_persoenlicher_ordnungsknoten_wertebereich_projektuntertyp"),
							getDependancy(getTypeForTable("x_persoenlicher_ordnungsknoten_wertebereich_projektuntertyp"), "ordnungsknotenwertebereich_id")
									.getDependencies());
					for (final Iterator<PersistentAdmileoObject> it = dependedObjects.iterator(); it.hasNext();) {
						if (getAsync().isCancelled()) return;
						final PersistentAdmileoObject x_persoenlicher_ordnungsknoten_wertebereich_projektuntertyp = it.next();
						final DeletionCheckResultEntry child = ((XPersoenlicherOrdnungsknotenWertebereichProjektuntertypBean)x_persoenlicher_ordnungsknoten_wertebereich_projektuntertyp).checkDeletionForColumnOrdnungsknotenwertebereichId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) x_persoenlicher_ordnungsknoten_wertebereich_projektuntertyp.checkDeletion(forkJoinPool, child);
					}
				});
			}
		});

		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
							getTypeForTable("x_persoenlicher_ordnungsknoten_wertebereich_vkgruppe"),
							getDependancy(getTypeForTable("x_persoenlicher_ordnungsknoten_wertebereich_vkgruppe"), "ordnungsknotenwertebereich_id")
									.getDependencies());
					for (final Iterator<PersistentAdmileoObject> it = dependedObjects.iterator(); it.hasNext();) {
						if (getAsync().isCancelled()) return;
						final PersistentAdmileoObject x_persoenlicher_ordnungsknoten_wertebereich_vkgruppe = it.next();
						final DeletionCheckResultEntry child = ((XPersoenlicherOrdnungsknotenWertebereichVkgruppeBean)x_persoenlicher_ordnungsknoten_wertebereich_vkgruppe).checkDeletionForColumnOrdnungsknotenwertebereichId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) x_persoenlicher_ordnungsknoten_wertebereich_vkgruppe.checkDeletion(forkJoinPool, child);
					}
				});
			}
		});

		// invokeAll forks the six tasks and waits for all of them. Every dependent subtree is
		// therefore complete before the superclass check runs, and an exception thrown inside a
		// task is rethrown here.
		RecursiveAction.invokeAll(actions);

		// The inherited check runs last, after all children from this class's dependent tables
		// have been added.
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * Column position cache shared by every instance, because it is static; Integer.MAX_VALUE
	 * marks it as not yet resolved. Each column below has its own slot of the same kind.
	 */
	private static int aProjekttypIdIndex = Integer.MAX_VALUE;

	/**
	 * On first use the position is found by looking the column name up in getObjectKeys(), and
	 * later calls return the cached value. This relies on every instance having the same key
	 * order, since the first instance to call fixes the position for all.
	 */
	private int getAProjekttypIdIndex() {
		if (aProjekttypIdIndex == Integer.MAX_VALUE) {
			aProjekttypIdIndex = getObjectKeys().indexOf(SPALTE_A_PROJEKTTYP_ID);
		}
		return aProjekttypIdIndex;
	}

	public java.lang.Long getAProjekttypId() {
		final int index = getAProjekttypIdIndex();
		// Returns the stored id as a plain Long without loading any object, unlike the reference
		// getters further down.
		return (java.lang.Long)getDataElement(index);
	}

	public void setAProjekttypId(java.lang.Long aProjekttypId) {
		// Plain value columns pass false as the third argument, while the reference setters below
		// pass true.
		setDataElement(SPALTE_A_PROJEKTTYP_ID, aProjekttypId, false);
	}

	private static int companyIdIndex = Integer.MAX_VALUE;

	private int getCompanyIdIndex() {
		if (companyIdIndex == Integer.MAX_VALUE) {
			companyIdIndex = getObjectKeys().indexOf(SPALTE_COMPANY_ID);
		}
		return companyIdIndex;
	}

	/**
	 * Per-column deletion check for the company_id reference; the concrete subclass builds the
	 * entry.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnCompanyId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getCompanyId() {
		final int index = getCompanyIdIndex();
		final java.lang.Long id = (java.lang.Long)getDataElement(index);
		// A null id returns null without a lookup; otherwise getObject turns the stored id back
		// into the referenced object.
		return id != null ? getObject(id) : null;
	}

	protected void setCompanyId(PersistentEMPSObject newObj) {
		// A null object clears company_id; otherwise only newObj.getId() is stored, which
		// getCompanyId later resolves through getObject.
		if (newObj == null) {
			setDataElement(SPALTE_COMPANY_ID, null, true);
		}
		else {
			setDataElement(SPALTE_COMPANY_ID, newObj.getId(), true);
		}
	}

	private static int istgarantieIndex = Integer.MAX_VALUE;

	private int getIstgarantieIndex() {
		if (istgarantieIndex == Integer.MAX_VALUE) {
			istgarantieIndex = getObjectKeys().indexOf(SPALTE_ISTGARANTIE);
		}
		return istgarantieIndex;
	}

	public java.lang.Boolean getIstgarantie() {
		final int index = getIstgarantieIndex();
		return (java.lang.Boolean)getDataElement(index);
	}

	public void setIstgarantie(java.lang.Boolean istgarantie) {
		setDataElement(SPALTE_ISTGARANTIE, istgarantie, false);
	}

	private static int ordnungsknotenkriteriumStrIndex = Integer.MAX_VALUE;

	private int getOrdnungsknotenkriteriumStrIndex() {
		if (ordnungsknotenkriteriumStrIndex == Integer.MAX_VALUE) {
			ordnungsknotenkriteriumStrIndex = getObjectKeys().indexOf(SPALTE_ORDNUNGSKNOTENKRITERIUM_STR);
		}
		return ordnungsknotenkriteriumStrIndex;
	}

	public java.lang.String getOrdnungsknotenkriteriumStr() {
		final int index = getOrdnungsknotenkriteriumStrIndex();
		return (java.lang.String)getDataElement(index);
	}

	public void setOrdnungsknotenkriteriumStr(java.lang.String ordnungsknotenkriteriumStr) {
		setDataElement(SPALTE_ORDNUNGSKNOTENKRITERIUM_STR, ordnungsknotenkriteriumStr, false);
	}

	private static int personIdIndex = Integer.MAX_VALUE;

	private int getPersonIdIndex() {
		if (personIdIndex == Integer.MAX_VALUE) {
			personIdIndex = getObjectKeys().indexOf(SPALTE_PERSON_ID);
		}
		return personIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Resolves person_id the same way getCompanyId resolves company_id, returning null when no id
	 * is stored.
	 */
	protected PersistentEMPSObject getPersonId() {
		final int index = getPersonIdIndex();
		final java.lang.Long id = (java.lang.Long)getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	/**
	 * Stores only the id of the given person object, or clears the column for null, passing true
	 * like the other reference setters.
	 */
	protected void setPersonId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_PERSON_ID, null, true);
		}
		else {
			setDataElement(SPALTE_PERSON_ID, newObj.getId(), true);
		}
	}

	private static int projektTypStrIndex = Integer.MAX_VALUE;

	private int getProjektTypStrIndex() {
		if (projektTypStrIndex == Integer.MAX_VALUE) {
			projektTypStrIndex = getObjectKeys().indexOf(SPALTE_PROJEKT_TYP_STR);
		}
		return projektTypStrIndex;
	}

	public java.lang.String getProjektTypStr() {
		final int index = getProjektTypStrIndex();
		return (java.lang.String)getDataElement(index);
	}

	public void setProjektTypStr(java.lang.String projektTypStr) {
		setDataElement(SPALTE_PROJEKT_TYP_STR, projektTypStr, false);
	}

	private static int projekttypVerneintIndex = Integer.MAX_VALUE;

	private int getProjekttypVerneintIndex() {
		if (projekttypVerneintIndex == Integer.MAX_VALUE) {
			projekttypVerneintIndex = getObjectKeys().indexOf(SPALTE_PROJEKTTYP_VERNEINT);
		}
		return projekttypVerneintIndex;
	}

	public java.lang.Boolean getProjekttypVerneint() {
		final int index = getProjekttypVerneintIndex();
		return (java.lang.Boolean)getDataElement(index);
	}

	public void setProjekttypVerneint(java.lang.Boolean projekttypVerneint) {
		setDataElement(SPALTE_PROJEKTTYP_VERNEINT, projekttypVerneint, false);
	}

	private static int rechenknotenIdIndex = Integer.MAX_VALUE;

	private int getRechenknotenIdIndex() {
		if (rechenknotenIdIndex == Integer.MAX_VALUE) {
			rechenknotenIdIndex = getObjectKeys().indexOf(SPALTE_RECHENKNOTEN_ID);
		}
		return rechenknotenIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnRechenknotenId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Resolves rechenknoten_id to its object in the same way, with null for an empty column.
	 */
	protected PersistentEMPSObject getRechenknotenId() {
		final int index = getRechenknotenIdIndex();
		final java.lang.Long id = (java.lang.Long)getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	protected void setRechenknotenId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_RECHENKNOTEN_ID, null, true);
		}
		else {
			setDataElement(SPALTE_RECHENKNOTEN_ID, newObj.getId(), true);
		}
	}

	private static int rolleIdIndex = Integer.MAX_VALUE;

	private int getRolleIdIndex() {
		if (rolleIdIndex == Integer.MAX_VALUE) {
			rolleIdIndex = getObjectKeys().indexOf(SPALTE_ROLLE_ID);
		}
		return rolleIdIndex;
	}

	/**
	 * rolle_id is handed back as a raw Long and is not resolved to an object the way person_id is.
	 */
	public java.lang.Long getRolleId() {
		final int index = getRolleIdIndex();
		return (java.lang.Long)getDataElement(index);
	}

	/**
	 * Written with false like the other plain values, even though the column holds an id.
	 */
	public void setRolleId(java.lang.Long rolleId) {
		setDataElement(SPALTE_ROLLE_ID, rolleId, false);
	}

	private static int wertMaxIndex = Integer.MAX_VALUE;

	private int getWertMaxIndex() {
		if (wertMaxIndex == Integer.MAX_VALUE) {
			wertMaxIndex = getObjectKeys().indexOf(SPALTE_WERT_MAX);
		}
		return wertMaxIndex;
	}

	public java.lang.Long getWertMax() {
		final int index = getWertMaxIndex();
		return (java.lang.Long)getDataElement(index);
	}

	public void setWertMax(java.lang.Long wertMax) {
		setDataElement(SPALTE_WERT_MAX, wertMax, false);
	}

	private static int wertMinIndex = Integer.MAX_VALUE;

	private int getWertMinIndex() {
		if (wertMinIndex == Integer.MAX_VALUE) {
			wertMinIndex = getObjectKeys().indexOf(SPALTE_WERT_MIN);
		}
		return wertMinIndex;
	}

	public java.lang.Long getWertMin() {
		final int index = getWertMinIndex();
		return (java.lang.Long)getDataElement(index);
	}

	public void setWertMin(java.lang.Long wertMin) {
		setDataElement(SPALTE_WERT_MIN, wertMin, false);
	}

}
