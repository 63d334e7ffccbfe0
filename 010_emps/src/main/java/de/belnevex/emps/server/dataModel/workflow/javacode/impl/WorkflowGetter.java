/*
 * Exposes the element's getWorkflow result under the identifier "workflow"; the lookup runs on
 * every getObject call, and nothing is cached.
 */
package de.belnevex.emps.server.dataModel.workflow.javacode.impl;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.dataModel.workflow.WorkflowElement;
import de.belnevex.emps.server.dataModel.workflow.javacode.WorkflowElementVariable;

public class WorkflowGetter implements WorkflowElementVariable {
	private static final long serialVersionUID = -2540731927730939710L;

	@Override
	public String getObjectIdentifier() {
		return "workflow"; //$NON-NLS-1$
	}

	@Override
	public String getObjectDescription() {
		return (new TranslatableString("Workflow", new Object[0])).toString(); //$NON-NLS-1$
	}

	@Override
	public Object getObject(WorkflowElement workflowElement) {
		// A null workflowElement throws NullPointerException; whatever getWorkflow returns,
		// including null, passes through unchanged.
		return workflowElement.getWorkflow();
	}

}
