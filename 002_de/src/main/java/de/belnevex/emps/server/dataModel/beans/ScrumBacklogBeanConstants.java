package de.belnevex.emps.server.dataModel.beans;

/**
 * Enthält die Konstanten, welche zu der Tabelle ScrumBacklogBean gehören
 */
public interface ScrumBacklogBeanConstants {

	/**
	 * Name der Tabelle
	 */
	public static final String TABLE_NAME ="scrum_backlog";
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
	 * projekt_vorgang_id
	 */
	public static final java.lang.String SPALTE_PROJEKT_VORGANG_ID ="projekt_vorgang_id";

}
