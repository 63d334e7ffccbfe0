/*
 * Wraps an external form-properties object as the local FormProperties; scalar getters forward
 * directly, while the property list is rebuilt on each call with every element wrapped in a
 * FormPropertyRestAdapter.
 */
package de.belnevex.emps.server.admileoweb.modules.workflow.entities.impl.rest;

import de.belnevex.emps.server.admileoweb.modules.workflow.entities.FormProperties;
import de.belnevex.emps.server.admileoweb.modules.workflow.entities.FormProperty;

import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

public class FormPropertiesRestAdapter implements FormProperties {

    private final de.belnevex.admileo.workflow.model.FormProperties toBeAdapted;

    /**
     * A null argument fails here with NullPointerException rather than later in a getter.
     */
    public FormPropertiesRestAdapter(de.belnevex.admileo.workflow.model.FormProperties toBeAdapted) {
        this.toBeAdapted = Objects.requireNonNull(toBeAdapted);
    }

    @Override
    public List<FormProperty> getFormProperties() {
        // Builds a fresh list on every call, so changes to it do not reach the wrapped object; the
        // wrapped list must be non-null, and a null element fails in the FormPropertyRestAdapter
        // constructor.
        return toBeAdapted.getFormProperties().stream()
                .map(FormPropertyRestAdapter::new)
                .collect(Collectors.toList());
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
    public String getTaskId() {
        return toBeAdapted.getTaskId();
    }

    @Override
    public Boolean getStartEventProperties() {
        return toBeAdapted.getStartEventProperties();
    }

    @Override
    public Boolean getTaskProperties() {
        return toBeAdapted.getTaskProperties();
    }

    @Override
    public String getBpmnModelWorkflowId() {
        return toBeAdapted.getBpmnModelWorkflowId();
    }

    @Override
    public String getBpmnModelTaskId() {
        return toBeAdapted.getBpmnModelTaskId();
    }
}
