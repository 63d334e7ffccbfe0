/*
 * Table name and column names of ppm_bewertung; PpmBewertungskriteriumBean uses TABLE_NAME and
 * SPALTE_PPM_BEWERTUNGSKRITERIUM_ID to find rows referring to it.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface PpmBewertungBeanConstants  {
	public static final String TABLE_NAME = "ppm_bewertung";
	public static final String SPALTE_ID = "id";
	public static final String SPALTE_PPM_BEWERTUNGSKRITERIUM_ID = "ppm_bewertungskriterium_id";
	public static final String SPALTE_PROJEKTELEMENT_ID = "projektelement_id";
	public static final String SPALTE_WERT = "wert";
}
