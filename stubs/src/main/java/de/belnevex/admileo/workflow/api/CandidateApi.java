// Replacement for the maker's generated REST client de.belnevex.admileo.workflow.api.CandidateApi (not available): the candidates of the workflow service.
package de.belnevex.admileo.workflow.api;

import com.google.gson.reflect.TypeToken;
import de.belnevex.admileo.rest.ApiRequest;
import de.belnevex.admileo.workflow.ApiClient;
import de.belnevex.admileo.workflow.model.Candidate;
import java.util.List;

public class CandidateApi {
	private final ApiClient apiClient;

	public CandidateApi(ApiClient apiClient) {
		this.apiClient = apiClient;
	}

	public ApiRequest<List<Candidate>> resolveCandidates(List<String> candidateKeys) {
		return new ApiRequest<>(apiClient, "POST", "/candidate/resolve", candidateKeys, new TypeToken<List<Candidate>>() {}.getType());
	}
}
