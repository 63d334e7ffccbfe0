/*
 * Names for favoriten_apzuordnung_team and its columns; the bean locates each column's data
 * element by these strings.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface FavoritenApzuordnungTeamBeanConstants {

	public static final String TABLE_NAME = "favoriten_apzuordnung_team";

	public static final String SPALTE_APZUORDNUNG_TEAM_ID = "apzuordnung_team_id";

	public static final String SPALTE_ID = "id";

	public static final String SPALTE_PERSON_ID = "person_id";

}
