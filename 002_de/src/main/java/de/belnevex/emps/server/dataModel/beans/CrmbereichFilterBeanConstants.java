/*
 * Names the crmbereich_filter table and its columns. Besides id, the three *_ID columns hold the
 * Long ids that CrmbereichFilterBean resolves to objects, and filtername is a plain string column.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface CrmbereichFilterBeanConstants {

 public static final String TABLE_NAME = "crmbereich_filter";
 public static final String SPALTE_CRM_BEREICH_ID = "crm_bereich_id";
 public static final String SPALTE_FILTERNAME = "filtername";
 public static final String SPALTE_ID = "id";
 public static final String SPALTE_ORGANISATIONSELEMENT_EBENENTRENNUNG_COMPANY_ID = "organisationselement_ebenentrennung_company_id";
 public static final String SPALTE_ORGANISATIONSELEMENT_EBENENTRENNUNG_TEAM_ID = "organisationselement_ebenentrennung_team_id";


}
