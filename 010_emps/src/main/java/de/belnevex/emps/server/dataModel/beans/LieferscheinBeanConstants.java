/*
 * Holds the table name and the column names of lieferschein, which LieferscheinBean uses
 * unqualified by implementing this interface.
 */
package de.belnevex.emps.server.dataModel.beans;

/**
 * Definiert alle Spalten Bezeichnungen der Spalten der Tabelle lieferschein.
 *  
 */
public interface LieferscheinBeanConstants
{
    public static final String TABLE_NAME = "lieferschein";
    public static final String SPALTE_LIEFERSCHEINTYP_STR = "lieferscheintyp_str";
    /**
     * This column's value is an id, which LieferscheinBean resolves to an object through
     * getObject.
     */
    public static final String SPALTE_BESTELLUNG_ID = "bestellung_id";
    public static final String SPALTE_MENGE = "menge";
    public static final String SPALTE_DATUM = "datum";
    public static final String SPALTE_NUMMER = "nummer";
        public static final String SPALTE_ID = "id";
}
