/*
 * Names the leistungsart_selektionsvorschrift table and its columns, whose strings are the keys
 * LeistungsartSelektionsvorschriftBean uses literally when finding positions and setting values.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface LeistungsartSelektionsvorschriftBeanConstants
{
    // Table
    String TABLE_NAME = "leistungsart_selektionsvorschrift";
    // columns
    String SPALTE_ID = "id";
    String SPALTE_ORDNUNGSKNOTEN_ID = "ordnungsknoten_id";
    String SPALTE_STANDARD_LEISTUNGSART_ID = "standard_leistungsart_id";
    String SPALTE_ZIEL_LEISTUNGSART_ID = "ziel_leistungsart_id";

}
