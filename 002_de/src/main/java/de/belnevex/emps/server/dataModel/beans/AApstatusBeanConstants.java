/*
 * Holds the a_apstatus table name and its four column names as string keys.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface AApstatusBeanConstants {

	static final String TABLE_NAME = "a_apstatus";

	static final String SPALTE_BESCHREIBUNG = "beschreibung";
	static final String SPALTE_ID = "id";
	static final String SPALTE_JAVA_CONSTANT = "java_constant";
	static final String SPALTE_NAME = "name";
	}
