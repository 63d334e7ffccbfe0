/*
 * Names the dokument_version table and its columns. The bean uses these keys both to find column
 * positions and to write values.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface DokumentVersionBeanConstants {
	public static final String TABLE_NAME = "dokument_version";
	public static final String SPALTE_CHECKSUM = "checksum";
	public static final String SPALTE_DATEINAME = "dateiname";
	public static final String SPALTE_DATUM = "datum";
	public static final String SPALTE_DOKUMENT_ID = "dokument_id";
	public static final String SPALTE_ID = "id";
	public static final String SPALTE_KOMMENTAR = "kommentar";
	public static final String SPALTE_PERSON_ID = "person_id";
	public static final String SPALTE_SIZE = "size";
	public static final String SPALTE_SUFFIX = "suffix";
	public static final String SPALTE_VERSIONSNUMMER = "versionsnummer";
}
