// Replacement for the maker's generated REST client de.belnevex.admileo.classic.api.ObjectDataControllerApi (not available): the object data of the classic admileo server.
package de.belnevex.admileo.classic.api;

import de.belnevex.admileo.classic.ApiClient;
import de.belnevex.admileo.classic.ApiException;
import de.belnevex.admileo.classic.model.AdmileoIdList;
import de.belnevex.admileo.classic.model.AdmileoObjectResponse;

public class ObjectDataControllerApi {
	private final ApiClient apiClient;

	public ObjectDataControllerApi(ApiClient apiClient) {
		this.apiClient = apiClient;
	}

	public AdmileoObjectResponse getObjectData(AdmileoIdList ids) throws ApiException {
		return apiClient.invoke("POST", "/objectdata", null, ids, apiClient.type(AdmileoObjectResponse.class));
	}

	public AdmileoObjectResponse getObjectDataByType(String type, AdmileoIdList ids) throws ApiException {
		return apiClient.invoke("POST", "/objectdata/" + type, null, ids, apiClient.type(AdmileoObjectResponse.class));
	}
}
