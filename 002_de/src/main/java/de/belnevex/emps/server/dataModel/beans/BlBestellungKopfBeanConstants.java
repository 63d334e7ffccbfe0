/*
 * Table and column names of bl_bestellung_kopf, used by BlBestellungKopfBean to find column
 * indexes and to write values by column name.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface BlBestellungKopfBeanConstants {
	String TABLE_NAME = "bl_bestellung_kopf";
	String SPALTE_A_WAEHRUNG_ID = "a_waehrung_id";
	String SPALTE_BESTELL_NUMMER = "bestell_nummer";
	String SPALTE_EINKAEUFER_PERSON_ID = "einkaeufer_person_id";
	String SPALTE_ERSTELLUNGS_DATUM = "erstellungs_datum";
	String SPALTE_ID = "id";
	String SPALTE_LIEFERANT_COMPANY_ID = "lieferant_company_id";
}
