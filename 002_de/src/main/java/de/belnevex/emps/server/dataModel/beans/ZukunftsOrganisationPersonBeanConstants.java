/*
 * Names the zukunfts_organisation_person table and its columns; ZukunftsOrganisationPersonBean
 * uses the four reference columns for index lookup and for writes through setDataElement.
 */
package de.belnevex.emps.server.dataModel.beans;

/**
 * Konstanten für die Tabelle [zukunfts_organisation_person] 
 */
public interface ZukunftsOrganisationPersonBeanConstants {

	public static final String TABLE_NAME = "zukunfts_organisation_person";

	public static final String SPALTE_ACTIVITY_ID = "activity_id";
	public static final String SPALTE_COSTCENTRE_ID = "costcentre_id";
	public static final String SPALTE_ID = "id";
	public static final String SPALTE_PERSON_ID = "person_id";
	public static final String SPALTE_ZUKUNFTS_ORGANISATION_TEAM_ID = "zukunfts_organisation_team_id";
	
}
