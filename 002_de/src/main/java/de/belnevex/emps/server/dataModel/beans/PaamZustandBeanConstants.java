/*
 * Table and column names of paam_zustand, matching the literal strings that PaamZustandBean passes
 * to getObjectKeys and setDataElement.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface PaamZustandBeanConstants {
	String 	TABLE_NAME = "paam_zustand";
	String 	SPALTE_EXTERNER_ZUSTAND_ID = "externer_zustand_id";
	String 	SPALTE_ICON = "icon";
	String 	SPALTE_ID = "id";
	String 	SPALTE_IS_PERSONZUORDNUNGSPFLICHT = "is_personzuordnungspflicht";
	String 	SPALTE_IS_VERSIONSZUORDNUNGSPFLICHT = "is_versionszuordnungspflicht";
	String 	SPALTE_PAAM_ZUSTANDSTYP = "paam_zustandstyp";
}
