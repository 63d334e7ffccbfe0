/*
 * Abstract bean for a paam_parameter_auswahllistencontainer row: column values are read by cached
 * position and written by column name, and deletion checks walk the rows that refer to it.
 * checkDeletion runs one fork/join task per referencing table (formelparameter, paam_baumelement,
 * paam_mehrfachauswahl and paam_parameter_auswahlelement). Each task adds child result entries and
 * recurses into them, and the inherited check runs after all tasks finish. Subclasses supply the
 * hook for the paam_gruppenknoten_id reference.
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

public abstract class PaamParameterAuswahllistencontainerBean extends PersistentAdmileoObject implements PaamParameterAuswahllistencontainerBeanConstants {


	@SuppressWarnings("serial")
	@Override
	public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
		// A cancelled operation returns before any task is built, so this entry gets no children
		// from this level and the inherited check is skipped too.
		if (getAsync().isCancelled()) {
			return;
		}
		final List<RecursiveAction> actions = new ArrayList<>();

		// One task per referencing table; the four tasks differ only in table name, bean cast and
		// hook method.
		actions.add(new RecursiveAction() { // paam_parameter_auswahllistencontainer_id

			@Override
			protected void compute() {
				// Lookup and walk run through the runner that the flag handler's withoutAnyFlag()
				// returns.
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {


					// Loads, as one list, the formelparameter rows whose
					// paam_parameter_auswahllistencontainer_id column refers to this object.
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("formelparameter"), getDependancy(getTypeForTable("formelparameter"), "paam_parameter_auswahllistencontainer_id").getDependencies());

					for (final PersistentAdmileoObject formelparameter : dependedObjects) {
						// Rechecked per row; this return only ends this task's loop, and the other
						// tasks stop at their own checks.
						if (getAsync().isCancelled()) {
							return;
						}
						final DeletionCheckResultEntry child = ((FormelparameterBean)formelparameter).checkDeletionForColumnPaamParameterAuswahllistencontainerId(currentObjectEntry);
						// The row's own dependents are checked only when addChild returns true,
						// with the new child as their parent entry.
						if (currentObjectEntry.addChild(child)) {
							formelparameter.checkDeletion(forkJoinPool, child);
						}
					}

				});
			}
		});

		actions.add(new RecursiveAction() { // paam_parameter_auswahllistencontainer_id

			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {


					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("paam_baumelement"), getDependancy(getTypeForTable("paam_baumelement"), "paam_parameter_auswahllistencontainer_id").getDependencies());

					for (final PersistentAdmileoObject paam_baumelement : dependedObjects) {
						if (getAsync().isCancelled()) {
							return;
						}
						final DeletionCheckResultEntry child = ((PaamBaumelementBean)paam_baumelement).checkDeletionForColumnPaamParameterAuswahllistencontainerId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							paam_baumelement.checkDeletion(forkJoinPool, child);
						}
					}

				});
			}
		});

		actions.add(new RecursiveAction() { // paam_parameter_auswahllistencontainer_id

			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {


					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("paam_mehrfachauswahl"), getDependancy(getTypeForTable("paam_mehrfachauswahl"), "paam_parameter_auswahllistencontainer_id").getDependencies());

					for (final PersistentAdmileoObject paam_mehrfachauswahl : dependedObjects) {
						if (getAsync().isCancelled()) {
							return;
						}
						final DeletionCheckResultEntry child = ((PaamMehrfachauswahlBean)paam_mehrfachauswahl).checkDeletionForColumnPaamParameterAuswahllistencontainerId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							paam_mehrfachauswahl.checkDeletion(forkJoinPool, child);
						}
					}

				});
			}
		});

		actions.add(new RecursiveAction() { // paam_parameter_auswahllistencontainer_id

			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {


					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("paam_parameter_auswahlelement"), getDependancy(getTypeForTable("paam_parameter_auswahlelement"), "paam_parameter_auswahllistencontainer_id").getDependencies());

					for (final PersistentAdmileoObject paam_parameter_auswahlelement : dependedObjects) {
						if (getAsync().isCancelled()) {
							return;
						}
						final DeletionCheckResultEntry child = ((PaamParameterAuswahlelementBean)paam_parameter_auswahlelement).checkDeletionForColumnPaamParameterAuswahllistencontainerId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							paam_parameter_auswahlelement.checkDeletion(forkJoinPool, child);
						}
					}

				});
			}
		});
		// invokeAll forks all tasks and waits for them, so the inherited check below runs after
		// every child entry is added; an exception from a task is rethrown here and the inherited
		// check is skipped.
		RecursiveAction.invokeAll(actions);

		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * Column position shared by all instances; Integer.MAX_VALUE means not yet looked up. If
	 * getObjectKeys() lists eindeutige_kennzeichnung third, the first call stores 2 and later
	 * calls skip the search; a missing key stores -1, which is never searched again.
	 */
	private static int eindeutigeKennzeichnungIndex = Integer.MAX_VALUE;
	private int getEindeutigeKennzeichnungIndex() {
		if (eindeutigeKennzeichnungIndex == Integer.MAX_VALUE) {
			eindeutigeKennzeichnungIndex = this.getObjectKeys().indexOf(SPALTE_EINDEUTIGE_KENNZEICHNUNG);
		}
		return eindeutigeKennzeichnungIndex;
	}

	public String getEindeutigeKennzeichnung() {
		final int index = getEindeutigeKennzeichnungIndex();
		return (String)this.getDataElement(index);
	}


	/**
	 * Written by column name; the third argument is false here, while the id setters pass true.
	 */
	public void setEindeutigeKennzeichnung(final String eindeutigeKennzeichnung) {
		this.setDataElement(SPALTE_EINDEUTIGE_KENNZEICHNUNG, eindeutigeKennzeichnung, false);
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
	 * The column holds the referenced object's id; null gives null, and any other id is resolved
	 * through getObject.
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
