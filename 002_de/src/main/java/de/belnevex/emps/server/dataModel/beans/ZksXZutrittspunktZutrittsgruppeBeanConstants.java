package de.belnevex.emps.server.dataModel.beans;

/**
 * Table and column names for the Zutrittspunkt and Zutrittsgruppe link table.
 */
public interface ZksXZutrittspunktZutrittsgruppeBeanConstants {

	public static final String TABLE_NAME = "zks_x_zutrittspunkt_zutrittsgruppe";

	/*
	 * ************************************************************************* *
	 * Constants for every column of the table
	 * *************************************************************************
	 */

	public static final String SPALTE_HINZUGEFUEGT_AM = "hinzugefuegt_am"; // Zeitstempel wann dieser
																			// Zutrittspunkt der Zutrittsgruppe
																			// hinzugefuegt wurde.
	public static final String SPALTE_ID = "id"; // id
	/**
	 * Column values must match the object key names, since the bean resolves positions with
	 * indexOf on these strings.
	 */
	public static final String SPALTE_ZKS_ZUTRITTSGRUPPE_ID = "zks_zutrittsgruppe_id"; // Eine Zutrittsgruppe,
																						// die mit einem Zutrittspunkt
																						// verknuepft ist.
	public static final String SPALTE_ZKS_ZUTRITTSPUNKT_ID = "zks_zutrittspunkt_id"; // ID eines
																						// Zutrittspunktes.

}
