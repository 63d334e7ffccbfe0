/*
 * Maps a transponder type row with a name and an a_terminal_hersteller_id reference, using the
 * same cached-index accessors as the other beans. Its deletion check is the one that fans out. It
 * finds every transponder whose transponder_typ_id points at this type and adds each transponder's
 * entry under the current one. It then recurses into that transponder's own check, and runs the
 * superclass check only after all of that is done.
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

public abstract class TransponderTypBean extends PersistentAdmileoObject implements TransponderTypBeanConstants {
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
		if (getAsync().isCancelled()) {
			return;
		}

		List<RecursiveAction> actions = new ArrayList<>();

		// The single action runs inside withoutAnyFlag() and loads the transponders through
		// getGreedyList, passing the transponder type and its dependency on the transponder_typ_id
		// column.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable(TransponderBeanConstants.TABLE_NAME),
							getDependancy(getTypeForTable(TransponderBeanConstants.TABLE_NAME),
									TransponderBeanConstants.SPALTE_TRANSPONDER_TYP_ID).getDependencies());

					for (PersistentAdmileoObject transponder : dependedObjects) {
						// Returning here ends only this lambda, so invokeAll still completes and
						// the superclass check below still runs.
						if (getAsync().isCancelled()) {
							return;
						}

						DeletionCheckResultEntry child = ((TransponderBean) transponder).checkDeletionForColumnTransponderTypId(currentObjectEntry);
						// The recursion into a transponder happens only when addChild accepts its
						// entry; if addChild returns false, that transponder's own dependents are
						// not examined.
						if (currentObjectEntry.addChild(child)) {
							transponder.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});

		// invokeAll runs the action and waits for it, so every child entry is attached before the
		// superclass check runs.
		RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	private static int aTerminalHerstellerIdIndex = Integer.MAX_VALUE;

	private int getATerminalHerstellerIdIndex() {
		if (aTerminalHerstellerIdIndex == Integer.MAX_VALUE) {
			aTerminalHerstellerIdIndex = getObjectKeys().indexOf(TransponderTypBeanConstants.SPALTE_A_TERMINAL_HERSTELLER_ID);
		}
		return aTerminalHerstellerIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnATerminalHerstellerId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getATerminalHerstellerId() {
		int index = getATerminalHerstellerIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	protected void setATerminalHerstellerId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(TransponderTypBeanConstants.SPALTE_A_TERMINAL_HERSTELLER_ID, null, true);
		}

		else {
			setDataElement(TransponderTypBeanConstants.SPALTE_A_TERMINAL_HERSTELLER_ID, newObj.getId(), true);
		}
	}

	private static int nameIndex = Integer.MAX_VALUE;

	private int getNameIndex() {
		if (nameIndex == Integer.MAX_VALUE) {
			nameIndex = getObjectKeys().indexOf(TransponderTypBeanConstants.SPALTE_NAME);
		}
		return nameIndex;
	}

	@Override
	public String getName() {
		int index = getNameIndex();
		return (String) getDataElement(index);
	}

	public void setName(String name) {
		setDataElement(TransponderTypBeanConstants.SPALTE_NAME, name, false);
	}
}
