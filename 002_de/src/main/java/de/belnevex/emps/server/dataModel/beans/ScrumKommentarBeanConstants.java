package de.belnevex.emps.server.dataModel.beans;

/**
 * Enthält die Konstanten, welche zu der Tabelle ScrumKommentarBean gehören
 */
public interface ScrumKommentarBeanConstants {
	/**
	 * Name der Tabelle
	 */
	public static final String TABLE_NAME ="scrum_kommentar";
	/**
	 * datum
	 */
	public static final java.lang.String SPALTE_DATUM ="datum";

	/**
	 * id
	 */
	public static final java.lang.String SPALTE_ID ="id";

	/**
	 * kommentar
	 */
	public static final java.lang.String SPALTE_KOMMENTAR ="kommentar";

	/**
	 * person_id
	 */
	public static final java.lang.String SPALTE_PERSON_ID ="person_id";

	/**
	 * scrum_aufgabe_id
	 */
	public static final java.lang.String SPALTE_SCRUM_AUFGABE_ID ="scrum_aufgabe_id";

	/**
	 * scrum_userstory_id
	 */
	public static final java.lang.String SPALTE_SCRUM_USERSTORY_ID ="scrum_userstory_id";

}
