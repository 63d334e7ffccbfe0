/*
 * Table name and column names for SchichtwocheBean: id, one column per weekday, and the
 * schichtplan_id reference.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface SchichtwocheBeanConstants {

	String TABLE_NAME = "schichtwoche";
	String SPALTE_DIENSTAG = "dienstag";
	String SPALTE_DONNERSTAG = "donnerstag";
	String SPALTE_FREITAG = "freitag";
	String SPALTE_ID = "id";
	String SPALTE_MITTWOCH = "mittwoch";
	String SPALTE_MONTAG = "montag";
	String SPALTE_SAMSTAG = "samstag";
	String SPALTE_SCHICHTPLAN_ID = "schichtplan_id";
	String SPALTE_SONNTAG = "sonntag";

}
