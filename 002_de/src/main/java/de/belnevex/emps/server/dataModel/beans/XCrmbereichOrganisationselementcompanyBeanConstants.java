package de.belnevex.emps.server.dataModel.beans;

/**
 * BeanModel: x_crmbereich_organisationselementcompany
 */
public interface XCrmbereichOrganisationselementcompanyBeanConstants
{
  /** Tabellenname in DB */
  public static final String TABLE_NAME = "x_crmbereich_organisationselementcompany";


  /** Spaltenname in der Datenbank*/
  public static final String SPALTE_CRM_BEREICH_ID = "crm_bereich_id";
  /** Spaltenname in der Datenbank*/
  public static final String SPALTE_ID = "id";
  /** Spaltenname in der Datenbank*/
  public static final String SPALTE_ORGANISATIONSELEMENT_COMPANY_ID = "organisationselement_company_id";
  /** Spaltenname in der Datenbank*/
  public static final String SPALTE_ORGANISATIONSELEMENT_EBENENTRENNUNG_COMPANY_ID = "organisationselement_ebenentrennung_company_id";
  /** Spaltenname in der Datenbank*/
  public static final String SPALTE_ORGANISATIONSELEMENT_EBENENTRENNUNG_TEAM_ID = "organisationselement_ebenentrennung_team_id";
  /** Spaltenname in der Datenbank*/
  public static final String SPALTE_REKURSIV_ORGANISATIONSELEMENT = "rekursiv_organisationselement";
}
