package de.belnevex.emps.server.admileoweb.modules.workflow.entities;

/**
 * A party that may take part in a workflow step, identified by type and optionally by id.
 */
public interface Candidate {
    String getName();

    CandidateType getType();

    /**
     * @return the id of the referenced organizational unit (if exists).
     */
    Long getId();

    /**
     * @return just a string representing the expression in a more human-readable way.
     */
    String getExpression();
}
