package de.belnevex.emps.server.admileoweb.modules.workflow.entities;

import java.time.OffsetDateTime;

/**
 * A workflow activity as the rest of the server sees it, independent of the REST client model.
 */
public interface Activity {

    /**
     * @return The assignee of the activity. Null means the activity is not already assigned, i.e. it is not claimed.
     */
    String getAssignee();
    OffsetDateTime getEndDate();

    /**
     * @return Id of the activity. For a user task this refers to the same a the assigned user task Id.
     */
    String getActivityId();
}
