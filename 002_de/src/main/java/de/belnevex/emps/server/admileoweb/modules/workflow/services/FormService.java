package de.belnevex.emps.server.admileoweb.modules.workflow.services;

import de.belnevex.emps.server.admileoweb.modules.workflow.entities.FormProperties;

import java.util.List;

/**
 * Reads the form properties either of a running instance or of a release's start form.
 */
public interface FormService {
	List<FormProperties> getWorkflowInstanceFormProperties(String workflowInstanceKeyStr);

	/**
	 * Getting all FormProperties
	 *
	 * @param workflowReleaseKeyStr key of the workflow release
	 * @return List of all properties
	 */
	List<FormProperties> getWorkflowReleaseFormProperties(String workflowReleaseKeyStr);
}
