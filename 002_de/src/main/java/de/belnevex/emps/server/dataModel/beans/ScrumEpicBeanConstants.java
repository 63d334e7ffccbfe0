package de.belnevex.emps.server.dataModel.beans;

/**
 * Enthält die Konstanten, welche zu der Tabelle ScrumEpicBean gehören
 */
public interface ScrumEpicBeanConstants {
	/**
	 * Name der Tabelle
	 */
	public static final String TABLE_NAME ="scrum_epic";
	/**
	 * beschreibung
	 */
	public static final java.lang.String SPALTE_BESCHREIBUNG ="beschreibung";

	/**
	 * id
	 */
	public static final java.lang.String SPALTE_ID ="id";

	/**
	 * name
	 */
	public static final java.lang.String SPALTE_NAME ="name";

	/**
	 * scrum_backlog_id
	 */
	public static final java.lang.String SPALTE_SCRUM_BACKLOG_ID ="scrum_backlog_id";

	/**
	 * scrum_epic_id
	 */
	public static final java.lang.String SPALTE_SCRUM_EPIC_ID ="scrum_epic_id";

}
