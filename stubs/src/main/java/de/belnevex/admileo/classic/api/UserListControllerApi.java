// Replacement for the maker's generated REST client de.belnevex.admileo.classic.api.UserListControllerApi (not available): the logged-on users of the classic admileo server.
package de.belnevex.admileo.classic.api;

import de.belnevex.admileo.classic.ApiClient;
import de.belnevex.admileo.classic.ApiException;
import de.belnevex.admileo.classic.model.User;
import java.util.List;

public class UserListControllerApi {
	private final ApiClient apiClient;

	public UserListControllerApi(ApiClient apiClient) {
		this.apiClient = apiClient;
	}

	public List<User> getUserList() throws ApiException {
		return apiClient.invoke("GET", "/users", null, null, apiClient.listOf(User.class));
	}
}
