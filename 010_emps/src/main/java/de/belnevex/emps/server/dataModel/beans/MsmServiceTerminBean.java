/*
 * Maps one msm_service_termin row onto typed accessors. Each column's position in getObjectKeys()
 * is cached once in a static field, getters read by that position, and setters write by column
 * name. Start and end dates are normalised through DateUtil, and the machine reference is stored
 * as a Long id that getObject resolves. checkDeletion visits no dependent tables before it defers
 * to the superclass.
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

public abstract class MsmServiceTerminBean extends PersistentAdmileoObject implements MsmServiceTerminBeanConstants
{

	@Override
    public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
    	// A cancelled async operation skips both the empty dependent step and the superclass
    	// check.
    	if(getAsync().isCancelled()) { return; }
    	
        final List<RecursiveAction> actions = new ArrayList<>();
        // The action list is empty, so invokeAll returns immediately before the superclass check
        // runs.
        RecursiveAction.invokeAll(actions);
        super.checkDeletion(forkJoinPool, currentObjectEntry);
    }
    
    //get field erledigt
	private static int erledigtIndex = Integer.MAX_VALUE;
    /**
     * The MAX_VALUE sentinel means not yet looked up. The first resolution is shared by every
     * instance, and a missing column is cached as -1.
     */
    private int getErledigtIndex() {
     if(erledigtIndex == Integer.MAX_VALUE){
        erledigtIndex = getObjectKeys().indexOf(SPALTE_ERLEDIGT);
     }
     return erledigtIndex;
    }
    public boolean getErledigt() {
     int index = getErledigtIndex();
     // Unboxing to the primitive boolean throws NullPointerException when erledigt has no value,
     // and ClassCastException when the slot holds a non-Boolean.
     return (Boolean)getDataElement(index);
    }
	//set field erledigt
    public void setErledigt(boolean erledigt) {
     setDataElement(SPALTE_ERLEDIGT, erledigt);
    }
	//get field nachherVerfuegbareZeit
	private static int nachherVerfuegbareZeitIndex = Integer.MAX_VALUE;
    private int getNachherVerfuegbareZeitIndex() {
     if(nachherVerfuegbareZeitIndex == Integer.MAX_VALUE){
        nachherVerfuegbareZeitIndex = getObjectKeys().indexOf(SPALTE_NACHHER_VERFUEGBARE_ZEIT);
     }
     return nachherVerfuegbareZeitIndex;
    }
    public long getNachherVerfuegbareZeit() {
     int index = getNachherVerfuegbareZeitIndex();
     // The value must be stored as a Long; the unboxing throws NullPointerException when the
     // column is null.
     return (Long)getDataElement(index);
    }
	//set field nachherVerfuegbareZeit
    public void setNachherVerfuegbareZeit(long nachherVerfuegbareZeit) {
     // The primitive argument is autoboxed to Long, which matches the getter's cast.
     setDataElement(SPALTE_NACHHER_VERFUEGBARE_ZEIT, nachherVerfuegbareZeit);
    }
	//get field vorherVerfuegbareZeit
	private static int vorherVerfuegbareZeitIndex = Integer.MAX_VALUE;
    private int getVorherVerfuegbareZeitIndex() {
     if(vorherVerfuegbareZeitIndex == Integer.MAX_VALUE){
        vorherVerfuegbareZeitIndex = getObjectKeys().indexOf(SPALTE_VORHER_VERFUEGBARE_ZEIT);
     }
     return vorherVerfuegbareZeitIndex;
    }
    public long getVorherVerfuegbareZeit() {
     int index = getVorherVerfuegbareZeitIndex();
     // Same Long unboxing as getNachherVerfuegbareZeit, with the same NullPointerException when
     // the column is null.
     return (Long)getDataElement(index);
    }
	//set field vorherVerfuegbareZeit
    public void setVorherVerfuegbareZeit(long vorherVerfuegbareZeit) {
     setDataElement(SPALTE_VORHER_VERFUEGBARE_ZEIT, vorherVerfuegbareZeit);
    }
	//get field ende
	private static int endeIndex = Integer.MAX_VALUE;
    private int getEndeIndex() {
     if(endeIndex == Integer.MAX_VALUE){
        endeIndex = getObjectKeys().indexOf(SPALTE_ENDE);
     }
     return endeIndex;
    }
    public DateUtil getEnde(){
     int index = getEndeIndex();
     return (DateUtil)getDataElement(index);
    }
	//set field ende
    public void setEnde(Date ende){
     // A non-null end is normalised through getOnlyDate before it is stored, and null clears the
     // column.
     if(ende != null){
     setDataElement(SPALTE_ENDE, new DateUtil( ende).getOnlyDate());
     }else{
     setDataElement(SPALTE_ENDE, null);
     }
    }
	//get field start
	private static int startIndex = Integer.MAX_VALUE;
    private int getStartIndex() {
     if(startIndex == Integer.MAX_VALUE){
        startIndex = getObjectKeys().indexOf(SPALTE_START);
     }
     return startIndex;
    }
    public DateUtil getStart(){
     int index = getStartIndex();
     // The getter casts to DateUtil even though the setter takes a java.util.Date.
     return (DateUtil)getDataElement(index);
    }
	//set field start
    public void setStart(Date start){
     // Same normalisation as setEnde, applied to the start column.
     if(start != null){
     setDataElement(SPALTE_START, new DateUtil( start).getOnlyDate());
     }else{
     setDataElement(SPALTE_START, null);
     }
    }
	//get field serviceTerminTyp
	private static int serviceTerminTypIndex = Integer.MAX_VALUE;
    private int getServiceTerminTypIndex() {
     if(serviceTerminTypIndex == Integer.MAX_VALUE){
        serviceTerminTypIndex = getObjectKeys().indexOf(SPALTE_SERVICE_TERMIN_TYP);
     }
     return serviceTerminTypIndex;
    }
    public String getServiceTerminTyp() {
     int index = getServiceTerminTypIndex();
     return (String)getDataElement(index);
    }
	//set field serviceTerminTyp
    public void setServiceTerminTyp(String serviceTerminTyp) {
     setDataElement(SPALTE_SERVICE_TERMIN_TYP, serviceTerminTyp);
    }
	//get field kommentar
	private static int kommentarIndex = Integer.MAX_VALUE;
    /**
     * This kommentarIndex is a separate static field from the one in MsmMaschinenstatusBean, so
     * each class caches the position within its own key list.
     */
    private int getKommentarIndex() {
     if(kommentarIndex == Integer.MAX_VALUE){
        kommentarIndex = getObjectKeys().indexOf(SPALTE_KOMMENTAR);
     }
     return kommentarIndex;
    }
    public String getKommentar() {
     int index = getKommentarIndex();
     return (String)getDataElement(index);
    }
	//set field kommentar
    public void setKommentar(String kommentar) {
     setDataElement(SPALTE_KOMMENTAR, kommentar);
    }
	//get field bezeichnung
	private static int bezeichnungIndex = Integer.MAX_VALUE;
    private int getBezeichnungIndex() {
     if(bezeichnungIndex == Integer.MAX_VALUE){
        bezeichnungIndex = getObjectKeys().indexOf(SPALTE_BEZEICHNUNG);
     }
     return bezeichnungIndex;
    }
    public String getBezeichnung() {
     int index = getBezeichnungIndex();
     return (String)getDataElement(index);
    }
	//set field bezeichnung
    public void setBezeichnung(String bezeichnung) {
     setDataElement(SPALTE_BEZEICHNUNG, bezeichnung);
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
     * Deletion hook that a subclass implements for the msm_werkzeugmaschine_id reference.
     */
    public abstract DeletionCheckResultEntry checkDeletionForColumnMsmWerkzeugmaschineId(DeletionCheckResultEntry currentObjectEntry);
     protected PersistentEMPSObject getMsmWerkzeugmaschineId() {
     int index = getMsmWerkzeugmaschineIdIndex();
     // Returns null when no machine is referenced; otherwise getObject resolves the stored id.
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
