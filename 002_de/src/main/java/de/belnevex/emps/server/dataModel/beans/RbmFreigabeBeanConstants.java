package de.belnevex.emps.server.dataModel.beans;

/**
 * Diese Beschreibung wird auf alle Klassen gesetzt {@link RbmFreigabeBeanConstants#TABLE_NAME}
    * <p>
    * <i>&Uuml;bersetzung: Freigabe</i>
 */
public interface RbmFreigabeBeanConstants {

	/**
	 * RbmFunktionBean uses this table name to look up the type of its dependent Freigaben.
	 */
	public static final String TABLE_NAME = "rbm_freigabe";

   /** Keys fuer den direkten Zugriff auf Spalten der Tabelle {@link RbmFreigabeBeanConstants#TABLE_NAME},
    * um den vorberechnete Index der Spalte für den direkten Zugriff zu nutzen.
    */

       public static final String SPALTE_FREIGEGEBEN = "freigegeben";

       /**
        * The id column has no accessor in the bean.
        */
       public static final String SPALTE_ID = "id";

       /**
        * The column name is spelled "lizensiert" and must match the database column exactly.
        */
       public static final String SPALTE_LIZENSIERT = "lizensiert";

   /**
        * Referenz zu RbmAktion
        */
   public static final String SPALTE_RBM_AKTION_ID = "rbm_aktion_id";
   /**
        * Referenz zu RbmBereich
        */
   public static final String SPALTE_RBM_BEREICH_ID = "rbm_bereich_id";
   /**
        * Referenz zu RbmFunktion
        */
   public static final String SPALTE_RBM_FUNKTION_ID = "rbm_funktion_id";
   /**
        * Referenz zu RbmObjektklasse
        */
   public static final String SPALTE_RBM_OBJEKTKLASSE_ID = "rbm_objektklasse_id";
   /**
        * Referenz zu RbmObjekttyp
        */
   public static final String SPALTE_RBM_OBJEKTTYP_ID = "rbm_objekttyp_id";
}
