package de.belnevex.emps.server.dataModel.beans;

/**
 * Holds the table name and column names for a_aptyp.
 */
public interface AAptypBeanConstants {

	/**
	 * Must equal the database table name, because it is used as the key for lookups.
	 */
	public static final String TABLE_NAME = "a_aptyp";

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
