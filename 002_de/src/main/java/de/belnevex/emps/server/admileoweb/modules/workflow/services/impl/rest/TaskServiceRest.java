/*
 * Implements TaskService by turning each call into one request on the generated TaskApi and
 * executing it at once. Listing and reading wrap the returned generated models in the module's
 * adapters. The assignment check returns the API's answer directly. Completing, assigning and
 * submitting values only execute the request and return nothing.
 */
package de.belnevex.emps.server.admileoweb.modules.workflow.services.impl.rest;

import de.belnevex.admileo.workflow.api.TaskApi;
import de.belnevex.emps.server.admileoweb.modules.workflow.entities.Usertask;
import de.belnevex.emps.server.admileoweb.modules.workflow.entities.UsertaskAndWorkflowInstance;
import de.belnevex.emps.server.admileoweb.modules.workflow.entities.impl.rest.UsertaskAndWorkflowInstanceRestAdapter;
import de.belnevex.emps.server.admileoweb.modules.workflow.entities.impl.rest.UsertaskRestAdapter;
import de.belnevex.emps.server.admileoweb.modules.workflow.services.TaskService;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

public class TaskServiceRest implements TaskService {
	private final TaskApi taskApi;

	public TaskServiceRest(TaskApi taskApi) {
		this.taskApi = taskApi;
	}

	@Override
	public List<UsertaskAndWorkflowInstance> getAllUsertaskAndWorkflowInstance(String objectId, Long personId) {
		// Both filters are set on the request builder as given before execute sends the request;
		// each returned pair is then wrapped in a UsertaskAndWorkflowInstanceRestAdapter.
		List<de.belnevex.admileo.workflow.model.UsertaskAndWorkflowInstance> result = this.taskApi.getAllUsertaskAndWorkflowInstance()
			.objectId(objectId)
			.personId(personId)
			.execute();
		return result.stream().map(UsertaskAndWorkflowInstanceRestAdapter::new).collect(Collectors.toList());
	}

	@Override
	public void completeUsertask(String taskId) {
		this.taskApi.completeUsertask(taskId).execute();
	}

	@Override
	public boolean canAssign(String taskId, long personId) {
		// The permission decision comes entirely from the API; no local rule is applied here.
		return this.taskApi.canAssign(taskId, personId).execute();
	}

	@Override
	public void assign(String taskId, long personId) {
		this.taskApi.assign(taskId, personId).execute();
	}

	@Override
	public Usertask getUsertask(String taskId) {
		de.belnevex.admileo.workflow.model.Usertask result = this.taskApi.getUsertask(taskId).execute();
		// A missing task comes back as null and stays null, as the interface promises for an
		// unknown task key, instead of an adapter wrapping null.
		return Optional.ofNullable(result).map(UsertaskRestAdapter::new).orElse(null);
	}

	@Override
	public void submitValues(String userTaskId, Map<String, Object> values) {
		// The value map is forwarded unchanged; it is neither copied nor validated here.
		this.taskApi.submitValues(userTaskId, values).execute();
	}
}
