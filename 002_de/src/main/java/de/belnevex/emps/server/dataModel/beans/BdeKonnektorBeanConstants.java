package de.belnevex.emps.server.dataModel.beans;

/**
 * Diese Klasse repräsentiert ein BDE Konnektor-Objekt.
 *
 *  @CreateTable(name="bde_konnektor",
 *  columns = {
 *  @Column(name="alarm_aktiv", type=Boolean.class, canBeNull=true),
 *  @Column(name="alarm_email_absender", length=256,comment="", value ="info@mail.example ", canBeNull=true),
 *  @Column(name="alarm_email_adresse", length=256,comment="", value ="empfaenger@mail.example ", canBeNull=true),
 *  @Column(name="alarm_email_server", length=256,comment="", value ="smtp.mail.example ", canBeNull=true),
 *  @Column(name="alarm_email_server_benutzer", length=256,canBeNull=true),
 *  @Column(name="alarm_email_server_passwort", length=256,canBeNull=true),
 *  @Column(name="alarm_empfaenger_benachrichtigt", type=Boolean.class, canBeNull=true),
 *  @Column(name="alarm_empfaenger_person_id", type=ActiveTypeId.class, comment="", value ="ref(person) ", canBeNull=true),
 *  @Column(name="alarm_melde_sprache_id", type=ActiveTypeId.class, comment="", value ="ref(sprache) ", canBeNull=true),
 *  @Column(name="alarm_zeit", type=Integer.class, canBeNull=true),
 *  @Column(name="beschreibung", length=-1,comment="", canBeNull=true),
 *  @Column(name="computer_ip", length=256, canBeNull=true),
 *  @Column(name="computer_ip_empfangen", length=256, canBeNull=true),
 *  @Column(name="computer_name", length=256,comment="", canBeNull=true),
 *  @Column(name="datafox_config_datei", length=-1, type=byte[].class, canBeNull=true),
 *  @Column(name="datafox_config_datei_name", length=256,comment="", canBeNull=true),
 *  @Column(name="is_aktiviert", type=Boolean.class, comment="Wenn true, ist der BDE-Konnektor aktiviert. Es bekommen Alarmmeldungen, wenn eine der eingestellten Grenzwerte überschritten wird.", value ="true"),
 *  @Column(name="is_online", type=Boolean.class, comment="Wenn true, existiert eine aktuelle Verbindung zu den angeschlossenen BDE-Terminals", value ="false"),
 *  @Column(name="location_id", type=ActiveTypeId.class, comment="", value ="ref(company_location) ", canBeNull=true),
 *  @Column(name="name", length=256,comment="Der Name des BDE-Konnektors", canBeNull=false),
 *  @Column(name="status", length=256,comment="", canBeNull=false)
 * },
 * comment="")
 *
 *
 */
public interface BdeKonnektorBeanConstants {

	//Table name
	public static final String TABLE_NAME = "bde_konnektor";

	// column names
	public static final String SPALTE_ALARM_AKTIV = "alarm_aktiv";
	/**
	 * Every constant must equal the key string used in the bean's setDataElement calls and index
	 * lookups; a mismatch makes indexOf return -1.
	 */
	public static final String SPALTE_ALARM_EMAIL_ABSENDER = "alarm_email_absender";
	public static final String SPALTE_ALARM_EMAIL_ADRESSE = "alarm_email_adresse";
	public static final String SPALTE_ALARM_EMAIL_SERVER = "alarm_email_server";
	public static final String SPALTE_ALARM_EMAIL_SERVER_BENUTZER = "alarm_email_server_benutzer";
	public static final String SPALTE_ALARM_EMAIL_SERVER_PASSWORT = "alarm_email_server_passwort";
	public static final String SPALTE_ALARM_EMPFAENGER_BENACHRICHTIGT = "alarm_empfaenger_benachrichtigt";
	/**
	 * Holds the id of a person row as a Long; the bean resolves it to the object on read.
	 */
	public static final String SPALTE_ALARM_EMPFAENGER_PERSON_ID = "alarm_empfaenger_person_id";
	/**
	 * Holds the id of a sprache row; the bean stores and reads only the id.
	 */
	public static final String SPALTE_ALARM_MELDE_SPRACHE_ID = "alarm_melde_sprache_id";
	public static final String SPALTE_ALARM_ZEIT = "alarm_zeit";
	public static final String SPALTE_BESCHREIBUNG = "beschreibung";
	public static final String SPALTE_COMPUTER_IP = "computer_ip";
	public static final String SPALTE_COMPUTER_IP_EMPFANGEN = "computer_ip_empfangen";
	public static final String SPALTE_COMPUTER_NAME = "computer_name";
	/**
	 * Binary column of unlimited length (length -1), holding a raw byte array.
	 */
	public static final String SPALTE_DATAFOX_CONFIG_DATEI = "datafox_config_datei";
	public static final String SPALTE_DATAFOX_CONFIG_DATEI_NAME = "datafox_config_datei_name";
	/**
	 * The id column appears only here; the bean has no accessor of its own for it.
	 */
	public static final String SPALTE_ID = "id";
	/**
	 *
	 * Zusatzinformationen:
	 * <pre>
	 *     default value: true
	 *     Wenn true, ist der BDE-Konnektor aktiviert. Es bekommen Alarmmeldungen, wenn eine der eingestellten Grenzwerte überschritten wird.
	 * </pre>
	 */
	public static final String SPALTE_IS_AKTIVIERT = "is_aktiviert";
	/**
	 *
	 * Zusatzinformationen:
	 * <pre>
	 *     default value: false
	 *     Wenn true, existiert eine aktuelle Verbindung zu den angeschlossenen BDE-Terminals
	 * </pre>
	 */
	public static final String SPALTE_IS_ONLINE = "is_online";
	/**
	 * Holds the id of a company_location row, nullable.
	 */
	public static final String SPALTE_LOCATION_ID = "location_id";
	/**
	 *
	 * Zusatzinformationen:
	 * <pre>
	 *     Der Name des BDE-Konnektors
	 * </pre>
	 */
	public static final String SPALTE_NAME = "name";
	/**
	 * Mandatory string column of at most 256 characters with no default value, so it has to be set
	 * before the row is stored.
	 */
	public static final String SPALTE_STATUS = "status";

}
