// Replacement for the maker's generated REST client de.belnevex.admileo.rbm.api.MigrationApi (not available): the import of the default roles and rights of the roles-and-rights service.
package de.belnevex.admileo.rbm.api;

import de.belnevex.admileo.rbm.ApiClient;
import de.belnevex.admileo.rbm.model.ImportDefaultJob;
import de.belnevex.admileo.rest.ApiRequest;

public class MigrationApi {
	private final ApiClient apiClient;

	public MigrationApi(ApiClient apiClient) {
		this.apiClient = apiClient;
	}

	public ApiRequest<Void> postImportDefaultJob(ImportDefaultJob importDefaultJob) {
		return new ApiRequest<>(apiClient, "POST", "/migration/importdefault", importDefaultJob, null);
	}
}
