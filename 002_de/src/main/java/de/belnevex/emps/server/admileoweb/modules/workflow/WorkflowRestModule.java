/*
 * Builds REST clients for the workflow server from configuration and exposes them as the
 * WorkflowModule services. The constructor reads the host and port and sets the active flag from
 * them. It then sets up one shared ApiClient with base path and timeouts, wraps it in seven API
 * objects, and wraps each API in its REST service. All of this happens once, at construction. The
 * getters only return the stored services, and the active flag never changes after the
 * constructor.
 */
package de.belnevex.emps.server.admileoweb.modules.workflow;

import de.belnevex.admileo.workflow.ApiClient;
import de.belnevex.admileo.workflow.api.CandidateApi;
import de.belnevex.admileo.workflow.api.CommonApi;
import de.belnevex.admileo.workflow.api.FormApi;
import de.belnevex.admileo.workflow.api.TaskApi;
import de.belnevex.admileo.workflow.api.WorkflowInstanceApi;
import de.belnevex.admileo.workflow.api.WorkflowModelApi;
import de.belnevex.admileo.workflow.api.WorkflowReleaseApi;
import de.belnevex.emps.server.admileoweb.modules.workflow.services.CandidateService;
import de.belnevex.emps.server.admileoweb.modules.workflow.services.CommonService;
import de.belnevex.emps.server.admileoweb.modules.workflow.services.FormService;
import de.belnevex.emps.server.admileoweb.modules.workflow.services.TaskService;
import de.belnevex.emps.server.admileoweb.modules.workflow.services.WorkflowInstanceService;
import de.belnevex.emps.server.admileoweb.modules.workflow.services.WorkflowModelService;
import de.belnevex.emps.server.admileoweb.modules.workflow.services.WorkflowReleaseService;
import de.belnevex.emps.server.admileoweb.modules.workflow.services.impl.rest.CandidateServiceRest;
import de.belnevex.emps.server.admileoweb.modules.workflow.services.impl.rest.CommonServiceRest;
import de.belnevex.emps.server.admileoweb.modules.workflow.services.impl.rest.FormServiceRest;
import de.belnevex.emps.server.admileoweb.modules.workflow.services.impl.rest.TaskServiceRest;
import de.belnevex.emps.server.admileoweb.modules.workflow.services.impl.rest.WorkflowInstanceServiceRest;
import de.belnevex.emps.server.admileoweb.modules.workflow.services.impl.rest.WorkflowModelServiceRest;
import de.belnevex.emps.server.admileoweb.modules.workflow.services.impl.rest.WorkflowReleaseServiceRest;
import de.belnevex.emps.server.base.services.AdmileoServiceConfiguration;

import java.time.Duration;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WorkflowRestModule implements WorkflowModule {

	private static final Logger LOG = LoggerFactory.getLogger(WorkflowRestModule.class);

	private final WorkflowModelService workflowModelService;
	private final WorkflowReleaseService workflowReleaseService;
	private final WorkflowInstanceService workflowInstanceService;
	private final CommonService commonService;
	private final CandidateService candidateService;
	private final FormService formService;
	private final TaskService taskService;

	/**
	 * Starts as false but is always overwritten in the constructor.
	 */
	private boolean aktiviert = false;

	public WorkflowRestModule(AdmileoServiceConfiguration config) {
		// Both values must be non-null, since isBlank is called on them directly.
		String host = config.getValue("WORKFLOW_HOST");
		String port = config.getValue("WORKFLOW_PORT");
		// Active only when both host and port hold non-whitespace text; for example, a set host
		// with a blank port gives false.
		this.aktiviert = !host.isBlank() && !port.isBlank();

		if (!this.aktiviert) {
			// Blank values are logged as the word null so that a missing setting is easy to see.
			LOG.info("Workflow is not active. Check the host name <<{}>> and the port <<{}>>.", host.isBlank() ? "null" : host, port.isBlank() ? "null" : port);
		}

		String basePath = "http://" + host + ":" + port + "/api";
		// Two minutes is 120000 ms, which fits in an int, so intValue loses nothing.
		int timeout2Minutes = Long.valueOf(Duration.ofMinutes(2).toMillis()).intValue();
		ApiClient apiClient = new ApiClient();
		apiClient.setServerIndex(null);
		apiClient.setBasePath(basePath);
		// Only the read and write timeouts are set here; the connect timeout is left untouched.
		apiClient.setReadTimeout(timeout2Minutes);
		apiClient.setWriteTimeout(timeout2Minutes);

		LOG.info("Using Workflow url <<{}>> with a timeout of {}ms", apiClient.getBasePath(), timeout2Minutes);

		// All seven APIs share this one ApiClient, so they use the same base path and timeouts.
		WorkflowModelApi workflowModelApi = new WorkflowModelApi(apiClient);
		WorkflowReleaseApi workflowReleaseApi = new WorkflowReleaseApi(apiClient);
		WorkflowInstanceApi workflowInstanceApi = new WorkflowInstanceApi(apiClient);
		CommonApi commonApi = new CommonApi(apiClient);
		CandidateApi candidateApi = new CandidateApi(apiClient);
		FormApi formApi = new FormApi(apiClient);
		TaskApi taskApi = new TaskApi(apiClient);

		// Each service wraps exactly one API object and is created even when workflow is inactive.
		this.workflowModelService = new WorkflowModelServiceRest(workflowModelApi);
		this.workflowReleaseService = new WorkflowReleaseServiceRest(workflowReleaseApi);
		this.workflowInstanceService = new WorkflowInstanceServiceRest(workflowInstanceApi);
		this.commonService = new CommonServiceRest(commonApi);
		this.candidateService = new CandidateServiceRest(candidateApi);
		this.formService = new FormServiceRest(formApi);
		this.taskService = new TaskServiceRest(taskApi);
	}

	@Override
	public WorkflowModelService getWorkflowModelService() {
		return this.workflowModelService;
	}

	@Override
	public WorkflowReleaseService getWorkflowReleaseService() {
		return this.workflowReleaseService;
	}

	@Override
	public WorkflowInstanceService getWorkflowInstanceService() {
		return this.workflowInstanceService;
	}

	@Override
	public CommonService getCommonService() {
		return this.commonService;
	}

	@Override
	public CandidateService getCandidateService() {
		return this.candidateService;
	}

	@Override
	public FormService getFormService() {
		return this.formService;
	}

	@Override
	public TaskService getTaskService() {
		return taskService;
	}

	@Override
	public boolean isAktiviert() {
		// Returns the flag fixed in the constructor; the configuration is not read again.
		return this.aktiviert;
	}

}
