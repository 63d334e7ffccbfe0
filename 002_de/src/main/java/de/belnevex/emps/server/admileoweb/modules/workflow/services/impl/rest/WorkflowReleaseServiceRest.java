/*
 * Implements the workflow release service by sending each operation to the injected
 * WorkflowReleaseApi, running the request with execute(), and wrapping any returned REST model in
 * a WorkflowReleaseRestAdapter. Saving goes the other way: the adapter is unwrapped to get back
 * the REST model it holds. So only releases obtained from this service can be saved.
 */
package de.belnevex.emps.server.admileoweb.modules.workflow.services.impl.rest;

import de.belnevex.admileo.workflow.api.WorkflowReleaseApi;
import de.belnevex.emps.server.admileoweb.modules.workflow.entities.WorkflowRelease;
import de.belnevex.emps.server.admileoweb.modules.workflow.entities.impl.rest.WorkflowReleaseRestAdapter;
import de.belnevex.emps.server.admileoweb.modules.workflow.services.WorkflowReleaseService;
import de.belnevex.workflowmanagement.context.model.WebObjectKey;

import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

public class WorkflowReleaseServiceRest implements WorkflowReleaseService {
	private final WorkflowReleaseApi workflowReleaseApi;
	
	public WorkflowReleaseServiceRest(WorkflowReleaseApi workflowReleaseApi) {
		// Fails at construction with a NullPointerException, so later methods need not check the
		// client.
		this.workflowReleaseApi = Objects.requireNonNull(workflowReleaseApi);
	}

	@Override
	public WorkflowRelease getWorkflowRelease(String keyAsString) {
		var result = workflowReleaseApi.getWorkflowRelease(keyAsString).execute();
		// A null response becomes null rather than an adapter wrapping null; create and save
		// follow the same pattern.
		return Optional.ofNullable(result).map(WorkflowReleaseRestAdapter::new).orElse(null);
	}

	@Override
	public List<WorkflowRelease> getWorkflowReleases(WebObjectKey webObjectKey, String workflowId, String workflowModelId) {
		// A null key sends null for both the object id and the class name filter, so the query
		// then filters only by the workflow and model ids as given.
		var result = workflowReleaseApi.getWorkflowReleases()
			.webObjectId(webObjectKey == null ? null : webObjectKey.getObjectId())
			.webObjectObjectClassName(webObjectKey == null ? null : webObjectKey.getObjectClassName())
			.workflowId(workflowId)
			.workflowModelId(workflowModelId)
			.execute();
		// Each returned REST model is wrapped one to one, so the list keeps the size and order of
		// the response.
		return result.stream().map(WorkflowReleaseRestAdapter::new).collect(Collectors.toList());
	}

	@Override
	public WorkflowRelease createWorkflowRelease(String workflowModelKeyAsString) {
		var result = workflowReleaseApi.createWorkflowRelease(workflowModelKeyAsString).execute();
		return Optional.ofNullable(result).map(WorkflowReleaseRestAdapter::new).orElse(null);
	}

	@Override
	public WorkflowRelease saveWorkflowRelease(WorkflowRelease currentWorkflowRelease) {
		var restModel = from(currentWorkflowRelease);
		var result = workflowReleaseApi.saveWorkflowRelease(restModel).execute();
		return Optional.ofNullable(result).map(WorkflowReleaseRestAdapter::new).orElse(null);
	}

	@Override
	public Boolean canDeleteWorkflowRelease(String workflowReleaseKeyAsString) {
		return workflowReleaseApi.canDeleteWorkflowRelease(workflowReleaseKeyAsString).execute().getResult();
	}

	@Override
	public void deleteWorkflowRelease(String workflowReleaseKeyAsString) {
		workflowReleaseApi.deleteWorkflowRelease(workflowReleaseKeyAsString).execute();
	}  
	
	private de.belnevex.admileo.workflow.model.WorkflowRelease from(WorkflowRelease workflowRelease) {
		if(workflowRelease == null) {
			return null;
		}
		// The cast throws ClassCastException for any WorkflowRelease that is not a
		// WorkflowReleaseRestAdapter, so callers must pass objects this service returned.
		return ((WorkflowReleaseRestAdapter)workflowRelease).getAdaptedObject();
	}
}
