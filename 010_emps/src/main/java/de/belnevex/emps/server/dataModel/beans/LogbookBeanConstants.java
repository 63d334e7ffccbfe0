/*
 * Names the logbook table and its columns as constants; LogbookBean resolves changingtyp_id as a
 * Long id to an object and reads object_id as a plain Long.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface LogbookBeanConstants {
	
	static final String TABLE_NAME = "logbook";
	static final String SPALTE_COMPUTER = "computer";
	static final String SPALTE_CHANGINGTYP_ID = "changingtyp_id";
	static final String SPALTE_OBJECT_ID = "object_id";
	static final String SPALTE_PERSON = "person";
	static final String SPALTE_ATTRIBUTE = "attribute";
	static final String SPALTE_FUTURE = "future";
	static final String SPALTE_BEFORE = "before";
	static final String SPALTE_DATE = "date";
	static final String SPALTE_ID = "id";

}
