package de.belnevex.emps.server.dataModel.beans;

/**
 * Hier stehen die Konstanten für ABudgetaenderungsgrundBean.
 */

public interface ABudgetaenderungsgrundBeanConstants {

	/**
	 * Der Name der Tabelle.
	 */
	public static final String TABLE_NAME = "a_budgetaenderungsgrund";

	/**
	 * Column holding the reason text for a budget change.
	 */
	public static final String SPALTE_GRUND = "grund";
	
	/**
	 * Die Spalte ID der Tabelle a_budgetaenderungsgrund.
	 */
	public static final String SPALTE_ID = "id";

	/**
	 * Die Java-Konstante des Budgetänderungsgrundes.
	 */
	public static final String SPALTE_JAVA_CONSTANT = "java_constant";

}
