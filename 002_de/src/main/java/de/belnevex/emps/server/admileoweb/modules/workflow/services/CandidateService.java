package de.belnevex.emps.server.admileoweb.modules.workflow.services;

import de.belnevex.emps.server.admileoweb.modules.workflow.entities.Candidate;

import java.util.List;

/**
 * Resolves candidate keys to candidates for dynamic user task assignment and for workflow
 * assignment.
 */
public interface CandidateService {
	/**
	 * Löst die Kandidaten Schlüssel für Dynamische Nutzertask Zuweisung und die Zuweisung eines Workflows nach.
	 *
	 * @param candidateKeyList die aufzulösenden Kandidaten Schlüssel
	 * @return die aufgelösten Kandidaten
	 */
	List<Candidate> resolveCandidates(List<String> candidateKeyList);
}
