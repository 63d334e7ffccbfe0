/*
 * Table and column names for skillsvaluation; SkillsvaluationBean looks up each SPALTE_ name's
 * position in getObjectKeys() for its getters and passes the name to setDataElement in its
 * setters.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface SkillsvaluationBeanConstants {
	public static final String TABLE_NAME = "skillsvaluation";

	public static final String SPALTE_ID = "id";
	public static final String SPALTE_AGREEMENT_BOSS = "agreement_boss";
	public static final String SPALTE_AGREEMENT_PERSON = "agreement_person";
	public static final String SPALTE_BESCHREIBUNG = "beschreibung";
	public static final String SPALTE_BOSS_DATE = "boss_date";
	public static final String SPALTE_ENFORCE = "enforce";
	public static final String SPALTE_PERSON_DATE = "person_date";
	public static final String SPALTE_PERSON_ID = "person_id";
	public static final String SPALTE_VALID = "valid";
}
