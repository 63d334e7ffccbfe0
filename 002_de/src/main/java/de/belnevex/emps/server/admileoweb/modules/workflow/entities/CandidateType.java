/*
 * Candidate kinds; the REST adapter maps remote values onto these by constant name.
 */
package de.belnevex.emps.server.admileoweb.modules.workflow.entities;

public enum CandidateType { PERSON, TEAM, ROLE }
