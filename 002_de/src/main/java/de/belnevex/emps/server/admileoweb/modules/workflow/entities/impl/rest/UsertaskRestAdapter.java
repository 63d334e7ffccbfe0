/*
 * Wraps an external user task as the local Usertask: ids, dates, flags and the assignee are
 * forwarded, localized texts are wrapped only when present, and candidates are rebuilt as
 * CandidateRestAdapter instances on each call.
 */
package de.belnevex.emps.server.admileoweb.modules.workflow.entities.impl.rest;

import de.belnevex.emps.server.admileoweb.modules.workflow.entities.Candidate;
import de.belnevex.emps.server.admileoweb.modules.workflow.entities.MultilingualText;
import de.belnevex.emps.server.admileoweb.modules.workflow.entities.Usertask;

import java.time.OffsetDateTime;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

public class UsertaskRestAdapter implements Usertask {
    private final de.belnevex.admileo.workflow.model.Usertask toBeAdapted;

    public UsertaskRestAdapter(de.belnevex.admileo.workflow.model.Usertask toBeAdapted) {
        // Fails fast on null, so every getter can call the wrapped task directly.
        this.toBeAdapted = Objects.requireNonNull(toBeAdapted);
    }

    @Override
    public OffsetDateTime getCreatedDate() {
        return toBeAdapted.getCreatedDate();
    }

    @Override
    public String getUsertaskId() {
        return toBeAdapted.getUsertaskId();
    }

    @Override
    public String getWorkflowInstanceId() {
        return toBeAdapted.getWorkflowInstanceId();
    }

    @Override
    public MultilingualText getName() {
        // A null name returns null rather than an adapter around null, whose getters would throw.
        de.belnevex.admileo.workflow.model.MultilingualText name = toBeAdapted.getName();
        if (name == null) {
            return null;
        }
        return new MultilingualTextRestAdapter(name);
    }

    @Override
    public MultilingualText getDescription() {
        // Same null handling as getName, applied to the description.
        de.belnevex.admileo.workflow.model.MultilingualText description = toBeAdapted.getDescription();
        if (description == null) {
            return null;
        }
        return new MultilingualTextRestAdapter(description);
    }

    @Override
    public Boolean getTerminated() {
        return toBeAdapted.getTerminated();
    }

    @Override
    public Long getAssigneePersonId() {
        return toBeAdapted.getAssigneePersonId();
    }

    @Override
    public List<Candidate> getCandidates() {
        // Builds a new list per call; the wrapped candidate list must be non-null because there is
        // no empty-list fallback here, and each element must be non-null for CandidateRestAdapter.
        return toBeAdapted.getCandidates().stream()
                .map(CandidateRestAdapter::new)
                .collect(Collectors.toList());
    }
}
