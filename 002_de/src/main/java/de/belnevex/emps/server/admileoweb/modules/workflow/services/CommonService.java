package de.belnevex.emps.server.admileoweb.modules.workflow.services;

import de.belnevex.emps.server.admileoweb.modules.workflow.entities.Activity;

import java.util.List;

/**
 * Reads the activities recorded for one workflow instance.
 */
public interface CommonService {
	/**
	 * Gibt alle Aktivitäten aus dieser Instanz zurück.
	 *
	 * @param workflowInstanceKeyAsString Schlüssel der Workflow Instanz
	 * @return die Aktivitäten der Instanz
	 */
	List<Activity> getAllActivities(String workflowInstanceKeyAsString);
}
