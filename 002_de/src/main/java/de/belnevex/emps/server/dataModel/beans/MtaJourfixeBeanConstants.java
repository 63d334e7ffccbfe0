package de.belnevex.emps.server.dataModel.beans;

/**
 * Table and column names for mta_jourfixe.
 */
public interface MtaJourfixeBeanConstants
{

	/**
	 * Der Name der Tabelle.
	 */
	public static final String TABLE_NAME = "mta_jourfixe";

	/**
	 * Die Bezeichnung der Spalte NEXT_JOURFIXE_DATE.
	 */
	public static final String SPALTE_NEXT_JOURFIXE_DATE = "next_jourfixe_date";
	/**
	 * Die Bezeichnung der Spalte PERSON.
	 */
	public static final String SPALTE_PERSON = "person";
	/**
	 * Die Bezeichnung der Spalte TIMESTAMP.
	 */
	public static final String SPALTE_TIMESTAMP = "timestamp";
	/**
	 * Die Bezeichnung der Spalte ZEITLINIE_ID.
	 */
	public static final String SPALTE_ZEITLINIE_ID = "zeitlinie_id";

	/**
	 * Die Bezeichnung der Spalte ID.
	 */
	public static final String SPALTE_ID = "id";
}
