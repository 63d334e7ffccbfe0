package de.belnevex.emps.server.dataModel.beans;

/**
 * Table and column names used by the definition bean and by dependency lookups from other beans.
 */
public interface AdmileoProzessDefinitionBeanConstants {
	/**
	 * Name der Tabelle
	 */
	public static final String TABLE_NAME = "admileo_prozess_definition";

	/**
	 * Name der Spalte 'Gueltig von'
	 */
	public static final String SPALTE_GUELTIG_VON = "gueltig_von";

	/**
	 * Name der Spalte 'Spezifische Implementierung'
	 */
	public static final String SPALTE_SPEZIFISCHE_IMPLEMENTIERUNG = "spezifische_implementierung";

	/**
	 * Name der Spalte 'Activiti Process Definition Id'
	 */
	public static final String SPALTE_ACTIVITI_PROCESS_DEFINITION_ID = "activiti_process_definition_id";

	/**
	 * Name der Spalte 'ID'
	 */
	public static final String SPALTE_ID = "id";

}
