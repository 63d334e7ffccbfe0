/*
 * Names the meldung table and its columns. MeldungBean uses these strings as keys for
 * setDataElement and to find each getter's position in getObjectKeys().
 */
package de.belnevex.emps.server.dataModel.beans;

public interface MeldungBeanConstants  {

    /**
     * Table name of the message rows.
     */
    String TABLE_NAME = "meldung";
    String SPALTE_MELDUNGSDATENTYP = "meldungsdatentyp"; // java.lang.String
    String SPALTE_EXTRA_OBJEKT = "extra_objekt"; // java.lang.Long
    String SPALTE_AUSLOESER = "ausloeser"; // java.lang.Long
    String SPALTE_TEXTE_ID_BETREFF = "texte_id_betreff"; // java.lang.Long
    String SPALTE_TEXTE_ID = "texte_id"; // java.lang.Long
    String SPALTE_WARTET_AUF_SAMMELMELDUNG = "wartet_auf_sammelmeldung"; // java.lang.Boolean
    String SPALTE_IS_KOMMEND = "is_kommend"; // java.lang.Boolean
    String SPALTE_IS_OBJEKT_MELDUNG = "is_objekt_meldung"; // java.lang.Boolean
    String SPALTE_A_MELDEPRIORITAET_ID = "a_meldeprioritaet_id"; // java.lang.Long
    String SPALTE_ARCHIVIERT = "archiviert"; // java.lang.Boolean
    String SPALTE_INFORMATION = "information"; // java.lang.Boolean
    /**
     * Column name for the wert_zeitstempel timestamp, which MeldungBean reads as DateUtil and
     * writes from a Date.
     */
    String SPALTE_WERT_ZEITSTEMPEL = "wert_zeitstempel";
    String SPALTE_WERT_DOUBLE = "wert_double"; // java.lang.Double
    String SPALTE_WERT_INT_2 = "wert_int_2"; // java.lang.Integer
    /**
     * Key of the column that checkDeletion follows from dependent rows back to their message.
     */
    String SPALTE_MELDUNG_ID = "meldung_id"; // java.lang.Long
    String SPALTE_QUELLE = "quelle"; // java.lang.Long
    String SPALTE_ZUORDNUNG = "zuordnung"; // java.lang.Long
    String SPALTE_LETZER_STATUSWECHSEL = "letzer_statuswechsel";
    String SPALTE_ZEITSTEMPEL = "zeitstempel";
    String SPALTE_SAMMELMELDUNG = "sammelmeldung"; // java.lang.Boolean
    String SPALTE_MELDETYP_ID = "meldetyp_id"; // java.lang.Long
    String SPALTE_MELDEAKTION_ID = "meldeaktion_id"; // java.lang.Long
    String SPALTE_MELDESTATUS_ID = "meldestatus_id"; // java.lang.Long
    /**
     * Name of the id column, declared here with the other column names.
     */
    String SPALTE_ID = "id";
}
