package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import java.util.Date;

/*
 * Getters and setters for person data columns. Each column index is looked up once
 * in the object keys and then cached in a static field.
 */
public abstract class PersonBean extends PersistentAdmileoObject implements PersonBeanConstants {
	/**
	 * Shared by every instance and subclass. Integer.MAX_VALUE marks "not looked up yet" because
	 * no key list reaches that length. The cache holds only while every instance reports the same
	 * key order from getObjectKeys.
	 */
	private static int themeIndex = Integer.MAX_VALUE;
	private int getThemeIndex() {
		// If "theme" is not among the keys, indexOf gives -1. That -1 is cached like any other
		// index, so the lookup is never retried.
		if(themeIndex == Integer.MAX_VALUE) {
			themeIndex = getObjectKeys().indexOf("theme");
		}
		return themeIndex;
	}

	public Object getTheme() {
		final int index = getThemeIndex();
		// Reads by the cached position, while setTheme writes by column name. Both must therefore
		// name the same column, or reads and writes drift apart.
		return getDataElement(index);
	}

	public void setTheme(Object theme) {
		setDataElement("theme", theme);
	}

	private static int personPersonaleinsatzplanungIdIndex = Integer.MAX_VALUE;
	private int getPersonPersonaleinsatzplanungIdIndex() {
		if(personPersonaleinsatzplanungIdIndex == Integer.MAX_VALUE) {
			personPersonaleinsatzplanungIdIndex = getObjectKeys().indexOf("person_personaleinsatzplanung_id");
		}
		return personPersonaleinsatzplanungIdIndex;
	}

	/**
	 * Each foreign-key column has its own abstract deletion check, and every concrete subclass
	 * must supply it.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnPersonPersonaleinsatzplanungId(DeletionCheckResultEntry entry);

	protected PersistentEMPSObject getPersonPersonaleinsatzplanungId() {
		final int index = getPersonPersonaleinsatzplanungIdIndex();
		// The column holds the referenced object's id as a Long, never the object itself.
		final Long id = (Long) getDataElement(index);
		// A null id returns null without calling getObject. A non-null id is resolved through
		// getObject on every call, since nothing is kept here.
		return id != null ? getObject(id) : null;
	}

	protected void setPersonPersonaleinsatzplanungId(PersistentEMPSObject newObj) {
		// Passing null clears the reference. Otherwise only newObj's id is stored, so the getter
		// later resolves whatever object that id maps to.
		if ( newObj == null ) {
			setDataElement("person_personaleinsatzplanung_id", null);
		} else {
			setDataElement("person_personaleinsatzplanung_id", newObj.getId());
		}
	}

	private static int barcodeIndex = Integer.MAX_VALUE;
	private int getBarcodeIndex() {
		if(barcodeIndex == Integer.MAX_VALUE) {
			barcodeIndex = getObjectKeys().indexOf("barcode");
		}
		return barcodeIndex;
	}

	public Integer getBarcode() {
		final int index = getBarcodeIndex();
		// The Integer cast keeps null, unlike the boolean and int getters in this class.
		return (Integer) getDataElement(index);
	}

	public void setBarcode(Integer barcode) {
		setDataElement("barcode", barcode);
	}

	private static int wiedervorlageEmailBenachrichtigungDefaultEinstellungIndex = Integer.MAX_VALUE;
	private int getWiedervorlageEmailBenachrichtigungDefaultEinstellungIndex() {
		if(wiedervorlageEmailBenachrichtigungDefaultEinstellungIndex == Integer.MAX_VALUE) {
			wiedervorlageEmailBenachrichtigungDefaultEinstellungIndex = getObjectKeys().indexOf("wiedervorlage_email_benachrichtigung_default_einstellung");
		}
		return wiedervorlageEmailBenachrichtigungDefaultEinstellungIndex;
	}

	/**
	 * Like every boolean getter here, this has no way to report an unset value.
	 */
	public boolean getWiedervorlageEmailBenachrichtigungDefaultEinstellung() {
		final int index = getWiedervorlageEmailBenachrichtigungDefaultEinstellungIndex();
		// The cast unboxes the element, so a null element throws NullPointerException instead of
		// reading as false.
		return (boolean) getDataElement(index);
	}

