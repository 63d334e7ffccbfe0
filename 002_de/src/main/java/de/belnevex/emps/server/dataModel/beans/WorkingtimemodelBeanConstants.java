/*
 * Names the workingtimemodel table and its columns; WorkingtimemodelBean uses these names both to
 * find each column's position and to write values.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface WorkingtimemodelBeanConstants  {

    /**
     * The lookups in checkDeletion do not use TABLE_NAME; they pass their table names as literals.
     */
    public static final String TABLE_NAME = "workingtimemodel";
    public static final String SPALTE_DESCRIPTION = "description";
    public static final String SPALTE_HOLIDAYYEAR = "holidayyear";
    /**
     * SPALTE_ID has no getter or setter in WorkingtimemodelBean.
     */
    public static final String SPALTE_ID = "id";
    public static final String SPALTE_IDENTIFIER = "identifier";
    public static final String SPALTE_MAX_GLEITZEITSTUNDEN = "max_gleitzeitstunden";
    public static final String SPALTE_MIN_GLEITZEITSTUNDEN = "min_gleitzeitstunden";
    public static final String SPALTE_NAME = "name";
    public static final String SPALTE_NUR_ARBEITSTAGE_ANRECHNEN = "nur_arbeitstage_anrechnen";
    public static final String SPALTE_VALID_ENDE = "valid_ende";
    public static final String SPALTE_VALID_START = "valid_start";
    public static final String SPALTE_WORK_ON_BANKHOLIDAY = "work_on_bankholiday";

}
