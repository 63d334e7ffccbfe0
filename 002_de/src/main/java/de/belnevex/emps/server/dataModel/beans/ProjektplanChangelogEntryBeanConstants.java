/*
 * Names the projektplan_changelog_entry table and its columns. ProjektplanChangelogEntryBean
 * resolves cached column positions and writes values by these exact strings.
 */
package de.belnevex.emps.server.dataModel.beans;

/**
 * Interface für alle Spalten der Tabelle projektplan_changelog_entry.
 */
public interface ProjektplanChangelogEntryBeanConstants {

	  public static final String TABLE_NAME = "projektplan_changelog_entry";
	  
      /**
	  * table column(s)
	  */
	  public static final String SPALTE_APPROVAL_DATE = "approval_date";
	  public static final String SPALTE_APPROVER_ID = "approver_id";
	  public static final String SPALTE_EDIT_DATE = "edit_date";
	  public static final String SPALTE_ID = "id";
	  public static final String SPALTE_PERSON_ID = "person_id";
	  public static final String SPALTE_PROJEKT_KOPF_ID = "projekt_kopf_id";

}
