/*
 * Table and column names of nicht_dublette, including the two id columns that NichtDubletteBean
 * reads and writes.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface NichtDubletteBeanConstants {

	public static final String TABLE_NAME = "nicht_dublette";

	public static final String SPALTE_ID = "id";
	public static final String SPALTE_OBJECT1_ID = "object1_id";
	public static final String SPALTE_OBJECT2_ID = "object2_id";


}
