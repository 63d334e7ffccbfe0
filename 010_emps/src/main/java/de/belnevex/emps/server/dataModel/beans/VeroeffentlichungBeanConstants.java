/*
 * Names the veroeffentlichung table and its columns, which VeroeffentlichungBean uses both to find
 * column positions in getObjectKeys() and to address setDataElement.
 */
package de.belnevex.emps.server.dataModel.beans;

/**
 * Interface to help when accessing the database
 */
public interface VeroeffentlichungBeanConstants
{
    String TABLE_NAME = "veroeffentlichung";
    String SPALTE_STELLENAUSSCHREIBUNG_ID = "stellenausschreibung_id";
    String SPALTE_KURZZEICHEN = "kurzzeichen";
    String SPALTE_ANZEIGE_BEREICH = "anzeige_bereich";
    String SPALTE_NON_PRINT = "non_print";
    String SPALTE_PRINT = "print";
    String SPALTE_ANZEIGE_DATUM_ENDE = "anzeige_datum_ende";
    String SPALTE_ANZEIGE_DATUM_START = "anzeige_datum_start";
    String SPALTE_BESCHREIBUNG = "beschreibung";
    String SPALTE_NAME = "name";
    /**
     * id has no accessor in VeroeffentlichungBean.
     */
    String SPALTE_ID = "id";
}
