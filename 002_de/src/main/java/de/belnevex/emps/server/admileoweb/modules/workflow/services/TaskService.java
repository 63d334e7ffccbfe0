package de.belnevex.emps.server.admileoweb.modules.workflow.services;

import de.belnevex.emps.server.admileoweb.modules.workflow.entities.Usertask;
import de.belnevex.emps.server.admileoweb.modules.workflow.entities.UsertaskAndWorkflowInstance;

import java.util.List;
import java.util.Map;

/**
 * Queries and changes user tasks; the filters and keys are passed on to the workflow backend.
 */
public interface TaskService {

	/**
	 * @param objectId ObjectId als Filter
	 * @param personId PersonId als Filter
	 * @return Gibt die Nutzertasks und dessen Workflow Instanzen zurück.
	 */
	List<UsertaskAndWorkflowInstance> getAllUsertaskAndWorkflowInstance(String objectId, Long personId);

	/**
	 * Beendet die Usertask.
	 *
	 * @param taskKey key of the task to complete
	 */
	void completeUsertask(String taskKey);

	/**
	 * Überprüft ob die Person berechtigt ist, die Nutzertask zu übernehmen.
	 *
	 * @param taskKey  key of the task
	 * @param personId Key of the person
	 * @return True wenn berechtigt.
	 */
	boolean canAssign(String taskKey, long personId);

	/**
	 * Assigns the task to the person; canAssign tells beforehand whether that person may take it.
	 */
	void assign(String taskKey, long personId);

	/**
	 * Um einen Nutzertask zu holen, bei einer Nutzertask die nicht vorhanden ist, wird ein null zurückgegeben.
	 *
	 * @param taskKey Key of the task
	 * @return null if not available, otherwise the task.
	 */
	Usertask getUsertask(String taskKey);

	/**
	 * Speichert das Ergebnis eines Nutzertasks.
	 *
	 * @param taskKey the id of the task
	 * @param values  the result of the user task
	 */
	void submitValues(String taskKey, Map<String, Object> values);
}
