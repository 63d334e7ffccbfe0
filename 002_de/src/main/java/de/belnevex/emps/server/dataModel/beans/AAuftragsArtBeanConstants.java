package de.belnevex.emps.server.dataModel.beans;

/**
 * Holds the table name and column names for a_auftrags_art.
 */
public interface AAuftragsArtBeanConstants {

	/**
	 * Must equal the database table name used for lookups.
	 */
	public static final String TABLE_NAME = "a_auftrags_art";

	// Attribute: 


	/**
	  * DB-Spaltenname: beschreibung 
	  * Java-Attributtyp: String
	  */
	public static final String SPALTE_BESCHREIBUNG = "beschreibung";

	/**
	  * DB-Spaltenname: id 
	  */
	public static final String SPALTE_ID = "id";

	/**
	  * DB-Spaltenname: token 
	  * Java-Attributtyp: String
	  */
	public static final String SPALTE_TOKEN = "token";

}
