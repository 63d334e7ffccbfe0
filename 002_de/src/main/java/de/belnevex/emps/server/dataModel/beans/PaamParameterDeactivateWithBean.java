/*
 * Abstract bean for a paam_parameter_deactivate_with row, holding a deactivate_with string and a
 * paam_gruppenknoten_id reference. Its deletion check has a single task: every paam_baumelement
 * row whose paam_parameter_deactivate_with_id points here gets a child entry from its own hook
 * and, if that entry is added, its own recursive check. The inherited check follows once the task
 * finishes.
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

public abstract class PaamParameterDeactivateWithBean extends PersistentAdmileoObject implements PaamParameterDeactivateWithBeanConstants {


	@SuppressWarnings("serial")
	@Override
	public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
		if (getAsync().isCancelled()) {
			return;
		}
		final List<RecursiveAction> actions = new ArrayList<>();

		actions.add(new RecursiveAction() { // paam_parameter_deactivate_with_id

			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {


					// Fetches the paam_baumelement rows referencing this object through
					// paam_parameter_deactivate_with_id.
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("paam_baumelement"), getDependancy(getTypeForTable("paam_baumelement"), "paam_parameter_deactivate_with_id").getDependencies());

					for (final PersistentAdmileoObject paam_baumelement : dependedObjects) {
						// A cancel seen mid-loop ends the walk; rows already added keep their
						// entries.
						if (getAsync().isCancelled()) {
							return;
						}
						final DeletionCheckResultEntry child = ((PaamBaumelementBean)paam_baumelement).checkDeletionForColumnPaamParameterDeactivateWithId(currentObjectEntry);
						// Recursion happens only when addChild accepts the child, which then
						// becomes the parent entry for that row's dependents.
						if (currentObjectEntry.addChild(child)) {
							paam_baumelement.checkDeletion(forkJoinPool, child);
						}
					}

				});
			}
		});
		// Blocks until the task completes, so the inherited check sees its children.
		RecursiveAction.invokeAll(actions);

		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * Static, so the first instance to call the getter fixes the position for every instance; -1
	 * from indexOf is cached as is.
	 */
	private static int deactivateWithIndex = Integer.MAX_VALUE;
	private int getDeactivateWithIndex() {
		if (deactivateWithIndex == Integer.MAX_VALUE) {
			deactivateWithIndex = this.getObjectKeys().indexOf(SPALTE_DEACTIVATE_WITH);
		}
		return deactivateWithIndex;
	}

	public String getDeactivateWith() {
		final int index = getDeactivateWithIndex();
		return (String)this.getDataElement(index);
	}


	/**
	 * Passes false as the third argument, as the other plain-value setters do; reference setters
	 * pass true.
	 */
	public void setDeactivateWith(final String deactivateWith) {
		this.setDataElement(SPALTE_DEACTIVATE_WITH, deactivateWith, false);
	}

	private static int paamGruppenknotenIdIndex = Integer.MAX_VALUE;
	private int getPaamGruppenknotenIdIndex() {
		if (paamGruppenknotenIdIndex == Integer.MAX_VALUE) {
			paamGruppenknotenIdIndex = this.getObjectKeys().indexOf(SPALTE_PAAM_GRUPPENKNOTEN_ID);
		}
		return paamGruppenknotenIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnPaamGruppenknotenId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * A null column gives null; otherwise the stored Long id is resolved via getObject.
	 */
	protected PersistentEMPSObject getPaamGruppenknotenId() {
		final int index = getPaamGruppenknotenIdIndex();
		final Long id = (Long)this.getDataElement(index);
		return id != null ? this.getObject(id) : null;
	}

	protected void setPaamGruppenknotenId(final PersistentEMPSObject newObj) {
		if (newObj == null) {
			this.setDataElement(SPALTE_PAAM_GRUPPENKNOTEN_ID, null, true);
		}
		else {
			this.setDataElement(SPALTE_PAAM_GRUPPENKNOTEN_ID, newObj.getId(), true);
		}
	}

}
