/*
 * Names the zukunfts_organisation_team table and its column keys, which
 * ZukunftsOrganisationTeamBean looks up in getObjectKeys() and writes with setDataElement.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface ZukunftsOrganisationTeamBeanConstants {

	public static final String TABLE_NAME = "zukunfts_organisation_team";	

	public static final String SPALTE_AUSFUEHRUNGSDATUM = "ausfuehrungsdatum";
	public static final String SPALTE_AKTIVIERUNGSDATUM = "aktivierungsdatum";
	public static final String SPALTE_KURZZEICHEN = "kurzzeichen";
	public static final String SPALTE_TEAM_ID = "team_id";
	public static final String SPALTE_BESCHREIBUNG = "beschreibung";
	public static final String SPALTE_NAME = "name";
	/**
	 * The team bean's deletion check also uses this name, as a literal, for the referencing column
	 * of all four dependent tables.
	 */
	public static final String SPALTE_ZUKUNFTS_ORGANISATION_TEAM_ID = "zukunfts_organisation_team_id";

	public static final String SPALTE_ID = "id";
}
