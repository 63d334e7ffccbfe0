package de.belnevex.emps.server.dataModel.beans;

/**
 *  In dieser Tabelle werden die Zuordnungen zwischen Arbeitspaket-Regeln
 * und Teams geführt.
 */
public interface XArbeitspaketAnlegenRegelTeamBeanConstants {

	/**
	 * Table behind XArbeitspaketAnlegenRegelTeamBean; each row links one rule to one team by two
	 * foreign keys.
	 */
	public static final String TABLE_NAME = "x_arbeitspaket_anlegen_regel_team";

	/**
	 * Spaltenname in der Datenbank
	 * data type: bigint
	 * Fremdschlüssel
	 */
	public static final String SPALTE_ARBEITSPAKET_ANLEGEN_REGEL_ID = "arbeitspaket_anlegen_regel_id";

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
	public static final String SPALTE_TEAM_ID = "team_id";

}