	public void setWiedervorlageEmailBenachrichtigungDefaultEinstellung(boolean wiedervorlageEmailBenachrichtigungDefaultEinstellung) {
		setDataElement("wiedervorlage_email_benachrichtigung_default_einstellung", wiedervorlageEmailBenachrichtigungDefaultEinstellung);
	}

	private static int defaultPasswordIndex = Integer.MAX_VALUE;
	private int getDefaultPasswordIndex() {
		if(defaultPasswordIndex == Integer.MAX_VALUE) {
			defaultPasswordIndex = getObjectKeys().indexOf("default_password");
		}
		return defaultPasswordIndex;
	}

	public String getDefaultPassword() {
		final int index = getDefaultPasswordIndex();
		return (String) getDataElement(index);
	}

	public void setDefaultPassword(String defaultPassword) {
		setDataElement("default_password", defaultPassword);
	}

	private static int verfuegbarAbIndex = Integer.MAX_VALUE;
	private int getVerfuegbarAbIndex() {
		if(verfuegbarAbIndex == Integer.MAX_VALUE) {
			verfuegbarAbIndex = getObjectKeys().indexOf("verfuegbar_ab");
		}
		return verfuegbarAbIndex;
	}

	public DateUtil getVerfuegbarAb() {
		final int index = getVerfuegbarAbIndex();
		return (DateUtil) getDataElement(index);
	}

	public void setVerfuegbarAb(Date verfuegbarAb) {
		// A null date is stored directly, without constructing a DateUtil.
		if (verfuegbarAb != null) {
			// The stored value is what getOnlyDate returns, not the Date passed in. setInCrm and
			// setSendStatisticsLogDate store their argument as given instead.
			setDataElement("verfuegbar_ab", new DateUtil(verfuegbarAb).getOnlyDate());
		} else {
			setDataElement("verfuegbar_ab", null);
		}
	}

	private static int remPersonStatusBemerkungIndex = Integer.MAX_VALUE;
	private int getRemPersonStatusBemerkungIndex() {
		if(remPersonStatusBemerkungIndex == Integer.MAX_VALUE) {
			remPersonStatusBemerkungIndex = getObjectKeys().indexOf("rem_person_status_bemerkung");
		}
		return remPersonStatusBemerkungIndex;
	}

	public String getRemPersonStatusBemerkung() {
		final int index = getRemPersonStatusBemerkungIndex();
		return (String) getDataElement(index);
	}

	public void setRemPersonStatusBemerkung(String remPersonStatusBemerkung) {
		// Written through setDataElementAndLog rather than setDataElement, as are
		// rem_person_status, in_crm, maedchenname and verstorben.
		setDataElementAndLog("rem_person_status_bemerkung", remPersonStatusBemerkung, false);
	}

	private static int remPersonStatusIndex = Integer.MAX_VALUE;
	private int getRemPersonStatusIndex() {
		if(remPersonStatusIndex == Integer.MAX_VALUE) {
			remPersonStatusIndex = getObjectKeys().indexOf("rem_person_status");
		}
		return remPersonStatusIndex;
	}

	public String getRemPersonStatus() {
		final int index = getRemPersonStatusIndex();
		return (String) getDataElement(index);
	}

	public void setRemPersonStatus(String remPersonStatus) {
		setDataElementAndLog("rem_person_status", remPersonStatus, false);
	}

	private static int hiddenIndex = Integer.MAX_VALUE;
	private int getHiddenIndex() {
		if(hiddenIndex == Integer.MAX_VALUE) {
			hiddenIndex = getObjectKeys().indexOf("hidden");
		}
		return hiddenIndex;
	}

	public boolean getHidden() {
		final int index = getHiddenIndex();
		// A null hidden element throws on unboxing rather than reading as false.
		return (boolean) getDataElement(index);
	}

	public void setHidden(boolean hidden) {
		setDataElement("hidden", hidden);
	}

	private static int emailVerificationKeyIndex = Integer.MAX_VALUE;
	private int getEmailVerificationKeyIndex() {
		if(emailVerificationKeyIndex == Integer.MAX_VALUE) {
			emailVerificationKeyIndex = getObjectKeys().indexOf("email_verification_key");
		}
		return emailVerificationKeyIndex;
	}

	public String getEmailVerificationKey() {
		final int index = getEmailVerificationKeyIndex();
		return (String) getDataElement(index);
	}

	public void setEmailVerificationKey(String emailVerificationKey) {
		setDataElement("email_verification_key", emailVerificationKey);
	}

