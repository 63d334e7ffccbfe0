package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

/**
 * Column-backed accessors for a person record. Each column is read by its position in
 * getObjectKeys() but written by its column name, so the key literal in an index lookup and in the
 * matching setter must stay identical.
 */
public abstract class PersonBean extends PersistentAdmileoObject implements PersonBeanConstants {

	/**
	 * Integer.MAX_VALUE marks the position as not looked up yet. The cache is static, so the first
	 * lookup by any instance fixes the position for all of them. That holds only while
	 * getObjectKeys() lists the columns in the same order for every instance. If the key is
	 * absent, indexOf yields -1 and that -1 is cached without a later lookup.
	 */
	private static int isAutomatischeBuchungserinnerungIndex = Integer.MAX_VALUE;
	private int getIsAutomatischeBuchungserinnerungIndex() {
		// There is no synchronization. Concurrent first calls may each run indexOf and write the
		// result, and an int write is atomic, so a half-written value is never seen.
		if (isAutomatischeBuchungserinnerungIndex == Integer.MAX_VALUE) {
			isAutomatischeBuchungserinnerungIndex = getObjectKeys().indexOf("is_automatische_buchungserinnerung");
		}
		return isAutomatischeBuchungserinnerungIndex;
	}
	/**
	 * The return type is the Boolean wrapper and may be null, so callers must check before
	 * unboxing.
	 */
	public Boolean getIsAutomatischeBuchungserinnerung() {
		int index = getIsAutomatischeBuchungserinnerungIndex();
		return (Boolean)getDataElement(index);
	}
	/**
	 * This setter uses the logging variant with false as the third argument, while
	 * setBuchungserinnerungsStatus below uses plain setDataElement.
	 */
	public void setIsAutomatischeBuchungserinnerung(Boolean isAutomatischeBuchungserinnerung) {
		setDataElementAndLog("is_automatische_buchungserinnerung", isAutomatischeBuchungserinnerung, false); 
	}

	private static int buchungserinnerungsStatusIndex = Integer.MAX_VALUE;
	private int getBuchungserinnerungsStatusIndex() {
		if (buchungserinnerungsStatusIndex == Integer.MAX_VALUE) {
			buchungserinnerungsStatusIndex = getObjectKeys().indexOf("buchungserinnerungs_status");
		}
		return buchungserinnerungsStatusIndex;
	}
	/**
	 * The return type is the Integer wrapper and is null when the column holds no value.
	 */
	public Integer getBuchungserinnerungsStatus() {
		int index = getBuchungserinnerungsStatusIndex();
		return (Integer)getDataElement(index);
	}
	public void setBuchungserinnerungsStatus(Integer buchungserinnerungsStatus) {
		setDataElement("buchungserinnerungs_status", buchungserinnerungsStatus); 
	}

	private static int beschreibungIndex = Integer.MAX_VALUE;
	private int getBeschreibungIndex() {
		if (beschreibungIndex == Integer.MAX_VALUE) {
			beschreibungIndex = getObjectKeys().indexOf("beschreibung");
		}
		return beschreibungIndex;
	}
	/**
	 * This overrides a supertype method, so callers going through that type also read the
	 * beschreibung column.
	 */
	@Override
	public String getBeschreibung() {
		int index = getBeschreibungIndex();
		return (String)getDataElement(index);
	}
	public void setBeschreibung(String beschreibung) {
		setDataElementAndLog("beschreibung", beschreibung, false);
	}

