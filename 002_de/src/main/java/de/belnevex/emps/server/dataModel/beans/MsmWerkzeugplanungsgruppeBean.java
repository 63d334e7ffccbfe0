/*
 * Checks whether a planning-group row may be deleted and gives typed access to its
 * msm_werkzeugplanungsgruppe_id reference column. checkDeletion runs two fork-join actions in
 * parallel. One collects the msm_werkzeug_projektelement rows that point to this object through
 * that column, and the other collects planning-group rows that do the same. Each row yields a
 * child entry, and the check recurses into that row whenever the parent entry accepts the child.
 * Only after both actions finish does the superclass check run.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class MsmWerkzeugplanungsgruppeBean extends de.belnevex.emps.server.dataModel.PersistentAdmileoObject implements de.belnevex.emps.server.dataModel.beans.MsmWerkzeugplanungsgruppeBeanConstants
{
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry)
	{
		// A cancelled check returns at once, so no child entries are added and the superclass
		// check is skipped as well.
		if (getAsync().isCancelled()) {
			return;
		}
		List<RecursiveAction> actions = new ArrayList<>();

		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					final LazyList<PersistentAdmileoObject> dependedObjects = 
						getGreedyList(getTypeForTable("msm_werkzeug_projektelement"), getDependancy(getTypeForTable("msm_werkzeug_projektelement"), "msm_werkzeugplanungsgruppe_id").getDependencies());

					for(PersistentAdmileoObject msm_werkzeug_projektelement : dependedObjects) {
						// Cancellation is re-checked per dependent, so a long list stops mid-way;
						// return leaves only this lambda, not checkDeletion.
						if (getAsync().isCancelled()) {
							return;
						}
						final DeletionCheckResultEntry child = ((MsmWerkzeugProjektelementBean)msm_werkzeug_projektelement).checkDeletionForColumnMsmWerkzeugplanungsgruppeId(currentObjectEntry);
						// A child that addChild rejects is recorded nowhere further and is not
						// descended into.
						if(currentObjectEntry.addChild(child)){
							msm_werkzeug_projektelement.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});

		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					final LazyList<PersistentAdmileoObject> dependedObjects = 
						getGreedyList(getTypeForTable("msm_werkzeugplanungsgruppe"), getDependancy(getTypeForTable("msm_werkzeugplanungsgruppe"), "msm_werkzeugplanungsgruppe_id").getDependencies());

					for(PersistentAdmileoObject msm_werkzeugplanungsgruppe : dependedObjects) {
						if (getAsync().isCancelled()) {
							return;
						}
						final DeletionCheckResultEntry child = ((MsmWerkzeugplanungsgruppeBean)msm_werkzeugplanungsgruppe).checkDeletionForColumnMsmWerkzeugplanungsgruppeId(currentObjectEntry);
						if(currentObjectEntry.addChild(child)){
							msm_werkzeugplanungsgruppe.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});

		// invokeAll blocks until both actions complete, which guarantees all dependent entries
		// exist before super.checkDeletion runs.
		RecursiveAction.invokeAll(actions);

		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}
	
	/**
	 * MAX_VALUE marks "not yet looked up"; the static cache is shared by all instances, and a
	 * missing key caches indexOf's -1.
	 */
	private static int msmWerkzeugplanungsgruppeIdIndex = Integer.MAX_VALUE;

	private int getMsmWerkzeugplanungsgruppeIdIndex() {
		if(msmWerkzeugplanungsgruppeIdIndex == Integer.MAX_VALUE){
			 msmWerkzeugplanungsgruppeIdIndex = getObjectKeys().indexOf("msm_werkzeugplanungsgruppe_id");
		}
		return msmWerkzeugplanungsgruppeIdIndex;
	}

	/**
	 * Dieses Attribut hält fest, welche objekte von msmWerkzeugplanungsgruppeId abhängig sind.
	 * @param currentObjectEntry
	 */	
    public abstract de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry checkDeletionForColumnMsmWerkzeugplanungsgruppeId(de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry currentObjectEntry);
	
	/**
	 * Dieses Attribut enthält eine Referenz auf das msmWerkzeugplanungsgruppe, repräsentiert durch die Spalte msm_werkzeugplanungsgruppe_id.
	 * @return
	 */	
	protected de.belnevex.emps.server.base.PersistentEMPSObject getMsmWerkzeugplanungsgruppeId() {
		final int index = getMsmWerkzeugplanungsgruppeIdIndex();
		final Long id = (Long)getDataElement(index);
		// A null column value returns null without a lookup; otherwise the stored Long id is
		// resolved through getObject.
		return (id != null ? getObject(id) : null);
	}

	/**
	 * Dieses Attribut enthält eine Referenz auf das msmWerkzeugplanungsgruppe, repräsentiert durch die Spalte msm_werkzeugplanungsgruppe_id.
	 * @param newObj Das MsmWerkzeugplanungsgruppeId Object. Bei null wird das Attribut auf null gesetzt.
	 */	
	protected void setMsmWerkzeugplanungsgruppeId(de.belnevex.emps.server.base.PersistentEMPSObject newObj) {
		if(newObj == null){
			setDataElement("msm_werkzeugplanungsgruppe_id", null, true);
		} else {
			// Only the referenced object's id is stored, not the object itself.
			setDataElement("msm_werkzeugplanungsgruppe_id", newObj.getId(), true);
		}
	}

}
