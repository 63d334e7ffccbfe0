/*
 * Presents a generated REST workflow release through the module's WorkflowRelease interface by
 * delegating to one wrapped object held for the adapter's lifetime. Flags, version, BPMN bytes and
 * id lists are passed through unchanged. Candidate starters and the multilingual name and
 * description are wrapped in their own adapters each time they are read. setActivated writes
 * through to the wrapped object, so the change travels with it wherever getAdaptedObject hands it
 * on.
 */
package de.belnevex.emps.server.admileoweb.modules.workflow.entities.impl.rest;

import de.belnevex.emps.server.admileoweb.modules.workflow.entities.Candidate;
import de.belnevex.emps.server.admileoweb.modules.workflow.entities.MultilingualText;
import de.belnevex.emps.server.admileoweb.modules.workflow.entities.WorkflowRelease;

import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

public class WorkflowReleaseRestAdapter implements WorkflowRelease {
	private final de.belnevex.admileo.workflow.model.WorkflowRelease toBeAdapted;

	public WorkflowReleaseRestAdapter(de.belnevex.admileo.workflow.model.WorkflowRelease toBeAdapted) {
		// Rejects a null release at construction, so later delegating calls can dereference it
		// directly.
		this.toBeAdapted = Objects.requireNonNull(toBeAdapted);
	}

	public de.belnevex.admileo.workflow.model.WorkflowRelease getAdaptedObject() {
		return toBeAdapted;
	}

	@Override
	public String getWorkflowReleaseId() {
		return toBeAdapted.getWorkflowReleaseId();
	}

	@Override
	public String getWorkflowModelId() {
		return toBeAdapted.getWorkflowModelId();
	}

	@Override
	public Boolean getActivated() {
		return toBeAdapted.getActivated();
	}

	@Override
	public List<Candidate> getCandidateStarters() {
		// Each call produces a new list holding one CandidateRestAdapter per candidate starter, in
		// the wrapped list's order.
		return toBeAdapted.getCandidateStarters().stream().map(CandidateRestAdapter::new).collect(Collectors.toList());
	}

	@Override
	public MultilingualText getName() {
		final var name = toBeAdapted.getName();
		// A missing name is returned as null rather than wrapped; getDescription behaves the same
		// way.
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
	public Integer getVersion() {
		return toBeAdapted.getVersion();
	}

	@Override
	public Boolean getManualProcessStart() {
		return toBeAdapted.getManualProcessStart();
	}

	@Override
	public byte[] getBpmnAsXml() { return toBeAdapted.getBpmnAsXml(); }

	/**
	 * Only true or false can be set through this method, while getActivated's Boolean return type
	 * also admits null.
	 */
	@Override
	public void setActivated(boolean aktiv) {
		toBeAdapted.setActivated(aktiv);
	}

	@Override
	public List<String> getAllInstanceIds() { return toBeAdapted.getAllInstanceIds(); }

	@Override
	public List<String> getRunningWorkflowInstances() { return toBeAdapted.getRunningWorkflowInstances(); }

	@Override
	public List<String> getTerminatedWorkflowInstanceIds() { return toBeAdapted.getTerminatedWorkflowInstanceIds(); }
}
