package de.belnevex.emps.server.dataModel.beans;

/**
 * interface die die Konstanten für die Spaltennamen sowie anderer Konstante der PersistentEMPSObjekt Klasse AAbwesenheitsartAnTag enthält.
 */
public interface AAbwesenheitsartAnTagBeanConstants {

   /**
    * Name der Tabelle
    */
    public static final String TABLE_NAME = "a_abwesenheitsart_an_tag";
    
    /**
    * Spaltenname für Spalte: beantragungspflichtig
    */
    public static final String SPALTE_BEANTRAGUNGSPFLICHTIG = "beantragungspflichtig";

    /**
    * Spaltenname für Spalte: bezahlt
    */
    public static final String SPALTE_BEZAHLT = "bezahlt";

    /**
    * Spaltenname für Spalte: buchungspflicht
    */
    public static final String SPALTE_BUCHUNGSPFLICHT = "buchungspflicht";

    /**
    * Spaltenname für Spalte: farbe
    */
    public static final String SPALTE_FARBE = "farbe";

    /**
    * Spaltenname für Spalte: farbe_beantragt
    */
    public static final String SPALTE_FARBE_BEANTRAGT = "farbe_beantragt";

    /**
    * Spaltenname für Spalte: id
    */
    public static final String SPALTE_ID = "id";

    /**
    * Spaltenname für Spalte: informationspflichtig
    */
    public static final String SPALTE_INFORMATIONSPFLICHTIG = "informationspflichtig";

    /**
    * Spaltenname für Spalte: is_anonymisiert
    */
    public static final String SPALTE_IS_ANONYMISIERT = "is_anonymisiert";

    /**
    * Spaltenname für Spalte: is_fehlzeit
    */
    public static final String SPALTE_IS_FEHLZEIT = "is_fehlzeit";

    /**
    * Spaltenname für Spalte: java_constant
    */
    public static final String SPALTE_JAVA_CONSTANT = "java_constant";

    /**
    * Spaltenname für Spalte: rating
    */
    public static final String SPALTE_RATING = "rating";

    /**
    * Spaltenname für Spalte: saldo_0
    */
    public static final String SPALTE_SALDO_0 = "saldo_0";

    /**
    * Spaltenname für Spalte: selbst_eintragen
    */
    public static final String SPALTE_SELBST_EINTRAGEN = "selbst_eintragen";

    /**
    * Spaltenname für Spalte: show_in_flm
    */
    public static final String SPALTE_SHOW_IN_FLM = "show_in_flm";

    /**
    * Spaltenname für Spalte: soll_0
    */
    public static final String SPALTE_SOLL_0 = "soll_0";
}
