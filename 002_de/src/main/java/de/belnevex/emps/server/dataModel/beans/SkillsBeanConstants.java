/*
 * Holds the table and column names of the skills table. SkillsBean uses these strings to resolve
 * column positions and to find the dependencies it walks.
 */
package de.belnevex.emps.server.dataModel.beans;

/**
 * Tabelle: skills
 */

public interface SkillsBeanConstants  {


	/**
	 * SkillsBean uses this name to look up its own table type when collecting skills rows that
	 * refer to the current one.
	 */
	public static final String TABLE_NAME = "skills";

	// Name der Spalten
	public static final String SPALTE_ID = "id";
	public static final String SPALTE_KLASSE = "klasse";
	public static final String SPALTE_RATING_VISIBLE_IN_BEWERBUNGS_MANAGEMENT = "rating_visible_in_bewerbungs_management";
	public static final String SPALTE_RATING_VISIBLE_IN_PROJECT_MANAGEMENT = "rating_visible_in_project_management";
	public static final String SPALTE_RATING_VISIBLE_IN_RESUEMEE_MANAGEMENT = "rating_visible_in_resuemee_management";
	/**
	 * This column points from a row to a skill. SkillsBean reads it as a reference and also uses
	 * it to find dependents in nine tables, this one included.
	 */
	public static final String SPALTE_SKILLS_ID = "skills_id";
	public static final String SPALTE_TOKEN = "token";
	public static final String SPALTE_VALID_FROM = "valid_from";
	public static final String SPALTE_VALID_TO = "valid_to";
	public static final String SPALTE_VISIBLE_IN_BEWERBUNGS_MANAGEMENT = "visible_in_bewerbungs_management";
	public static final String SPALTE_VISIBLE_IN_PROJECT_MANAGEMENT = "visible_in_project_management";
	public static final String SPALTE_VISIBLE_IN_RESUEMEE_MANAGEMENT = "visible_in_resuemee_management";
}
