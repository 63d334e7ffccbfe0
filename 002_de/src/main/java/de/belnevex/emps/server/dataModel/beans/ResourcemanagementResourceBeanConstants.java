/*
 * Names the resourcemanagement_resource table and its columns, matching the literal keys the
 * resource bean uses.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface ResourcemanagementResourceBeanConstants  {

	static final String	TABLE_NAME					= "resourcemanagement_resource";
	static final String	SPALTE_BESCHREIBUNG					= "beschreibung";
	static final String	SPALTE_COMPANY_ID					= "company_id";
	static final String	SPALTE_ID					= "id";
	static final String	SPALTE_NAME					= "name";

}
