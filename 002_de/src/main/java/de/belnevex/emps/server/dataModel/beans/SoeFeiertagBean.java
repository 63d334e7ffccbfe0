/*
 * Maps one row of soe_feiertag and checks whether it can be deleted. It has a fixed-holiday flag,
 * validity dates, a name and two reference columns. Each column index is computed once and cached
 * statically. checkDeletion builds three fork-join actions, one per dependent table that points
 * here through soe_feiertag_id: soe_datum_feiertag, soe_x_feiertag_landesteil and
 * soe_x_feiertag_standort. Each action asks every dependent row for its entry, attaches the entry
 * under currentObjectEntry, and recurses into that row. When all three have finished, the
 * superclass check runs.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

/**
 * Basisklasse für das Bean {@link SoeFeiertagBean}.
 * 
 * Hier werden die Feiertage eingetragen
 */
public abstract class SoeFeiertagBean extends de.belnevex.emps.server.dataModel.PersistentAdmileoObject implements de.belnevex.emps.server.dataModel.beans.SoeFeiertagBeanConstants
{

	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry currentObjectEntry) {
		// On cancellation no dependent lookups are started and no children are added.
		if (getAsync().isCancelled()) {
			return;
		}
		List<RecursiveAction> actions = new ArrayList<>();

		// This action covers rows of soe_datum_feiertag whose soe_feiertag_id points at this
		// holiday. The work runs inside withoutAnyFlag().run, so the lookup executes under that
		// flag handler's setting.
		actions.add(new RecursiveAction() {
			@Override protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					// getDependancy selects the dependent rows by their soe_feiertag_id column.
					// getGreedyList then loads them as objects of the type mapped to that table.
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("soe_datum_feiertag"),
							getDependancy(getTypeForTable("soe_datum_feiertag"), "soe_feiertag_id").getDependencies());
					for (PersistentAdmileoObject soe_datum_feiertag : dependedObjects) {
						// Cancellation is checked again for each row. A return here leaves only
						// this lambda, so this table's loop stops while the other actions run on.
						if (getAsync().isCancelled()) {
							return;
						}
						// The row's own bean computes the child entry for its soe_feiertag_id
						// reference. The cast requires that the table's type be a
						// SoeDatumFeiertagBean.
						final DeletionCheckResultEntry child = ((SoeDatumFeiertagBean) soe_datum_feiertag).checkDeletionForColumnSoeFeiertagId(currentObjectEntry);
						// The recursion goes deeper only when addChild accepts the entry, which
						// keeps the dependent row's own dependencies out of the tree otherwise.
						// All three actions add to the same currentObjectEntry concurrently.
						if (currentObjectEntry.addChild(child)) {
							soe_datum_feiertag.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});

		// Same pattern for soe_x_feiertag_landesteil, with each row cast to
		// SoeXFeiertagLandesteilBean.
		actions.add(new RecursiveAction() {
			@Override protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("soe_x_feiertag_landesteil"),
							getDependancy(getTypeForTable("soe_x_feiertag_landesteil"), "soe_feiertag_id").getDependencies());
					for (PersistentAdmileoObject soe_x_feiertag_landesteil : dependedObjects) {
						if (getAsync().isCancelled()) {
							return;
						}
						final DeletionCheckResultEntry child = ((SoeXFeiertagLandesteilBean) soe_x_feiertag_landesteil).checkDeletionForColumnSoeFeiertagId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							soe_x_feiertag_landesteil.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});

		// Same pattern for soe_x_feiertag_standort, with each row cast to
		// SoeXFeiertagStandortBean.
		actions.add(new RecursiveAction() {
			@Override protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("soe_x_feiertag_standort"),
							getDependancy(getTypeForTable("soe_x_feiertag_standort"), "soe_feiertag_id").getDependencies());
					for (PersistentAdmileoObject soe_x_feiertag_standort : dependedObjects) {
						if (getAsync().isCancelled()) {
							return;
						}
						final DeletionCheckResultEntry child = ((SoeXFeiertagStandortBean) soe_x_feiertag_standort).checkDeletionForColumnSoeFeiertagId(currentObjectEntry);
						if (currentObjectEntry.addChild(child)) {
							soe_x_feiertag_standort.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});

		// Ausführung der Abhängigkeitsprüfungen nebenläufig
		RecursiveAction.invokeAll(actions);

		// invokeAll has already waited for all three actions, so the superclass check runs after
		// every dependent entry has been attached.
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * The index is cached on the first lookup and shared across instances. An absent key caches
	 * -1, which differs from the MAX_VALUE marker.
	 */
	private static int festerFeiertagIndex = Integer.MAX_VALUE;
	private int getFesterFeiertagIndex()
	{
		// um unötige Suchen zu vermeiden: da der index nicht geändert wird, kann er statisch gespeichert werden
		if(festerFeiertagIndex == Integer.MAX_VALUE) {
			festerFeiertagIndex = getObjectKeys().indexOf("fester_feiertag");
		}
		return festerFeiertagIndex;
	}

	public Boolean getFesterFeiertag()
	{
		final int index = getFesterFeiertagIndex();
		return (Boolean) getDataElement(index);
	}

	public void setFesterFeiertag(Boolean festerFeiertag)
	{
		setDataElement("fester_feiertag", festerFeiertag, false);
	}
	private static int gueltigAbIndex = Integer.MAX_VALUE;
	private int getGueltigAbIndex()
	{
		// um unötige Suchen zu vermeiden: da der index nicht geändert wird, kann er statisch gespeichert werden
		if(gueltigAbIndex == Integer.MAX_VALUE) {
			gueltigAbIndex = getObjectKeys().indexOf("gueltig_ab");
		}
		return gueltigAbIndex;
	}
	/**
 * Gültig ab Datum
 */
	public DateUtil getGueltigAb()
	{
		final int index = getGueltigAbIndex();
		return (DateUtil) getDataElement(index);
	}

	/**
	 * A null argument clears gueltig_ab. Any other date is first reduced to its date part.
	 */
	public void setGueltigAb(Date gueltigAb)
	{
		// Datumsbereinigung: nur der Datumsanteil wird gespeichert
		if(gueltigAb != null) {
			setDataElement("gueltig_ab", new DateUtil(gueltigAb).getOnlyDate(), false);
		} else {
			setDataElement("gueltig_ab", null, false);
		}
	}
	private static int gueltigBisIndex = Integer.MAX_VALUE;
	private int getGueltigBisIndex()
	{
		// um unötige Suchen zu vermeiden: da der index nicht geändert wird, kann er statisch gespeichert werden
		if(gueltigBisIndex == Integer.MAX_VALUE) {
			gueltigBisIndex = getObjectKeys().indexOf("gueltig_bis");
		}
		return gueltigBisIndex;
	}
	/**
 * Gültig bis Datum
 */
	public DateUtil getGueltigBis()
	{
		final int index = getGueltigBisIndex();
		return (DateUtil) getDataElement(index);
	}

	public void setGueltigBis(Date gueltigBis)
	{
		// Datumsbereinigung: nur der Datumsanteil wird gespeichert
		if(gueltigBis != null) {
			setDataElement("gueltig_bis", new DateUtil(gueltigBis).getOnlyDate(), false);
		} else {
			setDataElement("gueltig_bis", null, false);
		}
	}
	private static int nameIndex = Integer.MAX_VALUE;
	private int getNameIndex()
	{
		// um unötige Suchen zu vermeiden: da der index nicht geändert wird, kann er statisch gespeichert werden
		if(nameIndex == Integer.MAX_VALUE) {
			nameIndex = getObjectKeys().indexOf("name");
		}
		return nameIndex;
	}
	/**
 * Name des Feiertages
 */
	@Override
	public String getName()
	{
		// This overrides the inherited getName, so callers holding the base type get this table's
		// name column.
		final int index = getNameIndex();
		return (String) getDataElement(index);
	}

	public void setName(String name)
	{
		setDataElement("name", name, false);
	}
	private static int soeATypFeiertagIdIndex = Integer.MAX_VALUE;
	private int getSoeATypFeiertagIdIndex()
	{
		// um unötige Suchen zu vermeiden: da der index nicht geändert wird, kann er statisch gespeichert werden
		if(soeATypFeiertagIdIndex == Integer.MAX_VALUE) {
			soeATypFeiertagIdIndex = getObjectKeys().indexOf("soe_a_typ_feiertag_id");
		}
		return soeATypFeiertagIdIndex;
	}
	/**
	 * Subclasses supply the deletion-check entry for this row's soe_a_typ_feiertag_id reference.
	 * The dependent-row side implements this method, just as SoeDatumFeiertagBean does for its
	 * reference here.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnSoeATypFeiertagId(DeletionCheckResultEntry currentObjectEntry);

	protected de.belnevex.emps.server.base.PersistentEMPSObject getSoeATypFeiertagId()
	{
		final int index = getSoeATypFeiertagIdIndex();
		final Long id = (Long) getDataElement(index);
		// An unset reference gives null. Otherwise the stored Long is resolved to its object.
		return id != null ? getObject(id) : null;
	}

	protected void setSoeATypFeiertagId(PersistentEMPSObject newObj)
	{
		// A null object clears the reference. Any other object stores only its id.
		if (newObj == null) {
			setDataElement("soe_a_typ_feiertag_id", null, true);
		} else {
			final long id = newObj.getId();
			setDataElement("soe_a_typ_feiertag_id", id, true);
		}
	}
	private static int soeLandIdIndex = Integer.MAX_VALUE;
	private int getSoeLandIdIndex()
	{
		// um unötige Suchen zu vermeiden: da der index nicht geändert wird, kann er statisch gespeichert werden
		if(soeLandIdIndex == Integer.MAX_VALUE) {
			soeLandIdIndex = getObjectKeys().indexOf("soe_land_id");
		}
		return soeLandIdIndex;
	}
	public abstract DeletionCheckResultEntry checkDeletionForColumnSoeLandId(DeletionCheckResultEntry currentObjectEntry);
    /**
 * Zuordnung Land der Feiertag gehört
 */
	protected de.belnevex.emps.server.base.PersistentEMPSObject getSoeLandId()
	{
		final int index = getSoeLandIdIndex();
		final Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	protected void setSoeLandId(PersistentEMPSObject newObj)
	{
		if (newObj == null) {
			setDataElement("soe_land_id", null, true);
		} else {
			final long id = newObj.getId();
			setDataElement("soe_land_id", id, true);
		}
	}

}
