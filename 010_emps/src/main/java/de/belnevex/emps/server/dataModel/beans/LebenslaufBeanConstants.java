package de.belnevex.emps.server.dataModel.beans;

/**
 * Table and column names for the "lebenslauf" table; the bean uses them both to find positions in
 * the key list and as write keys.
 */
public interface LebenslaufBeanConstants {

/**
 * Der Name der Tabelle.
 */
 public static final String TABLE_NAME = "lebenslauf";

	/**
	 * Spalte für das Attribut {@link #getVonBisText() vonBisText}.
	 */
	 public static final String SPALTE_VON_BIS_TEXT = "von_bis_text";

	/**
	 * Spalte für das Attribut {@link #getArt() art}.
	 */
	 public static final String SPALTE_ART = "art";

	/**
	 * Spalte für das Attribut {@link #getPersonId() personId}.
	 */
	 public static final String SPALTE_PERSON_ID = "person_id";

	/**
	 * Spalte für das Attribut {@link #getSortCriteria() sortCriteria}.
	 */
	 public static final String SPALTE_SORT_CRITERIA = "sort_criteria";

	/**
	 * Spalte für das Attribut {@link #getBis() bis}.
	 */
	 public static final String SPALTE_BIS = "bis";

	/**
	 * Spalte für das Attribut {@link #getVon() von}.
	 */
	 public static final String SPALTE_VON = "von";

	/**
	 * Spalte für das Attribute {@link #getId() id}.
	 */
	 public static final String SPALTE_ID = "id";
}
