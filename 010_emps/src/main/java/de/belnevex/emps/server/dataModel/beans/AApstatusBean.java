/*
 * Base row class for table a_apstatus that exposes the int java_constant, beschreibung and name
 * columns and adds a deletion check over the rows that refer to it. checkDeletion queues one
 * fork/join action for each of five referencing tables, each matching on a_apstatus_id. It runs
 * the actions together and then calls the superclass check. Column positions are cached lazily in
 * static fields shared by all instances.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class AApstatusBean extends de.belnevex.emps.server.dataModel.PersistentAdmileoObject implements
		de.belnevex.emps.server.dataModel.beans.AApstatusBeanConstants {

	/**
	 * The five actions run concurrently and all add children to the same currentObjectEntry, so
	 * this code does not fix the order of children across tables; within one table, rows are
	 * handled in list order.
	 */
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool,
			DeletionCheckResultEntry currentObjectEntry) {
		if(getAsync().isCancelled()) return;
		List<RecursiveAction> actions = new ArrayList<RecursiveAction>();

		// Each action loads the referencing rows of one table and asks each row's bean for its
		// entry on column a_apstatus_id. It recurses into a row only when addChild returns true.
		actions.add(new RecursiveAction() {

			@Override
			protected void compute() {
							LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
				getTypeForTable("apzuordnung_person"),
									getDependancy(getTypeForTable("apzuordnung_person"), "a_apstatus_id").getDependencies());
							for (PersistentAdmileoObject apzuordnung_person : dependedObjects) {
								// A cancel seen here ends only this table's loop; the other
								// actions stop at their own next check.
								if(getAsync().isCancelled()) return;
								DeletionCheckResultEntry child = ((ApzuordnungPersonBean) apzuordnung_person).checkDeletionForColumnAApstatusId(currentObjectEntry);
								if(currentObjectEntry.addChild(child)) {
									apzuordnung_person.checkDeletion(forkJoinPool, child);
								}
							}
						}
		});
		actions.add(new RecursiveAction() {

			@Override
			protected void compute() {
							LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
				getTypeForTable("apzuordnung_skills"),
									getDependancy(getTypeForTable("apzuordnung_skills"), "a_apstatus_id").getDependencies());
							for (PersistentAdmileoObject apzuordnung_skills : dependedObjects) {
								if(getAsync().isCancelled()) return;
								DeletionCheckResultEntry child = ((ApzuordnungSkillsBean) apzuordnung_skills).checkDeletionForColumnAApstatusId(currentObjectEntry);
								if(currentObjectEntry.addChild(child)) {
									apzuordnung_skills.checkDeletion(forkJoinPool, child);
								}
							}
						}
		});
		actions.add(new RecursiveAction() {

			@Override
			protected void compute() {
							LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
				getTypeForTable("apzuordnung_team"),
									getDependancy(getTypeForTable("apzuordnung_team"), "a_apstatus_id").getDependencies());
							for (PersistentAdmileoObject apzuordnung_team : dependedObjects) {
								if(getAsync().isCancelled()) return;
								DeletionCheckResultEntry child = ((ApzuordnungTeamBean) apzuordnung_team).checkDeletionForColumnAApstatusId(currentObjectEntry);
								if(currentObjectEntry.addChild(child)) {
									apzuordnung_team.checkDeletion(forkJoinPool, child);
								}
							}
						}
		});
		actions.add(new RecursiveAction() {

			@Override
			protected void compute() {
							LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
				getTypeForTable("arbeitspaket"),
									getDependancy(getTypeForTable("arbeitspaket"), "a_apstatus_id").getDependencies());
							for (PersistentAdmileoObject arbeitspaket : dependedObjects) {
								if(getAsync().isCancelled()) return;
								DeletionCheckResultEntry child = ((ArbeitspaketBean) arbeitspaket).checkDeletionForColumnAApstatusId(currentObjectEntry);
								if(currentObjectEntry.addChild(child)) {
									arbeitspaket.checkDeletion(forkJoinPool, child);
								}
							}
						}
		});
		actions.add(new RecursiveAction() {

			@Override
			protected void compute() {
							LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
				getTypeForTable("externesapwerkvertrag"),
									getDependancy(getTypeForTable("externesapwerkvertrag"), "a_apstatus_id").getDependencies());
							for (PersistentAdmileoObject externesapwerkvertrag : dependedObjects) {
								if(getAsync().isCancelled()) return;
								DeletionCheckResultEntry child = ((ExternesapwerkvertragBean) externesapwerkvertrag).checkDeletionForColumnAApstatusId(currentObjectEntry);
								if(currentObjectEntry.addChild(child)) {
									externesapwerkvertrag.checkDeletion(forkJoinPool, child);
								}
							}
						}
		});

		// Blocks until all five actions finish, before the superclass check runs; an exception in
		// any action is rethrown from here.
		RecursiveAction.invokeAll(actions);


		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}




	/**
	 * Lazily resolved static position of java_constant, where Integer.MAX_VALUE marks not yet
	 * looked up; a -1 for a missing column is cached as well.
	 */
	private static int javaConstantIndex = Integer.MAX_VALUE;
	private int getJavaConstantIndex() {
		if (javaConstantIndex == Integer.MAX_VALUE) {
			javaConstantIndex = getObjectKeys().indexOf(SPALTE_JAVA_CONSTANT);
		}
		return javaConstantIndex;
	}
	public int getJavaConstant() {
		int index = getJavaConstantIndex();
		// Unboxing to int needs a non-null stored value, and a null throws NullPointerException.
		return (java.lang.Integer)getDataElement(index);
	}
	public void setJavaConstant(int javaConstant) {
		setDataElement(SPALTE_JAVA_CONSTANT, (int)javaConstant);
	}
	private static int beschreibungIndex = Integer.MAX_VALUE;
	private int getBeschreibungIndex() {
		if (beschreibungIndex == Integer.MAX_VALUE) {
			beschreibungIndex = getObjectKeys().indexOf(SPALTE_BESCHREIBUNG);
		}
		return beschreibungIndex;
	}
	/**
	 * Overrides the inherited getBeschreibung by reading the stored beschreibung column at its
	 * cached position.
	 */
	@Override
	public java.lang.String getBeschreibung() {
		int index = getBeschreibungIndex();
		return (java.lang.String)getDataElement(index);
	}
	public void setBeschreibung(java.lang.String beschreibung)  {
		setDataElement(SPALTE_BESCHREIBUNG, beschreibung);
	}
	private static int nameIndex = Integer.MAX_VALUE;
	private int getNameIndex() {
		if (nameIndex == Integer.MAX_VALUE) {
			nameIndex = getObjectKeys().indexOf(SPALTE_NAME);
		}
		return nameIndex;
	}
	/**
	 * Overrides the inherited getName with the stored name column; a null value is returned as is.
	 */
	@Override
	public java.lang.String getName() {
		int index = getNameIndex();
		return (java.lang.String)getDataElement(index);
	}
	public void setName(java.lang.String name)  {
		setDataElement(SPALTE_NAME, name);
	}
}
