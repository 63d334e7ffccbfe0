/*
 * Table name and column names for montecarlo_variable_value; the bean finds each column's position
 * in the object keys by these strings.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface MontecarloVariableValueBeanConstants
{
	static public final String TABLE_NAME = "montecarlo_variable_value";
	static public final String SPALTE_ID = "id";
	static public final String SPALTE_FIX = "fix";
	static public final String SPALTE_MC_VAR_ID = "mc_var_id";
	static public final String SPALTE_NAME = "name";
	static public final String SPALTE_P = "p";
	static public final String SPALTE_WERT = "wert";
}
