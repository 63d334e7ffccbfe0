package de.belnevex.emps.server.dataModel.workflowmanagement.instance;

/**
 * Handling of the running process instances, offered by WorkflowManagement.
 */
public interface InstanceHandler {
}
