package de.belnevex.emps.server.dataModel.beans;

/**
 * Diese Beschreibung wird auf alle Klassen gesetzt {@link RbmFunktionBeanConstants#TABLE_NAME}
    * <p>
    * <i>&Uuml;bersetzung: Funktion</i>
 */
public interface RbmFunktionBeanConstants {

	public static final String TABLE_NAME = "rbm_funktion";

   /** Keys fuer den direkten Zugriff auf Spalten der Tabelle {@link RbmFunktionBeanConstants#TABLE_NAME},
    * um den vorberechnete Index der Spalte für den direkten Zugriff zu nutzen.
    */

       public static final String SPALTE_ID = "id";

   /**
        * Definiert ein Key zum Auswählen von (z.B.)Lineal 1..X und eventuell später auch ein Auswahlfeld
        */
   public static final String SPALTE_KEY = "key";
}
