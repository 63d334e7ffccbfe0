package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import java.util.Date;

/**
 * Typed accessors over one person's data row. Reference columns are exposed as
 * PersistentEMPSObject through protected getters and setters that store only the id. Plain columns
 * map directly to boxed or primitive values.
 */
public abstract class PersonBean
	extends PersistentAdmileoObject implements PersonBeanConstants
{
	/**
	 * Every reference column has one of these abstract hooks, so a concrete subclass must supply a
	 * deletion check for each of them.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnStudiumDauerId(DeletionCheckResultEntry entry);
protected PersistentEMPSObject getStudiumDauerId()
{
final int index = getStudiumDauerIdIndex();
// The column holds the referenced object's id as a Long, not the object itself. A null id means no
// reference and skips the getObject lookup.
final Long id = (Long) getDataElement(index);
return id != null ? getObject(id) : null;
}
protected void setStudiumDauerId(PersistentEMPSObject newObj)
{
// Null clears the column; otherwise only the value of newObj.getId() is stored, not the object.
if(newObj == null) {
// Getters reach a column through its cached index while setters address it by name. Renaming a
// column means changing both the indexOf literal and every setter literal.
setDataElement("studium_dauer_id", null);
} else {
setDataElement("studium_dauer_id", newObj.getId());
}
}

// Column indices are looked up once and cached; Integer.MAX_VALUE means "not looked up yet".
private static int studiumAbschlussIdIndex = Integer.MAX_VALUE;
private int getStudiumAbschlussIdIndex()
{
if(studiumAbschlussIdIndex == Integer.MAX_VALUE)	{
// The cache is static, so the first instance to call this fixes the index for every instance, and
// all instances must list their keys in the same order. Any result, including -1, is kept, so the
// lookup is never retried.
studiumAbschlussIdIndex = getObjectKeys().indexOf("studium_abschluss_id");
} 
return studiumAbschlussIdIndex;
}
public abstract DeletionCheckResultEntry checkDeletionForColumnStudiumAbschlussId(DeletionCheckResultEntry entry);
protected PersistentEMPSObject getStudiumAbschlussId()
{
final int index = getStudiumAbschlussIdIndex();
final Long id = (Long) getDataElement(index);
return id != null ? getObject(id) : null;
}
protected void setStudiumAbschlussId(PersistentEMPSObject newObj)
{
if(newObj == null) {
setDataElement("studium_abschluss_id", null);
} else {
setDataElement("studium_abschluss_id", newObj.getId());
}
}

private static int schuleDauerIdIndex = Integer.MAX_VALUE;
private int getSchuleDauerIdIndex()
{
if(schuleDauerIdIndex == Integer.MAX_VALUE)	{
schuleDauerIdIndex = getObjectKeys().indexOf("schule_dauer_id");
} 
return schuleDauerIdIndex;
}
public abstract DeletionCheckResultEntry checkDeletionForColumnSchuleDauerId(DeletionCheckResultEntry entry);
protected PersistentEMPSObject getSchuleDauerId()
{
final int index = getSchuleDauerIdIndex();
final Long id = (Long) getDataElement(index);
return id != null ? getObject(id) : null;
}
protected void setSchuleDauerId(PersistentEMPSObject newObj)
{
if(newObj == null) {
setDataElement("schule_dauer_id", null);
} else {
setDataElement("schule_dauer_id", newObj.getId());
}
}

private static int schuleIdIndex = Integer.MAX_VALUE;
private int getSchuleIdIndex()
{
if(schuleIdIndex == Integer.MAX_VALUE)	{
schuleIdIndex = getObjectKeys().indexOf("schule_id");
} 
return schuleIdIndex;
}
public abstract DeletionCheckResultEntry checkDeletionForColumnSchuleId(DeletionCheckResultEntry entry);
protected PersistentEMPSObject getSchuleId()
{
final int index = getSchuleIdIndex();
final Long id = (Long) getDataElement(index);
return id != null ? getObject(id) : null;
}
protected void setSchuleId(PersistentEMPSObject newObj)
{
if(newObj == null) {
setDataElement("schule_id", null);
} else {
setDataElement("schule_id", newObj.getId());
}
}

private static int schulNoteIdIndex = Integer.MAX_VALUE;
private int getSchulNoteIdIndex()
{
if(schulNoteIdIndex == Integer.MAX_VALUE)	{
schulNoteIdIndex = getObjectKeys().indexOf("schul_note_id");
} 
return schulNoteIdIndex;
}
public abstract DeletionCheckResultEntry checkDeletionForColumnSchulNoteId(DeletionCheckResultEntry entry);
protected PersistentEMPSObject getSchulNoteId()
{
final int index = getSchulNoteIdIndex();
final Long id = (Long) getDataElement(index);
return id != null ? getObject(id) : null;
}
protected void setSchulNoteId(PersistentEMPSObject newObj)
{
if(newObj == null) {
setDataElement("schul_note_id", null);
} else {
setDataElement("schul_note_id", newObj.getId());
}
}

private static int educationNoteIdIndex = Integer.MAX_VALUE;
private int getEducationNoteIdIndex()
{
if(educationNoteIdIndex == Integer.MAX_VALUE)	{
educationNoteIdIndex = getObjectKeys().indexOf("education_note_id");
} 
return educationNoteIdIndex;
}
public abstract DeletionCheckResultEntry checkDeletionForColumnEducationNoteId(DeletionCheckResultEntry entry);
protected PersistentEMPSObject getEducationNoteId()
{
final int index = getEducationNoteIdIndex();
final Long id = (Long) getDataElement(index);
return id != null ? getObject(id) : null;
}
/**
 * The education, familystatus, salutation and title references record changes through
 * setDataElementAndLog with true. The studium, schule, schulabschluss and last-company references
 * use plain setDataElement. Keep the matching variant when copying a setter.
 */
protected void setEducationNoteId(PersistentEMPSObject newObj)
{
if(newObj == null) {
setDataElementAndLog("education_note_id", null, true);
} else {
setDataElementAndLog("education_note_id", newObj.getId(), true);
}
}

private static int educationDauerIdIndex = Integer.MAX_VALUE;
private int getEducationDauerIdIndex()
{
if(educationDauerIdIndex == Integer.MAX_VALUE)	{
educationDauerIdIndex = getObjectKeys().indexOf("education_dauer_id");
} 
return educationDauerIdIndex;
}
public abstract DeletionCheckResultEntry checkDeletionForColumnEducationDauerId(DeletionCheckResultEntry entry);
protected PersistentEMPSObject getEducationDauerId()
{
final int index = getEducationDauerIdIndex();
final Long id = (Long) getDataElement(index);
return id != null ? getObject(id) : null;
}
protected void setEducationDauerId(PersistentEMPSObject newObj)
{
if(newObj == null) {
setDataElementAndLog("education_dauer_id", null, true);
} else {
setDataElementAndLog("education_dauer_id", newObj.getId(), true);
}
}

private static int schulabschlussIdIndex = Integer.MAX_VALUE;
private int getSchulabschlussIdIndex()
{
if(schulabschlussIdIndex == Integer.MAX_VALUE)	{
schulabschlussIdIndex = getObjectKeys().indexOf("schulabschluss_id");
} 
return schulabschlussIdIndex;
}
public abstract DeletionCheckResultEntry checkDeletionForColumnSchulabschlussId(DeletionCheckResultEntry entry);
protected PersistentEMPSObject getSchulabschlussId()
{
final int index = getSchulabschlussIdIndex();
final Long id = (Long) getDataElement(index);
return id != null ? getObject(id) : null;
}
protected void setSchulabschlussId(PersistentEMPSObject newObj)
{
if(newObj == null) {
setDataElement("schulabschluss_id", null);
} else {
setDataElement("schulabschluss_id", newObj.getId());
}
}

private static int familystatusIdIndex = Integer.MAX_VALUE;
private int getFamilystatusIdIndex()
{
if(familystatusIdIndex == Integer.MAX_VALUE)	{
familystatusIdIndex = getObjectKeys().indexOf("familystatus_id");
} 
return familystatusIdIndex;
}
public abstract DeletionCheckResultEntry checkDeletionForColumnFamilystatusId(DeletionCheckResultEntry entry);
protected PersistentEMPSObject getFamilystatusId()
{
final int index = getFamilystatusIdIndex();
final Long id = (Long) getDataElement(index);
return id != null ? getObject(id) : null;
}
protected void setFamilystatusId(PersistentEMPSObject newObj)
{
if(newObj == null) {
setDataElementAndLog("familystatus_id", null, true);
} else {
setDataElementAndLog("familystatus_id", newObj.getId(), true);
}
}

private static int studiumIdIndex = Integer.MAX_VALUE;
private int getStudiumIdIndex()
{
if(studiumIdIndex == Integer.MAX_VALUE)	{
studiumIdIndex = getObjectKeys().indexOf("studium_id");
} 
return studiumIdIndex;
}
public abstract DeletionCheckResultEntry checkDeletionForColumnStudiumId(DeletionCheckResultEntry entry);
protected PersistentEMPSObject getStudiumId()
{
final int index = getStudiumIdIndex();
final Long id = (Long) getDataElement(index);
return id != null ? getObject(id) : null;
}
protected void setStudiumId(PersistentEMPSObject newObj)
{
if(newObj == null) {
setDataElement("studium_id", null);
} else {
setDataElement("studium_id", newObj.getId());
}
}

private static int educationIdIndex = Integer.MAX_VALUE;
private int getEducationIdIndex()
{
if(educationIdIndex == Integer.MAX_VALUE)	{
educationIdIndex = getObjectKeys().indexOf("education_id");
} 
return educationIdIndex;
}
public abstract DeletionCheckResultEntry checkDeletionForColumnEducationId(DeletionCheckResultEntry entry);
protected PersistentEMPSObject getEducationId()
{
final int index = getEducationIdIndex();
final Long id = (Long) getDataElement(index);
return id != null ? getObject(id) : null;
}
protected void setEducationId(PersistentEMPSObject newObj)
{
if(newObj == null) {
setDataElementAndLog("education_id", null, true);
} else {
setDataElementAndLog("education_id", newObj.getId(), true);
}
}

private static int childrenIndex = Integer.MAX_VALUE;
private int getChildrenIndex()
{
if(childrenIndex == Integer.MAX_VALUE)	{
childrenIndex = getObjectKeys().indexOf("children");
} 
return childrenIndex;
}
public java.lang.Integer getChildren() 
{
final int index = getChildrenIndex();
// May return null, since the boxed type keeps an empty children column distinct from zero.
return (java.lang.Integer)getDataElement(index);
}
public void setChildren(java.lang.Integer children) 
{
setDataElement("children",children);
}

private static int ausweisnummerIndex = Integer.MAX_VALUE;
private int getAusweisnummerIndex()
{
if(ausweisnummerIndex == Integer.MAX_VALUE)	{
ausweisnummerIndex = getObjectKeys().indexOf("ausweisnummer");
} 
return ausweisnummerIndex;
}
public java.lang.String getAusweisnummer() 
{
final int index = getAusweisnummerIndex();
return (java.lang.String)getDataElement(index);
}
public void setAusweisnummer(java.lang.String ausweisnummer) 
{
setDataElement("ausweisnummer",ausweisnummer);
}

private static int lastCompanyIdIndex = Integer.MAX_VALUE;
private int getLastCompanyIdIndex()
{
if(lastCompanyIdIndex == Integer.MAX_VALUE)	{
lastCompanyIdIndex = getObjectKeys().indexOf("last_company_id");
} 
return lastCompanyIdIndex;
}
public abstract DeletionCheckResultEntry checkDeletionForColumnLastCompanyId(DeletionCheckResultEntry entry);
protected PersistentEMPSObject getLastCompanyId()
{
final int index = getLastCompanyIdIndex();
final Long id = (Long) getDataElement(index);
return id != null ? getObject(id) : null;
}
protected void setLastCompanyId(PersistentEMPSObject newObj)
{
if(newObj == null) {
setDataElement("last_company_id", null);
} else {
setDataElement("last_company_id", newObj.getId());
}
}

private static int isAdminIndex = Integer.MAX_VALUE;
private int getIsAdminIndex()
{
if(isAdminIndex == Integer.MAX_VALUE)	{
isAdminIndex = getObjectKeys().indexOf("is_admin");
} 
return isAdminIndex;
}
public java.lang.Boolean getIsAdmin() 
{
final int index = getIsAdminIndex();
return (java.lang.Boolean)getDataElement(index);
}
public void setIsAdmin(java.lang.Boolean isAdmin) 
{
setDataElement("is_admin",isAdmin);
}

private static int passwordIndex = Integer.MAX_VALUE;
private int getPasswordIndex()
{
if(passwordIndex == Integer.MAX_VALUE)	{
passwordIndex = getObjectKeys().indexOf("password");
} 
return passwordIndex;
}
public byte[] getPassword() 
{
final int index = getPasswordIndex();
return (byte[])(byte[])getDataElement(index);
}
public void setPassword(byte[] password) 
{
setDataElementAndLog("password",password,false);
}

private static int salutationIdIndex = Integer.MAX_VALUE;
private int getSalutationIdIndex()
{
if(salutationIdIndex == Integer.MAX_VALUE)	{
salutationIdIndex = getObjectKeys().indexOf("salutation_id");
} 
return salutationIdIndex;
}
public abstract DeletionCheckResultEntry checkDeletionForColumnSalutationId(DeletionCheckResultEntry entry);
protected PersistentEMPSObject getSalutationId()
{
final int index = getSalutationIdIndex();
final Long id = (Long) getDataElement(index);
return id != null ? getObject(id) : null;
}
protected void setSalutationId(PersistentEMPSObject newObj)
{
if(newObj == null) {
setDataElementAndLog("salutation_id", null, true);
} else {
setDataElementAndLog("salutation_id", newObj.getId(), true);
}
}

private static int loginIndex = Integer.MAX_VALUE;
private int getLoginIndex()
{
if(loginIndex == Integer.MAX_VALUE)	{
loginIndex = getObjectKeys().indexOf("login");
} 
return loginIndex;
}
public java.lang.String getLogin() 
{
final int index = getLoginIndex();
return (java.lang.String)getDataElement(index);
}
public void setLogin(java.lang.String login) 
{
setDataElement("login",login);
}

private static int titleIdIndex = Integer.MAX_VALUE;
private int getTitleIdIndex()
{
if(titleIdIndex == Integer.MAX_VALUE)	{
titleIdIndex = getObjectKeys().indexOf("title_id");
} 
return titleIdIndex;
}
public abstract DeletionCheckResultEntry checkDeletionForColumnTitleId(DeletionCheckResultEntry entry);
protected PersistentEMPSObject getTitleId()
{
final int index = getTitleIdIndex();
final Long id = (Long) getDataElement(index);
return id != null ? getObject(id) : null;
}
protected void setTitleId(PersistentEMPSObject newObj)
{
if(newObj == null) {
setDataElementAndLog("title_id", null, true);
} else {
setDataElementAndLog("title_id", newObj.getId(), true);
}
}

private static int privatePicfreeIndex = Integer.MAX_VALUE;
private int getPrivatePicfreeIndex()
{
if(privatePicfreeIndex == Integer.MAX_VALUE)	{
privatePicfreeIndex = getObjectKeys().indexOf("private_picfree");
} 
return privatePicfreeIndex;
}
public boolean getPrivatePicfree() 
{
final int index = getPrivatePicfreeIndex();
// Unboxing to the primitive return type means a null stored in private_picfree throws a
// NullPointerException here instead of returning false. The same holds for
// getPrivateVisiblebirthday and getIshomeofficeuser.
return (boolean)(Boolean)getDataElement(index);
}
public void setPrivatePicfree(boolean privatePicfree) 
{
setDataElement("private_picfree",privatePicfree);
}

private static int privateVisiblebirthdayIndex = Integer.MAX_VALUE;
private int getPrivateVisiblebirthdayIndex()
{
if(privateVisiblebirthdayIndex == Integer.MAX_VALUE)	{
privateVisiblebirthdayIndex = getObjectKeys().indexOf("private_visiblebirthday");
} 
return privateVisiblebirthdayIndex;
}
public boolean getPrivateVisiblebirthday() 
{
final int index = getPrivateVisiblebirthdayIndex();
return (boolean)(Boolean)getDataElement(index);
}
public void setPrivateVisiblebirthday(boolean privateVisiblebirthday) 
{
setDataElement("private_visiblebirthday",privateVisiblebirthday);
}

private static int privateBirthdayIndex = Integer.MAX_VALUE;
private int getPrivateBirthdayIndex()
{
if(privateBirthdayIndex == Integer.MAX_VALUE)	{
privateBirthdayIndex = getObjectKeys().indexOf("private_birthday");
} 
return privateBirthdayIndex;
}
public de.belnevex.base.util.DateUtil getPrivateBirthday() 
{
final int index = getPrivateBirthdayIndex();
return (de.belnevex.base.util.DateUtil)getDataElement(index);
}
public void setPrivateBirthday(Date privateBirthday) 
{
if(privateBirthday != null){
// The date is passed through DateUtil.getOnlyDate before it is stored. The getter casts the stored
// value to DateUtil, so it is read back as a DateUtil, not as the Date passed in. A null argument
// clears the column.
setDataElement("private_birthday",new DateUtil(privateBirthday).getOnlyDate());
} else
setDataElement("private_birthday",null);
}

private static int privatePicIndex = Integer.MAX_VALUE;
private int getPrivatePicIndex()
{
if(privatePicIndex == Integer.MAX_VALUE)	{
privatePicIndex = getObjectKeys().indexOf("private_pic");
} 
return privatePicIndex;
}
public byte[] getPrivatePic() 
{
final int index = getPrivatePicIndex();
return (byte[])(byte[])getDataElement(index);
}
public void setPrivatePic(byte[] privatePic) 
{
setDataElement("private_pic",privatePic);
}

private static int privateKtonumberIndex = Integer.MAX_VALUE;
private int getPrivateKtonumberIndex()
{
if(privateKtonumberIndex == Integer.MAX_VALUE)	{
privateKtonumberIndex = getObjectKeys().indexOf("private_ktonumber");
} 
return privateKtonumberIndex;
}
public java.lang.String getPrivateKtonumber() 
{
final int index = getPrivateKtonumberIndex();
return (java.lang.String)getDataElement(index);
}
public void setPrivateKtonumber(java.lang.String privateKtonumber) 
{
setDataElement("private_ktonumber",privateKtonumber);
}

private static int privateBanknameIndex = Integer.MAX_VALUE;
private int getPrivateBanknameIndex()
{
if(privateBanknameIndex == Integer.MAX_VALUE)	{
privateBanknameIndex = getObjectKeys().indexOf("private_bankname");
} 
return privateBanknameIndex;
}
public java.lang.String getPrivateBankname() 
{
final int index = getPrivateBanknameIndex();
return (java.lang.String)getDataElement(index);
}
public void setPrivateBankname(java.lang.String privateBankname) 
{
setDataElement("private_bankname",privateBankname);
}

private static int nameaffixIndex = Integer.MAX_VALUE;
private int getNameaffixIndex()
{
if(nameaffixIndex == Integer.MAX_VALUE)	{
nameaffixIndex = getObjectKeys().indexOf("nameaffix");
} 
return nameaffixIndex;
}
public java.lang.String getNameaffix() 
{
final int index = getNameaffixIndex();
return (java.lang.String)getDataElement(index);
}
public void setNameaffix(java.lang.String nameaffix) 
{
// The name, room, phone, personnel number, homeoffice, description, token and password columns are
// written through setDataElementAndLog with false. Children, login, building, picture and bank
// fields use setDataElement.
setDataElementAndLog("nameaffix",nameaffix,false);
}

private static int roomIndex = Integer.MAX_VALUE;
private int getRoomIndex()
{
if(roomIndex == Integer.MAX_VALUE)	{
roomIndex = getObjectKeys().indexOf("room");
} 
return roomIndex;
}
public java.lang.String getRoom() 
{
final int index = getRoomIndex();
return (java.lang.String)getDataElement(index);
}
public void setRoom(java.lang.String room) 
{
setDataElementAndLog("room",room,false);
}

private static int buildingIndex = Integer.MAX_VALUE;
private int getBuildingIndex()
{
if(buildingIndex == Integer.MAX_VALUE)	{
buildingIndex = getObjectKeys().indexOf("building");
} 
return buildingIndex;
}
public java.lang.String getBuilding() 
{
final int index = getBuildingIndex();
return (java.lang.String)getDataElement(index);
}
public void setBuilding(java.lang.String building) 
{
setDataElement("building",building);
}

private static int phoneIndex = Integer.MAX_VALUE;
private int getPhoneIndex()
{
if(phoneIndex == Integer.MAX_VALUE)	{
phoneIndex = getObjectKeys().indexOf("phone");
} 
return phoneIndex;
}
public java.lang.String getPhone() 
{
final int index = getPhoneIndex();
return (java.lang.String)getDataElement(index);
}
public void setPhone(java.lang.String phone) 
{
setDataElementAndLog("phone",phone,false);
}

private static int personelnumberIndex = Integer.MAX_VALUE;
private int getPersonelnumberIndex()
{
if(personelnumberIndex == Integer.MAX_VALUE)	{
personelnumberIndex = getObjectKeys().indexOf("personelnumber");
} 
return personelnumberIndex;
}
public java.lang.String getPersonelnumber() 
{
final int index = getPersonelnumberIndex();
return (java.lang.String)getDataElement(index);
}
public void setPersonelnumber(java.lang.String personelnumber) 
{
setDataElementAndLog("personelnumber",personelnumber,false);
}

private static int ishomeofficeuserIndex = Integer.MAX_VALUE;
private int getIshomeofficeuserIndex()
{
if(ishomeofficeuserIndex == Integer.MAX_VALUE)	{
ishomeofficeuserIndex = getObjectKeys().indexOf("ishomeofficeuser");
} 
return ishomeofficeuserIndex;
}
public boolean getIshomeofficeuser() 
{
final int index = getIshomeofficeuserIndex();
return (boolean)(Boolean)getDataElement(index);
}
public void setIshomeofficeuser(boolean ishomeofficeuser) 
{
setDataElementAndLog("ishomeofficeuser",ishomeofficeuser,false);
}

private static int descriptionIndex = Integer.MAX_VALUE;
private int getDescriptionIndex()
{
if(descriptionIndex == Integer.MAX_VALUE)	{
descriptionIndex = getObjectKeys().indexOf("description");
} 
return descriptionIndex;
}
public java.lang.String getDescription() 
{
final int index = getDescriptionIndex();
return (java.lang.String)getDataElement(index);
}
public void setDescription(java.lang.String description) 
{
setDataElementAndLog("description",description,false);
}

private static int tokenIndex = Integer.MAX_VALUE;
private int getTokenIndex()
{
if(tokenIndex == Integer.MAX_VALUE)	{
tokenIndex = getObjectKeys().indexOf("token");
} 
return tokenIndex;
}
public java.lang.String getToken() 
{
final int index = getTokenIndex();
return (java.lang.String)getDataElement(index);
}
public void setToken(java.lang.String token) 
{
setDataElementAndLog("token",token,false);
}

private static int surnameIndex = Integer.MAX_VALUE;
private int getSurnameIndex()
{
if(surnameIndex == Integer.MAX_VALUE)	{
surnameIndex = getObjectKeys().indexOf("surname");
} 
return surnameIndex;
}
/**
 * Overrides a getter declared in a supertype, so the surname column backs that inherited method.
 * getFirstname below does the same for firstname.
 */
@Override
public java.lang.String getSurname() 
{
final int index = getSurnameIndex();
return (java.lang.String)getDataElement(index);
}
public void setSurname(java.lang.String surname) 
{
setDataElementAndLog("surname",surname,false);
}

private static int firstnameIndex = Integer.MAX_VALUE;
private int getFirstnameIndex()
{
if(firstnameIndex == Integer.MAX_VALUE)	{
firstnameIndex = getObjectKeys().indexOf("firstname");
} 
return firstnameIndex;
}
@Override
public java.lang.String getFirstname() 
{
final int index = getFirstnameIndex();
return (java.lang.String)getDataElement(index);
}
public void setFirstname(java.lang.String firstname) 
{
setDataElementAndLog("firstname",firstname,false);
}
}
