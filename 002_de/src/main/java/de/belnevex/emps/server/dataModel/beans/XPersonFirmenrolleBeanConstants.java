/*
 * Names of the table and its three columns, shared with the implementing bean for lookups and
 * writes.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface XPersonFirmenrolleBeanConstants
 {

	public static final String TABLE_NAME = "x_person_firmenrolle";
	public static final String SPALTE_FIRMENROLLE_ID = "firmenrolle_id";
	public static final String SPALTE_ID = "id";
	public static final String SPALTE_PERSON_ID = "person_id";

}
