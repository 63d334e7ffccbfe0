/*
 * Wraps an external workflow model candidate as a local Candidate, passing name, id and expression
 * through and converting the type between the two enums.
 */
package de.belnevex.emps.server.admileoweb.modules.workflow.entities.impl.rest;

import de.belnevex.emps.server.admileoweb.modules.workflow.entities.Candidate;
import de.belnevex.emps.server.admileoweb.modules.workflow.entities.CandidateType;

import java.util.Objects;

public class CandidateRestAdapter implements Candidate {
    private final de.belnevex.admileo.workflow.model.Candidate toBeAdapted;

    /**
     * Rejects null at once with a NullPointerException, so every getter can dereference the
     * wrapped object.
     */
    public CandidateRestAdapter(de.belnevex.admileo.workflow.model.Candidate toBeAdapted) {
        this.toBeAdapted = Objects.requireNonNull(toBeAdapted);
    }

    @Override
    public String getName() {
        return toBeAdapted.getName();
    }

    @Override
    public CandidateType getType() {
        // Converts by constant name: a remote TEAM becomes local TEAM, a null type stays null, and
        // a name missing from the local enum makes valueOf throw IllegalArgumentException.
        de.belnevex.admileo.workflow.model.CandidateType type = toBeAdapted.getType();
        if (type == null) {
            return null;
        }
        return CandidateType.valueOf(type.name());
    }

    @Override
    public Long getId() {
        return toBeAdapted.getId();
    }

    @Override
    public String getExpression() {
        return toBeAdapted.getExpression();
    }
}
