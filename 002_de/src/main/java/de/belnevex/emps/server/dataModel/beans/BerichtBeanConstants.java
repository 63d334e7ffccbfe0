/*
 * Table and column names of "bericht", the same strings the bean's accessors and deletion check
 * use.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface BerichtBeanConstants {

	public static final String TABLE_NAME = "bericht";
	public static final String SPALTE_BERICHT_TYP = "bericht_typ";
	public static final String SPALTE_BERICHTSVORLAGE_ID = "berichtsvorlage_id";
	public static final String SPALTE_ID = "id";
	public static final String SPALTE_IS_AKTIV = "is_aktiv";

}