	private static int inCrmIndex = Integer.MAX_VALUE;
	private int getInCrmIndex() {
		if(inCrmIndex == Integer.MAX_VALUE) {
			inCrmIndex = getObjectKeys().indexOf("in_crm");
		}
		return inCrmIndex;
	}

	public DateUtil getInCrm() {
		final int index = getInCrmIndex();
		return (DateUtil) getDataElement(index);
	}

	public void setInCrm(Date inCrm) {
		// in_crm keeps the Date as passed, with no getOnlyDate step.
		setDataElementAndLog("in_crm", inCrm, false);
	}

	private static int zugriffsTypIndex = Integer.MAX_VALUE;
	private int getZugriffsTypIndex() {
		if(zugriffsTypIndex == Integer.MAX_VALUE) {
			zugriffsTypIndex = getObjectKeys().indexOf("zugriffs_typ");
		}
		return zugriffsTypIndex;
	}

	public String getZugriffsTyp() {
		final int index = getZugriffsTypIndex();
		return (String) getDataElement(index);
	}

	public void setZugriffsTyp(String zugriffsTyp) {
		setDataElement("zugriffs_typ", zugriffsTyp);
	}

	private static int mdmAutoInNaechstenZustandWennEmailAnzahlTageIndex = Integer.MAX_VALUE;
	private int getMdmAutoInNaechstenZustandWennEmailAnzahlTageIndex() {
		if(mdmAutoInNaechstenZustandWennEmailAnzahlTageIndex == Integer.MAX_VALUE) {
			mdmAutoInNaechstenZustandWennEmailAnzahlTageIndex = getObjectKeys().indexOf("mdm_auto_in_naechsten_zustand_wenn_email_anzahl_tage");
		}
		return mdmAutoInNaechstenZustandWennEmailAnzahlTageIndex;
	}

	/**
	 * Unboxing: this getter cannot return a missing value, only throw.
	 */
	public int getMdmAutoInNaechstenZustandWennEmailAnzahlTage() {
		final int index = getMdmAutoInNaechstenZustandWennEmailAnzahlTageIndex();
		// The (int) cast unboxes too, so a null element throws NullPointerException rather than
		// reading as 0.
		return (int) getDataElement(index);
	}

	public void setMdmAutoInNaechstenZustandWennEmailAnzahlTage(int mdmAutoInNaechstenZustandWennEmailAnzahlTage) {
		setDataElement("mdm_auto_in_naechsten_zustand_wenn_email_anzahl_tage", mdmAutoInNaechstenZustandWennEmailAnzahlTage);
	}

	private static int mdmIsAutoInNaechstenZustandWennEmailIndex = Integer.MAX_VALUE;
	private int getMdmIsAutoInNaechstenZustandWennEmailIndex() {
		if(mdmIsAutoInNaechstenZustandWennEmailIndex == Integer.MAX_VALUE) {
			mdmIsAutoInNaechstenZustandWennEmailIndex = getObjectKeys().indexOf("mdm_is_auto_in_naechsten_zustand_wenn_email");
		}
		return mdmIsAutoInNaechstenZustandWennEmailIndex;
	}

	public boolean getMdmIsAutoInNaechstenZustandWennEmail() {
		final int index = getMdmIsAutoInNaechstenZustandWennEmailIndex();
		return (boolean) getDataElement(index);
	}

	public void setMdmIsAutoInNaechstenZustandWennEmail(boolean mdmIsAutoInNaechstenZustandWennEmail) {
		setDataElement("mdm_is_auto_in_naechsten_zustand_wenn_email", mdmIsAutoInNaechstenZustandWennEmail);
	}

	private static int funktionIndex = Integer.MAX_VALUE;
	private int getFunktionIndex() {
		if(funktionIndex == Integer.MAX_VALUE) {
			funktionIndex = getObjectKeys().indexOf("funktion");
		}
		return funktionIndex;
	}

	public String getFunktion() {
		final int index = getFunktionIndex();
		return (String) getDataElement(index);
	}

	public void setFunktion(String funktion) {
		setDataElement("funktion", funktion);
	}

	private static int companyIdIndex = Integer.MAX_VALUE;
	private int getCompanyIdIndex() {
		if(companyIdIndex == Integer.MAX_VALUE) {
			companyIdIndex = getObjectKeys().indexOf("company_id");
		}
		return companyIdIndex;
	}

