// Replacement for the maker's generated REST client de.belnevex.admileo.rbm.api.RolleApi (not available): the roles of the roles-and-rights service.
package de.belnevex.admileo.rbm.api;

import com.google.gson.reflect.TypeToken;
import de.belnevex.admileo.rbm.ApiClient;
import de.belnevex.admileo.rbm.model.Rolle;
import de.belnevex.admileo.rest.ApiRequest;
import java.util.List;

public class RolleApi {
	private final ApiClient apiClient;

	public RolleApi(ApiClient apiClient) {
		this.apiClient = apiClient;
	}

	public ApiRequest<List<Rolle>> getAllRollen() {
		return new ApiRequest<>(apiClient, "GET", "/rolle", null, new TypeToken<List<Rolle>>() {}.getType());
	}

	public ApiRequest<List<Rolle>> getRollenByBereichId(Long bereichId) {
		ApiRequest<List<Rolle>> request = new ApiRequest<>(apiClient, "GET", "/rolle", null, new TypeToken<List<Rolle>>() {}.getType());
		request.param("bereichId", bereichId);
		return request;
	}

	public ApiRequest<Rolle> getRolleById(Long id) {
		return new ApiRequest<>(apiClient, "GET", "/rolle/" + ApiClient.path(id), null, Rolle.class);
	}

	public ApiRequest<Rolle> postRolle(Rolle rolle) {
		return new ApiRequest<>(apiClient, "POST", "/rolle", rolle, Rolle.class);
	}

	public ApiRequest<Rolle> putRolleById(Long id, Rolle rolle) {
		return new ApiRequest<>(apiClient, "PUT", "/rolle/" + ApiClient.path(id), rolle, Rolle.class);
	}

	public ApiRequest<Void> deleteRolleById(Long id) {
		return new ApiRequest<>(apiClient, "DELETE", "/rolle/" + ApiClient.path(id), null, null);
	}
}
