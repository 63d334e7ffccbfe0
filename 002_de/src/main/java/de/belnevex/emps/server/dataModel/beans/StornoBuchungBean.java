/*
 * Backs a record with six reference columns, a description, two date columns and an integer
 * duration, using the same pattern as StmJobTerminBean. Column positions are looked up lazily in
 * getObjectKeys() and cached in static fields; reads go by position and writes by column name.
 * Reference columns hold Long ids: getters turn them back into objects through getObject, setters
 * store only getId(), and each column has an abstract checkDeletionForColumn hook that a subclass
 * must provide. Date setters wrap the value in DateUtil and store the result of getOnlyDate()
 * instead of the raw Date.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

/**
* Abstract Class für StornoBuchung
*
*/

public abstract class StornoBuchungBean extends PersistentAdmileoObject implements StornoBuchungBeanConstants {

	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
		// Cancellation stops the check before the superclass runs; otherwise control passes to
		// super.checkDeletion once invokeAll returns.
		if (getAsync().isCancelled()) return;

		final List<RecursiveAction> actions = new ArrayList<RecursiveAction>();

		RecursiveAction.invokeAll(actions);

		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * Like every index cache in this class, this one is static, so the first instance that asks
	 * fixes the position for all others. Integer.MAX_VALUE means not yet looked up, and a missing
	 * key is cached as -1.
	 */
	private static int aActivityIdIndex =Integer.MAX_VALUE;
	private int getAActivityIdIndex(){
		if (aActivityIdIndex == Integer.MAX_VALUE){
			aActivityIdIndex = getObjectKeys().indexOf(SPALTE_A_ACTIVITY_ID);
		}
		return aActivityIdIndex;
	}

