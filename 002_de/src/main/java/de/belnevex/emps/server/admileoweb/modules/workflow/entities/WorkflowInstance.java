/*
 * Read-only view of a workflow instance: its ids, the starting person, localized texts, version,
 * start and end times, BPMN model bytes, process variables and related object keys.
 */
package de.belnevex.emps.server.admileoweb.modules.workflow.entities;

import java.time.OffsetDateTime;
import java.util.List;
import java.util.Map;

public interface WorkflowInstance {
    String getWorkflowReleaseId();
    String getWorkflowInstanceId();
    String getWorkflowModelId();
    Long getStartUserPersonId();
    MultilingualText getName();
    MultilingualText getDescription();
    Integer getVersion();
    OffsetDateTime getStartDate();
    OffsetDateTime getEndDate();
    byte[] getBpmnAsXml();

    Map<String, Object> getProcessVariables();
    List<WebObjectKey> getRelatesObjectKeys();
}
