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
 * Basisklasse für das Bean {@link SoeDatumFeiertagBean}.
 * 
 * Gueltige Feiertage.
 */
public abstract class SoeDatumFeiertagBean extends de.belnevex.emps.server.dataModel.PersistentAdmileoObject implements de.belnevex.emps.server.dataModel.beans.SoeDatumFeiertagBeanConstants
{

	/**
	 * Cancellation is checked before any work, so a cancelled check leaves the entry without
	 * children.
	 */
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry currentObjectEntry) {
		if (getAsync().isCancelled()) {
			return;
		}

		// Nothing depends on this table, so the parallel step has no actions.
		List<RecursiveAction> actions = new ArrayList<>();
		// Ausführung der Abhängigkeitsprüfungen nebenläufig
		RecursiveAction.invokeAll(actions);

		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * Shared static cache; -1 would be cached if the key were absent.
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
 * welches Datum wurde eingetragen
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
			// Time of day is dropped before storing, so comparisons on this column are by day
			// only.
			setDataElement("datum", new DateUtil(datum).getOnlyDate(), false);
		} else {
			setDataElement("datum", null, false);
		}
	}
	private static int freigegebenIndex = Integer.MAX_VALUE;
	private int getFreigegebenIndex()
	{
		// um unötige Suchen zu vermeiden: da der index nicht geändert wird, kann er statisch gespeichert werden
		if(freigegebenIndex == Integer.MAX_VALUE) {
			freigegebenIndex = getObjectKeys().indexOf("freigegeben");
		}
		return freigegebenIndex;
	}
	/**
 * freigegebener Tag
 */
	public Boolean getFreigegeben()
	{
		final int index = getFreigegebenIndex();
		// May be null when the column is unset; unboxing without a check would throw.
		return (Boolean) getDataElement(index);
	}

	public void setFreigegeben(Boolean freigegeben)
	{
		setDataElement("freigegeben", freigegeben, false);
	}
	private static int soeFeiertagIdIndex = Integer.MAX_VALUE;
	private int getSoeFeiertagIdIndex()
	{
		// um unötige Suchen zu vermeiden: da der index nicht geändert wird, kann er statisch gespeichert werden
		if(soeFeiertagIdIndex == Integer.MAX_VALUE) {
			soeFeiertagIdIndex = getObjectKeys().indexOf("soe_feiertag_id");
		}
		return soeFeiertagIdIndex;
	}
	public abstract DeletionCheckResultEntry checkDeletionForColumnSoeFeiertagId(DeletionCheckResultEntry currentObjectEntry);
    /**
 * Zuordnung für Feiertags ID
 */
	protected de.belnevex.emps.server.base.PersistentEMPSObject getSoeFeiertagId()
	{
		final int index = getSoeFeiertagIdIndex();
		final Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	protected void setSoeFeiertagId(PersistentEMPSObject newObj)
	{
		// Null clears the reference; otherwise only the numeric id of newObj is written.
		if (newObj == null) {
			setDataElement("soe_feiertag_id", null, true);
		} else {
			final long id = newObj.getId();
			setDataElement("soe_feiertag_id", id, true);
		}
	}

}
