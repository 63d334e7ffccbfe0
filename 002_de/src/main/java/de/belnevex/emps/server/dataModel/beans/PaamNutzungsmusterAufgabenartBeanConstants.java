package de.belnevex.emps.server.dataModel.beans;

/**
 * Konstanten für die Tabelle PaamNutzungsmusterAufgabenart
 */
public interface PaamNutzungsmusterAufgabenartBeanConstants {
    /** Name der Tabelle PaamNutzungsmusterAufgabenart zum direkten Zugriff auf Spaltenebene */
    public static final String TABLE_NAME = "paam_nutzungsmuster_aufgabenart";

    /**
      * Spalte Id (id)
      */
    public static final String SPALTE_ID = "id";

    /**
      * Fremdschlüssel PaamAufgabenartId (paam_aufgabenart_id)
      */
    public static final String SPALTE_PAAM_AUFGABENART_ID = "paam_aufgabenart_id";

    /**
      * Fremdschlüssel PaamNutzungsmusterId (paam_nutzungsmuster_id)
      *
      * Tabelle: paam_nutzungsmuster
      */
    public static final String SPALTE_PAAM_NUTZUNGSMUSTER_ID = "paam_nutzungsmuster_id";
}
