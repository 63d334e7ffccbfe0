/*
 * Table and column names for the montecarlo_variable bean; getters and setters find their data by
 * these exact strings, so a renamed column must change here.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface MontecarloVariableBeanConstants {

	String TABLE_NAME = "montecarlo_variable";

	String SPALTE_DURCHSCHNITT_SIM_WERT = "durchschnitt_sim_wert";
	String SPALTE_ID = "id";
	String SPALTE_MAX = "max";
	String SPALTE_MAX_SIM_WERT = "max_sim_wert";
	String SPALTE_MIN = "min";
	String SPALTE_MIN_SIM_WERT = "min_sim_wert";
	/**
	 * Holds the variable type as text, read and written as a String.
	 */
	String SPALTE_MONTECARLOVARIABLEN_TYP_STR = "montecarlovariablen_typ_str";
	String SPALTE_MY = "my";
	String SPALTE_NAME = "name";
	String SPALTE_PROJEKTELEMENT_ID = "projektelement_id";
	String SPALTE_SIGMA = "sigma";
}
