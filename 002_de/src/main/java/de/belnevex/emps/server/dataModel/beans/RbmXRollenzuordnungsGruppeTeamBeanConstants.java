/*
 * Holds the table name and column keys that RbmXRollenzuordnungsGruppeTeamBean inherits to locate
 * and write its two reference columns.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface RbmXRollenzuordnungsGruppeTeamBeanConstants {
	public static final String TABLE_NAME = "rbm_x_rollenzuordnungs_gruppe_team";

	public static final String SPALTE_ID = "id";
	public static final String SPALTE_RBM_ROLLENZUORDNUNGS_GRUPPE_ID = "rbm_rollenzuordnungs_gruppe_id";
	public static final String SPALTE_TEAM_ID = "team_id";
}
