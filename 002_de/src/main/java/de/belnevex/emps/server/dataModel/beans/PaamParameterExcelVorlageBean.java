/*
 * Abstract bean for a paam_parameter_excel_vorlage row: a dateiendung string, an excel_vorlage
 * byte array and two references, paam_gruppenknoten_id and parameter_paketierungsknoten_id. No
 * referencing table is walked in its deletion check, so the task list stays empty and only the
 * cancellation test and the inherited check run. Each column position is cached in its own static
 * field on first access, and each reference has a subclass hook for deletion checks.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class PaamParameterExcelVorlageBean extends PersistentAdmileoObject implements PaamParameterExcelVorlageBeanConstants {


	@SuppressWarnings("serial")
	@Override
	public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
		if (getAsync().isCancelled()) {
			return;
		}
		// Stays empty: invokeAll on an empty list returns at once, and the inherited check runs
		// next.
		final List<RecursiveAction> actions = new ArrayList<>();

		RecursiveAction.invokeAll(actions);

		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * Shared position of dateiendung, looked up by name once while it is still Integer.MAX_VALUE.
	 */
	private static int dateiendungIndex = Integer.MAX_VALUE;
	private int getDateiendungIndex() {
		if (dateiendungIndex == Integer.MAX_VALUE) {
			dateiendungIndex = this.getObjectKeys().indexOf(SPALTE_DATEIENDUNG);
		}
		return dateiendungIndex;
	}

	public String getDateiendung() {
		final int index = getDateiendungIndex();
		return (String)this.getDataElement(index);
	}


	public void setDateiendung(final String dateiendung) {
		this.setDataElement(SPALTE_DATEIENDUNG, dateiendung, false);
	}

	private static int excelVorlageIndex = Integer.MAX_VALUE;
	private int getExcelVorlageIndex() {
		if (excelVorlageIndex == Integer.MAX_VALUE) {
			excelVorlageIndex = this.getObjectKeys().indexOf(SPALTE_EXCEL_VORLAGE);
		}
		return excelVorlageIndex;
	}

	/**
	 * Cast from the stored data element; an unset column yields null.
	 */
	public byte[] getExcelVorlage() {
		final int index = getExcelVorlageIndex();
		return (byte[])this.getDataElement(index);
	}


	/**
	 * Stored by column name with false as the third argument, like setDateiendung.
	 */
	public void setExcelVorlage(final byte[] excelVorlage) {
		this.setDataElement(SPALTE_EXCEL_VORLAGE, excelVorlage, false);
	}

	private static int paamGruppenknotenIdIndex = Integer.MAX_VALUE;
	private int getPaamGruppenknotenIdIndex() {
		if (paamGruppenknotenIdIndex == Integer.MAX_VALUE) {
			paamGruppenknotenIdIndex = this.getObjectKeys().indexOf(SPALTE_PAAM_GRUPPENKNOTEN_ID);
		}
		return paamGruppenknotenIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnPaamGruppenknotenId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getPaamGruppenknotenId() {
		final int index = getPaamGruppenknotenIdIndex();
		final Long id = (Long)this.getDataElement(index);
		return id != null ? this.getObject(id) : null;
	}

	protected void setPaamGruppenknotenId(final PersistentEMPSObject newObj) {
		if (newObj == null) {
			this.setDataElement(SPALTE_PAAM_GRUPPENKNOTEN_ID, null, true);
		}
		else {
			this.setDataElement(SPALTE_PAAM_GRUPPENKNOTEN_ID, newObj.getId(), true);
		}
	}

	/**
	 * Second reference column, cached the same way as the first but in its own field.
	 */
	private static int parameterPaketierungsknotenIdIndex = Integer.MAX_VALUE;
	private int getParameterPaketierungsknotenIdIndex() {
		if (parameterPaketierungsknotenIdIndex == Integer.MAX_VALUE) {
			parameterPaketierungsknotenIdIndex = this.getObjectKeys().indexOf(SPALTE_PARAMETER_PAKETIERUNGSKNOTEN_ID);
		}
		return parameterPaketierungsknotenIdIndex;
	}

	/**
	 * Subclass hook giving this row's deletion entry for its parameter_paketierungsknoten_id
	 * reference.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnParameterPaketierungsknotenId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * A null id gives null; a non-null Long is resolved with getObject.
	 */
	protected PersistentEMPSObject getParameterPaketierungsknotenId() {
		final int index = getParameterPaketierungsknotenIdIndex();
		final Long id = (Long)this.getDataElement(index);
		return id != null ? this.getObject(id) : null;
	}

	/**
	 * Stores newObj.getId(), or null when newObj is null, with true as the third argument.
	 */
	protected void setParameterPaketierungsknotenId(final PersistentEMPSObject newObj) {
		if (newObj == null) {
			this.setDataElement(SPALTE_PARAMETER_PAKETIERUNGSKNOTEN_ID, null, true);
		}
		else {
			this.setDataElement(SPALTE_PARAMETER_PAKETIERUNGSKNOTEN_ID, newObj.getId(), true);
		}
	}

}
