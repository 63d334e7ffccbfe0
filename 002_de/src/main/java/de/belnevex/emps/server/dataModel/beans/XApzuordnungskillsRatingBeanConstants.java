package de.belnevex.emps.server.dataModel.beans;

/**
 *  Spaltennamen der Tabelle x_apzuordnungskills_rating
 */
public interface XApzuordnungskillsRatingBeanConstants {

	/**
	 * Table read and written by XApzuordnungskillsRatingBean; the column constants below must
	 * match its column names exactly, because positions are found by name.
	 */
	public static final String TABLE_NAME = "x_apzuordnungskills_rating";

	/**
	 * Spaltenname in der Datenbank
	 * data type: bigint
	 * Fremdschlüssel
	 */
	public static final String SPALTE_A_RATING_ID = "a_rating_id";

	/**
	 * Spaltenname in der Datenbank
	 * data type: bigint
	 * Fremdschlüssel
	 */
	public static final String SPALTE_APZUORDNUNG_SKILLS_ID = "apzuordnung_skills_id";

	/**
	 * Spaltenname in der Datenbank
	 * data type: bigint
	 */
	public static final String SPALTE_ID = "id";

	/**
	 * Spaltenname in der Datenbank
	 * data type: bigint
	 * Fremdschlüssel
	 */
	public static final String SPALTE_SKILLS_ID = "skills_id";

}
