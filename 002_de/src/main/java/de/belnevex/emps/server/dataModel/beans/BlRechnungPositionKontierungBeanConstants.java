package de.belnevex.emps.server.dataModel.beans;

/**
 * Konstanten für BlRechnungPositionKontierung
 */
public interface BlRechnungPositionKontierungBeanConstants
{
       /**
    * Name der Tabelle bl_rechnung_position_kontierung
    */
    public static final String TABLE_NAME = "bl_rechnung_position_kontierung"; 
        
    /** Konstante für das Attribut abgerechneteMenge der Klasse BlRechnungPositionKontierung.*/
    public static final String SPALTE_ABGERECHNETE_MENGE = "abgerechnete_menge";
    /** Konstante für das Attribut abgerechneterBetrag der Klasse BlRechnungPositionKontierung.*/
    public static final String SPALTE_ABGERECHNETER_BETRAG = "abgerechneter_betrag";
    /** Konstante für das Attribut blBestellungPositionKontierungId der Klasse BlRechnungPositionKontierung.*/
    public static final String SPALTE_BL_BESTELLUNG_POSITION_KONTIERUNG_ID = "bl_bestellung_position_kontierung_id";
    /** Konstante für das Attribut blRechnungPositionId der Klasse BlRechnungPositionKontierung.*/
    public static final String SPALTE_BL_RECHNUNG_POSITION_ID = "bl_rechnung_position_id";
	/** Konstante für die Spalte id. */
    public static final String SPALTE_ID = "id";
    /** Konstante für das Attribut kontierungsNummer der Klasse BlRechnungPositionKontierung.*/
    public static final String SPALTE_KONTIERUNGS_NUMMER = "kontierungs_nummer";
}
