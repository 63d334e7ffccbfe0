package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

/**
 * Basisklasse für das Bean {@link SoeDatumFerienBean}.
 * 
 * Gueltige Ferien Detail
 */
public abstract class SoeDatumFerienBean extends de.belnevex.emps.server.dataModel.PersistentAdmileoObject implements de.belnevex.emps.server.dataModel.beans.SoeDatumFerienBeanConstants
{

	/**
	 * Cancellation exits early; with no dependent tables the action list stays empty.
	 */
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry currentObjectEntry) {
		if (getAsync().isCancelled()) {
			return;
		}

		List<RecursiveAction> actions = new ArrayList<>();
		// Ausführung der Abhängigkeitsprüfungen nebenläufig
		RecursiveAction.invokeAll(actions);

		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * Cached once for all instances; assumes a fixed key order across objects.
	 */
	private static int anfangsdatumIndex = Integer.MAX_VALUE;
	private int getAnfangsdatumIndex()
	{
		// um unötige Suchen zu vermeiden: da der index nicht geändert wird, kann er statisch gespeichert werden
		if(anfangsdatumIndex == Integer.MAX_VALUE) {
			anfangsdatumIndex = getObjectKeys().indexOf("anfangsdatum");
		}
		return anfangsdatumIndex;
	}
	/**
 * Anfangsdatum
 */
	public DateUtil getAnfangsdatum()
	{
		final int index = getAnfangsdatumIndex();
		return (DateUtil) getDataElement(index);
	}

	public void setAnfangsdatum(Date anfangsdatum)
	{
		// Datumsbereinigung: nur der Datumsanteil wird gespeichert
		if(anfangsdatum != null) {
			// Both range ends are truncated to the date; nothing here checks that the start is on
			// or before the end.
			setDataElement("anfangsdatum", new DateUtil(anfangsdatum).getOnlyDate(), false);
		} else {
			setDataElement("anfangsdatum", null, false);
		}
	}
	private static int enddatumIndex = Integer.MAX_VALUE;
	private int getEnddatumIndex()
	{
		// um unötige Suchen zu vermeiden: da der index nicht geändert wird, kann er statisch gespeichert werden
		if(enddatumIndex == Integer.MAX_VALUE) {
			enddatumIndex = getObjectKeys().indexOf("enddatum");
		}
		return enddatumIndex;
	}
	/**
 * Ende Datum
 */
	public DateUtil getEnddatum()
	{
		final int index = getEnddatumIndex();
		return (DateUtil) getDataElement(index);
	}

	public void setEnddatum(Date enddatum)
	{
		// Datumsbereinigung: nur der Datumsanteil wird gespeichert
		if(enddatum != null) {
			setDataElement("enddatum", new DateUtil(enddatum).getOnlyDate(), false);
		} else {
			setDataElement("enddatum", null, false);
		}
	}
	private static int soeFerienIdIndex = Integer.MAX_VALUE;
	private int getSoeFerienIdIndex()
	{
		// um unötige Suchen zu vermeiden: da der index nicht geändert wird, kann er statisch gespeichert werden
		if(soeFerienIdIndex == Integer.MAX_VALUE) {
			soeFerienIdIndex = getObjectKeys().indexOf("soe_ferien_id");
		}
		return soeFerienIdIndex;
	}
	public abstract DeletionCheckResultEntry checkDeletionForColumnSoeFerienId(DeletionCheckResultEntry currentObjectEntry);

	protected de.belnevex.emps.server.base.PersistentEMPSObject getSoeFerienId()
	{
		final int index = getSoeFerienIdIndex();
		final Long id = (Long) getDataElement(index);
		// The stored Long is resolved through getObject; a null id returns null.
		return id != null ? getObject(id) : null;
	}

	protected void setSoeFerienId(PersistentEMPSObject newObj)
	{
		if (newObj == null) {
			setDataElement("soe_ferien_id", null, true);
		} else {
			final long id = newObj.getId();
			setDataElement("soe_ferien_id", id, true);
		}
	}
	private static int soeLandesteilIdIndex = Integer.MAX_VALUE;
	private int getSoeLandesteilIdIndex()
	{
		// um unötige Suchen zu vermeiden: da der index nicht geändert wird, kann er statisch gespeichert werden
		if(soeLandesteilIdIndex == Integer.MAX_VALUE) {
			soeLandesteilIdIndex = getObjectKeys().indexOf("soe_landesteil_id");
		}
		return soeLandesteilIdIndex;
	}
	/**
	 * Subclasses decide how a deleted land part affects this row.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnSoeLandesteilId(DeletionCheckResultEntry currentObjectEntry);

	protected de.belnevex.emps.server.base.PersistentEMPSObject getSoeLandesteilId()
	{
		final int index = getSoeLandesteilIdIndex();
		final Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	protected void setSoeLandesteilId(PersistentEMPSObject newObj)
	{
		if (newObj == null) {
			setDataElement("soe_landesteil_id", null, true);
		} else {
			final long id = newObj.getId();
			setDataElement("soe_landesteil_id", id, true);
		}
	}

}
