/*
 * Table name and key names for the company link bean. The group key must equal the group bean's
 * name for it, because the group bean's dependency lookup for this table uses its own copy.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface RbmXRollenzuordnungsGruppeCompanyBeanConstants {
    final String TABLE_NAME = "rbm_x_rollenzuordnungs_gruppe_company";
    final String SPALTE_COMPANY_ID = "company_id";
    final String SPALTE_ID = "id";
    final String SPALTE_RBM_ROLLENZUORDNUNGS_GRUPPE_ID = "rbm_rollenzuordnungs_gruppe_id";
}
