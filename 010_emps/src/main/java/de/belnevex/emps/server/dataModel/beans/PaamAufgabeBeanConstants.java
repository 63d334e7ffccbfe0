/*
 * Names the paam_aufgabe table and its columns as constants. PaamAufgabeBean implements this
 * interface and uses the SPALTE_ names both to find each column's position in getObjectKeys() and
 * to write values by name.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface PaamAufgabeBeanConstants {
	/**
	 * Holds the table name, which is kept apart from the SPALTE_ column names.
	 */
	public static final String TABLE_NAME = "paam_aufgabe";
	public static final String SPALTE_PLANSTUNDEN = "planstunden";
	public static final String SPALTE_INTERNE_PRIORITAET = "interne_prioritaet";
	public static final String SPALTE_BEHOBEN_IN_PAAM_VERSION_ID = "behoben_in_paam_version_id";
	public static final String SPALTE_FESTGESTELLT_IN_PAAM_VERSION_ID = "festgestellt_in_paam_version_id";
	public static final String SPALTE_PAAM_BAUMELEMENT_ID = "paam_baumelement_id";
	public static final String SPALTE_EXTERNE_PAAM_BEWERTUNGSKLASSE_ID = "externe_paam_bewertungsklasse_id";
	public static final String SPALTE_INTERNE_PAAM_BEWERTUNGSKLASSE_ID = "interne_paam_bewertungsklasse_id";
	public static final String SPALTE_PAAM_WORKFLOW_ZUSTAND_ID = "paam_workflow_zustand_id";
	public static final String SPALTE_PAAM_AUFGABENART_ID = "paam_aufgabenart_id";
	public static final String SPALTE_ERLEDIGT_AM = "erledigt_am";
	public static final String SPALTE_ERSTELLT_AM = "erstellt_am";
	public static final String SPALTE_BEARBEITER_ID = "bearbeiter_id";
	public static final String SPALTE_ERSTELLER_ID = "ersteller_id";
	public static final String SPALTE_INITIATOR_ID = "initiator_id";
	public static final String SPALTE_BETREFF = "betreff";
	public static final String SPALTE_NUMMER = "nummer";
	/**
	 * Unlike the other columns, SPALTE_ID has no typed accessor in PaamAufgabeBean.
	 */
	public static final String SPALTE_ID = "id";
}
