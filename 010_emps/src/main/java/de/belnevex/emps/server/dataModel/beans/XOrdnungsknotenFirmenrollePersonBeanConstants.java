/*
 * Holds the table name x_ordnungsknoten_firmenrolle_person and its five column names, including
 * meis_id, which the bean keeps as a raw Long.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface XOrdnungsknotenFirmenrollePersonBeanConstants {

	public static final String TABLE_NAME = "x_ordnungsknoten_firmenrolle_person";
	
	public static final String SPALTE_ID = "id";
	public static final String SPALTE_ORDNUNGSKNOTEN_ID = "ordnungsknoten_id";
	public static final String SPALTE_MEIS_ID = "meis_id";
	public static final String SPALTE_PERSON_ID = "person_id";
	public static final String SPALTE_FIRMENROLLE_ID = "firmenrolle_id";
}
