/*
 * Names the projektkosten_ansicht_zugriffsrecht table and its columns. The bean finds each
 * column's position by these exact strings, so changing a value changes which key the cached index
 * resolves to.
 */
package de.belnevex.emps.server.dataModel.beans;

/**
 * Interface für alle Spalten der Tabelle projektkosten_ansicht_zugriffsrecht.
 */
public interface ProjektkostenAnsichtZugriffsrechtBeanConstants {

	  public static final String TABLE_NAME = "projektkosten_ansicht_zugriffsrecht";
	  
      /**
	  * table column(s)
	  */
	  public static final String SPALTE_FIRMENROLLE_ID = "firmenrolle_id";
	  public static final String SPALTE_ID = "id";
	  public static final String SPALTE_PERSON_ID = "person_id";
	  public static final String SPALTE_PROJEKTKOSTEN_ANSICHT_ID = "projektkosten_ansicht_id";
	  public static final String SPALTE_SYSTEMROLLE_ID = "systemrolle_id";

}
