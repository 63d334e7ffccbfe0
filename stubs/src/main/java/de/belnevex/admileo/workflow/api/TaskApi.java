// Replacement for the maker's generated REST client de.belnevex.admileo.workflow.api.TaskApi (not available): the user tasks of the workflow service.
package de.belnevex.admileo.workflow.api;

import de.belnevex.admileo.rest.ApiRequest;
import de.belnevex.admileo.workflow.model.UsertaskAndWorkflowInstance;
import com.google.gson.reflect.TypeToken;
import java.util.List;
import de.belnevex.admileo.workflow.ApiClient;
import de.belnevex.admileo.workflow.model.Usertask;
import java.util.Map;

public class TaskApi {
	private final ApiClient apiClient;

	public TaskApi(ApiClient apiClient) {
		this.apiClient = apiClient;
	}

	public ApiRequest<Void> completeUsertask(String taskId) {
		return new ApiRequest<>(apiClient, "POST", "/task/" + ApiClient.path(taskId) + "/complete", null, null);
	}

	public ApiRequest<Boolean> canAssign(String taskId, Long personId) {
		ApiRequest<Boolean> request = new ApiRequest<>(apiClient, "GET", "/task/" + ApiClient.path(taskId) + "/canassign", null, Boolean.class);
		request.param("personId", personId);
		return request;
	}

	public ApiRequest<Void> assign(String taskId, Long personId) {
		ApiRequest<Void> request = new ApiRequest<>(apiClient, "POST", "/task/" + ApiClient.path(taskId) + "/assign", null, null);
		request.param("personId", personId);
		return request;
	}

	public ApiRequest<Usertask> getUsertask(String taskId) {
		return new ApiRequest<>(apiClient, "GET", "/task/" + ApiClient.path(taskId), null, Usertask.class);
	}

	public ApiRequest<Void> submitValues(String taskId, Map<String, Object> values) {
		return new ApiRequest<>(apiClient, "POST", "/task/" + ApiClient.path(taskId) + "/values", values, null);
	}

	public GetAllUsertaskAndWorkflowInstanceRequest getAllUsertaskAndWorkflowInstance() {
		return new GetAllUsertaskAndWorkflowInstanceRequest(apiClient);
	}

	public static class GetAllUsertaskAndWorkflowInstanceRequest extends ApiRequest<List<UsertaskAndWorkflowInstance>> {
		GetAllUsertaskAndWorkflowInstanceRequest(ApiClient apiClient) {
			super(apiClient, "GET", "/task", null, new TypeToken<List<UsertaskAndWorkflowInstance>>() {}.getType());
		}

		public GetAllUsertaskAndWorkflowInstanceRequest objectId(String objectId) {
			param("objectId", objectId);
			return this;
		}

		public GetAllUsertaskAndWorkflowInstanceRequest personId(Long personId) {
			param("personId", personId);
			return this;
		}
	}
}