	/**
	 * Deletion check for company_id, following the same pattern as the
	 * person_personaleinsatzplanung_id check.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnCompanyId(DeletionCheckResultEntry entry);

	protected PersistentEMPSObject getCompanyId() {
		final int index = getCompanyIdIndex();
		final Long id = (Long) getDataElement(index);
		// A null id means no company is set. Otherwise the object comes from getObject each time.
		return id != null ? getObject(id) : null;
	}

	protected void setCompanyId(PersistentEMPSObject newObj) {
		if ( newObj == null ) {
			setDataElement("company_id", null);
		} else {
			// Only the id is kept, so the object is looked up again on the next getCompanyId call.
			setDataElement("company_id", newObj.getId());
		}
	}

	/**
	 * Lazily filled static index, with the same -1 caching rule as themeIndex.
	 */
	private static int xObjectAdresseIdIndex = Integer.MAX_VALUE;
	private int getXObjectAdresseIdIndex() {
		if(xObjectAdresseIdIndex == Integer.MAX_VALUE) {
			xObjectAdresseIdIndex = getObjectKeys().indexOf("x_object_adresse_id");
		}
		return xObjectAdresseIdIndex;
	}

	/**
	 * Deletion check for x_object_adresse_id, which a subclass must implement like the other
	 * foreign-key checks.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnXObjectAdresseId(DeletionCheckResultEntry entry);

	protected PersistentEMPSObject getXObjectAdresseId() {
		final int index = getXObjectAdresseIdIndex();
		final Long id = (Long) getDataElement(index);
		// A null id returns null. Any other id is resolved through getObject.
		return id != null ? getObject(id) : null;
	}

	protected void setXObjectAdresseId(PersistentEMPSObject newObj) {
		if ( newObj == null ) {
			setDataElement("x_object_adresse_id", null);
		} else {
			// Stores newObj's id; the object itself is not held.
			setDataElement("x_object_adresse_id", newObj.getId());
		}
	}

	private static int bool2Index = Integer.MAX_VALUE;
	private int getBool2Index() {
		if(bool2Index == Integer.MAX_VALUE) {
			bool2Index = getObjectKeys().indexOf("bool2");
		}
		return bool2Index;
	}

	public boolean getBool2() {
		final int index = getBool2Index();
		return (boolean) getDataElement(index);
	}

	public void setBool2(boolean bool2) {
		setDataElement("bool2", bool2);
	}

	private static int bool1Index = Integer.MAX_VALUE;
	private int getBool1Index() {
		if(bool1Index == Integer.MAX_VALUE) {
			bool1Index = getObjectKeys().indexOf("bool1");
		}
		return bool1Index;
	}

	public boolean getBool1() {
		final int index = getBool1Index();
		return (boolean) getDataElement(index);
	}

	public void setBool1(boolean bool1) {
		setDataElement("bool1", bool1);
	}

	private static int abteilungIndex = Integer.MAX_VALUE;
	private int getAbteilungIndex() {
		if(abteilungIndex == Integer.MAX_VALUE) {
			abteilungIndex = getObjectKeys().indexOf("abteilung");
		}
		return abteilungIndex;
	}

	public String getAbteilung() {
		final int index = getAbteilungIndex();
		return (String) getDataElement(index);
	}

	public void setAbteilung(String abteilung) {
		setDataElement("abteilung", abteilung);
	}

	private static int positionIndex = Integer.MAX_VALUE;
	private int getPositionIndex() {
		if(positionIndex == Integer.MAX_VALUE) {
			positionIndex = getObjectKeys().indexOf("position");
		}
		return positionIndex;
	}

	public String getPosition() {
		final int index = getPositionIndex();
		return (String) getDataElement(index);
	}

	public void setPosition(String position) {
		setDataElement("position", position);
	}

	private static int kundenAdminPersonIdIndex = Integer.MAX_VALUE;
	private int getKundenAdminPersonIdIndex() {
		if(kundenAdminPersonIdIndex == Integer.MAX_VALUE) {
			kundenAdminPersonIdIndex = getObjectKeys().indexOf("kunden_admin_person_id");
		}
		return kundenAdminPersonIdIndex;
	}

	/**
	 * Deletion check for kunden_admin_person_id, supplied by the subclass.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnKundenAdminPersonId(DeletionCheckResultEntry entry);

	protected PersistentEMPSObject getKundenAdminPersonId() {
		final int index = getKundenAdminPersonIdIndex();
		final Long id = (Long) getDataElement(index);
		// A null id returns null. Otherwise the referenced object is looked up by its id.
		return id != null ? getObject(id) : null;
	}

	protected void setKundenAdminPersonId(PersistentEMPSObject newObj) {
		if ( newObj == null ) {
			setDataElement("kunden_admin_person_id", null);
		} else {
			// Only the id is stored; passing null instead clears the column.
			setDataElement("kunden_admin_person_id", newObj.getId());
		}
	}

	private static int isAscAdminIndex = Integer.MAX_VALUE;
	private int getIsAscAdminIndex() {
		if(isAscAdminIndex == Integer.MAX_VALUE) {
			isAscAdminIndex = getObjectKeys().indexOf("is_asc_admin");
		}
		return isAscAdminIndex;
	}

	public boolean getIsAscAdmin() {
		final int index = getIsAscAdminIndex();
		return (boolean) getDataElement(index);
	}

	public void setIsAscAdmin(boolean isAscAdmin) {
		setDataElement("is_asc_admin", isAscAdmin);
	}

	private static int localeCountryIndex = Integer.MAX_VALUE;
	private int getLocaleCountryIndex() {
		if(localeCountryIndex == Integer.MAX_VALUE) {
			localeCountryIndex = getObjectKeys().indexOf("locale_country");
		}
		return localeCountryIndex;
	}

	public String getLocaleCountry() {
		final int index = getLocaleCountryIndex();
		return (String) getDataElement(index);
	}

	public void setLocaleCountry(String localeCountry) {
		setDataElement("locale_country", localeCountry);
	}

	private static int freierkontaktIndex = Integer.MAX_VALUE;
	private int getFreierkontaktIndex() {
		if(freierkontaktIndex == Integer.MAX_VALUE) {
			freierkontaktIndex = getObjectKeys().indexOf("freierkontakt");
		}
		return freierkontaktIndex;
	}

	public boolean getFreierkontakt() {
		final int index = getFreierkontaktIndex();
		return (boolean) getDataElement(index);
	}

	public void setFreierkontakt(boolean freierkontakt) {
		setDataElement("freierkontakt", freierkontakt);
	}

	private static int sendStatisticsLogPersonIndex = Integer.MAX_VALUE;
	private int getSendStatisticsLogPersonIndex() {
		if(sendStatisticsLogPersonIndex == Integer.MAX_VALUE) {
			sendStatisticsLogPersonIndex = getObjectKeys().indexOf("send_statistics_log_person");
		}
		return sendStatisticsLogPersonIndex;
	}

	public String getSendStatisticsLogPerson() {
		final int index = getSendStatisticsLogPersonIndex();
		return (String) getDataElement(index);
	}

	public void setSendStatisticsLogPerson(String sendStatisticsLogPerson) {
		setDataElement("send_statistics_log_person", sendStatisticsLogPerson);
	}

	private static int sendStatisticsLogDateIndex = Integer.MAX_VALUE;
	private int getSendStatisticsLogDateIndex() {
		if(sendStatisticsLogDateIndex == Integer.MAX_VALUE) {
			sendStatisticsLogDateIndex = getObjectKeys().indexOf("send_statistics_log_date");
		}
		return sendStatisticsLogDateIndex;
	}

	public DateUtil getSendStatisticsLogDate() {
		final int index = getSendStatisticsLogDateIndex();
		return (DateUtil) getDataElement(index);
	}

	public void setSendStatisticsLogDate(Date sendStatisticsLogDate) {
		// Stored without getOnlyDate, unlike verfuegbar_ab and buchungserinnerung_startdatum.
		setDataElement("send_statistics_log_date", sendStatisticsLogDate);
	}

	private static int maedchennameIndex = Integer.MAX_VALUE;
	private int getMaedchennameIndex() {
		if(maedchennameIndex == Integer.MAX_VALUE) {
			maedchennameIndex = getObjectKeys().indexOf("maedchenname");
		}
		return maedchennameIndex;
	}

	public String getMaedchenname() {
		final int index = getMaedchennameIndex();
		return (String) getDataElement(index);
	}

	public void setMaedchenname(String maedchenname) {
		setDataElementAndLog("maedchenname", maedchenname, false);
	}

	private static int verstorbenIndex = Integer.MAX_VALUE;
	private int getVerstorbenIndex() {
		if(verstorbenIndex == Integer.MAX_VALUE) {
			verstorbenIndex = getObjectKeys().indexOf("verstorben");
		}
		return verstorbenIndex;
	}

	/**
	 * Same unboxing rule: a null element throws rather than reading as false.
	 */
	public boolean getVerstorben() {
		final int index = getVerstorbenIndex();
		return (boolean) getDataElement(index);
	}

