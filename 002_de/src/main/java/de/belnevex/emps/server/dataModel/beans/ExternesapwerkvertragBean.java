/*
 * Maps one row of the externesapwerkvertrag table onto typed accessors over the column storage
 * inherited from PersistentAdmileoObject. Each column has a static index field that its index
 * getter fills lazily from getObjectKeys(). Getters read through that index with getDataElement,
 * while setters write by column name through setDataElement. Reference columns hold a Long id:
 * getters turn it into a PersistentEMPSObject via getObject, and setters store newObj.getId().
 * Date setters store the result of DateUtil.getOnlyDate. checkDeletion stops when the async task
 * is cancelled and otherwise hands over to the superclass, while the per-column deletion checks
 * are left abstract for subclasses.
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
 *  Dieser Bean beinhaltet alle zu dem Objekt gehörigen Daten (Spalten) aus der Datenbank.
 *  Methoden zur eigenen Benutzung sollten in die abgeleitete Klasse ausgelagert werden.
 */
public abstract class ExternesapwerkvertragBean
extends PersistentAdmileoObject
implements ExternesapwerkvertragBeanConstants
{
	/**
	 * Receives the pool and the result entry for this object; when the task reported by getAsync()
	 * is cancelled it returns at once, so neither the local actions nor the superclass check touch
	 * currentObjectEntry.
	 */
	@Override
    public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry)
    {
    	if(getAsync().isCancelled())
    		return;

    	List<RecursiveAction> actions = new ArrayList<RecursiveAction>();

		RecursiveAction.invokeAll(actions);

    	// Runs only after invokeAll has returned, because invokeAll blocks until every action in
    	// the list has completed.
    	super.checkDeletion(forkJoinPool, currentObjectEntry);
    }


	/**
	 * Position of a_apstatus_id within getObjectKeys(). It is static, so one lookup serves every
	 * instance, and Integer.MAX_VALUE marks it as not looked up yet.
	 */
	private static int aApstatusIdIndex = Integer.MAX_VALUE;
	private int getAApstatusIdIndex(){
		// The lookup runs only while the sentinel is still in place. A column missing from the
		// keys makes indexOf store -1, which is not the sentinel, so it is not looked up again.
		if(aApstatusIdIndex == Integer.MAX_VALUE){
			aApstatusIdIndex = getObjectKeys().indexOf(SPALTE_A_APSTATUS_ID);
		}
		return aApstatusIdIndex;
	}

	/**
	 * Left to subclasses: takes the result entry for the a_apstatus_id column and returns a
	 * DeletionCheckResultEntry; no method in this class calls it.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnAApstatusId(DeletionCheckResultEntry columnEntry);

	/**
	 * Gibt das Objekt mit der AApstatusId zurück
	 * @return {@link PersistentEMPSObject}
	 */
	protected PersistentEMPSObject getAApstatusId(){
		int index = getAApstatusIdIndex();
		// The column holds only the referenced object's id, so a null id means no object is linked
		// and the getObject lookup is skipped.
		Long id = (Long)getDataElement(index);

		PersistentEMPSObject objekt = null;
		if (id != null)
		{
			// The returned object is whatever the inherited getObject yields for this id; nothing
			// here caches it, so each call resolves the id again.
			objekt = getObject(id);
		}
		return objekt;
	}

	/**
	 * Setzt das AApstatus Objekt
	 */
	protected void setAApstatusId(PersistentEMPSObject  newObj){
		// Null clears the reference; otherwise only newObj.getId() is stored, not newObj itself.
		// Reference setters pass true as the third argument, while plain value setters pass false.
		if (newObj == null)
			setDataElement(SPALTE_A_APSTATUS_ID, null,true);
		else
			setDataElement(SPALTE_A_APSTATUS_ID, newObj.getId(),true);
	}


	/**
	 * Lazily cached index for aktuallisierungs_datum, filled on first use like every other index
	 * field here.
	 */
	private static int aktuallisierungsDatumIndex = Integer.MAX_VALUE;
	private int getAktuallisierungsDatumIndex(){
		if(aktuallisierungsDatumIndex == Integer.MAX_VALUE){
			aktuallisierungsDatumIndex = getObjectKeys().indexOf(SPALTE_AKTUALLISIERUNGS_DATUM);
		}
		return aktuallisierungsDatumIndex;
	}

	/**
	 * Gibt aktuallisierungsDatum zurück
	 * @return {@link DateUtil}
	 */
	public DateUtil getAktuallisierungsDatum(){
		int index = getAktuallisierungsDatumIndex();
		// The cast expects a DateUtil or null in this column; a null value is passed through
		// unchanged.
		return (DateUtil) getDataElement(index);
	}

	/**
	 * Setzt aktuallisierungsDatum auf den eingegebenen Wert
	 */
	public void setAktuallisierungsDatum(Date aktuallisierungsDatum){
		// A non-null date is wrapped in DateUtil and reduced by getOnlyDate() before storing, so
		// the column keeps that result and not the caller's Date. A null argument clears the
		// column.
		if (aktuallisierungsDatum != null) {
			setDataElement(SPALTE_AKTUALLISIERUNGS_DATUM, new DateUtil(aktuallisierungsDatum).getOnlyDate(), false);
		}
		else {
			setDataElement(SPALTE_AKTUALLISIERUNGS_DATUM, null, false);
		}
	}


	/**
	 * Lazily cached index for anfangstermin_ende.
	 */
	private static int anfangsterminEndeIndex = Integer.MAX_VALUE;
	private int getAnfangsterminEndeIndex(){
		if(anfangsterminEndeIndex == Integer.MAX_VALUE){
			anfangsterminEndeIndex = getObjectKeys().indexOf(SPALTE_ANFANGSTERMIN_ENDE);
		}
		return anfangsterminEndeIndex;
	}

	/**
	 * Gibt anfangsterminEnde zurück
	 * @return {@link DateUtil}
	 */
	public DateUtil getAnfangsterminEnde(){
		int index = getAnfangsterminEndeIndex();
		return (DateUtil) getDataElement(index);
	}

	/**
	 * Setzt anfangsterminEnde auf den eingegebenen Wert
	 */
	public void setAnfangsterminEnde(Date anfangsterminEnde){
		if (anfangsterminEnde != null) {
			// Stored in the same getOnlyDate form as the other date columns, which is what
			// getAnfangsterminEnde later casts back to DateUtil.
			setDataElement(SPALTE_ANFANGSTERMIN_ENDE, new DateUtil(anfangsterminEnde).getOnlyDate(), false);
		}
		else {
			setDataElement(SPALTE_ANFANGSTERMIN_ENDE, null, false);
		}
	}


	/**
	 * Lazily cached index for anfangstermin_start.
	 */
	private static int anfangsterminStartIndex = Integer.MAX_VALUE;
	private int getAnfangsterminStartIndex(){
		if(anfangsterminStartIndex == Integer.MAX_VALUE){
			anfangsterminStartIndex = getObjectKeys().indexOf(SPALTE_ANFANGSTERMIN_START);
		}
		return anfangsterminStartIndex;
	}

	/**
	 * Gibt anfangsterminStart zurück
	 * @return {@link DateUtil}
	 */
	public DateUtil getAnfangsterminStart(){
		int index = getAnfangsterminStartIndex();
		return (DateUtil) getDataElement(index);
	}

	/**
	 * Setzt anfangsterminStart auf den eingegebenen Wert
	 */
	public void setAnfangsterminStart(Date anfangsterminStart){
		if (anfangsterminStart != null) {
			// Same conversion as the other date setters; null clears the value.
			setDataElement(SPALTE_ANFANGSTERMIN_START, new DateUtil(anfangsterminStart).getOnlyDate(), false);
		}
		else {
			setDataElement(SPALTE_ANFANGSTERMIN_START, null, false);
		}
	}


	/**
	 * Lazily cached index for ansprechpartner_email. The four ansprechpartner columns are plain
	 * strings with no conversion on read or write.
	 */
	private static int ansprechpartnerEmailIndex = Integer.MAX_VALUE;
	private int getAnsprechpartnerEmailIndex(){
		if(ansprechpartnerEmailIndex == Integer.MAX_VALUE){
			ansprechpartnerEmailIndex = getObjectKeys().indexOf(SPALTE_ANSPRECHPARTNER_EMAIL);
		}
		return ansprechpartnerEmailIndex;
	}

	/**
	 * Gibt ansprechpartnerEmail zurück
	 * @return {@link String}
	 */
	public String getAnsprechpartnerEmail(){
		int index = getAnsprechpartnerEmailIndex();
		return (String) getDataElement(index);
	}

	/**
	 * Setzt ansprechpartnerEmail auf den eingegebenen Wert
	 */
	public void setAnsprechpartnerEmail(String ansprechpartnerEmail){
		// The string is stored exactly as given, null or empty included.
		setDataElement(SPALTE_ANSPRECHPARTNER_EMAIL, ansprechpartnerEmail, false);
	}


	/**
	 * Lazily cached index for ansprechpartner_name.
	 */
	private static int ansprechpartnerNameIndex = Integer.MAX_VALUE;
	private int getAnsprechpartnerNameIndex(){
		if(ansprechpartnerNameIndex == Integer.MAX_VALUE){
			ansprechpartnerNameIndex = getObjectKeys().indexOf(SPALTE_ANSPRECHPARTNER_NAME);
		}
		return ansprechpartnerNameIndex;
	}

	/**
	 * Gibt ansprechpartnerName zurück
	 * @return {@link String}
	 */
	public String getAnsprechpartnerName(){
		int index = getAnsprechpartnerNameIndex();
		return (String) getDataElement(index);
	}

	/**
	 * Setzt ansprechpartnerName auf den eingegebenen Wert
	 */
	public void setAnsprechpartnerName(String ansprechpartnerName){
		setDataElement(SPALTE_ANSPRECHPARTNER_NAME, ansprechpartnerName, false);
	}


	/**
	 * Lazily cached index for ansprechpartner_telefonnummer.
	 */
	private static int ansprechpartnerTelefonnummerIndex = Integer.MAX_VALUE;
	private int getAnsprechpartnerTelefonnummerIndex(){
		if(ansprechpartnerTelefonnummerIndex == Integer.MAX_VALUE){
			ansprechpartnerTelefonnummerIndex = getObjectKeys().indexOf(SPALTE_ANSPRECHPARTNER_TELEFONNUMMER);
		}
		return ansprechpartnerTelefonnummerIndex;
	}

	/**
	 * Gibt ansprechpartnerTelefonnummer zurück
	 * @return {@link String}
	 */
	public String getAnsprechpartnerTelefonnummer(){
		int index = getAnsprechpartnerTelefonnummerIndex();
		return (String) getDataElement(index);
	}

	/**
	 * Setzt ansprechpartnerTelefonnummer auf den eingegebenen Wert
	 */
	public void setAnsprechpartnerTelefonnummer(String ansprechpartnerTelefonnummer){
		setDataElement(SPALTE_ANSPRECHPARTNER_TELEFONNUMMER, ansprechpartnerTelefonnummer, false);
	}


	/**
	 * Lazily cached index for ansprechpartner_vorname.
	 */
	private static int ansprechpartnerVornameIndex = Integer.MAX_VALUE;
	private int getAnsprechpartnerVornameIndex(){
		if(ansprechpartnerVornameIndex == Integer.MAX_VALUE){
			ansprechpartnerVornameIndex = getObjectKeys().indexOf(SPALTE_ANSPRECHPARTNER_VORNAME);
		}
		return ansprechpartnerVornameIndex;
	}

	/**
	 * Gibt ansprechpartnerVorname zurück
	 * @return {@link String}
	 */
	public String getAnsprechpartnerVorname(){
		int index = getAnsprechpartnerVornameIndex();
		return (String) getDataElement(index);
	}

	/**
	 * Setzt ansprechpartnerVorname auf den eingegebenen Wert
	 */
	public void setAnsprechpartnerVorname(String ansprechpartnerVorname){
		setDataElement(SPALTE_ANSPRECHPARTNER_VORNAME, ansprechpartnerVorname, false);
	}


	/**
	 * Lazily cached index for arbeitspaket_id, a reference column handled the same way as
	 * a_apstatus_id.
	 */
	private static int arbeitspaketIdIndex = Integer.MAX_VALUE;
	private int getArbeitspaketIdIndex(){
		if(arbeitspaketIdIndex == Integer.MAX_VALUE){
			arbeitspaketIdIndex = getObjectKeys().indexOf(SPALTE_ARBEITSPAKET_ID);
		}
		return arbeitspaketIdIndex;
	}

	/**
	 * Subclass hook for the deletion check of the arbeitspaket_id column.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnArbeitspaketId(DeletionCheckResultEntry columnEntry);

	/**
	 * Gibt das Objekt mit der ArbeitspaketId zurück
	 * @return {@link PersistentEMPSObject}
	 */
	protected PersistentEMPSObject getArbeitspaketId(){
		int index = getArbeitspaketIdIndex();
		// A null id yields a null result without calling getObject.
		Long id = (Long)getDataElement(index);

		PersistentEMPSObject objekt = null;
		if (id != null)
		{
			objekt = getObject(id);
		}
		return objekt;
	}

	/**
	 * Setzt das Arbeitspaket Objekt
	 */
	protected void setArbeitspaketId(PersistentEMPSObject  newObj){
		// Null clears the link; otherwise the id of newObj is stored with true as the third
		// argument.
		if (newObj == null)
			setDataElement(SPALTE_ARBEITSPAKET_ID, null,true);
		else
			setDataElement(SPALTE_ARBEITSPAKET_ID, newObj.getId(),true);
	}


	/**
	 * Lazily cached index for company_id, another reference column.
	 */
	private static int companyIdIndex = Integer.MAX_VALUE;
	private int getCompanyIdIndex(){
		if(companyIdIndex == Integer.MAX_VALUE){
			companyIdIndex = getObjectKeys().indexOf(SPALTE_COMPANY_ID);
		}
		return companyIdIndex;
	}

	/**
	 * Subclass hook for the deletion check of the company_id column.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnCompanyId(DeletionCheckResultEntry columnEntry);

	/**
	 * Gibt das Objekt mit der CompanyId zurück
	 * @return {@link PersistentEMPSObject}
	 */
	protected PersistentEMPSObject getCompanyId(){
		// Resolves the stored Long id through getObject, or returns null when no id is set.
		int index = getCompanyIdIndex();
		Long id = (Long)getDataElement(index);

		PersistentEMPSObject objekt = null;
		if (id != null)
		{
			objekt = getObject(id);
		}
		return objekt;
	}

	/**
	 * Setzt das Company Objekt
	 */
	protected void setCompanyId(PersistentEMPSObject  newObj){
		if (newObj == null)
			setDataElement(SPALTE_COMPANY_ID, null,true);
		else
			setDataElement(SPALTE_COMPANY_ID, newObj.getId(),true);
	}


	/**
	 * Lazily cached index for end_zeitmarke_id.
	 */
	private static int endZeitmarkeIdIndex = Integer.MAX_VALUE;
	private int getEndZeitmarkeIdIndex(){
		if(endZeitmarkeIdIndex == Integer.MAX_VALUE){
			endZeitmarkeIdIndex = getObjectKeys().indexOf(SPALTE_END_ZEITMARKE_ID);
		}
		return endZeitmarkeIdIndex;
	}

	/**
	 * Subclass hook for the deletion check of the end_zeitmarke_id column.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnEndZeitmarkeId(DeletionCheckResultEntry columnEntry);

	/**
	 * Gibt das Objekt mit der EndZeitmarkeId zurück
	 * @return {@link PersistentEMPSObject}
	 */
	protected PersistentEMPSObject getEndZeitmarkeId(){
		int index = getEndZeitmarkeIdIndex();
		Long id = (Long)getDataElement(index);

		PersistentEMPSObject objekt = null;
		if (id != null)
		{
			objekt = getObject(id);
		}
		return objekt;
	}

	/**
	 * Setzt das EndZeitmarke Objekt
	 */
	protected void setEndZeitmarkeId(PersistentEMPSObject  newObj){
		if (newObj == null)
			setDataElement(SPALTE_END_ZEITMARKE_ID, null,true);
		else
			setDataElement(SPALTE_END_ZEITMARKE_ID, newObj.getId(),true);
	}


	/**
	 * Lazily cached index for end_zeitmarke_pufferzeit.
	 */
	private static int endZeitmarkePufferzeitIndex = Integer.MAX_VALUE;
	private int getEndZeitmarkePufferzeitIndex(){
		if(endZeitmarkePufferzeitIndex == Integer.MAX_VALUE){
			endZeitmarkePufferzeitIndex = getObjectKeys().indexOf(SPALTE_END_ZEITMARKE_PUFFERZEIT);
		}
		return endZeitmarkePufferzeitIndex;
	}

	/**
	 * Gibt endZeitmarkePufferzeit zurück
	 * @return {@link Long}
	 */
	public long getEndZeitmarkePufferzeit(){
		int index = getEndZeitmarkePufferzeitIndex();
		// The Long is unboxed to a primitive long, so a null in this column throws
		// NullPointerException here instead of returning null.
		return (Long) getDataElement(index);
	}

	/**
	 * Setzt endZeitmarkePufferzeit auf den eingegebenen Wert
	 */
	public void setEndZeitmarkePufferzeit(long endZeitmarkePufferzeit){
		// The primitive argument is autoboxed to Long, so this setter cannot clear the column to
		// null.
		setDataElement(SPALTE_END_ZEITMARKE_PUFFERZEIT, endZeitmarkePufferzeit, false);
	}


	/**
	 * Lazily cached index for fertigstellungsgrad.
	 */
	private static int fertigstellungsgradIndex = Integer.MAX_VALUE;
	private int getFertigstellungsgradIndex(){
		if(fertigstellungsgradIndex == Integer.MAX_VALUE){
			fertigstellungsgradIndex = getObjectKeys().indexOf(SPALTE_FERTIGSTELLUNGSGRAD);
		}
		return fertigstellungsgradIndex;
	}

	/**
	 * Gibt fertigstellungsgrad zurück
	 * @return {@link Integer}
	 */
	public Integer getFertigstellungsgrad(){
		int index = getFertigstellungsgradIndex();
		// Returned as an Integer wrapper, so a null column comes back as null, unlike the long and
		// boolean getters.
		return (Integer) getDataElement(index);
	}

	/**
	 * Setzt fertigstellungsgrad auf den eingegebenen Wert
	 */
	public void setFertigstellungsgrad(Integer fertigstellungsgrad){
		setDataElement(SPALTE_FERTIGSTELLUNGSGRAD, fertigstellungsgrad, false);
	}


	/**
	 * Lazily cached index for ist_fertigstellungsgrad_berechnet.
	 */
	private static int istFertigstellungsgradBerechnetIndex = Integer.MAX_VALUE;
	private int getIstFertigstellungsgradBerechnetIndex(){
		if(istFertigstellungsgradBerechnetIndex == Integer.MAX_VALUE){
			istFertigstellungsgradBerechnetIndex = getObjectKeys().indexOf(SPALTE_IST_FERTIGSTELLUNGSGRAD_BERECHNET);
		}
		return istFertigstellungsgradBerechnetIndex;
	}

	/**
	 * Gibt istFertigstellungsgradBerechnet zurück
	 * @return {@link Boolean}
	 */
	public boolean getIstFertigstellungsgradBerechnet(){
		int index = getIstFertigstellungsgradBerechnetIndex();
		// Unboxing to boolean throws NullPointerException when the column holds null.
		return (Boolean) getDataElement(index);
	}

	/**
	 * Setzt istFertigstellungsgradBerechnet auf den eingegebenen Wert
	 */
	public void setIstFertigstellungsgradBerechnet(boolean istFertigstellungsgradBerechnet){
		// Autoboxed to Boolean, so only true or false can be stored through this setter.
		setDataElement(SPALTE_IST_FERTIGSTELLUNGSGRAD_BERECHNET, istFertigstellungsgradBerechnet, false);
	}


	/**
	 * Lazily cached index for iststunden.
	 */
	private static int iststundenIndex = Integer.MAX_VALUE;
	private int getIststundenIndex(){
		if(iststundenIndex == Integer.MAX_VALUE){
			iststundenIndex = getObjectKeys().indexOf(SPALTE_ISTSTUNDEN);
		}
		return iststundenIndex;
	}

	/**
	 * Gibt iststunden zurück
	 * @return {@link Long}
	 */
	public Long getIststunden(){
		int index = getIststundenIndex();
		// Kept as a Long wrapper, so null passes through.
		return (Long) getDataElement(index);
	}

	/**
	 * Setzt iststunden auf den eingegebenen Wert
	 */
	public void setIststunden(Long iststunden){
		setDataElement(SPALTE_ISTSTUNDEN, iststunden, false);
	}


	/**
	 * Lazily cached index for laufzeit_ende.
	 */
	private static int laufzeitEndeIndex = Integer.MAX_VALUE;
	private int getLaufzeitEndeIndex(){
		if(laufzeitEndeIndex == Integer.MAX_VALUE){
			laufzeitEndeIndex = getObjectKeys().indexOf(SPALTE_LAUFZEIT_ENDE);
		}
		return laufzeitEndeIndex;
	}

	/**
	 * Gibt laufzeitEnde zurück
	 * @return {@link DateUtil}
	 */
	public DateUtil getLaufzeitEnde(){
		int index = getLaufzeitEndeIndex();
		return (DateUtil) getDataElement(index);
	}

	/**
	 * Setzt laufzeitEnde auf den eingegebenen Wert
	 */
	public void setLaufzeitEnde(Date laufzeitEnde){
		if (laufzeitEnde != null) {
			// Reduced through getOnlyDate() like the other date columns before storing.
			setDataElement(SPALTE_LAUFZEIT_ENDE, new DateUtil(laufzeitEnde).getOnlyDate(), false);
		}
		else {
			setDataElement(SPALTE_LAUFZEIT_ENDE, null, false);
		}
	}


	/**
	 * Lazily cached index for laufzeit_start.
	 */
	private static int laufzeitStartIndex = Integer.MAX_VALUE;
	private int getLaufzeitStartIndex(){
		if(laufzeitStartIndex == Integer.MAX_VALUE){
			laufzeitStartIndex = getObjectKeys().indexOf(SPALTE_LAUFZEIT_START);
		}
		return laufzeitStartIndex;
	}

	/**
	 * Gibt laufzeitStart zurück
	 * @return {@link DateUtil}
	 */
	public DateUtil getLaufzeitStart(){
		int index = getLaufzeitStartIndex();
		return (DateUtil) getDataElement(index);
	}

	/**
	 * Setzt laufzeitStart auf den eingegebenen Wert
	 */
	public void setLaufzeitStart(Date laufzeitStart){
		if (laufzeitStart != null) {
			// Same getOnlyDate conversion; the null branch below clears the column.
			setDataElement(SPALTE_LAUFZEIT_START, new DateUtil(laufzeitStart).getOnlyDate(), false);
		}
		else {
			setDataElement(SPALTE_LAUFZEIT_START, null, false);
		}
	}


	/**
	 * Lazily cached index for person_id, a reference column.
	 */
	private static int personIdIndex = Integer.MAX_VALUE;
	private int getPersonIdIndex(){
		if(personIdIndex == Integer.MAX_VALUE){
			personIdIndex = getObjectKeys().indexOf(SPALTE_PERSON_ID);
		}
		return personIdIndex;
	}

	/**
	 * Subclass hook for the deletion check of the person_id column.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry columnEntry);

	/**
	 * Gibt das Objekt mit der PersonId zurück
	 * @return {@link PersistentEMPSObject}
	 */
	protected PersistentEMPSObject getPersonId(){
		// Reads the person id from the cached position and resolves it through getObject when it
		// is not null.
		int index = getPersonIdIndex();
		Long id = (Long)getDataElement(index);

		PersistentEMPSObject objekt = null;
		if (id != null)
		{
			objekt = getObject(id);
		}
		return objekt;
	}

	/**
	 * Setzt das Person Objekt
	 */
	protected void setPersonId(PersistentEMPSObject  newObj){
		if (newObj == null)
			setDataElement(SPALTE_PERSON_ID, null,true);
		else
			setDataElement(SPALTE_PERSON_ID, newObj.getId(),true);
	}


	/**
	 * Lazily cached index for projekt_settings_id.
	 */
	private static int projektSettingsIdIndex = Integer.MAX_VALUE;
	private int getProjektSettingsIdIndex(){
		if(projektSettingsIdIndex == Integer.MAX_VALUE){
			projektSettingsIdIndex = getObjectKeys().indexOf(SPALTE_PROJEKT_SETTINGS_ID);
		}
		return projektSettingsIdIndex;
	}

	/**
	 * Subclass hook for the deletion check of the projekt_settings_id column.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnProjektSettingsId(DeletionCheckResultEntry columnEntry);

	/**
	 * Gibt das Objekt mit der ProjektSettingsId zurück
	 * @return {@link PersistentEMPSObject}
	 */
	protected PersistentEMPSObject getProjektSettingsId(){
		int index = getProjektSettingsIdIndex();
		Long id = (Long)getDataElement(index);

		PersistentEMPSObject objekt = null;
		if (id != null)
		{
			objekt = getObject(id);
		}
		return objekt;
	}

	/**
	 * Setzt das ProjektSettings Objekt
	 */
	protected void setProjektSettingsId(PersistentEMPSObject  newObj){
		// Stores only the id of the settings object, or null to clear it.
		if (newObj == null)
			setDataElement(SPALTE_PROJEKT_SETTINGS_ID, null,true);
		else
			setDataElement(SPALTE_PROJEKT_SETTINGS_ID, newObj.getId(),true);
	}


	/**
	 * Lazily cached index for soll_stunden.
	 */
	private static int sollStundenIndex = Integer.MAX_VALUE;
	private int getSollStundenIndex(){
		if(sollStundenIndex == Integer.MAX_VALUE){
			sollStundenIndex = getObjectKeys().indexOf(SPALTE_SOLL_STUNDEN);
		}
		return sollStundenIndex;
	}

	/**
	 * Gibt sollStunden zurück
	 * @return {@link Long}
	 */
	public Long getSollStunden(){
		int index = getSollStundenIndex();
		// Returned as a Long wrapper, so a null column stays null.
		return (Long) getDataElement(index);
	}

	/**
	 * Setzt sollStunden auf den eingegebenen Wert
	 */
	public void setSollStunden(Long sollStunden){
		setDataElement(SPALTE_SOLL_STUNDEN, sollStunden, false);
	}


	/**
	 * Lazily cached index for start_zeitmarke_id.
	 */
	private static int startZeitmarkeIdIndex = Integer.MAX_VALUE;
	private int getStartZeitmarkeIdIndex(){
		if(startZeitmarkeIdIndex == Integer.MAX_VALUE){
			startZeitmarkeIdIndex = getObjectKeys().indexOf(SPALTE_START_ZEITMARKE_ID);
		}
		return startZeitmarkeIdIndex;
	}

	/**
	 * Subclass hook for the deletion check of the start_zeitmarke_id column.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnStartZeitmarkeId(DeletionCheckResultEntry columnEntry);

	/**
	 * Gibt das Objekt mit der StartZeitmarkeId zurück
	 * @return {@link PersistentEMPSObject}
	 */
	protected PersistentEMPSObject getStartZeitmarkeId(){
		int index = getStartZeitmarkeIdIndex();
		Long id = (Long)getDataElement(index);

		PersistentEMPSObject objekt = null;
		if (id != null)
		{
			objekt = getObject(id);
		}
		return objekt;
	}

	/**
	 * Setzt das StartZeitmarke Objekt
	 */
	protected void setStartZeitmarkeId(PersistentEMPSObject  newObj){
		if (newObj == null)
			setDataElement(SPALTE_START_ZEITMARKE_ID, null,true);
		else
			setDataElement(SPALTE_START_ZEITMARKE_ID, newObj.getId(),true);
	}


	/**
	 * Lazily cached index for start_zeitmarke_pufferzeit.
	 */
	private static int startZeitmarkePufferzeitIndex = Integer.MAX_VALUE;
	private int getStartZeitmarkePufferzeitIndex(){
		if(startZeitmarkePufferzeitIndex == Integer.MAX_VALUE){
			startZeitmarkePufferzeitIndex = getObjectKeys().indexOf(SPALTE_START_ZEITMARKE_PUFFERZEIT);
		}
		return startZeitmarkePufferzeitIndex;
	}

	/**
	 * Gibt startZeitmarkePufferzeit zurück
	 * @return {@link Long}
	 */
	public long getStartZeitmarkePufferzeit(){
		int index = getStartZeitmarkePufferzeitIndex();
		// Unboxing to long throws NullPointerException if the column is null, just as in
		// getEndZeitmarkePufferzeit.
		return (Long) getDataElement(index);
	}

	/**
	 * Setzt startZeitmarkePufferzeit auf den eingegebenen Wert
	 */
	public void setStartZeitmarkePufferzeit(long startZeitmarkePufferzeit){
		// The long is autoboxed before storing, so this setter cannot write null.
		setDataElement(SPALTE_START_ZEITMARKE_PUFFERZEIT, startZeitmarkePufferzeit, false);
	}

}
