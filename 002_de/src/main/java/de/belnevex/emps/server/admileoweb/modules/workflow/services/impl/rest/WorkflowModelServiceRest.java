/*
 * Implements WorkflowModelService against the generated WorkflowModelApi. Returned generated
 * models are wrapped in WorkflowModelRestAdapter, and a null result is returned as null. Saving
 * goes the other way: from unwraps the caller's WorkflowModel back to the generated object inside
 * it. This means only WorkflowModelRestAdapter instances, such as those this service returns, can
 * be saved.
 */
package de.belnevex.emps.server.admileoweb.modules.workflow.services.impl.rest;

import de.belnevex.admileo.workflow.api.WorkflowModelApi;
import de.belnevex.emps.server.admileoweb.modules.workflow.entities.WorkflowModel;
import de.belnevex.emps.server.admileoweb.modules.workflow.entities.impl.rest.WorkflowModelRestAdapter;
import de.belnevex.emps.server.admileoweb.modules.workflow.services.WorkflowModelService;

import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

public class WorkflowModelServiceRest implements WorkflowModelService {
	private final WorkflowModelApi workflowModelApi;

	public WorkflowModelServiceRest(WorkflowModelApi workflowModelApi) {
		this.workflowModelApi = workflowModelApi;
	}

	@Override
	public WorkflowModel getWorkflowModel(String id) {
		de.belnevex.admileo.workflow.model.WorkflowModel result = workflowModelApi.getWorkflowModel(id).execute();
		// An unknown id yields null instead of an adapter around null; createWorkflowModel and
		// saveWorkflowModel map their results the same way.
		return Optional.ofNullable(result).map(WorkflowModelRestAdapter::new).orElse(null);
	}

	@Override
	public List<WorkflowModel> getAllWorkflowModels() {
		// Each model in the API's list is wrapped in a fresh adapter, keeping the API's order.
		return workflowModelApi.getAllWorkflowModels().execute().stream()
			.map(WorkflowModelRestAdapter::new)
			.collect(Collectors.toList());
	}

	@Override
	public WorkflowModel createWorkflowModel(String bpmnProcess) {
		// The BPMN text is sent exactly as received.
		de.belnevex.admileo.workflow.model.WorkflowModel result = workflowModelApi
			.createWorkflowModel(bpmnProcess)
			.execute();
		return Optional.ofNullable(result).map(WorkflowModelRestAdapter::new).orElse(null);
	}

	@Override
	public WorkflowModel saveWorkflowModel(WorkflowModel currentWorkflowModel) {
		// The adapter is unwrapped first, so a null model reaches the API as null, and the saved
		// result comes back as a new adapter.
		de.belnevex.admileo.workflow.model.WorkflowModel result = workflowModelApi
			.saveWorkflowModel(from(currentWorkflowModel))
			.execute();
		return Optional.ofNullable(result).map(WorkflowModelRestAdapter::new).orElse(null);
	}

	@Override
	public void deleteWorkflowModel(String workflowModelKeyAsString) {
		workflowModelApi.deleteWorkflowModel(workflowModelKeyAsString).execute();
	}

	@Override
	public boolean canDeleteWorkflowModel(String workflowModelKey) {
		// The permission flag arrives inside a result object, and getResult extracts it.
		return workflowModelApi.canDeleteWorkflowModel(workflowModelKey).execute().getResult();
	}

	@Override
	public String getDefaultBpmn() {
		return workflowModelApi
				.getDefaultBpmn()
				.execute();
	}

	/**
	 * Null maps to null. Any other value is cast to WorkflowModelRestAdapter, so a WorkflowModel
	 * of another class raises ClassCastException. The adapter's own wrapped object is returned,
	 * not a copy, so changes made through the adapter, such as setBpmnAsXml, are what gets saved.
	 */
	private de.belnevex.admileo.workflow.model.WorkflowModel from(WorkflowModel workflowModel) {
		if (workflowModel == null) {
			return null;
		}
		return ((WorkflowModelRestAdapter)workflowModel).getAdaptedObject();
	}
}
