package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import java.util.Date;

/**
 * Base for person rows: each column is read by a cached position in getObjectKeys() and written by
 * column name through setDataElement.
 */
public abstract class PersonBean extends PersistentAdmileoObject implements PersonBeanConstants {

	/**
	 * Integer.MAX_VALUE marks "not looked up yet"; the position is cached per class, not per
	 * instance, so every person shares one lookup.
	 */
	private static int emailVerificationKeyIndex = Integer.MAX_VALUE;
	private int getEmailVerificationKeyIndex()
	{
		// If the key list lacks the column, indexOf returns -1 and that -1 is cached, so the
		// lookup never runs again.
		if (emailVerificationKeyIndex == Integer.MAX_VALUE)
		{
			emailVerificationKeyIndex = getObjectKeys().indexOf("email_verification_key");
		}
		return emailVerificationKeyIndex;
	}
	public String getEmailVerificationKey() {
		int index = getEmailVerificationKeyIndex();
		return (String) getDataElement(index);
	}
	public void setEmailVerificationKey(String emailVerificationKey) {
		setDataElement("email_verification_key", emailVerificationKey, false);
	}
	private static int erfassungsDatumIndex = Integer.MAX_VALUE;
	private int getErfassungsDatumIndex()
	{
		if (erfassungsDatumIndex == Integer.MAX_VALUE)
		{
			erfassungsDatumIndex = getObjectKeys().indexOf("erfassungs_datum");
		}
		return erfassungsDatumIndex;
	}
	public DateUtil getErfassungsDatum() {
		int index = getErfassungsDatumIndex();
		return (DateUtil) getDataElement(index);
	}
	/**
	 * Only the date part is stored; a value of 14:30 on some day is saved as that day with no time
	 * of day.
	 */
	public void setErfassungsDatum(Date erfassungsDatum) {
		if(erfassungsDatum != null){
				setDataElement("erfassungs_datum", new DateUtil(erfassungsDatum).getOnlyDate(), false);
		}
		else {
				setDataElement("erfassungs_datum", null, false);
		}
	}
	private static int erpKopplungIndex = Integer.MAX_VALUE;
	private int getErpKopplungIndex()
	{
		if (erpKopplungIndex == Integer.MAX_VALUE)
		{
			erpKopplungIndex = getObjectKeys().indexOf("erp_kopplung");
		}
		return erpKopplungIndex;
	}
	public Boolean getErpKopplung() {
		int index = getErpKopplungIndex();
		return (Boolean) getDataElement(index);
	}
	public void setErpKopplung(Boolean erpKopplung) {
			setDataElement("erp_kopplung", erpKopplung, false);
	}
	private static int erpLoginIndex = Integer.MAX_VALUE;
	private int getErpLoginIndex()
	{
		if (erpLoginIndex == Integer.MAX_VALUE)
		{
			erpLoginIndex = getObjectKeys().indexOf("erp_login");
		}
		return erpLoginIndex;
	}
	public String getErpLogin() {
		int index = getErpLoginIndex();
		return (String) getDataElement(index);
	}
	public void setErpLogin(String erpLogin) {
		setDataElement("erp_login", erpLogin, false);
	}
	private static int failedLoginCountIndex = Integer.MAX_VALUE;
	private int getFailedLoginCountIndex()
	{
		if (failedLoginCountIndex == Integer.MAX_VALUE)
		{
			failedLoginCountIndex = getObjectKeys().indexOf("failed_login_count");
		}
		return failedLoginCountIndex;
	}
	/**
	 * Unboxing a null count throws a NullPointerException, so the column must always hold a value
	 * before this is read.
	 */
	public long getFailedLoginCount() {
		int index = getFailedLoginCountIndex();
		return (Long) getDataElement(index);
	}
	public void setFailedLoginCount(long failedLoginCount) {
		// The cast keeps the stored element a Long, matching the (Long) cast in the getter.
		setDataElement("failed_login_count", (long)failedLoginCount, false);
	}
	private static int failedLoginDateIndex = Integer.MAX_VALUE;
	private int getFailedLoginDateIndex()
	{
		if (failedLoginDateIndex == Integer.MAX_VALUE)
		{
			failedLoginDateIndex = getObjectKeys().indexOf("failed_login_date");
		}
		return failedLoginDateIndex;
	}
	/**
	 * The setter stores the given Date as is, while this getter casts to DateUtil, so it relies on
	 * setDataElement or the loader to hand back a DateUtil.
	 */
	public DateUtil getFailedLoginDate() {
		int index = getFailedLoginDateIndex();
		return (DateUtil) getDataElement(index);
	}
	/**
	 * Unlike the other date setters, the time of day is kept here, as a failed login is stored
	 * with full precision.
	 */
	public void setFailedLoginDate(Date failedLoginDate) {
		if(failedLoginDate!= null){
				setDataElement("failed_login_date", failedLoginDate, false);
		}
		else {
				setDataElement("failed_login_date", null, false);
		}
	}
	private static int familystatusIdIndex = Integer.MAX_VALUE;

