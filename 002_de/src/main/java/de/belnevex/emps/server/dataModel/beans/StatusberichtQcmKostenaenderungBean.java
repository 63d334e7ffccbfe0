/*
 * Abstract base for one record of the statusbericht_qcm_kostenaenderung table, giving typed
 * getters and setters over the data elements held by PersistentAdmileoObject. Each column has a
 * static cached position, found once by searching getObjectKeys() for its column-name constant.
 * Getters read the element by that position, while setters write by column name through
 * setDataElement. Reference columns store a Long id and resolve it to a PersistentEMPSObject
 * through getObject, and subclasses must supply a checkDeletionForColumn method for each of them.
 * checkDeletion stops early when the async state is cancelled and otherwise ends in the superclass
 * check.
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

/**
 * Basisklasse für Objekte der Tabelle statusbericht_qcm_kostenaenderung
 *
 *
 */

public abstract class StatusberichtQcmKostenaenderungBean extends PersistentAdmileoObject implements StatusberichtQcmKostenaenderungBeanConstants{

	/**
	 * Returns without doing anything when getAsync() reports cancellation. Otherwise it runs the
	 * action list and then hands the same pool and result entry to the superclass check.
	 */
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool,
			DeletionCheckResultEntry currentObjectEntry) {
		// Checking cancellation first means a cancelled run skips both the action list and the
		// superclass check.
		if (getAsync().isCancelled()) {
			return;
		}
		List<RecursiveAction> actions = new ArrayList<RecursiveAction>();

		// invokeAll forks every action in the list and waits until all have completed, so the
		// superclass call starts only after them. With an empty list it returns at once.
		RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * Cached position of the column in getObjectKeys(), with Integer.MAX_VALUE meaning it has not
	 * been looked up yet. The field is static, so one lookup serves every instance and assumes all
	 * records list their keys in the same order.
	 */
	private static int kostenaenderungAbgelehntIndex = Integer.MAX_VALUE;
	/**
	 * Looks the position up on first use and caches it. Example: if getObjectKeys() were [id,
	 * kostenaenderung_abgelehnt, ...], the first call stores 1 and later calls return 1 without
	 * searching. A missing key makes indexOf return -1, which differs from the marker, so it is
	 * cached and returned as is on every call.
	 */
	private int getKostenaenderungAbgelehntIndex() {
		if (kostenaenderungAbgelehntIndex == Integer.MAX_VALUE) {
			kostenaenderungAbgelehntIndex=getObjectKeys().indexOf(SPALTE_KOSTENAENDERUNG_ABGELEHNT);
		}
		return kostenaenderungAbgelehntIndex;
	}

	/**
	 * Reads the element at the cached position. The cast unboxes a Boolean, so a null element
	 * throws NullPointerException instead of giving false.
	 */
	public boolean getKostenaenderungAbgelehnt(){
		int index = getKostenaenderungAbgelehntIndex();
		return (boolean)getDataElement(index);
	}
	
	/**
	 * Writes by column name rather than by the cached index. Value columns pass false as the third
	 * argument, while reference columns pass true.
	 */
	public void setKostenaenderungAbgelehnt(boolean kostenaenderungAbgelehnt){
		setDataElement(SPALTE_KOSTENAENDERUNG_ABGELEHNT, kostenaenderungAbgelehnt, false);
	}
	
	private static int kostenaenderungFreigegebenIndex = Integer.MAX_VALUE;
	private int getKostenaenderungFreigegebenIndex() {
		if (kostenaenderungFreigegebenIndex == Integer.MAX_VALUE) {
			kostenaenderungFreigegebenIndex=getObjectKeys().indexOf(SPALTE_KOSTENAENDERUNG_FREIGEGEBEN);
		}
		return kostenaenderungFreigegebenIndex;
	}

	public boolean getKostenaenderungFreigegeben(){
		int index = getKostenaenderungFreigegebenIndex();
		return (boolean)getDataElement(index);
	}
	
	public void setKostenaenderungFreigegeben(boolean kostenaenderungFreigegeben){
		setDataElement(SPALTE_KOSTENAENDERUNG_FREIGEGEBEN, kostenaenderungFreigegeben, false);
	}
	
	private static int kostenaenderungFreigegebenPersonIdIndex = Integer.MAX_VALUE;
	private int getKostenaenderungFreigegebenPersonIdIndex() {
		if (kostenaenderungFreigegebenPersonIdIndex == Integer.MAX_VALUE) {
			kostenaenderungFreigegebenPersonIdIndex=getObjectKeys().indexOf(SPALTE_KOSTENAENDERUNG_FREIGEGEBEN_PERSON_ID);
		}
		return kostenaenderungFreigegebenPersonIdIndex;
	}

	/**
	 * Implemented by subclasses for the kostenaenderung_freigegeben_person_id reference: it
	 * receives the current result entry and returns a result entry for that column.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnKostenaenderungFreigegebenPersonId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Resolves the stored Long id through getObject. An empty column yields null without calling
	 * getObject.
	 */
	protected PersistentEMPSObject getKostenaenderungFreigegebenPersonId(){
		int index = getKostenaenderungFreigegebenPersonIdIndex();
		Long id = (Long)getDataElement(index);
		return id != null ? getObject(id) : null;
	}
	
	/**
	 * Stores only the id of newObj, not the object itself, and null clears the column. The getter
	 * later resolves this id again through getObject.
	 */
	protected void setKostenaenderungFreigegebenPersonId(PersistentEMPSObject newObj){
		if(newObj == null){
			setDataElement(SPALTE_KOSTENAENDERUNG_FREIGEGEBEN_PERSON_ID, null, true);
		}else{
			setDataElement(SPALTE_KOSTENAENDERUNG_FREIGEGEBEN_PERSON_ID, newObj.getId(), true);
		}
	}
	
	private static int kostenaenderungIdIndex = Integer.MAX_VALUE;
	private int getKostenaenderungIdIndex() {
		if (kostenaenderungIdIndex == Integer.MAX_VALUE) {
			kostenaenderungIdIndex=getObjectKeys().indexOf(SPALTE_KOSTENAENDERUNG_ID);
		}
		return kostenaenderungIdIndex;
	}

	/**
	 * Same contract as the other checkDeletionForColumn methods, here for the kostenaenderung_id
	 * reference.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnKostenaenderungId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * A null id gives null, and any other id is looked up through getObject on every call.
	 */
	protected PersistentEMPSObject getKostenaenderungId(){
		int index = getKostenaenderungIdIndex();
		Long id = (Long)getDataElement(index);
		return id != null ? getObject(id) : null;
	}
	
	protected void setKostenaenderungId(PersistentEMPSObject newObj){
		if(newObj == null){
			setDataElement(SPALTE_KOSTENAENDERUNG_ID, null, true);
		}else{
			setDataElement(SPALTE_KOSTENAENDERUNG_ID, newObj.getId(), true);
		}
	}
	
	private static int kostenaenderungKostenAbsolutIndex = Integer.MAX_VALUE;
	private int getKostenaenderungKostenAbsolutIndex() {
		if (kostenaenderungKostenAbsolutIndex == Integer.MAX_VALUE) {
			kostenaenderungKostenAbsolutIndex=getObjectKeys().indexOf(SPALTE_KOSTENAENDERUNG_KOSTEN_ABSOLUT);
		}
		return kostenaenderungKostenAbsolutIndex;
	}

	/**
	 * The cast unboxes a Double, so a null element throws NullPointerException rather than giving
	 * 0.
	 */
	public double getKostenaenderungKostenAbsolut(){
		int index = getKostenaenderungKostenAbsolutIndex();
		return (double)getDataElement(index);
	}
	
	public void setKostenaenderungKostenAbsolut(double kostenaenderungKostenAbsolut){
		setDataElement(SPALTE_KOSTENAENDERUNG_KOSTEN_ABSOLUT, kostenaenderungKostenAbsolut, false);
	}
	
	private static int kostenaenderungKostenFinalIndex = Integer.MAX_VALUE;
	private int getKostenaenderungKostenFinalIndex() {
		if (kostenaenderungKostenFinalIndex == Integer.MAX_VALUE) {
			kostenaenderungKostenFinalIndex=getObjectKeys().indexOf(SPALTE_KOSTENAENDERUNG_KOSTEN_FINAL);
		}
		return kostenaenderungKostenFinalIndex;
	}

	public double getKostenaenderungKostenFinal(){
		int index = getKostenaenderungKostenFinalIndex();
		return (double)getDataElement(index);
	}
	
	public void setKostenaenderungKostenFinal(double kostenaenderungKostenFinal){
		setDataElement(SPALTE_KOSTENAENDERUNG_KOSTEN_FINAL, kostenaenderungKostenFinal, false);
	}
	
	private static int kostenaenderungKostenGewichtetIndex = Integer.MAX_VALUE;
	private int getKostenaenderungKostenGewichtetIndex() {
		if (kostenaenderungKostenGewichtetIndex == Integer.MAX_VALUE) {
			kostenaenderungKostenGewichtetIndex=getObjectKeys().indexOf(SPALTE_KOSTENAENDERUNG_KOSTEN_GEWICHTET);
		}
		return kostenaenderungKostenGewichtetIndex;
	}

	public double getKostenaenderungKostenGewichtet(){
		int index = getKostenaenderungKostenGewichtetIndex();
		return (double)getDataElement(index);
	}
	
	public void setKostenaenderungKostenGewichtet(double kostenaenderungKostenGewichtet){
		setDataElement(SPALTE_KOSTENAENDERUNG_KOSTEN_GEWICHTET, kostenaenderungKostenGewichtet, false);
	}
	
	private static int kostenaenderungStundenAbsolutIndex = Integer.MAX_VALUE;
	private int getKostenaenderungStundenAbsolutIndex() {
		if (kostenaenderungStundenAbsolutIndex == Integer.MAX_VALUE) {
			kostenaenderungStundenAbsolutIndex=getObjectKeys().indexOf(SPALTE_KOSTENAENDERUNG_STUNDEN_ABSOLUT);
		}
		return kostenaenderungStundenAbsolutIndex;
	}

	/**
	 * The Stunden columns are read as long, unlike the Kosten columns, which are read as double.
	 * The cast needs a Long element, and a null element throws NullPointerException.
	 */
	public long getKostenaenderungStundenAbsolut(){
		int index = getKostenaenderungStundenAbsolutIndex();
		return (long)getDataElement(index);
	}
	
	public void setKostenaenderungStundenAbsolut(long kostenaenderungStundenAbsolut){
		setDataElement(SPALTE_KOSTENAENDERUNG_STUNDEN_ABSOLUT, kostenaenderungStundenAbsolut, false);
	}
	
	private static int kostenaenderungStundenFinalIndex = Integer.MAX_VALUE;
	private int getKostenaenderungStundenFinalIndex() {
		if (kostenaenderungStundenFinalIndex == Integer.MAX_VALUE) {
			kostenaenderungStundenFinalIndex=getObjectKeys().indexOf(SPALTE_KOSTENAENDERUNG_STUNDEN_FINAL);
		}
		return kostenaenderungStundenFinalIndex;
	}

	public long getKostenaenderungStundenFinal(){
		int index = getKostenaenderungStundenFinalIndex();
		return (long)getDataElement(index);
	}
	
	public void setKostenaenderungStundenFinal(long kostenaenderungStundenFinal){
		setDataElement(SPALTE_KOSTENAENDERUNG_STUNDEN_FINAL, kostenaenderungStundenFinal, false);
	}
	
	private static int kostenaenderungStundenGewichtetIndex = Integer.MAX_VALUE;
	private int getKostenaenderungStundenGewichtetIndex() {
		if (kostenaenderungStundenGewichtetIndex == Integer.MAX_VALUE) {
			kostenaenderungStundenGewichtetIndex=getObjectKeys().indexOf(SPALTE_KOSTENAENDERUNG_STUNDEN_GEWICHTET);
		}
		return kostenaenderungStundenGewichtetIndex;
	}

	public long getKostenaenderungStundenGewichtet(){
		int index = getKostenaenderungStundenGewichtetIndex();
		return (long)getDataElement(index);
	}
	
	public void setKostenaenderungStundenGewichtet(long kostenaenderungStundenGewichtet){
		setDataElement(SPALTE_KOSTENAENDERUNG_STUNDEN_GEWICHTET, kostenaenderungStundenGewichtet, false);
	}
	
	private static int kostenaenderungUebertragenIndex = Integer.MAX_VALUE;
	private int getKostenaenderungUebertragenIndex() {
		if (kostenaenderungUebertragenIndex == Integer.MAX_VALUE) {
			kostenaenderungUebertragenIndex=getObjectKeys().indexOf(SPALTE_KOSTENAENDERUNG_UEBERTRAGEN);
		}
		return kostenaenderungUebertragenIndex;
	}

	public boolean getKostenaenderungUebertragen(){
		int index = getKostenaenderungUebertragenIndex();
		return (boolean)getDataElement(index);
	}
	
	public void setKostenaenderungUebertragen(boolean kostenaenderungUebertragen){
		setDataElement(SPALTE_KOSTENAENDERUNG_UEBERTRAGEN, kostenaenderungUebertragen, false);
	}
	
	private static int statusberichtProjektelementIdIndex = Integer.MAX_VALUE;
	private int getStatusberichtProjektelementIdIndex() {
		if (statusberichtProjektelementIdIndex == Integer.MAX_VALUE) {
			statusberichtProjektelementIdIndex=getObjectKeys().indexOf(SPALTE_STATUSBERICHT_PROJEKTELEMENT_ID);
		}
		return statusberichtProjektelementIdIndex;
	}

	/**
	 * Same contract as the other checkDeletionForColumn methods, here for the
	 * statusbericht_projektelement_id reference.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnStatusberichtProjektelementId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getStatusberichtProjektelementId(){
		int index = getStatusberichtProjektelementIdIndex();
		Long id = (Long)getDataElement(index);
		return id != null ? getObject(id) : null;
	}
	
	/**
	 * Same pattern as the other reference setters: it stores newObj.getId(), or null when newObj
	 * is null.
	 */
	protected void setStatusberichtProjektelementId(PersistentEMPSObject newObj){
		if(newObj == null){
			setDataElement(SPALTE_STATUSBERICHT_PROJEKTELEMENT_ID, null, true);
		}else{
			setDataElement(SPALTE_STATUSBERICHT_PROJEKTELEMENT_ID, newObj.getId(), true);
		}
	}
	
	private static int vorgangAngelegtAmIndex = Integer.MAX_VALUE;
	private int getVorgangAngelegtAmIndex() {
		if (vorgangAngelegtAmIndex == Integer.MAX_VALUE) {
			vorgangAngelegtAmIndex=getObjectKeys().indexOf(SPALTE_VORGANG_ANGELEGT_AM);
		}
		return vorgangAngelegtAmIndex;
	}

	/**
	 * Returns the element cast to DateUtil. A null element gives null, because no unboxing is
	 * involved.
	 */
	public DateUtil getVorgangAngelegtAm(){
		int index = getVorgangAngelegtAmIndex();
		return (DateUtil)getDataElement(index);
	}
	
	/**
	 * Passes the java.util.Date to setDataElement unchanged under the column name.
	 */
	public void setVorgangAngelegtAm(Date vorgangAngelegtAm){
		setDataElement(SPALTE_VORGANG_ANGELEGT_AM, vorgangAngelegtAm, false);
	}
	
	private static int vorgangBetreffIndex = Integer.MAX_VALUE;
	private int getVorgangBetreffIndex() {
		if (vorgangBetreffIndex == Integer.MAX_VALUE) {
			vorgangBetreffIndex=getObjectKeys().indexOf(SPALTE_VORGANG_BETREFF);
		}
		return vorgangBetreffIndex;
	}

	/**
	 * A null element is returned as null, since a String needs no unboxing.
	 */
	public String getVorgangBetreff(){
		int index = getVorgangBetreffIndex();
		return (String)getDataElement(index);
	}
	
	public void setVorgangBetreff(String vorgangBetreff){
		setDataElement(SPALTE_VORGANG_BETREFF, vorgangBetreff, false);
	}
	
	private static int vorgangFaelligAmIndex = Integer.MAX_VALUE;
	private int getVorgangFaelligAmIndex() {
		if (vorgangFaelligAmIndex == Integer.MAX_VALUE) {
			vorgangFaelligAmIndex=getObjectKeys().indexOf(SPALTE_VORGANG_FAELLIG_AM);
		}
		return vorgangFaelligAmIndex;
	}

	public DateUtil getVorgangFaelligAm(){
		int index = getVorgangFaelligAmIndex();
		return (DateUtil)getDataElement(index);
	}
	
	public void setVorgangFaelligAm(Date vorgangFaelligAm){
		setDataElement(SPALTE_VORGANG_FAELLIG_AM, vorgangFaelligAm, false);
	}
	
	private static int vorgangNummerIndex = Integer.MAX_VALUE;
	private int getVorgangNummerIndex() {
		if (vorgangNummerIndex == Integer.MAX_VALUE) {
			vorgangNummerIndex=getObjectKeys().indexOf(SPALTE_VORGANG_NUMMER);
		}
		return vorgangNummerIndex;
	}

	public String getVorgangNummer(){
		int index = getVorgangNummerIndex();
		return (String)getDataElement(index);
	}
	
	public void setVorgangNummer(String vorgangNummer){
		setDataElement(SPALTE_VORGANG_NUMMER, vorgangNummer, false);
	}
	
	private static int vorgangStatusIdIndex = Integer.MAX_VALUE;
	private int getVorgangStatusIdIndex() {
		if (vorgangStatusIdIndex == Integer.MAX_VALUE) {
			vorgangStatusIdIndex=getObjectKeys().indexOf(SPALTE_VORGANG_STATUS_ID);
		}
		return vorgangStatusIdIndex;
	}

	/**
	 * Same contract as the other checkDeletionForColumn methods, here for the vorgang_status_id
	 * reference.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnVorgangStatusId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getVorgangStatusId(){
		int index = getVorgangStatusIdIndex();
		Long id = (Long)getDataElement(index);
		return id != null ? getObject(id) : null;
	}
	
	protected void setVorgangStatusId(PersistentEMPSObject newObj){
		if(newObj == null){
			setDataElement(SPALTE_VORGANG_STATUS_ID, null, true);
		}else{
			setDataElement(SPALTE_VORGANG_STATUS_ID, newObj.getId(), true);
		}
	}
	
	private static int vorgangTypIdIndex = Integer.MAX_VALUE;
	private int getVorgangTypIdIndex() {
		if (vorgangTypIdIndex == Integer.MAX_VALUE) {
			vorgangTypIdIndex=getObjectKeys().indexOf(SPALTE_VORGANG_TYP_ID);
		}
		return vorgangTypIdIndex;
	}

	/**
	 * Same contract as the other checkDeletionForColumn methods, here for the vorgang_typ_id
	 * reference.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnVorgangTypId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getVorgangTypId(){
		int index = getVorgangTypIdIndex();
		Long id = (Long)getDataElement(index);
		return id != null ? getObject(id) : null;
	}
	
	protected void setVorgangTypId(PersistentEMPSObject newObj){
		if(newObj == null){
			setDataElement(SPALTE_VORGANG_TYP_ID, null, true);
		}else{
			setDataElement(SPALTE_VORGANG_TYP_ID, newObj.getId(), true);
		}
	}
	
	private static int vorgangWahrscheinlichkeitIndex = Integer.MAX_VALUE;
	private int getVorgangWahrscheinlichkeitIndex() {
		if (vorgangWahrscheinlichkeitIndex == Integer.MAX_VALUE) {
			vorgangWahrscheinlichkeitIndex=getObjectKeys().indexOf(SPALTE_VORGANG_WAHRSCHEINLICHKEIT);
		}
		return vorgangWahrscheinlichkeitIndex;
	}

	/**
	 * Read as double like the Kosten columns, so a null element throws NullPointerException on
	 * unboxing.
	 */
	public double getVorgangWahrscheinlichkeit(){
		int index = getVorgangWahrscheinlichkeitIndex();
		return (double)getDataElement(index);
	}
	
	public void setVorgangWahrscheinlichkeit(double vorgangWahrscheinlichkeit){
		setDataElement(SPALTE_VORGANG_WAHRSCHEINLICHKEIT, vorgangWahrscheinlichkeit, false);
	}
	
	private static int wirdBeruecksichtigtInPrognoseIndex = Integer.MAX_VALUE;
	private int getWirdBeruecksichtigtInPrognoseIndex() {
		if (wirdBeruecksichtigtInPrognoseIndex == Integer.MAX_VALUE) {
			wirdBeruecksichtigtInPrognoseIndex=getObjectKeys().indexOf(SPALTE_WIRD_BERUECKSICHTIGT_IN_PROGNOSE);
		}
		return wirdBeruecksichtigtInPrognoseIndex;
	}

	/**
	 * Unboxes a Boolean like the other flag columns, so a null element throws
	 * NullPointerException.
	 */
	public boolean getWirdBeruecksichtigtInPrognose(){
		int index = getWirdBeruecksichtigtInPrognoseIndex();
		return (boolean)getDataElement(index);
	}
	
	public void setWirdBeruecksichtigtInPrognose(boolean wirdBeruecksichtigtInPrognose){
		setDataElement(SPALTE_WIRD_BERUECKSICHTIGT_IN_PROGNOSE, wirdBeruecksichtigtInPrognose, false);
	}
	
	

}
