package de.belnevex.emps.server.dataModel.workflowmanagement.task;

/**
 * Handling of the user tasks of the processes, offered by WorkflowManagement.
 */
public interface TaskHandler {
}
