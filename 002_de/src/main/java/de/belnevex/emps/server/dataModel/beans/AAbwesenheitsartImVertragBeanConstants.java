package de.belnevex.emps.server.dataModel.beans;

/**
 * interface die die Konstanten für die Spaltennamen sowie anderer Konstante der PersistentEMPSObjekt Klasse AAbwesenheitsartImVertrag enthält.
 */
public interface AAbwesenheitsartImVertragBeanConstants {

   /**
    * Name der Tabelle
    */
    public static final String TABLE_NAME = "a_abwesenheitsart_im_vertrag";
    
    /**
    * Spaltenname für Spalte: farbe
    */
    public static final String SPALTE_FARBE = "farbe";

    /**
    * Spaltenname für Spalte: id
    */
    public static final String SPALTE_ID = "id";

    /**
    * Spaltenname für Spalte: java_constant
    */
    public static final String SPALTE_JAVA_CONSTANT = "java_constant";

    /**
    * Spaltenname für Spalte: priority
    */
    public static final String SPALTE_PRIORITY = "priority";

    /**
    * Spaltenname für Spalte: rating
    */
    public static final String SPALTE_RATING = "rating";

    /**
    * Spaltenname für Spalte: value
    */
    public static final String SPALTE_VALUE = "value";
}
