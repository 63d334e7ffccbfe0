/*
 * Holds the database table name and column names for the Meldungskonfigurationsdaten-Empfaenger
 * bean, which uses them as keys for index lookups and writes.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface MdmMeldungskonfigurationsdatenEmpfaengerBeanConstants {

	/**
	 * Der Name der Tabelle (in der Datenbank) zu diesem Bean
	 */
	public static final String TABLE_NAME = "mdm_meldungskonfigurationsdaten_empfaenger";

	/**
	 * These strings must match the entries in getObjectKeys(); otherwise indexOf stores -1 in the
	 * bean's cache.
	 */
	public static final String SPALTE_FIRMENROLLE_ALTERNATIV_ID     = "firmenrolle_alternativ_id";
	public static final String SPALTE_FIRMENROLLE_ID                = "firmenrolle_id";
	public static final String SPALTE_ID                            = "id";
	public static final String SPALTE_INFORMIEREN                   = "informieren";
	/**
	 * Column holding the id of the owning Meldungskonfigurationsdaten row.
	 */
	public static final String SPALTE_MDM_MELDUNGSKONFIGURATIONSDATEN_ID = "mdm_meldungskonfigurationsdaten_id";
	public static final String SPALTE_PERSON_ALTERNATIV_ID          = "person_alternativ_id";
	public static final String SPALTE_PERSON_ID                     = "person_id";
	public static final String SPALTE_SYSTEMROLLE_ALTERNATIV_ID     = "systemrolle_alternativ_id";
	public static final String SPALTE_SYSTEMROLLE_ID                = "systemrolle_id";

}
