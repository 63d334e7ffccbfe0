package de.belnevex.emps.server.dataModel.beans;

/**
 * Column names for x_crmbereich_organisationselementteam; each string must match an entry of
 * getObjectKeys, or the bean's cached index becomes -1.
 */
public interface XCrmbereichOrganisationselementteamBeanConstants {

	/**
	 * Konstante für den Tabellennamen: x_crmbereich_organisationselementteam
	 */
	public static final String TABLE_NAME = "x_crmbereich_organisationselementteam";

	/**
	 * Tabellenspalte für das Feld crmBereichId <br>
	 * Java-Typ: {@link Long}
	 */
	public static final String SPALTE_CRM_BEREICH_ID = "crm_bereich_id";

	/**
	 * Tabellenspalte für die Id <br>
	 * Java-Typ: {@link Long}
	 */
	public static final String SPALTE_ID = "id";

	/**
	 * Tabellenspalte für das Feld organisationselementEbenentrennungCompanyId <br>
	 * Java-Typ: {@link Long}
	 */
	public static final String SPALTE_ORGANISATIONSELEMENT_EBENENTRENNUNG_COMPANY_ID = "organisationselement_ebenentrennung_company_id";

	/**
	 * Tabellenspalte für das Feld organisationselementEbenentrennungTeamId <br>
	 * Java-Typ: {@link Long}
	 */
	public static final String SPALTE_ORGANISATIONSELEMENT_EBENENTRENNUNG_TEAM_ID = "organisationselement_ebenentrennung_team_id";

	/**
	 * Tabellenspalte für das Feld organisationselementTeamId <br>
	 * Java-Typ: {@link Long}
	 */
	public static final String SPALTE_ORGANISATIONSELEMENT_TEAM_ID = "organisationselement_team_id";

	/**
	 * Tabellenspalte für das Feld rekursivOrganisationselement <br>
	 * Java-Typ: java.lang.Boolean
	 */
	public static final String SPALTE_REKURSIV_ORGANISATIONSELEMENT = "rekursiv_organisationselement";

}
