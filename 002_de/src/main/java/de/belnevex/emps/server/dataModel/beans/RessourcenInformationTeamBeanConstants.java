/*
 * Names the ressourcen_information_team table and its id, mdm_meldungskonfigurationsdaten_id and
 * team_id columns.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface RessourcenInformationTeamBeanConstants  {

	static final String	TABLE_NAME					= "ressourcen_information_team";
	static final String	SPALTE_ID					= "id";
	static final String	SPALTE_MDM_MELDUNGSKONFIGURATIONSDATEN_ID					= "mdm_meldungskonfigurationsdaten_id";
	static final String	SPALTE_TEAM_ID					= "team_id";

}
