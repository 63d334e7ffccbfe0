package de.belnevex.emps.server.dataModel.beans;

/**
 * Konstanten für BlRechnungPosition
 */
public interface BlRechnungPositionBeanConstants
{
       /**
    * Name der Tabelle bl_rechnung_position
    */
    public static final String TABLE_NAME = "bl_rechnung_position"; 
        
    /** Konstante für das Attribut bewegungsTyp der Klasse BlRechnungPosition.*/
    public static final String SPALTE_BEWEGUNGS_TYP = "bewegungs_typ";
    /** Konstante für das Attribut blBestellungPositionId der Klasse BlRechnungPosition.*/
    public static final String SPALTE_BL_BESTELLUNG_POSITION_ID = "bl_bestellung_position_id";
    /** Konstante für das Attribut blRechnungKopfId der Klasse BlRechnungPosition.*/
    public static final String SPALTE_BL_RECHNUNG_KOPF_ID = "bl_rechnung_kopf_id";
	/** Konstante für die Spalte id. */
    public static final String SPALTE_ID = "id";
    /** Konstante für das Attribut positionsNummer der Klasse BlRechnungPosition.*/
    public static final String SPALTE_POSITIONS_NUMMER = "positions_nummer";
}
