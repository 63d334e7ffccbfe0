/*
 * Maps an urlaub_ausnahme row holding a date, an approval date and a person_id reference. It uses
 * the same static per-column index caches and getDataElement/setDataElement access as the other
 * beans. setDatum normalizes its date before storing, while setGenehmigtDatum stores its value as
 * given. The deletion check adds no dependent checks and passes on to the superclass after the
 * cancellation check.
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

public abstract class UrlaubAusnahmeBean extends PersistentAdmileoObject implements UrlaubAusnahmeBeanConstants {
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
		if (getAsync().isCancelled()) {
			return;
		}

		List<RecursiveAction> actions = new ArrayList<>();

		RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	private static int datumIndex = Integer.MAX_VALUE;

	private int getDatumIndex() {
		if (datumIndex == Integer.MAX_VALUE) {
			datumIndex = getObjectKeys().indexOf(UrlaubAusnahmeBeanConstants.SPALTE_DATUM);
		}
		return datumIndex;
	}

	public de.belnevex.base.util.DateUtil getDatum() {
		int index = getDatumIndex();
		return (DateUtil) getDataElement(index);
	}

	/**
	 * Stores the value produced by DateUtil.getOnlyDate() rather than the argument itself.
	 */
	public void setDatum(Date datum) {
		//Runden auf 00:00 Uhr
		if (datum != null) {
			setDataElement(UrlaubAusnahmeBeanConstants.SPALTE_DATUM, new DateUtil(datum).getOnlyDate(), false);
		}
		else {
			// A null date bypasses DateUtil entirely and clears the column.
			setDataElement(UrlaubAusnahmeBeanConstants.SPALTE_DATUM, null, false);
		}
	}

	private static int genehmigtDatumIndex = Integer.MAX_VALUE;

	private int getGenehmigtDatumIndex() {
		if (genehmigtDatumIndex == Integer.MAX_VALUE) {
			genehmigtDatumIndex = getObjectKeys().indexOf(UrlaubAusnahmeBeanConstants.SPALTE_GENEHMIGT_DATUM);
		}
		return genehmigtDatumIndex;
	}

	public de.belnevex.base.util.DateUtil getGenehmigtDatum() {
		int index = getGenehmigtDatumIndex();
		return (DateUtil) getDataElement(index);
	}

	/**
	 * No normalization here: the approval date keeps whatever time of day it carries.
	 */
	public void setGenehmigtDatum(Date genehmigtDatum) {
		setDataElement(UrlaubAusnahmeBeanConstants.SPALTE_GENEHMIGT_DATUM, genehmigtDatum, false);
	}

	private static int personIdIndex = Integer.MAX_VALUE;

	private int getPersonIdIndex() {
		if (personIdIndex == Integer.MAX_VALUE) {
			personIdIndex = getObjectKeys().indexOf(UrlaubAusnahmeBeanConstants.SPALTE_PERSON_ID);
		}
		return personIdIndex;
	}

	/**
	 * Abstract hook for building this row's deletion-check entry as a referrer through person_id.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getPersonId() {
		int index = getPersonIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	protected void setPersonId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(UrlaubAusnahmeBeanConstants.SPALTE_PERSON_ID, null, true);
		}

		else {
			setDataElement(UrlaubAusnahmeBeanConstants.SPALTE_PERSON_ID, newObj.getId(), true);
		}
	}
}
