package de.belnevex.emps.server.dataModel.beans;

/**
 * Table and column names for user tasks; the instance bean uses the foreign key name to find
 * tasks.
 */
public interface AdmileoUserTaskBeanConstants {
	/**
	 * Name der Tabelle
	 */
	public static final String TABLE_NAME = "admileo_user_task";

	/**
	 * Name der Spalte 'Spezifische Implementierung'
	 */
	public static final String SPALTE_SPEZIFISCHE_IMPLEMENTIERUNG = "spezifische_implementierung";

	/**
	 * Name der Spalte 'Activiti User Task Id'
	 */
	public static final String SPALTE_ACTIVITI_USER_TASK_ID = "activiti_user_task_id";

	/**
	 * Name der Spalte 'Admileo Prozess Instanz ID'
	 */
	public static final String SPALTE_ADMILEO_PROZESS_INSTANZ_ID = "admileo_prozess_instanz_id";

	/**
	 * Name der Spalte 'ID'
	 */
	public static final String SPALTE_ID = "id";

}
