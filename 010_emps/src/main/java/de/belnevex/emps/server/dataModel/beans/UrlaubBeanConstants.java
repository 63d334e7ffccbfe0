/*
 * Holds the table name and the column names of the "urlaub" table as string constants. UrlaubBean
 * implements this interface, so the constants are in scope there, though its own code spells the
 * same names as literals. Each constant's value equals the column name given in its Javadoc, and
 * these strings match the keys UrlaubBean looks up in getObjectKeys().
 */
package de.belnevex.emps.server.dataModel.beans;

/**
 * Konstanten Interface für die URLAUB-Tabelle
 */
public interface UrlaubBeanConstants
{
	/**
	 * The column constants below are bare names without this table prefix; for example,
	 * SPALTE_DATUM_VON is "datum_von", not "urlaub.datum_von".
	 */
	public static final String TABLE_NAME = "urlaub";

	/**
	 * Spaltenname: <b>storno_zustand</b>
	 **/
	public static final String SPALTE_STORNO_ZUSTAND = "storno_zustand";


	/**
	 * Spaltenname: <b>zustand</b>
	 **/
	public static final String SPALTE_ZUSTAND = "zustand";


	/**
	 * Spaltenname: <b>fremdsystem_stornierung_uebertragen</b>
	 **/
	public static final String SPALTE_FREMDSYSTEM_STORNIERUNG_UEBERTRAGEN = "fremdsystem_stornierung_uebertragen";


	/**
	 * Spaltenname: <b>fremdsystem_stornierung_bestaetigt</b>
	 **/
	public static final String SPALTE_FREMDSYSTEM_STORNIERUNG_BESTAETIGT = "fremdsystem_stornierung_bestaetigt";


	/**
	 * Spaltenname: <b>fremdsystem_genehmigung_uebertragen</b>
	 **/
	public static final String SPALTE_FREMDSYSTEM_GENEHMIGUNG_UEBERTRAGEN = "fremdsystem_genehmigung_uebertragen";


	/**
	 * Spaltenname: <b>fremdsystem_genehmigung_bestaetigt</b>
	 **/
	public static final String SPALTE_FREMDSYSTEM_GENEHMIGUNG_BESTAETIGT = "fremdsystem_genehmigung_bestaetigt";


	/**
	 * Spaltenname: <b>gewandelt</b>
	 **/
	public static final String SPALTE_GEWANDELT = "gewandelt";


	/**
	 * Spaltenname: <b>bemerkung_privat</b>
	 **/
	public static final String SPALTE_BEMERKUNG_PRIVAT = "bemerkung_privat";


	/**
	 * Spaltenname: <b>person_id_eingetragen_durch</b>
	 **/
	public static final String SPALTE_PERSON_ID_EINGETRAGEN_DURCH = "person_id_eingetragen_durch";


	/**
	 * Spaltenname: <b>faktor</b>
	 **/
	public static final String SPALTE_FAKTOR = "faktor";


	/**
	 * Spaltenname: <b>a_abwesenheitsart_an_tag_id</b>
	 **/
	public static final String SPALTE_A_ABWESENHEITSART_AN_TAG_ID = "a_abwesenheitsart_an_tag_id";


	/**
	 * Spaltenname: <b>datum_bis</b>
	 **/
	public static final String SPALTE_DATUM_BIS = "datum_bis";


	/**
	 * Spaltenname: <b>datum_von</b>
	 **/
	public static final String SPALTE_DATUM_VON = "datum_von";


	/**
	 * Spaltenname: <b>bemerkung</b>
	 **/
	public static final String SPALTE_BEMERKUNG = "bemerkung";


	/**
	 * Spaltenname: <b>person_id_vertretung</b>
	 **/
	public static final String SPALTE_PERSON_ID_VERTRETUNG = "person_id_vertretung";


	/**
	 * Spaltenname: <b>person_id</b>
	 **/
	public static final String SPALTE_PERSON_ID = "person_id";


	/**
	 * Spaltenname: <b>id</b>
	 **/
	public static final String SPALTE_ID = "id";
}
