/*
 * Builds the deletion check for an auftrags-typ record and gives typed access to its beschreibung
 * and token columns. checkDeletion runs one task over the projektelement rows whose
 * a_auftrags_typ_id refers to this record, adding and recursing into each accepted child entry.
 * After that task completes, it hands over to the superclass check.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class AAuftragsTypBean extends PersistentAdmileoObject implements AAuftragsTypBeanConstants {

	
	
	@Override
	public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
		if (getAsync().isCancelled()) {
			return;
		}
		final List<RecursiveAction> actions;
		actions = new ArrayList<>();

		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {

					// projektelement.a_auftrags_typ_id
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("projektelement"),
							getDependancy(getTypeForTable("projektelement"), "a_auftrags_typ_id")
									.getDependencies());

					// Each projektelement row produces its own child entry, and recursion happens
					// only when addChild accepts it. A cancel seen inside the loop skips the
					// remaining rows.
					for (PersistentAdmileoObject projektelement : dependedObjects) {
						if (getAsync().isCancelled()) {
							return;
						}

						DeletionCheckResultEntry child = ((ProjektelementBean) projektelement)
								.checkDeletionForColumnAAuftragsTypId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							projektelement.checkDeletion(forkJoinPool, child);
						}
					}

				});

			}
		});

		// This blocks until the projektelement task has finished, so the superclass check always
		// sees the complete child list unless the run was cancelled.
		RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	private static int beschreibungIndex = Integer.MAX_VALUE;

	private int getBeschreibungIndex() {
		if (beschreibungIndex == Integer.MAX_VALUE) {
			beschreibungIndex = getObjectKeys().indexOf(SPALTE_BESCHREIBUNG);
		}
		return beschreibungIndex;
	}

	@Override
	public String getBeschreibung() {
		final int index = getBeschreibungIndex();
		return (String) getDataElement(index);
	}

	public void setBeschreibung(String beschreibung) {
		setDataElement(SPALTE_BESCHREIBUNG, beschreibung, false);
	}

	/**
	 * Integer.MAX_VALUE is a static marker for an unresolved position. The first call stores the
	 * result of indexOf for every instance of this class.
	 */
	private static int tokenIndex = Integer.MAX_VALUE;

	private int getTokenIndex() {
		if (tokenIndex == Integer.MAX_VALUE) {
			tokenIndex = getObjectKeys().indexOf(SPALTE_TOKEN);
		}
		return tokenIndex;
	}

	public String getToken() {
		final int index = getTokenIndex();
		return (String) getDataElement(index);
	}

	public void setToken(String token) {
		setDataElement(SPALTE_TOKEN, token, false);
	}

}
