/*
 * Table and column names of x_stellenausschreibung_skills, in scope for the skills bean that
 * implements this interface.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface XStellenausschreibungSkillsBeanConstants {
	static final String TABLE_NAME = "x_stellenausschreibung_skills";
	static final String SPALTE_ID = "id";
	static final String SPALTE_SKILLS_ID = "skills_id";
	static final String SPALTE_STELLENAUSSCHREIBUNG_ID = "stellenausschreibung_id";
	
}
