package de.belnevex.emps.server.dataModel.workflowmanagement.process;

/**
 * Handling of the process definitions, offered by WorkflowManagement.
 */
public interface ProcessHandler {
}
