package de.belnevex.emps.server.admileoweb.modules.workflow.entities;

import java.util.List;

/**
 * Required for an easy access to the properties of two different entities. Like Workflow or Task.
 */
public interface FormProperties {
    List<FormProperty> getFormProperties();

    String getWorkflowReleaseId();

    String getWorkflowInstanceId();

    String getTaskId();

    Boolean getStartEventProperties();

    Boolean getTaskProperties();

    String getBpmnModelWorkflowId();

    String getBpmnModelTaskId();
}
