/*
 * Wraps an external workflow instance as the local WorkflowInstance. Most getters forward the
 * wrapped value unchanged. The name and description are wrapped in MultilingualTextRestAdapter
 * only when present, and related object keys become WebObjectKeyRestAdapter instances, with a
 * missing list turned into an empty one.
 */
package de.belnevex.emps.server.admileoweb.modules.workflow.entities.impl.rest;

import de.belnevex.emps.server.admileoweb.modules.workflow.entities.MultilingualText;
import de.belnevex.emps.server.admileoweb.modules.workflow.entities.WebObjectKey;
import de.belnevex.emps.server.admileoweb.modules.workflow.entities.WorkflowInstance;

import java.time.OffsetDateTime;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class WorkflowInstanceRestAdapter implements WorkflowInstance {
    private final de.belnevex.admileo.workflow.model.WorkflowInstance toBeAdapted;

    /**
     * Stores the argument without a null check, so a null fails on the first getter call; the pair
     * adapter tests for null before constructing one.
     */
    public WorkflowInstanceRestAdapter(de.belnevex.admileo.workflow.model.WorkflowInstance toBeAdapted) {
        this.toBeAdapted = toBeAdapted;
    }

    @Override
    public String getWorkflowReleaseId() {
        return toBeAdapted.getWorkflowReleaseId();
    }

    @Override
    public String getWorkflowInstanceId() {
        return toBeAdapted.getWorkflowInstanceId();
    }

    @Override
    public String getWorkflowModelId() {
        return toBeAdapted.getWorkflowModelId();
    }

    @Override
    public Long getStartUserPersonId() {
        return toBeAdapted.getStartUserPersonId();
    }

    @Override
    public MultilingualText getName() {
        // Returns null for a missing name instead of wrapping null.
        de.belnevex.admileo.workflow.model.MultilingualText name = toBeAdapted.getName();
        if (name == null) {
            return null;
        }
        return new MultilingualTextRestAdapter(name);
    }

    @Override
    public MultilingualText getDescription() {
        de.belnevex.admileo.workflow.model.MultilingualText description = toBeAdapted.getDescription();
        if (description == null) {
            return null;
        }
        return new MultilingualTextRestAdapter(description);
    }

    @Override
    public Integer getVersion() {
        return toBeAdapted.getVersion();
    }

    @Override
    public OffsetDateTime getStartDate() {
        return toBeAdapted.getStartDate();
    }

    @Override
    public OffsetDateTime getEndDate() {
        return toBeAdapted.getEndDate();
    }

    @Override
    public byte[] getBpmnAsXml() {
        // Returns the wrapped byte array as it is; no copy is made here.
        return toBeAdapted.getBpmnAsXml();
    }

    @Override
    public Map<String, Object> getProcessVariables() {
        return toBeAdapted.getProcessVariables();
    }

    @Override
    public List<WebObjectKey> getRelatesObjectKeys() {
        // Unlike the other list getters in these adapters, this one turns a null list into an
        // empty list, so callers can iterate without a check; for example, null gives an empty
        // list and two keys give two new adapters.
        List<de.belnevex.admileo.workflow.model.WebObjectKey> relatedObjectKeys = toBeAdapted.getRelatedObjectKeys();
        if (relatedObjectKeys == null) {
            return Collections.emptyList();
        }
        return relatedObjectKeys.stream().map(WebObjectKeyRestAdapter::new).collect(Collectors.toList());
    }
}
