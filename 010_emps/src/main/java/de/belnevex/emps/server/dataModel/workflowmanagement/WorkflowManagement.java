/*
 * Entry point to the workflow engine, split into four handlers: processes, instances, tasks and
 * process models. An implementation returns each handler from its own getter.
 */
package de.belnevex.emps.server.dataModel.workflowmanagement;

import de.belnevex.emps.server.dataModel.workflowmanagement.instance.InstanceHandler;
import de.belnevex.emps.server.dataModel.workflowmanagement.model.ProcessModelHandler;
import de.belnevex.emps.server.dataModel.workflowmanagement.process.ProcessHandler;
import de.belnevex.emps.server.dataModel.workflowmanagement.task.TaskHandler;

public interface WorkflowManagement {
	
	public ProcessHandler getProcessHandler();
	public InstanceHandler getInstanceHandler();
	public TaskHandler getTaskHandler();
	public ProcessModelHandler getProcessModelHandler();
	
}
