/*
 * Names the projektkosten_ansicht table and its columns; ProjektkostenAnsichtBean uses these
 * strings to find column positions in getObjectKeys and to write values through setDataElement.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface ProjektkostenAnsichtBeanConstants {
	String TABLE_NAME = "projektkosten_ansicht";
	String SPALTE_ID = "id";
	String SPALTE_COPQ = "copq";
	String SPALTE_DEFAULT_ANSICHT = "default_ansicht";
	String SPALTE_KONTOELEMENT_ID = "kontoelement_id";
	String SPALTE_POS = "pos";
	String SPALTE_PROJEKTANSICHT = "projektansicht";
	String SPALTE_PROJEKTWURZEL_KOSTEN_MINUS_EXTRA_AUSGEWIESEN = "projektwurzel_kosten_minus_extra_ausgewiesen";
	String SPALTE_VISIBLE = "visible";
	String SPALTE_ZEIGE_PROJEKTWURZEL_KOSTEN = "zeige_projektwurzel_kosten";
}
