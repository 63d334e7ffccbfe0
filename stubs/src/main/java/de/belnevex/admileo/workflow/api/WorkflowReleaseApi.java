// Replacement for the maker's generated REST client de.belnevex.admileo.workflow.api.WorkflowReleaseApi (not available): the workflow releases of the workflow service.
package de.belnevex.admileo.workflow.api;

import de.belnevex.admileo.rest.ApiRequest;
import com.google.gson.reflect.TypeToken;
import java.util.List;
import de.belnevex.admileo.workflow.ApiClient;
import de.belnevex.admileo.workflow.model.BooleanResult;
import de.belnevex.admileo.workflow.model.WorkflowRelease;

public class WorkflowReleaseApi {
	private final ApiClient apiClient;

	public WorkflowReleaseApi(ApiClient apiClient) {
		this.apiClient = apiClient;
	}

	public ApiRequest<WorkflowRelease> getWorkflowRelease(String id) {
		return new ApiRequest<>(apiClient, "GET", "/workflowrelease/" + ApiClient.path(id), null, WorkflowRelease.class);
	}

	public ApiRequest<WorkflowRelease> createWorkflowRelease(String workflowModelId) {
		ApiRequest<WorkflowRelease> request = new ApiRequest<>(apiClient, "POST", "/workflowrelease", null, WorkflowRelease.class);
		request.param("workflowModelId", workflowModelId);
		return request;
	}

	public ApiRequest<WorkflowRelease> saveWorkflowRelease(WorkflowRelease workflowRelease) {
		return new ApiRequest<>(apiClient, "PUT", "/workflowrelease", workflowRelease, WorkflowRelease.class);
	}

	public ApiRequest<BooleanResult> canDeleteWorkflowRelease(String id) {
		return new ApiRequest<>(apiClient, "GET", "/workflowrelease/" + ApiClient.path(id) + "/candelete", null, BooleanResult.class);
	}

	public ApiRequest<Void> deleteWorkflowRelease(String id) {
		return new ApiRequest<>(apiClient, "DELETE", "/workflowrelease/" + ApiClient.path(id), null, null);
	}

	public GetWorkflowReleasesRequest getWorkflowReleases() {
		return new GetWorkflowReleasesRequest(apiClient);
	}

	public static class GetWorkflowReleasesRequest extends ApiRequest<List<WorkflowRelease>> {
		GetWorkflowReleasesRequest(ApiClient apiClient) {
			super(apiClient, "GET", "/workflowrelease", null, new TypeToken<List<WorkflowRelease>>() {}.getType());
		}

		public GetWorkflowReleasesRequest webObjectId(String webObjectId) {
			param("webObjectId", webObjectId);
			return this;
		}

		public GetWorkflowReleasesRequest webObjectObjectClassName(String webObjectObjectClassName) {
			param("webObjectObjectClassName", webObjectObjectClassName);
			return this;
		}

		public GetWorkflowReleasesRequest workflowId(String workflowId) {
			param("workflowId", workflowId);
			return this;
		}

		public GetWorkflowReleasesRequest workflowModelId(String workflowModelId) {
			param("workflowModelId", workflowModelId);
			return this;
		}
	}
}
