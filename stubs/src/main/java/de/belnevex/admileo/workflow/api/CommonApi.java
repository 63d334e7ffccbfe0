// Replacement for the maker's generated REST client de.belnevex.admileo.workflow.api.CommonApi (not available): common queries of the workflow service.
package de.belnevex.admileo.workflow.api;

import com.google.gson.reflect.TypeToken;
import de.belnevex.admileo.rest.ApiRequest;
import de.belnevex.admileo.workflow.ApiClient;
import de.belnevex.admileo.workflow.model.Activity;
import java.util.List;

public class CommonApi {
	private final ApiClient apiClient;

	public CommonApi(ApiClient apiClient) {
		this.apiClient = apiClient;
	}

	public ApiRequest<List<Activity>> getAllActivities(String workflowInstanceKey) {
		return new ApiRequest<>(apiClient, "GET", "/workflowinstance/" + ApiClient.path(workflowInstanceKey) + "/activity", null, new TypeToken<List<Activity>>() {}.getType());
	}
}
