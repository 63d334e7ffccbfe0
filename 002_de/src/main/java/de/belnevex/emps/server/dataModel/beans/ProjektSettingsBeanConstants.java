/*
 * Names the projekt_settings table and its columns as string constants for classes that implement
 * the interface.
 */
package de.belnevex.emps.server.dataModel.beans;

/**
 * Like the other constants interfaces, the fields are implicitly public static final compile-time
 * constants; SPALTE_ID has the same name and value as in those interfaces, so a class implementing
 * two of them must qualify it, because an unqualified reference to a field inherited from two
 * interfaces does not compile.
 */
public interface ProjektSettingsBeanConstants {
	// Tabellenname
	static final String TABLE_NAME ="projekt_settings";

	// Spaltennamen
	static final String SPALTE_ID ="id";
	/**
	 * Only the string value has to match the column; the is_ prefix is kept verbatim in both the
	 * values and the constant names.
	 */
	static final String SPALTE_INITIALIZED ="initialized";
	static final String SPALTE_WORKFLOW_QUALI_ID ="workflow_quali_id";
	static final String SPALTE_IS_PLANSTUNDEN_LIMIT ="is_planstunden_limit";
	static final String SPALTE_MELDESTRATEGIE_ID ="meldestrategie_id";
	static final String SPALTE_WORKFLOW_MINDERUNG_ID ="workflow_minderung_id";
	static final String SPALTE_IS_PLANSTUNDEN_UEBERWACHT ="is_planstunden_ueberwacht";
	static final String SPALTE_WORKFLOW_ANFRAGE_ID ="workflow_anfrage_id";
	static final String SPALTE_SCHWELLENWERT_TERMIN_PLAN ="schwellenwert_termin_plan";
	static final String SPALTE_IS_PLANKOSTEN_UEBERWACHT ="is_plankosten_ueberwacht";
	static final String SPALTE_WORKFLOW_CHANCE_ID ="workflow_chance_id";
	static final String SPALTE_IS_APV_UMBUCHEN_ERLAUBT ="is_apv_umbuchen_erlaubt";
	static final String SPALTE_WORKFLOW_MEHRUNG_ID ="workflow_mehrung_id";
	static final String SPALTE_WORKFLOW_PROJEKTABSCHLUSS_ID ="workflow_projektabschluss_id";
	static final String SPALTE_VERZOEGERUNG_TERMIN_PLAN ="verzoegerung_termin_plan";
	static final String SPALTE_IS_TERMIN_UEBERWACHT ="is_termin_ueberwacht";
	static final String SPALTE_WORKFLOW_RISIKO_ID ="workflow_risiko_id";
	static final String SPALTE_IS_TERMIN_PLAN_UEBERWACHT ="is_termin_plan_ueberwacht";
	static final String SPALTE_IS_PLANKOSTEN_LIMIT ="is_plankosten_limit";
	static final String SPALTE_WORKFLOW_CLAIM_ID ="workflow_claim_id";
	static final String SPALTE_WORKFLOW_INTERN_ID ="workflow_intern_id";
}
