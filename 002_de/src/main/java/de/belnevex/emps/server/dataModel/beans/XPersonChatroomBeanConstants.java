/*
 * Names of the table and its four columns, used by the implementing bean to find column indexes
 * and to write values.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface XPersonChatroomBeanConstants
 {

	public static final String TABLE_NAME = "x_person_chatroom";
	public static final String SPALTE_CHATROOM_ID = "chatroom_id";
	public static final String SPALTE_ID = "id";
	public static final String SPALTE_NACHRICHTEN_GELESEN_BIS = "nachrichten_gelesen_bis";
	public static final String SPALTE_PERSON_ID = "person_id";

}
