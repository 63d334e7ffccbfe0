package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import java.util.Date;

@SuppressWarnings({ "unused", "serial" })
public abstract class PersonBean extends PersistentAdmileoObject implements PersonBeanConstants{


	 // Spaltenindex wird beim ersten Zugriff aus den Objektschlüsseln ermittelt und zwischengespeichert
	 private static int mdmAutoInNaechstenZustandWennEmailAnzahlTageIndex = Integer.MAX_VALUE;

 	@SuppressWarnings("unused")
	private int getMdmAutoInNaechstenZustandWennEmailAnzahlTageIndex()  {
		// The cache is static, so every instance and subclass shares one index. This holds only
		// while all of them return the same key order from getObjectKeys(). There is no
		// synchronization, so threads racing on the first call may each compute the index; they
		// store the same value only if their key lists agree.
		if( mdmAutoInNaechstenZustandWennEmailAnzahlTageIndex == Integer.MAX_VALUE ) {
			mdmAutoInNaechstenZustandWennEmailAnzahlTageIndex = this.getObjectKeys().indexOf("mdm_auto_in_naechsten_zustand_wenn_email_anzahl_tage");
		}
		return mdmAutoInNaechstenZustandWennEmailAnzahlTageIndex;
	}

	/**
	 * Getter für {@link mdm_auto_in_naechsten_zustand_wenn_email_anzahl_tage}.<br>
	 * @return mdm_auto_in_naechsten_zustand_wenn_email_anzahl_tage
	 */
 	public int getMdmAutoInNaechstenZustandWennEmailAnzahlTage()  {
		final int index = getMdmAutoInNaechstenZustandWennEmailAnzahlTageIndex();
		// The stored element is cast and unboxed. If the element is null or not an Integer, this
		// throws instead of returning a default.
		return ((Integer)getDataElement(index)).intValue();
	}

	/**
	 * Setter für {@link mdm_auto_in_naechsten_zustand_wenn_email_anzahl_tage}.<br>
	 * @param mdmAutoInNaechstenZustandWennEmailAnzahlTage
	 */
 	public void setMdmAutoInNaechstenZustandWennEmailAnzahlTage(int mdmAutoInNaechstenZustandWennEmailAnzahlTage) {
 		// Autoboxing turns the int into an Integer, which matches the cast in the getter.
 		setDataElement("mdm_auto_in_naechsten_zustand_wenn_email_anzahl_tage", mdmAutoInNaechstenZustandWennEmailAnzahlTage, false);
	}
	private static int mdmAutomatischOeffnenBeiNeuenMeldungenIndex = Integer.MAX_VALUE;

 	@SuppressWarnings("unused")
	private int getMdmAutomatischOeffnenBeiNeuenMeldungenIndex()  {
		if( mdmAutomatischOeffnenBeiNeuenMeldungenIndex == Integer.MAX_VALUE ) {
			mdmAutomatischOeffnenBeiNeuenMeldungenIndex = this.getObjectKeys().indexOf("mdm_automatisch_oeffnen_bei_neuen_meldungen");
		}
		return mdmAutomatischOeffnenBeiNeuenMeldungenIndex;
	}

	/**
	 * Getter für {@link mdm_automatisch_oeffnen_bei_neuen_meldungen}.<br>
	 * @return mdm_automatisch_oeffnen_bei_neuen_meldungen
	 */
 	public boolean getMdmAutomatischOeffnenBeiNeuenMeldungen()  {
		final int index = getMdmAutomatischOeffnenBeiNeuenMeldungenIndex();
		// A null element makes booleanValue() throw a NullPointerException; no false is
		// substituted. The same holds for every boolean getter in this class.
		return ((Boolean)getDataElement(index)).booleanValue();
	}

