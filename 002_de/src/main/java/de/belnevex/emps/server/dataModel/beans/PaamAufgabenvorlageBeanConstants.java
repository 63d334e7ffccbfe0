/*
 * Names the paam_aufgabenvorlage table and its column keys for PaamAufgabenvorlageBean. Each key
 * is both the search term for getObjectKeys().indexOf and the key for setDataElement, so a value
 * that differs from the row's key list gives that column the cached slot -1. The three is_ keys
 * name the boolean columns, whose getters require a non-null value.
 */
package de.belnevex.emps.server.dataModel.beans;

/**
 * Implemented by PaamAufgabenvorlageBean so its accessors use these names directly.
 */
public interface PaamAufgabenvorlageBeanConstants
{
    /**
     * The bean's accessors use only the SPALTE_ keys, and SPALTE_ID gets no accessor of its own.
     */
    public static final String TABLE_NAME = "paam_aufgabenvorlage";

    /**
    * {@value #SPALTE_ID}
    */
    public static final String SPALTE_ID = "id";

    /**
    * {@value #SPALTE_BETREFF}
    */
    public static final String SPALTE_BETREFF = "betreff";

    /**
    * {@value #SPALTE_INITIATOR_ID}
    */
    public static final String SPALTE_INITIATOR_ID = "initiator_id";

    /**
    * {@value #SPALTE_INITIATOR_TYP}
    */
    public static final String SPALTE_INITIATOR_TYP = "initiator_typ";

    /**
    * {@value #SPALTE_IS_ALLE_KOMMENTARE_UEBERNEHMEN}
    */
    public static final String SPALTE_IS_ALLE_KOMMENTARE_UEBERNEHMEN = "is_alle_kommentare_uebernehmen";

    /**
    * {@value #SPALTE_IS_ANHAENGE_UEBERNEHMEN}
    */
    public static final String SPALTE_IS_ANHAENGE_UEBERNEHMEN = "is_anhaenge_uebernehmen";

    /**
    * {@value #SPALTE_IS_DOKUMENTE_HINZUFUEGEN}
    */
    public static final String SPALTE_IS_DOKUMENTE_HINZUFUEGEN = "is_dokumente_hinzufuegen";

    /**
    * {@value #SPALTE_KOMMENTAR}
    */
    public static final String SPALTE_KOMMENTAR = "kommentar";

    /**
    * {@value #SPALTE_PAAM_AUFGABENART_ID}
    */
    public static final String SPALTE_PAAM_AUFGABENART_ID = "paam_aufgabenart_id";

    /**
    * {@value #SPALTE_PAAM_AUFGABENART_TYP}
    */
    public static final String SPALTE_PAAM_AUFGABENART_TYP = "paam_aufgabenart_typ";

    /**
    * {@value #SPALTE_PAAM_BEWERTUNGSKLASSE_ID}
    */
    public static final String SPALTE_PAAM_BEWERTUNGSKLASSE_ID = "paam_bewertungsklasse_id";

    /**
    * {@value #SPALTE_PAAM_BEWERTUNGSKLASSE_TYP}
    */
    public static final String SPALTE_PAAM_BEWERTUNGSKLASSE_TYP = "paam_bewertungsklasse_typ";

}
