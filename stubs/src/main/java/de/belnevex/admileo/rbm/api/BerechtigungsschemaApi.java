// Replacement for the maker's generated REST client de.belnevex.admileo.rbm.api.BerechtigungsschemaApi (not available): the rights schemes of the roles-and-rights service.
package de.belnevex.admileo.rbm.api;

import com.google.gson.reflect.TypeToken;
import de.belnevex.admileo.rbm.ApiClient;
import de.belnevex.admileo.rbm.model.Berechtigungsschema;
import de.belnevex.admileo.rest.ApiRequest;
import java.util.List;

public class BerechtigungsschemaApi {
	private final ApiClient apiClient;

	public BerechtigungsschemaApi(ApiClient apiClient) {
		this.apiClient = apiClient;
	}

	public ApiRequest<List<Berechtigungsschema>> getAllBerechtigungsschemata() {
		return new ApiRequest<>(apiClient, "GET", "/berechtigungsschema", null, new TypeToken<List<Berechtigungsschema>>() {}.getType());
	}

	public ApiRequest<Berechtigungsschema> getBerechtigungsschemaById(Long id) {
		return new ApiRequest<>(apiClient, "GET", "/berechtigungsschema/" + ApiClient.path(id), null, Berechtigungsschema.class);
	}

	public ApiRequest<Berechtigungsschema> postBerechtigungsschema(Berechtigungsschema berechtigungsschema) {
		return new ApiRequest<>(apiClient, "POST", "/berechtigungsschema", berechtigungsschema, Berechtigungsschema.class);
	}

	public ApiRequest<Void> deleteBerechtigungsschemaById(Long id) {
		return new ApiRequest<>(apiClient, "DELETE", "/berechtigungsschema/" + ApiClient.path(id), null, null);
	}
}
