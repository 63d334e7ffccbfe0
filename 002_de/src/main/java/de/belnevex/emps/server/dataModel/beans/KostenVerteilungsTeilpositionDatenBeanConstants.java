/*
 * Column-name constants for kosten_verteilungs_teilposition_daten; the bean's setters pass them to
 * setDataElement, its getters look up identical literals, and
 * SPALTE_KOSTEN_VERTEILUNGS_TEILPOSITION_ID names the column that
 * KostenVerteilungsTeilpositionBean's deletion walk follows.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface KostenVerteilungsTeilpositionDatenBeanConstants {

//	TabellenName
	public static final String TABLE_NAME = "kosten_verteilungs_teilposition_daten";	

	public static final String SPALTE_ID = "id";
	public static final String SPALTE_IS_DEFAULT = "is_default";
	public static final String SPALTE_IS_GELOESCHT = "is_geloescht";
	public static final String SPALTE_KOSTEN_VERTEILUNGS_TEILPOSITION_ID = "kosten_verteilungs_teilposition_id";
	public static final String SPALTE_PERSON_ID = "person_id";
	public static final String SPALTE_TIMESTAMP = "timestamp";
	public static final String SPALTE_VERTEILTE_PLANKOSTEN = "verteilte_plankosten";
	public static final String SPALTE_VERTEILTE_PROGN_GESAMTKOSTEN = "verteilte_progn_gesamtkosten";
}
