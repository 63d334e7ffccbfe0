/*
 * Gives a formulargenerator_formular record read and write access to its body text through the
 * inherited data element store. checkDeletion adds no dependency scans of its own: after the
 * cancellation check it invokes an empty task list and defers to the superclass.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class FormulargeneratorFormularBean extends PersistentAdmileoObject implements FormulargeneratorFormularBeanConstants {

	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
		if (getAsync().isCancelled()) {
			return;
		}
		final List<RecursiveAction> actions = new ArrayList<>();

		/* Starte alle AsyncTasks in einem Task */
		RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}



	/**
	 * A static position cache with Integer.MAX_VALUE meaning not yet looked up; it is filled from
	 * getObjectKeys() on first use and shared by all instances.
	 */
	private static int bodyIndex = Integer.MAX_VALUE;

	private int getBodyIndex() {
		if(bodyIndex == Integer.MAX_VALUE) {
			bodyIndex = getObjectKeys().indexOf(SPALTE_BODY);
		}
		return bodyIndex;
	}

	/**
	 * Getter für body
	 */
	public String getBody() {
		int index = getBodyIndex();
        return (String) getDataElement(index);
	}

	/**
	 * Setter für body
	 */
	public void setBody(String body) {
		setDataElement(SPALTE_BODY, body, false);
	}

}
