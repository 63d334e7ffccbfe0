/*
 * Holds the table name and column-name strings for the personaleinsatzqualifikationsanforderung
 * table as compile-time constants, so any implementing class can use them unqualified.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface PersonaleinsatzqualifikationsanforderungBeanConstants {

	public static final String TABLE_NAME = "personaleinsatzqualifikationsanforderung";

	public static final String SPALTE_A_RATING_ID = "a_rating_id";
	public static final String SPALTE_ID = "id";
	public static final String SPALTE_PERSONALEINSATZ_ID = "personaleinsatz_id";
	public static final String SPALTE_SKILLS_ID = "skills_id";

}
