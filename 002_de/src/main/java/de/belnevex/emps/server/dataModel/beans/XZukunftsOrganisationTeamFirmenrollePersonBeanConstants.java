/*
 * Table and column names for x_zukunfts_organisation_team_firmenrolle_person; each of the three
 * *_ID columns besides id holds a referenced object's id, read and written through the bean's
 * protected accessors.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface XZukunftsOrganisationTeamFirmenrollePersonBeanConstants { 
	
	 /* Tabellenname*/
	public static final String TABLE_NAME = "x_zukunfts_organisation_team_firmenrolle_person";

	/* Attribut Bezeichnungen */
	public static final String SPALTE_FIRMENROLLE_ID = "firmenrolle_id";
	public static final String SPALTE_ID = "id";
	public static final String SPALTE_PERSON_ID = "person_id";
	public static final String SPALTE_ZUKUNFTS_ORGANISATION_TEAM_ID = "zukunfts_organisation_team_id";
	
}
