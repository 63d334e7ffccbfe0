/*
 * Names the dokumentenkategorie_modul table and its columns, which DokumentenkategorieModulBean
 * uses to find and write its column values.
 */
package de.belnevex.emps.server.dataModel.beans;

/**
* <p>EMPS-spezifische Konstanten der Tabelle 'dokumentenkategorie_modul'.</p>
*
*/
public interface DokumentenkategorieModulBeanConstants
{
	public static final String TABLE_NAME = "dokumentenkategorie_modul";
	public static final String SPALTE_ID = "id";
	public static final String SPALTE_IS_MANUELL_SORTIERT = "is_manuell_sortiert";
	public static final String SPALTE_MODUL_KUERZEL = "modul_kuerzel";

}
