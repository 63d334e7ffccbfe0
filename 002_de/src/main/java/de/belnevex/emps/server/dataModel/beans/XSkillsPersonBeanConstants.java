/*
 * Table name and column keys for x_skills_person; the bean repeats these strings literally.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface XSkillsPersonBeanConstants
{
	final String TABLE_NAME = "x_skills_person";

	final String SPALTE_ID = "id";

	final String SPALTE_PERSON_ID = "person_id";

	final String SPALTE_SKILLS_ID = "skills_id";
}
