package de.belnevex.emps.server.dataModel.beans;

/**
 * Table and column names for process instances; the foreign key column is also used by the
 * definition's deletion check.
 */
public interface AdmileoProzessInstanzBeanConstants {
	/**
	 * Name der Tabelle
	 */
	public static final String TABLE_NAME = "admileo_prozess_instanz";

	/**
	 * Name der Spalte 'Admileo Objekt ID'
	 */
	public static final String SPALTE_ADMILEO_OBJEKT_ID = "admileo_objekt_id";

	/**
	 * Name der Spalte 'Spezifische Implementierung'
	 */
	public static final String SPALTE_SPEZIFISCHE_IMPLEMENTIERUNG = "spezifische_implementierung";

	/**
	 * Name der Spalte 'Activiti Process Instance Id'
	 */
	public static final String SPALTE_ACTIVITI_PROCESS_INSTANCE_ID = "activiti_process_instance_id";

	/**
	 * Name der Spalte 'Admileo Prozess Definition ID'
	 */
	public static final String SPALTE_ADMILEO_PROZESS_DEFINITION_ID = "admileo_prozess_definition_id";

	/**
	 * Name der Spalte 'ID'
	 */
	public static final String SPALTE_ID = "id";

}
