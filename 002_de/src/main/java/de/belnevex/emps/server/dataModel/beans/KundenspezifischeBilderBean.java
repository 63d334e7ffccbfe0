/*
 * Maps the kundenspezifische_bilder table's bild column (a byte array) and key column (a String)
 * onto generic data slots. Each slot index is looked up once from getObjectKeys and kept in a
 * static field. No dependent tables are scanned, so checkDeletion stops on cancellation and
 * otherwise defers to the superclass.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

/**
 * Das ist die abstracte Bean für die Tabelle KUNDENSPEZIFISCHE_BILDER
 */
public abstract class KundenspezifischeBilderBean extends PersistentAdmileoObject implements KundenspezifischeBilderBeanConstants {

	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
		if (getAsync().isCancelled()) {
			return;
		}

		final List<RecursiveAction> actions = new ArrayList<>();

		// The action list is empty: nothing runs and nothing is added to currentObjectEntry.
		RecursiveAction.invokeAll(actions);

		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	

	// ########## Attributspalte BILD ###########

	private static int bildIndex = Integer.MAX_VALUE;
	/**
	 * Marked with Integer.MAX_VALUE until the first lookup, then shared by all instances.
	 */
	private int getBildIndex() {
		if(bildIndex == Integer.MAX_VALUE) {
			bildIndex = getObjectKeys().indexOf(SPALTE_BILD);
		}
		return bildIndex;
	}
	
	
	/**
	 * Casts the slot to byte[]; a null slot yields null.
	 */
	public byte[] getBild() {
		int index = getBildIndex();
		return (byte[]) getDataElement(index);
	}

	public void setBild(byte[] bild) {
		setDataElement(SPALTE_BILD, bild, false);
	}
	// ########## Attributspalte KEY ###########

	private static int keyIndex = Integer.MAX_VALUE;
	/**
	 * Cached like bildIndex, in its own static field.
	 */
	private int getKeyIndex() {
		if(keyIndex == Integer.MAX_VALUE) {
			keyIndex = getObjectKeys().indexOf(SPALTE_KEY);
		}
		return keyIndex;
	}
	
	
	public String getKey() {
		int index = getKeyIndex();
		return (String) getDataElement(index);
	}

	/**
	 * Accepts null, which is stored as is.
	 */
	public void setKey(String key) {
		setDataElement(SPALTE_KEY, key, false);
	}

}
