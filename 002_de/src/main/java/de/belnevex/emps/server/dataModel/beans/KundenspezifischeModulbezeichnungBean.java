/*
 * Maps the datei, name and zeitstempel columns of kundenspezifische_modulbezeichnung onto the
 * generic data slots of PersistentAdmileoObject. Each column's slot index is looked up once in
 * getObjectKeys and kept in a static field. Getters read by that index and setters write by column
 * name. No dependent tables are scanned, so checkDeletion checks cancellation and then defers to
 * the superclass.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

/**
 * Das ist die abstracte Bean für die Tabelle KUNDENSPEZIFISCHE_MODULBEZEICHNUNG
 */
public abstract class KundenspezifischeModulbezeichnungBean extends PersistentAdmileoObject implements KundenspezifischeModulbezeichnungBeanConstants {

	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
		if (getAsync().isCancelled()) {
			return;
		}

		final List<RecursiveAction> actions = new ArrayList<>();

		// The action list is empty, so this call does nothing.
		RecursiveAction.invokeAll(actions);

		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	

	// ########## Attributspalte DATEI ###########

	private static int dateiIndex = Integer.MAX_VALUE;
	private int getDateiIndex() {
		if(dateiIndex == Integer.MAX_VALUE) {
			dateiIndex = getObjectKeys().indexOf(SPALTE_DATEI);
		}
		return dateiIndex;
	}
	
	
	public String getDatei() {
		int index = getDateiIndex();
		return (String) getDataElement(index);
	}

	public void setDatei(String datei) {
		setDataElement(SPALTE_DATEI, datei, false);
	}
	// ########## Attributspalte NAME ###########

	private static int nameIndex = Integer.MAX_VALUE;
	/**
	 * Resolved once and reused by every instance; a missing name caches -1.
	 */
	private int getNameIndex() {
		if(nameIndex == Integer.MAX_VALUE) {
			nameIndex = getObjectKeys().indexOf(SPALTE_NAME);
		}
		return nameIndex;
	}
	
	
	/**
	 * Replaces the superclass getName with the value of the name column. Any caller of getName on
	 * this bean gets that column, null included.
	 */
	@Override
	public String getName() {
		int index = getNameIndex();
		return (String) getDataElement(index);
	}

	/**
	 * Writes the name column that getName reads, so both stay in step.
	 */
	public void setName(String name) {
		setDataElement(SPALTE_NAME, name, false);
	}
	// ########## Attributspalte ZEITSTEMPEL ###########

	private static int zeitstempelIndex = Integer.MAX_VALUE;
	private int getZeitstempelIndex() {
		if(zeitstempelIndex == Integer.MAX_VALUE) {
			zeitstempelIndex = getObjectKeys().indexOf(SPALTE_ZEITSTEMPEL);
		}
		return zeitstempelIndex;
	}
	
	
	/**
	 * Reads the slot as DateUtil, although setZeitstempel takes a java.util.Date.
	 */
	public DateUtil getZeitstempel() {
		int index = getZeitstempelIndex();
		return (DateUtil) getDataElement(index);
	}

	public void setZeitstempel(Date zeitstempel) {
		setDataElement(SPALTE_ZEITSTEMPEL, zeitstempel, false);
	}

}
