/*
 * Exposes the assign_with text and the paam_gruppenknoten_id reference of a persistent
 * paam_parameter_assign_with object, and extends its deletion check to the paam_baumelement rows
 * that refer to it through paam_parameter_assign_with_id. Column positions are resolved lazily
 * from getObjectKeys() into static fields shared by every instance. Reads go by position and
 * writes go by column name. checkDeletion walks the dependents first and then calls the inherited
 * check on the same entry.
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

public abstract class PaamParameterAssignWithBean extends PersistentAdmileoObject
		implements PaamParameterAssignWithBeanConstants {

	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
		// Returning here skips both the dependent walk and super.checkDeletion.
		if (getAsync().isCancelled()) {
			return;
		}

		List<RecursiveAction> actions = new ArrayList<>();
		actions.add(new RecursiveAction() {

			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
							getTypeForTable("paam_baumelement"),
							getDependancy(getTypeForTable("paam_baumelement"), "paam_parameter_assign_with_id")
									.getDependencies());

					for (PersistentAdmileoObject paam_baumelement : dependedObjects) {
						// This check runs before each dependent, so a cancelled walk stops
						// mid-list, and children attached before that point stay on
						// currentObjectEntry.
						if (getAsync().isCancelled()) {
							return;
						}

						DeletionCheckResultEntry child = ((PaamBaumelementBean) paam_baumelement)
								.checkDeletionForColumnPaamParameterAssignWithId(currentObjectEntry);
						// Recursion happens only for children that addChild accepts, with the
						// child passed as the dependent's own current entry.
						if (currentObjectEntry.addChild(child)) {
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
	 * Integer.MAX_VALUE is the not-yet-resolved marker, and the first getAssignWithIndex call
	 * replaces it. For example, it becomes 0 when assign_with is the first object key.
	 */
	private static int assignWithIndex = Integer.MAX_VALUE;

	private int getAssignWithIndex() {
		if (assignWithIndex == Integer.MAX_VALUE) {
			assignWithIndex = getObjectKeys().indexOf("assign_with");
		}

		return assignWithIndex;
	}

	public String getAssignWith() {
		int index = getAssignWithIndex();
		return (String) getDataElement(index);
	}

	public void setAssignWith(String assignWith) {
		setDataElement("assign_with", assignWith, false);
	}

	private static int paamGruppenknotenIdIndex = Integer.MAX_VALUE;

	private int getPaamGruppenknotenIdIndex() {
		if (paamGruppenknotenIdIndex == Integer.MAX_VALUE) {
			paamGruppenknotenIdIndex = getObjectKeys().indexOf("paam_gruppenknoten_id");
		}

		return paamGruppenknotenIdIndex;
	}

	abstract public DeletionCheckResultEntry checkDeletionForColumnPaamGruppenknotenId(
			DeletionCheckResultEntry currentObjectEntry);

	/**
	 * A null stored id yields null; otherwise getObject turns the Long id into the referenced
	 * object.
	 */
	protected PersistentEMPSObject getPaamGruppenknotenId() {
		int index = getPaamGruppenknotenIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	protected void setPaamGruppenknotenId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement("paam_gruppenknoten_id", null, true);
		} else {
			setDataElement("paam_gruppenknoten_id", newObj.getId(), true);
		}
	}

}
