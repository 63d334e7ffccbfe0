/*
 * Binds each constant to one WorkflowElementVariable instance, created once when the enum loads,
 * so callers can pick a constant or iterate values() to get the getter that resolves an object
 * from a WorkflowElement. All callers share each instance, and the shown getters hold no fields
 * beyond serialVersionUID, so sharing them carries no per-call state.
 */
package de.belnevex.emps.server.dataModel.workflow.javacode;

import de.belnevex.emps.server.dataModel.workflow.javacode.impl.DataServerGetter;
import de.belnevex.emps.server.dataModel.workflow.javacode.impl.LoggerGetter;
import de.belnevex.emps.server.dataModel.workflow.javacode.impl.LoginPersonGetter;
import de.belnevex.emps.server.dataModel.workflow.javacode.impl.WorkflowElementGetter;
import de.belnevex.emps.server.dataModel.workflow.javacode.impl.WorkflowGetter;

/**
 * Java-Code-Elemente
 *
 */
public enum WorkflowElementVariables {

	DATA_SERVER_GETTER(new DataServerGetter()),
	LOGGER_GETTER(new LoggerGetter()),
	WORKFLOW_GETTER(new WorkflowGetter()),
	WORKFLOW_ELEMENT_GETTER(new WorkflowElementGetter()),
	LOGIN_PERSON_GETTER(new LoginPersonGetter());

	/**
	 * Set only by the constructor and final, so a constant always returns the same getter
	 * instance.
	 */
	private final WorkflowElementVariable workflowElementVariable;

	private WorkflowElementVariables(WorkflowElementVariable workflowElementVariable) {
		this.workflowElementVariable = workflowElementVariable;
	}

	public WorkflowElementVariable getWorkflowElementVariable() {
		return workflowElementVariable;
	}

}
