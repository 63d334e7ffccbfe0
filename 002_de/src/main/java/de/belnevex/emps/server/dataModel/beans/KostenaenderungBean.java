/*
 * Maps one row of the kostenaenderung table onto the generic data slots of
 * PersistentAdmileoObject, and walks the rows that depend on it when a deletion is checked. Each
 * column gets a slot index that is looked up once and kept in a static field, a getter that reads
 * the slot by that index, and a setter that writes by column name through setDataElement. Columns
 * ending in _id hold a Long id: their getters turn it into an object through getObject, and their
 * setters store only the object's id. checkDeletion first visits the
 * statusbericht_qcm_kostenaenderung rows that point here, then hands over to the superclass.
 * Subclasses implement the per-column checkDeletionForColumn methods.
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
 * Das ist die abstracte Bean für die Tabelle KOSTENAENDERUNG
 */
public abstract class KostenaenderungBean extends PersistentAdmileoObject implements KostenaenderungBeanConstants {

	/**
	 * Adds one child entry to the deletion check tree for each statusbericht_qcm_kostenaenderung
	 * row whose kostenaenderung_id refers to this object. It recurses into each child that is
	 * accepted, and only then runs the superclass check on the same entry.
	 */
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
		// A cancelled run stops here, before any dependents are loaded and without calling the
		// superclass check.
		if (getAsync().isCancelled()) {
			return;
		}

		// Holds one action per dependent-table scan; this table has a single scan, so the list
		// gets exactly one action.
		final List<RecursiveAction> actions = new ArrayList<>();

