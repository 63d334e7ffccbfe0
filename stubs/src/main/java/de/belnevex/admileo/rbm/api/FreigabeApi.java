// Replacement for the maker's generated REST client de.belnevex.admileo.rbm.api.FreigabeApi (not available): the licences and releases of the roles-and-rights service.
package de.belnevex.admileo.rbm.api;

import de.belnevex.admileo.rbm.ApiClient;
import de.belnevex.admileo.rbm.model.Freigabe;
import de.belnevex.admileo.rest.ApiRequest;

public class FreigabeApi {
	private final ApiClient apiClient;

	public FreigabeApi(ApiClient apiClient) {
		this.apiClient = apiClient;
	}

	public ApiRequest<Freigabe> getFreigabeByStrukturElementJoinedKey(String joinedKey) {
		ApiRequest<Freigabe> request = new ApiRequest<>(apiClient, "GET", "/freigabe", null, Freigabe.class);
		request.param("joinedKey", joinedKey);
		return request;
	}

	public ApiRequest<Freigabe> putFreigabe(Long id, Freigabe freigabe) {
		return new ApiRequest<>(apiClient, "PUT", "/freigabe/" + ApiClient.path(id), freigabe, Freigabe.class);
	}
}
