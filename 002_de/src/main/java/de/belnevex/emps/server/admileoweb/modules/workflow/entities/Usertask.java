/*
 * Read-only view of a user task: ids, localized name and description, termination flag, assignee,
 * creation time and candidates.
 */
package de.belnevex.emps.server.admileoweb.modules.workflow.entities;

import java.time.OffsetDateTime;
import java.util.List;

public interface Usertask {
    String getUsertaskId();
    String getWorkflowInstanceId();
    MultilingualText getName();
    MultilingualText getDescription();
    Boolean getTerminated();
    Long getAssigneePersonId();
    OffsetDateTime getCreatedDate();
    List<Candidate> getCandidates();
}
