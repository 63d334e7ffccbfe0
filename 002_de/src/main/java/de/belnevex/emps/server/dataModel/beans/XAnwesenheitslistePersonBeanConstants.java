/*
 * Holds the x_anwesenheitsliste_person table name and the column names its bean uses.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface XAnwesenheitslistePersonBeanConstants  {

    public static final String TABLE_NAME = "x_anwesenheitsliste_person";
    public static final String SPALTE_ANWESENHEITSLISTE_ID = "anwesenheitsliste_id";
    public static final String SPALTE_ID = "id";
    public static final String SPALTE_PERSON_ID = "person_id";

}
