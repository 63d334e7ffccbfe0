/*
 * Names the table dokumentenkategorie_modulfreigabe and its columns as string constants: the id, a
 * module Kuerzel, a block of is_ columns, a reference to another row of the same table, a
 * Dokumentenkategorie reference and a position.
 */
package de.belnevex.emps.server.dataModel.beans;

/**
 * Diese Klasse stellt Die Konstanten zur Verfuegung, die fuer die Bean benoetigt werden
 */
public interface DokumentenkategorieModulfreigabeBeanConstants 
{

	/**
	 * name of the database table
	 */
	public static final String TABLE_NAME = "dokumentenkategorie_modulfreigabe";
	/**
	 * name of the primary table column
	 */
	public static final String SPALTE_ID = "id";


	/** Spaltenname fuer Kuerzel Modul*/
	public static final String SPALTE_MODUL_KUERZEL = "modul_kuerzel";


	/** Spaltenname fuer die modulspezifische Konfiguration*/
	public static final String SPALTE_IS_MODULSPEZIFISCH_KONFIGURIERT = "is_modulspezifisch_konfiguriert";

	/** Spaltenname fuer Vollzugriff*/
	public static final String SPALTE_IS_VOLLZUGRIFF = "is_vollzugriff";

	/** Spaltenname fuer FLM Kommunikationsnotizen*/
	public static final String SPALTE_IS_KOMMUNIKATIONSNOTIZ_FLM = "is_kommunikationsnotiz_flm";

	/**
	 * These are the is_ columns for the three Lieferanten kinds: material, FLM and REM.
	 */
	public static final String SPALTE_IS_MATERIAL_LIEFERANTEN = "is_material_lieferanten";

	public static final String SPALTE_IS_FLM_LIEFERANTEN = "is_flm_lieferanten";

	public static final String SPALTE_IS_REM_LIEFERANTEN = "is_rem_lieferanten";

	/**
	 * These are the is_ columns for each Vorgangstyp: Risiko, Chance, Anfrage, Claim, Qualitaet,
	 * interne Aenderung, Mehrung and Minderung.
	 */
	public static final String SPALTE_IS_VORGANGSTYP_RISIKO = "is_vorgangstyp_risiko";

	public static final String SPALTE_IS_VORGANGSTYP_CHANCE = "is_vorgangstyp_chance";

	public static final String SPALTE_IS_VORGANGSTYP_ANFRAGE = "is_vorgangstyp_anfrage";

	public static final String SPALTE_IS_VORGANGSTYP_CLAIM = "is_vorgangstyp_claim";

	public static final String SPALTE_IS_VORGANGSTYP_QUALITAET = "is_vorgangstyp_qualitaet";

	public static final String SPALTE_IS_VORGANGSTYP_INTERNE_AENDERUNG = "is_vorgangstyp_interne_aenderung";

	public static final String SPALTE_IS_VORGANGSTYP_MEHRUNG = "is_vorgangstyp_mehrung";

	public static final String SPALTE_IS_VORGANGSTYP_MINDERUNG = "is_vorgangstyp_minderung";

	/**
	 * These are the is_ columns for Kunden and potentielle Kunden.
	 */
	public static final String SPALTE_IS_KUNDEN = "is_kunden";

	public static final String SPALTE_IS_POTENTIELLE_KUNDEN = "is_potentielle_kunden";

	/**
	 * These are the is_ columns for Person, one general column plus one each for BWM, FLM, PSM and
	 * REM.
	 */
	public static final String SPALTE_IS_PERSON = "is_person";

	public static final String SPALTE_IS_PERSON_BWM = "is_person_bwm";

	public static final String SPALTE_IS_PERSON_FLM = "is_person_flm";

	public static final String SPALTE_IS_PERSON_PSM = "is_person_psm";

	public static final String SPALTE_IS_PERSON_REM = "is_person_rem";

	/**
	 * These are the is_ columns for Firma and Team.
	 */
	public static final String SPALTE_IS_FIRMA = "is_firma";

	public static final String SPALTE_IS_TEAM = "is_team";

	/**
	 * These are the is_ columns for Kommunikationsnotiz, one general column plus BWM, PSM and REM;
	 * the FLM variant is SPALTE_IS_KOMMUNIKATIONSNOTIZ_FLM, declared above.
	 */
	public static final String SPALTE_IS_KOMMUNIKATIONSNOTIZ = "is_kommunikationsnotiz";

	public static final String SPALTE_IS_KOMMUNIKATIONSNOTIZ_BWM = "is_kommunikationsnotiz_bwm";

	public static final String SPALTE_IS_KOMMUNIKATIONSNOTIZ_PSM = "is_kommunikationsnotiz_psm";

	public static final String SPALTE_IS_KOMMUNIKATIONSNOTIZ_REM = "is_kommunikationsnotiz_rem";

	/** Spaltenname fuer checkmark, ob eine modulspezifische Konfiguration kopiert wurde*/
	public static final String SPALTE_IS_MODULSPEZIFISCHE_KONFIGURATION_KOPIERT= "is_modulspezifische_konfiguration_kopiert";

	/** Spaltenname fuer die Referenz der Dokumentenkategorien Modulfreigabe*/
	public static final String SPALTE_DOKUMENTENKATEGORIE_MODULFREIGABE_ID = "dokumentenkategorie_modulfreigabe_id";

	/** Spaltenname fuer die Dokumentenkategorie_ID*/
	public static final String SPALTE_DOKUMENTENKATEGORIE_ID = "dokumentenkategorie_id";

	/**
	 * Column name for the position of the row, the last constant of the table.
	 */
	public static final String SPALTE_POSITION = "position";

}
