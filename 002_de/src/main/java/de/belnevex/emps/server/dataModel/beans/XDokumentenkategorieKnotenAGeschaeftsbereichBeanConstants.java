/*
 * Table name and column-name keys the bean uses for position lookups and for writing data
 * elements.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface XDokumentenkategorieKnotenAGeschaeftsbereichBeanConstants  {
		final String TABLE_NAME = "x_dokumentenkategorie_knoten_a_geschaeftsbereich";
		final String SPALTE_A_GESCHAEFTSBEREICH_ID = "a_geschaeftsbereich_id";
		final String SPALTE_DOKUMENTENKATEGORIE_KNOTEN_ID = "dokumentenkategorie_knoten_id";
		final String SPALTE_ID = "id";
}
