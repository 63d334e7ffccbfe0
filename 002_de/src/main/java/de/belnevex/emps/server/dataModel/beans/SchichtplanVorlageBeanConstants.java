/*
 * Table and column names for SchichtplanVorlageBean.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface SchichtplanVorlageBeanConstants {

	String TABLE_NAME = "schichtplan_vorlage";
	String SPALTE_BESCHREIBUNG = "beschreibung";
	String SPALTE_ID = "id";
	String SPALTE_NAME = "name";

}