	/**
	 * Setter für {@link mdm_automatisch_oeffnen_bei_neuen_meldungen}.<br>
	 * @param mdmAutomatischOeffnenBeiNeuenMeldungen
	 */
 	public void setMdmAutomatischOeffnenBeiNeuenMeldungen(boolean mdmAutomatischOeffnenBeiNeuenMeldungen) {
 		setDataElement("mdm_automatisch_oeffnen_bei_neuen_meldungen", mdmAutomatischOeffnenBeiNeuenMeldungen, false);
	}
	private static int mdmBenachrichtigeBenutzerEmailIndex = Integer.MAX_VALUE;

 	@SuppressWarnings("unused")
	private int getMdmBenachrichtigeBenutzerEmailIndex()  {
		if( mdmBenachrichtigeBenutzerEmailIndex == Integer.MAX_VALUE ) {
			mdmBenachrichtigeBenutzerEmailIndex = this.getObjectKeys().indexOf("mdm_benachrichtige_benutzer_email");
		}
		return mdmBenachrichtigeBenutzerEmailIndex;
	}

	/**
	 * Getter für {@link mdm_benachrichtige_benutzer_email}.<br>
	 * @return mdm_benachrichtige_benutzer_email
	 */
 	public boolean getMdmBenachrichtigeBenutzerEmail()  {
		final int index = getMdmBenachrichtigeBenutzerEmailIndex();
		return ((Boolean)getDataElement(index)).booleanValue();
	}

	/**
	 * Setter für {@link mdm_benachrichtige_benutzer_email}.<br>
	 * @param mdmBenachrichtigeBenutzerEmail
	 */
 	public void setMdmBenachrichtigeBenutzerEmail(boolean mdmBenachrichtigeBenutzerEmail) {
 		setDataElement("mdm_benachrichtige_benutzer_email", mdmBenachrichtigeBenutzerEmail, false);
	}
	private static int mdmBenachrichtigeInterneEmailIndex = Integer.MAX_VALUE;

 	@SuppressWarnings("unused")
	private int getMdmBenachrichtigeInterneEmailIndex()  {
		if( mdmBenachrichtigeInterneEmailIndex == Integer.MAX_VALUE ) {
			mdmBenachrichtigeInterneEmailIndex = this.getObjectKeys().indexOf("mdm_benachrichtige_interne_email");
		}
		return mdmBenachrichtigeInterneEmailIndex;
	}

	/**
	 * Getter für {@link mdm_benachrichtige_interne_email}.<br>
	 * @return mdm_benachrichtige_interne_email
	 */
 	public boolean getMdmBenachrichtigeInterneEmail()  {
		final int index = getMdmBenachrichtigeInterneEmailIndex();
		return ((Boolean)getDataElement(index)).booleanValue();
	}

	/**
	 * Setter für {@link mdm_benachrichtige_interne_email}.<br>
	 * @param mdmBenachrichtigeInterneEmail
	 */
 	public void setMdmBenachrichtigeInterneEmail(boolean mdmBenachrichtigeInterneEmail) {
 		setDataElement("mdm_benachrichtige_interne_email", mdmBenachrichtigeInterneEmail, false);
	}
	private static int mdmBenachrichtigePrivateEmailIndex = Integer.MAX_VALUE;

 	@SuppressWarnings("unused")
	private int getMdmBenachrichtigePrivateEmailIndex()  {
		if( mdmBenachrichtigePrivateEmailIndex == Integer.MAX_VALUE ) {
			mdmBenachrichtigePrivateEmailIndex = this.getObjectKeys().indexOf("mdm_benachrichtige_private_email");
		}
		return mdmBenachrichtigePrivateEmailIndex;
	}

	/**
	 * Getter für {@link mdm_benachrichtige_private_email}.<br>
	 * @return mdm_benachrichtige_private_email
	 */
 	public boolean getMdmBenachrichtigePrivateEmail()  {
		final int index = getMdmBenachrichtigePrivateEmailIndex();
		return ((Boolean)getDataElement(index)).booleanValue();
	}

