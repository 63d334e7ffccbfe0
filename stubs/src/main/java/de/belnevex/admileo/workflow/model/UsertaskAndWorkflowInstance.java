// Replacement for the maker's generated REST client model de.belnevex.admileo.workflow.model.UsertaskAndWorkflowInstance (not available): a user task with its workflow instance of the workflow service.
package de.belnevex.admileo.workflow.model;

public class UsertaskAndWorkflowInstance {
	private Usertask usertask;
	private WorkflowInstance workflowInstance;

	public Usertask getUsertask() {
		return usertask;
	}

	public void setUsertask(Usertask usertask) {
		this.usertask = usertask;
	}

	public WorkflowInstance getWorkflowInstance() {
		return workflowInstance;
	}

	public void setWorkflowInstance(WorkflowInstance workflowInstance) {
		this.workflowInstance = workflowInstance;
	}
}
