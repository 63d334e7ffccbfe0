package de.belnevex.emps.server.dataModel.beans;

/**
 * tabelle budget
 */
public interface BudgetBeanConstants {

	/**
	 * Table name used to address the budget table; the column constants below must match its
	 * schema.
	 */
	public static final String TABLE_NAME = "budget";

	/** Spalte id */
	public static final String SPALTE_ID = "id";

	/** Spalte angelegt */
	public static final String SPALTE_ANGELEGT = "angelegt";

	/** Spalte beschreibung */
	public static final String SPALTE_BESCHREIBUNG = "beschreibung";

	/** Spalte betrag */
	public static final String SPALTE_BETRAG = "betrag";

	/** Spalte projektelement_id -> referenced Projektelement */
	public static final String SPALTE_PROJEKTELEMENT_ID = "projektelement_id";

	/** Spalte person_id -> referenced Person */
	public static final String SPALTE_PERSON_ID = "person_id";

	/** Spalte a_waehrung_id -> referenced AWaehrung */
	public static final String SPALTE_A_WAEHRUNG_ID = "a_waehrung_id";

	/** Spalte a_budgetaenderungsgrund_id -> referenced ABudgetaenderungsgrund */
	public static final String SPALTE_A_BUDGETAENDERUNGSGRUND_ID = "a_budgetaenderungsgrund_id";

}
