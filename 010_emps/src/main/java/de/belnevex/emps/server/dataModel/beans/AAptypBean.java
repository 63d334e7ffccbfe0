/*
 * Base row class for table a_aptyp with the same int java_constant, beschreibung and name
 * accessors as AApstatusBean. Its deletion check covers only arbeitspaket rows, matched on column
 * aptyp_id, and runs the superclass check after them. Column positions are cached lazily in static
 * fields shared by every instance.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class AAptypBean extends de.belnevex.emps.server.dataModel.PersistentAdmileoObject implements
		de.belnevex.emps.server.dataModel.beans.AAptypBeanConstants {

	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool,
			DeletionCheckResultEntry currentObjectEntry) {
		if(getAsync().isCancelled()) return;
		List<RecursiveAction> actions = new ArrayList<RecursiveAction>();

		// Matches arbeitspaket rows on aptyp_id, and each child that addChild accepts is checked
		// recursively with the same pool.
		actions.add(new RecursiveAction() {

			@Override
			protected void compute() {
							LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
				getTypeForTable("arbeitspaket"),
									getDependancy(getTypeForTable("arbeitspaket"), "aptyp_id").getDependencies());
							for (PersistentAdmileoObject arbeitspaket : dependedObjects) {
								// A cancel ends the loop early, but invokeAll still returns and
								// the superclass check still runs.
								if(getAsync().isCancelled()) return;
								DeletionCheckResultEntry child = ((ArbeitspaketBean) arbeitspaket).checkDeletionForColumnAptypId(currentObjectEntry);
								if(currentObjectEntry.addChild(child)) {
									arbeitspaket.checkDeletion(forkJoinPool, child);
								}
							}
						}
		});

		// Waits for the single action to finish before the superclass check.
		RecursiveAction.invokeAll(actions);


		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}




	private static int javaConstantIndex = Integer.MAX_VALUE;
	private int getJavaConstantIndex() {
		if (javaConstantIndex == Integer.MAX_VALUE) {
			javaConstantIndex = getObjectKeys().indexOf(SPALTE_JAVA_CONSTANT);
		}
		return javaConstantIndex;
	}
	/**
	 * Needs a non-null java_constant, because the Integer is unboxed to int.
	 */
	public int getJavaConstant() {
		int index = getJavaConstantIndex();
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
	@Override
	public java.lang.String getName() {
		int index = getNameIndex();
		return (java.lang.String)getDataElement(index);
	}
	public void setName(java.lang.String name)  {
		setDataElement(SPALTE_NAME, name);
	}
}
