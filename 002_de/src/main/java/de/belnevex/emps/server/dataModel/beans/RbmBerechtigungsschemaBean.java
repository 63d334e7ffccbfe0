/*
 * Maps one row of table rbm_berechtigungsschema: a string column optional_key and a reference
 * column rbm_bereich_id resolved through getObject. Its deletion check runs two tasks that find
 * the rows of rbm_berechtigung and rbm_x_rolle_berechtigungsschema whose
 * rbm_berechtigungsschema_id points at this row. For each such row it gets a child entry, attaches
 * it to the current entry and recurses into that row's own check. The superclass check runs on the
 * same entry only after both tasks finish.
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

public abstract class RbmBerechtigungsschemaBean extends PersistentAdmileoObject implements RbmBerechtigungsschemaBeanConstants
{
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
		if (getAsync().isCancelled()) {
			return;
		}
		List<RecursiveAction> actions = new ArrayList<>();

		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				// Each task selects referencing rows with getGreedyList through the dependency
				// registered for that table and column, inside the flag handler's withoutAnyFlag
				// context.
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("rbm_berechtigung"), getDependancy(getTypeForTable("rbm_berechtigung"), "rbm_berechtigungsschema_id").getDependencies());
					for (PersistentAdmileoObject rbm_berechtigung : dependedObjects) {
						// Checked per row, so a cancel ends this task's loop early; the return
						// leaves only the lambda, and the other task stops at its own check.
						if (getAsync().isCancelled()) {
							return;
						}
						DeletionCheckResultEntry child = ((RbmBerechtigungBean) rbm_berechtigung).checkDeletionForColumnRbmBerechtigungsschemaId(currentObjectEntry);
						// The recursion into the dependent row happens only when addChild returns
						// true; otherwise that row's subtree is not explored.
						if (currentObjectEntry.addChild(child)) {
							rbm_berechtigung.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});

		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("rbm_x_rolle_berechtigungsschema"), getDependancy(getTypeForTable("rbm_x_rolle_berechtigungsschema"), "rbm_berechtigungsschema_id").getDependencies());
					for (PersistentAdmileoObject rbm_x_rolle_berechtigungsschema : dependedObjects) {
						if (getAsync().isCancelled()) {
							return;
						}
						DeletionCheckResultEntry child = ((RbmXRolleBerechtigungsschemaBean) rbm_x_rolle_berechtigungsschema).checkDeletionForColumnRbmBerechtigungsschemaId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							rbm_x_rolle_berechtigungsschema.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});

		// invokeAll forks the tasks and waits for both, rethrowing any failure, so
		// super.checkDeletion runs only after every dependent subtree has been visited.
		RecursiveAction.invokeAll(actions);
		
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}
	public RbmBerechtigungsschemaBean()
	{
		super();
	}

	// Spalte OPTIONAL_KEY
	private static int optionalKeyIndex = Integer.MAX_VALUE;
	/**
	 * Same lazy static index cache as the other columns; optional_key is written with false,
	 * rbm_bereich_id with true.
	 */
	private int getOptionalKeyIndex()
	{
		if(optionalKeyIndex == Integer.MAX_VALUE)
		{
			optionalKeyIndex = getObjectKeys().indexOf("optional_key");
		}
		return optionalKeyIndex;
	}
	public String getOptionalKey()
	{
		int index = getOptionalKeyIndex();
		return (String) getDataElement(index);
	}
	public void setOptionalKey(String optionalKey)
	{
		setDataElement("optional_key", optionalKey, false);
	}

	// Spalte RBM_BEREICH_ID
	private static int rbmBereichIdIndex = Integer.MAX_VALUE;
	private int getRbmBereichIdIndex()
	{
		if(rbmBereichIdIndex == Integer.MAX_VALUE)
		{
			rbmBereichIdIndex = getObjectKeys().indexOf("rbm_bereich_id");
		}
		return rbmBereichIdIndex;
	}
	/**
	 * RbmBereichBean.checkDeletion calls this on each schema row that references the Bereich, then
	 * recurses into that row if the returned entry is accepted as a child.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnRbmBereichId(DeletionCheckResultEntry currentObjectEntry);
	protected PersistentEMPSObject getRbmBereichId()
	{
		int index = getRbmBereichIdIndex();
		Long id = (Long) getDataElement(index);
		if(id != null)
		{
			return getObject(id);
		}
		else
		{
			return null;
		}
	}
	protected void setRbmBereichId(PersistentEMPSObject newObj)
	{
		if(newObj == null)
		{
			setDataElement("rbm_bereich_id", null, true);
		}
		else
		{
			setDataElement("rbm_bereich_id", newObj.getId(), true);
		}
	}

}
