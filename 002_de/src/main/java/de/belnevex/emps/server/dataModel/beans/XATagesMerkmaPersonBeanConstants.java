/*
 * Holds the x_a_tages_merkma_person table name and the column names that XATagesMerkmaPersonBean
 * reads and writes.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface XATagesMerkmaPersonBeanConstants  {

    public static final String TABLE_NAME = "x_a_tages_merkma_person";
    public static final String SPALTE_A_TAGES_MERKMAL_ID = "a_tages_merkmal_id";
    public static final String SPALTE_DATUM = "datum";
    public static final String SPALTE_ID = "id";
    public static final String SPALTE_PERSON_ID = "person_id";

}
