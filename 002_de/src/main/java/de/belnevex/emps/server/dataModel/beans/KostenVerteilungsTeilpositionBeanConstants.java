/*
 * Column-name constants for the kosten_verteilungs_teilposition table; the bean's setters pass
 * them to setDataElement, and its getters look up identical key strings.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface KostenVerteilungsTeilpositionBeanConstants {

//	TabellenName
	public static final String TABLE_NAME = "kosten_verteilungs_teilposition";	

	public static final String SPALTE_ID = "id";
	public static final String SPALTE_JAHR = "jahr";
	public static final String SPALTE_KOSTEN_VERTEILUNGS_POSITION_ID = "kosten_verteilungs_position_id";
	public static final String SPALTE_MONAT = "monat";
}
