/*
 * Table name and column keys for schichtmodell, used by the bean to find column positions and to
 * name the columns it writes.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface SchichtmodellBeanConstants {

	public final String TABLE_NAME = "schichtmodell";

	public final String SPALTE_ANZAHL_TAGE = "anzahl_tage";
	public final String SPALTE_ID = "id";
	public final String SPALTE_NAME = "name";
	public final String SPALTE_WOCHENSTART = "wochenstart";

}
