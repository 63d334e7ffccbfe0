/*
 * Table name and column names that the bean uses to look up column positions and to write values.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface XKostengruppeKontoelementBeanConstants {

	public static final String TABLE_NAME = "x_kostengruppe_kontoelement";

	public static final String SPALTE_A_KOSTENGRUPPE_ID = "a_kostengruppe_id";
	public static final String SPALTE_ID = "id";
	public static final String SPALTE_KONTOELEMENT_ID = "kontoelement_id";

}
