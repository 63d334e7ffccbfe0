/*
 * Gives each positionspalte row typed access to its columns and adds a deletion check that walks
 * the positionswert rows depending on it. checkDeletion runs one fork-join action. That action
 * loads every positionswert whose positionspalte_id points at this row, attaches a child entry for
 * each and recurses into it. Then the superclass check runs. The column accessors share one
 * pattern: a static column index looked up on first use, getters reading by that index, and
 * setters writing by column name.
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

public abstract class PositionspalteBean extends PersistentAdmileoObject implements PositionspalteBeanConstants {

	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
		if (getAsync().isCancelled()) {
			return;
		}

		// The list holds one action, for the positionswert rows that refer to this row.
		List<RecursiveAction> actions = new ArrayList<RecursiveAction>();
		actions.add(new RecursiveAction() {

			@SuppressWarnings("unchecked")
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(()-> {
					// getDependancy is keyed by the positionswert type and its positionspalte_id
					// column, and getGreedyList loads the matching objects.
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable(PositionswertBeanConstants.TABLE_NAME), getDependancy(getTypeForTable(PositionswertBeanConstants.TABLE_NAME), PositionswertBeanConstants.SPALTE_POSITIONSPALTE_ID).getDependencies());
					for (PersistentAdmileoObject positionswert : dependedObjects) {
						// Checked before each element so a cancelled run stops early; the return
						// leaves only the lambda, so invokeAll returns and the superclass call
						// below is still reached.
						if (getAsync().isCancelled()) {
							return;
						}
						DeletionCheckResultEntry child = ((PositionswertBean) positionswert).checkDeletionForColumnPositionspalteId(
								currentObjectEntry);
						// The child entry joins the tree first, and recursion into that
						// positionswert happens only when addChild accepts it, so its own
						// dependents are recorded under the child.
						if (currentObjectEntry.addChild(child)) {
							positionswert.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});

		// invokeAll waits for the action to finish, so all positionswert children are attached
		// before the superclass check runs.
		RecursiveAction.invokeAll(actions);

		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * Integer.MAX_VALUE marks the column position as not yet looked up; the field is static, so
	 * the first lookup by any instance serves all later ones.
	 */
	private static int attributIdIndex = Integer.MAX_VALUE;
	private int getAttributIdIndex() {
		if (attributIdIndex == Integer.MAX_VALUE) {
			attributIdIndex = getObjectKeys().indexOf(SPALTE_ATTRIBUT_ID);
		}
		return attributIdIndex;
	}

 	public abstract DeletionCheckResultEntry checkDeletionForColumnAttributId(DeletionCheckResultEntry currentObjectEntry);

 	/**
 	 * Reads the stored Long id through the cached index and resolves it with getObject; a null id
 	 * gives null.
 	 */
 	protected PersistentEMPSObject getAttributId() {
		int index = getAttributIdIndex();
		Long id = (Long)getDataElement(index);
		return (id != null) ? getObject(id.longValue()) : null;
	}

	/**
	 * A reference is stored as the referenced object's id, or null to clear it; reference setters
	 * pass true as the last argument, value setters such as setIsSichtbar pass false.
	 */
	protected void setAttributId(final PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_ATTRIBUT_ID, null, true);
		}
		else {
			setDataElement(SPALTE_ATTRIBUT_ID, newObj.getId(), true);
		}
	}

	private static int isSichtbarIndex = Integer.MAX_VALUE;
	private int getIsSichtbarIndex() {
		if (isSichtbarIndex == Integer.MAX_VALUE) {
			isSichtbarIndex = getObjectKeys().indexOf(SPALTE_IS_SICHTBAR);
		}
		return isSichtbarIndex;
	}

	public java.lang.Boolean getIsSichtbar() {
		int index = getIsSichtbarIndex();
		return (java.lang.Boolean)getDataElement(index);
	}

	public void setIsSichtbar(final java.lang.Boolean isSichtbar) {
		setDataElement(SPALTE_IS_SICHTBAR, isSichtbar, false);
	}

	private static int positionIdIndex = Integer.MAX_VALUE;
	private int getPositionIdIndex() {
		if (positionIdIndex == Integer.MAX_VALUE) {
			positionIdIndex = getObjectKeys().indexOf(SPALTE_POSITION_ID);
		}
		return positionIdIndex;
	}

 	public abstract DeletionCheckResultEntry checkDeletionForColumnPositionId(DeletionCheckResultEntry currentObjectEntry);

 	protected PersistentEMPSObject getPositionId() {
		int index = getPositionIdIndex();
		Long id = (Long)getDataElement(index);
		return (id != null) ? getObject(id.longValue()) : null;
	}

	protected void setPositionId(final PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_POSITION_ID, null, true);
		}
		else {
			setDataElement(SPALTE_POSITION_ID, newObj.getId(), true);
		}
	}

}