	public void setVerstorben(boolean verstorben) {
		setDataElementAndLog("verstorben", verstorben, false);
	}

	private static int bewerberDatenGeaendertIndex = Integer.MAX_VALUE;
	private int getBewerberDatenGeaendertIndex() {
		if(bewerberDatenGeaendertIndex == Integer.MAX_VALUE) {
			bewerberDatenGeaendertIndex = getObjectKeys().indexOf("bewerber_daten_geaendert");
		}
		return bewerberDatenGeaendertIndex;
	}

	public boolean getBewerberDatenGeaendert() {
		final int index = getBewerberDatenGeaendertIndex();
		return (boolean) getDataElement(index);
	}

	public void setBewerberDatenGeaendert(boolean bewerberDatenGeaendert) {
		setDataElement("bewerber_daten_geaendert", bewerberDatenGeaendert);
	}

	private static int bereitAlsFestangestellterZuArbeitenIndex = Integer.MAX_VALUE;
	private int getBereitAlsFestangestellterZuArbeitenIndex() {
		if(bereitAlsFestangestellterZuArbeitenIndex == Integer.MAX_VALUE) {
			bereitAlsFestangestellterZuArbeitenIndex = getObjectKeys().indexOf("bereit_als_festangestellter_zu_arbeiten");
		}
		return bereitAlsFestangestellterZuArbeitenIndex;
	}