	/**
	 * Setter für {@link mdm_benachrichtige_private_email}.<br>
	 * @param mdmBenachrichtigePrivateEmail
	 */
 	public void setMdmBenachrichtigePrivateEmail(boolean mdmBenachrichtigePrivateEmail) {
 		setDataElement("mdm_benachrichtige_private_email", mdmBenachrichtigePrivateEmail, false);
	}
	private static int mdmEmailBenachrichtigungIndex = Integer.MAX_VALUE;

 	@SuppressWarnings("unused")
	private int getMdmEmailBenachrichtigungIndex()  {
		if( mdmEmailBenachrichtigungIndex == Integer.MAX_VALUE ) {
			mdmEmailBenachrichtigungIndex = this.getObjectKeys().indexOf("mdm_email_benachrichtigung");
		}
		return mdmEmailBenachrichtigungIndex;
	}

	/**
	 * Getter für {@link mdm_email_benachrichtigung}.<br>
	 * @return mdm_email_benachrichtigung
	 */
 	public boolean getMdmEmailBenachrichtigung()  {
		final int index = getMdmEmailBenachrichtigungIndex();
		// The field must hold a Boolean; any other stored type fails the cast with a
		// ClassCastException.
		return ((Boolean)getDataElement(index)).booleanValue();
	}

	/**
	 * Setter für {@link mdm_email_benachrichtigung}.<br>
	 * @param mdmEmailBenachrichtigung
	 */
 	public void setMdmEmailBenachrichtigung(boolean mdmEmailBenachrichtigung) {
 		setDataElement("mdm_email_benachrichtigung", mdmEmailBenachrichtigung, false);
	}
	private static int mdmIsAutoInNaechstenZustandWennEmailIndex = Integer.MAX_VALUE;

 	@SuppressWarnings("unused")
	private int getMdmIsAutoInNaechstenZustandWennEmailIndex()  {
		if( mdmIsAutoInNaechstenZustandWennEmailIndex == Integer.MAX_VALUE ) {
			mdmIsAutoInNaechstenZustandWennEmailIndex = this.getObjectKeys().indexOf("mdm_is_auto_in_naechsten_zustand_wenn_email");
		}
		return mdmIsAutoInNaechstenZustandWennEmailIndex;
	}

	/**
	 * Getter für {@link mdm_is_auto_in_naechsten_zustand_wenn_email}.<br>
	 * @return mdm_is_auto_in_naechsten_zustand_wenn_email
	 */
 	public boolean getMdmIsAutoInNaechstenZustandWennEmail()  {
		final int index = getMdmIsAutoInNaechstenZustandWennEmailIndex();
		return ((Boolean)getDataElement(index)).booleanValue();
	}

	/**
	 * Setter für {@link mdm_is_auto_in_naechsten_zustand_wenn_email}.<br>
	 * @param mdmIsAutoInNaechstenZustandWennEmail
	 */
 	public void setMdmIsAutoInNaechstenZustandWennEmail(boolean mdmIsAutoInNaechstenZustandWennEmail) {
 		setDataElement("mdm_is_auto_in_naechsten_zustand_wenn_email", mdmIsAutoInNaechstenZustandWennEmail, false);
	}
	private static int mdmMeldelisteFreigabeIndex = Integer.MAX_VALUE;

 	@SuppressWarnings("unused")
	private int getMdmMeldelisteFreigabeIndex()  {
		if( mdmMeldelisteFreigabeIndex == Integer.MAX_VALUE ) {
			mdmMeldelisteFreigabeIndex = this.getObjectKeys().indexOf("mdm_meldeliste_freigabe");
		}
		return mdmMeldelisteFreigabeIndex;
	}

	/**
	 * Getter für {@link mdm_meldeliste_freigabe}.<br>
	 * @return mdm_meldeliste_freigabe
	 */
 	public boolean getMdmMeldelisteFreigabe()  {
		final int index = getMdmMeldelisteFreigabeIndex();
		return ((Boolean)getDataElement(index)).booleanValue();
	}

