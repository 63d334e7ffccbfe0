/*
 * Names the nachricht table and its columns. The bean passes these strings to
 * getObjectKeys().indexOf to find a column and to setDataElement to write one.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface NachrichtBeanConstants {
	public static final String TABLE_NAME = "nachricht";
	public static final String SPALTE_CHATROOM_ID = "chatroom_id";
	public static final String SPALTE_DATUM = "datum";
	public static final String SPALTE_ID = "id";
	public static final String SPALTE_NACHRICHT_TEXT = "nachricht_text";
	public static final String SPALTE_PERSON_ID = "person_id";
}
