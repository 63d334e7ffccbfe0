/*
 * Holds the table name and column keys of workflow edge rows. WorkflowEdgeBean implements this
 * interface and passes these SPALTE_ names to getObjectKeys().indexOf and setDataElement to reach
 * each column.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface WorkflowEdgeBeanConstants {
	 public final static String TABLE_NAME = "workflow_edge";
	 public final static String SPALTE_CHOICE_DESCRIPTION = "choice_description";
	 public final static String SPALTE_CHOICE_NAME = "choice_name";
	 public final static String SPALTE_CHOICE_SORT_INDEX = "choice_sort_index";
	 public final static String SPALTE_ID = "id";
	 public final static String SPALTE_IS_CHOSEN = "is_chosen";
	 public final static String SPALTE_IS_POSITIV = "is_positiv";
	 public final static String SPALTE_PREDECESSOR_ID = "predecessor_id";
	 public final static String SPALTE_SUCCESSOR_ID = "successor_id";
}