	/**
	 * There is one such hook for each reference column; checkDeletion in this class does not call
	 * any of them.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnAActivityId(DeletionCheckResultEntry objectEntry);

	/**
	 * An empty column gives null; otherwise the stored Long id is turned back into an object
	 * through getObject.
	 */
	protected  PersistentEMPSObject getAActivityId(){
		int index = getAActivityIdIndex();
		Long id = (Long)getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	/**
	 * Only the id of newObj is stored, so getAActivityId calls getObject again on every read;
	 * passing null clears the column.
	 */
	protected void setAActivityId(PersistentEMPSObject newObj){
		if (newObj == null) {
			setDataElement(SPALTE_A_ACTIVITY_ID, null, true);
		}else{
			setDataElement(SPALTE_A_ACTIVITY_ID, newObj.getId(), true);
		}
	}

	
	private static int apzuordnungPersonIdIndex =Integer.MAX_VALUE;
	private int getApzuordnungPersonIdIndex(){
		if (apzuordnungPersonIdIndex == Integer.MAX_VALUE){
			apzuordnungPersonIdIndex = getObjectKeys().indexOf(SPALTE_APZUORDNUNG_PERSON_ID);
		}
		return apzuordnungPersonIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnApzuordnungPersonId(DeletionCheckResultEntry objectEntry);

	protected  PersistentEMPSObject getApzuordnungPersonId(){
		int index = getApzuordnungPersonIdIndex();
		Long id = (Long)getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	protected void setApzuordnungPersonId(PersistentEMPSObject newObj){
		if (newObj == null) {
			setDataElement(SPALTE_APZUORDNUNG_PERSON_ID, null, true);
		}else{
			setDataElement(SPALTE_APZUORDNUNG_PERSON_ID, newObj.getId(), true);
		}
	}

	
	private static int apzuordnungTeamIdIndex =Integer.MAX_VALUE;
	private int getApzuordnungTeamIdIndex(){
		if (apzuordnungTeamIdIndex == Integer.MAX_VALUE){
			apzuordnungTeamIdIndex = getObjectKeys().indexOf(SPALTE_APZUORDNUNG_TEAM_ID);
		}
		return apzuordnungTeamIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnApzuordnungTeamId(DeletionCheckResultEntry objectEntry);

	protected  PersistentEMPSObject getApzuordnungTeamId(){
		int index = getApzuordnungTeamIdIndex();
		Long id = (Long)getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	protected void setApzuordnungTeamId(PersistentEMPSObject newObj){
		if (newObj == null) {
			setDataElement(SPALTE_APZUORDNUNG_TEAM_ID, null, true);
		}else{
			setDataElement(SPALTE_APZUORDNUNG_TEAM_ID, newObj.getId(), true);
		}
	}

	
	private static int ausloesePersonIdIndex =Integer.MAX_VALUE;
	private int getAusloesePersonIdIndex(){
		if (ausloesePersonIdIndex == Integer.MAX_VALUE){
			ausloesePersonIdIndex = getObjectKeys().indexOf(SPALTE_AUSLOESE_PERSON_ID);
		}
		return ausloesePersonIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnAusloesePersonId(DeletionCheckResultEntry objectEntry);

	protected  PersistentEMPSObject getAusloesePersonId(){
		int index = getAusloesePersonIdIndex();
		Long id = (Long)getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	/**
	 * Follows the same pattern as setAActivityId. Every reference setter passes true as the third
	 * argument, while plain-value setters pass false.
	 */
	protected void setAusloesePersonId(PersistentEMPSObject newObj){
		if (newObj == null) {
			setDataElement(SPALTE_AUSLOESE_PERSON_ID, null, true);
		}else{
			setDataElement(SPALTE_AUSLOESE_PERSON_ID, newObj.getId(), true);
		}
	}

	
	private static int beschreibungIndex =Integer.MAX_VALUE;
	private int getBeschreibungIndex(){
		if (beschreibungIndex == Integer.MAX_VALUE){
			beschreibungIndex = getObjectKeys().indexOf(SPALTE_BESCHREIBUNG);
		}
		return beschreibungIndex;
	}

	/**
	 * Overrides the inherited getBeschreibung so that the value comes from this record's
	 * beschreibung column.
	 */
	@Override
	public String getBeschreibung(){
		int index = getBeschreibungIndex();
		return (String) getDataElement(index);
	}

	public void setBeschreibung(String beschreibung){
		setDataElement(SPALTE_BESCHREIBUNG, beschreibung, false);
	}

	

	private static int bucherPersonIdIndex =Integer.MAX_VALUE;
	private int getBucherPersonIdIndex(){
		if (bucherPersonIdIndex == Integer.MAX_VALUE){
			bucherPersonIdIndex = getObjectKeys().indexOf(SPALTE_BUCHER_PERSON_ID);
		}
		return bucherPersonIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnBucherPersonId(DeletionCheckResultEntry objectEntry);

	protected  PersistentEMPSObject getBucherPersonId(){
		int index = getBucherPersonIdIndex();
		Long id = (Long)getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	protected void setBucherPersonId(PersistentEMPSObject newObj){
		if (newObj == null) {
			setDataElement(SPALTE_BUCHER_PERSON_ID, null, true);
		}else{
			setDataElement(SPALTE_BUCHER_PERSON_ID, newObj.getId(), true);
		}
	}

	
	private static int datumIndex =Integer.MAX_VALUE;
	private int getDatumIndex(){
		if (datumIndex == Integer.MAX_VALUE){
			datumIndex = getObjectKeys().indexOf(SPALTE_DATUM);
		}
		return datumIndex;
	}

	public DateUtil getDatum(){
		int index = getDatumIndex();
		return (DateUtil) getDataElement(index);
	}

	/**
	 * A non-null date goes through new DateUtil(datum).getOnlyDate() before it is stored, so the
	 * column holds that result rather than the Date passed in. A null is stored directly, skipping
	 * the wrap.
	 */
	public void setDatum(java.util.Date datum){
		if (datum != null)
			setDataElement(SPALTE_DATUM, new DateUtil(datum).getOnlyDate(), false);
		else
			setDataElement(SPALTE_DATUM, null, false);
	}

	
	private static int datumUebertragungIndex =Integer.MAX_VALUE;
	private int getDatumUebertragungIndex(){
		if (datumUebertragungIndex == Integer.MAX_VALUE){
			datumUebertragungIndex = getObjectKeys().indexOf(SPALTE_DATUM_UEBERTRAGUNG);
		}
		return datumUebertragungIndex;
	}

	/**
	 * Casts whatever the column holds to DateUtil; a null passes through as null.
	 */
	public DateUtil getDatumUebertragung(){
		int index = getDatumUebertragungIndex();
		return (DateUtil) getDataElement(index);
	}

	public void setDatumUebertragung(java.util.Date datumUebertragung){
		if (datumUebertragung != null)
			setDataElement(SPALTE_DATUM_UEBERTRAGUNG, new DateUtil(datumUebertragung).getOnlyDate(), false);
		else
			setDataElement(SPALTE_DATUM_UEBERTRAGUNG, null, false);
	}

	
	private static int dauerIndex =Integer.MAX_VALUE;
	private int getDauerIndex(){
		if (dauerIndex == Integer.MAX_VALUE){
			dauerIndex = getObjectKeys().indexOf(SPALTE_DAUER);
		}
		return dauerIndex;
	}

	/**
	 * The stored Integer is unboxed, so the column must hold a non-null value; a null would throw
	 * NullPointerException.
	 */
	public int getDauer(){
		int index = getDauerIndex();
		return (Integer) getDataElement(index);
	}

	/**
	 * The int is autoboxed to Integer, which matches the cast in getDauer.
	 */
	public void setDauer(int dauer){
		setDataElement(SPALTE_DAUER, dauer, false);
	}

	
	private static int projektelementIdIndex =Integer.MAX_VALUE;
	private int getProjektelementIdIndex(){
		if (projektelementIdIndex == Integer.MAX_VALUE){
			projektelementIdIndex = getObjectKeys().indexOf(SPALTE_PROJEKTELEMENT_ID);
		}
		return projektelementIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnProjektelementId(DeletionCheckResultEntry objectEntry);

	protected  PersistentEMPSObject getProjektelementId(){
		int index = getProjektelementIdIndex();
		Long id = (Long)getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	/**
	 * Handles null and stores only the id, the same as the other reference setters.
	 */
	protected void setProjektelementId(PersistentEMPSObject newObj){
		if (newObj == null) {
			setDataElement(SPALTE_PROJEKTELEMENT_ID, null, true);
		}else{
			setDataElement(SPALTE_PROJEKTELEMENT_ID, newObj.getId(), true);
		}
	}

	
}
