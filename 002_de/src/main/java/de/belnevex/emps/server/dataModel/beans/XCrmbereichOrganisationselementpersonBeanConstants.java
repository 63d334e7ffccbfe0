package de.belnevex.emps.server.dataModel.beans;

/**
 * Column names for x_crmbereich_organisationselementperson; the bean looks up each field position
 * by these strings, so a renamed value must match the key list returned by getObjectKeys.
 */
public interface XCrmbereichOrganisationselementpersonBeanConstants {

	/**
	 * Konstante für den Tabellennamen: x_crmbereich_organisationselementperson
	 */
	public static final String TABLE_NAME = "x_crmbereich_organisationselementperson";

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
	 * Tabellenspalte für das Feld organisationselementPersonId <br>
	 * Java-Typ: {@link Long}
	 */
	public static final String SPALTE_ORGANISATIONSELEMENT_PERSON_ID = "organisationselement_person_id";

	/**
	 * Tabellenspalte für das Feld rekursivOrganisationselement <br>
	 * Java-Typ: java.lang.Boolean
	 */
	public static final String SPALTE_REKURSIV_ORGANISATIONSELEMENT = "rekursiv_organisationselement";

}
