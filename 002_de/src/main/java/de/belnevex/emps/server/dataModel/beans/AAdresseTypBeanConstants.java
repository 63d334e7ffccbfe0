/*
 * Names the a_adresse_typ table and its eight columns. AAdresseTypBean uses these strings to find
 * values by position and to write them by name.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface AAdresseTypBeanConstants {

	// Table Name
	static final String TABLE_NAME = "a_adresse_typ";

	// Columns
	static final String SPALTE_BESCHREIBUNG = "beschreibung";
	static final String SPALTE_ID = "id";
	/**
	 * java_constant is read back with an int cast, so the values stored under it must be non-null
	 * Integers.
	 */
	static final String SPALTE_JAVA_CONSTANT = "java_constant";
	static final String SPALTE_KURZFORM = "kurzform";
	static final String SPALTE_NAME = "name";
	static final String SPALTE_PRIVATE_ADRESSE = "private_adresse";
	static final String SPALTE_USE_FOR_COMPANY = "use_for_company";
	static final String SPALTE_USE_FOR_PERSON = "use_for_person";

}
