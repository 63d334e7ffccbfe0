/*
 * Names the table and its columns for the bean class that implements this interface; each column
 * string equals the key its accessors pass to getObjectKeys().indexOf and setDataElement.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface XTeamFirmenrollePersonBeanConstants {

	/**
	 * Passed to getTypeForTable when the bean's checkDeletion looks up rows of this same table.
	 */
	public static final String TABLE_NAME = "x_team_firmenrolle_person";

	/** {@value #SPALTE_FIRMENROLLE_ID} */
	public static final String SPALTE_FIRMENROLLE_ID = "firmenrolle_id";

	/** {@value #SPALTE_ID} */
	public static final String SPALTE_ID = "id";

	/** {@value #SPALTE_PERSON_ID} */
	public static final String SPALTE_PERSON_ID = "person_id";

	/** {@value #SPALTE_TEAM_ID} */
	public static final String SPALTE_TEAM_ID = "team_id";

	/** {@value #SPALTE_X_TEAM_FIRMENROLLE_PERSON_ID} */
	public static final String SPALTE_X_TEAM_FIRMENROLLE_PERSON_ID = "x_team_firmenrolle_person_id";
}
