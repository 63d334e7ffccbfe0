package de.belnevex.emps.server.dataModel.workflowmanagement.model;

/**
 * Handling of the process models, offered by WorkflowManagement.
 */
public interface ProcessModelHandler {
}
