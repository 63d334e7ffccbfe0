/*
 * Holds the table name and the column-name keys that the bean passes to getObjectKeys().indexOf
 * and setDataElement.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface XDokumentVersionDokumentenServerBeanConstants  {
		final String TABLE_NAME = "x_dokument_version_dokumenten_server";
		final String SPALTE_DOKUMENT_VERSION_ID = "dokument_version_id";
		final String SPALTE_DOKUMENTEN_SERVER_ID = "dokumenten_server_id";
		final String SPALTE_ID = "id";
		final String SPALTE_STATUS = "status";
}
