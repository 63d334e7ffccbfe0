package de.belnevex.emps.server.dataModel.beans;

/**
 * BeanConstants für die Tabelle PAAM_AUFGABE_GELESEN
 * Setzt ein Flag, wenn eine Aufgabe gelesen wurde.
 */
public interface PaamAufgabeGelesenBeanConstants
{
	/**
	 * Name der Tabelle
	 */
	public static final String TABLE_NAME = "paam_aufgabe_gelesen";

	/**
	 * Spalte: ID (=Primärschlüssel) des Datensatzes
	 * 
	 * Wertebereich: Alle Long-Werte
	 */
	public static final String SPALTE_ID = "id";

	/**
	 * Spalte: Flag, ob die Aufgabe gelesen wurde.
	 * 
	 * Wertebereich 
	 * 0 = Ungelesen 
	 * 1 = ist gelesen
	 */
	public static final String SPALTE_IS_GELESEN = "is_gelesen";

	/**
	 * Spalte: Repräsentiert die Beziehung zwischen Paam_Aufgbe
	 */
	public static final String SPALTE_PAAM_AUFGABE_ID = "paam_aufgabe_id";

	/**
	 * Spalte: Repräsentiert die Beziehung zwischen Person
	 */
	public static final String SPALTE_PERSON_ID = "person_id";

}
