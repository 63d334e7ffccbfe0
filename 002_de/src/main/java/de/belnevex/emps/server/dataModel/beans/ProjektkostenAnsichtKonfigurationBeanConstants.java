/*
 * Names the projektkosten_ansicht_konfiguration table and its columns, which the configuration
 * bean's accessors and the view bean's deletion check use.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface ProjektkostenAnsichtKonfigurationBeanConstants {
	String TABLE_NAME = "projektkosten_ansicht_konfiguration";
	String SPALTE_ID = "id";
	String SPALTE_ANZEIGE_LEVEL_AUF_PROJEKTWURZEL = "anzeige_level_auf_projektwurzel";
	String SPALTE_ANZEIGE_LEVEL_UNTER_PROJEKTWURZEL = "anzeige_level_unter_projektwurzel";
	String SPALTE_EXTRA_AUSGEWIESEN_AUF_PROJEKTWURZEL = "extra_ausgewiesen_auf_projektwurzel";
	String SPALTE_EXTRA_AUSGEWIESEN_UNTER_PROJEKTWURZEL = "extra_ausgewiesen_unter_projektwurzel";
	String SPALTE_KONTOELEMENT_ID = "kontoelement_id";
	/**
	 * This is the column ProjektkostenAnsichtBean.checkDeletion follows to find the configuration
	 * rows that depend on a view.
	 */
	String SPALTE_PROJEKTKOSTEN_ANSICHT_ID = "projektkosten_ansicht_id";
	String SPALTE_WIRD_GERECHNET_AUF_PROJEKTWURZEL = "wird_gerechnet_auf_projektwurzel";
	String SPALTE_WIRD_GERECHNET_UNTER_PROJEKTWURZEL = "wird_gerechnet_unter_projektwurzel";
}
