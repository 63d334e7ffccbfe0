/*
 * Holds the table name x_ordnungsknoten_projektuntertyp and its column names, which are the keys
 * the corresponding bean reads and writes.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface XOrdnungsknotenProjektuntertypBeanConstants {

	public static final String TABLE_NAME = "x_ordnungsknoten_projektuntertyp";
	public static final String SPALTE_A_PROJEKT_UNTERTYP_ID = "a_projekt_untertyp_id";
	public static final String SPALTE_ORDNUNGSKNOTEN_ID = "ordnungsknoten_id";
	public static final String SPALTE_ID = "id";

}
