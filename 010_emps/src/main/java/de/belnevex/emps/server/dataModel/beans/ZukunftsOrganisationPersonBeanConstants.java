/*
 * Names the table and the column keys that ZukunftsOrganisationPersonBean looks up in
 * getObjectKeys() and passes to setDataElement.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface ZukunftsOrganisationPersonBeanConstants {

	public static final String TABLE_NAME = "zukunfts_organisation_person";	

	public static final String SPALTE_ACTIVITY_ID = "activity_id";
	public static final String SPALTE_COSTCENTRE_ID = "costcentre_id";
	public static final String SPALTE_PERSON_ID = "person_id";
	public static final String SPALTE_ZUKUNFTS_ORGANISATION_TEAM_ID = "zukunfts_organisation_team_id";

	public static final String SPALTE_ID = "id";
}
