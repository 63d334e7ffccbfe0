// Replacement for the maker's generated REST client de.belnevex.admileo.classic.api.ExecuteMethodControllerApi (not available): the calls of object methods of the classic admileo server.
package de.belnevex.admileo.classic.api;

import de.belnevex.admileo.classic.ApiClient;
import de.belnevex.admileo.classic.ApiException;
import de.belnevex.admileo.classic.model.AdmileoMethodCall;
import de.belnevex.admileo.classic.model.SerializedData;

public class ExecuteMethodControllerApi {
	private final ApiClient apiClient;

	public ExecuteMethodControllerApi(ApiClient apiClient) {
		this.apiClient = apiClient;
	}

	public SerializedData executeMethod(AdmileoMethodCall call) throws ApiException {
		return apiClient.invoke("POST", "/execute", null, call, apiClient.type(SerializedData.class));
	}

	public void synchronize() throws ApiException {
		apiClient.invoke("POST", "/execute/synchronize", null, null, null);
	}
}
