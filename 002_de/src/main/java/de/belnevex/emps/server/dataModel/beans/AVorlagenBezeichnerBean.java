/*
 * Base bean for a_vorlagen_bezeichner rows exposing the name column, with no dependent tables of
 * its own in the deletion check.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

@SuppressWarnings("serial")
public abstract class AVorlagenBezeichnerBean extends PersistentAdmileoObject implements AVorlagenBezeichnerBeanConstants {

	/**
	 * The action list stays empty, so invokeAll returns at once and the method only checks for
	 * cancellation before delegating to the superclass.
	 */
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
		if (getAsync().isCancelled()) {
			return;
		}
		List<RecursiveAction> actions = new ArrayList<>();
		
		

		
		
		RecursiveAction.invokeAll(actions);
		//weitere Regeln siehe super-Methode
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}
	private static int nameIndex = Integer.MAX_VALUE;

	/**
	 * Looks up the name position once per class and keeps it in the static field for later calls.
	 */
	private int getNameIndex() {
		if(nameIndex == Integer.MAX_VALUE) {
			nameIndex = getObjectKeys().indexOf(SPALTE_NAME);
		}
		return nameIndex;
	}
	@Override
	public String getName() {
		int index = getNameIndex();
		return (String) getDataElement(index);
	}

	public void setName(String name) {
		setDataElement(SPALTE_NAME, name, false);
	}

	
}
