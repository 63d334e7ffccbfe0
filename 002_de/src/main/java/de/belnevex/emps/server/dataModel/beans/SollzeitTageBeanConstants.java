/*
 * Table and column names for sollzeit_tage, with one boolean column per weekday, the id and the
 * schichtplan id; SollzeitTageBean looks them up in getObjectKeys() and passes them to
 * setDataElement.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface SollzeitTageBeanConstants {

	public static final String TABLE_NAME = "sollzeit_tage";

	public static final String SPALTE_DIENSTAG = "dienstag";

	public static final String SPALTE_DONNERSTAG = "donnerstag";

	public static final String SPALTE_FREITAG = "freitag";

	public static final String SPALTE_ID = "id";

	public static final String SPALTE_MITTWOCH = "mittwoch";

	public static final String SPALTE_MONTAG = "montag";

	public static final String SPALTE_SAMSTAG = "samstag";

	public static final String SPALTE_SCHICHTPLAN_ID = "schichtplan_id";

	public static final String SPALTE_SONNTAG = "sonntag";

}
