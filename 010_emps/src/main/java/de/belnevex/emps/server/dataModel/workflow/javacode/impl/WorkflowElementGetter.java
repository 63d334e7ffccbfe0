/*
 * Exposes the passed WorkflowElement itself under the identifier "workflowelement", returning the
 * argument unchanged instead of reading any property from it.
 */
package de.belnevex.emps.server.dataModel.workflow.javacode.impl;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.dataModel.workflow.WorkflowElement;
import de.belnevex.emps.server.dataModel.workflow.javacode.WorkflowElementVariable;

public class WorkflowElementGetter implements WorkflowElementVariable {
	private static final long serialVersionUID = -2540731927730939710L;

	@Override
	public String getObjectIdentifier() {
		return "workflowelement"; //$NON-NLS-1$
	}

	@Override
	public String getObjectDescription() {
		return (new TranslatableString("Workflow-Element", new Object[0])).toString(); //$NON-NLS-1$
	}

	@Override
	public Object getObject(WorkflowElement workflowElement) {
		// Identity mapping: a null argument returns null instead of throwing, unlike the getters
		// that dereference the element.
		return workflowElement;
	}

}
