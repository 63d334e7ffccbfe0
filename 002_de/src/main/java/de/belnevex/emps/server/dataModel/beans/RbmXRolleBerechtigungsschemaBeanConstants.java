/*
 * Table name and the names of both reference keys for the role/schema link bean.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface RbmXRolleBerechtigungsschemaBeanConstants {
    final String TABLE_NAME = "rbm_x_rolle_berechtigungsschema";
    final String SPALTE_ID = "id";
    final String SPALTE_RBM_BERECHTIGUNGSSCHEMA_ID = "rbm_berechtigungsschema_id";
    final String SPALTE_RBM_ROLLE_ID = "rbm_rolle_id";
}
