/*
 * Maps one row of the bde_konnektor table onto typed getters and setters, and extends the
 * inherited deletion check to the datafox_geraet rows that point at it. Each getter finds its
 * column position once through getObjectKeys(), keeps it in a static field shared by all
 * instances, and then reads by position. Setters write by column name instead. Foreign-key columns
 * hold Long ids that are turned into objects on read. checkDeletion first walks the dependent
 * devices and only then hands over to the superclass check.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

/**
 * Abstract: subclasses must supply the three checkDeletionForColumn methods. Implementing the
 * constants interface brings the table and column names into scope, although the accessors below
 * use string literals.
 */
public abstract class BdeKonnektorBean extends PersistentAdmileoObject implements BdeKonnektorBeanConstants {
   
	
	/**
	 * Builds the deletion-check tree below currentObjectEntry. It adds one child entry per
	 * datafox_geraet that references this connector and recurses into each child. The superclass
	 * check runs only after every child has been handled.
	 */
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
        // A cancelled check returns at once, so no children are added and the superclass check is
        // skipped.
        if(this.getAsync().isCancelled()) {
            return;
        }
        
        // The list holds a single action, so invokeAll below runs just that one task.
        List<RecursiveAction> actions = new ArrayList<>();
      		
		actions.add(new RecursiveAction() { 
		    @Override 
		    protected void compute() { 
		        // Fetches the datafox_geraet objects found through that table's dependency on
		        // column bde_konnektor_id, which are the rows whose foreign key names this
		        // connector.
		        LazyList<PersistentAdmileoObject> dependedObjects = BdeKonnektorBean.this.getGreedyList(
		        		getTypeForTable("datafox_geraet"), 
		        		getDependancy(
		        		getTypeForTable("datafox_geraet"), 
		        		"bde_konnektor_id"
		        		)
		        		.getDependencies()
		        		);
		        for(PersistentAdmileoObject datafox_geraet : dependedObjects) {
		            // Returning here ends only compute(). The remaining devices go unchecked, but
		            // checkDeletion still continues to super.checkDeletion after invokeAll.
		            if(BdeKonnektorBean.this.getAsync().isCancelled()) {
		                return;
		            }
		            // The cast requires every dependent object to be a DatafoxGeraetBean,
		            // otherwise a ClassCastException ends the task. The device builds its own
		            // entry for the column that refers back here.
		            DeletionCheckResultEntry child = ((DatafoxGeraetBean)datafox_geraet).checkDeletionForColumnBdeKonnektorId(currentObjectEntry);
		            // The code descends into the device's own dependents only when addChild
		            // returns true. When it returns false, the child is not walked further.
		            if(currentObjectEntry.addChild(child)) {
		                // The same pool and the new child entry are passed down, so the device's
		                // dependents attach beneath its entry and the tree grows level by level.
		                datafox_geraet.checkDeletion(forkJoinPool, child);
		            }
		        }
		    }
		});
      		
		// invokeAll forks the actions and returns only once all of them are done. This ordering
		// guarantees that the device subtree is complete before the superclass check runs.
		RecursiveAction.invokeAll(actions);
		
