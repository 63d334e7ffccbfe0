// Replacement for the maker's generated REST client model de.belnevex.admileo.workflow.model.CandidateType (not available): the kind of a candidate of the workflow service.
package de.belnevex.admileo.workflow.model;

public enum CandidateType {
	PERSON, TEAM, ROLE
}
