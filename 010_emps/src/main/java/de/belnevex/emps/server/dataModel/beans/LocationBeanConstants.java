/*
 * Defines the table name and column-name strings of the location table as interface constants,
 * which are implicitly public, static and final; any class implementing the interface can use them
 * unqualified.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface LocationBeanConstants {
	
	static final String TABLE_NAME = "location";
	static final String SPALTE_A_LOCATION_TYPE_ID = "a_location_type_id";
	static final String SPALTE_IDENTIFIER = "identifier";
	static final String SPALTE_STREET_NUMBER = "street_number";
	static final String SPALTE_POB = "pob";
	static final String SPALTE_STREET = "street";
	static final String SPALTE_ICONKEY = "iconkey";
	static final String SPALTE_TOKEN = "token";
	static final String SPALTE_NAME = "name";
	static final String SPALTE_DESCRIPTION = "description";
	static final String SPALTE_PLZ_ID = "plz_id";
	static final String SPALTE_ID = "id";

}
