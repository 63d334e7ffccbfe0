package de.belnevex.emps.server.dataModel.beans;

/**
 * Hier stehen die Konstanten für ABuchungsartBean.
 */

public interface ABuchungsartBeanConstants {

	/**
	 * Der Name der Tabelle.
	 */
	public static final String TABLE_NAME = "a_buchungsart";

	/**
	 * Column telling whether attendance is required for this booking type.
	 */
	public static final String SPALTE_ANWESENHEIT_ERFORDERLICH = "anwesenheit_erforderlich";
	
	/**
	 * Die Spalte ID der Tabelle a_buchungsart.
	 */
	public static final String SPALTE_ID = "id";

	/**
	 * Die Java-Konstante der Buchungsart.
	 */
	public static final String SPALTE_JAVA_CONSTANT = "java_constant";

}
