/*
 * Table name and column keys for xml_exporte, which XmlExporteBean uses both to write values
 * through setDataElement and to find each column's cached slot index via getObjectKeys().indexOf.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface XmlExporteBeanConstants {
	public static final String TABLE_NAME = "xml_exporte";

	/**
	 * Renaming a key changes the slot that the matching getter resolves and caches.
	 */
	public static final String SPALTE_ZEITABHAENGIG = "zeitabhaengig";
	public static final String SPALTE_XMLVON = "xmlvon";
	public static final String SPALTE_XMLBIS = "xmlbis";
	public static final String SPALTE_REIHENFOLGE = "reihenfolge";
	public static final String SPALTE_ADMILEO = "admileo";
	public static final String SPALTE_EXTERNES_PROGRAMM = "externes_programm";
	public static final String SPALTE_VOR_KONFIGURATION = "vor_konfiguration";
	public static final String SPALTE_NAME = "name";
	public static final String SPALTE_ID = "id";

}
