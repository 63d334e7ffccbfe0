/*
 * Names the ortsvorwahlen table and its four columns, which the bean uses both to find each
 * column's position and to write its value.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface OrtsvorwahlenBeanConstants {

	public static final String TABLE_NAME = "ortsvorwahlen";

	public static final String SPALTE_A_COUNTRY_ID = "a_country_id";
	public static final String SPALTE_ID = "id";
	public static final String SPALTE_ORT = "ort";
	public static final String SPALTE_ORTSVORWAHL = "ortsvorwahl";

}
