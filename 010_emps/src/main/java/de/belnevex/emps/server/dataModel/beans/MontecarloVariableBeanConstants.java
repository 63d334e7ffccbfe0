package de.belnevex.emps.server.dataModel.beans;

/**
 * Spaltennamen der Tabelle montecarlo_variable
 */
public interface MontecarloVariableBeanConstants
{
	/** Tabellenname */
	public static final String TABLE_NAME = "montecarlo_variable";

	/** Attribut "durchschnitt_sim_wert" Beinhaltet den Mittelwert aus allen Simulationswerten */
	public static final String SPALTE_DURCHSCHNITT_SIM_WERT = "durchschnitt_sim_wert";
	/** Attribut "min_sim_wert" Beinhaltet das Minimum aus allen Simulationswerten */
	public static final String SPALTE_MIN_SIM_WERT = "min_sim_wert";
	/** Attribut "max_sim_wert" Beinhaltet das Maximum aus allen Simulationswerten */
	public static final String SPALTE_MAX_SIM_WERT = "max_sim_wert";
	/** Attribut "montecarlovariablen_typ_str" Spalte in der der entsprechende Variablen-Typ gespeichert wird */
	public static final String SPALTE_MONTECARLOVARIABLEN_TYP_STR = "montecarlovariablen_typ_str";
	/** Attribut "projektelement_id" Hierüber wird referenziert, welche Variable zu welchem Projektelement gehört */
	public static final String SPALTE_PROJEKTELEMENT_ID = "projektelement_id";
	/** Attribut "sigma" Spalte in der die Standardabweichung zur Variablen gespeichert wird */
	public static final String SPALTE_SIGMA = "sigma";
	/** Attribut "my" Spalte in der der Mittelwert zur Variablen gespeichert wird */
	public static final String SPALTE_MY = "my";
	/** Attribut "max" Spalte in der der Maximale Wert der Vorgaben für die Variable gespeichert wird */
	public static final String SPALTE_MAX = "max";
	/** Attribut "min" Spalte in der der Minimale Wert der Vorgaben für die Variable gespeichert wird */
	public static final String SPALTE_MIN = "min";
	/** Attribut "name" Spalte in der der Name der Variablen gespeichert wird */
	public static final String SPALTE_NAME = "name";
	/** Attribut "id" */
	public static final String SPALTE_ID = "id";
}
