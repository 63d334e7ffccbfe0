/*
 * Names for the favoriten_rem table and its four columns; FavoritenRemBean finds each column's
 * data-element position by these strings.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface FavoritenRemBeanConstants {

	public static final String TABLE_NAME = "favoriten_rem";

	public static final String SPALTE_FAVORITEN_ID = "favoriten_id";

	public static final String SPALTE_ID = "id";

	public static final String SPALTE_PERSON_ID = "person_id";

	public static final String SPALTE_SORT_CRITERIA = "sort_criteria";

}
