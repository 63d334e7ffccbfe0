// Replacement for the maker's generated REST client de.belnevex.admileo.rbm.api.BerechtigungApi (not available): the rights of the roles-and-rights service.
package de.belnevex.admileo.rbm.api;

import de.belnevex.admileo.rbm.ApiClient;
import de.belnevex.admileo.rbm.model.Berechtigung;
import de.belnevex.admileo.rest.ApiRequest;

public class BerechtigungApi {
	private final ApiClient apiClient;

	public BerechtigungApi(ApiClient apiClient) {
		this.apiClient = apiClient;
	}

	public ApiRequest<Berechtigung> getBerechtigungByJoinedKeyAndBerechtigungsschemaId(String joinedKey, Long berechtigungsschemaId) {
		ApiRequest<Berechtigung> request = new ApiRequest<>(apiClient, "GET", "/berechtigung", null, Berechtigung.class);
		request.param("joinedKey", joinedKey);
		request.param("berechtigungsschemaId", berechtigungsschemaId);
		return request;
	}

	public ApiRequest<Berechtigung> putBerechtigung(Long id, Berechtigung berechtigung) {
		return new ApiRequest<>(apiClient, "PUT", "/berechtigung/" + ApiClient.path(id), berechtigung, Berechtigung.class);
	}
}
