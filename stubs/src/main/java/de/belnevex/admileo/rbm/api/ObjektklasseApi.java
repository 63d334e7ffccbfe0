// Replacement for the maker's generated REST client de.belnevex.admileo.rbm.api.ObjektklasseApi (not available): the object classes of the roles-and-rights service.
package de.belnevex.admileo.rbm.api;

import com.google.gson.reflect.TypeToken;
import de.belnevex.admileo.rbm.ApiClient;
import de.belnevex.admileo.rbm.model.Objektklasse;
import de.belnevex.admileo.rest.ApiRequest;
import java.util.List;

public class ObjektklasseApi {
	private final ApiClient apiClient;

	public ObjektklasseApi(ApiClient apiClient) {
		this.apiClient = apiClient;
	}

	public ApiRequest<List<Objektklasse>> getAllObjektklassen() {
		return new ApiRequest<>(apiClient, "GET", "/objektklasse", null, new TypeToken<List<Objektklasse>>() {}.getType());
	}
}
