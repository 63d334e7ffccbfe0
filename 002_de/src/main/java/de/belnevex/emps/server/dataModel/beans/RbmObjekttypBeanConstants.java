/*
 * Names the rbm_objekttyp table and its id and key columns.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface RbmObjekttypBeanConstants {
    String TABLE_NAME = "rbm_objekttyp";

    String SPALTE_ID = "id";
    String SPALTE_KEY = "key";

}
