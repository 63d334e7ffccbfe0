/*
 * Table name and column-name keys shared by the bean, which resolves data element positions with
 * getObjectKeys().indexOf and writes values through setDataElement by these names.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface XDokumentenkategorieDokumentenServerBeanConstants  {
		final String TABLE_NAME = "x_dokumentenkategorie_dokumenten_server";
		final String SPALTE_DOKUMENTEN_SERVER_ID = "dokumenten_server_id";
		final String SPALTE_DOKUMENTENKATEGORIE_ID = "dokumentenkategorie_id";
		final String SPALTE_ID = "id";
		final String SPALTE_IS_PRIMAERSERVER = "is_primaerserver";
		final String SPALTE_IS_REPLIKATION_BEI_ANFORDERUNG = "is_replikation_bei_anforderung";
		final String SPALTE_IS_REPLIKATION_PERMANENT = "is_replikation_permanent";
		final String SPALTE_IS_REPLIKATION_ZEITGESTEUERT = "is_replikation_zeitgesteuert";
}
