// Replacement for the maker's generated REST client de.belnevex.admileo.rbm.api.KonfigurationDataApi (not available): the whole configuration of the roles-and-rights service.
package de.belnevex.admileo.rbm.api;

import de.belnevex.admileo.rbm.ApiClient;
import de.belnevex.admileo.rbm.model.Domain;
import de.belnevex.admileo.rbm.model.KonfigurationData;
import de.belnevex.admileo.rest.ApiRequest;

public class KonfigurationDataApi {
	private final ApiClient apiClient;

	public KonfigurationDataApi(ApiClient apiClient) {
		this.apiClient = apiClient;
	}

	public ApiRequest<KonfigurationData> getKonfigurationData() {
		return new ApiRequest<>(apiClient, "GET", "/konfigurationdata", null, KonfigurationData.class);
	}

	public ApiRequest<KonfigurationData> getKonfigurationDataByDomainName(Domain domain) {
		return new ApiRequest<>(apiClient, "GET", "/konfigurationdata/" + ApiClient.path(domain), null, KonfigurationData.class);
	}

	public ApiRequest<Void> patchKonfigurationData(KonfigurationData konfigurationData) {
		return new ApiRequest<>(apiClient, "PATCH", "/konfigurationdata", konfigurationData, null);
	}
}
