package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import java.util.Date;

/**
 * Base for a person record whose columns are read by cached position and written by column name.
 * Reference columns store only the target's Long id, and each one has an abstract deletion check
 * that subclasses must implement.
 */
public abstract class PersonBean extends PersistentAdmileoObject implements PersonBeanConstants{

	/**
	 * There is one deletion check per reference column. Subclasses decide whether the referenced
	 * row blocks or affects deleting this person.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnSchulabschlussId(DeletionCheckResultEntry checkDeletion);
	
	/**
	 * A null id returns null without a lookup. Otherwise the id is resolved through getObject, so
	 * the caller gets the referenced object rather than the raw key.
	 */
	protected PersistentEMPSObject getSchulabschlussId() {
		int index = getSchulabschlussIdIndex();

		// The stored value must be a Long or null. Any other type fails here with a
		// ClassCastException.
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}
	
	/**
	 * Passing null clears the reference. Otherwise only the id of newObj is stored, not the object
	 * itself. Reference setters always pass true as the third argument, while plain value setters
	 * always pass false.
	 */
	protected void setSchulabschlussId(PersistentEMPSObject newObj) {
		if (newObj == null)
			setDataElement("schulabschluss_id", null, true);
		else
			setDataElement("schulabschluss_id", newObj.getId(), true);
	}
	
	/**
	 * Static, so the position is shared by every instance. This assumes getObjectKeys returns the
	 * same column order for all persons. Integer.MAX_VALUE marks "not yet looked up", because no
	 * real list position can reach it.
	 */
	private static int schuleDauerIdIndex = Integer.MAX_VALUE;
	
	/**
	 * Liefert den Index der Logical-Columns-Property {@code SCHULE_DAUER_ID}
	 * @return Index der fachlichen Spalte
	 */
	private int getSchuleDauerIdIndex() {
		// The lookup runs once per class load. If the key is absent, indexOf yields -1, and that
		// -1 is cached like any other result, so a missing column is not looked up again. There is
		// no synchronization, so concurrent first calls may each compute the index, but they all
		// store the same result.
		if (schuleDauerIdIndex == Integer.MAX_VALUE) {
			schuleDauerIdIndex = getObjectKeys().indexOf("schule_dauer_id");
		}
		return schuleDauerIdIndex;
	}
	
	public abstract DeletionCheckResultEntry checkDeletionForColumnSchuleDauerId(DeletionCheckResultEntry checkDeletion);
	
	/**
	 * Same shape as the other reference getters: null id gives null, otherwise the object is
	 * resolved by id.
	 */
	protected PersistentEMPSObject getSchuleDauerId() {
		int index = getSchuleDauerIdIndex();

		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}
	
	protected void setSchuleDauerId(PersistentEMPSObject newObj) {
		if (newObj == null)
			setDataElement("schule_dauer_id", null, true);
		else
			setDataElement("schule_dauer_id", newObj.getId(), true);
	}
	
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
	
	public abstract DeletionCheckResultEntry checkDeletionForColumnSchuleId(DeletionCheckResultEntry checkDeletion);
	
	protected PersistentEMPSObject getSchuleId() {
		int index = getSchuleIdIndex();

		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}
	
	protected void setSchuleId(PersistentEMPSObject newObj) {
		if (newObj == null)
			setDataElement("schule_id", null, true);
		else
			setDataElement("schule_id", newObj.getId(), true);
	}
	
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
	
	/**
	 * The cast unboxes the stored value. A null in this column throws a NullPointerException
	 * instead of returning false.
	 */
	public boolean getSendStatisticsLog() {
		int index = getSendStatisticsLogIndex();

		return (boolean) getDataElement(index);		}
	
	public void setSendStatisticsLog(boolean sendStatisticsLog) {
		setDataElement("send_statistics_log", sendStatisticsLog, false);
	}
	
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
	
	/**
	 * The value read here is cast to DateUtil, whatever Date subtype the setter stored.
	 */
	public DateUtil getSendStatisticsLogDate() {
		int index = getSendStatisticsLogDateIndex();

		return (DateUtil) getDataElement(index);		}
	
	/**
	 * The date is stored exactly as passed, time of day included. Unlike setVerfuegbarAb, it is
	 * not cut down to the date.
	 */
	public void setSendStatisticsLogDate(Date sendStatisticsLogDate) {
		setDataElement("send_statistics_log_date", sendStatisticsLogDate, false);
	}
	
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
	
	/**
	 * Returns null when the column holds no value.
	 */
	public String getSendStatisticsLogPerson() {
		int index = getSendStatisticsLogPersonIndex();

		return (String) getDataElement(index);		}
	
	public void setSendStatisticsLogPerson(String sendStatisticsLogPerson) {
		setDataElement("send_statistics_log_person", sendStatisticsLogPerson, false);
	}
	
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
	
