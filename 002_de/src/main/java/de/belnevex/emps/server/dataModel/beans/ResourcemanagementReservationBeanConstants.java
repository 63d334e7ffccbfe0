/*
 * Names the resourcemanagement_reservation table and its columns. The bean uses the same strings
 * as literals, and the resource bean reads TABLE_NAME to find reservations during its deletion
 * check.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface ResourcemanagementReservationBeanConstants  {

	static final String	TABLE_NAME					= "resourcemanagement_reservation";
	static final String	SPALTE_ANLEGE_PERSON_ID					= "anlege_person_id";
	static final String	SPALTE_BESCHREIBUNG					= "beschreibung";
	static final String	SPALTE_ENDE_ZEITPUNKT					= "ende_zeitpunkt";
	static final String	SPALTE_ID					= "id";
	static final String	SPALTE_PERSON_ID					= "person_id";
	static final String	SPALTE_RESOURCE_ID					= "resource_id";
	static final String	SPALTE_START_ZEITPUNKT					= "start_zeitpunkt";

}
