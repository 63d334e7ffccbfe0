/*
 * Exposes the element's data server under the identifier "server", with a description taken from a
 * TranslatableString's toString; getObject reads the server from the passed element on each call.
 */
package de.belnevex.emps.server.dataModel.workflow.javacode.impl;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.dataModel.workflow.WorkflowElement;
import de.belnevex.emps.server.dataModel.workflow.javacode.WorkflowElementVariable;

public class DataServerGetter implements WorkflowElementVariable {
	private static final long serialVersionUID = 7065576583715147664L;

	@Override
	public String getObjectIdentifier() {
		return "server"; //$NON-NLS-1$
	}

	@Override
	public String getObjectDescription() {
		return (new TranslatableString("Server", new Object[0])).toString(); //$NON-NLS-1$
	}

	@Override
	public Object getObject(WorkflowElement workflowElement) {
		// A null workflowElement throws NullPointerException here.
		return workflowElement.getDataServer();
	}

}
