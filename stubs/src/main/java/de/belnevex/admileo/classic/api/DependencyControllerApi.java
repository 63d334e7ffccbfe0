// Replacement for the maker's generated REST client de.belnevex.admileo.classic.api.DependencyControllerApi (not available): the dependent objects of the classic admileo server.
package de.belnevex.admileo.classic.api;

import de.belnevex.admileo.classic.ApiClient;
import de.belnevex.admileo.classic.ApiException;
import de.belnevex.admileo.classic.model.AdmileoObjectResponse;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DependencyControllerApi {
	private final ApiClient apiClient;

	public DependencyControllerApi(ApiClient apiClient) {
		this.apiClient = apiClient;
	}

	public AdmileoObjectResponse getDependentsByType(String sourceType, String targetType, Long sourceId) throws ApiException {
		Map<String, Object> query = new LinkedHashMap<>();
		query.put("sourceType", sourceType);
		query.put("targetType", targetType);
		query.put("sourceId", sourceId);
		return apiClient.invoke("GET", "/dependency/bytype", query, null, apiClient.type(AdmileoObjectResponse.class));
	}

	public AdmileoObjectResponse getDependentsByColumn(String column, String targetType, Long sourceId, List<String> orderAttributes) throws ApiException {
		Map<String, Object> query = new LinkedHashMap<>();
		query.put("column", column);
		query.put("targetType", targetType);
		query.put("sourceId", sourceId);
		query.put("orderAttributes", orderAttributes);
		return apiClient.invoke("GET", "/dependency/bycolumn", query, null, apiClient.type(AdmileoObjectResponse.class));
	}
}
