/*
 * Holds the table name and every column name of x_skills_x_projekt_lla as string constants, so
 * implementing code can use the SPALTE_ names instead of literals.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface XSkillsXProjektLlaBeanConstants {
	static final String TABLE_NAME = "x_skills_x_projekt_lla";
	static final String SPALTE_A_RATING_ID = "a_rating_id";
	/**
	 * Start and end each come as three columns: a date, a zeitmarke id and a zeitmarke pufferzeit.
	 */
	static final String SPALTE_END_DATE = "end_date";
	static final String SPALTE_END_ZEITMARKE_ID = "end_zeitmarke_id";
	static final String SPALTE_END_ZEITMARKE_PUFFERZEIT = "end_zeitmarke_pufferzeit";
	static final String SPALTE_ID = "id";
	static final String SPALTE_IS_INTERN = "is_intern";
	static final String SPALTE_PLAN = "plan";
	static final String SPALTE_SKILLS_ID = "skills_id";
	static final String SPALTE_START_DATE = "start_date";
	static final String SPALTE_START_ZEITMARKE_ID = "start_zeitmarke_id";
	static final String SPALTE_START_ZEITMARKE_PUFFERZEIT = "start_zeitmarke_pufferzeit";
	static final String SPALTE_X_PROJEKT_LIEFERLEISTUNGSART_ID = "x_projekt_lieferleistungsart_id";
	
}