	/**
	 * Stored and returned as free text. No format is checked on either side.
	 */
	public String getSozialversicherungsnummer() {
		int index = getSozialversicherungsnummerIndex();

		return (String) getDataElement(index);		}
	
	/**
	 * The value is written unchanged. Null is accepted and stored as null.
	 */
	public void setSozialversicherungsnummer(String sozialversicherungsnummer) {
		setDataElement("sozialversicherungsnummer", sozialversicherungsnummer, false);
	}
	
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
	
	public abstract DeletionCheckResultEntry checkDeletionForColumnSprachenId(DeletionCheckResultEntry checkDeletion);
	
	/**
	 * A null id returns null; otherwise the language object is resolved by id.
	 */
	protected PersistentEMPSObject getSprachenId() {
		int index = getSprachenIdIndex();

		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}
	
	protected void setSprachenId(PersistentEMPSObject newObj) {
		if (newObj == null)
			setDataElement("sprachen_id", null, true);
		else
			setDataElement("sprachen_id", newObj.getId(), true);
	}
	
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
	
	/**
	 * Returned exactly as stored. No format is enforced here.
	 */
	public String getSteuerIdentifikationsnummer() {
		int index = getSteuerIdentifikationsnummerIndex();

		return (String) getDataElement(index);		}
	
	public void setSteuerIdentifikationsnummer(String steuerIdentifikationsnummer) {
		setDataElement("steuer_identifikationsnummer", steuerIdentifikationsnummer, false);
	}
	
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
	
	public abstract DeletionCheckResultEntry checkDeletionForColumnStudiumAbschlussId(DeletionCheckResultEntry checkDeletion);
	
	/**
	 * Reference lookup. A null id yields null.
	 */
	protected PersistentEMPSObject getStudiumAbschlussId() {
		int index = getStudiumAbschlussIdIndex();

		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}
	
	protected void setStudiumAbschlussId(PersistentEMPSObject newObj) {
		if (newObj == null)
			setDataElement("studium_abschluss_id", null, true);
		else
			setDataElement("studium_abschluss_id", newObj.getId(), true);
	}
	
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
	
	public abstract DeletionCheckResultEntry checkDeletionForColumnStudiumDauerId(DeletionCheckResultEntry checkDeletion);
	
	/**
	 * Reference lookup. A null id yields null.
	 */
	protected PersistentEMPSObject getStudiumDauerId() {
		int index = getStudiumDauerIdIndex();

		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}
	
	protected void setStudiumDauerId(PersistentEMPSObject newObj) {
		if (newObj == null)
			setDataElement("studium_dauer_id", null, true);
		else
			setDataElement("studium_dauer_id", newObj.getId(), true);
	}
	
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
	
	public abstract DeletionCheckResultEntry checkDeletionForColumnStudiumId(DeletionCheckResultEntry checkDeletion);
	
	/**
	 * Reference lookup. A null id yields null.
	 */
	protected PersistentEMPSObject getStudiumId() {
		int index = getStudiumIdIndex();

		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}
	
	protected void setStudiumId(PersistentEMPSObject newObj) {
		if (newObj == null)
			setDataElement("studium_id", null, true);
		else
			setDataElement("studium_id", newObj.getId(), true);
	}
	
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
	
	public abstract DeletionCheckResultEntry checkDeletionForColumnStudiumNoteId(DeletionCheckResultEntry checkDeletion);
	
	/**
	 * Reference lookup. A null id yields null.
	 */
	protected PersistentEMPSObject getStudiumNoteId() {
		int index = getStudiumNoteIdIndex();

		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}
	
	protected void setStudiumNoteId(PersistentEMPSObject newObj) {
		if (newObj == null)
			setDataElement("studium_note_id", null, true);
		else
			setDataElement("studium_note_id", newObj.getId(), true);
	}
	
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
	
	/**
	 * Overrides the supertype accessor, so callers going through the base type read this column.
	 */
	@Override
	public String getSurname() {
		int index = getSurnameIndex();

		return (String) getDataElement(index);		}
	
	public void setSurname(String surname) {
		setDataElement("surname", surname, false);
	}
	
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
	
	/**
	 * Declared as Object, while setTheme only writes Strings. Callers must cast the result
	 * themselves.
	 */
	public Object getTheme() {
		int index = getThemeIndex();

		return getDataElement(index);	}
	
	public void setTheme(String theme) {
		setDataElement("theme", theme, false);
	}
	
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
	
	public abstract DeletionCheckResultEntry checkDeletionForColumnTitleId(DeletionCheckResultEntry checkDeletion);
	
	/**
	 * Reference lookup. A null id yields null.
	 */
	protected PersistentEMPSObject getTitleId() {
		int index = getTitleIdIndex();

		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}
	
