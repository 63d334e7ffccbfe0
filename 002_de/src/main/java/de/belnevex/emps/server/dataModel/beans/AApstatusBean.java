/*
 * Gives rows of the a_apstatus table a deletion check and typed access to the beschreibung,
 * java_constant and name columns. checkDeletion builds one fork-join action for each of five
 * tables that refer to this object through an a_apstatus_id column, runs them together, and only
 * then calls the superclass check. Each action loads the referencing objects, lets each produce a
 * result entry, attaches it under the current entry and recurses into it when accepted. Getters
 * read through a lazily cached static position; setters write by column name.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class AApstatusBean extends de.belnevex.emps.server.dataModel.PersistentAdmileoObject implements de.belnevex.emps.server.dataModel.beans.AApstatusBeanConstants {

	@Override
    public void checkDeletion(ForkJoinPool forkJoinPool, final de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry currentObjectEntry) {
		if (this.getAsync().isCancelled()) {
			return;
		}
		// The actions are forked together, so the order they are added here does not fix the order
		// in which children land in currentObjectEntry.
		List<RecursiveAction> actions = new ArrayList<>();
		actions.add(new RecursiveAction() {
			@Override
			protected void compute()
			{  //Tabelle: apzuordnung_person, Column: a_apstatus_id
				AApstatusBean.this.getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = AApstatusBean.this.getGreedyList(AApstatusBean.this.getTypeForTable("apzuordnung_person"), AApstatusBean.this.getDependancy(AApstatusBean.this.getTypeForTable("apzuordnung_person"), "a_apstatus_id").getDependencies());
					for (PersistentAdmileoObject apzuordnung_person : dependedObjects) {
						if (AApstatusBean.this.getAsync().isCancelled()) {
							// return exits only this lambda, ending this one action; the other
							// four actions keep running until they see the flag themselves.
							return;
						}
						// The element must really be an ApzuordnungPersonBean, otherwise the cast
						// throws ClassCastException and the action fails.
						DeletionCheckResultEntry child = ((ApzuordnungPersonBean) apzuordnung_person).checkDeletionForColumnAApstatusId(currentObjectEntry);
						// Up to five actions call addChild on the same currentObjectEntry,
						// possibly from different threads at once.
						if (currentObjectEntry.addChild(child)) {
							apzuordnung_person.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		actions.add(new RecursiveAction() {
			@Override
			protected void compute()
			{  //Tabelle: apzuordnung_skills, Column: a_apstatus_id
				AApstatusBean.this.getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = AApstatusBean.this.getGreedyList(AApstatusBean.this.getTypeForTable("apzuordnung_skills"), AApstatusBean.this.getDependancy(AApstatusBean.this.getTypeForTable("apzuordnung_skills"), "a_apstatus_id").getDependencies());
					for (PersistentAdmileoObject apzuordnung_skills : dependedObjects) {
						if (AApstatusBean.this.getAsync().isCancelled()) {
							return;
						}
						DeletionCheckResultEntry child = ((ApzuordnungSkillsBean) apzuordnung_skills).checkDeletionForColumnAApstatusId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							apzuordnung_skills.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		actions.add(new RecursiveAction() {
			@Override
			protected void compute()
			{  //Tabelle: apzuordnung_team, Column: a_apstatus_id
				AApstatusBean.this.getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = AApstatusBean.this.getGreedyList(AApstatusBean.this.getTypeForTable("apzuordnung_team"), AApstatusBean.this.getDependancy(AApstatusBean.this.getTypeForTable("apzuordnung_team"), "a_apstatus_id").getDependencies());
					for (PersistentAdmileoObject apzuordnung_team : dependedObjects) {
						if (AApstatusBean.this.getAsync().isCancelled()) {
							return;
						}
						DeletionCheckResultEntry child = ((ApzuordnungTeamBean) apzuordnung_team).checkDeletionForColumnAApstatusId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							apzuordnung_team.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		actions.add(new RecursiveAction() {
			@Override
			protected void compute()
			{  //Tabelle: arbeitspaket, Column: a_apstatus_id
				AApstatusBean.this.getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = AApstatusBean.this.getGreedyList(AApstatusBean.this.getTypeForTable("arbeitspaket"), AApstatusBean.this.getDependancy(AApstatusBean.this.getTypeForTable("arbeitspaket"), "a_apstatus_id").getDependencies());
					for (PersistentAdmileoObject arbeitspaket : dependedObjects) {
						if (AApstatusBean.this.getAsync().isCancelled()) {
							return;
						}
						DeletionCheckResultEntry child = ((ArbeitspaketBean) arbeitspaket).checkDeletionForColumnAApstatusId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							arbeitspaket.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		// Fifth and last referencing table; a further table holding a_apstatus_id would need
		// another action added before invokeAll.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute()
			{  //Tabelle: externesapwerkvertrag, Column: a_apstatus_id
				AApstatusBean.this.getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = AApstatusBean.this.getGreedyList(AApstatusBean.this.getTypeForTable("externesapwerkvertrag"), AApstatusBean.this.getDependancy(AApstatusBean.this.getTypeForTable("externesapwerkvertrag"), "a_apstatus_id").getDependencies());
					for (PersistentAdmileoObject externesapwerkvertrag : dependedObjects) {
						if (AApstatusBean.this.getAsync().isCancelled()) {
							return;
						}
						DeletionCheckResultEntry child = ((ExternesapwerkvertragBean) externesapwerkvertrag).checkDeletionForColumnAApstatusId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							externesapwerkvertrag.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		// Blocks until all five actions are done; an unchecked exception from any of them is
		// rethrown here, and super.checkDeletion is then not called.
		RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}



	/**
	 * Integer.MAX_VALUE means "not looked up yet"; the static field shares the found position
	 * across all instances.
	 */
	private static int beschreibungIndex = Integer.MAX_VALUE;

	private int getBeschreibungIndex() {
		if (beschreibungIndex == Integer.MAX_VALUE) {
			beschreibungIndex = getObjectKeys().indexOf(SPALTE_BESCHREIBUNG);
		}
		return beschreibungIndex;
	}

	/**
	 * Overrides an inherited getBeschreibung, so callers typed as the superclass read this column
	 * through it.
	 */
	@Override
	public String getBeschreibung() {
		int index = getBeschreibungIndex();
		return (String) this.getDataElement(index);
	}

	public void setBeschreibung(String beschreibung) {
		this.setDataElement(SPALTE_BESCHREIBUNG, beschreibung, false);
	}

	private static int javaConstantIndex = Integer.MAX_VALUE;

	private int getJavaConstantIndex() {
		if (javaConstantIndex == Integer.MAX_VALUE) {
			javaConstantIndex = getObjectKeys().indexOf(SPALTE_JAVA_CONSTANT);
		}
		return javaConstantIndex;
	}

	/**
	 * Unboxing to int means a null stored value throws NullPointerException here.
	 */
	public int getJavaConstant() {
		int index = getJavaConstantIndex();
		return (int) this.getDataElement(index);
	}

	public void setJavaConstant(int javaConstant) {
		this.setDataElement(SPALTE_JAVA_CONSTANT, javaConstant, false);
	}

	private static int nameIndex = Integer.MAX_VALUE;

	private int getNameIndex() {
		if (nameIndex == Integer.MAX_VALUE) {
			nameIndex = getObjectKeys().indexOf(SPALTE_NAME);
		}
		return nameIndex;
	}

	@Override
	public String getName() {
		int index = getNameIndex();
		return (String) this.getDataElement(index);
	}

	public void setName(String name) {
		this.setDataElement(SPALTE_NAME, name, false);
	}

}
