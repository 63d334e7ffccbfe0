/*
 * Column-name constants for the kosten_verteilungs_position_daten table, passed by the matching
 * bean's setters to setDataElement; its getters look up the same strings as literals.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface KostenVerteilungsPositionDatenBeanConstants {

//	TabellenName
	public static final String TABLE_NAME = "kosten_verteilungs_position_daten";	

	public static final String SPALTE_BESCHREIBUNG = "beschreibung";
	public static final String SPALTE_BEZEICHNUNG = "bezeichnung";
	public static final String SPALTE_ID = "id";
	public static final String SPALTE_KOSTEN_VERTEILUNGS_POSITION_ID = "kosten_verteilungs_position_id";
	public static final String SPALTE_PERSON_ID = "person_id";
	public static final String SPALTE_TIMESTAMP = "timestamp";
}
