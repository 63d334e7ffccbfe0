/*
 * Table name and column-name keys the bean passes to getObjectKeys().indexOf and setDataElement.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface XDokumentenkategorieKnotenAProjekttypBeanConstants  {
		final String TABLE_NAME = "x_dokumentenkategorie_knoten_a_projekttyp";
		final String SPALTE_DOKUMENTENKATEGORIE_KNOTEN_ID = "dokumentenkategorie_knoten_id";
		final String SPALTE_ID = "id";
		final String SPALTE_IS_ANZEIGEN = "is_anzeigen";
		final String SPALTE_PROJEKT_TYP_STR = "projekt_typ_str";
}