		actions.add(new RecursiveAction() {

			@Override
			protected void compute() {
				// The lookup and the walk both run inside the flag handler's withoutAnyFlag scope.
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					// Resolves the persistent type for the dependent table and takes the
					// dependency defined by its kostenaenderung_id column. All matching objects
					// are then loaded at once through getGreedyList.
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("statusbericht_qcm_kostenaenderung"), getDependancy(getTypeForTable("statusbericht_qcm_kostenaenderung"), "kostenaenderung_id").getDependencies());
					for (PersistentAdmileoObject statusbericht_qcm_kostenaenderung : dependedObjects) {
						// Cancellation is checked again before each dependent. The return leaves
						// only the lambda: the remaining dependents are skipped, but invokeAll
						// still returns and the superclass check below still runs.
						if (getAsync().isCancelled()) {
							return;
						}

						// The cast requires every loaded dependent to be a
						// StatusberichtQcmKostenaenderungBean. The child entry comes from that
						// bean's own kostenaenderung_id column check, given the current entry.
						DeletionCheckResultEntry child = ((StatusberichtQcmKostenaenderungBean) statusbericht_qcm_kostenaenderung).checkDeletionForColumnKostenaenderungId(currentObjectEntry);
						// Only a child that addChild accepts is expanded further; a rejected child
						// is neither recursed into nor used in any other way.
						if (currentObjectEntry.addChild(child)) {
							statusbericht_qcm_kostenaenderung.checkDeletion(forkJoinPool, child);
						}
					}

				});
			}
		});
		// invokeAll returns only after every action has finished, so all children are attached to
		// currentObjectEntry before the superclass check runs.
		RecursiveAction.invokeAll(actions);

		// Runs last, after this table's dependents have been processed or the walk was cut short
		// by cancellation.
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	

	// ########## Attributspalte ANGELEGT_VON_PERSON_ID ###########

	private static int angelegtVonPersonIdIndex = Integer.MAX_VALUE;
	/**
	 * The static field starts at Integer.MAX_VALUE as a "not looked up yet" marker. The first call
	 * stores the column's position in getObjectKeys, and later calls on any instance reuse it, so
	 * every instance must report the same key order. If the name is missing, indexOf yields -1 and
	 * that value is kept.
	 */
	private int getAngelegtVonPersonIdIndex() {
		if(angelegtVonPersonIdIndex == Integer.MAX_VALUE) {
			angelegtVonPersonIdIndex = getObjectKeys().indexOf(SPALTE_ANGELEGT_VON_PERSON_ID);
		}
		return angelegtVonPersonIdIndex;
	}
	
	/**
	 * Subclasses build the deletion check entry for the angelegt_von_person_id reference here.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnAngelegtVonPersonId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * The slot holds a Long id or null. Null yields null without a lookup; otherwise getObject
	 * resolves the id, so a stored 42L becomes getObject(42).
	 */
	protected PersistentEMPSObject getAngelegtVonPersonId() {
		int index = getAngelegtVonPersonIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id.longValue()) :  null;
	}

	/**
	 * Clearing stores null. Otherwise only the object's id is stored, not the object itself.
	 * Reference columns pass true as the third argument, whereas plain value columns pass false.
	 */
	protected void setAngelegtVonPersonId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_ANGELEGT_VON_PERSON_ID, null, true);
		}
		else {
			setDataElement(SPALTE_ANGELEGT_VON_PERSON_ID, newObj.getId(), true);
		}
	}

	// ########## Attributspalte DATUM_UEBERTRAGEN ###########

	private static int datumUebertragenIndex = Integer.MAX_VALUE;
	/**
	 * Uses the same lazy lookup as the other index getters, with its own static cache.
	 */
	private int getDatumUebertragenIndex() {
		if(datumUebertragenIndex == Integer.MAX_VALUE) {
			datumUebertragenIndex = getObjectKeys().indexOf(SPALTE_DATUM_UEBERTRAGEN);
		}
		return datumUebertragenIndex;
	}
	
	
	/**
	 * Reads the slot as DateUtil, while the setter below accepts a java.util.Date.
	 */
	public DateUtil getDatumUebertragen() {
		int index = getDatumUebertragenIndex();
		return (DateUtil) getDataElement(index);
	}

	public void setDatumUebertragen(Date datumUebertragen) {
		setDataElement(SPALTE_DATUM_UEBERTRAGEN, datumUebertragen, false);
	}
	// ########## Attributspalte FREIGEBEN_VON_PERSON_ID ###########

	private static int freigebenVonPersonIdIndex = Integer.MAX_VALUE;
	/**
	 * Cached once across all instances, like the other index fields.
	 */
	private int getFreigebenVonPersonIdIndex() {
		if(freigebenVonPersonIdIndex == Integer.MAX_VALUE) {
			freigebenVonPersonIdIndex = getObjectKeys().indexOf(SPALTE_FREIGEBEN_VON_PERSON_ID);
		}
		return freigebenVonPersonIdIndex;
	}
	
	public abstract DeletionCheckResultEntry checkDeletionForColumnFreigebenVonPersonId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Resolves the id in the same way as getAngelegtVonPersonId; an empty slot yields null.
	 */
	protected PersistentEMPSObject getFreigebenVonPersonId() {
		int index = getFreigebenVonPersonIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id.longValue()) :  null;
	}

	/**
	 * Stores the id or null, with the same true flag as the other reference setters.
	 */
	protected void setFreigebenVonPersonId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_FREIGEBEN_VON_PERSON_ID, null, true);
		}
		else {
			setDataElement(SPALTE_FREIGEBEN_VON_PERSON_ID, newObj.getId(), true);
		}
	}

	// ########## Attributspalte IS_ABGELEHNT ###########

	private static int isAbgelehntIndex = Integer.MAX_VALUE;
	private int getIsAbgelehntIndex() {
		if(isAbgelehntIndex == Integer.MAX_VALUE) {
			isAbgelehntIndex = getObjectKeys().indexOf(SPALTE_IS_ABGELEHNT);
		}
		return isAbgelehntIndex;
	}
	
	
	/**
	 * Unboxes the stored Boolean, so a null slot throws NullPointerException instead of returning
	 * false.
	 */
	public boolean getIsAbgelehnt() {
		int index = getIsAbgelehntIndex();
		return (Boolean) getDataElement(index);
	}

	/**
	 * The primitive is autoboxed before storing, so this setter can never write null.
	 */
	public void setIsAbgelehnt(boolean isAbgelehnt) {
		setDataElement(SPALTE_IS_ABGELEHNT, isAbgelehnt, false);
	}
	// ########## Attributspalte IS_FREIGEGEBEN ###########

	private static int isFreigegebenIndex = Integer.MAX_VALUE;
	private int getIsFreigegebenIndex() {
		if(isFreigegebenIndex == Integer.MAX_VALUE) {
			isFreigegebenIndex = getObjectKeys().indexOf(SPALTE_IS_FREIGEGEBEN);
		}
		return isFreigegebenIndex;
	}
	
	
	/**
	 * Uses the same unboxing as getIsAbgelehnt: a null slot throws rather than reading as false.
	 */
	public boolean getIsFreigegeben() {
		int index = getIsFreigegebenIndex();
		return (Boolean) getDataElement(index);
	}

	/**
	 * Always stores a non-null Boolean.
	 */
	public void setIsFreigegeben(boolean isFreigegeben) {
		setDataElement(SPALTE_IS_FREIGEGEBEN, isFreigegeben, false);
	}
	// ########## Attributspalte IS_UEBERTRAGEN ###########

	private static int isUebertragenIndex = Integer.MAX_VALUE;
	private int getIsUebertragenIndex() {
		if(isUebertragenIndex == Integer.MAX_VALUE) {
			isUebertragenIndex = getObjectKeys().indexOf(SPALTE_IS_UEBERTRAGEN);
		}
		return isUebertragenIndex;
	}
	
	
	/**
	 * Unboxes like the other boolean getters; the slot must hold a Boolean.
	 */
	public boolean getIsUebertragen() {
		int index = getIsUebertragenIndex();
		return (Boolean) getDataElement(index);
	}

	/**
	 * Always stores a non-null Boolean.
	 */
	public void setIsUebertragen(boolean isUebertragen) {
		setDataElement(SPALTE_IS_UEBERTRAGEN, isUebertragen, false);
	}
	// ########## Attributspalte KONTOELEMENT_ZIEL_ID ###########

	private static int kontoelementZielIdIndex = Integer.MAX_VALUE;
	private int getKontoelementZielIdIndex() {
		if(kontoelementZielIdIndex == Integer.MAX_VALUE) {
			kontoelementZielIdIndex = getObjectKeys().indexOf(SPALTE_KONTOELEMENT_ZIEL_ID);
		}
		return kontoelementZielIdIndex;
	}
	
	public abstract DeletionCheckResultEntry checkDeletionForColumnKontoelementZielId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Looks up the referenced object by its stored id; no id means null.
	 */
	protected PersistentEMPSObject getKontoelementZielId() {
		int index = getKontoelementZielIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id.longValue()) :  null;
	}

	/**
	 * Passing null clears the reference; otherwise the object's id is stored.
	 */
	protected void setKontoelementZielId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_KONTOELEMENT_ZIEL_ID, null, true);
		}
		else {
			setDataElement(SPALTE_KONTOELEMENT_ZIEL_ID, newObj.getId(), true);
		}
	}

	// ########## Attributspalte PLANKOSTENSPEICHER_ID ###########

	private static int plankostenspeicherIdIndex = Integer.MAX_VALUE;
	private int getPlankostenspeicherIdIndex() {
		if(plankostenspeicherIdIndex == Integer.MAX_VALUE) {
			plankostenspeicherIdIndex = getObjectKeys().indexOf(SPALTE_PLANKOSTENSPEICHER_ID);
		}
		return plankostenspeicherIdIndex;
	}
	
	public abstract DeletionCheckResultEntry checkDeletionForColumnPlankostenspeicherId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Looks up the referenced object by its stored id; no id means null.
	 */
	protected PersistentEMPSObject getPlankostenspeicherId() {
		int index = getPlankostenspeicherIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id.longValue()) :  null;
	}

	/**
	 * Passing null clears the reference; otherwise the object's id is stored.
	 */
	protected void setPlankostenspeicherId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_PLANKOSTENSPEICHER_ID, null, true);
		}
		else {
			setDataElement(SPALTE_PLANKOSTENSPEICHER_ID, newObj.getId(), true);
		}
	}

	// ########## Attributspalte PROJECT_QUERY_ID ###########

	private static int projectQueryIdIndex = Integer.MAX_VALUE;
	private int getProjectQueryIdIndex() {
		if(projectQueryIdIndex == Integer.MAX_VALUE) {
			projectQueryIdIndex = getObjectKeys().indexOf(SPALTE_PROJECT_QUERY_ID);
		}
		return projectQueryIdIndex;
	}
	
	public abstract DeletionCheckResultEntry checkDeletionForColumnProjectQueryId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Looks up the referenced object by its stored id; no id means null.
	 */
	protected PersistentEMPSObject getProjectQueryId() {
		int index = getProjectQueryIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id.longValue()) :  null;
	}

	/**
	 * Passing null clears the reference; otherwise the object's id is stored.
	 */
	protected void setProjectQueryId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_PROJECT_QUERY_ID, null, true);
		}
		else {
			setDataElement(SPALTE_PROJECT_QUERY_ID, newObj.getId(), true);
		}
	}

	// ########## Attributspalte PROJEKTELEMENT_ZIEL_ID ###########

	private static int projektelementZielIdIndex = Integer.MAX_VALUE;
	private int getProjektelementZielIdIndex() {
		if(projektelementZielIdIndex == Integer.MAX_VALUE) {
			projektelementZielIdIndex = getObjectKeys().indexOf(SPALTE_PROJEKTELEMENT_ZIEL_ID);
		}
		return projektelementZielIdIndex;
	}
	
	public abstract DeletionCheckResultEntry checkDeletionForColumnProjektelementZielId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Looks up the referenced object by its stored id; no id means null.
	 */
	protected PersistentEMPSObject getProjektelementZielId() {
		int index = getProjektelementZielIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id.longValue()) :  null;
	}

	/**
	 * Passing null clears the reference; otherwise the object's id is stored.
	 */
	protected void setProjektelementZielId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_PROJEKTELEMENT_ZIEL_ID, null, true);
		}
		else {
			setDataElement(SPALTE_PROJEKTELEMENT_ZIEL_ID, newObj.getId(), true);
		}
	}

	// ########## Attributspalte WERT_KOSTEN ###########

	private static int wertKostenIndex = Integer.MAX_VALUE;
	private int getWertKostenIndex() {
		if(wertKostenIndex == Integer.MAX_VALUE) {
			wertKostenIndex = getObjectKeys().indexOf(SPALTE_WERT_KOSTEN);
		}
		return wertKostenIndex;
	}
	
	
	/**
	 * Returns the boxed Double, so a null slot comes back as null rather than 0.0. This differs
	 * from the boolean getters, which unbox.
	 */
	public Double getWertKosten() {
		int index = getWertKostenIndex();
		return (Double) getDataElement(index);
	}

	/**
	 * Accepts null, which is stored as is with the false flag.
	 */
	public void setWertKosten(Double wertKosten) {
		setDataElement(SPALTE_WERT_KOSTEN, wertKosten, false);
	}
	// ########## Attributspalte WERT_STUNDEN ###########

	private static int wertStundenIndex = Integer.MAX_VALUE;
	private int getWertStundenIndex() {
		if(wertStundenIndex == Integer.MAX_VALUE) {
			wertStundenIndex = getObjectKeys().indexOf(SPALTE_WERT_STUNDEN);
		}
		return wertStundenIndex;
	}
	
	
	/**
	 * The value is held as a Long, so only whole numbers fit here, unlike the Double of
	 * wert_kosten.
	 */
	public Long getWertStunden() {
		int index = getWertStundenIndex();
		return (Long) getDataElement(index);
	}

	public void setWertStunden(Long wertStunden) {
		setDataElement(SPALTE_WERT_STUNDEN, wertStunden, false);
	}
	// ########## Attributspalte X_KOSTENGRUPPE_KONTOELEMENT_ID ###########

	private static int xKostengruppeKontoelementIdIndex = Integer.MAX_VALUE;
	private int getXKostengruppeKontoelementIdIndex() {
		if(xKostengruppeKontoelementIdIndex == Integer.MAX_VALUE) {
			xKostengruppeKontoelementIdIndex = getObjectKeys().indexOf(SPALTE_X_KOSTENGRUPPE_KONTOELEMENT_ID);
		}
		return xKostengruppeKontoelementIdIndex;
	}
	
	public abstract DeletionCheckResultEntry checkDeletionForColumnXKostengruppeKontoelementId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Looks up the referenced object by its stored id; no id means null.
	 */
	protected PersistentEMPSObject getXKostengruppeKontoelementId() {
		int index = getXKostengruppeKontoelementIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id.longValue()) :  null;
	}

	/**
	 * Passing null clears the reference; otherwise the object's id is stored.
	 */
	protected void setXKostengruppeKontoelementId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_X_KOSTENGRUPPE_KONTOELEMENT_ID, null, true);
		}
		else {
			setDataElement(SPALTE_X_KOSTENGRUPPE_KONTOELEMENT_ID, newObj.getId(), true);
		}
	}

	// ########## Attributspalte X_LEISTUNGSART_KOSTENSTELLE_ID ###########

	private static int xLeistungsartKostenstelleIdIndex = Integer.MAX_VALUE;
	private int getXLeistungsartKostenstelleIdIndex() {
		if(xLeistungsartKostenstelleIdIndex == Integer.MAX_VALUE) {
			xLeistungsartKostenstelleIdIndex = getObjectKeys().indexOf(SPALTE_X_LEISTUNGSART_KOSTENSTELLE_ID);
		}
		return xLeistungsartKostenstelleIdIndex;
	}
	
	public abstract DeletionCheckResultEntry checkDeletionForColumnXLeistungsartKostenstelleId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Looks up the referenced object by its stored id; no id means null.
	 */
	protected PersistentEMPSObject getXLeistungsartKostenstelleId() {
		int index = getXLeistungsartKostenstelleIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id.longValue()) :  null;
	}

	/**
	 * Passing null clears the reference; otherwise the object's id is stored.
	 */
	protected void setXLeistungsartKostenstelleId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_X_LEISTUNGSART_KOSTENSTELLE_ID, null, true);
		}
		else {
			setDataElement(SPALTE_X_LEISTUNGSART_KOSTENSTELLE_ID, newObj.getId(), true);
		}
	}

	// ########## Attributspalte X_TEAM_X_LEISTUNGSART_KOSTENSTELLE_ID ###########

	private static int xTeamXLeistungsartKostenstelleIdIndex = Integer.MAX_VALUE;
	private int getXTeamXLeistungsartKostenstelleIdIndex() {
		if(xTeamXLeistungsartKostenstelleIdIndex == Integer.MAX_VALUE) {
			xTeamXLeistungsartKostenstelleIdIndex = getObjectKeys().indexOf(SPALTE_X_TEAM_X_LEISTUNGSART_KOSTENSTELLE_ID);
		}
		return xTeamXLeistungsartKostenstelleIdIndex;
	}
	
	public abstract DeletionCheckResultEntry checkDeletionForColumnXTeamXLeistungsartKostenstelleId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Looks up the referenced object by its stored id; no id means null.
	 */
	protected PersistentEMPSObject getXTeamXLeistungsartKostenstelleId() {
		int index = getXTeamXLeistungsartKostenstelleIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id.longValue()) :  null;
	}

	/**
	 * Passing null clears the reference; otherwise the object's id is stored.
	 */
	protected void setXTeamXLeistungsartKostenstelleId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_X_TEAM_X_LEISTUNGSART_KOSTENSTELLE_ID, null, true);
		}
		else {
			setDataElement(SPALTE_X_TEAM_X_LEISTUNGSART_KOSTENSTELLE_ID, newObj.getId(), true);
		}
	}

}