	/**
	 * Setter für {@link mdm_meldeliste_freigabe}.<br>
	 * @param mdmMeldelisteFreigabe
	 */
 	public void setMdmMeldelisteFreigabe(boolean mdmMeldelisteFreigabe) {
 		setDataElement("mdm_meldeliste_freigabe", mdmMeldelisteFreigabe, false);
	}
	private static int mdmStatuswechselVerzoegerungIndex = Integer.MAX_VALUE;

 	@SuppressWarnings("unused")
	private int getMdmStatuswechselVerzoegerungIndex()  {
		if( mdmStatuswechselVerzoegerungIndex == Integer.MAX_VALUE ) {
			mdmStatuswechselVerzoegerungIndex = this.getObjectKeys().indexOf("mdm_statuswechsel_verzoegerung");
		}
		return mdmStatuswechselVerzoegerungIndex;
	}

	/**
	 * Getter für {@link mdm_statuswechsel_verzoegerung}.<br>
	 * @return mdm_statuswechsel_verzoegerung
	 */
 	public int getMdmStatuswechselVerzoegerung()  {
		final int index = getMdmStatuswechselVerzoegerungIndex();
		// The value is unboxed the same way as the other int field. A null element throws rather
		// than yielding zero.
		return ((Integer)getDataElement(index)).intValue();
	}

	/**
	 * Setter für {@link mdm_statuswechsel_verzoegerung}.<br>
	 * @param mdmStatuswechselVerzoegerung
	 */
 	public void setMdmStatuswechselVerzoegerung(int mdmStatuswechselVerzoegerung) {
 		setDataElement("mdm_statuswechsel_verzoegerung", mdmStatuswechselVerzoegerung, false);
	}
	private static int nameaffixIndex = Integer.MAX_VALUE;

 	@SuppressWarnings("unused")
	private int getNameaffixIndex()  {
		if( nameaffixIndex == Integer.MAX_VALUE ) {
			nameaffixIndex = this.getObjectKeys().indexOf("nameaffix");
		}
		return nameaffixIndex;
	}

	/**
	 * Getter für {@link nameaffix}.<br>
	 * @return nameaffix
	 */
 	public String getNameaffix()  {
		final int index = getNameaffixIndex();
		// String fields are returned as stored, so null passes through unchanged.
		return ((String)getDataElement(index));
	}

	/**
	 * Setter für {@link nameaffix}.<br>
	 * @param nameaffix
	 */
 	public void setNameaffix(String nameaffix) {
 		setDataElement("nameaffix", nameaffix, false);
	}
	private static int passwordIndex = Integer.MAX_VALUE;

 	@SuppressWarnings("unused")
	private int getPasswordIndex()  {
		if( passwordIndex == Integer.MAX_VALUE ) {
			passwordIndex = this.getObjectKeys().indexOf("password");
		}
		return passwordIndex;
	}

	/**
	 * Getter für {@link password}.<br>
	 * @return password
	 */
 	public byte[] getPassword()  {
		final int index = getPasswordIndex();
		// The array reference comes straight from the data element with only a cast, and null is
		// returned as null.
		return ((byte[])getDataElement(index));
	}

	/**
	 * Setter für {@link password}.<br>
	 * @param password
	 */
 	public void setPassword(byte[] password) {
 		// The array is handed to setDataElement directly. Changes made to the caller's array after
 		// this call are not guarded against here.
 		setDataElement("password", password, false);
	}
	private static int personEinstellungenIdIndex = Integer.MAX_VALUE;

 	@SuppressWarnings("unused")
	private int getPersonEinstellungenIdIndex()  {
		if( personEinstellungenIdIndex == Integer.MAX_VALUE ) {
			personEinstellungenIdIndex = this.getObjectKeys().indexOf("person_einstellungen_id");
		}
		return personEinstellungenIdIndex;
	}

	/**
	 * Getter für {@link person_einstellungen_id}.<br>
	 * @return person_einstellungen_id
	 */
 	public Long getPersonEinstellungenId()  {
		final int index = getPersonEinstellungenIdIndex();
		// The id is returned as a boxed Long, so null means no reference. Callers must not unbox
		// it blindly.
		return ((Long)getDataElement(index));
	}

