/*
 * Exposes, under the identifier "loginperson", the result of getRechtePerson on the element's data
 * server, so the returned object depends on the server that the element reports at call time.
 */
package de.belnevex.emps.server.dataModel.workflow.javacode.impl;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.dataModel.workflow.WorkflowElement;
import de.belnevex.emps.server.dataModel.workflow.javacode.WorkflowElementVariable;

public class LoginPersonGetter implements WorkflowElementVariable {
	private static final long serialVersionUID = 7065576583715147664L;

	@Override
	public String getObjectIdentifier() {
		return "loginperson"; //$NON-NLS-1$
	}

	@Override
	public String getObjectDescription() {
		return (new TranslatableString("Eingeloggte Person", new Object[0])).toString(); //$NON-NLS-1$
	}

	@Override
	public Object getObject(WorkflowElement workflowElement) {
		// Chained call: a null element or a null data server throws NullPointerException before
		// getRechtePerson runs.
		return workflowElement.getDataServer().getRechtePerson();
	}

}