	private static int gleitzeitFremdSystemMappingIdIndex = Integer.MAX_VALUE;
	private int getGleitzeitFremdSystemMappingIdIndex() {
		if (gleitzeitFremdSystemMappingIdIndex == Integer.MAX_VALUE) {
			gleitzeitFremdSystemMappingIdIndex = getObjectKeys().indexOf("gleitzeit_fremd_system_mapping_id");
		}
		return gleitzeitFremdSystemMappingIdIndex;
	}
	/**
	 * Every reference column declares its own abstract deletion check that takes and returns a
	 * DeletionCheckResultEntry, and each subclass must implement all of them.
	 */
	public abstract de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry checkDeletionForColumnGleitzeitFremdSystemMappingId(de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry entry);
	/**
	 * References are stored as Long ids only. Each call resolves the id again through getObject,
	 * and a null id returns null without any lookup.
	 */
	protected PersistentEMPSObject getGleitzeitFremdSystemMappingId() {
		int index = getGleitzeitFremdSystemMappingIdIndex();
		Long id = (Long)getDataElement(index);
		return id != null ? getObject(id) : null;
	}
	/**
	 * Only newObj.getId() is stored, not the object itself, and null clears the column.
	 */
	protected void setGleitzeitFremdSystemMappingId(PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement("gleitzeit_fremd_system_mapping_id", null);
		} else {
			setDataElement("gleitzeit_fremd_system_mapping_id", newObj.getId());
		}
	}

	private static int urlaubFremdSystemMappingIdIndex = Integer.MAX_VALUE;
	private int getUrlaubFremdSystemMappingIdIndex() {
		if (urlaubFremdSystemMappingIdIndex == Integer.MAX_VALUE) {
			urlaubFremdSystemMappingIdIndex = getObjectKeys().indexOf("urlaub_fremd_system_mapping_id");
		}
		return urlaubFremdSystemMappingIdIndex;
	}
	public abstract de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry checkDeletionForColumnUrlaubFremdSystemMappingId(de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry entry);
	protected PersistentEMPSObject getUrlaubFremdSystemMappingId() {
		int index = getUrlaubFremdSystemMappingIdIndex();
		Long id = (Long)getDataElement(index);
		return id != null ? getObject(id) : null;
	}
	protected void setUrlaubFremdSystemMappingId(PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement("urlaub_fremd_system_mapping_id", null);
		} else {
			setDataElement("urlaub_fremd_system_mapping_id", newObj.getId());
		}
	}

	private static int sprachenIdIndex = Integer.MAX_VALUE;
	private int getSprachenIdIndex() {
		if (sprachenIdIndex == Integer.MAX_VALUE) {
			sprachenIdIndex = getObjectKeys().indexOf("sprachen_id");
		}
		return sprachenIdIndex;
	}
	public abstract de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry checkDeletionForColumnSprachenId(de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry entry);
	protected PersistentEMPSObject getSprachenId() {
		int index = getSprachenIdIndex();
		Long id = (Long)getDataElement(index);
		return id != null ? getObject(id) : null;
	}
	/**
	 * This reference goes through setDataElementAndLog with true as the third argument. The
	 * Gleitzeit and Urlaub mapping setters and setStudiumNoteId use plain setDataElement instead.
	 */
	protected void setSprachenId(PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElementAndLog("sprachen_id", null, true);
		} else {
			setDataElementAndLog("sprachen_id", newObj.getId(), true);
		}
	}

	private static int personEinstellungenIdIndex = Integer.MAX_VALUE;
	private int getPersonEinstellungenIdIndex() {
		if (personEinstellungenIdIndex == Integer.MAX_VALUE) {
			personEinstellungenIdIndex = getObjectKeys().indexOf("person_einstellungen_id");
		}
		return personEinstellungenIdIndex;
	}
	public Long getPersonEinstellungenId() {
		int index = getPersonEinstellungenIdIndex();
		return (Long)getDataElement(index);
	}
	public void setPersonEinstellungenId(Long personEinstellungenId) {
		setDataElement("person_einstellungen_id", personEinstellungenId); 
	}

	private static int autoKomNotizenIndex = Integer.MAX_VALUE;
	private int getAutoKomNotizenIndex() {
		if (autoKomNotizenIndex == Integer.MAX_VALUE) {
			autoKomNotizenIndex = getObjectKeys().indexOf("auto_kom_notizen");
		}
		return autoKomNotizenIndex;
	}
	/**
	 * The primitive return type unboxes the stored Boolean, so a null in auto_kom_notizen throws
	 * NullPointerException here. The same applies to every boolean and int getter below.
	 */
	public boolean getAutoKomNotizen() {
		int index = getAutoKomNotizenIndex();
		return (Boolean)getDataElement(index);
	}
	/**
	 * The primitive parameter means this setter can never write null, so values written here never
	 * make the getter's unboxing fail.
	 */
	public void setAutoKomNotizen(boolean autoKomNotizen) {
		setDataElement("auto_kom_notizen", autoKomNotizen); 
	}

	private static int erfassungsDatumIndex = Integer.MAX_VALUE;
	private int getErfassungsDatumIndex() {
		if (erfassungsDatumIndex == Integer.MAX_VALUE) {
			erfassungsDatumIndex = getObjectKeys().indexOf("erfassungs_datum");
		}
		return erfassungsDatumIndex;
	}
	/**
	 * This returns the stored DateUtil, or null if the column is unset.
	 */
	public de.belnevex.base.util.DateUtil getErfassungsDatum() {
		int index = getErfassungsDatumIndex();
		return (de.belnevex.base.util.DateUtil)getDataElement(index);
	}
	/**
	 * The stored value is the result of getOnlyDate() on a DateUtil wrapper, not the given Date,
	 * and the getter casts it back to DateUtil. null clears the column.
	 */
	public void setErfassungsDatum(java.util.Date erfassungsDatum) {
		if(erfassungsDatum != null) {
			setDataElement("erfassungs_datum", new de.belnevex.base.util.DateUtil(erfassungsDatum).getOnlyDate() );
		} else {
			setDataElement("erfassungs_datum", null);
		}
	}

	private static int bewerberStatusIdIndex = Integer.MAX_VALUE;
	private int getBewerberStatusIdIndex() {
		if (bewerberStatusIdIndex == Integer.MAX_VALUE) {
			bewerberStatusIdIndex = getObjectKeys().indexOf("bewerber_status_id");
		}
		return bewerberStatusIdIndex;
	}
	public abstract de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry checkDeletionForColumnBewerberStatusId(de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry entry);
	/**
	 * This follows the same id-to-object resolution as the other reference getters, and a null id
	 * returns null.
	 */
	protected PersistentEMPSObject getBewerberStatusId() {
		int index = getBewerberStatusIdIndex();
		Long id = (Long)getDataElement(index);
		return id != null ? getObject(id) : null;
	}
	protected void setBewerberStatusId(PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElementAndLog("bewerber_status_id", null, true);
		} else {
			setDataElementAndLog("bewerber_status_id", newObj.getId(), true);
		}
	}

	private static int freigabeResuemeeIndex = Integer.MAX_VALUE;
	private int getFreigabeResuemeeIndex() {
		if (freigabeResuemeeIndex == Integer.MAX_VALUE) {
			freigabeResuemeeIndex = getObjectKeys().indexOf("freigabe_resuemee");
		}
		return freigabeResuemeeIndex;
	}
	/**
	 * The column must hold a non-null Boolean, or unboxing throws NullPointerException.
	 */
	public boolean getFreigabeResuemee() {
		int index = getFreigabeResuemeeIndex();
		return (Boolean)getDataElement(index);
	}
	/**
	 * This flag uses the logging variant with false, unlike auto_kom_notizen above, which uses
	 * plain setDataElement.
	 */
	public void setFreigabeResuemee(boolean freigabeResuemee) {
		setDataElementAndLog("freigabe_resuemee", freigabeResuemee, false);
	}

	private static int aBerufIdIndex = Integer.MAX_VALUE;
	private int getABerufIdIndex() {
		if (aBerufIdIndex == Integer.MAX_VALUE) {
			aBerufIdIndex = getObjectKeys().indexOf("a_beruf_id");
		}
		return aBerufIdIndex;
	}
	public abstract de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry checkDeletionForColumnABerufId(de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry entry);
	protected PersistentEMPSObject getABerufId() {
		int index = getABerufIdIndex();
		Long id = (Long)getDataElement(index);
		return id != null ? getObject(id) : null;
	}
	protected void setABerufId(PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElementAndLog("a_beruf_id", null, true);
		} else {
			setDataElementAndLog("a_beruf_id", newObj.getId(), true);
		}
	}

	private static int aFuehrerscheinIdIndex = Integer.MAX_VALUE;
	private int getAFuehrerscheinIdIndex() {
		if (aFuehrerscheinIdIndex == Integer.MAX_VALUE) {
			aFuehrerscheinIdIndex = getObjectKeys().indexOf("a_fuehrerschein_id");
		}
		return aFuehrerscheinIdIndex;
	}
	public abstract de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry checkDeletionForColumnAFuehrerscheinId(de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry entry);
	protected PersistentEMPSObject getAFuehrerscheinId() {
		int index = getAFuehrerscheinIdIndex();
		Long id = (Long)getDataElement(index);
		return id != null ? getObject(id) : null;
	}
	protected void setAFuehrerscheinId(PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElementAndLog("a_fuehrerschein_id", null, true);
		} else {
			setDataElementAndLog("a_fuehrerschein_id", newObj.getId(), true);
		}
	}

	private static int aCountryIdIndex = Integer.MAX_VALUE;
	private int getACountryIdIndex() {
		if (aCountryIdIndex == Integer.MAX_VALUE) {
			aCountryIdIndex = getObjectKeys().indexOf("a_country_id");
		}
		return aCountryIdIndex;
	}
	public abstract de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry checkDeletionForColumnACountryId(de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry entry);
	protected PersistentEMPSObject getACountryId() {
		int index = getACountryIdIndex();
		Long id = (Long)getDataElement(index);
		return id != null ? getObject(id) : null;
	}
	protected void setACountryId(PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElementAndLog("a_country_id", null, true);
		} else {
			setDataElementAndLog("a_country_id", newObj.getId(), true);
		}
	}

	private static int krankenversicherungsnummerIndex = Integer.MAX_VALUE;
	private int getKrankenversicherungsnummerIndex() {
		if (krankenversicherungsnummerIndex == Integer.MAX_VALUE) {
			krankenversicherungsnummerIndex = getObjectKeys().indexOf("krankenversicherungsnummer");
		}
		return krankenversicherungsnummerIndex;
	}
	public String getKrankenversicherungsnummer() {
		int index = getKrankenversicherungsnummerIndex();
		return (String)getDataElement(index);
	}
	public void setKrankenversicherungsnummer(String krankenversicherungsnummer) {
		setDataElement("krankenversicherungsnummer", krankenversicherungsnummer); 
	}

	private static int sendStatisticsLogIndex = Integer.MAX_VALUE;
	private int getSendStatisticsLogIndex() {
		if (sendStatisticsLogIndex == Integer.MAX_VALUE) {
			sendStatisticsLogIndex = getObjectKeys().indexOf("send_statistics_log");
		}
		return sendStatisticsLogIndex;
	}
	public boolean getSendStatisticsLog() {
		int index = getSendStatisticsLogIndex();
		return (Boolean)getDataElement(index);
	}
	public void setSendStatisticsLog(boolean sendStatisticsLog) {
		setDataElement("send_statistics_log", sendStatisticsLog); 
	}

	private static int lastPasswordChangeIndex = Integer.MAX_VALUE;
	private int getLastPasswordChangeIndex() {
		if (lastPasswordChangeIndex == Integer.MAX_VALUE) {
			lastPasswordChangeIndex = getObjectKeys().indexOf("last_password_change");
		}
		return lastPasswordChangeIndex;
	}
	/**
	 * As with erfassungsDatum, the setter stores the getOnlyDate() form, so this returns that
	 * value rather than the Date originally passed.
	 */
	public de.belnevex.base.util.DateUtil getLastPasswordChange() {
		int index = getLastPasswordChangeIndex();
		return (de.belnevex.base.util.DateUtil)getDataElement(index);
	}
	/**
	 * Passing null clears the column. Any other Date is wrapped in DateUtil and reduced through
	 * getOnlyDate() before it is stored.
	 */
	public void setLastPasswordChange(java.util.Date lastPasswordChange) {
		if(lastPasswordChange != null) {
			setDataElement("last_password_change", new de.belnevex.base.util.DateUtil(lastPasswordChange).getOnlyDate() );
		} else {
			setDataElement("last_password_change", null);
		}
	}

	private static int mdmBenachrichtigeBenutzerEmailIndex = Integer.MAX_VALUE;
	private int getMdmBenachrichtigeBenutzerEmailIndex() {
		if (mdmBenachrichtigeBenutzerEmailIndex == Integer.MAX_VALUE) {
			mdmBenachrichtigeBenutzerEmailIndex = getObjectKeys().indexOf("mdm_benachrichtige_benutzer_email");
		}
		return mdmBenachrichtigeBenutzerEmailIndex;
	}
	public boolean getMdmBenachrichtigeBenutzerEmail() {
		int index = getMdmBenachrichtigeBenutzerEmailIndex();
		return (Boolean)getDataElement(index);
	}
	public void setMdmBenachrichtigeBenutzerEmail(boolean mdmBenachrichtigeBenutzerEmail) {
		setDataElement("mdm_benachrichtige_benutzer_email", mdmBenachrichtigeBenutzerEmail); 
	}

	private static int mdmBenachrichtigeInterneEmailIndex = Integer.MAX_VALUE;
	private int getMdmBenachrichtigeInterneEmailIndex() {
		if (mdmBenachrichtigeInterneEmailIndex == Integer.MAX_VALUE) {
			mdmBenachrichtigeInterneEmailIndex = getObjectKeys().indexOf("mdm_benachrichtige_interne_email");
		}
		return mdmBenachrichtigeInterneEmailIndex;
	}
	public boolean getMdmBenachrichtigeInterneEmail() {
		int index = getMdmBenachrichtigeInterneEmailIndex();
		return (Boolean)getDataElement(index);
	}
	public void setMdmBenachrichtigeInterneEmail(boolean mdmBenachrichtigeInterneEmail) {
		setDataElement("mdm_benachrichtige_interne_email", mdmBenachrichtigeInterneEmail); 
	}

	private static int mdmBenachrichtigePrivateEmailIndex = Integer.MAX_VALUE;
	private int getMdmBenachrichtigePrivateEmailIndex() {
		if (mdmBenachrichtigePrivateEmailIndex == Integer.MAX_VALUE) {
			mdmBenachrichtigePrivateEmailIndex = getObjectKeys().indexOf("mdm_benachrichtige_private_email");
		}
		return mdmBenachrichtigePrivateEmailIndex;
	}
	public boolean getMdmBenachrichtigePrivateEmail() {
		int index = getMdmBenachrichtigePrivateEmailIndex();
		return (Boolean)getDataElement(index);
	}
	public void setMdmBenachrichtigePrivateEmail(boolean mdmBenachrichtigePrivateEmail) {
		setDataElement("mdm_benachrichtige_private_email", mdmBenachrichtigePrivateEmail); 
	}

	private static int mdmEmailBenachrichtigungIndex = Integer.MAX_VALUE;
	private int getMdmEmailBenachrichtigungIndex() {
		if (mdmEmailBenachrichtigungIndex == Integer.MAX_VALUE) {
			mdmEmailBenachrichtigungIndex = getObjectKeys().indexOf("mdm_email_benachrichtigung");
		}
		return mdmEmailBenachrichtigungIndex;
	}
	public boolean getMdmEmailBenachrichtigung() {
		int index = getMdmEmailBenachrichtigungIndex();
		return (Boolean)getDataElement(index);
	}
	public void setMdmEmailBenachrichtigung(boolean mdmEmailBenachrichtigung) {
		setDataElement("mdm_email_benachrichtigung", mdmEmailBenachrichtigung); 
	}

	private static int mdmMeldelisteFreigabeIndex = Integer.MAX_VALUE;
	private int getMdmMeldelisteFreigabeIndex() {
		if (mdmMeldelisteFreigabeIndex == Integer.MAX_VALUE) {
			mdmMeldelisteFreigabeIndex = getObjectKeys().indexOf("mdm_meldeliste_freigabe");
		}
		return mdmMeldelisteFreigabeIndex;
	}
	public boolean getMdmMeldelisteFreigabe() {
		int index = getMdmMeldelisteFreigabeIndex();
		return (Boolean)getDataElement(index);
	}
	public void setMdmMeldelisteFreigabe(boolean mdmMeldelisteFreigabe) {
		setDataElement("mdm_meldeliste_freigabe", mdmMeldelisteFreigabe); 
	}

	private static int mdmAutomatischOeffnenBeiNeuenMeldungenIndex = Integer.MAX_VALUE;
	private int getMdmAutomatischOeffnenBeiNeuenMeldungenIndex() {
		if (mdmAutomatischOeffnenBeiNeuenMeldungenIndex == Integer.MAX_VALUE) {
			mdmAutomatischOeffnenBeiNeuenMeldungenIndex = getObjectKeys().indexOf("mdm_automatisch_oeffnen_bei_neuen_meldungen");
		}
		return mdmAutomatischOeffnenBeiNeuenMeldungenIndex;
	}
	public boolean getMdmAutomatischOeffnenBeiNeuenMeldungen() {
		int index = getMdmAutomatischOeffnenBeiNeuenMeldungenIndex();
		return (Boolean)getDataElement(index);
	}
	public void setMdmAutomatischOeffnenBeiNeuenMeldungen(boolean mdmAutomatischOeffnenBeiNeuenMeldungen) {
		setDataElement("mdm_automatisch_oeffnen_bei_neuen_meldungen", mdmAutomatischOeffnenBeiNeuenMeldungen); 
	}

	private static int mdmStatuswechselVerzoegerungIndex = Integer.MAX_VALUE;
	private int getMdmStatuswechselVerzoegerungIndex() {
		if (mdmStatuswechselVerzoegerungIndex == Integer.MAX_VALUE) {
			mdmStatuswechselVerzoegerungIndex = getObjectKeys().indexOf("mdm_statuswechsel_verzoegerung");
		}
		return mdmStatuswechselVerzoegerungIndex;
	}
	/**
	 * This unboxes the stored Integer, so a null in mdm_statuswechsel_verzoegerung throws
	 * NullPointerException.
	 */
	public int getMdmStatuswechselVerzoegerung() {
		int index = getMdmStatuswechselVerzoegerungIndex();
		return (Integer)getDataElement(index);
	}
	/**
	 * The primitive int parameter means this setter never writes null.
	 */
	public void setMdmStatuswechselVerzoegerung(int mdmStatuswechselVerzoegerung) {
		setDataElement("mdm_statuswechsel_verzoegerung", mdmStatuswechselVerzoegerung); 
	}

	private static int erpKopplungIndex = Integer.MAX_VALUE;
	private int getErpKopplungIndex() {
		if (erpKopplungIndex == Integer.MAX_VALUE) {
			erpKopplungIndex = getObjectKeys().indexOf("erp_kopplung");
		}
		return erpKopplungIndex;
	}
	/**
	 * The return type is the Boolean wrapper, unlike the mdm flags above, so it may return null
	 * and can be set to null.
	 */
	public Boolean getErpKopplung() {
		int index = getErpKopplungIndex();
		return (Boolean)getDataElement(index);
	}
	public void setErpKopplung(Boolean erpKopplung) {
		setDataElement("erp_kopplung", erpKopplung); 
	}

	private static int loginGesperrtIndex = Integer.MAX_VALUE;
	private int getLoginGesperrtIndex() {
		if (loginGesperrtIndex == Integer.MAX_VALUE) {
			loginGesperrtIndex = getObjectKeys().indexOf("login_gesperrt");
		}
		return loginGesperrtIndex;
	}
	public boolean getLoginGesperrt() {
		int index = getLoginGesperrtIndex();
		return (Boolean)getDataElement(index);
	}
	/**
	 * This flag uses the logging variant with false, while neighbouring flags such as
	 * send_statistics_log and erp_kopplung use plain setDataElement.
	 */
	public void setLoginGesperrt(boolean loginGesperrt) {
		setDataElementAndLog("login_gesperrt", loginGesperrt, false);
	}

	private static int erpLoginIndex = Integer.MAX_VALUE;
	private int getErpLoginIndex() {
		if (erpLoginIndex == Integer.MAX_VALUE) {
			erpLoginIndex = getObjectKeys().indexOf("erp_login");
		}
		return erpLoginIndex;
	}
	public String getErpLogin() {
		int index = getErpLoginIndex();
		return (String)getDataElement(index);
	}
	public void setErpLogin(String erpLogin) {
		setDataElement("erp_login", erpLogin); 
	}

	private static int studiumNoteIdIndex = Integer.MAX_VALUE;
	private int getStudiumNoteIdIndex() {
		if (studiumNoteIdIndex == Integer.MAX_VALUE) {
			studiumNoteIdIndex = getObjectKeys().indexOf("studium_note_id");
		}
		return studiumNoteIdIndex;
	}
	public abstract de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry checkDeletionForColumnStudiumNoteId(de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry entry);
	protected PersistentEMPSObject getStudiumNoteId() {
		int index = getStudiumNoteIdIndex();
		Long id = (Long)getDataElement(index);
		return id != null ? getObject(id) : null;
	}
	/**
	 * Only the id is kept, written without the logging variant, and null clears the column.
	 */
	protected void setStudiumNoteId(PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement("studium_note_id", null);
		} else {
			setDataElement("studium_note_id", newObj.getId());
		}
	}

	private static int studiumDauerIdIndex = Integer.MAX_VALUE;
	private int getStudiumDauerIdIndex() {
		if (studiumDauerIdIndex == Integer.MAX_VALUE) {
			studiumDauerIdIndex = getObjectKeys().indexOf("studium_dauer_id");
		}
		return studiumDauerIdIndex;
	}
}
