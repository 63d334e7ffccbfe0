// Replacement for the maker's generated REST client de.belnevex.admileo.classic.api.SchemaControllerApi (not available): the schema (types and attributes) of the classic admileo server.
package de.belnevex.admileo.classic.api;

import de.belnevex.admileo.classic.ApiClient;
import de.belnevex.admileo.classic.ApiException;
import de.belnevex.admileo.classic.model.AdmileoType;
import java.util.List;

public class SchemaControllerApi {
	private final ApiClient apiClient;

	public SchemaControllerApi(ApiClient apiClient) {
		this.apiClient = apiClient;
	}

	public List<AdmileoType> getAllTypes() throws ApiException {
		return apiClient.invoke("GET", "/schema/types", null, null, apiClient.listOf(AdmileoType.class));
	}
}
