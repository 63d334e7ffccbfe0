package de.belnevex.emps.server.dataModel.beans;

/**
 * BeanConstants für die Tabelle PAAM_AUFGABE
 * Daten für eine Aufgabe
 */
public interface PaamAufgabeBeanConstants
{
	/**
	 * Name der Tabelle
	 */
	public static final String TABLE_NAME = "paam_aufgabe";

	/**
	 * Spalte: Repräsentiert die Beziehung zwischen Person
	 */
	public static final String SPALTE_BEARBEITER_ID = "bearbeiter_id";

	/**
	 * Spalte: Repräsentiert die Beziehung zwischen PaamVersion
	 */
	public static final String SPALTE_BEHOBEN_IN_PAAM_VERSION_ID = "behoben_in_paam_version_id";

	/**
	 * Spalte: Betreff als kurze Beschreibung
	 */
	public static final String SPALTE_BETREFF = "betreff";

	/**
	 * Spalte: Wann die Aufgabe erledigt wurde
	 */
	public static final String SPALTE_ERLEDIGT_AM = "erledigt_am";

	/**
	 * Spalte: Repräsentiert die Beziehung zwischen Person
	 */
	public static final String SPALTE_ERSTELLER_ID = "ersteller_id";

	/**
	 * Spalte: Wann die Aufgabe erstellt wurde
	 */
	public static final String SPALTE_ERSTELLT_AM = "erstellt_am";

	/**
	 * Spalte: Repräsentiert die Beziehung zwischen PaamBewertungsklasse
	 */
	public static final String SPALTE_EXTERNE_PAAM_BEWERTUNGSKLASSE_ID = "externe_paam_bewertungsklasse_id";

	/**
	 * Spalte: Repräsentiert die Beziehung zwischen PaamVersion
	 */
	public static final String SPALTE_FESTGESTELLT_IN_PAAM_VERSION_ID = "festgestellt_in_paam_version_id";

	/**
	 * Spalte: ID (=Primärschlüssel) des Datensatzes
	 * 
	 * Wertebereich: Alle Long-Werte
	 */
	public static final String SPALTE_ID = "id";

	/**
	 * Spalte: Repräsentiert die Beziehung zwischen Person
	 */
	public static final String SPALTE_INITIATOR_ID = "initiator_id";

	/**
	 * Spalte: Repräsentiert die Beziehung zwischen PaamBewertungsklasse
	 */
	public static final String SPALTE_INTERNE_PAAM_BEWERTUNGSKLASSE_ID = "interne_paam_bewertungsklasse_id";

	/**
	 * Spalte: Interne Priorität der Aufgabe
	 */
	public static final String SPALTE_INTERNE_PRIORITAET = "interne_prioritaet";

	/**
	 * Spalte: Externe Nummer aus einem Kundensystem
	 */
	public static final String SPALTE_NUMMER = "nummer";

	/**
	 * Spalte: Repräsentiert die Beziehung zwischen PaamAufgabenart
	 */
	public static final String SPALTE_PAAM_AUFGABENART_ID = "paam_aufgabenart_id";

	/**
	 * Spalte: Repräsentiert die Beziehung zwischen PaamBaumelement
	 */
	public static final String SPALTE_PAAM_BAUMELEMENT_ID = "paam_baumelement_id";

	/**
	 * Spalte: Repräsentiert die Beziehung zwischen PaamWorkflowZustand
	 */
	public static final String SPALTE_PAAM_WORKFLOW_ZUSTAND_ID = "paam_workflow_zustand_id";

	/**
	 * Spalte: Geplante Stunden bis erledigt
	 */
	public static final String SPALTE_PLANSTUNDEN = "planstunden";

}
