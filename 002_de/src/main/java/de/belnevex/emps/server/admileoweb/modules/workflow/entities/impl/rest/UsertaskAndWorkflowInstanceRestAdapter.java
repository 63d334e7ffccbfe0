/*
 * Wraps an external task-and-instance pair as the local type, converting each half on demand into
 * its own adapter.
 */
package de.belnevex.emps.server.admileoweb.modules.workflow.entities.impl.rest;

import de.belnevex.emps.server.admileoweb.modules.workflow.entities.Usertask;
import de.belnevex.emps.server.admileoweb.modules.workflow.entities.UsertaskAndWorkflowInstance;
import de.belnevex.emps.server.admileoweb.modules.workflow.entities.WorkflowInstance;

import java.util.Objects;

public class UsertaskAndWorkflowInstanceRestAdapter implements UsertaskAndWorkflowInstance {
    private final de.belnevex.admileo.workflow.model.UsertaskAndWorkflowInstance toBeAdapted;

    public UsertaskAndWorkflowInstanceRestAdapter(de.belnevex.admileo.workflow.model.UsertaskAndWorkflowInstance toBeAdapted) {
        // Rejects a null pair immediately, though either half may still be null.
        this.toBeAdapted = Objects.requireNonNull(toBeAdapted);
    }

    @Override
    public Usertask getUsertask() {
        // A missing task returns null instead of an adapter, since UsertaskRestAdapter rejects
        // null; each call creates a new adapter.
        de.belnevex.admileo.workflow.model.Usertask usertask = toBeAdapted.getUsertask();
        if (usertask == null) {
            return null;
        }
        return new UsertaskRestAdapter(usertask);
    }

    @Override
    public WorkflowInstance getWorkflowInstance() {
        // A missing instance is returned as null, as for the task, and a new adapter is created on
        // each call.
        de.belnevex.admileo.workflow.model.WorkflowInstance workflowInstance = toBeAdapted.getWorkflowInstance();
        if (workflowInstance == null) {
            return null;
        }
        return new WorkflowInstanceRestAdapter(workflowInstance);
    }

}
