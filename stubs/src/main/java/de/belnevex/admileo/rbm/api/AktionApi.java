// Replacement for the maker's generated REST client de.belnevex.admileo.rbm.api.AktionApi (not available): the actions of the roles-and-rights service.
package de.belnevex.admileo.rbm.api;

import com.google.gson.reflect.TypeToken;
import de.belnevex.admileo.rbm.ApiClient;
import de.belnevex.admileo.rbm.model.Aktion;
import de.belnevex.admileo.rest.ApiRequest;
import java.util.List;

public class AktionApi {
	private final ApiClient apiClient;

	public AktionApi(ApiClient apiClient) {
		this.apiClient = apiClient;
	}

	public ApiRequest<List<Aktion>> getAllAktionen() {
		return new ApiRequest<>(apiClient, "GET", "/aktion", null, new TypeToken<List<Aktion>>() {}.getType());
	}
}
