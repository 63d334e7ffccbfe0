/*
 * Table name and column names, covering both references and the validity date, used by the bean
 * for lookups and writes.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface XLeistungsartKostenstelleBeanConstants {

	public static final String TABLE_NAME = "x_leistungsart_kostenstelle";

	public static final String SPALTE_A_ACTIVITY_ID = "a_activity_id";
	public static final String SPALTE_A_COSTCENTRE_ID = "a_costcentre_id";
	public static final String SPALTE_GUELTIG_BIS = "gueltig_bis";
	public static final String SPALTE_ID = "id";

}
