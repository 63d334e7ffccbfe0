// Replacement for the maker's generated REST client de.belnevex.admileo.auslastung.api.VerteilterUrlaubApi (not available): the distributed vacations of the time data service.
package de.belnevex.admileo.auslastung.api;

import de.belnevex.admileo.auslastung.ApiClient;

public class VerteilterUrlaubApi {
	private final ApiClient apiClient;

	public VerteilterUrlaubApi(ApiClient apiClient) {
		this.apiClient = apiClient;
	}

	public ApiClient getApiClient() {
		return apiClient;
	}
}
