/*
 * Names the projektplan_change table and its columns. The bean resolves each column's cached
 * position and writes its values by these exact strings.
 */
package de.belnevex.emps.server.dataModel.beans;

/**
 * Interface für alle Spalten der Tabelle projektplan_change.
 */
public interface ProjektplanChangeBeanConstants {

	  public static final String TABLE_NAME = "projektplan_change";
	  
      /**
	  * table column(s)
	  */
	  public static final String SPALTE_ACTION = "action";
	  public static final String SPALTE_ID = "id";
	  public static final String SPALTE_PERSON_VORGANG_AFTER_ID = "person_vorgang_after_id";
	  public static final String SPALTE_PERSON_VORGANG_REFERENZ_ID = "person_vorgang_referenz_id";
	  public static final String SPALTE_PROJEKT_VORGANG_AFTER_ID = "projekt_vorgang_after_id";
	  public static final String SPALTE_PROJEKT_VORGANG_REFERENZ_ID = "projekt_vorgang_referenz_id";
	  /**
	   * ProjektplanChangelogEntryBean uses this constant together with TABLE_NAME to load the
	   * change rows that getDependancy reports for a changelog entry during its deletion check.
	   */
	  public static final String SPALTE_PROJEKTPLAN_CHANGELOG_ENTRY_ID = "projektplan_changelog_entry_id";
	  public static final String SPALTE_PROJEKTPLAN_SZENARIO_ID = "projektplan_szenario_id";
	  public static final String SPALTE_VORGANG_VORGANG_AFTER_ID = "vorgang_vorgang_after_id";
	  public static final String SPALTE_VORGANG_VORGANG_REFERENZ_ID = "vorgang_vorgang_referenz_id";

}
