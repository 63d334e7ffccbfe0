/*
 * Table name and column-name keys used by the bean for position lookups via getObjectKeys() and
 * for writes through setDataElement.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface XDokumentenkategorieZuordnungRbmRolleBeanConstants  {
		final String TABLE_NAME = "x_dokumentenkategorie_zuordnung_rbm_rolle";
		final String SPALTE_DOKUMENTENKATEGORIE_ZUORDNUNG_ID = "dokumentenkategorie_zuordnung_id";
		final String SPALTE_ID = "id";
		final String SPALTE_LESEN = "lesen";
		final String SPALTE_RBM_ROLLE_ID = "rbm_rolle_id";
		final String SPALTE_SCHREIBEN = "schreiben";
}
