package de.belnevex.emps.server.dataModel.beans;

/**
 * Konstanten des Objektes Schichtplan
 *
 */
public interface SchichtplanBeanConstants {
    /**
	 * Der Tabellenname in der Datenbank.
	 */
    public static final String TABLE_NAME = "schichtplan";

    /**
	 * feiertage_bezahlt
	 */
    public static final String SPALTE_FEIERTAGE_BEZAHLT = "feiertage_bezahlt";

    /**
	 * sollzeit
	 */
    public static final String SPALTE_SOLLZEIT = "sollzeit";

    /**
	 * sollzeit_bezug
	 */
    public static final String SPALTE_SOLLZEIT_BEZUG = "sollzeit_bezug";

    /**
	 * pruefe_person_auf_sollzeit_verletzung
	 */
    public static final String SPALTE_PRUEFE_PERSON_AUF_SOLLZEIT_VERLETZUNG = "pruefe_person_auf_sollzeit_verletzung";

    /**
	 * valid_start
	 */
    public static final String SPALTE_VALID_START = "valid_start";

    /**
	 * token
	 */
    public static final String SPALTE_TOKEN = "token";

    /**
	 * beschreibung
	 */
    public static final String SPALTE_BESCHREIBUNG = "beschreibung";

    /**
	 * name
	 */
    public static final String SPALTE_NAME = "name";

    /**
	 * Der Spaltenname für die eindeutige id in der Datenbank.
	 */
    public static final String SPALTE_ID = "id";


}
