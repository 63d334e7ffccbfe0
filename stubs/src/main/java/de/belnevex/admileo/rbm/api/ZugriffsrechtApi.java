// Replacement for the maker's generated REST client de.belnevex.admileo.rbm.api.ZugriffsrechtApi (not available): the evaluation of access rights of the roles-and-rights service.
package de.belnevex.admileo.rbm.api;

import com.google.gson.reflect.TypeToken;
import de.belnevex.admileo.rbm.ApiClient;
import de.belnevex.admileo.rbm.model.Domain;
import de.belnevex.admileo.rbm.model.Zugriffsrecht;
import de.belnevex.admileo.rbm.model.ZugriffsrechtResult;
import de.belnevex.admileo.rest.ApiRequest;
import java.util.List;
import java.util.Map;

public class ZugriffsrechtApi {
	private final ApiClient apiClient;

	public ZugriffsrechtApi(ApiClient apiClient) {
		this.apiClient = apiClient;
	}

	public ApiRequest<ZugriffsrechtResult> getZugriffsrechtByPersonIdAndDomainId(Long personId, Domain domain) {
		ApiRequest<ZugriffsrechtResult> request = new ApiRequest<>(apiClient, "GET", "/zugriffsrecht/" + ApiClient.path(personId) + "/domain", null, ZugriffsrechtResult.class);
		request.param("domain", domain);
		return request;
	}

	public ApiRequest<ZugriffsrechtResult> getZugriffsrechtByPersonIdAndNavigationTreeId(Long personId, Long navigationTreeId) {
		ApiRequest<ZugriffsrechtResult> request = new ApiRequest<>(apiClient, "GET", "/zugriffsrecht/" + ApiClient.path(personId) + "/navigationtree", null, ZugriffsrechtResult.class);
		request.param("navigationTreeId", navigationTreeId);
		return request;
	}

	public ApiRequest<ZugriffsrechtResult> getZugriffsrechtByPersonIdAndNavigationElementId(Long personId, Long navigationElementId) {
		ApiRequest<ZugriffsrechtResult> request = new ApiRequest<>(apiClient, "GET", "/zugriffsrecht/" + ApiClient.path(personId) + "/navigationelement", null, ZugriffsrechtResult.class);
		request.param("navigationElementId", navigationElementId);
		return request;
	}

	public ApiRequest<ZugriffsrechtResult> getZugriffsrechtByPersonIdAndNavigationTreeElementId(Long personId, Long navigationTreeElementId) {
		ApiRequest<ZugriffsrechtResult> request = new ApiRequest<>(apiClient, "GET", "/zugriffsrecht/" + ApiClient.path(personId) + "/navigationtreeelement", null, ZugriffsrechtResult.class);
		request.param("navigationTreeElementId", navigationTreeElementId);
		return request;
	}

	public ApiRequest<ZugriffsrechtResult> getZugriffsrechtByPersonIdAndNavigationElementIdAndStrukturElement(Long personId, Long navigationElementId, String joinedKey) {
		ApiRequest<ZugriffsrechtResult> request = new ApiRequest<>(apiClient, "GET", "/zugriffsrecht/" + ApiClient.path(personId) + "/strukturelement", null, ZugriffsrechtResult.class);
		request.param("navigationElementId", navigationElementId);
		request.param("joinedKey", joinedKey);
		return request;
	}

	public ApiRequest<ZugriffsrechtResult> getZugriffsrechtByPersonIdAndJoinedKey(Long personId, String joinedKey) {
		ApiRequest<ZugriffsrechtResult> request = new ApiRequest<>(apiClient, "GET", "/zugriffsrecht/" + ApiClient.path(personId) + "/joinedkey", null, ZugriffsrechtResult.class);
		request.param("joinedKey", joinedKey);
		return request;
	}

	public ApiRequest<Map<String, Zugriffsrecht>> getZugriffsrechtProStrukturElement(Long personId, Long navigationElementId, List<String> joinedKeys) {
		ApiRequest<Map<String, Zugriffsrecht>> request = new ApiRequest<>(apiClient, "GET", "/zugriffsrecht/" + ApiClient.path(personId) + "/prostrukturelement", null, new TypeToken<Map<String, Zugriffsrecht>>() {}.getType());
		request.param("navigationElementId", navigationElementId);
		request.param("joinedKeys", joinedKeys);
		return request;
	}

	public ApiRequest<Map<String, Zugriffsrecht>> getZugriffsrechtFuerBereichsAktionen(Long personId, List<String> joinedKeys) {
		ApiRequest<Map<String, Zugriffsrecht>> request = new ApiRequest<>(apiClient, "GET", "/zugriffsrecht/" + ApiClient.path(personId) + "/bereichsaktionen", null, new TypeToken<Map<String, Zugriffsrecht>>() {}.getType());
		request.param("joinedKeys", joinedKeys);
		return request;
	}
}
