/*
 * Table name and key names used by the group bean's dependency lookups and its index search.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface RbmRollenzuordnungsGruppeBeanConstants {
    final String TABLE_NAME = "rbm_rollenzuordnungs_gruppe";
    final String SPALTE_ID = "id";
    final String SPALTE_RBM_ROLLENZUORDNUNGS_GRUPPE_ID = "rbm_rollenzuordnungs_gruppe_id";
}
