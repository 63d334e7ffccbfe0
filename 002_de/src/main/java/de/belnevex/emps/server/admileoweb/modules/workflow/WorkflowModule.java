/*
 * Declares access to the workflow services, with one getter each for models, releases, instances,
 * common calls, tasks, candidates and forms. A flag tells whether workflow is enabled.
 */
package de.belnevex.emps.server.admileoweb.modules.workflow;

import de.belnevex.emps.server.admileoweb.modules.workflow.services.CandidateService;
import de.belnevex.emps.server.admileoweb.modules.workflow.services.CommonService;
import de.belnevex.emps.server.admileoweb.modules.workflow.services.FormService;
import de.belnevex.emps.server.admileoweb.modules.workflow.services.TaskService;
import de.belnevex.emps.server.admileoweb.modules.workflow.services.WorkflowInstanceService;
import de.belnevex.emps.server.admileoweb.modules.workflow.services.WorkflowModelService;
import de.belnevex.emps.server.admileoweb.modules.workflow.services.WorkflowReleaseService;

public interface WorkflowModule {

	WorkflowModelService getWorkflowModelService();

	WorkflowReleaseService getWorkflowReleaseService();

	WorkflowInstanceService getWorkflowInstanceService();

	CommonService getCommonService();

	TaskService getTaskService();

	CandidateService getCandidateService();

	FormService getFormService();

	/**
	 * The REST implementation builds every service even when this is false, so having the services
	 * does not show that workflow is usable.
	 */
	boolean isAktiviert();

}
