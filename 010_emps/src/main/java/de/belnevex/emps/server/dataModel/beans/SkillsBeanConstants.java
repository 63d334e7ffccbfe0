/*
 * Holds the table name and column keys shared by the skills bean, whose getters look these keys up
 * in getObjectKeys() and whose setters pass them to setDataElement.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface SkillsBeanConstants
{
	/**
	 * Table name of the skills records; checkDeletion looks up the same literal string when it
	 * finds skills that reference other skills.
	 */
	public static final String TABLE_NAME = "skills";
	public static final String SPALTE_RATING_VISIBLE_IN_RESUEMEE_MANAGEMENT = "rating_visible_in_resuemee_management";
	public static final String SPALTE_VISIBLE_IN_RESUEMEE_MANAGEMENT = "visible_in_resuemee_management";
	public static final String SPALTE_RATING_VISIBLE_IN_BEWERBUNGS_MANAGEMENT = "rating_visible_in_bewerbungs_management";
	public static final String SPALTE_VISIBLE_IN_BEWERBUNGS_MANAGEMENT = "visible_in_bewerbungs_management";
	public static final String SPALTE_RATING_VISIBLE_IN_PROJECT_MANAGEMENT = "rating_visible_in_project_management";
	public static final String SPALTE_VISIBLE_IN_PROJECT_MANAGEMENT = "visible_in_project_management";
	public static final String SPALTE_VALID_FROM = "valid_from";
	public static final String SPALTE_VALID_TO = "valid_to";
	/**
	 * Column behind the getMyClass and setMyClass accessors.
	 */
	public static final String SPALTE_CLASS = "class";
	public static final String SPALTE_TOKEN = "token";
	/**
	 * Column holding the id of a referenced skill, resolved by getSkillsId and followed during
	 * deletion checks.
	 */
	public static final String SPALTE_SKILLS_ID = "skills_id";
	public static final  String SPALTE_ID = "id";
}
