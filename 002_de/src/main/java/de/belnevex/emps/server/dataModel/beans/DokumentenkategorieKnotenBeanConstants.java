/*
 * Names the dokumentenkategorie_knoten table and its columns, which DokumentenkategorieKnotenBean
 * uses to find and write its values.
 */
package de.belnevex.emps.server.dataModel.beans;

/**
* <p>EMPS-spezifische Konstanten der Tabelle 'dokumentenkategorie_knoten'.</p>
*
*/
public interface DokumentenkategorieKnotenBeanConstants
{
	public static final String TABLE_NAME = "dokumentenkategorie_knoten";
	public static final String SPALTE_DOKUMENTENKATEGORIE_MODULFREIGABE_ID = "dokumentenkategorie_modulfreigabe_id";
	public static final String SPALTE_ID = "id";
	public static final String SPALTE_IS_AUFTRAEGE = "is_auftraege";

}