	/**
	 * Setter für {@link person_einstellungen_id}.<br>
	 * @param personEinstellungenId
	 */
 	public void setPersonEinstellungenId(Long personEinstellungenId) {
 		setDataElement("person_einstellungen_id", personEinstellungenId, false);
	}
	private static int personPersonaleinsatzplanungIdIndex = Integer.MAX_VALUE;

	// Each referencing column has its own abstract deletion check, which concrete subclasses must
	// supply. The dcre entry is passed in and a DeletionCheckResultEntry is returned.
	public abstract DeletionCheckResultEntry checkDeletionForColumnPersonPersonaleinsatzplanungId(DeletionCheckResultEntry dcre);

 	@SuppressWarnings("unused")
	private int getPersonPersonaleinsatzplanungIdIndex()  {
		if( personPersonaleinsatzplanungIdIndex == Integer.MAX_VALUE ) {
			personPersonaleinsatzplanungIdIndex = this.getObjectKeys().indexOf("person_personaleinsatzplanung_id");
		}
		return personPersonaleinsatzplanungIdIndex;
	}

	/**
	 * Getter für {@link person_personaleinsatzplanung_id}.<br>
	 * @return person_personaleinsatzplanung_id
	 */
	protected PersistentEMPSObject getPersonPersonaleinsatzplanungId()  {
		final int index = getPersonPersonaleinsatzplanungIdIndex();
		// The column stores only the referenced object's id. The object is resolved on each call
		// through getObject.
		final Long id = (Long) getDataElement(index);
		// A null id short-circuits to null without calling getObject.
		return id != null ? getObject(id.longValue()) : null;
	}

	/**
	 * Setter für {@link person_personaleinsatzplanung_id}.<br>
	 * @param personaleinsatzplanungPerson
	 */
	protected void setPersonPersonaleinsatzplanungId(PersistentEMPSObject personaleinsatzplanungPerson) {
 		// These reference setters pass true as the third argument, while the plain value setters
 		// pass false. Keep that flag when adding or copying reference columns.
 		if(personaleinsatzplanungPerson == null){
 			setDataElement("person_personaleinsatzplanung_id", null, true);
 		} else {
 			// Only the id of the given object is stored, not the object itself.
 			setDataElement("person_personaleinsatzplanung_id", personaleinsatzplanungPerson.getId(), true);
 		}
	}
	private static int personelnumberIndex = Integer.MAX_VALUE;

 	@SuppressWarnings("unused")
	private int getPersonelnumberIndex()  {
		if( personelnumberIndex == Integer.MAX_VALUE ) {
			personelnumberIndex = this.getObjectKeys().indexOf("personelnumber");
		}
		return personelnumberIndex;
	}

	/**
	 * Getter für {@link personelnumber}.<br>
	 * @return personelnumber
	 */
 	public String getPersonelnumber()  {
		final int index = getPersonelnumberIndex();
		return ((String)getDataElement(index));
	}

	/**
	 * Setter für {@link personelnumber}.<br>
	 * @param personelnumber
	 */
 	public void setPersonelnumber(String personelnumber) {
 		setDataElement("personelnumber", personelnumber, false);
	}
	private static int phoneIndex = Integer.MAX_VALUE;

 	@SuppressWarnings("unused")
	private int getPhoneIndex()  {
		if( phoneIndex == Integer.MAX_VALUE ) {
			phoneIndex = this.getObjectKeys().indexOf("phone");
		}
		return phoneIndex;
	}

	/**
	 * Getter für {@link phone}.<br>
	 * @return phone
	 */
 	public String getPhone()  {
		final int index = getPhoneIndex();
		return ((String)getDataElement(index));
	}

	/**
	 * Setter für {@link phone}.<br>
	 * @param phone
	 */
 	public void setPhone(String phone) {
 		setDataElement("phone", phone, false);
	}
	private static int positionIndex = Integer.MAX_VALUE;

