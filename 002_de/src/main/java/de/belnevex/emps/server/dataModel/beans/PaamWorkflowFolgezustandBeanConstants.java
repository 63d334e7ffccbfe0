/*
 * Names the paam_workflow_folgezustand table and its columns, which the bean uses as keys for
 * setDataElement and for lazy index lookups.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface PaamWorkflowFolgezustandBeanConstants {
	public static final String TABLE_NAME = "paam_workflow_folgezustand";
	public static final String SPALTE_ID = "id";
	public static final String SPALTE_PAAM_WORKFLOW_FOLGEZUSTAND_ID = "paam_workflow_folgezustand_id";
	public static final String SPALTE_PAAM_WORKFLOW_ZUSTAND_ID = "paam_workflow_zustand_id";
	public static final String SPALTE_PAAM_ZUWEISUNGSTYP = "paam_zuweisungstyp";

}
