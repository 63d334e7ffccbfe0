package de.belnevex.emps.server.admileoweb.modules.workflow.entities;

import java.util.List;

/**
 * A published version of a workflow model that can be activated and started.
 */
public interface WorkflowRelease {
    String getWorkflowReleaseId();
    String getWorkflowModelId();
    Boolean getActivated();
    /**
     * @return all candidates that can start a workflow instance. Empty list means all (!) organizational units can
     * start a workflow instance.
     */
    List<Candidate> getCandidateStarters();
    MultilingualText getName();
    MultilingualText getDescription();
    Integer getVersion();
    /**
     * @return Whether the workflow release can only be instantiated manually (per web UI) or also automatically through
     * events of a message-start-event.
     */
    Boolean getManualProcessStart();

    byte[] getBpmnAsXml();
    void setActivated(boolean activated);

    List<String> getAllInstanceIds();
    List<String> getRunningWorkflowInstances();
    List<String> getTerminatedWorkflowInstanceIds();
}
