/*
 * Presents a generated REST workflow model through the module's own WorkflowModel interface by
 * delegating every call to one wrapped object. Plain values, the BPMN bytes and the instance id
 * lists are passed through as returned. The multilingual name and description and each model issue
 * are wrapped in their own adapters on every read. The wrapped object is the only state, so a
 * write through setBpmnAsXml changes the same object that getAdaptedObject later hands out.
 */
package de.belnevex.emps.server.admileoweb.modules.workflow.entities.impl.rest;

import de.belnevex.emps.server.admileoweb.modules.workflow.entities.MultilingualText;
import de.belnevex.emps.server.admileoweb.modules.workflow.entities.WorkflowModel;
import de.belnevex.emps.server.admileoweb.modules.workflow.entities.WorkflowModelIssue;

import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

public class WorkflowModelRestAdapter implements WorkflowModel {
	private final de.belnevex.admileo.workflow.model.WorkflowModel toBeAdapted;

	public WorkflowModelRestAdapter(de.belnevex.admileo.workflow.model.WorkflowModel toBeAdapted) {
		// A null wrapped object is rejected here with a NullPointerException, so none of the
		// delegating methods below needs its own null check.
		this.toBeAdapted = Objects.requireNonNull(toBeAdapted);
	}

	/**
	 * WorkflowModelServiceRest uses this to unwrap the adapter when saving, so the generated
	 * object, including BPMN set through this adapter, is what gets sent.
	 */
	public de.belnevex.admileo.workflow.model.WorkflowModel getAdaptedObject() {
		return toBeAdapted;
	}

	@Override
	public MultilingualText getName() {
		final var name = toBeAdapted.getName();
		// A missing name stays null instead of becoming an adapter around nothing; getDescription
		// keeps the same rule.
		if (name == null) {
			return null;
		}
		return new MultilingualTextRestAdapter(name);
	}

	@Override
	public MultilingualText getDescription() {
		final var description = toBeAdapted.getDescription();
		if (description == null) {
			return null;
		}
		return new MultilingualTextRestAdapter(description);
	}

	@Override
	public void setBpmnAsXml(byte[] bpmnAsXml) { toBeAdapted.setBpmnAsXml(bpmnAsXml); }

	@Override
	public String getWorkflowModelId() {
		return toBeAdapted.getWorkflowModelId();
	}

	@Override
	public byte[] getBpmnAsXml() {
		return toBeAdapted.getBpmnAsXml();
	}

	@Override
	public List<WorkflowModelIssue> getWorkflowModelIssues() {
		// Each call builds a new list of new adapters in the wrapped list's order, so adding to or
		// removing from the returned list leaves the wrapped object's list unchanged.
		return toBeAdapted.getWorkflowModelIssues().stream().map(WorkflowModelIssueRestAdapter::new).collect(Collectors.toList());
	}

	@Override
	public List<String> getRunningWorkflowInstanceIds() {
		// Unlike the issue list, the instance id lists are returned exactly as the wrapped object
		// hands them over; no copy is made here.
		return toBeAdapted.getRunningWorkflowInstanceIds();
	}

	@Override
	public List<String> getTerminatedWorkflowInstanceIds() {
		return toBeAdapted.getTerminatedWorkflowInstanceIds();
	}

	@Override
	public String getWorkflowId() {
		return toBeAdapted.getWorkflowId();
	}

	@Override
	public Integer getVersion() {
		return toBeAdapted.getVersion();
	}
}
