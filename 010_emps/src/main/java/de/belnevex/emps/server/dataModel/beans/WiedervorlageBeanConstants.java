/*
 * Names the wiedervorlage table and its columns. WiedervorlageBean passes these strings to
 * getObjectKeys().indexOf and to setDataElementAndLog.
 */
package de.belnevex.emps.server.dataModel.beans;

/**
 * Stellt ein Objekt vom Typ Wiedervorlage dar.
 */
public interface WiedervorlageBeanConstants
{
	/* Tabellenname */
	public static final String TABLE_NAME = "wiedervorlage";

	/* Spaltennamen */

	public static final String SPALTE_E_MAIL_BENACHRICHTIGUNG = "e_mail_benachrichtigung";

	public static final String SPALTE_TIMEZONE = "timezone";

	public static final String SPALTE_ERLEDIGT = "erledigt";

	public static final String SPALTE_PERSON_ID = "person_id";

	public static final String SPALTE_OBJECT_ID = "object_id";

	public static final String SPALTE_BESCHREIBUNG = "beschreibung";

	public static final String SPALTE_BETREFF = "betreff";

	public static final String SPALTE_TERMIN = "termin";

	public static final String SPALTE_ERINNERUNG = "erinnerung";

	/**
	 * id is the only column here that has no accessor in WiedervorlageBean.
	 */
	public static final String SPALTE_ID = "id";

}
