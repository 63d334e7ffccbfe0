/*
 * Table and column names of paam_workflow_zustand, the same strings the bean passes as literals.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface PaamWorkflowZustandBeanConstants {
	String 	TABLE_NAME = "paam_workflow_zustand";
	String 	SPALTE_AKTION_BEIM_VERSIONSABSCHLUSS = "aktion_beim_versionsabschluss";
	String 	SPALTE_ID = "id";
	String 	SPALTE_PAAM_WORKFLOW_ID = "paam_workflow_id";
	String 	SPALTE_PAAM_ZUSTAND_ID = "paam_zustand_id";
}
