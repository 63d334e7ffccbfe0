/*
 * Gives the a_projektphase row typed accessors and a recursive deletion check over the three
 * tables that reference it. checkDeletion forks one action per referencing table, each linked
 * through its a_projektphase_id column. Each action loads the referencing rows, asks that row's
 * bean for a child entry, and recurses when the current entry accepts it. After invokeAll finishes
 * all actions, the inherited check runs on the same entry. Column positions are looked up once per
 * class and cached in static fields.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class AProjektphaseBean extends PersistentAdmileoObject implements AProjektphaseBeanConstants {

	@Override
	public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
		if (getAsync().isCancelled()) {
			return;
		}
		// The three actions share currentObjectEntry and the forkJoinPool passed down to every
		// nested checkDeletion call.
		final List<RecursiveAction> actions = new ArrayList<>();
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(
						() -> {
							// project_query rows are found through a_projektphase_id and checked
							// via ProjectQueryBean.checkDeletionForColumnAProjektphaseId.
							LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
							getTypeForTable("project_query"),
							getDependancy(
									getTypeForTable("project_query"),
									"a_projektphase_id")
									.getDependencies());
							for (PersistentAdmileoObject project_query : dependedObjects) {
								if (getAsync().isCancelled()) {
									return;
								}
								DeletionCheckResultEntry child = ((ProjectQueryBean) project_query)
										.checkDeletionForColumnAProjektphaseId(currentObjectEntry);
								// Recursion goes only into children that addChild accepts; for a
								// rejected child, its dependents are not visited from here.
								if (currentObjectEntry.addChild(child)) {
									project_query.checkDeletion(forkJoinPool, child);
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
							getTypeForTable("x_geschaeftsbereich_projektphase"),
							getDependancy(
									getTypeForTable("x_geschaeftsbereich_projektphase"),
									"a_projektphase_id")
									.getDependencies());
							for (PersistentAdmileoObject x_geschaeftsbereich_projektphase : dependedObjects) {
								if (getAsync().isCancelled()) {
									return;
								}
								DeletionCheckResultEntry child = ((XGeschaeftsbereichProjektphaseBean) x_geschaeftsbereich_projektphase)
										.checkDeletionForColumnAProjektphaseId(currentObjectEntry);
								if (currentObjectEntry.addChild(child)) {
									x_geschaeftsbereich_projektphase.checkDeletion(forkJoinPool, child);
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
							getTypeForTable("x_project_query_a_projektphase"),
							getDependancy(
									getTypeForTable("x_project_query_a_projektphase"),
									"a_projektphase_id")
									.getDependencies());
							for (PersistentAdmileoObject x_project_query_a_projektphase : dependedObjects) {
								if (getAsync().isCancelled()) {
									return;
								}
								DeletionCheckResultEntry child = ((XProjectQueryAProjektphaseBean) x_project_query_a_projektphase)
										.checkDeletionForColumnAProjektphaseId(currentObjectEntry);
								if (currentObjectEntry.addChild(child)) {
									x_project_query_a_projektphase.checkDeletion(forkJoinPool, child);
								}
							}
						}
				);
			}
		});
		// invokeAll waits until each action is done and rethrows if one failed, so the inherited
		// check runs after all children are added.
		RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * Integer.MAX_VALUE marks the position as unresolved. Once looked up, it is shared by all
	 * instances, and -1 is kept if the column is missing.
	 */
	private static int copq82Index = Integer.MAX_VALUE;

	private int getCopq82Index() {
		if (copq82Index == Integer.MAX_VALUE) {
			copq82Index = getObjectKeys().indexOf(SPALTE_COPQ_82);
		}

		return copq82Index;
	}

	public boolean getCopq82() {
		int index = getCopq82Index();

		// The cast unboxes the stored value, so a null copq_82 throws NullPointerException.
		return (boolean) getDataElement(index);
	}

	public void setCopq82(final boolean copq82) {
		setDataElement(SPALTE_COPQ_82, copq82, false);
	}


	private static int copqNameIndex = Integer.MAX_VALUE;

	private int getCopqNameIndex() {
		if (copqNameIndex == Integer.MAX_VALUE) {
			copqNameIndex = getObjectKeys().indexOf(SPALTE_COPQ_NAME);
		}

		return copqNameIndex;
	}

	public String getCopqName() {
		int index = getCopqNameIndex();

		return (String) getDataElement(index);
	}

	public void setCopqName(final String copqName) {
		setDataElement(SPALTE_COPQ_NAME, copqName, false);
	}


	private static int copqOrderIndex = Integer.MAX_VALUE;

	private int getCopqOrderIndex() {
		if (copqOrderIndex == Integer.MAX_VALUE) {
			copqOrderIndex = getObjectKeys().indexOf(SPALTE_COPQ_ORDER);
		}

		return copqOrderIndex;
	}

	public int getCopqOrder() {
		int index = getCopqOrderIndex();

		// A null copq_order likewise throws NullPointerException on unboxing instead of returning
		// 0.
		return (int) getDataElement(index);
	}

	public void setCopqOrder(final int copqOrder) {
		setDataElement(SPALTE_COPQ_ORDER, copqOrder, false);
	}

}