 	@SuppressWarnings("unused")
	private int getPositionIndex()  {
		if( positionIndex == Integer.MAX_VALUE ) {
			positionIndex = this.getObjectKeys().indexOf("position");
		}
		return positionIndex;
	}

	/**
	 * Getter für {@link position}.<br>
	 * @return position
	 */
 	public String getPosition()  {
		final int index = getPositionIndex();
		return ((String)getDataElement(index));
	}

	/**
	 * Setter für {@link position}.<br>
	 * @param position
	 */
 	public void setPosition(String position) {
 		setDataElement("position", position, false);
	}
	private static int privateBanknameIndex = Integer.MAX_VALUE;

 	@SuppressWarnings("unused")
	private int getPrivateBanknameIndex()  {
		if( privateBanknameIndex == Integer.MAX_VALUE ) {
			privateBanknameIndex = this.getObjectKeys().indexOf("private_bankname");
		}
		return privateBanknameIndex;
	}

	/**
	 * Getter für {@link private_bankname}.<br>
	 * @return private_bankname
	 */
 	public String getPrivateBankname()  {
		final int index = getPrivateBanknameIndex();
		return ((String)getDataElement(index));
	}

	/**
	 * Setter für {@link private_bankname}.<br>
	 * @param privateBankname
	 */
 	public void setPrivateBankname(String privateBankname) {
 		setDataElement("private_bankname", privateBankname, false);
	}
	private static int privateBirthdayIndex = Integer.MAX_VALUE;

 	@SuppressWarnings("unused")
	private int getPrivateBirthdayIndex()  {
		if( privateBirthdayIndex == Integer.MAX_VALUE ) {
			privateBirthdayIndex = this.getObjectKeys().indexOf("private_birthday");
		}
		return privateBirthdayIndex;
	}

	/**
	 * Getter für {@link private_birthday}.<br>
	 * @return private_birthday
	 */
 	public DateUtil getPrivateBirthday()  {
		final int index = getPrivateBirthdayIndex();
		// The getter returns a DateUtil while the setter takes a plain Date. The element is
		// expected to hold a DateUtil, which is what the setter stores.
		return ((DateUtil)getDataElement(index));
	}

	/**
	 * Setter für {@link private_birthday}.<br>
	 * @param privateBirthday
	 */
 	public void setPrivateBirthday(Date privateBirthday) {
 		// A null date is stored as null; any other date is cut down to its day part before
 		// storing.
 		if(privateBirthday != null) {
 			// getOnlyDate drops the time of day, so two Dates on the same day store the same
 			// value.
 			setDataElement("private_birthday", new DateUtil(privateBirthday).getOnlyDate(), false);
 		}else{
 			setDataElement("private_birthday", null, false);
 		}
	}
	private static int privateKtonumberIndex = Integer.MAX_VALUE;

 	@SuppressWarnings("unused")
	private int getPrivateKtonumberIndex()  {
		if( privateKtonumberIndex == Integer.MAX_VALUE ) {
			privateKtonumberIndex = this.getObjectKeys().indexOf("private_ktonumber");
		}
		return privateKtonumberIndex;
	}

	/**
	 * Getter für {@link private_ktonumber}.<br>
	 * @return private_ktonumber
	 */
 	public String getPrivateKtonumber()  {
		final int index = getPrivateKtonumberIndex();
		return ((String)getDataElement(index));
	}

	/**
	 * Setter für {@link private_ktonumber}.<br>
	 * @param privateKtonumber
	 */
 	public void setPrivateKtonumber(String privateKtonumber) {
 		setDataElement("private_ktonumber", privateKtonumber, false);
	}
	private static int privatePicIndex = Integer.MAX_VALUE;

 	@SuppressWarnings("unused")
	private int getPrivatePicIndex()  {
		if( privatePicIndex == Integer.MAX_VALUE ) {
			privatePicIndex = this.getObjectKeys().indexOf("private_pic");
		}
		return privatePicIndex;
	}

	/**
	 * Getter für {@link private_pic}.<br>
	 * @return private_pic
	 */
 	public byte[] getPrivatePic()  {
		final int index = getPrivatePicIndex();
		return ((byte[])getDataElement(index));
	}

