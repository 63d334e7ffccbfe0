package de.belnevex.emps.server.dataModel.beans;

/**
* Interface zum Abzählen der Konstanten für den Datenbankentity
* korrespondierend mit der Tabelle <code>ordnungsknotenwertebereich</code>
 */
public interface OrdnungsknotenwertebereichBeanConstants  {

   /**
   * Tabellenname <code>TABLE_NAME</code> (ordnungsknotenwertebereich)
   */
    public static final String TABLE_NAME = "ordnungsknotenwertebereich";
   /**
    * Konstante für die Spalte <code>ORDNUNGSKNOTENKRITERIUM_STR</code>
    */
    public static final String SPALTE_ORDNUNGSKNOTENKRITERIUM_STR = "ordnungsknotenkriterium_str"; 
   /**
    * Konstante für die Spalte <code>PROJEKT_TYP_STR</code>
    */
    public static final String SPALTE_PROJEKT_TYP_STR = "projekt_typ_str"; 
   /**
    * Konstante für die Spalte <code>COMPANY_ID</code>
    */
    public static final String SPALTE_COMPANY_ID = "company_id"; 
   /**
    * Konstante für die Spalte <code>PROJEKTTYP_VERNEINT</code>
    */
    public static final String SPALTE_PROJEKTTYP_VERNEINT = "projekttyp_verneint"; 
   /**
    * Konstante für die Spalte <code>RECHENKNOTEN_ID</code>
    */
    public static final String SPALTE_RECHENKNOTEN_ID = "rechenknoten_id"; 
   /**
    * Konstante für die Spalte <code>A_PROJEKTTYP_ID</code>
    */
    public static final String SPALTE_A_PROJEKTTYP_ID = "a_projekttyp_id"; 
   /**
    * Konstante für die Spalte <code>ROLLE_ID</code>
    */
    public static final String SPALTE_ROLLE_ID = "rolle_id"; 
   /**
    * Konstante für die Spalte <code>PERSON_ID</code>
    */
    public static final String SPALTE_PERSON_ID = "person_id"; 
   /**
    * Konstante für die Spalte <code>ISTGARANTIE</code>
    */
    public static final String SPALTE_ISTGARANTIE = "istgarantie"; 
   /**
    * Konstante für die Spalte <code>WERT_MAX</code>
    */
    public static final String SPALTE_WERT_MAX = "wert_max"; 
   /**
    * Konstante für die Spalte <code>WERT_MIN</code>
    */
    public static final String SPALTE_WERT_MIN = "wert_min"; 
    /**
    * Konstante für die Spalte <code>ID</code>
    */
    public static final String SPALTE_ID = "id";
}
