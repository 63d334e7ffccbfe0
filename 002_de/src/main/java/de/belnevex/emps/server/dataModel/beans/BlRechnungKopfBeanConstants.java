package de.belnevex.emps.server.dataModel.beans;

/**
 * Konstanten für BlRechnungKopf
 */
public interface BlRechnungKopfBeanConstants
{
       /**
    * Name der Tabelle bl_rechnung_kopf
    */
    public static final String TABLE_NAME = "bl_rechnung_kopf"; 
        
    /** Konstante für das Attribut buchungsDatum der Klasse BlRechnungKopf.*/
    public static final String SPALTE_BUCHUNGS_DATUM = "buchungs_datum";
	/** Konstante für die Spalte id. */
    public static final String SPALTE_ID = "id";
    /** Konstante für das Attribut rechnungsNummer der Klasse BlRechnungKopf.*/
    public static final String SPALTE_RECHNUNGS_NUMMER = "rechnungs_nummer";
}
