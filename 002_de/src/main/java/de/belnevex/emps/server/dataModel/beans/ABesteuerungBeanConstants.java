/*
 * Names the a_besteuerung table and its id and referenz_nummer columns for the bean that reads and
 * writes them.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface ABesteuerungBeanConstants {

	public static final String TABLE_NAME = "a_besteuerung";

	// Attribute: 


	/**
	  * DB-Spaltenname: id 
	  */
	public static final String SPALTE_ID = "id";

	/**
	  * DB-Spaltenname: referenz_nummer 
	  * Java-Attributtyp: long
	  */
	public static final String SPALTE_REFERENZ_NUMMER = "referenz_nummer";

}
