/*
 * Table name and column names of ppm_bewertungskriterium, used as keys for column lookups and data
 * writes.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface PpmBewertungskriteriumBeanConstants  {
	public static final String TABLE_NAME = "ppm_bewertungskriterium";
	public static final String SPALTE_BEZEICHNUNG = "bezeichnung";
	public static final String SPALTE_GEWICHTUNG = "gewichtung";
	public static final String SPALTE_ID = "id";
}
