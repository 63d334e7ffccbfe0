package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import java.util.Date;

/**
 * Column accessors for person data: cached column indexes, getters and setters for plain
 * and reference columns, and the deletion-check hooks for reference columns.
 */
public abstract class PersonBean extends PersistentAdmileoObject implements PersonBeanConstants {

	/**
	 * Column position in getObjectKeys(), resolved on first use and then shared by every instance
	 * through the static field. Integer.MAX_VALUE marks "not yet looked up"; if the key is absent,
	 * indexOf stores -1, so the lookup is not retried and later reads pass -1 to getDataElement.
	 */
	private static int aBerufIdIndex = Integer.MAX_VALUE;

	/**
	 * Lazy lookup: the first call scans the key list once, and every later call returns the cached
	 * position. Two threads may both do the lookup on first use, but both store the same result.
	 */
	private int getABerufIdIndex() {
		if (aBerufIdIndex == Integer.MAX_VALUE) {
			aBerufIdIndex = getObjectKeys().indexOf("a_beruf_id");
		}
		return aBerufIdIndex;
	}

	/**
	 * Each reference column has its own deletion hook, implemented by the concrete subclass, which
	 * adds its findings to the given result entry and returns it.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnABerufId(DeletionCheckResultEntry deletionCheckResult);
	
	/**
	 * 
	 * @return Der ausgewählte Beruf
	 */
	protected PersistentEMPSObject getABerufId(){
		int index = getABerufIdIndex();
		// Reference columns store only the referenced object's id as a Long; a null id means no
		// reference is set.
		Long id = (Long)getDataElement(index);
		// A null id returns null without calling getObject, so callers must handle an unset
		// reference.
		return 	id != null ? getObject(id) : null;
	}

	protected void setABerufId(PersistentEMPSObject newObj){
		if(newObj == null){
			// Passing null clears the reference column instead of storing an id. The third
			// argument is true for every reference column in this class and false for every plain
			// value column.
			setDataElement("a_beruf_id", null, true);
		}else{
			// Only the id of the given object is stored, never the object itself; getABerufId
			// loads it again through getObject.
			setDataElement("a_beruf_id", newObj.getId(), true);
		}
	}

	private static int aCountryIdIndex = Integer.MAX_VALUE;

