/*
 * Pairs a user task with a workflow instance in one result.
 */
package de.belnevex.emps.server.admileoweb.modules.workflow.entities;

public interface UsertaskAndWorkflowInstance {
    Usertask getUsertask();
    WorkflowInstance getWorkflowInstance();
}