	public boolean getBereitAlsFestangestellterZuArbeiten() {
		final int index = getBereitAlsFestangestellterZuArbeitenIndex();
		return (boolean) getDataElement(index);
	}

	public void setBereitAlsFestangestellterZuArbeiten(boolean bereitAlsFestangestellterZuArbeiten) {
		setDataElement("bereit_als_festangestellter_zu_arbeiten", bereitAlsFestangestellterZuArbeiten);
	}

	private static int bereitAlsFreiberuflerZuArbeitenIndex = Integer.MAX_VALUE;
	private int getBereitAlsFreiberuflerZuArbeitenIndex() {
		if(bereitAlsFreiberuflerZuArbeitenIndex == Integer.MAX_VALUE) {
			bereitAlsFreiberuflerZuArbeitenIndex = getObjectKeys().indexOf("bereit_als_freiberufler_zu_arbeiten");
		}
		return bereitAlsFreiberuflerZuArbeitenIndex;
	}

	public boolean getBereitAlsFreiberuflerZuArbeiten() {
		final int index = getBereitAlsFreiberuflerZuArbeitenIndex();
		return (boolean) getDataElement(index);
	}

	public void setBereitAlsFreiberuflerZuArbeiten(boolean bereitAlsFreiberuflerZuArbeiten) {
		setDataElement("bereit_als_freiberufler_zu_arbeiten", bereitAlsFreiberuflerZuArbeiten);
	}

	private static int buchungserinnerungStartdatumIndex = Integer.MAX_VALUE;
	private int getBuchungserinnerungStartdatumIndex() {
		if(buchungserinnerungStartdatumIndex == Integer.MAX_VALUE) {
			buchungserinnerungStartdatumIndex = getObjectKeys().indexOf("buchungserinnerung_startdatum");
		}
		return buchungserinnerungStartdatumIndex;
	}

	public DateUtil getBuchungserinnerungStartdatum() {
		final int index = getBuchungserinnerungStartdatumIndex();
		return (DateUtil) getDataElement(index);
	}

	public void setBuchungserinnerungStartdatum(Date buchungserinnerungStartdatum) {
		// Same handling as setVerfuegbarAb: null is stored as is, and a non-null date goes through
		// getOnlyDate.
		if (buchungserinnerungStartdatum != null) {
			setDataElement("buchungserinnerung_startdatum", new DateUtil(buchungserinnerungStartdatum).getOnlyDate());
		} else {
			setDataElement("buchungserinnerung_startdatum", null);
		}
	}
}
