/*
 * Holds the logbook table name and the column names LogbookBean passes to getObjectKeys().indexOf
 * and setDataElement, so its lookups and writes depend on these strings matching the object keys.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface LogbookBeanConstants {

	/** Table name */
	public static final String TABLE_NAME = "logbook";

	public static final String SPALTE_ATTRIBUTE = "attribute";
	public static final String SPALTE_BEFORE = "before";
	public static final String SPALTE_CHANGINGTYP_ID = "changingtyp_id";
	public static final String SPALTE_COMPUTER = "computer";
	public static final String SPALTE_DATE = "date";
	public static final String SPALTE_FUTURE = "future";
	public static final String SPALTE_ID = "id";
	public static final String SPALTE_OBJECT_ID = "object_id";
	public static final String SPALTE_OBJECT_TYPE = "object_type";
	public static final String SPALTE_PERSON = "person";

}
