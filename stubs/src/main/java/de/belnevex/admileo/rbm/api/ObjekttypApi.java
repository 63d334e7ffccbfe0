// Replacement for the maker's generated REST client de.belnevex.admileo.rbm.api.ObjekttypApi (not available): the object types of the roles-and-rights service.
package de.belnevex.admileo.rbm.api;

import com.google.gson.reflect.TypeToken;
import de.belnevex.admileo.rbm.ApiClient;
import de.belnevex.admileo.rbm.model.Objekttyp;
import de.belnevex.admileo.rest.ApiRequest;
import java.util.List;

public class ObjekttypApi {
	private final ApiClient apiClient;

	public ObjekttypApi(ApiClient apiClient) {
		this.apiClient = apiClient;
	}

	public ApiRequest<List<Objekttyp>> getAllObjekttypen() {
		return new ApiRequest<>(apiClient, "GET", "/objekttyp", null, new TypeToken<List<Objekttyp>>() {}.getType());
	}
}
