/*
 * Column-name constants for the bestellung_lieferung_versand table, used by the bean as keys to
 * find a column's position and to write its value.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface BestellungLieferungVersandBeanConstants
{
	String TABLE_NAME = "bestellung_lieferung_versand";

	String SPALTE_BLVSTATUS_STR = "blvstatus_str";
	String SPALTE_LETZTE_ERP_KOMMUNIKATION = "letzte_erp_kommunikation";
	String SPALTE_ERSTELLUNGSDATUM = "erstellungsdatum";
	String SPALTE_LAUFZEITENDE = "laufzeitende";
	String SPALTE_LAUFZEITSTART = "laufzeitstart";
	String SPALTE_NUMMER = "nummer";
	String SPALTE_NAME = "name";
	String SPALTE_ID = "id";

}
