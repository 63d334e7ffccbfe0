package de.belnevex.emps.server.dataModel.beans;

/**
 * Konstanten des Objektes RolloutFile
 *
 */
public interface RolloutFileBeanConstants {
    /**
	 * Der Tabellenname in der Datenbank.
	 */
    public static final String TABLE_NAME = "rollout_file";

    /**
	 * last_modified_date
	 */
    public static final String SPALTE_LAST_MODIFIED_DATE = "last_modified_date";

    /**
	 * rollout_id
	 */
    public static final String SPALTE_ROLLOUT_ID = "rollout_id";

    /**
	 * data
	 */
    public static final String SPALTE_DATA = "data";

    /**
	 * name
	 */
    public static final String SPALTE_NAME = "name";

    /**
	 * Der Spaltenname für die eindeutige id in der Datenbank.
	 */
    public static final String SPALTE_ID = "id";


}
