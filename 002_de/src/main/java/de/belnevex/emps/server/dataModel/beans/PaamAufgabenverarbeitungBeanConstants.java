/*
 * Names the paam_aufgabenverarbeitung table and its column keys. The bean looks up a column's slot
 * with getObjectKeys().indexOf(key) and writes with setDataElement(key, ...), so each string here
 * must equal the key used in the row's key list. A mismatch makes that column's lookup cache -1.
 */
package de.belnevex.emps.server.dataModel.beans;

/**
 * Implemented by the bean, so its accessors see these names without qualification.
 */
public interface PaamAufgabenverarbeitungBeanConstants
{
    /**
     * The bean's accessors use only the SPALTE_ keys, and SPALTE_ID has no accessor there.
     */
    public static final String TABLE_NAME = "paam_aufgabenverarbeitung";

    /**
    * {@value #SPALTE_ID}
    */
    public static final String SPALTE_ID = "id";

    /**
    * {@value #SPALTE_BEARBEITER_ID}
    */
    public static final String SPALTE_BEARBEITER_ID = "bearbeiter_id";

    /**
    * {@value #SPALTE_BESCHREIBUNG}
    */
    public static final String SPALTE_BESCHREIBUNG = "beschreibung";

    /**
    * {@value #SPALTE_ERSTELLER_ID}
    */
    public static final String SPALTE_ERSTELLER_ID = "ersteller_id";

    /**
    * {@value #SPALTE_ERSTELLT_AM}
    */
    public static final String SPALTE_ERSTELLT_AM = "erstellt_am";

    /**
    * {@value #SPALTE_ERSTELLT_AUS_PAAM_AUFGABE_ID}
    */
    public static final String SPALTE_ERSTELLT_AUS_PAAM_AUFGABE_ID = "erstellt_aus_paam_aufgabe_id";

    /**
    * {@value #SPALTE_ERSTELLTE_KOPIE_PAAM_AUFGABE_ID}
    */
    public static final String SPALTE_ERSTELLTE_KOPIE_PAAM_AUFGABE_ID = "erstellte_kopie_paam_aufgabe_id";

    /**
    * {@value #SPALTE_PAAM_AUFGABE_ID}
    */
    public static final String SPALTE_PAAM_AUFGABE_ID = "paam_aufgabe_id";

    /**
    * {@value #SPALTE_PAAM_KOMMENTARTYP}
    */
    public static final String SPALTE_PAAM_KOMMENTARTYP = "paam_kommentartyp";

    /**
    * {@value #SPALTE_PAAM_VERARBEITUNGSTYP}
    */
    public static final String SPALTE_PAAM_VERARBEITUNGSTYP = "paam_verarbeitungstyp";

    /**
    * {@value #SPALTE_PAAM_WORKFLOW_ZUSTAND_ID}
    */
    public static final String SPALTE_PAAM_WORKFLOW_ZUSTAND_ID = "paam_workflow_zustand_id";

}
