/*
 * Defines the database table name and the column keys of workflow records as string constants, so
 * bean code can read and set row values by these names instead of repeating string literals. Each
 * column constant is SPALTE_ followed by the column name in upper case.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface WorkflowBeanConstants {
	 /**
	  * WorkflowEdgeBeanConstants also declares TABLE_NAME, with a different value. A class
	  * implementing both interfaces must qualify the name to avoid an ambiguous reference.
	  */
	 public final static String TABLE_NAME = "workflow";
	 public final static String SPALTE_A_WORKFLOW_STATUS_ID = "a_workflow_status_id";
	 public final static String SPALTE_A_WORKFLOW_TYPE_ID = "a_workflow_type_id";
	 public final static String SPALTE_ADMIN_TEXT = "admin_text";
	 public final static String SPALTE_APZUORDNUNG_PERSON_ID = "apzuordnung_person_id";
	 public final static String SPALTE_APZUORDNUNG_TEAM_ID = "apzuordnung_team_id";
	 public final static String SPALTE_ARBEITSPAKET_ID = "arbeitspaket_id";
	 public final static String SPALTE_DESCRIPTION = "description";
	 public final static String SPALTE_GUELTIG_BIS = "gueltig_bis";
	 public final static String SPALTE_GUELTIG_VON = "gueltig_von";
	 public final static String SPALTE_ID = "id";
	 public final static String SPALTE_INITIATOR_PERSON_ID = "initiator_person_id";
	 public final static String SPALTE_IS_PLANVERSION = "is_planversion";
	 public final static String SPALTE_NAME = "name";
	 public final static String SPALTE_PROJECT_QUERY_ID = "project_query_id";
	 public final static String SPALTE_PROJEKTELEMENT_ID = "projektelement_id";
	 public final static String SPALTE_URLAUB_ID = "urlaub_id";
	 public final static String SPALTE_URLAUBSVERTRETUNG_PERSON_ID = "urlaubsvertretung_person_id";
	 public final static String SPALTE_WORKFLOW_ID = "workflow_id";
	 public final static String SPALTE_WORKFLOW_NACHFOLGER_ID = "workflow_nachfolger_id";
}
