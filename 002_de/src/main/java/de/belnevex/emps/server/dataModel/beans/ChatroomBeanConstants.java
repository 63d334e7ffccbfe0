package de.belnevex.emps.server.dataModel.beans;

/**
 * tabelle chatroom
 */
public interface ChatroomBeanConstants {

	/**
	 * Table name used to address the chatroom table.
	 */
	public static final String TABLE_NAME = "chatroom";

	/** Spalte id */
	public static final String SPALTE_ID = "id";

	/** Spalte beschreibung */
	public static final String SPALTE_BESCHREIBUNG = "beschreibung";

	/** Spalte name */
	public static final String SPALTE_NAME = "name";

	/** Spalte initiator_person_id -> referenced Person */
	public static final String SPALTE_INITIATOR_PERSON_ID = "initiator_person_id";

	/** Spalte is_aktiv */
	public static final String SPALTE_IS_AKTIV = "is_aktiv";

	/** Spalte is_privat */
	public static final String SPALTE_IS_PRIVAT = "is_privat";

	/** Spalte object_id */
	public static final String SPALTE_OBJECT_ID = "object_id";

}
