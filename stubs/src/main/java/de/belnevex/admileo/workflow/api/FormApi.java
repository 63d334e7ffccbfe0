// Replacement for the maker's generated REST client de.belnevex.admileo.workflow.api.FormApi (not available): the forms of the workflow service.
package de.belnevex.admileo.workflow.api;

import com.google.gson.reflect.TypeToken;
import de.belnevex.admileo.rest.ApiRequest;
import de.belnevex.admileo.workflow.ApiClient;
import de.belnevex.admileo.workflow.model.FormProperties;
import java.util.List;

public class FormApi {
	private final ApiClient apiClient;

	public FormApi(ApiClient apiClient) {
		this.apiClient = apiClient;
	}

	public ApiRequest<List<FormProperties>> getWorkflowInstanceFormProperties(String workflowInstanceKey) {
		return new ApiRequest<>(apiClient, "GET", "/form/workflowinstance/" + ApiClient.path(workflowInstanceKey), null, new TypeToken<List<FormProperties>>() {}.getType());
	}

	public ApiRequest<List<FormProperties>> getWorkflowReleaseFormProperties(String workflowReleaseKey) {
		return new ApiRequest<>(apiClient, "GET", "/form/workflowrelease/" + ApiClient.path(workflowReleaseKey), null, new TypeToken<List<FormProperties>>() {}.getType());
	}
}
