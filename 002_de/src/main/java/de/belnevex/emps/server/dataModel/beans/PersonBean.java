/*
 * Maps the columns of a person record onto typed getters and setters, on top of a superclass that
 * holds the values and resolves ids. Each column keeps a static int with its position in
 * getObjectKeys(). That position is found once by indexOf, and Integer.MAX_VALUE marks it as not
 * yet looked up. Getters read by that position through getDataElement and cast the result, while
 * setters write through setDataElement by key name. Reference columns hold a Long id: their
 * protected getters turn it into an object via getObject, their setters store getId() with true as
 * the third argument, and each has an abstract checkDeletionForColumn hook that concrete
 * subclasses must supply. Plain columns are written with false, and most date setters store
 * DateUtil.getOnlyDate() of the given Date rather than the Date itself.
 */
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
@SuppressWarnings({ "unused", "serial" })
public abstract class PersonBean extends PersistentAdmileoObject implements PersonBeanConstants {

	// Cached position of "a_beruf_id" in getObjectKeys(), with Integer.MAX_VALUE as the
	// not-yet-looked-up marker. The field is static, so one lookup serves every instance of every
	// subclass. All of them must therefore list their keys in the same order, or the cached index
	// will point at another column.
	private static int aBerufIdIndex = Integer.MAX_VALUE;

	// Computes the index lazily: the first call searches the keys and later calls return the
	// cached number. For example, if "a_beruf_id" sits at position 3 of getObjectKeys(), the first
	// call stores 3 and every later call returns 3 without searching again.
	private int getABerufIdIndex() {
		if (aBerufIdIndex == Integer.MAX_VALUE) {
			// Whatever indexOf returns is cached, including its answer for an absent key; only the
			// Integer.MAX_VALUE marker ever causes a new search.
			aBerufIdIndex = getObjectKeys().indexOf("a_beruf_id");
		}
		return aBerufIdIndex;
	}

	// Deletion hook for the a_beruf_id reference that concrete subclasses must implement; it takes
	// a DeletionCheckResultEntry and returns one, and nothing in this class calls it.
	public abstract DeletionCheckResultEntry checkDeletionForColumnABerufId(DeletionCheckResultEntry deletionCheckResult);
	
	/**
	 * 
	 * @return Der ausgewählte Beruf
	 */
	protected PersistentEMPSObject getABerufId(){
		// The column holds only a Long id, and this getter resolves it to the referenced object on
		// every call, so the result is whatever getObject returns at that moment.
		int index = getABerufIdIndex();
		// The cast requires the stored value to be a Long or null; any other type in this slot
		// throws ClassCastException.
		Long id = (Long)getDataElement(index);
		// A null id returns null without calling getObject; a stored id of 42 yields the result of
		// getObject for 42.
		return 	id != null ? getObject(id) : null;
	}

	// Writes by key name rather than through the cached index, so this setter does not depend on
	// aBerufIdIndex having been looked up.
	protected void setABerufId(PersistentEMPSObject newObj){
		// Passing null stores a null id, which getABerufId then reports as null.
		if(newObj == null){
			setDataElement("a_beruf_id", null, true);
		}else{
			// Only the id of newObj is stored, never the object itself; reference columns pass
			// true as the third argument, plain columns pass false.
			setDataElement("a_beruf_id", newObj.getId(), true);
		}
	}

	// Same lazy, static index cache as aBerufIdIndex, here for the "a_country_id" key.
	private static int aCountryIdIndex = Integer.MAX_VALUE;

	private int getACountryIdIndex() {
		if (aCountryIdIndex == Integer.MAX_VALUE) {
			aCountryIdIndex = getObjectKeys().indexOf("a_country_id");
		}
		return aCountryIdIndex;
	}

	// Subclass-supplied deletion hook for the a_country_id reference, with the same signature as
	// checkDeletionForColumnABerufId.
	public abstract DeletionCheckResultEntry checkDeletionForColumnACountryId(DeletionCheckResultEntry deletionCheckResult);
	
	/**
	 * 
	 * @return Das Land des Mitarbeiters.
	 */
	protected PersistentEMPSObject getACountryId(){
		int index = getACountryIdIndex();
		Long id = (Long)getDataElement(index);
		// A null id gives null; otherwise the Long is handed to getObject, exactly as in
		// getABerufId.
		return 	id != null ? getObject(id) : null;
	}
	
	protected void setACountryId(PersistentEMPSObject newObj){
		// Checking for null first means getId() is never called on a null argument; null is stored
		// as the id instead.
		if(newObj == null){
			setDataElement("a_country_id", null, true);
		}else{
			setDataElement("a_country_id", newObj.getId(), true);
		}
	}
	
	// Index cache for "a_fuehrerschein_id", filled on the first call to getAFuehrerscheinIdIndex.
	private static int aFuehrerscheinIdIndex = Integer.MAX_VALUE;

	private int getAFuehrerscheinIdIndex() {
		if (aFuehrerscheinIdIndex == Integer.MAX_VALUE) {
			aFuehrerscheinIdIndex = getObjectKeys().indexOf("a_fuehrerschein_id");
		}
		return aFuehrerscheinIdIndex;
	}

	// Abstract deletion hook for the a_fuehrerschein_id reference; every concrete subclass must
	// implement it.
	public abstract DeletionCheckResultEntry checkDeletionForColumnAFuehrerscheinId(DeletionCheckResultEntry deletionCheckResult);
	
	/**
	 * 
	 * @return Der ausgewählte Führerschein.
	 */
	protected PersistentEMPSObject getAFuehrerscheinId(){
		int index = getAFuehrerscheinIdIndex();
		Long id = (Long)getDataElement(index);
		// Resolves the stored Long id through getObject, returning null when the column holds no
		// id.
		return 	id != null ? getObject(id) : null;
	}
	
	protected void setAFuehrerscheinId(PersistentEMPSObject newObj){
		if(newObj == null){
			setDataElement("a_fuehrerschein_id", null, true);
		}else{
			// Stores newObj.getId() with true as the third argument, the same flag every reference
			// setter in this class uses.
			setDataElement("a_fuehrerschein_id", newObj.getId(), true);
		}
	}
	
