// Replacement for the maker's generated REST client de.belnevex.admileo.classic.api.TransactionControllerApi (not available): the transactions of the classic admileo server.
package de.belnevex.admileo.classic.api;

import de.belnevex.admileo.classic.ApiClient;
import de.belnevex.admileo.classic.ApiException;

public class TransactionControllerApi {
	private final ApiClient apiClient;

	public TransactionControllerApi(ApiClient apiClient) {
		this.apiClient = apiClient;
	}

	public void commitTransaction() throws ApiException {
		apiClient.invoke("POST", "/transaction/commit", null, null, null);
	}

	public void rollbackTransaction() throws ApiException {
		apiClient.invoke("POST", "/transaction/rollback", null, null, null);
	}
}
