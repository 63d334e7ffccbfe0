/*
 * Holds the table and column names of scrum_userstory. ScrumUserstoryBean takes them through
 * implements and passes the SPALTE_ values to setDataElement, while its index lookups repeat the
 * same strings as literals. A renamed column therefore has to change in both places.
 */
package de.belnevex.emps.server.dataModel.beans;

/**
 * Stellt den Userstory dar.
 */
public interface ScrumUserstoryBeanConstants {
	/**
	 * ScrumUserstoryhistoryBean passes this same table name to getTypeForTable when it looks up
	 * dependent stories.
	 */
	public static final String TABLE_NAME = "scrum_userstory";
	public static final String SPALTE_AKZEPTANZKRITERIEN = "akzeptanzkriterien";
	public static final String SPALTE_BESCHREIBUNG = "beschreibung";
	public static final String SPALTE_ERSTELLDATUM = "erstelldatum";
	public static final String SPALTE_ID = "id";
	public static final String SPALTE_LETZTES_BEARBEITUNGSDATUM = "letztes_bearbeitungsdatum";
	public static final String SPALTE_NAME = "name";
	public static final String SPALTE_PERSON_AUTOR_ID = "person_autor_id";
	public static final String SPALTE_PERSON_LETZTER_BEARBEITER_ID = "person_letzter_bearbeiter_id";
	public static final String SPALTE_POSITION_IN_BACKLOG = "position_in_backlog";
	public static final String SPALTE_PRIORITAET = "prioritaet";
	public static final String SPALTE_SCHAETZWERT = "schaetzwert";
	public static final String SPALTE_SCRUM_BACKLOG_ID = "scrum_backlog_id";
	public static final String SPALTE_SCRUM_EPIC_ID = "scrum_epic_id";
	public static final String SPALTE_SCRUM_SPRINT_ID = "scrum_sprint_id";
	public static final String SPALTE_SCRUM_USERSTORYHISTORY_ID = "scrum_userstoryhistory_id";
}
