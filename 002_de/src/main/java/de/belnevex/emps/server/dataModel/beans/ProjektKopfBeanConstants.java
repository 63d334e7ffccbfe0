/*
 * Collects the table name and the column names of the projekt_kopf table as string constants, so
 * code that implements the interface can use the names unqualified instead of repeating literals.
 */
package de.belnevex.emps.server.dataModel.beans;

/**
 * Interface fields are implicitly public, static and final, and these are compile-time constants,
 * so their values are inlined into every class that uses them and a changed value takes effect
 * there only after that class is recompiled.
 */
public interface ProjektKopfBeanConstants {
	// Tabellenname
	static final String TABLE_NAME ="projekt_kopf";

	// Spaltennamen
	static final String SPALTE_ID ="id";
	static final String SPALTE_NAME ="name";
	static final String SPALTE_BESCHREIBUNG ="beschreibung";
	static final String SPALTE_AUFTRAGGEBER_ID ="auftraggeber_id";
	static final String SPALTE_PORTFOLIO_KNOTEN_ID ="portfolio_knoten_id";
	static final String SPALTE_PROJEKTLEITER_ID ="projektleiter_id";
	static final String SPALTE_WAEHRUNG_ID ="waehrung_id";
	static final String SPALTE_PROJEKT_NUMMER ="projekt_nummer";
	static final String SPALTE_INITIATOR_ID ="initiator_id";
	static final String SPALTE_FAKTOR ="faktor";
	static final String SPALTE_CONTENT_TYPE_KOSTEN ="content_type_kosten";
	static final String SPALTE_CONTENT_TYPE_ANGEBOTSKALKULATION ="content_type_angebotskalkulation";
	static final String SPALTE_CONTENT_TYPE_KLASSISCH ="content_type_klassisch";
	static final String SPALTE_CONTENT_TYPE_AGIL ="content_type_agil";
	static final String SPALTE_EROEFFNUNGS_DATUM ="eroeffnungs_datum";
	static final String SPALTE_FAELLIGKEITS_DATUM ="faelligkeits_datum";
	static final String SPALTE_INITIERUNGSDATUM ="initierungsdatum";
	static final String SPALTE_PROJEKT_REFERENZ_NUMMER ="projekt_referenz_nummer";
	static final String SPALTE_GESPERRT ="gesperrt";
	static final String SPALTE_STANDORT_ID ="standort_id";
	static final String SPALTE_A_GESCHAEFTSBEREICH_ID ="a_geschaeftsbereich_id";
}
