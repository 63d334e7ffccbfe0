// Replacement for the maker's generated REST client de.belnevex.admileo.workflow.api.WorkflowModelApi (not available): the workflow models of the workflow service.
package de.belnevex.admileo.workflow.api;

import com.google.gson.reflect.TypeToken;
import de.belnevex.admileo.rest.ApiRequest;
import de.belnevex.admileo.workflow.ApiClient;
import de.belnevex.admileo.workflow.model.BooleanResult;
import de.belnevex.admileo.workflow.model.WorkflowModel;
import java.util.List;

public class WorkflowModelApi {
	private final ApiClient apiClient;

	public WorkflowModelApi(ApiClient apiClient) {
		this.apiClient = apiClient;
	}

	public ApiRequest<WorkflowModel> getWorkflowModel(String id) {
		return new ApiRequest<>(apiClient, "GET", "/workflowmodel/" + ApiClient.path(id), null, WorkflowModel.class);
	}

	public ApiRequest<List<WorkflowModel>> getAllWorkflowModels() {
		return new ApiRequest<>(apiClient, "GET", "/workflowmodel", null, new TypeToken<List<WorkflowModel>>() {}.getType());
	}

	public ApiRequest<WorkflowModel> createWorkflowModel(String bpmnProcess) {
		return new ApiRequest<>(apiClient, "POST", "/workflowmodel", bpmnProcess, WorkflowModel.class);
	}

	public ApiRequest<WorkflowModel> saveWorkflowModel(WorkflowModel workflowModel) {
		return new ApiRequest<>(apiClient, "PUT", "/workflowmodel", workflowModel, WorkflowModel.class);
	}

	public ApiRequest<Void> deleteWorkflowModel(String id) {
		return new ApiRequest<>(apiClient, "DELETE", "/workflowmodel/" + ApiClient.path(id), null, null);
	}

	public ApiRequest<BooleanResult> canDeleteWorkflowModel(String id) {
		return new ApiRequest<>(apiClient, "GET", "/workflowmodel/" + ApiClient.path(id) + "/candelete", null, BooleanResult.class);
	}

	public ApiRequest<String> getDefaultBpmn() {
		return new ApiRequest<>(apiClient, "GET", "/workflowmodel/defaultbpmn", null, String.class);
	}
}
