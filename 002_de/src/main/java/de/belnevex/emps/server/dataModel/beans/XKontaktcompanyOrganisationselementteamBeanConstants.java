/*
 * Holds the table name and the column names of x_kontaktcompany_organisationselementteam.
 * XKontaktcompanyOrganisationselementteamBean implements this interface but writes the same
 * strings as literals, so a renamed column has to change in both places.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface XKontaktcompanyOrganisationselementteamBeanConstants
{
	public static final String TABLE_NAME = "x_kontaktcompany_organisationselementteam";
	public static final String SPALTE_AENDERN							= "aendern";
	public static final String SPALTE_AENDERN_RECHT_VERGABE				= "aendern_recht_vergabe";
	public static final String SPALTE_ID  								= "id";
	public static final String SPALTE_KONTAKT_COMPANY_ID  				= "kontakt_company_id";
	public static final String SPALTE_LESEN_RECHT_VERGABE				= "lesen_recht_vergabe";
	public static final String SPALTE_ORGANISATIONSELEMENT_TEAM_ID		= "organisationselement_team_id";
	public static final String SPALTE_REKURSIV_ORGANISATIONSELEMENT		= "rekursiv_organisationselement";
}