	/**
	 * Setter für {@link private_pic}.<br>
	 * @param privatePic
	 */
 	public void setPrivatePic(byte[] privatePic) {
 		setDataElement("private_pic", privatePic, false);
	}
	private static int privatePicfreeIndex = Integer.MAX_VALUE;

 	@SuppressWarnings("unused")
	private int getPrivatePicfreeIndex()  {
		if( privatePicfreeIndex == Integer.MAX_VALUE ) {
			privatePicfreeIndex = this.getObjectKeys().indexOf("private_picfree");
		}
		return privatePicfreeIndex;
	}

	/**
	 * Getter für {@link private_picfree}.<br>
	 * @return private_picfree
	 */
 	public boolean getPrivatePicfree()  {
		final int index = getPrivatePicfreeIndex();
		// The picture flag is read independently of whether private_pic actually holds data.
		return ((Boolean)getDataElement(index)).booleanValue();
	}

	/**
	 * Setter für {@link private_picfree}.<br>
	 * @param privatePicfree
	 */
 	public void setPrivatePicfree(boolean privatePicfree) {
 		setDataElement("private_picfree", privatePicfree, false);
	}
	private static int privateVisiblebirthdayIndex = Integer.MAX_VALUE;

 	@SuppressWarnings("unused")
	private int getPrivateVisiblebirthdayIndex()  {
		if( privateVisiblebirthdayIndex == Integer.MAX_VALUE ) {
			privateVisiblebirthdayIndex = this.getObjectKeys().indexOf("private_visiblebirthday");
		}
		return privateVisiblebirthdayIndex;
	}

	/**
	 * Getter für {@link private_visiblebirthday}.<br>
	 * @return private_visiblebirthday
	 */
 	public boolean getPrivateVisiblebirthday()  {
		final int index = getPrivateVisiblebirthdayIndex();
		return ((Boolean)getDataElement(index)).booleanValue();
	}

	/**
	 * Setter für {@link private_visiblebirthday}.<br>
	 * @param privateVisiblebirthday
	 */
 	public void setPrivateVisiblebirthday(boolean privateVisiblebirthday) {
 		setDataElement("private_visiblebirthday", privateVisiblebirthday, false);
	}
	private static int remPersonStatusIndex = Integer.MAX_VALUE;

 	@SuppressWarnings("unused")
	private int getRemPersonStatusIndex()  {
		if( remPersonStatusIndex == Integer.MAX_VALUE ) {
			remPersonStatusIndex = this.getObjectKeys().indexOf("rem_person_status");
		}
		return remPersonStatusIndex;
	}

	/**
	 * Getter für {@link rem_person_status}.<br>
	 * @return rem_person_status
	 */
 	public String getRemPersonStatus()  {
		final int index = getRemPersonStatusIndex();
		return ((String)getDataElement(index));
	}

	/**
	 * Setter für {@link rem_person_status}.<br>
	 * @param remPersonStatus
	 */
 	public void setRemPersonStatus(String remPersonStatus) {
 		setDataElement("rem_person_status", remPersonStatus, false);
	}
	private static int remPersonStatusBemerkungIndex = Integer.MAX_VALUE;

 	@SuppressWarnings("unused")
	private int getRemPersonStatusBemerkungIndex()  {
		if( remPersonStatusBemerkungIndex == Integer.MAX_VALUE ) {
			remPersonStatusBemerkungIndex = this.getObjectKeys().indexOf("rem_person_status_bemerkung");
		}
		return remPersonStatusBemerkungIndex;
	}

	/**
	 * Getter für {@link rem_person_status_bemerkung}.<br>
	 * @return rem_person_status_bemerkung
	 */
 	public String getRemPersonStatusBemerkung()  {
		final int index = getRemPersonStatusBemerkungIndex();
		return ((String)getDataElement(index));
	}

