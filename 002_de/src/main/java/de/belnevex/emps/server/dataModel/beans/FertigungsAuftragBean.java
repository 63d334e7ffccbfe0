/*
 * Holds one row of fertigungs_auftrag with two text columns, beschreibung and name, read as
 * Strings from cached column positions and written by column name. It has no references, so its
 * deletion check adds no child actions and defers to the superclass after a cancellation check.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class FertigungsAuftragBean extends PersistentAdmileoObject implements FertigungsAuftragBeanConstants {

	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
		if(getAsync().isCancelled()) return;

		List<RecursiveAction> actions = new ArrayList<>();
		RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	
 	/**
 	 * Shared across instances; Integer.MAX_VALUE marks an index not yet fetched from
 	 * getObjectKeys().
 	 */
 	private static int beschreibungIndex = Integer.MAX_VALUE;

	private int getBeschreibungIndex() {

		if (beschreibungIndex == Integer.MAX_VALUE) {
			beschreibungIndex = getObjectKeys().indexOf(SPALTE_BESCHREIBUNG);
		}

		return beschreibungIndex;
	}

	

	/**
	 * Overrides a superclass getter so callers going through the base type get the stored column
	 * value; a null column yields null.
	 */
	@Override
	public String getBeschreibung() {
		int index = getBeschreibungIndex();

		return (String) getDataElement(index);

	}
	public void setBeschreibung(String beschreibung) {

		setDataElement(SPALTE_BESCHREIBUNG, beschreibung, false);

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

		return (String) getDataElement(index);

	}
	public void setName(String name) {

		setDataElement(SPALTE_NAME, name, false);

	}

 }
