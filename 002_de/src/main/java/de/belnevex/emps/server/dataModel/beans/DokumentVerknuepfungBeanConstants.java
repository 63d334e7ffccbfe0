/*
 * Table name and column keys of the dokument_verknuepfung table; DokumentBean uses TABLE_NAME and
 * SPALTE_DOKUMENT_ID to find the link rows that reference a dokument.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface DokumentVerknuepfungBeanConstants  {
  /** Name der Tabelle */
	public static final String TABLE_NAME = "dokument_verknuepfung";

	public static final String SPALTE_DOKUMENT_ID = "dokument_id";
	public static final String SPALTE_DOKUMENTEN_ORDNER_ID = "dokumenten_ordner_id";
	public static final String SPALTE_DOKUMENTENKATEGORIE_ID = "dokumentenkategorie_id";
	public static final String SPALTE_ID = "id";
	public static final String SPALTE_REFERENZ_ID = "referenz_id";
}