        // Runs the inherited checks on the same entry after the device children are attached.
        super.checkDeletion(forkJoinPool, currentObjectEntry);
    }
	

    /**
    * Liefert den Index der Spalte datafox_config_datei_name
    */
    private static int datafoxConfigDateiNameIndex = Integer.MAX_VALUE;
    /**
     * Lazily resolves the column position. Integer.MAX_VALUE means "not looked up yet". For
     * example, if "datafox_config_datei_name" sits at position 4 in getObjectKeys(), the first
     * call stores 4 and later calls skip the search. The static cache assumes every instance
     * reports the same key order. A missing key yields -1, which is stored like any other position
     * and never looked up again, because only MAX_VALUE triggers the search.
     */
    private int getDatafoxConfigDateiNameIndex() {
        if (datafoxConfigDateiNameIndex == Integer.MAX_VALUE) {
             datafoxConfigDateiNameIndex = getObjectKeys().indexOf("datafox_config_datei_name");
        }
        return datafoxConfigDateiNameIndex;
    }
    /**
     * Reads by cached position and casts, so a null element comes back as null.
     */
    public String getDatafoxConfigDateiName()  {
         int index = getDatafoxConfigDateiNameIndex();
         return (String) getDataElement(index);
    }
    /**
     * Writes by column name rather than by the cached index, so setters do not depend on the index
     * cache.
     */
    public void setDatafoxConfigDateiName(String datafoxConfigDateiName){
        setDataElement("datafox_config_datei_name", datafoxConfigDateiName);
    }
    /**
    * Liefert den Index der Spalte datafox_config_datei
    */
    private static int datafoxConfigDateiIndex = Integer.MAX_VALUE;
    private int getDatafoxConfigDateiIndex() {
        if (datafoxConfigDateiIndex == Integer.MAX_VALUE) {
             datafoxConfigDateiIndex = getObjectKeys().indexOf("datafox_config_datei");
        }
        return datafoxConfigDateiIndex;
    }
    /**
     * Returns the stored array reference as the data element holds it.
     */
    public byte[] getDatafoxConfigDatei()  {
         int index = getDatafoxConfigDateiIndex();
         return (byte[]) (byte[]) getDataElement(index);
    }
    /**
     * Stores the given array under the column name.
     */
    public void setDatafoxConfigDatei(byte[] datafoxConfigDatei){
        setDataElement("datafox_config_datei", datafoxConfigDatei);
    }
    /**
    * Liefert den Index der Spalte alarm_email_absender
    */
    private static int alarmEmailAbsenderIndex = Integer.MAX_VALUE;
    private int getAlarmEmailAbsenderIndex() {
        if (alarmEmailAbsenderIndex == Integer.MAX_VALUE) {
             alarmEmailAbsenderIndex = getObjectKeys().indexOf("alarm_email_absender");
        }
        return alarmEmailAbsenderIndex;
    }
    public String getAlarmEmailAbsender()  {
         int index = getAlarmEmailAbsenderIndex();
         return (String) getDataElement(index);
    }
    public void setAlarmEmailAbsender(String alarmEmailAbsender){
        setDataElement("alarm_email_absender", alarmEmailAbsender);
    }
    /**
    * Liefert den Index der Spalte alarm_zeit
    */
    private static int alarmZeitIndex = Integer.MAX_VALUE;
    private int getAlarmZeitIndex() {
        if (alarmZeitIndex == Integer.MAX_VALUE) {
             alarmZeitIndex = getObjectKeys().indexOf("alarm_zeit");
        }
        return alarmZeitIndex;
    }
    /**
     * Integer wrapper, so a missing alarm_zeit comes back as null rather than 0.
     */
    public Integer getAlarmZeit()  {
         int index = getAlarmZeitIndex();
         return (Integer) getDataElement(index);
    }
    public void setAlarmZeit(Integer alarmZeit){
        setDataElement("alarm_zeit", alarmZeit);
    }
    /**
    * Liefert den Index der Spalte is_online
    */
    private static int isOnlineIndex = Integer.MAX_VALUE;
    private int getIsOnlineIndex() {
        if (isOnlineIndex == Integer.MAX_VALUE) {
             isOnlineIndex = getObjectKeys().indexOf("is_online");
        }
        return isOnlineIndex;
    }
    /**
     * The stored Boolean is unboxed to boolean, so a null is_online value throws a
     * NullPointerException.
     */
    public boolean getIsOnline()   {
         int index = getIsOnlineIndex();
         return (Boolean) getDataElement(index);
    }
    /**
     * The primitive argument is autoboxed, so this setter can never store null.
     */
    public void setIsOnline(boolean isOnline) {
        setDataElement("is_online", isOnline);
    }
    /**
    * Liefert den Index der Spalte alarm_empfaenger_benachrichtigt
    */
    private static int alarmEmpfaengerBenachrichtigtIndex = Integer.MAX_VALUE;
    private int getAlarmEmpfaengerBenachrichtigtIndex() {
        if (alarmEmpfaengerBenachrichtigtIndex == Integer.MAX_VALUE) {
             alarmEmpfaengerBenachrichtigtIndex = getObjectKeys().indexOf("alarm_empfaenger_benachrichtigt");
        }
        return alarmEmpfaengerBenachrichtigtIndex;
    }
    /**
     * Unlike getIsOnline, this returns the Boolean wrapper, so a null value passes through.
     */
    public Boolean getAlarmEmpfaengerBenachrichtigt()  {
         int index = getAlarmEmpfaengerBenachrichtigtIndex();
         return (Boolean) getDataElement(index);
    }
    public void setAlarmEmpfaengerBenachrichtigt(Boolean alarmEmpfaengerBenachrichtigt){
        setDataElement("alarm_empfaenger_benachrichtigt", alarmEmpfaengerBenachrichtigt);
    }
    /**
    * Liefert den Index der Spalte is_aktiviert
    */
    private static int isAktiviertIndex = Integer.MAX_VALUE;
    private int getIsAktiviertIndex() {
        if (isAktiviertIndex == Integer.MAX_VALUE) {
             isAktiviertIndex = getObjectKeys().indexOf("is_aktiviert");
        }
        return isAktiviertIndex;
    }
    /**
     * Unboxes like getIsOnline: a null is_aktiviert value throws a NullPointerException.
     */
    public boolean getIsAktiviert()   {
         int index = getIsAktiviertIndex();
         return (Boolean) getDataElement(index);
    }
    public void setIsAktiviert(boolean isAktiviert) {
        setDataElement("is_aktiviert", isAktiviert);
    }
    /**
    * Liefert den Index der Spalte computer_ip_empfangen
    */
    private static int computerIpEmpfangenIndex = Integer.MAX_VALUE;
    private int getComputerIpEmpfangenIndex() {
        if (computerIpEmpfangenIndex == Integer.MAX_VALUE) {
             computerIpEmpfangenIndex = getObjectKeys().indexOf("computer_ip_empfangen");
        }
        return computerIpEmpfangenIndex;
    }
    /**
     * Returns null when the column has no value.
     */
    public String getComputerIpEmpfangen()  {
         int index = getComputerIpEmpfangenIndex();
         return (String) getDataElement(index);
    }
    public void setComputerIpEmpfangen(String computerIpEmpfangen){
        setDataElement("computer_ip_empfangen", computerIpEmpfangen);
    }
    /**
    * Liefert den Index der Spalte computer_ip
    */
    private static int computerIpIndex = Integer.MAX_VALUE;
    private int getComputerIpIndex() {
        if (computerIpIndex == Integer.MAX_VALUE) {
             computerIpIndex = getObjectKeys().indexOf("computer_ip");
        }
        return computerIpIndex;
    }
    public String getComputerIp()  {
         int index = getComputerIpIndex();
         return (String) getDataElement(index);
    }
    public void setComputerIp(String computerIp){
        setDataElement("computer_ip", computerIp);
    }
    /**
    * Liefert den Index der Spalte computer_name
    */
    private static int computerNameIndex = Integer.MAX_VALUE;
    private int getComputerNameIndex() {
        if (computerNameIndex == Integer.MAX_VALUE) {
             computerNameIndex = getObjectKeys().indexOf("computer_name");
        }
        return computerNameIndex;
    }
    public String getComputerName()  {
         int index = getComputerNameIndex();
         return (String) getDataElement(index);
    }
    public void setComputerName(String computerName){
        setDataElement("computer_name", computerName);
    }
    /**
    * Liefert den Index der Spalte location_id
    */
    private static int locationIdIndex = Integer.MAX_VALUE;
    private int getLocationIdIndex() {
        if (locationIdIndex == Integer.MAX_VALUE) {
             locationIdIndex = getObjectKeys().indexOf("location_id");
        }
        return locationIdIndex;
    }
    /**
     * Per-column deletion check for location_id, left to subclasses. The checkDeletion method
     * above does not call it.
     */
    public abstract DeletionCheckResultEntry checkDeletionForColumnLocationId(
			DeletionCheckResultEntry currentObjectEntry);
   
    /**
     * The column stores a Long id. For example, id 17 is resolved through getObject(17), while a
     * null id returns null without any lookup.
     */
    protected PersistentEMPSObject getLocationId(){
        int index = getLocationIdIndex();
        Long id = (Long) getDataElement(index);
        return (id != null ? getObject(id) : null);
    }
    /**
     * Stores only the referenced object's id, or null to clear the reference, never the object
     * itself.
     */
    protected void setLocationId(PersistentEMPSObject newObj){
        if(newObj == null) {
            setDataElement("location_id", null);
        } else {
            setDataElement("location_id", newObj.getId());
        }
    }
    /**
    * Liefert den Index der Spalte status
    */
    private static int statusIndex = Integer.MAX_VALUE;
    private int getStatusIndex() {
        if (statusIndex == Integer.MAX_VALUE) {
             statusIndex = getObjectKeys().indexOf("status");
        }
        return statusIndex;
    }
    public String getStatus()  {
         int index = getStatusIndex();
         return (String) getDataElement(index);
    }
    public void setStatus(String status){
        setDataElement("status", status);
    }
    /**
    * Liefert den Index der Spalte alarm_melde_sprache_id
    */
    private static int alarmMeldeSpracheIdIndex = Integer.MAX_VALUE;
    private int getAlarmMeldeSpracheIdIndex() {
        if (alarmMeldeSpracheIdIndex == Integer.MAX_VALUE) {
             alarmMeldeSpracheIdIndex = getObjectKeys().indexOf("alarm_melde_sprache_id");
        }
        return alarmMeldeSpracheIdIndex;
    }
    /**
     * Per-column deletion check for alarm_melde_sprache_id, implemented by subclasses.
     */
    public abstract DeletionCheckResultEntry checkDeletionForColumnAlarmMeldeSpracheId(
			DeletionCheckResultEntry currentObjectEntry);
   
    /**
     * Same id-to-object resolution as getLocationId, applied to alarm_melde_sprache_id.
     */
    protected PersistentEMPSObject getAlarmMeldeSpracheId(){
        int index = getAlarmMeldeSpracheIdIndex();
        Long id = (Long) getDataElement(index);
        return (id != null ? getObject(id) : null);
    }
    /**
     * Passing null clears the reference. Otherwise the object's id is stored.
     */
    protected void setAlarmMeldeSpracheId(PersistentEMPSObject newObj){
        if(newObj == null) {
            setDataElement("alarm_melde_sprache_id", null);
        } else {
            setDataElement("alarm_melde_sprache_id", newObj.getId());
        }
    }
    /**
    * Liefert den Index der Spalte alarm_empfaenger_person_id
    */
    private static int alarmEmpfaengerPersonIdIndex = Integer.MAX_VALUE;
    private int getAlarmEmpfaengerPersonIdIndex() {
        if (alarmEmpfaengerPersonIdIndex == Integer.MAX_VALUE) {
             alarmEmpfaengerPersonIdIndex = getObjectKeys().indexOf("alarm_empfaenger_person_id");
        }
        return alarmEmpfaengerPersonIdIndex;
    }
    /**
     * Per-column deletion check for alarm_empfaenger_person_id, implemented by subclasses.
     */
    public abstract DeletionCheckResultEntry checkDeletionForColumnAlarmEmpfaengerPersonId(
			DeletionCheckResultEntry currentObjectEntry);
   
    /**
     * Resolves the stored person id to its object, or returns null when no id is set.
     */
    protected PersistentEMPSObject getAlarmEmpfaengerPersonId(){
        int index = getAlarmEmpfaengerPersonIdIndex();
        Long id = (Long) getDataElement(index);
        return (id != null ? getObject(id) : null);
    }
    /**
     * Stores newObj.getId(), or null when newObj is null.
     */
    protected void setAlarmEmpfaengerPersonId(PersistentEMPSObject newObj){
        if(newObj == null) {
            setDataElement("alarm_empfaenger_person_id", null);
        } else {
            setDataElement("alarm_empfaenger_person_id", newObj.getId());
        }
    }
    /**
    * Liefert den Index der Spalte alarm_email_adresse
    */
    private static int alarmEmailAdresseIndex = Integer.MAX_VALUE;
    private int getAlarmEmailAdresseIndex() {
        if (alarmEmailAdresseIndex == Integer.MAX_VALUE) {
             alarmEmailAdresseIndex = getObjectKeys().indexOf("alarm_email_adresse");
        }
        return alarmEmailAdresseIndex;
    }
    public String getAlarmEmailAdresse()  {
         int index = getAlarmEmailAdresseIndex();
         return (String) getDataElement(index);
    }
    public void setAlarmEmailAdresse(String alarmEmailAdresse){
        setDataElement("alarm_email_adresse", alarmEmailAdresse);
    }
    /**
    * Liefert den Index der Spalte alarm_email_server_passwort
    */
    private static int alarmEmailServerPasswortIndex = Integer.MAX_VALUE;
    private int getAlarmEmailServerPasswortIndex() {
        if (alarmEmailServerPasswortIndex == Integer.MAX_VALUE) {
             alarmEmailServerPasswortIndex = getObjectKeys().indexOf("alarm_email_server_passwort");
        }
        return alarmEmailServerPasswortIndex;
    }
    public String getAlarmEmailServerPasswort()  {
         int index = getAlarmEmailServerPasswortIndex();
         return (String) getDataElement(index);
    }
    public void setAlarmEmailServerPasswort(String alarmEmailServerPasswort){
        setDataElement("alarm_email_server_passwort", alarmEmailServerPasswort);
    }
    /**
    * Liefert den Index der Spalte alarm_email_server_benutzer
    */
    private static int alarmEmailServerBenutzerIndex = Integer.MAX_VALUE;
    private int getAlarmEmailServerBenutzerIndex() {
        if (alarmEmailServerBenutzerIndex == Integer.MAX_VALUE) {
             alarmEmailServerBenutzerIndex = getObjectKeys().indexOf("alarm_email_server_benutzer");
        }
        return alarmEmailServerBenutzerIndex;
    }
    public String getAlarmEmailServerBenutzer()  {
         int index = getAlarmEmailServerBenutzerIndex();
         return (String) getDataElement(index);
    }
    public void setAlarmEmailServerBenutzer(String alarmEmailServerBenutzer){
        setDataElement("alarm_email_server_benutzer", alarmEmailServerBenutzer);
    }
    /**
    * Liefert den Index der Spalte alarm_email_server
    */
    private static int alarmEmailServerIndex = Integer.MAX_VALUE;
    private int getAlarmEmailServerIndex() {
        if (alarmEmailServerIndex == Integer.MAX_VALUE) {
             alarmEmailServerIndex = getObjectKeys().indexOf("alarm_email_server");
        }
        return alarmEmailServerIndex;
    }
    public String getAlarmEmailServer()  {
         int index = getAlarmEmailServerIndex();
         return (String) getDataElement(index);
    }
    public void setAlarmEmailServer(String alarmEmailServer){
        setDataElement("alarm_email_server", alarmEmailServer);
    }
    /**
    * Liefert den Index der Spalte alarm_aktiv
    */
    private static int alarmAktivIndex = Integer.MAX_VALUE;
    private int getAlarmAktivIndex() {
        if (alarmAktivIndex == Integer.MAX_VALUE) {
             alarmAktivIndex = getObjectKeys().indexOf("alarm_aktiv");
        }
        return alarmAktivIndex;
    }
    /**
     * Boolean wrapper, so an unset alarm_aktiv stays null rather than false.
     */
    public Boolean getAlarmAktiv()  {
         int index = getAlarmAktivIndex();
         return (Boolean) getDataElement(index);
    }
    public void setAlarmAktiv(Boolean alarmAktiv){
        setDataElement("alarm_aktiv", alarmAktiv);
    }
    /**
    * Liefert den Index der Spalte beschreibung
    */
    private static int beschreibungIndex = Integer.MAX_VALUE;
    private int getBeschreibungIndex() {
        if (beschreibungIndex == Integer.MAX_VALUE) {
             beschreibungIndex = getObjectKeys().indexOf("beschreibung");
        }
        return beschreibungIndex;
    }
    /**
     * Overrides the inherited description with the value of the beschreibung column.
     */
    @Override
    public String getBeschreibung()  {
         int index = getBeschreibungIndex();
         return (String) getDataElement(index);
    }
    public void setBeschreibung(String beschreibung){
        setDataElement("beschreibung", beschreibung);
    }
    /**
    * Liefert den Index der Spalte name
    */
    private static int nameIndex = Integer.MAX_VALUE;
    private int getNameIndex() {
        if (nameIndex == Integer.MAX_VALUE) {
             nameIndex = getObjectKeys().indexOf("name");
        }
        return nameIndex;
    }
    /**
     * Overrides the inherited name with the value of the name column.
     */
    @Override
    public String getName()  {
         int index = getNameIndex();
         return (String) getDataElement(index);
    }
    /**
     * Writes the name column by its string key.
     */
    public void setName(String name){
        setDataElement("name", name);
    }
  
}
