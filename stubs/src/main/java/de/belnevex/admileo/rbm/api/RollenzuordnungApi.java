// Replacement for the maker's generated REST client de.belnevex.admileo.rbm.api.RollenzuordnungApi (not available): the role assignments of the roles-and-rights service.
package de.belnevex.admileo.rbm.api;

import com.google.gson.reflect.TypeToken;
import de.belnevex.admileo.rbm.ApiClient;
import de.belnevex.admileo.rbm.model.CopyRollenzuordnungenRequest;
import de.belnevex.admileo.rbm.model.Rollenzuordnung;
import de.belnevex.admileo.rest.ApiRequest;
import java.util.List;

public class RollenzuordnungApi {
	private final ApiClient apiClient;

	public RollenzuordnungApi(ApiClient apiClient) {
		this.apiClient = apiClient;
	}

	public ApiRequest<List<Rollenzuordnung>> getAllRollenzuordnungenByContentObjectKey(String contentObjectKey) {
		ApiRequest<List<Rollenzuordnung>> request = new ApiRequest<>(apiClient, "GET", "/rollenzuordnung", null, new TypeToken<List<Rollenzuordnung>>() {}.getType());
		request.param("contentObjectKey", contentObjectKey);
		return request;
	}

	public ApiRequest<List<Rollenzuordnung>> getAllRollenzuordnungenByNavigationElementId(Long navigationElementId) {
		ApiRequest<List<Rollenzuordnung>> request = new ApiRequest<>(apiClient, "GET", "/rollenzuordnung", null, new TypeToken<List<Rollenzuordnung>>() {}.getType());
		request.param("navigationElementId", navigationElementId);
		return request;
	}

	public ApiRequest<List<Rollenzuordnung>> getAllRollenzuordnungenByNavigationTreeElementId(Long navigationTreeElementId) {
		ApiRequest<List<Rollenzuordnung>> request = new ApiRequest<>(apiClient, "GET", "/rollenzuordnung", null, new TypeToken<List<Rollenzuordnung>>() {}.getType());
		request.param("navigationTreeElementId", navigationTreeElementId);
		return request;
	}

	public ApiRequest<List<Rollenzuordnung>> getAllRollenzuordnungenByPersonId(Long personId) {
		ApiRequest<List<Rollenzuordnung>> request = new ApiRequest<>(apiClient, "GET", "/rollenzuordnung", null, new TypeToken<List<Rollenzuordnung>>() {}.getType());
		request.param("personId", personId);
		return request;
	}

	public ApiRequest<List<Rollenzuordnung>> getRollenzuordnungenByPersonIdAndNavigationTreeElementId(Long personId, Long navigationTreeElementId) {
		ApiRequest<List<Rollenzuordnung>> request = new ApiRequest<>(apiClient, "GET", "/rollenzuordnung", null, new TypeToken<List<Rollenzuordnung>>() {}.getType());
		request.param("personId", personId);
		request.param("navigationTreeElementId", navigationTreeElementId);
		return request;
	}

	public ApiRequest<Rollenzuordnung> getRollenzuordnungById(Long id) {
		return new ApiRequest<>(apiClient, "GET", "/rollenzuordnung/" + ApiClient.path(id), null, Rollenzuordnung.class);
	}

	public ApiRequest<Rollenzuordnung> postRollenzuordnung(Rollenzuordnung rollenzuordnung) {
		return new ApiRequest<>(apiClient, "POST", "/rollenzuordnung", rollenzuordnung, Rollenzuordnung.class);
	}

	public ApiRequest<Void> deleteRollenzuordnungById(Long id) {
		return new ApiRequest<>(apiClient, "DELETE", "/rollenzuordnung/" + ApiClient.path(id), null, null);
	}

	public ApiRequest<Void> copyRollenzuordnungen(CopyRollenzuordnungenRequest request) {
		return new ApiRequest<>(apiClient, "POST", "/rollenzuordnung/copy", request, null);
	}
}
