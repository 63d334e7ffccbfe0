/*
 * Holds the table name password_history and the names of its four columns as string constants, for
 * code that reads or writes that table's rows.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface PasswordHistoryBeanConstants {

	public static final String TABLE_NAME = "password_history";

	public static final String SPALTE_CHANGE_DATE = "change_date";
	public static final String SPALTE_ID = "id";
	public static final String SPALTE_PASSWORD = "password";
	public static final String SPALTE_PERSON_ID = "person_id";


}
