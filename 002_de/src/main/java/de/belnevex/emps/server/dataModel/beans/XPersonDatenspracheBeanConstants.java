/*
 * Column and table names for the implementing bean, used as keys for index lookups and writes.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface XPersonDatenspracheBeanConstants
 {

	public static final String TABLE_NAME = "x_person_datensprache";
	public static final String SPALTE_ID = "id";
	public static final String SPALTE_PERSON_ID = "person_id";
	public static final String SPALTE_SPRACHEN_ID = "sprachen_id";

}
