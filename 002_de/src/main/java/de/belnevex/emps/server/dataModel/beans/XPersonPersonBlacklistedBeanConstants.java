/*
 * Table and column names for XPersonPersonBlacklistedBean, used as write keys and read-position
 * lookups.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface XPersonPersonBlacklistedBeanConstants {

	String TABLE_NAME = "x_person_person_blacklisted";

	String SPALTE_ID = "id";
	String SPALTE_PERSON_BLACKLISTED_ID = "person_blacklisted_id";
	String SPALTE_PERSON_ID = "person_id";

	
}
