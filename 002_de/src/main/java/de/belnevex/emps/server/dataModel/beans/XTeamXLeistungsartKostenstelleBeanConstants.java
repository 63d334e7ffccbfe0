package de.belnevex.emps.server.dataModel.beans;

/**
 * Collect constants for entity XTeamXLeistungsartKostenstelle.
 */
public interface XTeamXLeistungsartKostenstelleBeanConstants {

	/**
	 * Table name for XTeamXLeistungsartKostenstelleBean; the column constants below mirror the
	 * literals used there.
	 */
	public static final String TABLE_NAME = "x_team_x_leistungsart_kostenstelle";

	/** {@value #SPALTE_ID} */
	public static final String SPALTE_ID = "id";

	/** {@value #SPALTE_TEAM_ID} */
	public static final String SPALTE_TEAM_ID = "team_id";

	/** {@value #SPALTE_X_LEISTUNGSART_KOSTENSTELLE_ID} */
	public static final String SPALTE_X_LEISTUNGSART_KOSTENSTELLE_ID = "x_leistungsart_kostenstelle_id";

}
