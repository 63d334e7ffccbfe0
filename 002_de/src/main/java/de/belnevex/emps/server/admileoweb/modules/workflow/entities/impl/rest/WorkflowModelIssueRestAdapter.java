/*
 * Wraps an external model issue as the local WorkflowModelIssue, forwarding the warning flag,
 * messages and position unchanged.
 */
package de.belnevex.emps.server.admileoweb.modules.workflow.entities.impl.rest;

import de.belnevex.emps.server.admileoweb.modules.workflow.entities.WorkflowModelIssue;

import java.util.Objects;

public class WorkflowModelIssueRestAdapter implements WorkflowModelIssue {
    private final de.belnevex.admileo.workflow.model.WorkflowModelIssue toBeAdapted;

    public WorkflowModelIssueRestAdapter (de.belnevex.admileo.workflow.model.WorkflowModelIssue toBeAdapted){
        // Null is rejected at construction, so the getters can call the wrapped issue without
        // checks.
        this.toBeAdapted= Objects.requireNonNull(toBeAdapted);
    }
    @Override
    public Boolean getWarning() {
        return toBeAdapted.getWarning();
    }

    @Override
    public Integer getColNum() {
        // Column and row are boxed Integers forwarded as they are, so either may be null.
        return toBeAdapted.getColNum();
    }

    @Override
    public String getDebugMessage() {
        return toBeAdapted.getDebugMessage();
    }

    @Override
    public String getMessage() {
        return toBeAdapted.getMessage();
    }

    @Override
    public Integer getRowNum() {
        return toBeAdapted.getRowNum();
    }
}
