/*
 * Holds the table name x_ordnungsknoten_filterkriterium1 and its column names, matching the string
 * keys the corresponding bean reads and writes.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface XOrdnungsknotenFilterkriterium1BeanConstants {

	public static final String TABLE_NAME = "x_ordnungsknoten_filterkriterium1";
	
	public static final String SPALTE_A_FILTERKRITERIUM1_ID = "a_filterkriterium1_id";
	public static final String SPALTE_ORDNUNGSKNOTEN_ID = "ordnungsknoten_id";
	public static final String SPALTE_ID = "id";
}
