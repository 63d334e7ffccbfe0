/*
 * Backs a Budgetaenderungsgrund record whose deletion check looks at the budget rows referring to
 * it through a_budgetaenderungsgrund_id. A single fork/join task lists those budgets, asks each
 * for its entry for that column and attaches it to the current entry. It recurses into accepted
 * children, and the superclass check follows once the task ends. The grund and java_constant
 * columns are read through statically cached positions and written by name.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class ABudgetaenderungsgrundBean extends PersistentAdmileoObject implements ABudgetaenderungsgrundBeanConstants {

	@Override
	public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
			
		if (getAsync().isCancelled()) {
			return;
		}
		
		final List<RecursiveAction> actions = new ArrayList<>();
		
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					// The greedy list holds all referring budgets, fetched via the dependency
					// registered for budget and a_budgetaenderungsgrund_id.
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("budget"), getDependancy(getTypeForTable("budget"), "a_budgetaenderungsgrund_id").getDependencies());
					for (final PersistentAdmileoObject budget : dependedObjects) {
						if (getAsync().isCancelled()) {
							return;
						}
						final DeletionCheckResultEntry child = ((BudgetBean) budget).checkDeletionForColumnABudgetaenderungsgrundId(currentObjectEntry);
						// A false result from addChild leaves that budget's own dependents
						// unvisited.
						if (currentObjectEntry.addChild(child)) {
							budget.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		
		RecursiveAction.invokeAll(actions);	
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	// Spaltenindex wird beim ersten Zugriff ermittelt und zwischengespeichert
	private static int grundIndex = Integer.MAX_VALUE;
	/**
	 * The first call resolves the position of grund and stores it for every instance. For example,
	 * position 2 is kept and later calls skip indexOf.
	 */
	private int getGrundIndex() {
		if(grundIndex == Integer.MAX_VALUE) {
			grundIndex = getObjectKeys().indexOf("grund");
		}
		return grundIndex;
	}

	/**
	 * @return Der Grund der Budgetänderung
	 */
	public String getGrund() {
		int index = getGrundIndex();
		return (String) getDataElement(index);
	}

	public void setGrund(final String grund) {
		setDataElement("grund", grund, false);
	}

	private static int javaConstantIndex = Integer.MAX_VALUE;
	private int getJavaConstantIndex() {
		if(javaConstantIndex == Integer.MAX_VALUE) {
			javaConstantIndex = getObjectKeys().indexOf("java_constant");
		}
		return javaConstantIndex;
	}

	/**
	 * @return Die Java-Konstante des Budgetänderungsgrundes
	 */
	public int getJavaConstant() {
		int index = getJavaConstantIndex();
		// The cast to int unboxes, so a null stored value throws NullPointerException.
		return (int) getDataElement(index);
	}

	public void setJavaConstant(final int javaConstant) {
		setDataElement("java_constant", javaConstant, false);
	}

}
