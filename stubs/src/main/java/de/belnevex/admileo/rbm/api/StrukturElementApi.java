// Replacement for the maker's generated REST client de.belnevex.admileo.rbm.api.StrukturElementApi (not available): the structure elements of the roles-and-rights service.
package de.belnevex.admileo.rbm.api;

import com.google.gson.reflect.TypeToken;
import de.belnevex.admileo.rbm.ApiClient;
import de.belnevex.admileo.rbm.model.StrukturElement;
import de.belnevex.admileo.rest.ApiRequest;
import java.util.List;

public class StrukturElementApi {
	private final ApiClient apiClient;

	public StrukturElementApi(ApiClient apiClient) {
		this.apiClient = apiClient;
	}

	public ApiRequest<List<StrukturElement>> getAllStrukturElemente() {
		return new ApiRequest<>(apiClient, "GET", "/strukturelement", null, new TypeToken<List<StrukturElement>>() {}.getType());
	}
}
