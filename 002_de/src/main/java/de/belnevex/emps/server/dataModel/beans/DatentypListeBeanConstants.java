/*
 * Table and column names of datentyp_liste; attribut_id and wert_id hold references that
 * DatentypListeBean resolves.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface DatentypListeBeanConstants {
	public static final String TABLE_NAME = "datentyp_liste";
	
	public static final String SPALTE_ATTRIBUT_ID = "attribut_id";
	public static final String SPALTE_ID = "id";
	public static final String SPALTE_WERT_ID = "wert_id";
}
