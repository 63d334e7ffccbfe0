/*
 * Abstract persistent bean for a netzplan row. It offers typed accessors for its project, project
 * element and start date columns, plus a deletion check that walks the rows referring to it. The
 * check loads each netzplan_ablaufelement row whose netzplan_id points at this object and asks
 * that row for its column entry. It then attaches the entry under this object's entry and recurses
 * into the row's own check. Column positions are cached in static fields on first use and then
 * used for reads, while writes go by column name.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class NetzplanBean
		extends
			PersistentAdmileoObject
		implements
			NetzplanBeanConstants {

	/**
	 * The child scan runs as a single RecursiveAction. invokeAll returns only after that action
	 * finishes, so the superclass call below sees the completed child entries.
	 */
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool,
			DeletionCheckResultEntry currentObjectEntry) {

		if (getAsync().isCancelled()) {
			return;
		}
		List<RecursiveAction> actions = new ArrayList<>();
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag()
						.run(() -> {
							// getGreedyList loads the netzplan_ablaufelement rows selected through
							// the dependency on their netzplan_id column.
							for (PersistentAdmileoObject netzplan_ablaufelement : NetzplanBean.this.<PersistentAdmileoObject>getGreedyList(
																											getTypeForTable("netzplan_ablaufelement"),
																											getDependancy(getTypeForTable("netzplan_ablaufelement"),
																																					"netzplan_id")
																																							.getDependencies())) {
								// Checked for every row, so a cancel stops the scan between two
								// children.
								if (getAsync().isCancelled()) {
									return;
								}
								// Each loaded row must be a NetzplanAblaufelementBean, or the cast
								// throws ClassCastException. The child builds its entry from this
								// object's entry.
								DeletionCheckResultEntry childResult = ((de.belnevex.emps.server.dataModel.beans.NetzplanAblaufelementBean) netzplan_ablaufelement)
										.checkDeletionForColumnNetzplanId(currentObjectEntry);
								// The child's own deletion check runs only when addChild returns
								// true, with the child's new entry as its current entry. The
								// result tree therefore grows one level for each referring row.
								if (currentObjectEntry.addChild(childResult)) {
									netzplan_ablaufelement.checkDeletion(forkJoinPool, childResult);
								}
							}
						});
			}
		});

		RecursiveAction.invokeAll(actions);

		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * Static position cache, where Integer.MAX_VALUE means not yet looked up. It is shared by all
	 * instances.
	 */
	private static int projektIdIndex = Integer.MAX_VALUE;

	private int getProjektIdIndex() {
			if (projektIdIndex == Integer.MAX_VALUE) {
				projektIdIndex = getObjectKeys().indexOf(SPALTE_PROJEKT_ID);
			}
		return projektIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnProjektId(DeletionCheckResultEntry currentEntry);

	/**
	 * Resolves the stored Long id to an object, or returns null when the column is null.
	 */
	protected PersistentEMPSObject getProjektId() {
		int index = getProjektIdIndex();
		java.lang.Long i = (java.lang.Long) getDataElement(index);
		return i != null ? getObject(i) : null;
	}

	protected void setProjektId(PersistentEMPSObject obj) {
		if (obj == null) {
			setDataElement(SPALTE_PROJEKT_ID, null, true);
		}
		else {
			setDataElement(SPALTE_PROJEKT_ID, Long.valueOf(obj.getId()), true);
		}
	}
	private static int projektelementIdIndex = Integer.MAX_VALUE;

	private int getProjektelementIdIndex() {
			if (projektelementIdIndex == Integer.MAX_VALUE) {
				projektelementIdIndex = getObjectKeys().indexOf(SPALTE_PROJEKTELEMENT_ID);
			}
		return projektelementIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnProjektelementId(DeletionCheckResultEntry currentEntry);

	protected PersistentEMPSObject getProjektelementId() {
		int index = getProjektelementIdIndex();
		java.lang.Long i = (java.lang.Long) getDataElement(index);
		return i != null ? getObject(i) : null;
	}

	protected void setProjektelementId(PersistentEMPSObject obj) {
		if (obj == null) {
			setDataElement(SPALTE_PROJEKTELEMENT_ID, null, true);
		}
		else {
			setDataElement(SPALTE_PROJEKTELEMENT_ID, Long.valueOf(obj.getId()), true);
		}
	}
	private static int projektstartterminIndex = Integer.MAX_VALUE;

	private int getProjektstartterminIndex() {
			if (projektstartterminIndex == Integer.MAX_VALUE) {
				projektstartterminIndex = getObjectKeys().indexOf(SPALTE_PROJEKTSTARTTERMIN);
			}
		return projektstartterminIndex;
	}


	/**
	 * Casts the stored value to DateUtil.
	 */
	public de.belnevex.base.util.DateUtil getProjektstarttermin() {
		int index = getProjektstartterminIndex();
		return (de.belnevex.base.util.DateUtil) getDataElement(index);
	}

	/**
	 * A non-null date is wrapped in a DateUtil and the result of getOnlyDate is stored. Null
	 * clears the column.
	 */
	public void setProjektstarttermin(java.util.Date projektstarttermin) {

		if (projektstarttermin != null) {
			setDataElement(SPALTE_PROJEKTSTARTTERMIN, new de.belnevex.base.util.DateUtil(projektstarttermin).getOnlyDate(), false);
		}
		else {
			setDataElement(SPALTE_PROJEKTSTARTTERMIN, null, false);
		}
	}


}