	/**
	 * Setter für {@link rem_person_status_bemerkung}.<br>
	 * @param remPersonStatusBemerkung
	 */
 	public void setRemPersonStatusBemerkung(String remPersonStatusBemerkung) {
 		setDataElement("rem_person_status_bemerkung", remPersonStatusBemerkung, false);
	}
	private static int roomIndex = Integer.MAX_VALUE;

 	@SuppressWarnings("unused")
	private int getRoomIndex()  {
		if( roomIndex == Integer.MAX_VALUE ) {
			roomIndex = this.getObjectKeys().indexOf("room");
		}
		return roomIndex;
	}

	/**
	 * Getter für {@link room}.<br>
	 * @return room
	 */
 	public String getRoom()  {
		final int index = getRoomIndex();
		return ((String)getDataElement(index));
	}

	/**
	 * Setter für {@link room}.<br>
	 * @param room
	 */
 	public void setRoom(String room) {
 		setDataElement("room", room, false);
	}
	private static int salutationIdIndex = Integer.MAX_VALUE;

	public abstract DeletionCheckResultEntry checkDeletionForColumnSalutationId(DeletionCheckResultEntry dcre);

 	@SuppressWarnings("unused")
	private int getSalutationIdIndex()  {
		if( salutationIdIndex == Integer.MAX_VALUE ) {
			salutationIdIndex = this.getObjectKeys().indexOf("salutation_id");
		}
		return salutationIdIndex;
	}

	/**
	 * Getter für {@link salutation_id}.<br>
	 * @return salutation_id
	 */
	protected PersistentEMPSObject getSalutationId()  {
		final int index = getSalutationIdIndex();
		final Long id = (Long) getDataElement(index);
		// The salutation reference resolves the same way: no lookup when the stored id is null.
		return id != null ? getObject(id.longValue()) : null;
	}

	/**
	 * Setter für {@link salutation_id}.<br>
	 * @param salutation
	 */
	protected void setSalutationId(PersistentEMPSObject salutation) {
 		if(salutation == null){
 			// Clearing the reference writes null with the same flag as a non-null assignment.
 			setDataElement("salutation_id", null, true);
 		} else {
 			setDataElement("salutation_id", salutation.getId(), true);
 		}
	}
	private static int schulNoteIdIndex = Integer.MAX_VALUE;

	public abstract DeletionCheckResultEntry checkDeletionForColumnSchulNoteId(DeletionCheckResultEntry dcre);

 	@SuppressWarnings("unused")
	private int getSchulNoteIdIndex()  {
		if( schulNoteIdIndex == Integer.MAX_VALUE ) {
			schulNoteIdIndex = this.getObjectKeys().indexOf("schul_note_id");
		}
		return schulNoteIdIndex;
	}

	/**
	 * Getter für {@link schul_note_id}.<br>
	 * @return schul_note_id
	 */
	protected PersistentEMPSObject getSchulNoteId()  {
		final int index = getSchulNoteIdIndex();
		final Long id = (Long) getDataElement(index);
		// The school grade reference is resolved by id on each call and is not kept in a field
		// here.
		return id != null ? getObject(id.longValue()) : null;
	}

	/**
	 * Setter für {@link schul_note_id}.<br>
	 * @param schulNote
	 */
	protected void setSchulNoteId(PersistentEMPSObject schulNote) {
 		if(schulNote == null){
 			setDataElement("schul_note_id", null, true);
 		} else {
 			// The stored value is schulNote.getId(), so the object must already carry its id when
 			// passed in.
 			setDataElement("schul_note_id", schulNote.getId(), true);
 		}
	}
	// Only the index lookup for schulabschluss_id is declared here, using the same lazy, shared
	// cache as the other columns.
	private static int schulabschlussIdIndex = Integer.MAX_VALUE;

 	@SuppressWarnings("unused")
	private int getSchulabschlussIdIndex()  {
		if( schulabschlussIdIndex == Integer.MAX_VALUE ) {
			schulabschlussIdIndex = this.getObjectKeys().indexOf("schulabschluss_id");
		}
		return schulabschlussIdIndex;
	}

}
