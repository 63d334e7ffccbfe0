/*
 * Maps a row of sollzeit_ausnahme, which holds a remark, a date, a person id and a number of
 * minutes. Column positions are looked up in getObjectKeys() once and cached in static fields
 * shared by all instances. Getters read by that position and setters write by column name. The
 * person column stores a Long id and resolves it through getObject.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class SollzeitAusnahmeBean extends PersistentAdmileoObject implements SollzeitAusnahmeBeanConstants{

	/**
	 * A cancelled async task ends the check at once; otherwise the empty action list is invoked
	 * and the inherited check runs.
	 */
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
		if (getAsync().isCancelled()){ 
			return;
		} 		
		List<RecursiveAction> actions = new ArrayList<>();
		RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	private static int bemerkungIndex = Integer.MAX_VALUE;

	private int getBemerkungIndex() {
		if (bemerkungIndex == Integer.MAX_VALUE) {
			bemerkungIndex = getObjectKeys().indexOf(SPALTE_BEMERKUNG);
		}
		return bemerkungIndex;
	}

	public String getBemerkung() {
		int index = getBemerkungIndex();
		return (String)getDataElement(index);
	}

	public void setBemerkung(String bemerkung) {
		setDataElement(SPALTE_BEMERKUNG, bemerkung, false);
	}

	private static int datumIndex = Integer.MAX_VALUE;

	private int getDatumIndex() {
		if (datumIndex == Integer.MAX_VALUE) {
			datumIndex = getObjectKeys().indexOf(SPALTE_DATUM);
		}
		return datumIndex;
	}

	/**
	 * Returns the stored value cast to DateUtil; a date set through setDatum has already been
	 * reduced by getOnlyDate.
	 */
	public DateUtil getDatum() {
		int index = getDatumIndex();
		return (DateUtil)getDataElement(index);
	}

	/**
	 * Wraps the Date in a DateUtil and stores its getOnlyDate() result instead of the raw Date;
	 * for null the column is cleared and no DateUtil is built.
	 */
	public void setDatum(Date datum) {
		if (datum != null) {
			setDataElement(SPALTE_DATUM, new DateUtil(datum).getOnlyDate(), false);
		} else {
			setDataElement(SPALTE_DATUM, null, false);
		}
	}

	private static int personIdIndex = Integer.MAX_VALUE;

	private int getPersonIdIndex() {
		if (personIdIndex == Integer.MAX_VALUE) {
			personIdIndex = getObjectKeys().indexOf(SPALTE_PERSON_ID);
		}
		return personIdIndex;
	}

 
	public abstract DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry currentObjectEntry);
 
	protected PersistentEMPSObject getPersonId() {
		int index = getPersonIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id.longValue()) : null;
	}

	protected void setPersonId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_PERSON_ID, null, true);
		} else {
			setDataElement(SPALTE_PERSON_ID, Long.valueOf(newObj.getId()), true);
		}
	}

	private static int sollzeitMinutenIndex = Integer.MAX_VALUE;

	private int getSollzeitMinutenIndex() {
		if (sollzeitMinutenIndex == Integer.MAX_VALUE) {
			sollzeitMinutenIndex = getObjectKeys().indexOf(SPALTE_SOLLZEIT_MINUTEN);
		}
		return sollzeitMinutenIndex;
	}

	/**
	 * The stored Integer is unboxed, so a null in the column throws NullPointerException instead
	 * of returning a number.
	 */
	public int getSollzeitMinuten() {
		int index = getSollzeitMinutenIndex();
		return (Integer)getDataElement(index);
	}

	public void setSollzeitMinuten(int sollzeitMinuten) {
		setDataElement(SPALTE_SOLLZEIT_MINUTEN, Integer.valueOf(sollzeitMinuten), false);
	}

}
