// Replacement for the maker's generated REST client de.belnevex.admileo.rbm.api.BereichApi (not available): the areas of the roles-and-rights service.
package de.belnevex.admileo.rbm.api;

import com.google.gson.reflect.TypeToken;
import de.belnevex.admileo.rbm.ApiClient;
import de.belnevex.admileo.rbm.model.Bereich;
import de.belnevex.admileo.rest.ApiRequest;
import java.util.List;

public class BereichApi {
	private final ApiClient apiClient;

	public BereichApi(ApiClient apiClient) {
		this.apiClient = apiClient;
	}

	public ApiRequest<List<Bereich>> getAllBereiche() {
		return new ApiRequest<>(apiClient, "GET", "/bereich", null, new TypeToken<List<Bereich>>() {}.getType());
	}

	public ApiRequest<Bereich> getBereichById(Long id) {
		return new ApiRequest<>(apiClient, "GET", "/bereich/" + ApiClient.path(id), null, Bereich.class);
	}
}
