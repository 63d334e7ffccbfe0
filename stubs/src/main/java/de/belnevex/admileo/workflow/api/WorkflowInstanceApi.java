// Replacement for the maker's generated REST client de.belnevex.admileo.workflow.api.WorkflowInstanceApi (not available): the workflow instances of the workflow service.
package de.belnevex.admileo.workflow.api;

import com.google.gson.reflect.TypeToken;
import de.belnevex.admileo.rest.ApiRequest;
import de.belnevex.admileo.workflow.ApiClient;
import de.belnevex.admileo.workflow.model.BooleanResult;
import de.belnevex.admileo.workflow.model.WorkflowInstance;
import de.belnevex.admileo.workflow.model.WorkflowInstanceMigration;
import java.util.List;
import java.util.Map;

public class WorkflowInstanceApi {
	private final ApiClient apiClient;

	public WorkflowInstanceApi(ApiClient apiClient) {
		this.apiClient = apiClient;
	}

	public ApiRequest<WorkflowInstance> getWorkflowInstance(String id) {
		return new ApiRequest<>(apiClient, "GET", "/workflowinstance/" + ApiClient.path(id), null, WorkflowInstance.class);
	}

	public ApiRequest<List<String>> getFinishedActivityIds(String id) {
		return new ApiRequest<>(apiClient, "GET", "/workflowinstance/" + ApiClient.path(id) + "/finishedactivity", null, new TypeToken<List<String>>() {}.getType());
	}

	public ApiRequest<BooleanResult> canDeleteWorkflowInstance(String id) {
		return new ApiRequest<>(apiClient, "GET", "/workflowinstance/" + ApiClient.path(id) + "/candelete", null, BooleanResult.class);
	}

	public ApiRequest<Void> deleteWorkflowInstance(String id) {
		return new ApiRequest<>(apiClient, "DELETE", "/workflowinstance/" + ApiClient.path(id), null, null);
	}

	public ApiRequest<Void> createWorkflowInstance(Long personId, String workflowReleaseId, String webObjectId, String webObjectClassName) {
		ApiRequest<Void> request = new ApiRequest<>(apiClient, "POST", "/workflowinstance", null, null);
		request.param("personId", personId);
		request.param("workflowReleaseId", workflowReleaseId);
		request.param("webObjectId", webObjectId);
		request.param("webObjectClassName", webObjectClassName);
		return request;
	}

	public ApiRequest<Void> createWorkflowInstanceWithForm(Long personId, String workflowReleaseId, String webObjectId, String webObjectClassName, Map<String, Object> formValues) {
		ApiRequest<Void> request = new ApiRequest<>(apiClient, "POST", "/workflowinstance/withform", formValues, null);
		request.param("personId", personId);
		request.param("workflowReleaseId", workflowReleaseId);
		request.param("webObjectId", webObjectId);
		request.param("webObjectClassName", webObjectClassName);
		return request;
	}

	public ApiRequest<BooleanResult> canCreateWorkflowInstance(Long personId, String workflowReleaseId, String webObjectId, String webObjectClassName) {
		ApiRequest<BooleanResult> request = new ApiRequest<>(apiClient, "GET", "/workflowinstance/cancreate", null, BooleanResult.class);
		request.param("personId", personId);
		request.param("workflowReleaseId", workflowReleaseId);
		request.param("webObjectId", webObjectId);
		request.param("webObjectClassName", webObjectClassName);
		return request;
	}

	public ApiRequest<Void> migrateInstance(WorkflowInstanceMigration migration) {
		return new ApiRequest<>(apiClient, "POST", "/workflowinstance/migrate", migration, null);
	}

	public GetWorkflowInstancesRequest getWorkflowInstances() {
		return new GetWorkflowInstancesRequest(apiClient);
	}

	public static class GetWorkflowInstancesRequest extends ApiRequest<List<WorkflowInstance>> {
		GetWorkflowInstancesRequest(ApiClient apiClient) {
			super(apiClient, "GET", "/workflowinstance", null, new TypeToken<List<WorkflowInstance>>() {}.getType());
		}

		public GetWorkflowInstancesRequest objectId(String objectId) {
			param("objectId", objectId);
			return this;
		}

		public GetWorkflowInstancesRequest workflowReleaseId(String workflowReleaseId) {
			param("workflowReleaseId", workflowReleaseId);
			return this;
		}

		public GetWorkflowInstancesRequest workflowModelId(String workflowModelId) {
			param("workflowModelId", workflowModelId);
			return this;
		}
	}
}
