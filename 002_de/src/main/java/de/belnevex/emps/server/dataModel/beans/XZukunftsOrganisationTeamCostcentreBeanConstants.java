/*
 * Table and column names for x_zukunfts_organisation_team_costcentre; the bean looks each column
 * name up in getObjectKeys() to find where its value is stored.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface XZukunftsOrganisationTeamCostcentreBeanConstants { 
	
	 /* Tabellenname*/
	public static final String TABLE_NAME = "x_zukunfts_organisation_team_costcentre";

	/* Attribut Bezeichnungen */
	public static final String SPALTE_COSTCENTRE_ID = "costcentre_id";
	public static final String SPALTE_ID = "id";
	public static final String SPALTE_ZUKUNFTS_ORGANISATION_TEAM_ID = "zukunfts_organisation_team_id";
	
}