	private int getACountryIdIndex() {
		if (aCountryIdIndex == Integer.MAX_VALUE) {
			aCountryIdIndex = getObjectKeys().indexOf("a_country_id");
		}
		return aCountryIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnACountryId(DeletionCheckResultEntry deletionCheckResult);
	
	/**
	 * 
	 * @return Das Land des Mitarbeiters.
	 */
	protected PersistentEMPSObject getACountryId(){
		int index = getACountryIdIndex();
		Long id = (Long)getDataElement(index);
		// Same lookup pattern as getABerufId: a null id gives null, otherwise the object is loaded
		// via getObject.
		return 	id != null ? getObject(id) : null;
	}
	
	protected void setACountryId(PersistentEMPSObject newObj){
		if(newObj == null){
			setDataElement("a_country_id", null, true);
		}else{
			setDataElement("a_country_id", newObj.getId(), true);
		}
	}
	
	private static int aFuehrerscheinIdIndex = Integer.MAX_VALUE;

	private int getAFuehrerscheinIdIndex() {
		if (aFuehrerscheinIdIndex == Integer.MAX_VALUE) {
			aFuehrerscheinIdIndex = getObjectKeys().indexOf("a_fuehrerschein_id");
		}
		return aFuehrerscheinIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnAFuehrerscheinId(DeletionCheckResultEntry deletionCheckResult);
	
	/**
	 * 
	 * @return Der ausgewählte Führerschein.
	 */
	protected PersistentEMPSObject getAFuehrerscheinId(){
		int index = getAFuehrerscheinIdIndex();
		Long id = (Long)getDataElement(index);
		return 	id != null ? getObject(id) : null;
	}
	
	protected void setAFuehrerscheinId(PersistentEMPSObject newObj){
		if(newObj == null){
			setDataElement("a_fuehrerschein_id", null, true);
		}else{
			setDataElement("a_fuehrerschein_id", newObj.getId(), true);
		}
	}
	
	private static int abteilungIndex = Integer.MAX_VALUE;
	
	private int getAbteilungIndex() {
		if (abteilungIndex == Integer.MAX_VALUE) {
			abteilungIndex = getObjectKeys().indexOf("abteilung");
		}
		return abteilungIndex;
	}
	
	/**
	 * @return Die Abteilung des Mitarbeiters
	 */
	public String getAbteilung(){
		int index = getAbteilungIndex();
		// The column is read by its cached position, while the setter writes by column name; both
		// must refer to the same key "abteilung".
		return (String)getDataElement(index);
	}
	
	public void setAbteilung( String abteilung){
		// Plain value columns are written with false as the third argument, unlike the reference
		// columns, which use true.
		setDataElement("abteilung", abteilung, false);
	}
	
	private static int ausweisnummerIndex = Integer.MAX_VALUE;
	
	private int getAusweisnummerIndex() {
		if (ausweisnummerIndex == Integer.MAX_VALUE) {
			ausweisnummerIndex = getObjectKeys().indexOf("ausweisnummer");
		}
		return ausweisnummerIndex;
	}
	
	/**
	 * @return die Ausweisnummer des Mitarbeiters
	 */
	public String getAusweisnummer(){
		int index = getAusweisnummerIndex();
		return (String)getDataElement(index);
	}
	
	public void setAusweisnummer( String ausweisnummer){
		setDataElement("ausweisnummer", ausweisnummer, false);
	}
	
	private static int autoKomNotizenIndex = Integer.MAX_VALUE;

	private int getAutoKomNotizenIndex() {
		if (autoKomNotizenIndex == Integer.MAX_VALUE) {
			autoKomNotizenIndex = getObjectKeys().indexOf("auto_kom_notizen");
		}
		return autoKomNotizenIndex;
	}

	public boolean getAutoKomNotizen(){
		int index = getAutoKomNotizenIndex();
		// Unboxing the stored Boolean throws a NullPointerException if the column holds null; the
		// getter offers no default value.
		return (Boolean)getDataElement(index);
	}
	
	public void setAutoKomNotizen(boolean autoKomNotizen){
		setDataElement("auto_kom_notizen", autoKomNotizen, false);
	}

	private static int barcodeIndex = Integer.MAX_VALUE;

	private int getBarcodeIndex() {
		if (barcodeIndex == Integer.MAX_VALUE) {
			barcodeIndex = getObjectKeys().indexOf("barcode");
		}
		return barcodeIndex;
	}

	/**
	 * @return der Barcode des Mitarbeiters 
	 */
	public Integer getBarcode() {
		int index = getBarcodeIndex();
		// Returns null when no barcode is stored; unlike the boolean getters, nothing is unboxed
		// here.
		return (Integer)getDataElement(index);
	}

	public void setBarcode(Integer code) {
		setDataElement("barcode", code, false);
	}

	private static int barcodeBildIndex = Integer.MAX_VALUE;

	private int getBarcodeBildIndex() {
		if (barcodeBildIndex == Integer.MAX_VALUE) {
			barcodeBildIndex = getObjectKeys().indexOf("barcode_bild");
		}
		return barcodeBildIndex;
	}

	/**
	 * @return Das Barcode-Bild
	 */
	public byte[] getBarcodeBild() {
		int index = getBarcodeBildIndex();
		// Returns the stored array as getDataElement hands it out.
		return (byte[])getDataElement(index);
	}

	public void setBarcodeBild(byte[] barcodeBild) {
		setDataElement("barcode_bild", barcodeBild, false);
	}
	
	private static int bereitAlsFestangestellterZuArbeitenIndex = Integer.MAX_VALUE;

	private int getBereitAlsFestangestellterZuArbeitenIndex() {
		if (bereitAlsFestangestellterZuArbeitenIndex == Integer.MAX_VALUE) {
			bereitAlsFestangestellterZuArbeitenIndex = getObjectKeys().indexOf("bereit_als_festangestellter_zu_arbeiten");
		}
		return bereitAlsFestangestellterZuArbeitenIndex;
	}

	/**
	 * Kennzeichen, ob der Mitarbeiter bereit ist, als Festangestellter zu arbeiten
	 *@return festangestellt
	 */
	public boolean getBereitAlsFestangestellterZuArbeiten(){
		int index = getBereitAlsFestangestellterZuArbeitenIndex();
		// Throws a NullPointerException if the column is null, because the Boolean is unboxed to
		// boolean.
		return (Boolean)getDataElement(index);
	}

	public void setBereitAlsFestangestellterZuArbeiten(boolean bereitAlsFestangestellterZuArbeiten){
		setDataElement("bereit_als_festangestellter_zu_arbeiten", bereitAlsFestangestellterZuArbeiten, false);
	}

	private static int bereitAlsFreiberuflerZuArbeitenIndex = Integer.MAX_VALUE;

	private int getBereitAlsFreiberuflerZuArbeitenIndex() {
		if (bereitAlsFreiberuflerZuArbeitenIndex == Integer.MAX_VALUE) {
			bereitAlsFreiberuflerZuArbeitenIndex = getObjectKeys().indexOf("bereit_als_freiberufler_zu_arbeiten");
		}
		return bereitAlsFreiberuflerZuArbeitenIndex;
	}

	/**
	 * Kennzeichen, ob der Mitarbeiter bereit ist, als Freiberufler zu arbeiten
	 * @return freiberuflich
	 */
	public boolean getBereitAlsFreiberuflerZuArbeiten(){
		int index = getBereitAlsFreiberuflerZuArbeitenIndex();
		// Same unboxing rule as getBereitAlsFestangestellterZuArbeiten: a null column value throws
		// on read.
		return (Boolean)getDataElement(index);
	}

	public void setBereitAlsFreiberuflerZuArbeiten(boolean bereitAlsFreiberuflerZuArbeiten){
		setDataElement("bereit_als_freiberufler_zu_arbeiten", bereitAlsFreiberuflerZuArbeiten, false);
	}
	
	private static int beschreibungIndex = Integer.MAX_VALUE;

	private int getBeschreibungIndex() {
		if (beschreibungIndex == Integer.MAX_VALUE) {
			beschreibungIndex = getObjectKeys().indexOf("beschreibung");
		}
		return beschreibungIndex;
	}
	/**
	 * @return Die Beschreibung
	 */
	@Override
	public String getBeschreibung(){
		int index = getBeschreibungIndex();
		return (String)getDataElement(index);
	}
	
	public void setBeschreibung(String beschreibung){
		setDataElement("beschreibung", beschreibung, false);
	}
	
	private static int betrieblicheAltersvorsorgeCompanyIdIndex = Integer.MAX_VALUE;

	private int getBetrieblicheAltersvorsorgeCompanyIdIndex() {
		if (betrieblicheAltersvorsorgeCompanyIdIndex == Integer.MAX_VALUE) {
			betrieblicheAltersvorsorgeCompanyIdIndex = getObjectKeys().indexOf("betriebliche_altersvorsorge_company_id");
		}
		return betrieblicheAltersvorsorgeCompanyIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnBetrieblicheAltersvorsorgeCompanyId(DeletionCheckResultEntry deletionCheckResult);
	
	/**
	 * 
	 * @return Die Company, bei der die betriebliche Altersvorsorge besteht.
	 */
	protected PersistentEMPSObject getBetrieblicheAltersvorsorgeCompanyId(){
		int index = getBetrieblicheAltersvorsorgeCompanyIdIndex();
		Long id = (Long)getDataElement(index);
		// Same lookup pattern as getABerufId: a null id gives null, otherwise the object is loaded
		// via getObject.
		return 	id != null ? getObject(id) : null;
	}

	protected void setBetrieblicheAltersvorsorgeCompanyId(PersistentEMPSObject newObj){
		if(newObj == null){
			setDataElement("betriebliche_altersvorsorge_company_id", null, true);
		}else{
			setDataElement("betriebliche_altersvorsorge_company_id", newObj.getId(), true);
		}
	}
	
	private static int betrieblicheAltersvorsorgeIdentifikationsnummerIndex = Integer.MAX_VALUE;
	
	private int getBetrieblicheAltersvorsorgeIdentifikationsnummerIndex() {
		if (betrieblicheAltersvorsorgeIdentifikationsnummerIndex == Integer.MAX_VALUE) {
			betrieblicheAltersvorsorgeIdentifikationsnummerIndex = getObjectKeys().indexOf("betriebliche_altersvorsorge_identifikationsnummer");
		}
		return betrieblicheAltersvorsorgeIdentifikationsnummerIndex;
	}
	
	/**
	 * @return Identifikationsnummer der Betrieblichen Altersvorsorge.
	 */
	public String getBetrieblicheAltersvorsorgeIdentifikationsnummer(){
		int index = getBetrieblicheAltersvorsorgeIdentifikationsnummerIndex();
		return (String)getDataElement(index);
	}
	
	public void setBetrieblicheAltersvorsorgeIdentifikationsnummer(String BetrieblicheAltersvorsorgeIdentifikationsnummer){
		setDataElement("betriebliche_altersvorsorge_identifikationsnummer", BetrieblicheAltersvorsorgeIdentifikationsnummer, false);
	}
	
	private static int bewerberDatenGeaendertIndex = Integer.MAX_VALUE;

	private int getBewerberDatenGeaendertIndex() {
		if (bewerberDatenGeaendertIndex == Integer.MAX_VALUE) {
			bewerberDatenGeaendertIndex = getObjectKeys().indexOf("bewerber_daten_geaendert");
		}
		return bewerberDatenGeaendertIndex;
	}
	
	/**
	 * 
	 * @return <code>True</code>, wenn Daten eines Bewerbers geändert wurden. 
	 */
	public boolean getBewerberDatenGeaendert(){
		int index = getBewerberDatenGeaendertIndex();
		// Unboxes the stored Boolean, so a null column value throws a NullPointerException.
		return (Boolean)getDataElement(index);
	}

	public void setBewerberDatenGeaendert(boolean bewerberDatenGeaendert){
		setDataElement("bewerber_daten_geaendert", bewerberDatenGeaendert, false);
	}
	
	private static int bewerberStatusIdIndex = Integer.MAX_VALUE;

	private int getBewerberStatusIdIndex() {
		if (bewerberStatusIdIndex == Integer.MAX_VALUE) {
			bewerberStatusIdIndex = getObjectKeys().indexOf("bewerber_status_id");
		}
		return bewerberStatusIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnBewerberStatusId(DeletionCheckResultEntry deletionCheckResult);

	protected PersistentEMPSObject getBewerberStatusId(){
		int index = getBewerberStatusIdIndex();
		Long id = (Long)getDataElement(index);
		// A null id returns null; otherwise the status object is loaded by its id.
		return id != null ? getObject(id) : null;
	}

	protected void setBewerberStatusId(final PersistentEMPSObject newStatusId){
		if (newStatusId == null) {
			setDataElement("bewerber_status_id", null, true);
		} else {
			setDataElement("bewerber_status_id", newStatusId.getId(), true);
		}
	}
	
	private static int bool1Index = Integer.MAX_VALUE;
	
	private int getBool1Index() {
		if (bool1Index == Integer.MAX_VALUE) {
			bool1Index = getObjectKeys().indexOf("bool1");
		}
		return bool1Index;
	}
	
	public boolean getBool1(){
		int index = getBool1Index();
		// Unboxes the stored Boolean, so a null column value throws a NullPointerException.
		return (Boolean)getDataElement(index);
	}
	
	public void setBool1(boolean bool1){
		setDataElement("bool1", bool1, false);
	}
	
	private static int bool2Index = Integer.MAX_VALUE;
	
	private int getBool2Index() {
		if (bool2Index == Integer.MAX_VALUE) {
			bool2Index = getObjectKeys().indexOf("bool2");
		}
		return bool2Index;
	}
	
	public boolean getBool2(){
		int index = getBool2Index();
		// Unboxes the stored Boolean, so a null column value throws a NullPointerException.
		return (Boolean)getDataElement(index);
	}
	
	public void setBool2(boolean bool2){
		setDataElement("bool2", bool2, false);
	}
	
	private static int buchungserinnerungStartdatumIndex = Integer.MAX_VALUE;
	
	private int getBuchungserinnerungStartdatumIndex() {
		if (buchungserinnerungStartdatumIndex == Integer.MAX_VALUE) {
			buchungserinnerungStartdatumIndex = getObjectKeys().indexOf("buchungserinnerung_startdatum");
		}
		return buchungserinnerungStartdatumIndex;
	}
	
	/**
	 * @return das Startdatum der Buchungserinnerung
	 */
	public DateUtil getBuchungserinnerungStartdatum(){
		int index = getBuchungserinnerungStartdatumIndex();
		// The column holds a DateUtil, while the setter takes a java.util.Date and converts it;
		// the getter casts whatever getDataElement returns.
		return (DateUtil)getDataElement(index);
	}
	
	public void setBuchungserinnerungStartdatum(Date date){
		if(date != null){
			// Wrapping the Date lets getOnlyDate store only the calendar date, so two timestamps
			// on the same day are stored as the same value.
			DateUtil dateUtil = new DateUtil(date);
			setDataElement("buchungserinnerung_startdatum", dateUtil.getOnlyDate(), false);
		}else{
			// A null date clears the column; it is stored as null and not converted.
			setDataElement("buchungserinnerung_startdatum", null, false);
		}
	}
	
	private static int buchungserinnerungsStatusIndex = Integer.MAX_VALUE;
	
	private int getBuchungserinnerungsStatusIndex() {
		if (buchungserinnerungsStatusIndex == Integer.MAX_VALUE) {
			buchungserinnerungsStatusIndex = getObjectKeys().indexOf("buchungserinnerungs_status");
		}
		return buchungserinnerungsStatusIndex;
	}
	
	/**
	 * Der jeweilige Status der Buchungserinnerung.
	 * @return der Status
	 */
	public Integer getBuchungserinnerungsStatus(){
		int index = getBuchungserinnerungsStatusIndex();
		// Returns null if no status is set; the meaning of each integer status is not defined in
		// this class.
		return (Integer)getDataElement(index);
	}
	
	public void setBuchungserinnerungsStatus(Integer buchungserinnerungsStatus){
		setDataElement("buchungserinnerungs_status", buchungserinnerungsStatus, false);
	}
	
	private static int buildingIndex = Integer.MAX_VALUE;
	private int getBuildingIndex() {
		if (buildingIndex == Integer.MAX_VALUE) {
			buildingIndex = getObjectKeys().indexOf("building");
		}
		return buildingIndex;
	}
	
	/**
	 * @return Das Gebäude des Mitarbeiters
	 */
	public String getBuilding(){
		int index = getBuildingIndex();
		return (String)getDataElement(index);
	}
	
	public void setBuilding(String building){
		setDataElement("building", building, false);
	}
	
	private static int childrenIndex = Integer.MAX_VALUE;
	
	private int getChildrenIndex() {
		if (childrenIndex == Integer.MAX_VALUE) {
			childrenIndex = getObjectKeys().indexOf("children");
		}
		return childrenIndex;
	}
	
	/**
	 * 
	 * @return Die Anzahl der Kinder des Mitarbeiters.
	 */
	public Integer getChildren(){
		int index = getChildrenIndex();
		// Stored as an Integer that may be null, so "not entered" stays distinct from zero
		// children.
		return (Integer)getDataElement(index);
	}
	
	public void setChildren(Integer children){
		setDataElement("children", children, false);
	}
	
	private static int companyIdIndex = Integer.MAX_VALUE;

	private int getCompanyIdIndex() {
		if (companyIdIndex == Integer.MAX_VALUE) {
			companyIdIndex = getObjectKeys().indexOf("company_id");
		}
		return companyIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnCompanyId(DeletionCheckResultEntry deletionCheckResult);
	
	/**
	 * 
	 * @return Das Unternehmen des Mitarbeiters.
	 */
	protected PersistentEMPSObject getCompanyId(){
		int index = getCompanyIdIndex();
		Long companyId = (Long)getDataElement(index);
		// A null companyId returns null; otherwise the company object is loaded via getObject.
		return 	companyId != null ? getObject(companyId) : null;
	}

	protected void setCompanyId(PersistentEMPSObject newObj){
		if(newObj == null){
			setDataElement("company_id", null, true);
		}else{
			setDataElement("company_id", newObj.getId(), true);
		}
	}
	
	private static int defaultPasswordIndex = Integer.MAX_VALUE;
	private int getDefaultPasswordIndex() {
		if (defaultPasswordIndex == Integer.MAX_VALUE) {
			defaultPasswordIndex = getObjectKeys().indexOf("default_password");
		}
		return defaultPasswordIndex;
	}
	
	/**
	 * @return Standard-Passwort des Benutzers.
	 */
	public String getDefaultPassword() {
		int index = getDefaultPasswordIndex();
		// Returns the stored column value exactly as getDataElement provides it.
		return (String)getDataElement(index);
	}
	
	public void setDefaultPassword(final String pw) {
		// Written like any plain value column, with false as the third argument.
		setDataElement("default_password", pw, false);
	}
	
	private static int descriptionIndex = Integer.MAX_VALUE;

	private int getDescriptionIndex() {
		if (descriptionIndex == Integer.MAX_VALUE) {
			descriptionIndex = getObjectKeys().indexOf("description");
		}
		return descriptionIndex;
	}

	/**
	 * @return Die Beschreibung des Mitarbeiters
	 */
	public String getDescription() {
		int index = getDescriptionIndex();
		// Reads the "description" column, which is distinct from "beschreibung" above.
		return (String)getDataElement(index);
	}
	
	public void setDescription(String description) {
		setDataElement("description", description, false);
	}
	
	private static int educationDauerIdIndex = Integer.MAX_VALUE;

	private int getEducationDauerIdIndex() {
		if (educationDauerIdIndex == Integer.MAX_VALUE) {
			educationDauerIdIndex = getObjectKeys().indexOf("education_dauer_id");
		}
		return educationDauerIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnEducationDauerId(DeletionCheckResultEntry deletionCheckResult);
	
	/**
	 * @return Die Dauer der Ausbildung
	 */
	protected PersistentEMPSObject getEducationDauerId() {
		int index = getEducationDauerIdIndex();
		Long id = (Long)getDataElement(index);
		// Same lookup pattern as getABerufId: a null id gives null, otherwise the object is loaded
		// via getObject.
		return 	id != null ? getObject(id) : null;
	}

	protected void setEducationDauerId(PersistentEMPSObject newObj){
		if(newObj == null){
			setDataElement("education_dauer_id", null, true);
		}else{
			setDataElement("education_dauer_id", newObj.getId(), true);
		}
	}
	
	private static int educationIdIndex = Integer.MAX_VALUE;

	private int getEducationIdIndex() {
		if (educationIdIndex == Integer.MAX_VALUE) {
			educationIdIndex = getObjectKeys().indexOf("education_id");
		}
		return educationIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnEducationId(DeletionCheckResultEntry deletionCheckResult);
	
	/**
	 * @return Die Ausbildung
	 */
	protected PersistentEMPSObject getEducationId() {
		int index = getEducationIdIndex();
		Long id = (Long)getDataElement(index);
		// A null id returns null; otherwise the education object is loaded by its id.
		return 	id != null ? getObject(id) : null;
	}

	protected void setEducationId(PersistentEMPSObject newEducationId){
		if (newEducationId == null) {
			setDataElement("education_id", null, true);
		} else {
			setDataElement("education_id", newEducationId.getId(), true);
		}
	}
	
	private static int educationNoteIdIndex = Integer.MAX_VALUE;

	private int getEducationNoteIdIndex() {
		if (educationNoteIdIndex == Integer.MAX_VALUE) {
			educationNoteIdIndex = getObjectKeys().indexOf("education_note_id");
		}
		return educationNoteIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnEducationNoteId(DeletionCheckResultEntry deletionCheckResult);
	
	/**
	 * @return Die Note der Ausbildung
	 */
	protected PersistentEMPSObject getEducationNoteId() {
		int index = getEducationNoteIdIndex();
		Long id = (Long)getDataElement(index);
		// A null id returns null; otherwise the grade object is loaded by its id.
		return 	id != null ? getObject(id) : null;
	}

	protected void setEducationNoteId(PersistentEMPSObject newEducationNoteId){
		if (newEducationNoteId == null) {
			setDataElement("education_note_id", null, true);
		} else {
			setDataElement("education_note_id", newEducationNoteId.getId(), true);
		}
	}
	
	/**
	 * Starts with the same "not yet looked up" marker as the other index fields.
	 */
	private static int emailVerificationKeyIndex = Integer.MAX_VALUE;

}
