/*
 * Table and column names for the bean; positions are looked up by these exact strings.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface MontecarloErgebnisHaeufigkeitBeanConstants {

	String TABLE_NAME = "montecarlo_ergebnis_haeufigkeit";

	/**
	 * The bean reads this column as a primitive int.
	 */
	String SPALTE_HAEUFIGKEIT = "haeufigkeit";
	String SPALTE_ID = "id";
	String SPALTE_MAX = "max";
	String SPALTE_MIN = "min";
	String SPALTE_PERCENTAGE = "percentage";
	String SPALTE_PROJEKTELEMENT_ID = "projektelement_id";
}
