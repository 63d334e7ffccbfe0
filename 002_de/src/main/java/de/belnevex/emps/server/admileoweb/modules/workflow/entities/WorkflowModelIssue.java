/*
 * One model issue: a warning flag, user and debug messages, and the row and column.
 */
package de.belnevex.emps.server.admileoweb.modules.workflow.entities;

public interface WorkflowModelIssue {
    Boolean getWarning();
    Integer getColNum();
    String getDebugMessage();
    String getMessage();
    Integer getRowNum();
}
