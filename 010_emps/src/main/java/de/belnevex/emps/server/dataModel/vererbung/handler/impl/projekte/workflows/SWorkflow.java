package de.belnevex.emps.server.dataModel.vererbung.handler.impl.projekte.workflows;

import de.belnevex.emps.server.dataModel.workflow.Workflow;

import java.io.Serializable;

/**
 * Serializable snapshot of a workflow as the value of an inheritable workflow property. The
 * subclasses mark the kind of process; the server looks the workflow up again by the id. Equal
 * when it stands for the same workflow; shows its name.
 */
public class SWorkflow implements Serializable {

	private static final long serialVersionUID = 1608347562284405297L;

	/**
	 * The server finds the workflow again by this id. The name is used only for display.
	 */
	private final long id;
	private final String name;

	public SWorkflow(Workflow workflow) {
		this.id = workflow.getId();
		this.name = workflow.getName();
	}

	public long getId() {
		return id;
	}

	@Override
	public boolean equals(Object obj) {
		// Only the id is compared. Because of instanceof, instances of different subclasses with
		// the same id are equal.
		return obj instanceof SWorkflow && ((SWorkflow) obj).id == id;
	}

	@Override
	public int hashCode() {
		return Long.hashCode(id);
	}

	@Override
	public String toString() {
		return name;
	}
}
