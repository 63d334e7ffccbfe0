/*
 * String constants for the x_bewerbungs_bewertung_punkte_skills table name and its four columns:
 * id plus the three reference columns the bean reads and writes.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface XBewerbungsBewertungPunkteSkillsBeanConstants {
	public static final String TABLE_NAME = "x_bewerbungs_bewertung_punkte_skills";

	public static final String SPALTE_BEWERBUNGS_BEWERTUNG_ID = "bewerbungs_bewertung_id";
	public static final String SPALTE_BEWERBUNGS_BEWERTUNG_PUNKTE_ID = "bewerbungs_bewertung_punkte_id";
	public static final String SPALTE_ID = "id";
	public static final String SPALTE_SKILLS_ID = "skills_id";
}
