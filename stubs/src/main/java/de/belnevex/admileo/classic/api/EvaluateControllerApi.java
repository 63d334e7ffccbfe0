// Replacement for the maker's generated REST client de.belnevex.admileo.classic.api.EvaluateControllerApi (not available): the evaluations of the classic admileo server.
package de.belnevex.admileo.classic.api;

import de.belnevex.admileo.classic.ApiClient;
import de.belnevex.admileo.classic.ApiException;
import de.belnevex.admileo.classic.model.EvaluateCall;
import de.belnevex.admileo.classic.model.SerializedData;
import java.util.List;

public class EvaluateControllerApi {
	private final ApiClient apiClient;

	public EvaluateControllerApi(ApiClient apiClient) {
		this.apiClient = apiClient;
	}

	public List<SerializedData> evaluate(EvaluateCall call) throws ApiException {
		return apiClient.invoke("POST", "/evaluate", null, call, apiClient.listOf(SerializedData.class));
	}
}
