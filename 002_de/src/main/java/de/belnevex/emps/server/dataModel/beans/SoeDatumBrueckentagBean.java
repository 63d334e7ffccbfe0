/*
 * Maps one row of the soe_datum_brueckentag table onto a persistent object, with one date column
 * and one reference column that holds the id of another persistent object. Each column has a
 * lazily computed static index into getObjectKeys(). Getters read by that index. Setters write by
 * column name. Deletion checking finds no dependent rows here, so checkDeletion only hands over to
 * the superclass.
 */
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
 * Basisklasse für das Bean {@link SoeDatumBrueckentagBean}.
 */
public abstract class SoeDatumBrueckentagBean extends de.belnevex.emps.server.dataModel.PersistentAdmileoObject implements de.belnevex.emps.server.dataModel.beans.SoeDatumBrueckentagBeanConstants
{

	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry currentObjectEntry) {
		// A cancelled asynchronous check returns without any entries, and the superclass check is
		// skipped as well.
		if (getAsync().isCancelled()) {
			return;
		}

		// Nothing is added to this list, so invokeAll returns at once and only the superclass
		// check runs.
		List<RecursiveAction> actions = new ArrayList<>();
		// Ausführung der Abhängigkeitsprüfungen nebenläufig
		RecursiveAction.invokeAll(actions);

		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * Integer.MAX_VALUE marks the index as not yet computed, and the value is shared by every
	 * instance. For example, with keys [id, datum, soe_brueckentag_id] the first call stores 1. A
	 * missing key stores -1, which is cached as well.
	 */
	private static int datumIndex = Integer.MAX_VALUE;
	private int getDatumIndex()
	{
		// um unötige Suchen zu vermeiden: da der index nicht geändert wird, kann er statisch gespeichert werden
		if(datumIndex == Integer.MAX_VALUE) {
			datumIndex = getObjectKeys().indexOf("datum");
		}
		return datumIndex;
	}
	/**
 * Datum
 */
	public DateUtil getDatum()
	{
		final int index = getDatumIndex();
		return (DateUtil) getDataElement(index);
	}

	public void setDatum(Date datum)
	{
		// Datumsbereinigung: nur der Datumsanteil wird gespeichert
		if(datum != null) {
			setDataElement("datum", new DateUtil(datum).getOnlyDate(), false);
		} else {
			setDataElement("datum", null, false);
		}
	}
	private static int soeBrueckentagIdIndex = Integer.MAX_VALUE;
	private int getSoeBrueckentagIdIndex()
	{
		// um unötige Suchen zu vermeiden: da der index nicht geändert wird, kann er statisch gespeichert werden
		if(soeBrueckentagIdIndex == Integer.MAX_VALUE) {
			soeBrueckentagIdIndex = getObjectKeys().indexOf("soe_brueckentag_id");
		}
		return soeBrueckentagIdIndex;
	}
	/**
	 * Subclasses build the deletion-check entry for this row's reference. SoeFeiertagBean shows
	 * the calling pattern for the matching method: it adds the returned entry as a child.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnSoeBrueckentagId(DeletionCheckResultEntry currentObjectEntry);

	protected de.belnevex.emps.server.base.PersistentEMPSObject getSoeBrueckentagId()
	{
		final int index = getSoeBrueckentagIdIndex();
		// Only the id is stored. A null id yields null, and any other id is resolved through
		// getObject.
		final Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	protected void setSoeBrueckentagId(PersistentEMPSObject newObj)
	{
		if (newObj == null) {
			setDataElement("soe_brueckentag_id", null, true);
		} else {
			final long id = newObj.getId();
			setDataElement("soe_brueckentag_id", id, true);
		}
	}

}
