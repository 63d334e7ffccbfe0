/*
 * Names the table x_pep_person_team and its id, person_id and team_id columns as constants.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface XPepPersonTeamBeanConstants
 {
	public static final String TABLE_NAME = "x_pep_person_team";
	public static final String SPALTE_ID = "id";

	public static final String SPALTE_PERSON_ID = "person_id";
	public static final String SPALTE_TEAM_ID = "team_id";
}
