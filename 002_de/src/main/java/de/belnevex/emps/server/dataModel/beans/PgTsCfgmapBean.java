/*
 * Exposes one column, dict_name, as a java.lang.reflect.Array, read through a position cached on
 * first use. Deletion checking only tests for cancellation and then calls the superclass.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

/**
* WICHTIG!!! Nie direkt bearbeiten, immer <i>de.belnevex.admileo.serverAng.codegenerator.CodeGenerator</i> starten
*/
public abstract class PgTsCfgmapBean
	extends PersistentAdmileoObject
	implements PgTsCfgmapBeanConstants
{

	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
		// Cancellation ends the check before the superclass runs.
		if(getAsync().isCancelled()){
			return;
		}

		// The list stays empty, so invokeAll returns at once.
		List<RecursiveAction> actions = new ArrayList<>();

		/**
		 * Only once, and then block main for waiting
		 */
		RecursiveAction.invokeAll(actions);

		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * Static and shared across instances; it stays at Integer.MAX_VALUE until the first read.
	 */
	private static int dictNameIndex = Integer.MAX_VALUE;

	private int getDictNameIndex() {
		if (dictNameIndex == Integer.MAX_VALUE) {
			dictNameIndex = getObjectKeys().indexOf("dict_name");
		}
		return dictNameIndex;
	}

	public Array getDictName() {
		int index = getDictNameIndex();
		// The stored element is cast to java.lang.reflect.Array, so it must be of that type or
		// null.
		return (Array)getDataElement(index);
	}

	public void setDictName(Array dictName) {
		setDataElement("dict_name", dictName, false);
	}

}
