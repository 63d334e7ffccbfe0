package de.belnevex.emps.server.dataModel.beans;

/**
* Interface zum Abzählen der Konstanten für den Datenbankentity
* korrespondierend mit der Tabelle <code>ortsvorwahlen</code>
 */
public interface OrtsvorwahlenBeanConstants  {

   /**
   * Tabellenname <code>TABLE_NAME</code> (ortsvorwahlen)
   */
    public static final String TABLE_NAME = "ortsvorwahlen";
   /**
    * Konstante für die Spalte <code>ORT</code>
    */
    public static final String SPALTE_ORT = "ort"; 
   /**
    * Konstante für die Spalte <code>ORTSVORWAHL</code>
    */
    public static final String SPALTE_ORTSVORWAHL = "ortsvorwahl"; 
   /**
    * Konstante für die Spalte <code>A_COUNTRY_ID</code>
    */
    public static final String SPALTE_A_COUNTRY_ID = "a_country_id"; 
    /**
    * Konstante für die Spalte <code>ID</code>
    */
    public static final String SPALTE_ID = "id";
}
