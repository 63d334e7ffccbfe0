package de.belnevex.emps.server.dataModel.beans;

/**
 * Table and column names for the person, Zutrittsgruppe and Zutrittszeitplan link table.
 */
public interface ZksXZutrittsgruppeZutrittszeitplanPersonBeanConstants {

	public static final String TABLE_NAME = "zks_x_zutrittsgruppe_zutrittszeitplan_person";

	/*
	 * ************************************************************************* *
	 * Constants for every column of the table
	 * *************************************************************************
	 */

	public static final String SPALTE_HINZUGEFUEGT_AM = "hinzugefuegt_am"; // Zeitstempel, wann die Person der
																			// Zutrittsgruppe zugefügt wurde.
	public static final String SPALTE_ID = "id"; // id
	/**
	 * Column values must match the object key names, since the bean resolves positions with
	 * indexOf on these strings.
	 */
	public static final String SPALTE_PERSON_ID = "person_id"; // Die Person, die mit einererm Zutrittsinterval in
																// verknuepft ist
	public static final String SPALTE_ZKS_ZUTRITTSGRUPPE_ID = "zks_zutrittsgruppe_id"; // ID der Zutrittsgruppe, die der
																						// Person zugeordnet ist.
	public static final String SPALTE_ZKS_ZUTRITTSZEITPLAN_ID = "zks_zutrittszeitplan_id"; // ID des
																							// Zutrittszeitplans, der
																							// der Person zugeordnet
																							// ist.

}
