package de.belnevex.emps.server.dataModel.beans;

/**
 * Konstanten des Objektes RsmSnapshot
 *
 */
public interface RsmSnapshotBeanConstants {
    /**
	 * Der Tabellenname in der Datenbank.
	 */
    public static final String TABLE_NAME = "rsm_snapshot";

    /**
	 * team_id
	 */
    public static final String SPALTE_TEAM_ID = "team_id";

    /**
	 * snapshot_name
	 */
    public static final String SPALTE_SNAPSHOT_NAME = "snapshot_name";

    /**
	 * team_name
	 */
    public static final String SPALTE_TEAM_NAME = "team_name";

    /**
	 * zeitraum_ende
	 */
    public static final String SPALTE_ZEITRAUM_ENDE = "zeitraum_ende";

    /**
	 * zeitraum_start
	 */
    public static final String SPALTE_ZEITRAUM_START = "zeitraum_start";

    /**
	 * datum_erstellt
	 */
    public static final String SPALTE_DATUM_ERSTELLT = "datum_erstellt";

    /**
	 * data
	 */
    public static final String SPALTE_DATA = "data";

    /**
	 * person_id
	 */
    public static final String SPALTE_PERSON_ID = "person_id";

    /**
	 * Der Spaltenname für die eindeutige id in der Datenbank.
	 */
    public static final String SPALTE_ID = "id";


}
