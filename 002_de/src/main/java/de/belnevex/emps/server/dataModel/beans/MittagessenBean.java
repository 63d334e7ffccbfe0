/*
 * Maps a row of the mittagessen table onto a persistent object with a single name column. Its
 * deletion check finds no dependents and passes straight to the superclass unless the async task
 * is cancelled.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class MittagessenBean extends PersistentAdmileoObject implements MittagessenBeanConstants {

	
	
	/**
	 * A cancelled task returns before the superclass check runs; the empty action list makes
	 * invokeAll a no-op.
	 */
	@Override
	public void checkDeletion(
			ForkJoinPool forkJoinPool,
			DeletionCheckResultEntry currentObjectEntry) {
		if(getAsync().isCancelled())
			return;
		
		List<RecursiveAction> actions = new ArrayList<>();
		//Keine Abhängigkeiten gefunden
		
		RecursiveAction.invokeAll(actions);
	
		super.checkDeletion(
				forkJoinPool,
				currentObjectEntry);
	}


	/**
	 * Static, so shared by every instance; Integer.MAX_VALUE means the position has not been
	 * looked up yet.
	 */
	private static int nameIndex = Integer.MAX_VALUE;

    private int getNameIndex() {
		if(nameIndex == Integer.MAX_VALUE) {
			nameIndex = getObjectKeys().indexOf(SPALTE_NAME);
		}

		return nameIndex;
	}

	/**
	 * Replaces the inherited getName with the value of the name column, which may be null.
	 */
	@Override
	public String getName() {

		int index = getNameIndex();

        return (String) getDataElement(index);
	}

	/**
	 * Writes by column name, not by the cached position.
	 */
	public void setName(String name) {
		setDataElement(SPALTE_NAME, name, false);
	}


}
