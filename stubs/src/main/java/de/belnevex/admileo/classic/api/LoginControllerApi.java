// Replacement for the maker's generated REST client de.belnevex.admileo.classic.api.LoginControllerApi (not available): the login of the classic admileo server.
package de.belnevex.admileo.classic.api;

import de.belnevex.admileo.classic.ApiClient;
import de.belnevex.admileo.classic.ApiException;
import java.util.LinkedHashMap;
import java.util.Map;

public class LoginControllerApi {
	private final ApiClient apiClient;

	public LoginControllerApi(ApiClient apiClient) {
		this.apiClient = apiClient;
	}

	public String checkUser(String version, String computerName) throws ApiException {
		Map<String, Object> query = new LinkedHashMap<>();
		query.put("version", version);
		query.put("computerName", computerName);
		return apiClient.invoke("POST", "/login", query, null, apiClient.type(String.class));
	}
}
