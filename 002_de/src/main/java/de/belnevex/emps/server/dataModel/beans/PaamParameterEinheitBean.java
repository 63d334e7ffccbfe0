/*
 * Abstract bean for a paam_parameter_einheit row, whose only column besides id is the
 * paam_gruppenknoten_id reference. Its deletion check forks one task. That task hands each
 * paam_baumelement row referencing it via paam_parameter_einheit_id to that bean's hook, adds the
 * returned entry and recurses into it when it is added. The method waits for the task, then runs
 * the inherited check.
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

public abstract class PaamParameterEinheitBean extends PersistentAdmileoObject implements PaamParameterEinheitBeanConstants {


	@SuppressWarnings("serial")
	@Override
	public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
		// Cancellation before the start skips both the task and the inherited check.
		if (getAsync().isCancelled()) {
			return;
		}
		final List<RecursiveAction> actions = new ArrayList<>();

		actions.add(new RecursiveAction() { // paam_parameter_einheit_id

			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {


					// Rows of paam_baumelement whose paam_parameter_einheit_id matches this
					// object.
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("paam_baumelement"), getDependancy(getTypeForTable("paam_baumelement"), "paam_parameter_einheit_id").getDependencies());

					for (final PersistentAdmileoObject paam_baumelement : dependedObjects) {
						if (getAsync().isCancelled()) {
							return;
						}
						final DeletionCheckResultEntry child = ((PaamBaumelementBean)paam_baumelement).checkDeletionForColumnPaamParameterEinheitId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							// The child entry, not currentObjectEntry, is passed down, so the tree
							// nests one level per reference followed.
							paam_baumelement.checkDeletion(forkJoinPool, child);
						}
					}

				});
			}
		});
		RecursiveAction.invokeAll(actions);

		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * Cached once for all instances; Integer.MAX_VALUE marks the unread state.
	 */
	private static int paamGruppenknotenIdIndex = Integer.MAX_VALUE;
	private int getPaamGruppenknotenIdIndex() {
		if (paamGruppenknotenIdIndex == Integer.MAX_VALUE) {
			paamGruppenknotenIdIndex = this.getObjectKeys().indexOf(SPALTE_PAAM_GRUPPENKNOTEN_ID);
		}
		return paamGruppenknotenIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnPaamGruppenknotenId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getPaamGruppenknotenId() {
		final int index = getPaamGruppenknotenIdIndex();
		final Long id = (Long)this.getDataElement(index);
		return id != null ? this.getObject(id) : null;
	}

	protected void setPaamGruppenknotenId(final PersistentEMPSObject newObj) {
		// A null object clears the reference; otherwise only its id is stored.
		if (newObj == null) {
			this.setDataElement(SPALTE_PAAM_GRUPPENKNOTEN_ID, null, true);
		}
		else {
			this.setDataElement(SPALTE_PAAM_GRUPPENKNOTEN_ID, newObj.getId(), true);
		}
	}

}
