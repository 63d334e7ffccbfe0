/*
 * Table and column names for zks_zutrittszeitplan, matched exactly against getObjectKeys().
 */
package de.belnevex.emps.server.dataModel.beans;

public interface ZksZutrittszeitplanBeanConstants
{
    public static final String TABLE_NAME = "zks_zutrittszeitplan";

    public static final String SPALTE_BEZEICHNUNG = "bezeichnung";

    public static final String SPALTE_ID = "id";
}
