/*
 * Presents an activity of the external workflow model type of the same name through the local
 * Activity interface, forwarding each getter to the wrapped object.
 */
package de.belnevex.emps.server.admileoweb.modules.workflow.entities.impl.rest;

import de.belnevex.emps.server.admileoweb.modules.workflow.entities.Activity;

import java.time.OffsetDateTime;

public class ActivityRestAdapter implements Activity {
    private final de.belnevex.admileo.workflow.model.Activity toBeAdapted;

    /**
     * Stores the argument without a null check, so a null fails only on the first getter call.
     */
    public ActivityRestAdapter(de.belnevex.admileo.workflow.model.Activity toBeAdapted) {
        this.toBeAdapted = toBeAdapted;
    }

    @Override
    public String getAssignee() {
        return toBeAdapted.getAssignee();
    }

    @Override
    public OffsetDateTime getEndDate() {
        return toBeAdapted.getEndDate();
    }

    @Override
    public String getActivityId() {
        return toBeAdapted.getActivityId();
    }
}
