package de.belnevex.emps.server.dataModel.beans;

/**
 * Spaltennamen der Tabelle montecarlo_ergebnis_haeufigkeit
 */
public interface MontecarloErgebnisHaeufigkeitBeanConstants
{
	/** Tabellenname */
	public static final String TABLE_NAME = "montecarlo_ergebnis_haeufigkeit";

	/** Attribut "projektelement_id" Mit dieser Spalte wird referenziert, in welchem Projektelement der Montecarlo-Run durchgeführt wurde */
	public static final String SPALTE_PROJEKTELEMENT_ID = "projektelement_id";
	/** Attribut "haeufigkeit" Spalte in der die Haeufigkeit gespeichert wird */
	public static final String SPALTE_HAEUFIGKEIT = "haeufigkeit";
	/** Attribut "percentage" Spalte in der die jeweils gehörende Perzentile gespeichert wird */
	public static final String SPALTE_PERCENTAGE = "percentage";
	/** Attribut "max" Spalte in der das Maximum des jeweiligen Abschnittes gespeichert wird */
	public static final String SPALTE_MAX = "max";
	/** Attribut "min" Spalte in der das Minimum des jeweiligen Abschnittes gespeichert wird */
	public static final String SPALTE_MIN = "min";
	/** Attribut "id" */
	public static final String SPALTE_ID = "id";
}