	private int getFamilystatusIdIndex() {
		if (familystatusIdIndex == Integer.MAX_VALUE) {
			familystatusIdIndex = getObjectKeys()
					.indexOf("familystatus_id");
		}
		return familystatusIdIndex;
	}

	/* *******************************************************************
	 * delete checks
	 * ****************************************************************** */
	public abstract DeletionCheckResultEntry checkDeletionForColumnFamilystatusId(
			DeletionCheckResultEntry checkResults);
	/**
	 * Resolves the stored id to its object; a null column gives null without a lookup.
	 */
	protected PersistentEMPSObject getFamilystatusId() {
		int index = getFamilystatusIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id.longValue()) : null;
	}

	/**
	 * Reference columns are written with the last argument true, while plain value columns pass
	 * false.
	 */
	protected void setFamilystatusId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			// Clearing the reference stores null rather than an id.
			setDataElement("familystatus_id", null, true);
		}
		else {
			setDataElement("familystatus_id", newObj.getId(), true);
		}
	}
	private static int firstnameIndex = Integer.MAX_VALUE;
	private int getFirstnameIndex()
	{
		if (firstnameIndex == Integer.MAX_VALUE)
		{
			firstnameIndex = getObjectKeys().indexOf("firstname");
		}
		return firstnameIndex;
	}
	@Override
	public String getFirstname() {
		int index = getFirstnameIndex();
		return (String) getDataElement(index);
	}
	public void setFirstname(String firstname) {
			setDataElement("firstname", firstname, false);
	}
	private static int firstname2Index = Integer.MAX_VALUE;
	private int getFirstname2Index()
	{
		if (firstname2Index == Integer.MAX_VALUE)
		{
			firstname2Index = getObjectKeys().indexOf("firstname2");
		}
		return firstname2Index;
	}
	public String getFirstname2() {
		int index = getFirstname2Index();
		return (String) getDataElement(index);
	}
	public void setFirstname2(String firstname2) {
			setDataElement("firstname2", firstname2, false);
	}
	private static int freierkontaktIndex = Integer.MAX_VALUE;
	private int getFreierkontaktIndex()
	{
		if (freierkontaktIndex == Integer.MAX_VALUE)
		{
			freierkontaktIndex = getObjectKeys().indexOf("freierkontakt");
		}
		return freierkontaktIndex;
	}
	/**
	 * A null value in this column makes the unboxing throw, so the getter returns false only when
	 * false is stored.
	 */
	public boolean getFreierkontakt() {
		int index = getFreierkontaktIndex();
		return (Boolean) getDataElement(index);
	}
	public void setFreierkontakt(boolean freierkontakt) {
		// The boxed Boolean is stored so the (Boolean) cast in the getter holds.
		setDataElement("freierkontakt", (boolean)freierkontakt, false);
	}
	private static int freigabeResuemeeIndex = Integer.MAX_VALUE;
	private int getFreigabeResuemeeIndex()
	{
		if (freigabeResuemeeIndex == Integer.MAX_VALUE)
		{
			freigabeResuemeeIndex = getObjectKeys().indexOf("freigabe_resuemee");
		}
		return freigabeResuemeeIndex;
	}
	/**
	 * Throws on a null column, like the other primitive boolean getters.
	 */
	public boolean getFreigabeResuemee() {
		int index = getFreigabeResuemeeIndex();
		return (Boolean) getDataElement(index);
	}
	public void setFreigabeResuemee(boolean freigabeResuemee) {
		setDataElement("freigabe_resuemee", (boolean)freigabeResuemee, false);
	}
	private static int funktionIndex = Integer.MAX_VALUE;
	private int getFunktionIndex()
	{
		if (funktionIndex == Integer.MAX_VALUE)
		{
			funktionIndex = getObjectKeys().indexOf("funktion");
		}
		return funktionIndex;
	}
	public String getFunktion() {
		int index = getFunktionIndex();
		return (String) getDataElement(index);
	}
	public void setFunktion(String funktion) {
			setDataElement("funktion", funktion, false);
	}
	private static int geburtsortIndex = Integer.MAX_VALUE;
	private int getGeburtsortIndex()
	{
		if (geburtsortIndex == Integer.MAX_VALUE)
		{
			geburtsortIndex = getObjectKeys().indexOf("geburtsort");
		}
		return geburtsortIndex;
	}
	public String getGeburtsort() {
		int index = getGeburtsortIndex();
		return (String) getDataElement(index);
	}
	public void setGeburtsort(String geburtsort) {
			setDataElement("geburtsort", geburtsort, false);
	}
	private static int gleitzeitFremdSystemMappingIdIndex = Integer.MAX_VALUE;

	private int getGleitzeitFremdSystemMappingIdIndex() {
		if (gleitzeitFremdSystemMappingIdIndex == Integer.MAX_VALUE) {
			gleitzeitFremdSystemMappingIdIndex = getObjectKeys()
					.indexOf("gleitzeit_fremd_system_mapping_id");
		}
		return gleitzeitFremdSystemMappingIdIndex;
	}

	/* *******************************************************************
	 * delete checks
	 * ****************************************************************** */
	public abstract DeletionCheckResultEntry checkDeletionForColumnGleitzeitFremdSystemMappingId(
			DeletionCheckResultEntry checkResults);
	/**
	 * Same pattern as the familystatus reference: a stored id is resolved through getObject, null
	 * stays null.
	 */
	protected PersistentEMPSObject getGleitzeitFremdSystemMappingId() {
		int index = getGleitzeitFremdSystemMappingIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id.longValue()) : null;
	}

	/**
	 * Written with the last argument true, as for all reference columns here.
	 */
	protected void setGleitzeitFremdSystemMappingId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement("gleitzeit_fremd_system_mapping_id", null, true);
		}
		else {
			setDataElement("gleitzeit_fremd_system_mapping_id", newObj.getId(), true);
		}
	}
	private static int hiddenIndex = Integer.MAX_VALUE;
	private int getHiddenIndex()
	{
		if (hiddenIndex == Integer.MAX_VALUE)
		{
			hiddenIndex = getObjectKeys().indexOf("hidden");
		}
		return hiddenIndex;
	}
	/**
	 * Throws on a null column, like the other primitive boolean getters.
	 */
	public boolean getHidden() {
		int index = getHiddenIndex();
		return (Boolean) getDataElement(index);
	}
	public void setHidden(boolean hidden) {
		setDataElement("hidden", (boolean)hidden, false);
	}
	private static int inCrmIndex = Integer.MAX_VALUE;
	private int getInCrmIndex()
	{
		if (inCrmIndex == Integer.MAX_VALUE)
		{
			inCrmIndex = getObjectKeys().indexOf("in_crm");
		}
		return inCrmIndex;
	}
	/**
	 * The getter casts to DateUtil though the setter passes a plain Date without converting it.
	 */
	public DateUtil getInCrm() {
		int index = getInCrmIndex();
		return (DateUtil) getDataElement(index);
	}
	/**
	 * Unlike the other date setters, this neither strips the time nor branches on null; null is
	 * passed straight through.
	 */
	public void setInCrm(Date inCrm) {
			setDataElement("in_crm", inCrm, false);
	}
	private static int isAdminIndex = Integer.MAX_VALUE;
	private int getIsAdminIndex()
	{
		if (isAdminIndex == Integer.MAX_VALUE)
		{
			isAdminIndex = getObjectKeys().indexOf("is_admin");
		}
		return isAdminIndex;
	}
	/**
	 * The wrapper type lets a null column come back as null instead of throwing.
	 */
	public Boolean getIsAdmin() {
		int index = getIsAdminIndex();
		return (Boolean) getDataElement(index);
	}
	public void setIsAdmin(Boolean isAdmin) {
			setDataElement("is_admin", isAdmin, false);
	}
	private static int isAscAdminIndex = Integer.MAX_VALUE;
	private int getIsAscAdminIndex()
	{
		if (isAscAdminIndex == Integer.MAX_VALUE)
		{
			isAscAdminIndex = getObjectKeys().indexOf("is_asc_admin");
		}
		return isAscAdminIndex;
	}
	/**
	 * Throws on a null column, unlike getIsAdmin, which returns the wrapper.
	 */
	public boolean getIsAscAdmin() {
		int index = getIsAscAdminIndex();
		return (Boolean) getDataElement(index);
	}
	public void setIsAscAdmin(boolean isAscAdmin) {
		setDataElement("is_asc_admin", (boolean)isAscAdmin, false);
	}
	private static int isAutomatischeBuchungserinnerungIndex = Integer.MAX_VALUE;
	private int getIsAutomatischeBuchungserinnerungIndex()
	{
		if (isAutomatischeBuchungserinnerungIndex == Integer.MAX_VALUE)
		{
			isAutomatischeBuchungserinnerungIndex = getObjectKeys().indexOf("is_automatische_buchungserinnerung");
		}
		return isAutomatischeBuchungserinnerungIndex;
	}
	/**
	 * The wrapper type lets a null column come back as null.
	 */
	public Boolean getIsAutomatischeBuchungserinnerung() {
		int index = getIsAutomatischeBuchungserinnerungIndex();
		return (Boolean) getDataElement(index);
	}
	public void setIsAutomatischeBuchungserinnerung(Boolean isAutomatischeBuchungserinnerung) {
			setDataElement("is_automatische_buchungserinnerung", isAutomatischeBuchungserinnerung, false);
	}
	private static int ishomeofficeuserIndex = Integer.MAX_VALUE;
	private int getIshomeofficeuserIndex()
	{
		if (ishomeofficeuserIndex == Integer.MAX_VALUE)
		{
			ishomeofficeuserIndex = getObjectKeys().indexOf("ishomeofficeuser");
		}
		return ishomeofficeuserIndex;
	}
	/**
	 * Throws on a null column, like the other primitive boolean getters.
	 */
	public boolean getIshomeofficeuser() {
		int index = getIshomeofficeuserIndex();
		return (Boolean) getDataElement(index);
	}
	public void setIshomeofficeuser(boolean ishomeofficeuser) {
		setDataElement("ishomeofficeuser", (boolean)ishomeofficeuser, false);
	}
	private static int krankenkasseCompanyIdIndex = Integer.MAX_VALUE;

	private int getKrankenkasseCompanyIdIndex() {
		if (krankenkasseCompanyIdIndex == Integer.MAX_VALUE) {
			krankenkasseCompanyIdIndex = getObjectKeys()
					.indexOf("krankenkasse_company_id");
		}
		return krankenkasseCompanyIdIndex;
	}

	/* *******************************************************************
	 * delete checks
	 * ****************************************************************** */
	public abstract DeletionCheckResultEntry checkDeletionForColumnKrankenkasseCompanyId(
			DeletionCheckResultEntry checkResults);
	/**
	 * Resolves the stored company id; a null column gives null.
	 */
	protected PersistentEMPSObject getKrankenkasseCompanyId() {
		int index = getKrankenkasseCompanyIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id.longValue()) : null;
	}

	/**
	 * Written with the last argument true, as for all reference columns here.
	 */
	protected void setKrankenkasseCompanyId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement("krankenkasse_company_id", null, true);
		}
		else {
			setDataElement("krankenkasse_company_id", newObj.getId(), true);
		}
	}
	private static int krankenkassenmitgliedsnummerIndex = Integer.MAX_VALUE;
	private int getKrankenkassenmitgliedsnummerIndex()
	{
		if (krankenkassenmitgliedsnummerIndex == Integer.MAX_VALUE)
		{
			krankenkassenmitgliedsnummerIndex = getObjectKeys().indexOf("krankenkassenmitgliedsnummer");
		}
		return krankenkassenmitgliedsnummerIndex;
	}
	public String getKrankenkassenmitgliedsnummer() {
		int index = getKrankenkassenmitgliedsnummerIndex();
		return (String) getDataElement(index);
	}
	public void setKrankenkassenmitgliedsnummer(String krankenkassenmitgliedsnummer) {
			setDataElement("krankenkassenmitgliedsnummer", krankenkassenmitgliedsnummer, false);
	}
	private static int krankenversicherungsnummerIndex = Integer.MAX_VALUE;
	private int getKrankenversicherungsnummerIndex()
	{
		if (krankenversicherungsnummerIndex == Integer.MAX_VALUE)
		{
			krankenversicherungsnummerIndex = getObjectKeys().indexOf("krankenversicherungsnummer");
		}
		return krankenversicherungsnummerIndex;
	}
	public String getKrankenversicherungsnummer() {
		int index = getKrankenversicherungsnummerIndex();
		return (String) getDataElement(index);
	}
	public void setKrankenversicherungsnummer(String krankenversicherungsnummer) {
			setDataElement("krankenversicherungsnummer", krankenversicherungsnummer, false);
	}
	private static int kundenAdminPersonIdIndex = Integer.MAX_VALUE;

	private int getKundenAdminPersonIdIndex() {
		if (kundenAdminPersonIdIndex == Integer.MAX_VALUE) {
			kundenAdminPersonIdIndex = getObjectKeys()
					.indexOf("kunden_admin_person_id");
		}
		return kundenAdminPersonIdIndex;
	}

	/* *******************************************************************
	 * delete checks
	 * ****************************************************************** */
	public abstract DeletionCheckResultEntry checkDeletionForColumnKundenAdminPersonId(
			DeletionCheckResultEntry checkResults);
	/**
	 * Resolves the stored person id; a null column gives null.
	 */
	protected PersistentEMPSObject getKundenAdminPersonId() {
		int index = getKundenAdminPersonIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id.longValue()) : null;
	}

	/**
	 * Written with the last argument true, as for all reference columns here.
	 */
	protected void setKundenAdminPersonId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement("kunden_admin_person_id", null, true);
		}
		else {
			setDataElement("kunden_admin_person_id", newObj.getId(), true);
		}
	}
	private static int lastCompanyIdIndex = Integer.MAX_VALUE;

	private int getLastCompanyIdIndex() {
		if (lastCompanyIdIndex == Integer.MAX_VALUE) {
			lastCompanyIdIndex = getObjectKeys()
					.indexOf("last_company_id");
		}
		return lastCompanyIdIndex;
	}

	/* *******************************************************************
	 * delete checks
	 * ****************************************************************** */
	public abstract DeletionCheckResultEntry checkDeletionForColumnLastCompanyId(
			DeletionCheckResultEntry checkResults);
	/**
	 * Resolves the stored company id; a null column gives null.
	 */
	protected PersistentEMPSObject getLastCompanyId() {
		int index = getLastCompanyIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id.longValue()) : null;
	}

	/**
	 * Written with the last argument true, as for all reference columns here.
	 */
	protected void setLastCompanyId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement("last_company_id", null, true);
		}
		else {
			setDataElement("last_company_id", newObj.getId(), true);
		}
	}
	private static int lastPasswordChangeIndex = Integer.MAX_VALUE;
	private int getLastPasswordChangeIndex()
	{
		if (lastPasswordChangeIndex == Integer.MAX_VALUE)
		{
			lastPasswordChangeIndex = getObjectKeys().indexOf("last_password_change");
		}
		return lastPasswordChangeIndex;
	}
	public DateUtil getLastPasswordChange() {
		int index = getLastPasswordChangeIndex();
		return (DateUtil) getDataElement(index);
	}
	/**
	 * Only the date part is stored, so two changes on the same day compare equal.
	 */
	public void setLastPasswordChange(Date lastPasswordChange) {
		if(lastPasswordChange!= null){
				setDataElement("last_password_change", new DateUtil(lastPasswordChange).getOnlyDate(), false);
		}
		else {
				setDataElement("last_password_change", null, false);
		}
	}
	private static int localeCountryIndex = Integer.MAX_VALUE;
	private int getLocaleCountryIndex()
	{
		if (localeCountryIndex == Integer.MAX_VALUE)
		{
			localeCountryIndex = getObjectKeys().indexOf("locale_country");
		}
		return localeCountryIndex;
	}
	public String getLocaleCountry() {
		int index = getLocaleCountryIndex();
		return (String) getDataElement(index);
	}
	public void setLocaleCountry(String localeCountry) {
			setDataElement("locale_country", localeCountry, false);
	}
	private static int loginIndex = Integer.MAX_VALUE;
	private int getLoginIndex()
	{
		if (loginIndex == Integer.MAX_VALUE)
		{
			loginIndex = getObjectKeys().indexOf("login");
		}
		return loginIndex;
	}
	public String getLogin() {
		int index = getLoginIndex();
		return (String) getDataElement(index);
	}
	public void setLogin(String login) {
			setDataElement("login", login, false);
	}
	private static int loginGesperrtIndex = Integer.MAX_VALUE;
	private int getLoginGesperrtIndex()
	{
		if (loginGesperrtIndex == Integer.MAX_VALUE)
		{
			loginGesperrtIndex = getObjectKeys().indexOf("login_gesperrt");
		}
		return loginGesperrtIndex;
	}
	/**
	 * Throws on a null column, like the other primitive boolean getters.
	 */
	public boolean getLoginGesperrt() {
		int index = getLoginGesperrtIndex();
		return (Boolean) getDataElement(index);
	}
	public void setLoginGesperrt(boolean loginGesperrt) {
		setDataElement("login_gesperrt", (boolean)loginGesperrt, false);
	}
	private static int maedchennameIndex = Integer.MAX_VALUE;
	private int getMaedchennameIndex()
	{
		if (maedchennameIndex == Integer.MAX_VALUE)
		{
			maedchennameIndex = getObjectKeys().indexOf("maedchenname");
		}
		return maedchennameIndex;
	}
	public String getMaedchenname() {
		int index = getMaedchennameIndex();
		return (String) getDataElement(index);
	}
	public void setMaedchenname(String maedchenname) {
			setDataElement("maedchenname", maedchenname, false);
	}
	/**
	 * Uses the same Integer.MAX_VALUE sentinel as the cached positions above.
	 */
	private static int mdmAutoInNaechstenZustandWennEmailAnzahlTageIndex = Integer.MAX_VALUE;

}
