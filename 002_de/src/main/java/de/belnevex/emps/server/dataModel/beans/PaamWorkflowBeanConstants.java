package de.belnevex.emps.server.dataModel.beans;

/**
 * Table and column names of paam_workflow; they must match the keys the bean reads.
 */
public interface PaamWorkflowBeanConstants {
	public static final String TABLE_NAME = "paam_workflow";
	public static final String SPALTE_ID = "id";
}
