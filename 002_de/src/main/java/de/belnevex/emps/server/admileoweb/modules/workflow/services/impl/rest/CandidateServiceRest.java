/*
 * Resolves candidate keys by calling the candidate REST API and wrapping each returned generated
 * candidate in a CandidateRestAdapter, so callers see only the module's Candidate interface.
 */
package de.belnevex.emps.server.admileoweb.modules.workflow.services.impl.rest;

import de.belnevex.admileo.workflow.api.CandidateApi;
import de.belnevex.emps.server.admileoweb.modules.workflow.entities.Candidate;
import de.belnevex.emps.server.admileoweb.modules.workflow.entities.impl.rest.CandidateRestAdapter;
import de.belnevex.emps.server.admileoweb.modules.workflow.services.CandidateService;

import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

public class CandidateServiceRest implements CandidateService {
	private final CandidateApi candidateApi;

	public CandidateServiceRest(CandidateApi candidateApi) {
		// A null API is rejected when the service is built, not on first use.
		this.candidateApi = Objects.requireNonNull(candidateApi);
	}

	@Override
	public List<Candidate> resolveCandidates(List<String> candidateKeyList) {
		// The key list is forwarded without checks, and the result keeps the API's order with one
		// adapter per returned candidate.
		return candidateApi.resolveCandidates(candidateKeyList).execute().stream()
			.map(CandidateRestAdapter::new)
			.collect(Collectors.toList());
	}
}
