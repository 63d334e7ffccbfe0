/*
 * Table name and column names for ressourcen_information_team, used as keys for the bean's data
 * elements.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface RessourcenInformationTeamBeanConstants
{
		public static final String TABLE_NAME = "ressourcen_information_team";
		public static final String SPALTE_MDM_MELDUNGSKONFIGURATIONSDATEN_ID = "mdm_meldungskonfigurationsdaten_id";
		public static final String SPALTE_TEAM_ID = "team_id";
		public static final String SPALTE_ID = "id";

}
