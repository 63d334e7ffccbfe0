/*
 * Table name and column names for ScrumAufgabeBean, covering text, date and reference columns; the
 * three id-suffixed references are resolved to objects by the bean.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface ScrumAufgabeBeanConstants {

	String TABLE_NAME = "scrum_aufgabe";
	String SPALTE_BESCHREIBUNG = "beschreibung";
	String SPALTE_ERSTELLDATUM = "erstelldatum";
	String SPALTE_ID = "id";
	String SPALTE_LETZTES_BEARBEITUNGSDATUM = "letztes_bearbeitungsdatum";
	String SPALTE_NAME = "name";
	String SPALTE_PERSON_AUTOR_ID = "person_autor_id";
	String SPALTE_PERSON_LETZTER_BEARBEITER_ID = "person_letzter_bearbeiter_id";
	String SPALTE_SCRUM_USERSTORY_ID = "scrum_userstory_id";

}
