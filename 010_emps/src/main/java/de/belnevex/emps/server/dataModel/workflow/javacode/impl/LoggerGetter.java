/*
 * Exposes the static WorkflowElement.LOG under the identifier "logger", so every element yields
 * the same logger object.
 */
package de.belnevex.emps.server.dataModel.workflow.javacode.impl;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.dataModel.workflow.WorkflowElement;
import de.belnevex.emps.server.dataModel.workflow.javacode.WorkflowElementVariable;

public class LoggerGetter implements WorkflowElementVariable {
	private static final long serialVersionUID = 7065576583715147664L;

	@Override
	public String getObjectIdentifier() {
		return "logger"; //$NON-NLS-1$
	}

	@Override
	public String getObjectDescription() {
		return (new TranslatableString("Logger", new Object[0])).toString(); //$NON-NLS-1$
	}

	@Override
	public Object getObject(WorkflowElement workflowElement) {
		// The argument is ignored, so a null workflowElement still returns LOG instead of failing.
		return WorkflowElement.LOG;
	}

}
