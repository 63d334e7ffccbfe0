package de.belnevex.emps.server.dataModel.beans;

/**
 * Klasse zum Wrappen der Tabelle: 'projekt_knoten_status'
 *
 * @Attribute id
 * @Attribute is_kosten_verletzt - boolean
 * @Attribute is_plan_termin_verletzt - boolean
 * @Attribute is_plan_verletzt - boolean
 * @Attribute is_termin_verletzt - boolean
 * @Attribute plan_termin_ueberschreitung - DateUtil
 *
*/
public interface ProjektKnotenStatusBeanConstants {

   /**
    * Table whose rows the bean wraps.
    */
   public static final String TABLE_NAME = "projekt_knoten_status";
   public static final String SPALTE_ID = "id";
   public static final String SPALTE_IS_KOSTEN_VERLETZT = "is_kosten_verletzt";                     // boolean
   public static final String SPALTE_IS_PLAN_TERMIN_VERLETZT = "is_plan_termin_verletzt";           // boolean
   public static final String SPALTE_IS_PLAN_VERLETZT = "is_plan_verletzt";                         // boolean
   public static final String SPALTE_IS_TERMIN_VERLETZT = "is_termin_verletzt";                     // boolean
   /**
    * Setter keeps only the date; getter returns DateUtil or null.
    */
   public static final String SPALTE_PLAN_TERMIN_UEBERSCHREITUNG = "plan_termin_ueberschreitung";   // DateUtil

}