	protected void setTitleId(PersistentEMPSObject newObj) {
		if (newObj == null)
			setDataElement("title_id", null, true);
		else
			setDataElement("title_id", newObj.getId(), true);
	}
	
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
	
	/**
	 * Returns the raw stored string, or null.
	 */
	public String getToken() {
		int index = getTokenIndex();

		return (String) getDataElement(index);		}
	
	public void setToken(String token) {
		setDataElement("token", token, false);
	}
	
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
	
	public abstract DeletionCheckResultEntry checkDeletionForColumnUrlaubFremdSystemMappingId(DeletionCheckResultEntry checkDeletion);
	
	/**
	 * Reference lookup. A null id yields null.
	 */
	protected PersistentEMPSObject getUrlaubFremdSystemMappingId() {
		int index = getUrlaubFremdSystemMappingIdIndex();

		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}
	
	protected void setUrlaubFremdSystemMappingId(PersistentEMPSObject newObj) {
		if (newObj == null)
			setDataElement("urlaub_fremd_system_mapping_id", null, true);
		else
			setDataElement("urlaub_fremd_system_mapping_id", newObj.getId(), true);
	}
	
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

		return (DateUtil) getDataElement(index);		}
	
	/**
	 * Non-null dates are reduced to their date part via getOnlyDate. For example, any time on one
	 * calendar day is stored as that same day. Null is stored as null rather than passed to
	 * DateUtil.
	 */
	public void setVerfuegbarAb(Date verfuegbarAb) {
		if (verfuegbarAb != null) {
			setDataElement("verfuegbar_ab", new DateUtil(verfuegbarAb).getOnlyDate(), false);
		} else {
			setDataElement("verfuegbar_ab", null, false);
		}
	}
	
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
	
	public abstract DeletionCheckResultEntry checkDeletionForColumnVermoegenswirksameLeistungenCompanyId(DeletionCheckResultEntry checkDeletion);
	
	/**
	 * Reference lookup. A null id yields null.
	 */
	protected PersistentEMPSObject getVermoegenswirksameLeistungenCompanyId() {
		int index = getVermoegenswirksameLeistungenCompanyIdIndex();

		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}
	
	protected void setVermoegenswirksameLeistungenCompanyId(PersistentEMPSObject newObj) {
		if (newObj == null)
			setDataElement("vermoegenswirksame_leistungen_company_id", null, true);
		else
			setDataElement("vermoegenswirksame_leistungen_company_id", newObj.getId(), true);
	}
	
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

		return (String) getDataElement(index);		}
	
	public void setVermoegenswirksameLeistungenIdentifikationsnummer(String vermoegenswirksameLeistungenIdentifikationsnummer) {
		setDataElement("vermoegenswirksame_leistungen_identifikationsnummer", vermoegenswirksameLeistungenIdentifikationsnummer, false);
	}
	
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
	
	/**
	 * Unboxing cast. A null stored value throws a NullPointerException rather than returning
	 * false.
	 */
	public boolean getVerstorben() {
		int index = getVerstorbenIndex();

		return (boolean) getDataElement(index);		}
	
	public void setVerstorben(boolean verstorben) {
		setDataElement("verstorben", verstorben, false);
	}
	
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
	
	/**
	 * Unboxing cast. A null stored value throws a NullPointerException.
	 */
	public boolean getWiedervorlageEmailBenachrichtigungDefaultEinstellung() {
		int index = getWiedervorlageEmailBenachrichtigungDefaultEinstellungIndex();

		return (boolean) getDataElement(index);		}
	
	public void setWiedervorlageEmailBenachrichtigungDefaultEinstellung(boolean wiedervorlageEmailBenachrichtigungDefaultEinstellung) {
		setDataElement("wiedervorlage_email_benachrichtigung_default_einstellung", wiedervorlageEmailBenachrichtigungDefaultEinstellung, false);
	}
	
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
	
	public abstract DeletionCheckResultEntry checkDeletionForColumnXObjectAdresseId(DeletionCheckResultEntry checkDeletion);
	
	/**
	 * Reference lookup. A null id yields null.
	 */
	protected PersistentEMPSObject getXObjectAdresseId() {
		int index = getXObjectAdresseIdIndex();

		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}
	
	protected void setXObjectAdresseId(PersistentEMPSObject newObj) {
		if (newObj == null)
			setDataElement("x_object_adresse_id", null, true);
		else
			setDataElement("x_object_adresse_id", newObj.getId(), true);
	}
	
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
	
	/**
	 * Returned as stored. No set of allowed values is checked here.
	 */
	public String getZugriffsTyp() {
		int index = getZugriffsTypIndex();

		return (String) getDataElement(index);		}
	
	/**
	 * The string is written unchanged, null included.
	 */
	public void setZugriffsTyp(String zugriffsTyp) {
		setDataElement("zugriffs_typ", zugriffsTyp, false);
	}
}
