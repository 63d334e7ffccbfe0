/*
 * Implements WorkflowInstanceService over the generated WorkflowInstanceApi. Each method builds
 * one API request and executes it. The result is then adapted to the module's WorkflowInstance,
 * unwrapped from a result object, or ignored. Creation and its permission check take a
 * WebObjectKey and split it into object id and object class name, because the API takes these as
 * separate arguments.
 */
package de.belnevex.emps.server.admileoweb.modules.workflow.services.impl.rest;

import de.belnevex.admileo.workflow.api.WorkflowInstanceApi;
import de.belnevex.admileo.workflow.model.WorkflowInstanceMigration;
import de.belnevex.emps.server.admileoweb.modules.workflow.entities.WorkflowInstance;
import de.belnevex.emps.server.admileoweb.modules.workflow.entities.impl.rest.WorkflowInstanceRestAdapter;
import de.belnevex.emps.server.admileoweb.modules.workflow.services.WorkflowInstanceService;
import de.belnevex.workflowmanagement.context.model.WebObjectKey;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

public class WorkflowInstanceServiceRest implements WorkflowInstanceService {
	private final WorkflowInstanceApi workflowInstanceApi;

	public WorkflowInstanceServiceRest(WorkflowInstanceApi workflowInstanceApi) {
		this.workflowInstanceApi = workflowInstanceApi;
	}

	@Override
	public List<WorkflowInstance> getWorkflowInstances(String objectId, String releaseId, String modelId) {
		// The three filters are set on the request builder under the API's names, so releaseId
		// becomes workflowReleaseId and modelId becomes workflowModelId.
		List<de.belnevex.admileo.workflow.model.WorkflowInstance> instances = workflowInstanceApi
			.getWorkflowInstances()
			.objectId(objectId)
			.workflowReleaseId(releaseId)
			.workflowModelId(modelId)
			.execute();
		return instances.stream()
			.map(WorkflowInstanceRestAdapter::new)
			.collect(Collectors.toList());
	}

	@Override
	public WorkflowInstance getWorkflowInstance(String keyAsString) {
		de.belnevex.admileo.workflow.model.WorkflowInstance result = workflowInstanceApi.getWorkflowInstance(keyAsString).execute();
		// A null answer for an unknown key is returned as null rather than wrapped in an adapter.
		return Optional.ofNullable(result).map(WorkflowInstanceRestAdapter::new).orElse(null);
	}

	@Override
	public List<String> getFinishedActivityIds(String instanceKeyAsString) {
		// The finished activity ids are returned exactly as the API delivers them.
		return workflowInstanceApi.getFinishedActivityIds(instanceKeyAsString).execute();
	}

	@Override
	public boolean canDeleteWorkflowInstance(String workflowInstanceKeyAsString) {
		// The API wraps the boolean in a result object, so getResult extracts it;
		// canCreateWorkflowInstance reads its answer the same way.
		return workflowInstanceApi
			.canDeleteWorkflowInstance(workflowInstanceKeyAsString)
			.execute()
			.getResult();
	}

	@Override
	public void deleteWorkflowInstance(String workflowInstanceKeyAsString) {
		workflowInstanceApi
			.deleteWorkflowInstance(workflowInstanceKeyAsString)
			.execute();
	}

	@Override
	public void createWorkflowInstance(long personId, String workflowReleaseKey, WebObjectKey webObjectKey) {
		// webObjectKey must not be null, since its object id and class name are read before the
		// request is sent.
		workflowInstanceApi
				.createWorkflowInstance(
						personId,
						workflowReleaseKey,
						webObjectKey.getObjectId(),
						webObjectKey.getObjectClassName()
				).execute();
	}

	@Override
	public void createWorkflowInstanceWithForm(long personId, String workflowReleaseKey, WebObjectKey webObjectKey, Map<String, Object> mapFormPropertyIdAndValue) {
		// Works like createWorkflowInstance, but also forwards the form value map unchanged, with
		// no local check.
		workflowInstanceApi
				.createWorkflowInstanceWithForm(
						personId,
						workflowReleaseKey,
						webObjectKey.getObjectId(),
						webObjectKey.getObjectClassName(),
						mapFormPropertyIdAndValue
				).execute();
	}

	@Override
	public boolean canCreateWorkflowInstance(long personId, String releaseId, WebObjectKey webObjectKey) {
		// The person id, release key and the split object key travel in one request, and only the
		// unwrapped flag is returned.
		return workflowInstanceApi
			.canCreateWorkflowInstance(personId, releaseId, webObjectKey.getObjectId(), webObjectKey.getObjectClassName())
			.execute()
			.getResult();
	}

    @Override
    public void migrateInstance(WorkflowInstanceMigration workflowInstanceMigration) {
		// The migration description is sent as given, and any response is ignored.
		workflowInstanceApi
			.migrateInstance(workflowInstanceMigration)
			.execute();
    }
}
