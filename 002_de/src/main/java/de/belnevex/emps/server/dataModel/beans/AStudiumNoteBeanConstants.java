/*
 * Table and column names for a_studium_note; AStudiumNoteBean locates and writes its note column
 * by SPALTE_NOTE.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface AStudiumNoteBeanConstants {

	public static final String TABLE_NAME = "a_studium_note";

	public static final String SPALTE_ID = "id";
	public static final String SPALTE_NOTE = "note";                                                                                               // String


}