	// Index cache for the plain text column "abteilung"; plain columns get no deletion hook, only
	// reference columns do.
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
		// Plain string getter: the value is cast to String and returned as stored, so an unset
		// column comes back as null.
		int index = getAbteilungIndex();
		return (String)getDataElement(index);
	}
	
	public void setAbteilung( String abteilung){
		// Plain columns are written with false as the third argument; null is passed through to
		// setDataElement as is.
		setDataElement("abteilung", abteilung, false);
	}
	
	// Cached position of "ausweisnummer", looked up lazily like every other index field in this
	// class.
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
		// Returns the stored String or null; no trimming or conversion is done here.
		return (String)getDataElement(index);
	}
	
	public void setAusweisnummer( String ausweisnummer){
		// Writes by key name, so the call does not depend on getAusweisnummerIndex having run.
		setDataElement("ausweisnummer", ausweisnummer, false);
	}
	
	// Index cache for the boolean column "auto_kom_notizen".
	private static int autoKomNotizenIndex = Integer.MAX_VALUE;

	private int getAutoKomNotizenIndex() {
		if (autoKomNotizenIndex == Integer.MAX_VALUE) {
			autoKomNotizenIndex = getObjectKeys().indexOf("auto_kom_notizen");
		}
		return autoKomNotizenIndex;
	}

	public boolean getAutoKomNotizen(){
		int index = getAutoKomNotizenIndex();
		// Casting to Boolean and returning primitive boolean unboxes the value. A null stored
		// value therefore throws NullPointerException here rather than reading as false, so the
		// column must hold a Boolean.
		return (Boolean)getDataElement(index);
	}
	
	public void setAutoKomNotizen(boolean autoKomNotizen){
		// The primitive parameter is autoboxed to Boolean, which is the type the getter's cast
		// expects.
		setDataElement("auto_kom_notizen", autoKomNotizen, false);
	}

	// Index cache for the "barcode" column.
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
		// Returns Integer rather than int, so an unset barcode reaches the caller as null instead
		// of failing on unboxing.
		return (Integer)getDataElement(index);
	}

	public void setBarcode(Integer code) {
		// Accepts null as well as any Integer; no range or format check happens here.
		setDataElement("barcode", code, false);
	}

	// Index cache for the binary column "barcode_bild".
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
		// The cast requires a byte[] or null in this slot; the array is returned as getDataElement
		// supplies it.
		return (byte[])getDataElement(index);
	}

	public void setBarcodeBild(byte[] barcodeBild) {
		// Hands the array to setDataElement unchanged; null is passed through as well.
		setDataElement("barcode_bild", barcodeBild, false);
	}
	
	// Index cache for "bereit_als_festangestellter_zu_arbeiten".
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
		// Unboxes the stored Boolean; a null in this column throws NullPointerException instead of
		// returning false.
		return (Boolean)getDataElement(index);
	}

	public void setBereitAlsFestangestellterZuArbeiten(boolean bereitAlsFestangestellterZuArbeiten){
		// Boxed to Boolean before storing, matching the getter's cast.
		setDataElement("bereit_als_festangestellter_zu_arbeiten", bereitAlsFestangestellterZuArbeiten, false);
	}

	// Index cache for "bereit_als_freiberufler_zu_arbeiten", independent of the column above.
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
		// Same unboxing rule as the previous getter: the stored value must be a non-null Boolean.
		return (Boolean)getDataElement(index);
	}

	public void setBereitAlsFreiberuflerZuArbeiten(boolean bereitAlsFreiberuflerZuArbeiten){
		// Both flags are stored separately, so setting one never changes the other.
		setDataElement("bereit_als_freiberufler_zu_arbeiten", bereitAlsFreiberuflerZuArbeiten, false);
	}
	
	// Index cache for "beschreibung".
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
		// The @Override means a supertype declares getBeschreibung, so callers going through that
		// supertype also read the "beschreibung" column by this cached index.
		int index = getBeschreibungIndex();
		return (String)getDataElement(index);
	}
	
	public void setBeschreibung(String beschreibung){
		// Writes "beschreibung" only; the separate "description" column is left untouched.
		setDataElement("beschreibung", beschreibung, false);
	}
	
	// Index cache for the reference column "betriebliche_altersvorsorge_company_id".
	private static int betrieblicheAltersvorsorgeCompanyIdIndex = Integer.MAX_VALUE;

	private int getBetrieblicheAltersvorsorgeCompanyIdIndex() {
		if (betrieblicheAltersvorsorgeCompanyIdIndex == Integer.MAX_VALUE) {
			betrieblicheAltersvorsorgeCompanyIdIndex = getObjectKeys().indexOf("betriebliche_altersvorsorge_company_id");
		}
		return betrieblicheAltersvorsorgeCompanyIdIndex;
	}

	// Deletion hook for this company reference, to be implemented by concrete subclasses.
	public abstract DeletionCheckResultEntry checkDeletionForColumnBetrieblicheAltersvorsorgeCompanyId(DeletionCheckResultEntry deletionCheckResult);
	
	/**
	 * 
	 * @return Die Company, bei der die betriebliche Altersvorsorge besteht.
	 */
	protected PersistentEMPSObject getBetrieblicheAltersvorsorgeCompanyId(){
		int index = getBetrieblicheAltersvorsorgeCompanyIdIndex();
		Long id = (Long)getDataElement(index);
		// Returns null when no id is stored; otherwise it returns the object getObject yields for
		// that id.
		return 	id != null ? getObject(id) : null;
	}

	protected void setBetrieblicheAltersvorsorgeCompanyId(PersistentEMPSObject newObj){
		if(newObj == null){
			// Null stores a null id; a non-null argument stores its getId().
			setDataElement("betriebliche_altersvorsorge_company_id", null, true);
		}else{
			setDataElement("betriebliche_altersvorsorge_company_id", newObj.getId(), true);
		}
	}
	
	// Index cache for "betriebliche_altersvorsorge_identifikationsnummer", a plain text column
	// next to the company reference above.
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
		// Returns the String as stored, null when unset.
		return (String)getDataElement(index);
	}
	
	public void setBetrieblicheAltersvorsorgeIdentifikationsnummer(String BetrieblicheAltersvorsorgeIdentifikationsnummer){
		// Stored with false as a plain value, unlike the company reference above, which uses true.
		setDataElement("betriebliche_altersvorsorge_identifikationsnummer", BetrieblicheAltersvorsorgeIdentifikationsnummer, false);
	}
	
	// Index cache for "bewerber_daten_geaendert".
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
		// The stored value must be a non-null Boolean, since it is unboxed to boolean.
		return (Boolean)getDataElement(index);
	}

	public void setBewerberDatenGeaendert(boolean bewerberDatenGeaendert){
		// The boxed value replaces whatever was stored; there is no check against the previous
		// value.
		setDataElement("bewerber_daten_geaendert", bewerberDatenGeaendert, false);
	}
	
	// Index cache for the reference column "bewerber_status_id".
	private static int bewerberStatusIdIndex = Integer.MAX_VALUE;

	private int getBewerberStatusIdIndex() {
		if (bewerberStatusIdIndex == Integer.MAX_VALUE) {
			bewerberStatusIdIndex = getObjectKeys().indexOf("bewerber_status_id");
		}
		return bewerberStatusIdIndex;
	}

	// Deletion hook for the bewerber_status_id reference; concrete subclasses implement it.
	public abstract DeletionCheckResultEntry checkDeletionForColumnBewerberStatusId(DeletionCheckResultEntry deletionCheckResult);

	// Protected like every reference getter here, so only subclasses and code in the same package
	// get the resolved object.
	protected PersistentEMPSObject getBewerberStatusId(){
		int index = getBewerberStatusIdIndex();
		Long id = (Long)getDataElement(index);
		// A null id yields null; any other id is resolved through getObject.
		return id != null ? getObject(id) : null;
	}

	protected void setBewerberStatusId(final PersistentEMPSObject newStatusId){
		// Null stores a null id; otherwise the argument's getId() is stored with true, as for
		// every reference column.
		if (newStatusId == null) {
			setDataElement("bewerber_status_id", null, true);
		} else {
			setDataElement("bewerber_status_id", newStatusId.getId(), true);
		}
	}
	
	// Index cache for "bool1".
	private static int bool1Index = Integer.MAX_VALUE;
	
	private int getBool1Index() {
		if (bool1Index == Integer.MAX_VALUE) {
			bool1Index = getObjectKeys().indexOf("bool1");
		}
		return bool1Index;
	}
	
	public boolean getBool1(){
		int index = getBool1Index();
		// Unboxes the stored Boolean; null here throws NullPointerException.
		return (Boolean)getDataElement(index);
	}
	
	public void setBool1(boolean bool1){
		// Stored as a boxed Boolean with false as the third argument.
		setDataElement("bool1", bool1, false);
	}
	
	// Index cache for "bool2", kept separately from bool1Index.
	private static int bool2Index = Integer.MAX_VALUE;
	
	private int getBool2Index() {
		if (bool2Index == Integer.MAX_VALUE) {
			bool2Index = getObjectKeys().indexOf("bool2");
		}
		return bool2Index;
	}
	
	public boolean getBool2(){
		int index = getBool2Index();
		// Same unboxing rule as getBool1: the column must hold a non-null Boolean.
		return (Boolean)getDataElement(index);
	}
	
	public void setBool2(boolean bool2){
		setDataElement("bool2", bool2, false);
	}
	
	// Index cache for "buchungserinnerung_startdatum".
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
		// The cast requires the value held in this slot to be a DateUtil or null; an empty column
		// returns null.
		return (DateUtil)getDataElement(index);
	}
	
	public void setBuchungserinnerungStartdatum(Date date){
		// A non-null Date is wrapped in a DateUtil, and the result of getOnlyDate() is stored
		// instead of the Date itself. The null branch is needed because new DateUtil is only built
		// for a real date.
		if(date != null){
			DateUtil dateUtil = new DateUtil(date);
			setDataElement("buchungserinnerung_startdatum", dateUtil.getOnlyDate(), false);
		}else{
			// Null is stored directly, leaving the column empty.
			setDataElement("buchungserinnerung_startdatum", null, false);
		}
	}
	
	// Index cache for "buchungserinnerungs_status".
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
		// Integer return type, so an unset status comes back as null rather than failing on
		// unboxing.
		return (Integer)getDataElement(index);
	}
	
	public void setBuchungserinnerungsStatus(Integer buchungserinnerungsStatus){
		// Any Integer, including null, is stored as given; no set of allowed values is checked
		// here.
		setDataElement("buchungserinnerungs_status", buchungserinnerungsStatus, false);
	}
	
	// Index cache for "building".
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
		// Plain String read, null when unset.
		return (String)getDataElement(index);
	}
	
	public void setBuilding(String building){
		setDataElement("building", building, false);
	}
	
	// Index cache for "children".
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
		// Returns the stored Integer or null, so callers must handle an unset count before doing
		// arithmetic.
		return (Integer)getDataElement(index);
	}
	
	public void setChildren(Integer children){
		// No range check: any Integer, including null or a negative number, is stored as given.
		setDataElement("children", children, false);
	}
	
	// Index cache for "company_id".
	private static int companyIdIndex = Integer.MAX_VALUE;

	private int getCompanyIdIndex() {
		if (companyIdIndex == Integer.MAX_VALUE) {
			companyIdIndex = getObjectKeys().indexOf("company_id");
		}
		return companyIdIndex;
	}

	// Deletion hook for the company_id reference, implemented by concrete subclasses.
	public abstract DeletionCheckResultEntry checkDeletionForColumnCompanyId(DeletionCheckResultEntry deletionCheckResult);
	
	/**
	 * 
	 * @return Das Unternehmen des Mitarbeiters.
	 */
	protected PersistentEMPSObject getCompanyId(){
		int index = getCompanyIdIndex();
		Long companyId = (Long)getDataElement(index);
		// Same null-guarded resolution as the other reference getters, only with the local named
		// companyId.
		return 	companyId != null ? getObject(companyId) : null;
	}

	protected void setCompanyId(PersistentEMPSObject newObj){
		if(newObj == null){
			// Null stores a null id; otherwise newObj.getId() goes into "company_id" with true.
			setDataElement("company_id", null, true);
		}else{
			setDataElement("company_id", newObj.getId(), true);
		}
	}
	
	// Index cache for "default_password".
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
		// Returns the stored String as is; this getter performs no transformation.
		return (String)getDataElement(index);
	}
	
	public void setDefaultPassword(final String pw) {
		// Stored as a plain String with false, while "password" is handled by this class as a byte
		// array.
		setDataElement("default_password", pw, false);
	}
	
	// Index cache for "description".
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
		// Reads "description", a different key from "beschreibung", which getBeschreibung reads.
		int index = getDescriptionIndex();
		return (String)getDataElement(index);
	}
	
	public void setDescription(String description) {
		// Null is passed straight through to setDataElement.
		setDataElement("description", description, false);
	}
	
	// Index cache for "education_dauer_id".
	private static int educationDauerIdIndex = Integer.MAX_VALUE;

	private int getEducationDauerIdIndex() {
		if (educationDauerIdIndex == Integer.MAX_VALUE) {
			educationDauerIdIndex = getObjectKeys().indexOf("education_dauer_id");
		}
		return educationDauerIdIndex;
	}

	// Deletion hook for the education_dauer_id reference.
	public abstract DeletionCheckResultEntry checkDeletionForColumnEducationDauerId(DeletionCheckResultEntry deletionCheckResult);
	
	/**
	 * @return Die Dauer der Ausbildung
	 */
	protected PersistentEMPSObject getEducationDauerId() {
		int index = getEducationDauerIdIndex();
		Long id = (Long)getDataElement(index);
		// Null when no id is stored; otherwise the object from getObject.
		return 	id != null ? getObject(id) : null;
	}

	protected void setEducationDauerId(PersistentEMPSObject newObj){
		if(newObj == null){
			// A null argument stores a null id.
			setDataElement("education_dauer_id", null, true);
		}else{
			setDataElement("education_dauer_id", newObj.getId(), true);
		}
	}
	
	// Index cache for "education_id".
	private static int educationIdIndex = Integer.MAX_VALUE;

	private int getEducationIdIndex() {
		if (educationIdIndex == Integer.MAX_VALUE) {
			educationIdIndex = getObjectKeys().indexOf("education_id");
		}
		return educationIdIndex;
	}

	// Deletion hook for the education_id reference.
	public abstract DeletionCheckResultEntry checkDeletionForColumnEducationId(DeletionCheckResultEntry deletionCheckResult);
	
	/**
	 * @return Die Ausbildung
	 */
	protected PersistentEMPSObject getEducationId() {
		int index = getEducationIdIndex();
		Long id = (Long)getDataElement(index);
		// Resolves the stored Long through getObject, guarded against a null id.
		return 	id != null ? getObject(id) : null;
	}

	protected void setEducationId(PersistentEMPSObject newEducationId){
		if (newEducationId == null) {
			// A null argument stores a null id; a non-null one stores its getId().
			setDataElement("education_id", null, true);
		} else {
			setDataElement("education_id", newEducationId.getId(), true);
		}
	}
	
	// Index cache for "education_note_id".
	private static int educationNoteIdIndex = Integer.MAX_VALUE;

	private int getEducationNoteIdIndex() {
		if (educationNoteIdIndex == Integer.MAX_VALUE) {
			educationNoteIdIndex = getObjectKeys().indexOf("education_note_id");
		}
		return educationNoteIdIndex;
	}

	// Deletion hook for the education_note_id reference.
	public abstract DeletionCheckResultEntry checkDeletionForColumnEducationNoteId(DeletionCheckResultEntry deletionCheckResult);
	
	/**
	 * @return Die Note der Ausbildung
	 */
	protected PersistentEMPSObject getEducationNoteId() {
		int index = getEducationNoteIdIndex();
		Long id = (Long)getDataElement(index);
		// Same null-guarded lookup as getEducationId, on its own column.
		return 	id != null ? getObject(id) : null;
	}

	protected void setEducationNoteId(PersistentEMPSObject newEducationNoteId){
		if (newEducationNoteId == null) {
			// Null stores a null id for this reference.
			setDataElement("education_note_id", null, true);
		} else {
			setDataElement("education_note_id", newEducationNoteId.getId(), true);
		}
	}
	
	// Index cache for "email_verification_key".
	private static int emailVerificationKeyIndex = Integer.MAX_VALUE;

	private int getEmailVerificationKeyIndex()
	{
		if (emailVerificationKeyIndex == Integer.MAX_VALUE)
		{
			emailVerificationKeyIndex = getObjectKeys().indexOf("email_verification_key");
		}
		return emailVerificationKeyIndex;
	}
	public String getEmailVerificationKey() {
		int index = getEmailVerificationKeyIndex();
		// Returns the stored String or null.
		return (String) getDataElement(index);
	}
	public void setEmailVerificationKey(String emailVerificationKey) {
		// Written by key name as a plain value with false.
		setDataElement("email_verification_key", emailVerificationKey, false);
	}
	// Index cache for "erfassungs_datum".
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
		// Requires a DateUtil or null in the slot.
		return (DateUtil) getDataElement(index);
	}
	public void setErfassungsDatum(Date erfassungsDatum) {
		if(erfassungsDatum != null){
				// Non-null dates go through new DateUtil(...).getOnlyDate() before storing, as in
				// setBuchungserinnerungStartdatum.
				setDataElement("erfassungs_datum", new DateUtil(erfassungsDatum).getOnlyDate(), false);
		}
		else {
				// Null is stored directly without building a DateUtil.
				setDataElement("erfassungs_datum", null, false);
		}
	}
	// Index cache for "erp_kopplung".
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
		// Returns Boolean rather than boolean, so an unset flag comes back as null instead of
		// throwing; callers see three states, true, false and null.
		return (Boolean) getDataElement(index);
	}
	public void setErpKopplung(Boolean erpKopplung) {
			// Accepts null as well as true and false.
			setDataElement("erp_kopplung", erpKopplung, false);
	}
	// Index cache for "erp_login".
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
		// Plain String read, null when unset.
		return (String) getDataElement(index);
	}
	public void setErpLogin(String erpLogin) {
		setDataElement("erp_login", erpLogin, false);
	}
	// Index cache for "failed_login_count".
	private static int failedLoginCountIndex = Integer.MAX_VALUE;
	private int getFailedLoginCountIndex()
	{
		if (failedLoginCountIndex == Integer.MAX_VALUE)
		{
			failedLoginCountIndex = getObjectKeys().indexOf("failed_login_count");
		}
		return failedLoginCountIndex;
	}
	public long getFailedLoginCount() {
		int index = getFailedLoginCountIndex();
		// The cast is to Long and the result is unboxed to long. The slot must therefore hold a
		// non-null Long: null throws NullPointerException, and an Integer there would throw
		// ClassCastException.
		return (Long) getDataElement(index);
	}
	public void setFailedLoginCount(long failedLoginCount) {
		// The long parameter is boxed to Long, the type the getter casts to, so a value such as 3
		// set here reads back as 3.
		setDataElement("failed_login_count", failedLoginCount, false);
	}
	// Index cache for "failed_login_date".
	private static int failedLoginDateIndex = Integer.MAX_VALUE;
	private int getFailedLoginDateIndex()
	{
		if (failedLoginDateIndex == Integer.MAX_VALUE)
		{
			failedLoginDateIndex = getObjectKeys().indexOf("failed_login_date");
		}
		return failedLoginDateIndex;
	}
	public DateUtil getFailedLoginDate() {
		int index = getFailedLoginDateIndex();
		// Casts to DateUtil, so the slot must hold a DateUtil or null.
		return (DateUtil) getDataElement(index);
	}
	public void setFailedLoginDate(Date failedLoginDate) {
		// Both branches store the argument unchanged: no DateUtil.getOnlyDate() step is applied
		// here, unlike in setErfassungsDatum.
		if(failedLoginDate!= null){
				setDataElement("failed_login_date", failedLoginDate, false);
		}
		else {
				setDataElement("failed_login_date", null, false);
		}
	}
	// Index cache for "familystatus_id".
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
	// Protected resolver for the familystatus_id reference, returning null when no id is stored.
	protected PersistentEMPSObject getFamilystatusId() {
		int index = getFamilystatusIdIndex();
		Long id = (Long) getDataElement(index);
		// longValue() unboxes the id for getObject; the null check before it keeps that call from
		// throwing.
		return id != null ? getObject(id.longValue()) : null;
	}

	protected void setFamilystatusId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			// Null stores a null id.
			setDataElement("familystatus_id", null, true);
		}
		else {
			setDataElement("familystatus_id", newObj.getId(), true);
		}
	}
	// Index cache for "firstname".
	private static int firstnameIndex = Integer.MAX_VALUE;
	private int getFirstnameIndex()
	{
		if (firstnameIndex == Integer.MAX_VALUE)
		{
			firstnameIndex = getObjectKeys().indexOf("firstname");
		}
		return firstnameIndex;
	}
	public String getFirstname() {
		int index = getFirstnameIndex();
		// Returns the stored String or null.
		return (String) getDataElement(index);
	}
	public void setFirstname(String firstname) {
			setDataElement("firstname", firstname, false);
	}
	// Index cache for "firstname2", a separate column from "firstname".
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
		// Plain String read, independent of getFirstname.
		return (String) getDataElement(index);
	}
	public void setFirstname2(String firstname2) {
			setDataElement("firstname2", firstname2, false);
	}
	// Index cache for "freierkontakt".
	private static int freierkontaktIndex = Integer.MAX_VALUE;
	private int getFreierkontaktIndex()
	{
		if (freierkontaktIndex == Integer.MAX_VALUE)
		{
			freierkontaktIndex = getObjectKeys().indexOf("freierkontakt");
		}
		return freierkontaktIndex;
	}
	public boolean getFreierkontakt() {
		int index = getFreierkontaktIndex();
		// Unboxed to boolean, so a null stored value throws NullPointerException.
		return (Boolean) getDataElement(index);
	}
	public void setFreierkontakt(boolean freierkontakt) {
		setDataElement("freierkontakt", freierkontakt, false);
	}
	// Index cache for "freigabe_resuemee".
	private static int freigabeResuemeeIndex = Integer.MAX_VALUE;
	private int getFreigabeResuemeeIndex()
	{
		if (freigabeResuemeeIndex == Integer.MAX_VALUE)
		{
			freigabeResuemeeIndex = getObjectKeys().indexOf("freigabe_resuemee");
		}
		return freigabeResuemeeIndex;
	}
	public boolean getFreigabeResuemee() {
		int index = getFreigabeResuemeeIndex();
		// Same unboxing rule: a non-null Boolean is required.
		return (Boolean) getDataElement(index);
	}
	public void setFreigabeResuemee(boolean freigabeResuemee) {
		setDataElement("freigabe_resuemee", freigabeResuemee, false);
	}
	// Index cache for "funktion".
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
		// Plain String read, null when unset.
		return (String) getDataElement(index);
	}
	public void setFunktion(String funktion) {
			setDataElement("funktion", funktion, false);
	}
	// Index cache for "geburtsort".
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
		// Returns the stored String as is.
		return (String) getDataElement(index);
	}
	public void setGeburtsort(String geburtsort) {
			setDataElement("geburtsort", geburtsort, false);
	}
	// Index cache for "gleitzeit_fremd_system_mapping_id".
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
	// Returns the referenced object, or null when the column holds no id.
	protected PersistentEMPSObject getGleitzeitFremdSystemMappingId() {
		int index = getGleitzeitFremdSystemMappingIdIndex();
		Long id = (Long) getDataElement(index);
		// Unboxes with longValue() only after the null check.
		return id != null ? getObject(id.longValue()) : null;
	}

	protected void setGleitzeitFremdSystemMappingId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			// A null argument stores a null id.
			setDataElement("gleitzeit_fremd_system_mapping_id", null, true);
		}
		else {
			setDataElement("gleitzeit_fremd_system_mapping_id", newObj.getId(), true);
		}
	}
	// Index cache for "hidden".
	private static int hiddenIndex = Integer.MAX_VALUE;
	private int getHiddenIndex()
	{
		if (hiddenIndex == Integer.MAX_VALUE)
		{
			hiddenIndex = getObjectKeys().indexOf("hidden");
		}
		return hiddenIndex;
	}
	public boolean getHidden() {
		int index = getHiddenIndex();
		// Unboxed; a null in "hidden" throws NullPointerException.
		return (Boolean) getDataElement(index);
	}
	public void setHidden(boolean hidden) {
		// Stored as a boxed Boolean with false.
		setDataElement("hidden", hidden, false);
	}
	// Index cache for "in_crm".
	private static int inCrmIndex = Integer.MAX_VALUE;
	private int getInCrmIndex()
	{
		if (inCrmIndex == Integer.MAX_VALUE)
		{
			inCrmIndex = getObjectKeys().indexOf("in_crm");
		}
		return inCrmIndex;
	}
	public DateUtil getInCrm() {
		int index = getInCrmIndex();
		// Read as a DateUtil; the cast requires a DateUtil or null in the slot.
		return (DateUtil) getDataElement(index);
	}
	public void setInCrm(Date inCrm) {
			// Stores the Date as passed, with no getOnlyDate() step and no separate null branch;
			// null is passed through unchanged.
			setDataElement("in_crm", inCrm, false);
	}
	// Index cache for "is_admin".
	private static int isAdminIndex = Integer.MAX_VALUE;
	private int getIsAdminIndex()
	{
		if (isAdminIndex == Integer.MAX_VALUE)
		{
			isAdminIndex = getObjectKeys().indexOf("is_admin");
		}
		return isAdminIndex;
	}
	public Boolean getIsAdmin() {
		int index = getIsAdminIndex();
		// Returns Boolean, so a null value reaches the caller without unboxing.
		return (Boolean) getDataElement(index);
	}
	public void setIsAdmin(Boolean isAdmin) {
			// Null is accepted and passed to setDataElement.
			setDataElement("is_admin", isAdmin, false);
	}
	// Index cache for "is_asc_admin".
	private static int isAscAdminIndex = Integer.MAX_VALUE;
	private int getIsAscAdminIndex()
	{
		if (isAscAdminIndex == Integer.MAX_VALUE)
		{
			isAscAdminIndex = getObjectKeys().indexOf("is_asc_admin");
		}
		return isAscAdminIndex;
	}
	public boolean getIsAscAdmin() {
		int index = getIsAscAdminIndex();
		// Unlike getIsAdmin, this returns primitive boolean, so a null stored value throws
		// NullPointerException.
		return (Boolean) getDataElement(index);
	}
	public void setIsAscAdmin(boolean isAscAdmin) {
		setDataElement("is_asc_admin", isAscAdmin, false);
	}
	// Index cache for "is_automatische_buchungserinnerung".
	private static int isAutomatischeBuchungserinnerungIndex = Integer.MAX_VALUE;
	private int getIsAutomatischeBuchungserinnerungIndex()
	{
		if (isAutomatischeBuchungserinnerungIndex == Integer.MAX_VALUE)
		{
			isAutomatischeBuchungserinnerungIndex = getObjectKeys().indexOf("is_automatische_buchungserinnerung");
		}
		return isAutomatischeBuchungserinnerungIndex;
	}
	public Boolean getIsAutomatischeBuchungserinnerung() {
		int index = getIsAutomatischeBuchungserinnerungIndex();
		// Boolean wrapper return; null passes through to the caller.
		return (Boolean) getDataElement(index);
	}
	public void setIsAutomatischeBuchungserinnerung(Boolean isAutomatischeBuchungserinnerung) {
			setDataElement("is_automatische_buchungserinnerung", isAutomatischeBuchungserinnerung, false);
	}
	// Index cache for "ishomeofficeuser".
	private static int ishomeofficeuserIndex = Integer.MAX_VALUE;
	private int getIshomeofficeuserIndex()
	{
		if (ishomeofficeuserIndex == Integer.MAX_VALUE)
		{
			ishomeofficeuserIndex = getObjectKeys().indexOf("ishomeofficeuser");
		}
		return ishomeofficeuserIndex;
	}
	public boolean getIshomeofficeuser() {
		int index = getIshomeofficeuserIndex();
		// Unboxed; requires a non-null Boolean.
		return (Boolean) getDataElement(index);
	}
	public void setIshomeofficeuser(boolean ishomeofficeuser) {
		setDataElement("ishomeofficeuser", ishomeofficeuser, false);
	}
	// Index cache for "krankenkasse_company_id".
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
	// Resolver for this company reference, returning null when no id is stored.
	protected PersistentEMPSObject getKrankenkasseCompanyId() {
		int index = getKrankenkasseCompanyIdIndex();
		Long id = (Long) getDataElement(index);
		// A null-guarded longValue() runs before getObject.
		return id != null ? getObject(id.longValue()) : null;
	}

	protected void setKrankenkasseCompanyId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			// Null stores a null id.
			setDataElement("krankenkasse_company_id", null, true);
		}
		else {
			setDataElement("krankenkasse_company_id", newObj.getId(), true);
		}
	}
	// Index cache for "krankenkassenmitgliedsnummer".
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
		// Plain String read.
		return (String) getDataElement(index);
	}
	public void setKrankenkassenmitgliedsnummer(String krankenkassenmitgliedsnummer) {
			setDataElement("krankenkassenmitgliedsnummer", krankenkassenmitgliedsnummer, false);
	}
	// Index cache for "krankenversicherungsnummer", a different key from
	// "krankenkassenmitgliedsnummer".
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
		// Returns the stored String or null.
		return (String) getDataElement(index);
	}
	public void setKrankenversicherungsnummer(String krankenversicherungsnummer) {
			setDataElement("krankenversicherungsnummer", krankenversicherungsnummer, false);
	}
	// Index cache for "kunden_admin_person_id".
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
	// Resolves the referenced object, or returns null when no id is stored.
	protected PersistentEMPSObject getKundenAdminPersonId() {
		int index = getKundenAdminPersonIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id.longValue()) : null;
	}

	protected void setKundenAdminPersonId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			// Null stores a null id.
			setDataElement("kunden_admin_person_id", null, true);
		}
		else {
			setDataElement("kunden_admin_person_id", newObj.getId(), true);
		}
	}
	// Index cache for "last_company_id".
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
	// Resolver for last_company_id, null-guarded like the other references.
	protected PersistentEMPSObject getLastCompanyId() {
		int index = getLastCompanyIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id.longValue()) : null;
	}

	protected void setLastCompanyId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			// Null stores a null id; otherwise the argument's getId() is stored.
			setDataElement("last_company_id", null, true);
		}
		else {
			setDataElement("last_company_id", newObj.getId(), true);
		}
	}
	// Index cache for "last_password_change".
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
		// The slot must hold a DateUtil or null.
		return (DateUtil) getDataElement(index);
	}
	public void setLastPasswordChange(Date lastPasswordChange) {
		if(lastPasswordChange!= null){
				// Passed through DateUtil.getOnlyDate() before storing, like setErfassungsDatum
				// and unlike setFailedLoginDate.
				setDataElement("last_password_change", new DateUtil(lastPasswordChange).getOnlyDate(), false);
		}
		else {
				// Null is stored directly.
				setDataElement("last_password_change", null, false);
		}
	}
	// Index cache for "locale_country".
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
		// Returns the stored String unchanged.
		return (String) getDataElement(index);
	}
	public void setLocaleCountry(String localeCountry) {
			setDataElement("locale_country", localeCountry, false);
	}
	// Index cache for "login".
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
		// Plain String read, null when unset.
		return (String) getDataElement(index);
	}
	public void setLogin(String login) {
			setDataElement("login", login, false);
	}
	// Index cache for "login_gesperrt".
	private static int loginGesperrtIndex = Integer.MAX_VALUE;
	private int getLoginGesperrtIndex()
	{
		if (loginGesperrtIndex == Integer.MAX_VALUE)
		{
			loginGesperrtIndex = getObjectKeys().indexOf("login_gesperrt");
		}
		return loginGesperrtIndex;
	}
	public boolean getLoginGesperrt() {
		int index = getLoginGesperrtIndex();
		// Unboxed to boolean; null throws NullPointerException.
		return (Boolean) getDataElement(index);
	}
	public void setLoginGesperrt(boolean loginGesperrt) {
		setDataElement("login_gesperrt", loginGesperrt, false);
	}
	// Index cache for "maedchenname".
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
		// Returns the stored String or null.
		return (String) getDataElement(index);
	}
	public void setMaedchenname(String maedchenname) {
			setDataElement("maedchenname", maedchenname, false);
	}
	// Spaltenindex wird beim ersten Zugriff aus den Objektschlüsseln ermittelt und zwischengespeichert
	private static int mdmAutoInNaechstenZustandWennEmailAnzahlTageIndex = Integer.MAX_VALUE;

 	// The getter below calls this method. The annotation only suppresses the compiler warning, and
 	// the this. prefix behaves like the plain getObjectKeys() call used elsewhere.
 	@SuppressWarnings("unused")
	private int getMdmAutoInNaechstenZustandWennEmailAnzahlTageIndex()  {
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
		// intValue() on the cast Integer: the slot must hold a non-null Integer, otherwise
		// NullPointerException or ClassCastException is thrown.
		return ((Integer)getDataElement(index)).intValue();
	}

	/**
	 * Setter für {@link mdm_auto_in_naechsten_zustand_wenn_email_anzahl_tage}.<br>
	 * @param mdmAutoInNaechstenZustandWennEmailAnzahlTage
	 */
 	public void setMdmAutoInNaechstenZustandWennEmailAnzahlTage(int mdmAutoInNaechstenZustandWennEmailAnzahlTage) {
 		// The int is boxed to Integer, the type the getter casts to; no range check, so zero or a
 		// negative count is stored as given.
 		setDataElement("mdm_auto_in_naechsten_zustand_wenn_email_anzahl_tage", mdmAutoInNaechstenZustandWennEmailAnzahlTage, false);
	}
	// Index cache for "mdm_automatisch_oeffnen_bei_neuen_meldungen".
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
		// booleanValue() on the cast Boolean throws NullPointerException when the column is null.
		return ((Boolean)getDataElement(index)).booleanValue();
	}

	/**
	 * Setter für {@link mdm_automatisch_oeffnen_bei_neuen_meldungen}.<br>
	 * @param mdmAutomatischOeffnenBeiNeuenMeldungen
	 */
 	public void setMdmAutomatischOeffnenBeiNeuenMeldungen(boolean mdmAutomatischOeffnenBeiNeuenMeldungen) {
 		setDataElement("mdm_automatisch_oeffnen_bei_neuen_meldungen", mdmAutomatischOeffnenBeiNeuenMeldungen, false);
	}
	// Index cache for "mdm_benachrichtige_benutzer_email".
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
		// A non-null Boolean is required, as with every primitive-boolean getter in this class.
		return ((Boolean)getDataElement(index)).booleanValue();
	}

	/**
	 * Setter für {@link mdm_benachrichtige_benutzer_email}.<br>
	 * @param mdmBenachrichtigeBenutzerEmail
	 */
 	public void setMdmBenachrichtigeBenutzerEmail(boolean mdmBenachrichtigeBenutzerEmail) {
 		setDataElement("mdm_benachrichtige_benutzer_email", mdmBenachrichtigeBenutzerEmail, false);
	}
	// Index cache for "mdm_benachrichtige_interne_email".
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
		// booleanValue() requires a non-null Boolean.
		return ((Boolean)getDataElement(index)).booleanValue();
	}

	/**
	 * Setter für {@link mdm_benachrichtige_interne_email}.<br>
	 * @param mdmBenachrichtigeInterneEmail
	 */
 	public void setMdmBenachrichtigeInterneEmail(boolean mdmBenachrichtigeInterneEmail) {
 		setDataElement("mdm_benachrichtige_interne_email", mdmBenachrichtigeInterneEmail, false);
	}
	// Index cache for "mdm_benachrichtige_private_email".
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
		// Same unboxing rule: null in this column throws NullPointerException.
		return ((Boolean)getDataElement(index)).booleanValue();
	}

	/**
	 * Setter für {@link mdm_benachrichtige_private_email}.<br>
	 * @param mdmBenachrichtigePrivateEmail
	 */
 	public void setMdmBenachrichtigePrivateEmail(boolean mdmBenachrichtigePrivateEmail) {
 		setDataElement("mdm_benachrichtige_private_email", mdmBenachrichtigePrivateEmail, false);
	}
	// Index cache for "mdm_email_benachrichtigung".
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
		// Unboxes the stored Boolean, so the column must not be null.
		return ((Boolean)getDataElement(index)).booleanValue();
	}

	/**
	 * Setter für {@link mdm_email_benachrichtigung}.<br>
	 * @param mdmEmailBenachrichtigung
	 */
 	public void setMdmEmailBenachrichtigung(boolean mdmEmailBenachrichtigung) {
 		setDataElement("mdm_email_benachrichtigung", mdmEmailBenachrichtigung, false);
	}
	// Index cache for "mdm_is_auto_in_naechsten_zustand_wenn_email".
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
		// Requires a non-null Boolean; stored independently of the day count read by
		// getMdmAutoInNaechstenZustandWennEmailAnzahlTage.
		return ((Boolean)getDataElement(index)).booleanValue();
	}

	/**
	 * Setter für {@link mdm_is_auto_in_naechsten_zustand_wenn_email}.<br>
	 * @param mdmIsAutoInNaechstenZustandWennEmail
	 */
 	public void setMdmIsAutoInNaechstenZustandWennEmail(boolean mdmIsAutoInNaechstenZustandWennEmail) {
 		setDataElement("mdm_is_auto_in_naechsten_zustand_wenn_email", mdmIsAutoInNaechstenZustandWennEmail, false);
	}
	// Index cache for "mdm_meldeliste_freigabe".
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
		// booleanValue() throws NullPointerException on a null column.
		return ((Boolean)getDataElement(index)).booleanValue();
	}

	/**
	 * Setter für {@link mdm_meldeliste_freigabe}.<br>
	 * @param mdmMeldelisteFreigabe
	 */
 	public void setMdmMeldelisteFreigabe(boolean mdmMeldelisteFreigabe) {
 		setDataElement("mdm_meldeliste_freigabe", mdmMeldelisteFreigabe, false);
	}
	// Index cache for "mdm_statuswechsel_verzoegerung".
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
		// intValue() requires a non-null Integer; no range check is applied to the result.
		return ((Integer)getDataElement(index)).intValue();
	}

	/**
	 * Setter für {@link mdm_statuswechsel_verzoegerung}.<br>
	 * @param mdmStatuswechselVerzoegerung
	 */
 	public void setMdmStatuswechselVerzoegerung(int mdmStatuswechselVerzoegerung) {
 		// The int is boxed to Integer; any value, negative included, is stored as given.
 		setDataElement("mdm_statuswechsel_verzoegerung", mdmStatuswechselVerzoegerung, false);
	}
	// Index cache for "nameaffix".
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
		// Plain String read, null when unset.
		return ((String)getDataElement(index));
	}

	/**
	 * Setter für {@link nameaffix}.<br>
	 * @param nameaffix
	 */
 	public void setNameaffix(String nameaffix) {
 		setDataElement("nameaffix", nameaffix, false);
	}
	// Index cache for "password".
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
		// Returns whatever byte[] the slot holds, or null when unset.
		return ((byte[])getDataElement(index));
	}

	/**
	 * Setter für {@link password}.<br>
	 * @param password
	 */
 	public void setPassword(byte[] password) {
 		// Stored as a byte array with false, separate from the String column "default_password".
 		setDataElement("password", password, false);
	}
	// Index cache for "person_einstellungen_id".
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
		// Returns the raw Long id rather than a resolved object: unlike the reference columns,
		// there is no getObject call and no deletion hook here.
		return ((Long)getDataElement(index));
	}

	/**
	 * Setter für {@link person_einstellungen_id}.<br>
	 * @param personEinstellungenId
	 */
 	public void setPersonEinstellungenId(Long personEinstellungenId) {
 		// Stored with false, the flag plain columns use, not the true that reference setters pass.
 		setDataElement("person_einstellungen_id", personEinstellungenId, false);
	}
	// Index cache for "person_personaleinsatzplanung_id".
	private static int personPersonaleinsatzplanungIdIndex = Integer.MAX_VALUE;

	// Deletion hook for this reference, declared ahead of its index getter; concrete subclasses
	// implement it.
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
		final Long id = (Long) getDataElement(index);
		// Null-guarded: longValue() and getObject run only for a stored id.
		return id != null ? getObject(id.longValue()) : null;
	}

	/**
	 * Setter für {@link person_personaleinsatzplanung_id}.<br>
	 * @param personaleinsatzplanungPerson
	 */
	protected void setPersonPersonaleinsatzplanungId(PersistentEMPSObject personaleinsatzplanungPerson) {
 		if(personaleinsatzplanungPerson == null){
 			// Null stores a null id; otherwise the argument's getId() is stored with true.
 			setDataElement("person_personaleinsatzplanung_id", null, true);
 		} else {
 			setDataElement("person_personaleinsatzplanung_id", personaleinsatzplanungPerson.getId(), true);
 		}
	}
	// Index cache for "personelnumber".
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
		// Returns the stored String as is.
		return ((String)getDataElement(index));
	}

	/**
	 * Setter für {@link personelnumber}.<br>
	 * @param personelnumber
	 */
 	public void setPersonelnumber(String personelnumber) {
 		setDataElement("personelnumber", personelnumber, false);
	}
	// Index cache for "phone".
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
		// Plain String read, null when unset.
		return ((String)getDataElement(index));
	}

	/**
	 * Setter für {@link phone}.<br>
	 * @param phone
	 */
 	public void setPhone(String phone) {
 		setDataElement("phone", phone, false);
	}
	// Index cache for "position".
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
		// Returns the stored String or null.
		return ((String)getDataElement(index));
	}

	/**
	 * Setter für {@link position}.<br>
	 * @param position
	 */
 	public void setPosition(String position) {
 		setDataElement("position", position, false);
	}
	// Index cache for "private_bankname".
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
		// Plain String read.
		return ((String)getDataElement(index));
	}

	/**
	 * Setter für {@link private_bankname}.<br>
	 * @param privateBankname
	 */
 	public void setPrivateBankname(String privateBankname) {
 		setDataElement("private_bankname", privateBankname, false);
	}
	// Index cache for "private_birthday".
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
		// The slot must hold a DateUtil or null.
		return ((DateUtil)getDataElement(index));
	}

	/**
	 * Setter für {@link private_birthday}.<br>
	 * @param privateBirthday
	 */
 	public void setPrivateBirthday(Date privateBirthday) {
 		if(privateBirthday != null) {
 			// Non-null dates are stored as getOnlyDate() of a new DateUtil, the same step as
 			// setVerfuegbarAb.
 			setDataElement("private_birthday", new DateUtil(privateBirthday).getOnlyDate(), false);
 		}else{
 			// Null is stored directly.
 			setDataElement("private_birthday", null, false);
 		}
	}
	// Index cache for "private_ktonumber".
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
		// Returns the stored String unchanged.
		return ((String)getDataElement(index));
	}

	/**
	 * Setter für {@link private_ktonumber}.<br>
	 * @param privateKtonumber
	 */
 	public void setPrivateKtonumber(String privateKtonumber) {
 		setDataElement("private_ktonumber", privateKtonumber, false);
	}
	// Index cache for "private_pic".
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
		// The cast requires a byte[] or null.
		return ((byte[])getDataElement(index));
	}

	/**
	 * Setter für {@link private_pic}.<br>
	 * @param privatePic
	 */
 	public void setPrivatePic(byte[] privatePic) {
 		// The array is handed to setDataElement unchanged.
 		setDataElement("private_pic", privatePic, false);
	}
	// Index cache for "private_picfree".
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
		// booleanValue() needs a non-null Boolean in the column.
		return ((Boolean)getDataElement(index)).booleanValue();
	}

	/**
	 * Setter für {@link private_picfree}.<br>
	 * @param privatePicfree
	 */
 	public void setPrivatePicfree(boolean privatePicfree) {
 		setDataElement("private_picfree", privatePicfree, false);
	}
	// Index cache for "private_visiblebirthday", stored apart from the "private_birthday" date.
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
		// Unboxes, so a null value throws NullPointerException.
		return ((Boolean)getDataElement(index)).booleanValue();
	}

	/**
	 * Setter für {@link private_visiblebirthday}.<br>
	 * @param privateVisiblebirthday
	 */
 	public void setPrivateVisiblebirthday(boolean privateVisiblebirthday) {
 		setDataElement("private_visiblebirthday", privateVisiblebirthday, false);
	}
	// Index cache for "rem_person_status".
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
		// Returns the status as a plain String; no set of allowed values is checked here.
		return ((String)getDataElement(index));
	}

	/**
	 * Setter für {@link rem_person_status}.<br>
	 * @param remPersonStatus
	 */
 	public void setRemPersonStatus(String remPersonStatus) {
 		setDataElement("rem_person_status", remPersonStatus, false);
	}
	// Index cache for "rem_person_status_bemerkung".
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
		// Plain String read, null when unset.
		return ((String)getDataElement(index));
	}

	/**
	 * Setter für {@link rem_person_status_bemerkung}.<br>
	 * @param remPersonStatusBemerkung
	 */
 	public void setRemPersonStatusBemerkung(String remPersonStatusBemerkung) {
 		setDataElement("rem_person_status_bemerkung", remPersonStatusBemerkung, false);
	}
	// Index cache for "room".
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
		// Returns the stored String or null.
		return ((String)getDataElement(index));
	}

	/**
	 * Setter für {@link room}.<br>
	 * @param room
	 */
 	public void setRoom(String room) {
 		setDataElement("room", room, false);
	}
	// Index cache for "salutation_id".
	private static int salutationIdIndex = Integer.MAX_VALUE;

	// Deletion hook for the salutation_id reference.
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
		// A null id yields null; otherwise getObject resolves the unboxed id.
		return id != null ? getObject(id.longValue()) : null;
	}

	/**
	 * Setter für {@link salutation_id}.<br>
	 * @param salutation
	 */
	protected void setSalutationId(PersistentEMPSObject salutation) {
 		if(salutation == null){
 			// Null stores a null id.
 			setDataElement("salutation_id", null, true);
 		} else {
 			setDataElement("salutation_id", salutation.getId(), true);
 		}
	}
	// Index cache for "schul_note_id".
	private static int schulNoteIdIndex = Integer.MAX_VALUE;

	// Deletion hook for the schul_note_id reference.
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
		// Same null-guarded resolution as the other references.
		return id != null ? getObject(id.longValue()) : null;
	}

	/**
	 * Setter für {@link schul_note_id}.<br>
	 * @param schulNote
	 */
	protected void setSchulNoteId(PersistentEMPSObject schulNote) {
 		if(schulNote == null){
 			// Null stores a null id; otherwise getId() of the argument.
 			setDataElement("schul_note_id", null, true);
 		} else {
 			setDataElement("schul_note_id", schulNote.getId(), true);
 		}
	}
	// Index cache for "schulabschluss_id".
	private static int schulabschlussIdIndex = Integer.MAX_VALUE;

 	@SuppressWarnings("unused")
	private int getSchulabschlussIdIndex()  {
		if( schulabschlussIdIndex == Integer.MAX_VALUE ) {
			schulabschlussIdIndex = this.getObjectKeys().indexOf("schulabschluss_id");
		}
		return schulabschlussIdIndex;
	}

	// Deletion hook for the schulabschluss_id reference.
	public abstract DeletionCheckResultEntry checkDeletionForColumnSchulabschlussId(DeletionCheckResultEntry checkDeletion);
	
	protected PersistentEMPSObject getSchulabschlussId() {
		int index = getSchulabschlussIdIndex();

		Long id = (Long) getDataElement(index);
		// Returns null for a missing id; otherwise getObject with the stored Long.
		return id != null ? getObject(id) : null;
	}
	
	protected void setSchulabschlussId(PersistentEMPSObject newObj) {
		// The if and else each guard a single statement without braces, so adding a second
		// statement to either branch needs braces.
		if (newObj == null)
			setDataElement("schulabschluss_id", null, true);
		else
			setDataElement("schulabschluss_id", newObj.getId(), true);
	}
	
	// Index cache for "schule_dauer_id".
	private static int schuleDauerIdIndex = Integer.MAX_VALUE;
	
	/**
	 * Liefert den Index der Logical-Columns-Property {@code SCHULE_DAUER_ID}
	 * @return Index der fachlichen Spalte
	 */
	private int getSchuleDauerIdIndex() {
		if (schuleDauerIdIndex == Integer.MAX_VALUE) {
			schuleDauerIdIndex = getObjectKeys().indexOf("schule_dauer_id");
		}
		return schuleDauerIdIndex;
	}
	
	// Deletion hook for the schule_dauer_id reference.
	public abstract DeletionCheckResultEntry checkDeletionForColumnSchuleDauerId(DeletionCheckResultEntry checkDeletion);
	
	protected PersistentEMPSObject getSchuleDauerId() {
		int index = getSchuleDauerIdIndex();

		Long id = (Long) getDataElement(index);
		// Null-guarded lookup through getObject.
		return id != null ? getObject(id) : null;
	}
	
	protected void setSchuleDauerId(PersistentEMPSObject newObj) {
		// Null stores a null id; otherwise getId() of the argument.
		if (newObj == null)
			setDataElement("schule_dauer_id", null, true);
		else
			setDataElement("schule_dauer_id", newObj.getId(), true);
	}
	
	// Index cache for "schule_id".
	private static int schuleIdIndex = Integer.MAX_VALUE;
	
	/**
	 * Liefert den Index der Logical-Columns-Property {@code SCHULE_ID}
	 * @return Index der fachlichen Spalte
	 */
	private int getSchuleIdIndex() {
		if (schuleIdIndex == Integer.MAX_VALUE) {
			schuleIdIndex = getObjectKeys().indexOf("schule_id");
		}
		return schuleIdIndex;
	}
	
	// Deletion hook for the schule_id reference.
	public abstract DeletionCheckResultEntry checkDeletionForColumnSchuleId(DeletionCheckResultEntry checkDeletion);
	
	protected PersistentEMPSObject getSchuleId() {
		int index = getSchuleIdIndex();

		Long id = (Long) getDataElement(index);
		// Returns null when no id is stored.
		return id != null ? getObject(id) : null;
	}
	
	protected void setSchuleId(PersistentEMPSObject newObj) {
		// Single-statement branches: null stores a null id, else the argument's getId().
		if (newObj == null)
			setDataElement("schule_id", null, true);
		else
			setDataElement("schule_id", newObj.getId(), true);
	}
	
	// Index cache for "send_statistics_log".
	private static int sendStatisticsLogIndex = Integer.MAX_VALUE;
	
	/**
	 * Liefert den Index der Logical-Columns-Property {@code SEND_STATISTICS_LOG}
	 * @return Index der fachlichen Spalte
	 */
	private int getSendStatisticsLogIndex() {
		if (sendStatisticsLogIndex == Integer.MAX_VALUE) {
			sendStatisticsLogIndex = getObjectKeys().indexOf("send_statistics_log");
		}
		return sendStatisticsLogIndex;
	}
	
	public boolean getSendStatisticsLog() {
		int index = getSendStatisticsLogIndex();

		// The (boolean) cast unboxes through Boolean: a null value throws NullPointerException and
		// a non-Boolean value throws ClassCastException.
		return (boolean) getDataElement(index);		}
	
	public void setSendStatisticsLog(boolean sendStatisticsLog) {
		// Boxed to Boolean and stored with false.
		setDataElement("send_statistics_log", sendStatisticsLog, false);
	}
	
	// Index cache for "send_statistics_log_date".
	private static int sendStatisticsLogDateIndex = Integer.MAX_VALUE;
	
	/**
	 * Liefert den Index der Logical-Columns-Property {@code SEND_STATISTICS_LOG_DATE}
	 * @return Index der fachlichen Spalte
	 */
	private int getSendStatisticsLogDateIndex() {
		if (sendStatisticsLogDateIndex == Integer.MAX_VALUE) {
			sendStatisticsLogDateIndex = getObjectKeys().indexOf("send_statistics_log_date");
		}
		return sendStatisticsLogDateIndex;
	}
	
	public DateUtil getSendStatisticsLogDate() {
		int index = getSendStatisticsLogDateIndex();

		// Cast to DateUtil, so the slot must hold a DateUtil or null.
		return (DateUtil) getDataElement(index);		}
	
	public void setSendStatisticsLogDate(Date sendStatisticsLogDate) {
		// Stores the Date as passed, null included, without the getOnlyDate() step that
		// setVerfuegbarAb applies.
		setDataElement("send_statistics_log_date", sendStatisticsLogDate, false);
	}
	
	// Index cache for "send_statistics_log_person".
	private static int sendStatisticsLogPersonIndex = Integer.MAX_VALUE;
	
	/**
	 * Liefert den Index der Logical-Columns-Property {@code SEND_STATISTICS_LOG_PERSON}
	 * @return Index der fachlichen Spalte
	 */
	private int getSendStatisticsLogPersonIndex() {
		if (sendStatisticsLogPersonIndex == Integer.MAX_VALUE) {
			sendStatisticsLogPersonIndex = getObjectKeys().indexOf("send_statistics_log_person");
		}
		return sendStatisticsLogPersonIndex;
	}
	
	public String getSendStatisticsLogPerson() {
		int index = getSendStatisticsLogPersonIndex();

		// Held as a plain String rather than a reference id, so no getObject lookup or deletion
		// hook is involved.
		return (String) getDataElement(index);		}
	
	public void setSendStatisticsLogPerson(String sendStatisticsLogPerson) {
		setDataElement("send_statistics_log_person", sendStatisticsLogPerson, false);
	}
	
	// Index cache for "sozialversicherungsnummer".
	private static int sozialversicherungsnummerIndex = Integer.MAX_VALUE;
	
	/**
	 * Liefert den Index der Logical-Columns-Property {@code SOZIALVERSICHERUNGSNUMMER}
	 * @return Index der fachlichen Spalte
	 */
	private int getSozialversicherungsnummerIndex() {
		if (sozialversicherungsnummerIndex == Integer.MAX_VALUE) {
			sozialversicherungsnummerIndex = getObjectKeys().indexOf("sozialversicherungsnummer");
		}
		return sozialversicherungsnummerIndex;
	}
	
	public String getSozialversicherungsnummer() {
		int index = getSozialversicherungsnummerIndex();

		// Returns the stored String as is.
		return (String) getDataElement(index);		}
	
	public void setSozialversicherungsnummer(String sozialversicherungsnummer) {
		setDataElement("sozialversicherungsnummer", sozialversicherungsnummer, false);
	}
	
	// Index cache for "sprachen_id".
	private static int sprachenIdIndex = Integer.MAX_VALUE;
	
	/**
	 * Liefert den Index der Logical-Columns-Property {@code SPRACHEN_ID}
	 * @return Index der fachlichen Spalte
	 */
	private int getSprachenIdIndex() {
		if (sprachenIdIndex == Integer.MAX_VALUE) {
			sprachenIdIndex = getObjectKeys().indexOf("sprachen_id");
		}
		return sprachenIdIndex;
	}
	
	// Deletion hook for the sprachen_id reference.
	public abstract DeletionCheckResultEntry checkDeletionForColumnSprachenId(DeletionCheckResultEntry checkDeletion);
	
	protected PersistentEMPSObject getSprachenId() {
		int index = getSprachenIdIndex();

		Long id = (Long) getDataElement(index);
		// Returns null when no id is stored, otherwise the result of getObject.
		return id != null ? getObject(id) : null;
	}
	
	protected void setSprachenId(PersistentEMPSObject newObj) {
		// Null stores a null id.
		if (newObj == null)
			setDataElement("sprachen_id", null, true);
		else
			setDataElement("sprachen_id", newObj.getId(), true);
	}
	
	// Index cache for "steuer_identifikationsnummer".
	private static int steuerIdentifikationsnummerIndex = Integer.MAX_VALUE;
	
	/**
	 * Liefert den Index der Logical-Columns-Property {@code STEUER_IDENTIFIKATIONSNUMMER}
	 * @return Index der fachlichen Spalte
	 */
	private int getSteuerIdentifikationsnummerIndex() {
		if (steuerIdentifikationsnummerIndex == Integer.MAX_VALUE) {
			steuerIdentifikationsnummerIndex = getObjectKeys().indexOf("steuer_identifikationsnummer");
		}
		return steuerIdentifikationsnummerIndex;
	}
	
	public String getSteuerIdentifikationsnummer() {
		int index = getSteuerIdentifikationsnummerIndex();

		// Plain String read; no format check.
		return (String) getDataElement(index);		}
	
	public void setSteuerIdentifikationsnummer(String steuerIdentifikationsnummer) {
		setDataElement("steuer_identifikationsnummer", steuerIdentifikationsnummer, false);
	}
	
	// Index cache for "studium_abschluss_id".
	private static int studiumAbschlussIdIndex = Integer.MAX_VALUE;
	
	/**
	 * Liefert den Index der Logical-Columns-Property {@code STUDIUM_ABSCHLUSS_ID}
	 * @return Index der fachlichen Spalte
	 */
	private int getStudiumAbschlussIdIndex() {
		if (studiumAbschlussIdIndex == Integer.MAX_VALUE) {
			studiumAbschlussIdIndex = getObjectKeys().indexOf("studium_abschluss_id");
		}
		return studiumAbschlussIdIndex;
	}
	
	// Deletion hook for the studium_abschluss_id reference.
	public abstract DeletionCheckResultEntry checkDeletionForColumnStudiumAbschlussId(DeletionCheckResultEntry checkDeletion);
	
	protected PersistentEMPSObject getStudiumAbschlussId() {
		int index = getStudiumAbschlussIdIndex();

		Long id = (Long) getDataElement(index);
		// Null-guarded resolution through getObject.
		return id != null ? getObject(id) : null;
	}
	
	protected void setStudiumAbschlussId(PersistentEMPSObject newObj) {
		// Null stores a null id; otherwise the argument's getId().
		if (newObj == null)
			setDataElement("studium_abschluss_id", null, true);
		else
			setDataElement("studium_abschluss_id", newObj.getId(), true);
	}
	
	// Index cache for "studium_dauer_id".
	private static int studiumDauerIdIndex = Integer.MAX_VALUE;
	
	/**
	 * Liefert den Index der Logical-Columns-Property {@code STUDIUM_DAUER_ID}
	 * @return Index der fachlichen Spalte
	 */
	private int getStudiumDauerIdIndex() {
		if (studiumDauerIdIndex == Integer.MAX_VALUE) {
			studiumDauerIdIndex = getObjectKeys().indexOf("studium_dauer_id");
		}
		return studiumDauerIdIndex;
	}
	
	// Deletion hook for the studium_dauer_id reference.
	public abstract DeletionCheckResultEntry checkDeletionForColumnStudiumDauerId(DeletionCheckResultEntry checkDeletion);
	
	protected PersistentEMPSObject getStudiumDauerId() {
		int index = getStudiumDauerIdIndex();

		Long id = (Long) getDataElement(index);
		// Returns null for a missing id.
		return id != null ? getObject(id) : null;
	}
	
	protected void setStudiumDauerId(PersistentEMPSObject newObj) {
		// Null stores a null id.
		if (newObj == null)
			setDataElement("studium_dauer_id", null, true);
		else
			setDataElement("studium_dauer_id", newObj.getId(), true);
	}
	
	// Index cache for "studium_id".
	private static int studiumIdIndex = Integer.MAX_VALUE;
	
	/**
	 * Liefert den Index der Logical-Columns-Property {@code STUDIUM_ID}
	 * @return Index der fachlichen Spalte
	 */
	private int getStudiumIdIndex() {
		if (studiumIdIndex == Integer.MAX_VALUE) {
			studiumIdIndex = getObjectKeys().indexOf("studium_id");
		}
		return studiumIdIndex;
	}
	
	// Deletion hook for the studium_id reference.
	public abstract DeletionCheckResultEntry checkDeletionForColumnStudiumId(DeletionCheckResultEntry checkDeletion);
	
	protected PersistentEMPSObject getStudiumId() {
		int index = getStudiumIdIndex();

		Long id = (Long) getDataElement(index);
		// Resolves the stored Long through getObject, or returns null.
		return id != null ? getObject(id) : null;
	}
	
	protected void setStudiumId(PersistentEMPSObject newObj) {
		// Null stores a null id; otherwise getId() of the argument, with true.
		if (newObj == null)
			setDataElement("studium_id", null, true);
		else
			setDataElement("studium_id", newObj.getId(), true);
	}
	
	// Index cache for "studium_note_id".
	private static int studiumNoteIdIndex = Integer.MAX_VALUE;
	
	/**
	 * Liefert den Index der Logical-Columns-Property {@code STUDIUM_NOTE_ID}
	 * @return Index der fachlichen Spalte
	 */
	private int getStudiumNoteIdIndex() {
		if (studiumNoteIdIndex == Integer.MAX_VALUE) {
			studiumNoteIdIndex = getObjectKeys().indexOf("studium_note_id");
		}
		return studiumNoteIdIndex;
	}
	
	// Deletion hook for the studium_note_id reference.
	public abstract DeletionCheckResultEntry checkDeletionForColumnStudiumNoteId(DeletionCheckResultEntry checkDeletion);
	
	protected PersistentEMPSObject getStudiumNoteId() {
		int index = getStudiumNoteIdIndex();

		Long id = (Long) getDataElement(index);
		// Same null-guarded lookup as getStudiumId, on its own column.
		return id != null ? getObject(id) : null;
	}
	
	protected void setStudiumNoteId(PersistentEMPSObject newObj) {
		// Null stores a null id.
		if (newObj == null)
			setDataElement("studium_note_id", null, true);
		else
			setDataElement("studium_note_id", newObj.getId(), true);
	}
	
	// Index cache for "surname".
	private static int surnameIndex = Integer.MAX_VALUE;
	
	/**
	 * Liefert den Index der Logical-Columns-Property {@code SURNAME}
	 * @return Index der fachlichen Spalte
	 */
	private int getSurnameIndex() {
		if (surnameIndex == Integer.MAX_VALUE) {
			surnameIndex = getObjectKeys().indexOf("surname");
		}
		return surnameIndex;
	}
	
	public String getSurname() {
		int index = getSurnameIndex();

		// Returns the stored String or null.
		return (String) getDataElement(index);		}
	
	public void setSurname(String surname) {
		setDataElement("surname", surname, false);
	}
	
	// Index cache for "theme".
	private static int themeIndex = Integer.MAX_VALUE;
	
	/**
	 * Liefert den Index der Logical-Columns-Property {@code THEME}
	 * @return Index der fachlichen Spalte
	 */
	private int getThemeIndex() {
		if (themeIndex == Integer.MAX_VALUE) {
			themeIndex = getObjectKeys().indexOf("theme");
		}
		return themeIndex;
	}
	
	public Object getTheme() {
		int index = getThemeIndex();

		// Returns the raw Object without a cast, so callers must cast it themselves; the setter in
		// this class writes only a String.
		return getDataElement(index);	}
	
	public void setTheme(String theme) {
		// Stores the String by key name with false.
		setDataElement("theme", theme, false);
	}
	
	// Index cache for "title_id".
	private static int titleIdIndex = Integer.MAX_VALUE;
	
	/**
	 * Liefert den Index der Logical-Columns-Property {@code TITLE_ID}
	 * @return Index der fachlichen Spalte
	 */
	private int getTitleIdIndex() {
		if (titleIdIndex == Integer.MAX_VALUE) {
			titleIdIndex = getObjectKeys().indexOf("title_id");
		}
		return titleIdIndex;
	}
	
	// Deletion hook for the title_id reference.
	public abstract DeletionCheckResultEntry checkDeletionForColumnTitleId(DeletionCheckResultEntry checkDeletion);
	
	protected PersistentEMPSObject getTitleId() {
		int index = getTitleIdIndex();

		Long id = (Long) getDataElement(index);
		// Null id yields null; otherwise getObject resolves it.
		return id != null ? getObject(id) : null;
	}
	
	protected void setTitleId(PersistentEMPSObject newObj) {
		// Null stores a null id.
		if (newObj == null)
			setDataElement("title_id", null, true);
		else
			setDataElement("title_id", newObj.getId(), true);
	}
	
	// Index cache for "token".
	private static int tokenIndex = Integer.MAX_VALUE;
	
	/**
	 * Liefert den Index der Logical-Columns-Property {@code TOKEN}
	 * @return Index der fachlichen Spalte
	 */
	private int getTokenIndex() {
		if (tokenIndex == Integer.MAX_VALUE) {
			tokenIndex = getObjectKeys().indexOf("token");
		}
		return tokenIndex;
	}
	
	public String getToken() {
		int index = getTokenIndex();

		// Plain String read, null when unset.
		return (String) getDataElement(index);		}
	
	public void setToken(String token) {
		// Written as a plain value; no format is enforced here.
		setDataElement("token", token, false);
	}
	
	// Index cache for "urlaub_fremd_system_mapping_id".
	private static int urlaubFremdSystemMappingIdIndex = Integer.MAX_VALUE;
	
	/**
	 * Liefert den Index der Logical-Columns-Property {@code URLAUB_FREMD_SYSTEM_MAPPING_ID}
	 * @return Index der fachlichen Spalte
	 */
	private int getUrlaubFremdSystemMappingIdIndex() {
		if (urlaubFremdSystemMappingIdIndex == Integer.MAX_VALUE) {
			urlaubFremdSystemMappingIdIndex = getObjectKeys().indexOf("urlaub_fremd_system_mapping_id");
		}
		return urlaubFremdSystemMappingIdIndex;
	}
	
	// Deletion hook for the urlaub_fremd_system_mapping_id reference.
	public abstract DeletionCheckResultEntry checkDeletionForColumnUrlaubFremdSystemMappingId(DeletionCheckResultEntry checkDeletion);
	
	protected PersistentEMPSObject getUrlaubFremdSystemMappingId() {
		int index = getUrlaubFremdSystemMappingIdIndex();

		Long id = (Long) getDataElement(index);
		// Null-guarded resolution through getObject.
		return id != null ? getObject(id) : null;
	}
	
	protected void setUrlaubFremdSystemMappingId(PersistentEMPSObject newObj) {
		// Null stores a null id; otherwise the argument's getId().
		if (newObj == null)
			setDataElement("urlaub_fremd_system_mapping_id", null, true);
		else
			setDataElement("urlaub_fremd_system_mapping_id", newObj.getId(), true);
	}
	
	// Index cache for "verfuegbar_ab".
	private static int verfuegbarAbIndex = Integer.MAX_VALUE;
	
	/**
	 * Liefert den Index der Logical-Columns-Property {@code VERFUEGBAR_AB}
	 * @return Index der fachlichen Spalte
	 */
	private int getVerfuegbarAbIndex() {
		if (verfuegbarAbIndex == Integer.MAX_VALUE) {
			verfuegbarAbIndex = getObjectKeys().indexOf("verfuegbar_ab");
		}
		return verfuegbarAbIndex;
	}
	
	public DateUtil getVerfuegbarAb() {
		int index = getVerfuegbarAbIndex();

		// The slot must hold a DateUtil or null.
		return (DateUtil) getDataElement(index);		}
	
	public void setVerfuegbarAb(Date verfuegbarAb) {
		// A non-null date is stored as getOnlyDate() of a new DateUtil, and null skips the
		// wrapping.
		if (verfuegbarAb != null) {
			setDataElement("verfuegbar_ab", new DateUtil(verfuegbarAb).getOnlyDate(), false);
		} else {
			// Null is stored directly.
			setDataElement("verfuegbar_ab", null, false);
		}
	}
	
	// Index cache for "vermoegenswirksame_leistungen_company_id".
	private static int vermoegenswirksameLeistungenCompanyIdIndex = Integer.MAX_VALUE;
	
	/**
	 * Liefert den Index der Logical-Columns-Property {@code VERMOEGENSWIRKSAME_LEISTUNGEN_COMPANY_ID}
	 * @return Index der fachlichen Spalte
	 */
	private int getVermoegenswirksameLeistungenCompanyIdIndex() {
		if (vermoegenswirksameLeistungenCompanyIdIndex == Integer.MAX_VALUE) {
			vermoegenswirksameLeistungenCompanyIdIndex = getObjectKeys().indexOf("vermoegenswirksame_leistungen_company_id");
		}
		return vermoegenswirksameLeistungenCompanyIdIndex;
	}
	
	// Deletion hook for this company reference.
	public abstract DeletionCheckResultEntry checkDeletionForColumnVermoegenswirksameLeistungenCompanyId(DeletionCheckResultEntry checkDeletion);
	
	protected PersistentEMPSObject getVermoegenswirksameLeistungenCompanyId() {
		int index = getVermoegenswirksameLeistungenCompanyIdIndex();

		Long id = (Long) getDataElement(index);
		// Returns null when no id is stored.
		return id != null ? getObject(id) : null;
	}
	
	protected void setVermoegenswirksameLeistungenCompanyId(PersistentEMPSObject newObj) {
		// Null stores a null id; otherwise getId() of the argument with true.
		if (newObj == null)
			setDataElement("vermoegenswirksame_leistungen_company_id", null, true);
		else
			setDataElement("vermoegenswirksame_leistungen_company_id", newObj.getId(), true);
	}
	
	// Index cache for "vermoegenswirksame_leistungen_identifikationsnummer", a plain column next
	// to the reference above.
	private static int vermoegenswirksameLeistungenIdentifikationsnummerIndex = Integer.MAX_VALUE;
	
	/**
	 * Liefert den Index der Logical-Columns-Property {@code VERMOEGENSWIRKSAME_LEISTUNGEN_IDENTIFIKATIONSNUMMER}
	 * @return Index der fachlichen Spalte
	 */
	private int getVermoegenswirksameLeistungenIdentifikationsnummerIndex() {
		if (vermoegenswirksameLeistungenIdentifikationsnummerIndex == Integer.MAX_VALUE) {
			vermoegenswirksameLeistungenIdentifikationsnummerIndex = getObjectKeys().indexOf("vermoegenswirksame_leistungen_identifikationsnummer");
		}
		return vermoegenswirksameLeistungenIdentifikationsnummerIndex;
	}
	
	public String getVermoegenswirksameLeistungenIdentifikationsnummer() {
		int index = getVermoegenswirksameLeistungenIdentifikationsnummerIndex();

		// Returns the stored String as is.
		return (String) getDataElement(index);		}
	
	public void setVermoegenswirksameLeistungenIdentifikationsnummer(String vermoegenswirksameLeistungenIdentifikationsnummer) {
		// Stored with false, unlike the company reference above, which uses true.
		setDataElement("vermoegenswirksame_leistungen_identifikationsnummer", vermoegenswirksameLeistungenIdentifikationsnummer, false);
	}
	
	// Index cache for "verstorben".
	private static int verstorbenIndex = Integer.MAX_VALUE;
	
	/**
	 * Liefert den Index der Logical-Columns-Property {@code VERSTORBEN}
	 * @return Index der fachlichen Spalte
	 */
	private int getVerstorbenIndex() {
		if (verstorbenIndex == Integer.MAX_VALUE) {
			verstorbenIndex = getObjectKeys().indexOf("verstorben");
		}
		return verstorbenIndex;
	}
	
	public boolean getVerstorben() {
		int index = getVerstorbenIndex();

		// The (boolean) cast unboxes, so a null value throws NullPointerException.
		return (boolean) getDataElement(index);		}
	
	public void setVerstorben(boolean verstorben) {
		// Boxed to Boolean and stored with false.
		setDataElement("verstorben", verstorben, false);
	}
	
	// Index cache for "wiedervorlage_email_benachrichtigung_default_einstellung".
	private static int wiedervorlageEmailBenachrichtigungDefaultEinstellungIndex = Integer.MAX_VALUE;
	
	/**
	 * Liefert den Index der Logical-Columns-Property {@code WIEDERVORLAGE_EMAIL_BENACHRICHTIGUNG_DEFAULT_EINSTELLUNG}
	 * @return Index der fachlichen Spalte
	 */
	private int getWiedervorlageEmailBenachrichtigungDefaultEinstellungIndex() {
		if (wiedervorlageEmailBenachrichtigungDefaultEinstellungIndex == Integer.MAX_VALUE) {
			wiedervorlageEmailBenachrichtigungDefaultEinstellungIndex = getObjectKeys().indexOf("wiedervorlage_email_benachrichtigung_default_einstellung");
		}
		return wiedervorlageEmailBenachrichtigungDefaultEinstellungIndex;
	}
	
	public boolean getWiedervorlageEmailBenachrichtigungDefaultEinstellung() {
		int index = getWiedervorlageEmailBenachrichtigungDefaultEinstellungIndex();

		// Unboxing cast: the column must hold a non-null Boolean.
		return (boolean) getDataElement(index);		}
	
	public void setWiedervorlageEmailBenachrichtigungDefaultEinstellung(boolean wiedervorlageEmailBenachrichtigungDefaultEinstellung) {
		// Stored as a boxed Boolean by key name.
		setDataElement("wiedervorlage_email_benachrichtigung_default_einstellung", wiedervorlageEmailBenachrichtigungDefaultEinstellung, false);
	}
	
	// Index cache for "x_object_adresse_id".
	private static int xObjectAdresseIdIndex = Integer.MAX_VALUE;
	
	/**
	 * Liefert den Index der Logical-Columns-Property {@code X_OBJECT_ADRESSE_ID}
	 * @return Index der fachlichen Spalte
	 */
	private int getXObjectAdresseIdIndex() {
		if (xObjectAdresseIdIndex == Integer.MAX_VALUE) {
			xObjectAdresseIdIndex = getObjectKeys().indexOf("x_object_adresse_id");
		}
		return xObjectAdresseIdIndex;
	}
	
	// Deletion hook for the x_object_adresse_id reference.
	public abstract DeletionCheckResultEntry checkDeletionForColumnXObjectAdresseId(DeletionCheckResultEntry checkDeletion);
	
	protected PersistentEMPSObject getXObjectAdresseId() {
		int index = getXObjectAdresseIdIndex();

		Long id = (Long) getDataElement(index);
		// A null id yields null; otherwise getObject resolves it.
		return id != null ? getObject(id) : null;
	}
	
	protected void setXObjectAdresseId(PersistentEMPSObject newObj) {
		// Null stores a null id; otherwise the argument's getId().
		if (newObj == null)
			setDataElement("x_object_adresse_id", null, true);
		else
			setDataElement("x_object_adresse_id", newObj.getId(), true);
	}
	
	// Index cache for "zugriffs_typ".
	private static int zugriffsTypIndex = Integer.MAX_VALUE;
	
	/**
	 * Liefert den Index der Logical-Columns-Property {@code ZUGRIFFS_TYP}
	 * @return Index der fachlichen Spalte
	 */
	private int getZugriffsTypIndex() {
		if (zugriffsTypIndex == Integer.MAX_VALUE) {
			zugriffsTypIndex = getObjectKeys().indexOf("zugriffs_typ");
		}
		return zugriffsTypIndex;
	}
	
	public String getZugriffsTyp() {
		int index = getZugriffsTypIndex();

		// Returns the type as a plain String; no set of allowed values is checked.
		return (String) getDataElement(index);		}
	
	public void setZugriffsTyp(String zugriffsTyp) {
		// Any String, null included, is stored as given.
		setDataElement("zugriffs_typ", zugriffsTyp, false);
	}

}
