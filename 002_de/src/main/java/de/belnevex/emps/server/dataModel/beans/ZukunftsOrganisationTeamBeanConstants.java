/*
 * Holds the column name strings and the table name of zukunfts_organisation_team.
 * ZukunftsOrganisationTeamBean implements this interface and uses these strings both to find
 * column positions in getObjectKeys and to address columns in setDataElement.
 */
package de.belnevex.emps.server.dataModel.beans;

/**
 * Spaltennamen der Tabelle "zukunfts_organisation_team"
 */
public interface ZukunftsOrganisationTeamBeanConstants
{
	public static final String TABLE_NAME = "zukunfts_organisation_team";
	public static final String SPALTE_AKTIVIERUNGSDATUM = "aktivierungsdatum";
	public static final String SPALTE_AUSFUEHRUNGSDATUM = "ausfuehrungsdatum";
	public static final String SPALTE_BESCHREIBUNG = "beschreibung";
	public static final String SPALTE_ID = "id";
	public static final String SPALTE_KURZZEICHEN = "kurzzeichen";
	public static final String SPALTE_NAME = "name";
	public static final String SPALTE_TEAM_ID = "team_id";
	public static final String SPALTE_ZUKUNFTS_ORGANISATION_TEAM_ID = "zukunfts_organisation_team_id";
}
