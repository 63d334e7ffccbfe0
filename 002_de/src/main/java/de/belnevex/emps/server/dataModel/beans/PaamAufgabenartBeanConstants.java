package de.belnevex.emps.server.dataModel.beans;

/**
 * BeanConstants für die Tabelle PAAM_AUFGABENART
 * Darstellung von verschiedenen Aufgabentypen
 */
public interface PaamAufgabenartBeanConstants
{
	/**
	 * Name der Tabelle
	 */
	public static final String TABLE_NAME = "paam_aufgabenart";

	/**
	 * Spalte: Darzustellendes Icon der Aufgabenart (z.B. in Aufgabenlisten)
	 */
	public static final String SPALTE_ICON = "icon";

	/**
	 * Spalte: ID (=Primärschlüssel) des Datensatzes
	 * 
	 * Wertebereich: Alle Long-Werte
	 */
	public static final String SPALTE_ID = "id";

	/**
	 * Spalte: Bei neu festgestellten Aufgaben ist die Fehlerklasse Pflicht.
	 * 
	 * Wertebereich:
	 * 0 = Klasse ist nicht Pflicht
	 * 1 = Klasse ist Pflicht
	 */
	public static final String SPALTE_IS_FEHLERKLASSENPFLICHT = "is_fehlerklassenpflicht";

	/**
	 * Spalte: Bei neu festgestellten Aufgaben ist die Produktbereich-Auswahl Pflicht.
	 * 
	 * Wertebereich: 
	 * 
	 * 0 = Produktsicht muss nicht angegeben werden 
	 * 
	 * 1 = Produktsicht muss angegeben werden
	 */
	public static final String SPALTE_IS_PRODUKTBEREICHPFLICHT = "is_produktbereichpflicht";

	/**
	 * Spalte: Repräsentiert die Beziehung zwischen Paam_Bewertungsklasse
	 */
	public static final String SPALTE_PAAM_BEWERTUNGSKLASSE_ID = "paam_bewertungsklasse_id";

	/**
	 * Spalte: Repräsentiert die Beziehung zwischen Paam_Workflow
	 */
	public static final String SPALTE_PAAM_WORKFLOW_ID = "paam_workflow_id";

}
