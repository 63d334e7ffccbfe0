/*
 * Table name and key names for this link bean. The two reference names are also the keys its index
 * lookups search for.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface RbmXRollenzuordnungNavigationselementBeanConstants {
    final String TABLE_NAME = "rbm_x_rollenzuordnung_navigationselement";
    final String SPALTE_ID = "id";
    final String SPALTE_RBM_NAVIGATIONSELEMENT_ID = "rbm_navigationselement_id";
    final String SPALTE_RBM_ROLLENZUORDNUNG_ID = "rbm_rollenzuordnung_id";
}
