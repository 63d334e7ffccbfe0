/*
 * Workflow model view with localized texts, BPMN XML bytes, validation issues and lists of running
 * and terminated instance ids; the BPMN bytes are its only settable value.
 */
package de.belnevex.emps.server.admileoweb.modules.workflow.entities;

import java.util.List;

public interface WorkflowModel {
    MultilingualText getName();
    MultilingualText getDescription();
    void setBpmnAsXml(byte[] bpmnAsXml);
    String getWorkflowId();
    byte[] getBpmnAsXml();
    List<WorkflowModelIssue> getWorkflowModelIssues();
    List<String> getRunningWorkflowInstanceIds();
    List<String> getTerminatedWorkflowInstanceIds();
    String getWorkflowModelId();
    Integer getVersion();
}
