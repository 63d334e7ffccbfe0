/*
 * Typed accessors for one stundenbuchung row whose values sit in the inherited data-element store,
 * plus the class's deletion-check hook. Each column has a static cached position, found once by
 * searching getObjectKeys() for the column name from StundenbuchungBeanConstants. Getters read by
 * that position, while setters write by column name. Reference columns hold a Long id: their
 * protected getters turn it back into an object through getObject, and their setters store only
 * newObj.getId(). Date, text and number columns hold their values directly. Subclasses supply one
 * checkDeletionForColumn method per reference column, which the referenced object's own
 * checkDeletion calls, as StundenkontoBean does for its dependents.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class StundenbuchungBean extends de.belnevex.emps.server.dataModel.PersistentAdmileoObject implements de.belnevex.emps.server.dataModel.beans.StundenbuchungBeanConstants {

	/**
	 * Returns at once if the async job has been cancelled. No dependent tables are queued in
	 * actions, so invokeAll has nothing to wait for, and the check goes on in the superclass's
	 * checkDeletion with the same entry.
	 */
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
        if(getAsync().isCancelled()) return;

		List<RecursiveAction> actions = new ArrayList<RecursiveAction>();

		RecursiveAction.invokeAll(actions);

		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * Static, so the position found by the first instance serves every instance of the class.
	 * Integer.MAX_VALUE marks a position not yet looked up, and only that value triggers the
	 * search. A -1 from indexOf for an absent key is therefore kept and never searched for again.
	 */
	private static int aActivityIdIndex = Integer.MAX_VALUE;
	/**
	 * Resolves the position lazily. For example, if "a_activity_id" is the third key, the first
	 * call stores 2 and every later call returns 2 without searching.
	 */
	private int getAActivityIdIndex() {
		if(aActivityIdIndex == Integer.MAX_VALUE){
			aActivityIdIndex = getObjectKeys().indexOf(StundenbuchungBeanConstants.SPALTE_A_ACTIVITY_ID);
		}
		 return aActivityIdIndex;
	}

	/**
	 * Subclasses implement this hook. StundenkontoBean shows how such a hook is used: a referenced
	 * object's checkDeletion calls it on each dependent row, adds the returned entry with
	 * addChild, and recurses into that row only when addChild returns true.
	 */
	abstract public DeletionCheckResultEntry checkDeletionForColumnAActivityId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Reads the Long id at the cached position and resolves it through getObject; a null id yields
	 * null with no lookup. Because of the cast, the slot must hold a Long or null.
	 */
	protected PersistentEMPSObject getAActivityId()
	{
		int index = getAActivityIdIndex();
		Long id = (Long)getDataElement(index);
		return id != null ? getObject(id):null;
	}

	/**
	 * Stores only the id of newObj, not the object, so getAActivityId resolves it again through
	 * getObject on each call; null clears the column. Reference setters pass true as the third
	 * argument, while plain value setters pass false.
	 */
	protected void setAActivityId(PersistentEMPSObject newObj)
	{
		if ( newObj == null ) {
			setDataElement(StundenbuchungBeanConstants.SPALTE_A_ACTIVITY_ID, null, true);
		}
		else {
			setDataElement(StundenbuchungBeanConstants.SPALTE_A_ACTIVITY_ID, newObj.getId(), true);
		}
	}

	/**
	 * Same lazy static position scheme as aActivityIdIndex, here for apzuordnung_person_id.
	 */
	private static int apzuordnungPersonIdIndex = Integer.MAX_VALUE;
	private int getApzuordnungPersonIdIndex() {
		if(apzuordnungPersonIdIndex == Integer.MAX_VALUE){
			apzuordnungPersonIdIndex = getObjectKeys().indexOf(StundenbuchungBeanConstants.SPALTE_APZUORDNUNG_PERSON_ID);
		}
		 return apzuordnungPersonIdIndex;
	}

	/**
	 * Hook for deletion checks that reach this row through apzuordnung_person_id.
	 */
	abstract public DeletionCheckResultEntry checkDeletionForColumnApzuordnungPersonId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Same id-to-object resolution as getAActivityId; returns null when the column is empty.
	 */
	protected PersistentEMPSObject getApzuordnungPersonId()
	{
		int index = getApzuordnungPersonIdIndex();
		Long id = (Long)getDataElement(index);
		return id != null ? getObject(id):null;
	}

	protected void setApzuordnungPersonId(PersistentEMPSObject newObj)
	{
		if ( newObj == null ) {
			setDataElement(StundenbuchungBeanConstants.SPALTE_APZUORDNUNG_PERSON_ID, null, true);
		}
		else {
			setDataElement(StundenbuchungBeanConstants.SPALTE_APZUORDNUNG_PERSON_ID, newObj.getId(), true);
		}
	}

	/**
	 * Position of apzuordnung_team_id, resolved on first use and shared by all instances.
	 */
	private static int apzuordnungTeamIdIndex = Integer.MAX_VALUE;
	private int getApzuordnungTeamIdIndex() {
		if(apzuordnungTeamIdIndex == Integer.MAX_VALUE){
			apzuordnungTeamIdIndex = getObjectKeys().indexOf(StundenbuchungBeanConstants.SPALTE_APZUORDNUNG_TEAM_ID);
		}
		 return apzuordnungTeamIdIndex;
	}

	abstract public DeletionCheckResultEntry checkDeletionForColumnApzuordnungTeamId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getApzuordnungTeamId()
	{
		int index = getApzuordnungTeamIdIndex();
		Long id = (Long)getDataElement(index);
		return id != null ? getObject(id):null;
	}

	/**
	 * Writes the referenced object's id, or null to clear the column, with the same true flag as
	 * the other reference setters.
	 */
	protected void setApzuordnungTeamId(PersistentEMPSObject newObj)
	{
		if ( newObj == null ) {
			setDataElement(StundenbuchungBeanConstants.SPALTE_APZUORDNUNG_TEAM_ID, null, true);
		}
		else {
			setDataElement(StundenbuchungBeanConstants.SPALTE_APZUORDNUNG_TEAM_ID, newObj.getId(), true);
		}
	}

	/**
	 * Position of buchungszeit, cached like the others.
	 */
	private static int buchungszeitIndex = Integer.MAX_VALUE;
	private int getBuchungszeitIndex() {
		if(buchungszeitIndex == Integer.MAX_VALUE){
			buchungszeitIndex = getObjectKeys().indexOf(StundenbuchungBeanConstants.SPALTE_BUCHUNGSZEIT);
		}
		 return buchungszeitIndex;
	}

	/**
	 * Returns the stored value cast to DateUtil, or null when unset. Anything else in the slot
	 * makes the cast throw ClassCastException.
	 */
	public de.belnevex.base.util.DateUtil getBuchungszeit()
	{
		int index = getBuchungszeitIndex();
		return (de.belnevex.base.util.DateUtil)getDataElement(index);
	}

	/**
	 * Unlike the other date setters, this one wraps the Date in DateUtil and stores the result of
	 * getOnlyDate instead of the raw Date. Null is stored directly, so the wrapper is never built
	 * from null.
	 */
	public void setBuchungszeit(java.util.Date buchungszeit)
	{
		if(buchungszeit != null) {
			setDataElement(StundenbuchungBeanConstants.SPALTE_BUCHUNGSZEIT, new DateUtil(buchungszeit).getOnlyDate(), false);
		} else {
			setDataElement(StundenbuchungBeanConstants.SPALTE_BUCHUNGSZEIT, null, false);
		}
	}

	private static int eavBearbeiterIdIndex = Integer.MAX_VALUE;
	private int getEavBearbeiterIdIndex() {
		if(eavBearbeiterIdIndex == Integer.MAX_VALUE){
			eavBearbeiterIdIndex = getObjectKeys().indexOf(StundenbuchungBeanConstants.SPALTE_EAV_BEARBEITER_ID);
		}
		 return eavBearbeiterIdIndex;
	}

	/**
	 * Hook for deletion checks that reach this row through eav_bearbeiter_id.
	 */
	abstract public DeletionCheckResultEntry checkDeletionForColumnEavBearbeiterId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Returns null when no id is stored; otherwise resolves the id through getObject.
	 */
	protected PersistentEMPSObject getEavBearbeiterId()
	{
		int index = getEavBearbeiterIdIndex();
		Long id = (Long)getDataElement(index);
		return id != null ? getObject(id):null;
	}

	protected void setEavBearbeiterId(PersistentEMPSObject newObj)
	{
		if ( newObj == null ) {
			setDataElement(StundenbuchungBeanConstants.SPALTE_EAV_BEARBEITER_ID, null, true);
		}
		else {
			setDataElement(StundenbuchungBeanConstants.SPALTE_EAV_BEARBEITER_ID, newObj.getId(), true);
		}
	}

	/**
	 * Position of kommentar, cached like the others.
	 */
	private static int kommentarIndex = Integer.MAX_VALUE;
	private int getKommentarIndex() {
		if(kommentarIndex == Integer.MAX_VALUE){
			kommentarIndex = getObjectKeys().indexOf(StundenbuchungBeanConstants.SPALTE_KOMMENTAR);
		}
		 return kommentarIndex;
	}

	public String getKommentar()
	{
		int index = getKommentarIndex();
		return (String)getDataElement(index);
	}

	/**
	 * Stores the text as given, including null or an empty string, with no length check or
	 * trimming.
	 */
	public void setKommentar(String kommentar)
	{
		setDataElement(StundenbuchungBeanConstants.SPALTE_KOMMENTAR, kommentar, false);
	}

	private static int minutenIndex = Integer.MAX_VALUE;
	private int getMinutenIndex() {
		if(minutenIndex == Integer.MAX_VALUE){
			minutenIndex = getObjectKeys().indexOf(StundenbuchungBeanConstants.SPALTE_MINUTEN);
		}
		 return minutenIndex;
	}

	/**
	 * Unboxes the stored Integer, so an unset minuten column throws NullPointerException instead
	 * of returning 0.
	 */
	public int getMinuten()
	{
		int index = getMinutenIndex();
		return (Integer)getDataElement(index);
	}

	/**
	 * The int is autoboxed, so this setter cannot clear the column to null.
	 */
	public void setMinuten(int minuten)
	{
		setDataElement(StundenbuchungBeanConstants.SPALTE_MINUTEN, minuten, false);
	}

	private static int paamAufgabeIdIndex = Integer.MAX_VALUE;
	private int getPaamAufgabeIdIndex() {
		if(paamAufgabeIdIndex == Integer.MAX_VALUE){
			paamAufgabeIdIndex = getObjectKeys().indexOf(StundenbuchungBeanConstants.SPALTE_PAAM_AUFGABE_ID);
		}
		 return paamAufgabeIdIndex;
	}

	/**
	 * Hook for deletion checks that reach this row through paam_aufgabe_id.
	 */
	abstract public DeletionCheckResultEntry checkDeletionForColumnPaamAufgabeId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getPaamAufgabeId()
	{
		int index = getPaamAufgabeIdIndex();
		Long id = (Long)getDataElement(index);
		return id != null ? getObject(id):null;
	}

	/**
	 * Stores the id of newObj, or null to drop the reference.
	 */
	protected void setPaamAufgabeId(PersistentEMPSObject newObj)
	{
		if ( newObj == null ) {
			setDataElement(StundenbuchungBeanConstants.SPALTE_PAAM_AUFGABE_ID, null, true);
		}
		else {
			setDataElement(StundenbuchungBeanConstants.SPALTE_PAAM_AUFGABE_ID, newObj.getId(), true);
		}
	}

	private static int persoenlicheAufgabeIdIndex = Integer.MAX_VALUE;
	private int getPersoenlicheAufgabeIdIndex() {
		if(persoenlicheAufgabeIdIndex == Integer.MAX_VALUE){
			persoenlicheAufgabeIdIndex = getObjectKeys().indexOf(StundenbuchungBeanConstants.SPALTE_PERSOENLICHE_AUFGABE_ID);
		}
		 return persoenlicheAufgabeIdIndex;
	}

	/**
	 * Hook for deletion checks that reach this row through persoenliche_aufgabe_id.
	 */
	abstract public DeletionCheckResultEntry checkDeletionForColumnPersoenlicheAufgabeId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Resolves the stored id through getObject, or returns null if the column is empty.
	 */
	protected PersistentEMPSObject getPersoenlicheAufgabeId()
	{
		int index = getPersoenlicheAufgabeIdIndex();
		Long id = (Long)getDataElement(index);
		return id != null ? getObject(id):null;
	}

	protected void setPersoenlicheAufgabeId(PersistentEMPSObject newObj)
	{
		if ( newObj == null ) {
			setDataElement(StundenbuchungBeanConstants.SPALTE_PERSOENLICHE_AUFGABE_ID, null, true);
		}
		else {
			setDataElement(StundenbuchungBeanConstants.SPALTE_PERSOENLICHE_AUFGABE_ID, newObj.getId(), true);
		}
	}

	private static int personIdIndex = Integer.MAX_VALUE;
	private int getPersonIdIndex() {
		if(personIdIndex == Integer.MAX_VALUE){
			personIdIndex = getObjectKeys().indexOf(StundenbuchungBeanConstants.SPALTE_PERSON_ID);
		}
		 return personIdIndex;
	}

	/**
	 * Hook for deletion checks that reach this row through person_id.
	 */
	abstract public DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Same null-or-getObject resolution as the other reference getters.
	 */
	protected PersistentEMPSObject getPersonId()
	{
		int index = getPersonIdIndex();
		Long id = (Long)getDataElement(index);
		return id != null ? getObject(id):null;
	}

	/**
	 * Stores the id of newObj, or null when newObj is null.
	 */
	protected void setPersonId(PersistentEMPSObject newObj)
	{
		if ( newObj == null ) {
			setDataElement(StundenbuchungBeanConstants.SPALTE_PERSON_ID, null, true);
		}
		else {
			setDataElement(StundenbuchungBeanConstants.SPALTE_PERSON_ID, newObj.getId(), true);
		}
	}

	private static int standGeleistetIndex = Integer.MAX_VALUE;
	private int getStandGeleistetIndex() {
		if(standGeleistetIndex == Integer.MAX_VALUE){
			standGeleistetIndex = getObjectKeys().indexOf(StundenbuchungBeanConstants.SPALTE_STAND_GELEISTET);
		}
		 return standGeleistetIndex;
	}

	/**
	 * Returns the value cast to DateUtil, or null when unset.
	 */
	public de.belnevex.base.util.DateUtil getStandGeleistet()
	{
		int index = getStandGeleistetIndex();
		return (de.belnevex.base.util.DateUtil)getDataElement(index);
	}

	/**
	 * Stores the Date as given, without the getOnlyDate step that setBuchungszeit applies.
	 */
	public void setStandGeleistet(java.util.Date standGeleistet)
	{
		setDataElement(StundenbuchungBeanConstants.SPALTE_STAND_GELEISTET, standGeleistet, false);
	}

	private static int virtuellesArbeitspaketIdIndex = Integer.MAX_VALUE;
	private int getVirtuellesArbeitspaketIdIndex() {
		if(virtuellesArbeitspaketIdIndex == Integer.MAX_VALUE){
			virtuellesArbeitspaketIdIndex = getObjectKeys().indexOf(StundenbuchungBeanConstants.SPALTE_VIRTUELLES_ARBEITSPAKET_ID);
		}
		 return virtuellesArbeitspaketIdIndex;
	}

	/**
	 * Hook for deletion checks that reach this row through virtuelles_arbeitspaket_id.
	 */
	abstract public DeletionCheckResultEntry checkDeletionForColumnVirtuellesArbeitspaketId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getVirtuellesArbeitspaketId()
	{
		int index = getVirtuellesArbeitspaketIdIndex();
		Long id = (Long)getDataElement(index);
		return id != null ? getObject(id):null;
	}

	protected void setVirtuellesArbeitspaketId(PersistentEMPSObject newObj)
	{
		if ( newObj == null ) {
			setDataElement(StundenbuchungBeanConstants.SPALTE_VIRTUELLES_ARBEITSPAKET_ID, null, true);
		}
		else {
			setDataElement(StundenbuchungBeanConstants.SPALTE_VIRTUELLES_ARBEITSPAKET_ID, newObj.getId(), true);
		}
	}

	/**
	 * Position of workcontract_id, searched once and then shared by all instances.
	 */
	private static int workcontractIdIndex = Integer.MAX_VALUE;
	private int getWorkcontractIdIndex() {
		if(workcontractIdIndex == Integer.MAX_VALUE){
			workcontractIdIndex = getObjectKeys().indexOf(StundenbuchungBeanConstants.SPALTE_WORKCONTRACT_ID);
		}
		 return workcontractIdIndex;
	}

	/**
	 * Hook for deletion checks that reach this row through workcontract_id.
	 */
	abstract public DeletionCheckResultEntry checkDeletionForColumnWorkcontractId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getWorkcontractId()
	{
		int index = getWorkcontractIdIndex();
		Long id = (Long)getDataElement(index);
		return id != null ? getObject(id):null;
	}

	protected void setWorkcontractId(PersistentEMPSObject newObj)
	{
		if ( newObj == null ) {
			setDataElement(StundenbuchungBeanConstants.SPALTE_WORKCONTRACT_ID, null, true);
		}
		else {
			setDataElement(StundenbuchungBeanConstants.SPALTE_WORKCONTRACT_ID, newObj.getId(), true);
		}
	}

	/**
	 * Position of wurde_importiert, cached like the others.
	 */
	private static int wurdeImportiertIndex = Integer.MAX_VALUE;
	private int getWurdeImportiertIndex() {
		if(wurdeImportiertIndex == Integer.MAX_VALUE){
			wurdeImportiertIndex = getObjectKeys().indexOf(StundenbuchungBeanConstants.SPALTE_WURDE_IMPORTIERT);
		}
		 return wurdeImportiertIndex;
	}

	/**
	 * Read as DateUtil, although the setter accepts any java.util.Date.
	 */
	public de.belnevex.base.util.DateUtil getWurdeImportiert()
	{
		int index = getWurdeImportiertIndex();
		return (de.belnevex.base.util.DateUtil)getDataElement(index);
	}

	/**
	 * Stores the Date unchanged; null clears the column.
	 */
	public void setWurdeImportiert(java.util.Date wurdeImportiert)
	{
		setDataElement(StundenbuchungBeanConstants.SPALTE_WURDE_IMPORTIERT, wurdeImportiert, false);
	}

	/**
	 * Position of wurde_uebertragen_datum, cached like the others.
	 */
	private static int wurdeUebertragenDatumIndex = Integer.MAX_VALUE;
	private int getWurdeUebertragenDatumIndex() {
		if(wurdeUebertragenDatumIndex == Integer.MAX_VALUE){
			wurdeUebertragenDatumIndex = getObjectKeys().indexOf(StundenbuchungBeanConstants.SPALTE_WURDE_UEBERTRAGEN_DATUM);
		}
		 return wurdeUebertragenDatumIndex;
	}

	public de.belnevex.base.util.DateUtil getWurdeUebertragenDatum()
	{
		int index = getWurdeUebertragenDatumIndex();
		return (de.belnevex.base.util.DateUtil)getDataElement(index);
	}

	/**
	 * Stores the Date as given, without trimming it to a date only.
	 */
	public void setWurdeUebertragenDatum(java.util.Date wurdeUebertragenDatum)
	{
		setDataElement(StundenbuchungBeanConstants.SPALTE_WURDE_UEBERTRAGEN_DATUM, wurdeUebertragenDatum, false);
	}

	private static int xVorgangPersonIdIndex = Integer.MAX_VALUE;
	private int getXVorgangPersonIdIndex() {
		if(xVorgangPersonIdIndex == Integer.MAX_VALUE){
			xVorgangPersonIdIndex = getObjectKeys().indexOf(StundenbuchungBeanConstants.SPALTE_X_VORGANG_PERSON_ID);
		}
		 return xVorgangPersonIdIndex;
	}

	/**
	 * Hook for deletion checks that reach this row through x_vorgang_person_id.
	 */
	abstract public DeletionCheckResultEntry checkDeletionForColumnXVorgangPersonId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getXVorgangPersonId()
	{
		int index = getXVorgangPersonIdIndex();
		Long id = (Long)getDataElement(index);
		return id != null ? getObject(id):null;
	}

	/**
	 * Stores the id of newObj, or null when newObj is null.
	 */
	protected void setXVorgangPersonId(PersistentEMPSObject newObj)
	{
		if ( newObj == null ) {
			setDataElement(StundenbuchungBeanConstants.SPALTE_X_VORGANG_PERSON_ID, null, true);
		}
		else {
			setDataElement(StundenbuchungBeanConstants.SPALTE_X_VORGANG_PERSON_ID, newObj.getId(), true);
		}
	}

}
