package de.belnevex.emps.server.dataModel.beans;

/**
 * tabelle brueckentage
 */
public interface BrueckentageBeanConstants {

	/**
	 * Table name used to address the brueckentage table; the SPALTE_ constants below must match
	 * its column names exactly.
	 */
	public static final String TABLE_NAME = "brueckentage";

	/** Spalte id */
	public static final String SPALTE_ID = "id";

	/** Spalte name */
	public static final String SPALTE_NAME = "name";

	/** Spalte datum */
	public static final String SPALTE_DATUM = "datum";

	/** Spalte description */
	public static final String SPALTE_DESCRIPTION = "description";

	/** Spalte location_id */
	public static final String SPALTE_LOCATION_ID = "location_id";

}
