/*
 * Reads and writes the java_constant and val columns of a rating object and works out, in
 * checkDeletion, what stands in the way of deleting it. checkDeletion builds one fork-join action
 * for each of four tables whose rows point at this object and runs them together. Only after all
 * of them finish does it hand over to the superclass check. Every action adds children to the same
 * DeletionCheckResultEntry, so that entry is shared across threads. Getters read a value by a
 * column position that is looked up once and kept in a static field; setters write by column name.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.concurrent.RecursiveAction;

/**
 *
 * Basisklasse für die Entität ARating
 *
 */

public abstract class ARatingBean
		extends de.belnevex.emps.server.dataModel.PersistentAdmileoObject
		implements ARatingBeanConstants {
	

		/**
		 * Returns at once if the async job is cancelled. Otherwise it gives the entry a child for
		 * each referencing row and descends into every row whose child was accepted, before the
		 * superclass adds its own checks.
		 */
		@Override
	public void checkDeletion(final java.util.concurrent.ForkJoinPool forkJoinPool,
			final DeletionCheckResultEntry currentObjectEntry) {

		if (this.getAsync().isCancelled()) {
			return;
		}
		// One action per referencing table, so the four lookups can run in parallel.
		java.util.List<java.util.concurrent.RecursiveAction> actions
				= new java.util.ArrayList<java.util.concurrent.RecursiveAction>();

		actions.add(new java.util.concurrent.RecursiveAction() {
			@Override
			protected void compute() {
				// Loads every personaleinsatzqualifikationsanforderung row whose a_rating_id
				// points here, inside the block that withoutAnyFlag() runs.
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("personaleinsatzqualifikationsanforderung"),
							getDependancy(getTypeForTable("personaleinsatzqualifikationsanforderung"),
							"a_rating_id").getDependencies());
					for(PersistentAdmileoObject personaleinsatzqualifikationsanforderung : dependedObjects) {
						// Checked for each row, so a cancelled job ends this action early. The
						// return leaves only this lambda; the other actions stop at their own
						// check.
						if (getAsync().isCancelled()) {
							return;
						}
						DeletionCheckResultEntry child = ((PersonaleinsatzqualifikationsanforderungBean) personaleinsatzqualifikationsanforderung)
								.checkDeletionForColumnARatingId(currentObjectEntry);
						// Descends into the row's own dependents, with the child as their parent
						// entry, only when addChild returns true; on false the recursion stops at
						// this row.
						if(currentObjectEntry.addChild(child)) {
							personaleinsatzqualifikationsanforderung.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		actions.add(new java.util.concurrent.RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_apzuordnungskills_rating"),
							getDependancy(getTypeForTable("x_apzuordnungskills_rating"),
							"a_rating_id").getDependencies());
					for(PersistentAdmileoObject x_apzuordnungskills_rating : dependedObjects) {
						if (getAsync().isCancelled()) {
							return;
						}
						DeletionCheckResultEntry child = ((XApzuordnungskillsRatingBean) x_apzuordnungskills_rating)
								.checkDeletionForColumnARatingId(currentObjectEntry);
						if(currentObjectEntry.addChild(child)) {
							x_apzuordnungskills_rating.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		// Unlike the other three tables, x_skills_person_rating refers to the rating through
		// rating_id, so its checkDeletionForColumnRatingId is the one called.
		actions.add(new java.util.concurrent.RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_skills_person_rating"),
							getDependancy(getTypeForTable("x_skills_person_rating"),
							"rating_id").getDependencies());
					for(PersistentAdmileoObject x_skills_person_rating : dependedObjects) {
						if (getAsync().isCancelled()) {
							return;
						}
						DeletionCheckResultEntry child = ((XSkillsPersonRatingBean) x_skills_person_rating)
								.checkDeletionForColumnRatingId(currentObjectEntry);
						if(currentObjectEntry.addChild(child)) {
							x_skills_person_rating.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		actions.add(new java.util.concurrent.RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_skills_x_projekt_lla"),
							getDependancy(getTypeForTable("x_skills_x_projekt_lla"),
							"a_rating_id").getDependencies());
					for(PersistentAdmileoObject x_skills_x_projekt_lla : dependedObjects) {
						if (getAsync().isCancelled()) {
							return;
						}
						DeletionCheckResultEntry child = ((XSkillsXProjektLlaBean) x_skills_x_projekt_lla)
								.checkDeletionForColumnARatingId(currentObjectEntry);
						if(currentObjectEntry.addChild(child)) {
							x_skills_x_projekt_lla.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		// Forks the actions and waits for all of them. The forkJoinPool argument is only passed on
		// to the dependents' checks.
		RecursiveAction.invokeAll(actions);

		// Runs after every action has finished, so the superclass sees the entry with all children
		// added.
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}
	
		/**
		 * Integer.MAX_VALUE means "not looked up yet". Because the field is static, every instance
		 * shares the one position, which assumes they all list their keys in the same order.
		 */
		private static int javaConstantIndex = java.lang.Integer.MAX_VALUE;

	private int getJavaConstantIndex() {

		if(javaConstantIndex == Integer.MAX_VALUE) {
			javaConstantIndex = getObjectKeys().indexOf(SPALTE_JAVA_CONSTANT);
		}
		return javaConstantIndex;
	}

	public java.lang.Integer getJavaConstant() {
		final int index = getJavaConstantIndex();
		return (java.lang.Integer)getDataElement(index);
	}

	public void setJavaConstant( final java.lang.Integer javaConstant) {
		setDataElement(SPALTE_JAVA_CONSTANT, javaConstant, false);
	}

	private static int valIndex = java.lang.Integer.MAX_VALUE;

	private int getValIndex() {

		if(valIndex == Integer.MAX_VALUE) {
			// First call only: if getObjectKeys() held id, java_constant, val, this would store 2,
			// and later calls skip the lookup.
			valIndex = getObjectKeys().indexOf(SPALTE_VAL);
		}
		return valIndex;
	}

	public java.lang.Long getVal() {
		final int index = getValIndex();
		return (java.lang.Long)getDataElement(index);
	}

	public void setVal( final java.lang.Long val) {
		setDataElement(SPALTE_VAL, val, false);
	}

}
