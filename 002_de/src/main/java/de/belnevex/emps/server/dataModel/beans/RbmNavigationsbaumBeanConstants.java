package de.belnevex.emps.server.dataModel.beans;

/**
 * Diese Beschreibung wird auf alle Klassen gesetzt {@link RbmNavigationsbaumBeanConstants#TABLE_NAME}
    * <p>
    * <i>&Uuml;bersetzung: Navigationsbaum</i>
 */
public interface RbmNavigationsbaumBeanConstants {

	/**
	 * The three dependent tables reference this table through their rbm_navigationsbaum_id column.
	 */
	public static final String TABLE_NAME = "rbm_navigationsbaum";

   /** Keys fuer den direkten Zugriff auf Spalten der Tabelle {@link RbmNavigationsbaumBeanConstants#TABLE_NAME},
    * um den vorberechnete Index der Spalte für den direkten Zugriff zu nutzen.
    */

       public static final String SPALTE_ID = "id";

   /**
        * Zeigt an ob der Baum derzeit in der Datenbank valide ist, also kompatibel zum aktuellen Stand der Code-Objektklassen-Struktur.
        */
   public static final String SPALTE_INVALID_STATE = "invalid_state";

   /**
        * Key ist eine eindeutige Zuordnung zur Navigationsbaumstruktur
        */
   public static final String SPALTE_KEY = "key";

   /**
        * Beschreibt ob dieser Navigationsbaum in einer Rollenzuordnung hierachish ueber die Organisationseinheiten dargestellt werden kann
        */
   public static final String SPALTE_ORGANISATION_HIERACHISCH = "organisation_hierachisch";
}
