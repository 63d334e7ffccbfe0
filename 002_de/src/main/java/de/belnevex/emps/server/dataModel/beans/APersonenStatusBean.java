/*
 * Abstract persistent bean for a_personen_status rows. checkDeletion collects the workcontract
 * rows linked through their a_personen_status_id column as child entries, recurses into each
 * accepted child, and then passes on to the superclass. Its single column accessor pair reads
 * java_constant through a statically cached slot index and writes it by the SPALTE_JAVA_CONSTANT
 * column name.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class APersonenStatusBean
		extends
			PersistentAdmileoObject
		implements
			APersonenStatusBeanConstants {

	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
		if (getAsync().isCancelled()) {
			return;
		}

		final List<RecursiveAction> actions = new ArrayList<>();
		
		// WORKCONTRACT 
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
							getTypeForTable("workcontract"), 
							getDependancy(getTypeForTable("workcontract"), "a_personen_status_id").getDependencies());

					for (PersistentAdmileoObject workcontract : dependedObjects) {
						if (getAsync().isCancelled()) {
							return;
						}

						// Each loaded row must be a WorkcontractBean, or the cast throws
						// ClassCastException; its hook builds the entry for the reference through
						// a_personen_status_id.
						final DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.WorkcontractBean) workcontract).checkDeletionForColumnAPersonenStatusId(currentObjectEntry);

						if (currentObjectEntry.addChild(child)) {
							workcontract.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		
		// Waits for the single workcontract action to finish, so its children are in place before
		// super runs.
		RecursiveAction.invokeAll(actions);

		super.checkDeletion(forkJoinPool, currentObjectEntry);

	}

	/**
	 * Shared by all instances; MAX_VALUE marks the index as not yet looked up, and the first call
	 * caches it.
	 */
	private static int javaConstantIndex = Integer.MAX_VALUE;
	private int getJavaConstantIndex() {
		if (javaConstantIndex == Integer.MAX_VALUE) {
			javaConstantIndex = getObjectKeys().indexOf(SPALTE_JAVA_CONSTANT);
		}
		return javaConstantIndex;
	}

	/**
	 * The reference number of a system status, null for a status created by users.
	 */
	public Integer getJavaConstant() {
		return (Integer) getDataElement(getJavaConstantIndex());
	}

	public void setJavaConstant(Integer javaConstant) {
		setDataElement(SPALTE_JAVA_CONSTANT, javaConstant, false);
	}
}
