/*
 * Names the table a_education_note and its id and note columns as constants.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface AEducationNoteBeanConstants {
	public static final String TABLE_NAME = "a_education_note";
	public static final String SPALTE_ID = "id";
	public static final String SPALTE_NOTE = "note";

}
