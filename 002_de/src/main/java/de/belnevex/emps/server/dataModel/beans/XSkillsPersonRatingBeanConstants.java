/*
 * Table name and column keys for x_skills_person_rating, identical to the strings the bean passes
 * to getObjectKeys().indexOf and setDataElement.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface XSkillsPersonRatingBeanConstants
{
	final String TABLE_NAME = "x_skills_person_rating";

	final String SPALTE_ID = "id";

	final String SPALTE_RATING_ID = "rating_id";

	final String SPALTE_SKILLS_ID = "skills_id";

	final String SPALTE_SKILLSVALUATION_ID = "skillsvaluation_id";
}
