/*
 * Table and column name constants for x_bewertungs_vorlage_skills, naming its id column and both
 * reference columns.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface XBewertungsVorlageSkillsBeanConstants {
	public static final String TABLE_NAME = "x_bewertungs_vorlage_skills";

	public static final String SPALTE_BEWERTUNGS_VORLAGE_ID = "bewertungs_vorlage_id";
	public static final String SPALTE_ID = "id";
	public static final String SPALTE_SKILLS_ID = "skills_id";
}
