/*
 * Maps the kundennummer column of kunde_intern onto a generic data slot through a static index
 * that is looked up once. No dependent tables are scanned, so checkDeletion only honours
 * cancellation and then defers to the superclass.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

/**
 * Das ist die abstracte Bean für die Tabelle KUNDE_INTERN
 */
public abstract class KundeInternBean extends PersistentAdmileoObject implements KundeInternBeanConstants {

	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
		if (getAsync().isCancelled()) {
			return;
		}

		final List<RecursiveAction> actions = new ArrayList<>();

		// The list is empty, so invokeAll returns at once and no child entries are added.
		RecursiveAction.invokeAll(actions);

		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	

	// ########## Attributspalte KUNDENNUMMER ###########

	private static int kundennummerIndex = Integer.MAX_VALUE;
	/**
	 * Looked up once in getObjectKeys and shared by all instances; -1 if the name is missing.
	 */
	private int getKundennummerIndex() {
		if(kundennummerIndex == Integer.MAX_VALUE) {
			kundennummerIndex = getObjectKeys().indexOf(SPALTE_KUNDENNUMMER);
		}
		return kundennummerIndex;
	}
	
	
	/**
	 * Returns the boxed Integer; a null slot comes back as null.
	 */
	public Integer getKundennummer() {
		int index = getKundennummerIndex();
		return (Integer) getDataElement(index);
	}

	public void setKundennummer(Integer kundennummer) {
		setDataElement(SPALTE_KUNDENNUMMER, kundennummer, false);
	}

}
