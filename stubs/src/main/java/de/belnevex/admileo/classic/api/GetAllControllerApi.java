// Replacement for the maker's generated REST client de.belnevex.admileo.classic.api.GetAllControllerApi (not available): the objects of a type of the classic admileo server.
package de.belnevex.admileo.classic.api;

import de.belnevex.admileo.classic.ApiClient;
import de.belnevex.admileo.classic.ApiException;
import de.belnevex.admileo.classic.model.AdmileoObjectResponse;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GetAllControllerApi {
	private final ApiClient apiClient;

	public GetAllControllerApi(ApiClient apiClient) {
		this.apiClient = apiClient;
	}

	public AdmileoObjectResponse getAll(String type) throws ApiException {
		return apiClient.invoke("GET", "/getall/" + type, null, null, apiClient.type(AdmileoObjectResponse.class));
	}

	public AdmileoObjectResponse getAllWithSelectAndSort(String type, String select, List<String> sort) throws ApiException {
		Map<String, Object> query = new LinkedHashMap<>();
		query.put("select", select);
		query.put("sort", sort);
		return apiClient.invoke("GET", "/getall/" + type + "/select", query, null, apiClient.type(AdmileoObjectResponse.class));
	}

	public AdmileoObjectResponse getAllFromMultiple(String type, String where, List<String> sort, List<String> from) throws ApiException {
		Map<String, Object> query = new LinkedHashMap<>();
		query.put("where", where);
		query.put("sort", sort);
		query.put("from", from);
		return apiClient.invoke("GET", "/getall/" + type + "/multiple", query, null, apiClient.type(AdmileoObjectResponse.class));
	}
}
