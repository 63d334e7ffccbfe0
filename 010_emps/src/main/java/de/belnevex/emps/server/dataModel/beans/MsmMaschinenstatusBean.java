/*
 * Maps one row of the msm_maschinenstatus table onto typed accessors over the generic data element
 * storage inherited from PersistentAdmileoObject. Each column's position in getObjectKeys() is
 * looked up once and cached. Getters use that position to read the raw value, while setters write
 * by column name through setDataElement. Foreign-key columns hold Long ids that getters resolve
 * with getObject, and date columns are normalised through DateUtil on write. checkDeletion has no
 * dependent tables to visit before it delegates to the superclass, and subclasses must supply a
 * deletion check for each foreign-key column.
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
 * Abstract because each foreign-key column declares a checkDeletionForColumn method that a
 * subclass has to implement.
 */
public abstract class MsmMaschinenstatusBean extends PersistentAdmileoObject implements MsmMaschinenstatusBeanConstants
{

	@Override
    public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
    	// Once the shared async operation reports cancellation, this returns before both the
    	// dependent check and the superclass check, and leaves currentObjectEntry unchanged.
    	if(getAsync().isCancelled()) { return; }
    	
        // No dependent table is checked for this bean, so the list stays empty and invokeAll
        // returns at once; the step matches the shape of beans that do fork dependent checks.
        final List<RecursiveAction> actions = new ArrayList<>();
        RecursiveAction.invokeAll(actions);
        // Runs only after invokeAll has returned, so any dependent entries would already be
        // attached to currentObjectEntry when the superclass continues.
        super.checkDeletion(forkJoinPool, currentObjectEntry);
    }
    
    //get field kommentar
	private static int kommentarIndex = Integer.MAX_VALUE;
    /**
     * Integer.MAX_VALUE marks the static cache as unresolved. The first call on any instance
     * stores the column's position in getObjectKeys(), and every instance reuses it afterwards, so
     * all instances must share the same key order. If the column is absent, indexOf yields -1,
     * which differs from the sentinel and is cached as well.
     */
    private int getKommentarIndex() {
     if(kommentarIndex == Integer.MAX_VALUE){
        kommentarIndex = getObjectKeys().indexOf(SPALTE_KOMMENTAR);
     }
     return kommentarIndex;
    }
    public String getKommentar() {
     int index = getKommentarIndex();
     // The cast raises ClassCastException if this slot holds anything other than a String; null
     // passes through unchanged.
     return (String)getDataElement(index);
    }
	//set field kommentar
    public void setKommentar(String kommentar) {
     // Writes by column name rather than by the cached index, so setters do not depend on any
     // getter having resolved the index first.
     setDataElement(SPALTE_KOMMENTAR, kommentar);
    }
	//get field stundensatz
	private static int stundensatzIndex = Integer.MAX_VALUE;
    private int getStundensatzIndex() {
     if(stundensatzIndex == Integer.MAX_VALUE){
        stundensatzIndex = getObjectKeys().indexOf(SPALTE_STUNDENSATZ);
     }
     return stundensatzIndex;
    }
    public double getStundensatz() {
     int index = getStundensatzIndex();
     // Unboxing the Double into the primitive return type throws NullPointerException while the
     // column holds null.
     return (Double)getDataElement(index);
    }
	//set field stundensatz
    public void setStundensatz(double stundensatz) {
     // The primitive argument is autoboxed to Double, the type that getStundensatz casts back to.
     setDataElement(SPALTE_STUNDENSATZ, stundensatz);
    }
	//get field raumId
	private static int raumIdIndex = Integer.MAX_VALUE;
    private int getRaumIdIndex() {
     if(raumIdIndex == Integer.MAX_VALUE){
        raumIdIndex = getObjectKeys().indexOf(SPALTE_RAUM_ID);
     }
     return raumIdIndex;
    }
    /**
     * Hook for this foreign-key column. A referenced object's checkDeletion calls it on the
     * referencing bean to get the entry describing that reference, as MsmPlanungseinheitBean does
     * with MsmFertigungBean.
     */
    public abstract DeletionCheckResultEntry checkDeletionForColumnRaumId(DeletionCheckResultEntry currentObjectEntry);
     protected PersistentEMPSObject getRaumId() {
     int index = getRaumIdIndex();
     // The column holds the referenced object's id as a Long. A null id returns null without a
     // lookup; otherwise a stored 42 returns getObject(42).
     Long id = (Long)getDataElement(index); return id!=null? getObject(id) : null;
    }

     protected void setRaumId(PersistentEMPSObject newObj) {
         // A null argument clears the reference. Otherwise only newObj.getId() is stored, never
         // the object itself, so the getter has to look it up again.
         if(newObj == null) {
             setDataElement(SPALTE_RAUM_ID, null);
         } else {
             setDataElement(SPALTE_RAUM_ID, newObj.getId());
         }
     }
	//get field gebaeudeId
	private static int gebaeudeIdIndex = Integer.MAX_VALUE;
    private int getGebaeudeIdIndex() {
     if(gebaeudeIdIndex == Integer.MAX_VALUE){
        gebaeudeIdIndex = getObjectKeys().indexOf(SPALTE_GEBAEUDE_ID);
     }
     return gebaeudeIdIndex;
    }
    /**
     * Deletion hook for the gebaeude_id reference, following the same pattern as the raum_id hook.
     */
    public abstract DeletionCheckResultEntry checkDeletionForColumnGebaeudeId(DeletionCheckResultEntry currentObjectEntry);
     protected PersistentEMPSObject getGebaeudeId() {
     int index = getGebaeudeIdIndex();
     Long id = (Long)getDataElement(index); return id!=null? getObject(id) : null;
    }

     protected void setGebaeudeId(PersistentEMPSObject newObj) {
         if(newObj == null) {
             setDataElement(SPALTE_GEBAEUDE_ID, null);
         } else {
             setDataElement(SPALTE_GEBAEUDE_ID, newObj.getId());
         }
     }
	//get field locationId
	private static int locationIdIndex = Integer.MAX_VALUE;
    private int getLocationIdIndex() {
     if(locationIdIndex == Integer.MAX_VALUE){
        locationIdIndex = getObjectKeys().indexOf(SPALTE_LOCATION_ID);
     }
     return locationIdIndex;
    }
    /**
     * Deletion hook for the location_id reference.
     */
    public abstract DeletionCheckResultEntry checkDeletionForColumnLocationId(DeletionCheckResultEntry currentObjectEntry);
     protected PersistentEMPSObject getLocationId() {
     int index = getLocationIdIndex();
     Long id = (Long)getDataElement(index); return id!=null? getObject(id) : null;
    }

     protected void setLocationId(PersistentEMPSObject newObj) {
         if(newObj == null) {
             setDataElement(SPALTE_LOCATION_ID, null);
         } else {
             setDataElement(SPALTE_LOCATION_ID, newObj.getId());
         }
     }
	//get field schichtplanId
	private static int schichtplanIdIndex = Integer.MAX_VALUE;
    private int getSchichtplanIdIndex() {
     if(schichtplanIdIndex == Integer.MAX_VALUE){
        schichtplanIdIndex = getObjectKeys().indexOf(SPALTE_SCHICHTPLAN_ID);
     }
     return schichtplanIdIndex;
    }
    /**
     * Deletion hook for the schichtplan_id reference.
     */
    public abstract DeletionCheckResultEntry checkDeletionForColumnSchichtplanId(DeletionCheckResultEntry currentObjectEntry);
     protected PersistentEMPSObject getSchichtplanId() {
     int index = getSchichtplanIdIndex();
     Long id = (Long)getDataElement(index); return id!=null? getObject(id) : null;
    }

     protected void setSchichtplanId(PersistentEMPSObject newObj) {
         if(newObj == null) {
             setDataElement(SPALTE_SCHICHTPLAN_ID, null);
         } else {
             setDataElement(SPALTE_SCHICHTPLAN_ID, newObj.getId());
         }
     }
	//get field planungsmethode
	private static int planungsmethodeIndex = Integer.MAX_VALUE;
    private int getPlanungsmethodeIndex() {
     if(planungsmethodeIndex == Integer.MAX_VALUE){
        planungsmethodeIndex = getObjectKeys().indexOf(SPALTE_PLANUNGSMETHODE);
     }
     return planungsmethodeIndex;
    }
    /**
     * The value is stored and returned untyped, so whatever the setter received comes back as it
     * is, and the cast cannot fail.
     */
    public Object getPlanungsmethode() {
     int index = getPlanungsmethodeIndex();
     return (Object)getDataElement(index);
    }
	//set field planungsmethode
    public void setPlanungsmethode(Object planungsmethode) {
     setDataElement(SPALTE_PLANUNGSMETHODE, planungsmethode);
    }
	//get field aCostcentreId
	private static int aCostcentreIdIndex = Integer.MAX_VALUE;
    private int getACostcentreIdIndex() {
     if(aCostcentreIdIndex == Integer.MAX_VALUE){
        aCostcentreIdIndex = getObjectKeys().indexOf(SPALTE_A_COSTCENTRE_ID);
     }
     return aCostcentreIdIndex;
    }
    /**
     * Deletion hook for the a_costcentre_id reference.
     */
    public abstract DeletionCheckResultEntry checkDeletionForColumnACostcentreId(DeletionCheckResultEntry currentObjectEntry);
     protected PersistentEMPSObject getACostcentreId() {
     int index = getACostcentreIdIndex();
     Long id = (Long)getDataElement(index); return id!=null? getObject(id) : null;
    }

     protected void setACostcentreId(PersistentEMPSObject newObj) {
         if(newObj == null) {
             setDataElement(SPALTE_A_COSTCENTRE_ID, null);
         } else {
             setDataElement(SPALTE_A_COSTCENTRE_ID, newObj.getId());
         }
     }
	//get field gueltigkeitEnde
	private static int gueltigkeitEndeIndex = Integer.MAX_VALUE;
    private int getGueltigkeitEndeIndex() {
     if(gueltigkeitEndeIndex == Integer.MAX_VALUE){
        gueltigkeitEndeIndex = getObjectKeys().indexOf(SPALTE_GUELTIGKEIT_ENDE);
     }
     return gueltigkeitEndeIndex;
    }
    public DateUtil getGueltigkeitEnde(){
     int index = getGueltigkeitEndeIndex();
     // The setter accepts a java.util.Date, but this cast expects the stored value to be a
     // DateUtil; a null column returns null.
     return (DateUtil)getDataElement(index);
    }
	//set field gueltigkeitEnde
    public void setGueltigkeitEnde(Date gueltigkeitEnde){
     // A non-null date is wrapped in DateUtil and passed through getOnlyDate before it is stored.
     // A null argument is written directly, which skips the wrapper and clears the column.
     if(gueltigkeitEnde != null){
     setDataElement(SPALTE_GUELTIGKEIT_ENDE, new DateUtil( gueltigkeitEnde).getOnlyDate());
     }else{
     setDataElement(SPALTE_GUELTIGKEIT_ENDE, null);
     }
    }
	//get field gueltigkeitBeginn
	private static int gueltigkeitBeginnIndex = Integer.MAX_VALUE;
    private int getGueltigkeitBeginnIndex() {
     if(gueltigkeitBeginnIndex == Integer.MAX_VALUE){
        gueltigkeitBeginnIndex = getObjectKeys().indexOf(SPALTE_GUELTIGKEIT_BEGINN);
     }
     return gueltigkeitBeginnIndex;
    }
    public DateUtil getGueltigkeitBeginn(){
     int index = getGueltigkeitBeginnIndex();
     // Same DateUtil cast as getGueltigkeitEnde; null is returned while no beginning is set.
     return (DateUtil)getDataElement(index);
    }
	//set field gueltigkeitBeginn
    public void setGueltigkeitBeginn(Date gueltigkeitBeginn){
     // Same normalisation as setGueltigkeitEnde: a non-null date goes through getOnlyDate, and
     // null clears the column.
     if(gueltigkeitBeginn != null){
     setDataElement(SPALTE_GUELTIGKEIT_BEGINN, new DateUtil( gueltigkeitBeginn).getOnlyDate());
     }else{
     setDataElement(SPALTE_GUELTIGKEIT_BEGINN, null);
     }
    }
	//get field msmWerkzeugmaschineId
	private static int msmWerkzeugmaschineIdIndex = Integer.MAX_VALUE;
    private int getMsmWerkzeugmaschineIdIndex() {
     if(msmWerkzeugmaschineIdIndex == Integer.MAX_VALUE){
        msmWerkzeugmaschineIdIndex = getObjectKeys().indexOf(SPALTE_MSM_WERKZEUGMASCHINE_ID);
     }
     return msmWerkzeugmaschineIdIndex;
    }
    /**
     * Deletion hook for the msm_werkzeugmaschine_id reference.
     */
    public abstract DeletionCheckResultEntry checkDeletionForColumnMsmWerkzeugmaschineId(DeletionCheckResultEntry currentObjectEntry);
     protected PersistentEMPSObject getMsmWerkzeugmaschineId() {
     int index = getMsmWerkzeugmaschineIdIndex();
     // Resolves the stored machine id through getObject, or returns null when no machine is
     // referenced.
     Long id = (Long)getDataElement(index); return id!=null? getObject(id) : null;
    }

     protected void setMsmWerkzeugmaschineId(PersistentEMPSObject newObj) {
         if(newObj == null) {
             setDataElement(SPALTE_MSM_WERKZEUGMASCHINE_ID, null);
         } else {
             setDataElement(SPALTE_MSM_WERKZEUGMASCHINE_ID, newObj.getId());
         }
     }
}
