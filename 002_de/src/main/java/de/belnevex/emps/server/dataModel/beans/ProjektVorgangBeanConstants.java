/*
 * Lists the projekt_vorgang table name and column names as string constants for implementing
 * classes.
 */
package de.belnevex.emps.server.dataModel.beans;

/**
 * SPALTE_ID, SPALTE_NAME and SPALTE_BESCHREIBUNG also appear with the same values in other
 * constants interfaces, and SPALTE_PROJEKT_KOPF_ID matches ProjektTeamBeanConstants; a class
 * implementing more than one of them must qualify such names.
 */
public interface ProjektVorgangBeanConstants {
	// Tabellenname
	static final String TABLE_NAME ="projekt_vorgang";

	// Spaltennamen
	static final String SPALTE_ID ="id";
	static final String SPALTE_PLAN_KOSTEN_PERSONEN ="plan_kosten_personen";
	static final String SPALTE_NUMMER ="nummer";
	static final String SPALTE_DAUER_IN_TAGEN ="dauer_in_tagen";
	static final String SPALTE_CONSTRAINT_TYPE ="constraint_type";
	static final String SPALTE_CONSTRAINT_DATE ="constraint_date";
	static final String SPALTE_TYP ="typ";
	/**
	 * The is_ flags keep the prefix in both value and constant name, so a constant is found by the
	 * column spelling.
	 */
	static final String SPALTE_IS_DELETED ="is_deleted";
	static final String SPALTE_IS_CHANGELOG_ENTRY ="is_changelog_entry";
	static final String SPALTE_IS_SZENARIO_ENTRY ="is_szenario_entry";
	static final String SPALTE_STUNDEN_KONTINGENT ="stunden_kontingent";
	static final String SPALTE_WEITERE_PLAN_KOSTEN ="weitere_plan_kosten";
	static final String SPALTE_NAME ="name";
	static final String SPALTE_BESCHREIBUNG ="beschreibung";
	static final String SPALTE_KOSTEN_KONTINGENT ="kosten_kontingent";
	static final String SPALTE_START_DATUM ="start_datum";
	static final String SPALTE_ENDE_DATUM ="ende_datum";
	static final String SPALTE_FREMD_ID ="fremd_id";
	static final String SPALTE_SORT_ORDER ="sort_order";
	static final String SPALTE_PARENT_VORGANG_ID ="parent_vorgang_id";
	static final String SPALTE_X_VORGANG_STATUS_PROJEKT_ID ="x_vorgang_status_projekt_id";
	static final String SPALTE_FORTSCHRITT_GESCHAETZT ="fortschritt_geschaetzt";
	static final String SPALTE_PROJEKT_KOPF_ID ="projekt_kopf_id";
	static final String SPALTE_PLAN_STUNDEN ="plan_stunden";
}
