/*
 * Maps one row of the massnahme table onto typed getters and setters. Like the other beans, it
 * caches each column index statically: the first getter call looks the column up in
 * getObjectKeys(), and later calls reuse the result. Reference columns store a Long id, resolve it
 * through getObject, and each has an abstract checkDeletionForColumn... hook for subclasses.
 * checkDeletion builds a tree of DeletionCheckResultEntry nodes: a task asks every dependent
 * x_projektelement_massnahme row for its entry and recurses into the rows the parent accepts. The
 * method waits for that task before it runs the superclass check.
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

public abstract class MassnahmeBean extends PersistentAdmileoObject implements MassnahmeBeanConstants {

	/**
	 * The anonymous task captures forkJoinPool and currentObjectEntry, so the recursion below can
	 * pass them on to the dependent rows.
	 */
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
		// Checked before any work, so a cancelled job starts no tasks.
		if (getAsync().isCancelled()) {
			return;
		}
		// One task per dependent table. For massnahme that is only the link table
		// x_projektelement_massnahme.
		List<RecursiveAction> actions = new ArrayList<RecursiveAction>();

		actions.add(new RecursiveAction() {
			
			@SuppressWarnings({ "rawtypes", "unchecked" })
			@Override
			protected void compute() {
				// Collects the link rows whose massnahme_id column points at this row.
				// getDependancy gives the dependency set for that table and column, and
				// getGreedyList turns it into the list iterated below.
				LazyList<PersistentAdmileoObject> dependedObjects  = getGreedyList(getTypeForTable("x_projektelement_massnahme"), getDependancy(getTypeForTable("x_projektelement_massnahme"), "massnahme_id").getDependencies());

				for(PersistentAdmileoObject x_projektelement_massnahme: dependedObjects) {
					// Checked again for each row, so a long list stops soon after cancellation.
					// Entries added before that point stay in currentObjectEntry.
					if (getAsync().isCancelled()) {
						return;
					}
					// The cast ties this loop to XProjektelementMassnahmeBean. Each link row
					// reports, through its massnahme_id hook, what deleting this row means for it.
					DeletionCheckResultEntry child = ((de.belnevex.emps.server.dataModel.beans.XProjektelementMassnahmeBean)x_projektelement_massnahme).checkDeletionForColumnMassnahmeId(currentObjectEntry);
					// The check descends into the link row only when addChild returns true, with
					// child as that row's parent node. A false result ends that branch.
					if (currentObjectEntry.addChild(child)) {
						x_projektelement_massnahme.checkDeletion(forkJoinPool, child);
					}
				}
			}
		});

		// Forks the tasks and blocks until all of them finish, so every child entry is attached
		// before the superclass check below runs.
		RecursiveAction.invokeAll(actions);

		// Runs after the dependent rows, so their entries already sit in currentObjectEntry when
		// the inherited checks run.
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * Static and shared by all massnahme instances. Integer.MAX_VALUE means the index is not
	 * looked up yet, and a missing column caches -1.
	 */
	private static int projectQueryIdIndex = Integer.MAX_VALUE;

	private int getProjectQueryIdIndex() {
		if(projectQueryIdIndex == Integer.MAX_VALUE) {
			projectQueryIdIndex = getObjectKeys().indexOf(SPALTE_PROJECT_QUERY_ID);
		}
		return projectQueryIdIndex;
	}

	/**
	 * Subclass hook that returns this row's entry when the referenced row is checked for deletion,
	 * like the massnahme_id hook called above.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnProjectQueryId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * A null id returns null without calling getObject.
	 */
	protected PersistentEMPSObject getProjectQueryId() {
		int index = getProjectQueryIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	/**
	 * Stores only getId() of the object, and null clears the reference.
	 */
	protected void setProjectQueryId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_PROJECT_QUERY_ID, null);
		} else {
			setDataElement(SPALTE_PROJECT_QUERY_ID, newObj.getId());
		}
	}

	private static int angelegtAmIndex = Integer.MAX_VALUE;

	private int getAngelegtAmIndex() {
		if(angelegtAmIndex == Integer.MAX_VALUE) {
			angelegtAmIndex = getObjectKeys().indexOf(SPALTE_ANGELEGT_AM);
		}
		return angelegtAmIndex;
	}

	public DateUtil getAngelegtAm() {
		int index = getAngelegtAmIndex();
		return (DateUtil) getDataElement(index);
	}

	public void setAngelegtAm(Date angelegtAm) {
		setDataElement(SPALTE_ANGELEGT_AM, angelegtAm);		
	}

	private static int personAnlegerIndex = Integer.MAX_VALUE;

	private int getPersonAnlegerIndex() {
		if(personAnlegerIndex == Integer.MAX_VALUE) {
			personAnlegerIndex = getObjectKeys().indexOf(SPALTE_PERSON_ANLEGER);
		}
		return personAnlegerIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnPersonAnleger(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getPersonAnleger() {
		int index = getPersonAnlegerIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	protected void setPersonAnleger(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_PERSON_ANLEGER, null);
		} else {
			setDataElement(SPALTE_PERSON_ANLEGER, newObj.getId());
		}
	}

	private static int aenderungQualitaetIndex = Integer.MAX_VALUE;

	private int getAenderungQualitaetIndex() {
		if(aenderungQualitaetIndex == Integer.MAX_VALUE) {
			aenderungQualitaetIndex = getObjectKeys().indexOf(SPALTE_AENDERUNG_QUALITAET);
		}
		return aenderungQualitaetIndex;
	}

	/**
	 * This getter and the getters for aenderung_kosten, aenderung_dauer and
	 * aenderung_wahrscheinlichkeit return wrapper types, so an empty column comes back as null.
	 */
	public Double getAenderungQualitaet() {
		int index = getAenderungQualitaetIndex();
		return (Double) getDataElement(index);
	}

	public void setAenderungQualitaet(Double aenderungQualitaet) {
		setDataElement(SPALTE_AENDERUNG_QUALITAET, aenderungQualitaet);		
	}

	private static int aenderungKostenIndex = Integer.MAX_VALUE;

	private int getAenderungKostenIndex() {
		if(aenderungKostenIndex == Integer.MAX_VALUE) {
			aenderungKostenIndex = getObjectKeys().indexOf(SPALTE_AENDERUNG_KOSTEN);
		}
		return aenderungKostenIndex;
	}

	public Double getAenderungKosten() {
		int index = getAenderungKostenIndex();
		return (Double) getDataElement(index);
	}

	public void setAenderungKosten(Double aenderungKosten) {
		setDataElement(SPALTE_AENDERUNG_KOSTEN, aenderungKosten);		
	}

	private static int aenderungDauerIndex = Integer.MAX_VALUE;

	private int getAenderungDauerIndex() {
		if(aenderungDauerIndex == Integer.MAX_VALUE) {
			aenderungDauerIndex = getObjectKeys().indexOf(SPALTE_AENDERUNG_DAUER);
		}
		return aenderungDauerIndex;
	}

	public Long getAenderungDauer() {
		int index = getAenderungDauerIndex();
		return (Long) getDataElement(index);
	}

	public void setAenderungDauer(Long aenderungDauer) {
		setDataElement(SPALTE_AENDERUNG_DAUER, aenderungDauer);		
	}

	private static int aenderungWahrscheinlichkeitIndex = Integer.MAX_VALUE;

	private int getAenderungWahrscheinlichkeitIndex() {
		if(aenderungWahrscheinlichkeitIndex == Integer.MAX_VALUE) {
			aenderungWahrscheinlichkeitIndex = getObjectKeys().indexOf(SPALTE_AENDERUNG_WAHRSCHEINLICHKEIT);
		}
		return aenderungWahrscheinlichkeitIndex;
	}

	public Long getAenderungWahrscheinlichkeit() {
		int index = getAenderungWahrscheinlichkeitIndex();
		return (Long) getDataElement(index);
	}

	public void setAenderungWahrscheinlichkeit(Long aenderungWahrscheinlichkeit) {
		setDataElement(SPALTE_AENDERUNG_WAHRSCHEINLICHKEIT, aenderungWahrscheinlichkeit);		
	}

	private static int kostenIndex = Integer.MAX_VALUE;

	private int getKostenIndex() {
		if(kostenIndex == Integer.MAX_VALUE) {
			kostenIndex = getObjectKeys().indexOf(SPALTE_KOSTEN);
		}
		return kostenIndex;
	}

	/**
	 * Returns a primitive, so the stored Double is unboxed. A null in the kosten column throws
	 * NullPointerException here, unlike the Double-returning getters above.
	 */
	public double getKosten() {
		int index = getKostenIndex();
		return (Double) getDataElement(index);
	}

	/**
	 * The primitive is autoboxed to Double, so this setter cannot write null into the column.
	 */
	public void setKosten(double kosten) {
		setDataElement(SPALTE_KOSTEN, kosten);		
	}

	private static int statusIndex = Integer.MAX_VALUE;

	private int getStatusIndex() {
		if(statusIndex == Integer.MAX_VALUE) {
			statusIndex = getObjectKeys().indexOf(SPALTE_STATUS);
		}
		return statusIndex;
	}

	public String getStatus() {
		int index = getStatusIndex();
		return (String) getDataElement(index);
	}

	public void setStatus(String status) {
		setDataElement(SPALTE_STATUS, status);		
	}

	private static int beschreibungIndex = Integer.MAX_VALUE;

	private int getBeschreibungIndex() {
		if(beschreibungIndex == Integer.MAX_VALUE) {
			beschreibungIndex = getObjectKeys().indexOf(SPALTE_BESCHREIBUNG);
		}
		return beschreibungIndex;
	}

	/**
	 * Overrides the inherited accessor, so the description comes from this row's beschreibung
	 * column.
	 */
	@Override
	public String getBeschreibung() {
		int index = getBeschreibungIndex();
		return (String) getDataElement(index);
	}

	public void setBeschreibung(String beschreibung) {
		setDataElement(SPALTE_BESCHREIBUNG, beschreibung);		
	}

	private static int nameIndex = Integer.MAX_VALUE;

	private int getNameIndex() {
		if(nameIndex == Integer.MAX_VALUE) {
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
		setDataElement(SPALTE_NAME, name);		
	}

	private static int risikoIdIndex = Integer.MAX_VALUE;

	private int getRisikoIdIndex() {
		if(risikoIdIndex == Integer.MAX_VALUE) {
			risikoIdIndex = getObjectKeys().indexOf(SPALTE_RISIKO_ID);
		}
		return risikoIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnRisikoId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getRisikoId() {
		int index = getRisikoIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	protected void setRisikoId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_RISIKO_ID, null);
		} else {
			setDataElement(SPALTE_RISIKO_ID, newObj.getId());
		}
	}

}
