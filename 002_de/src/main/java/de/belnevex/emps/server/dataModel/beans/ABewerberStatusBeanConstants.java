package de.belnevex.emps.server.dataModel.beans;

/**
 * Holds the table name and column names for a_bewerber_status.
 */
public interface ABewerberStatusBeanConstants {

	/**
	 * Must equal the database table name used for lookups.
	 */
	public static final String TABLE_NAME = "a_bewerber_status";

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
	  * DB-Spaltenname: java_constant 
	  * Java-Attributtyp: int
	  */
	public static final String SPALTE_JAVA_CONSTANT = "java_constant";

	/**
	  * DB-Spaltenname: name 
	  * Java-Attributtyp: String
	  */
	public static final String SPALTE_NAME = "name";

}
