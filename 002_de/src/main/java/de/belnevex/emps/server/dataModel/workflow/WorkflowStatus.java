/*
 * Holds the status of a whole workflow, identified by its javaConstant 0 to 2, and answers one
 * predicate for each value. Only the DataServer is notified on creation, and the status names no
 * logging targets.
 */
package de.belnevex.emps.server.dataModel.workflow;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.beans.AWorkflowStatusBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class WorkflowStatus extends AWorkflowStatusBean {

	/**
	 * These values differ from WorkflowElementStatus: there AKTIV is 2 and ABGESCHLOSSEN is 3, so
	 * constants must not be compared across the two classes.
	 */
	public static final int NEU           = 0;
	public static final int AKTIV         = 1;
	public static final int ABGESCHLOSSEN = 2;

	public WorkflowStatus() {
		super();
	}

	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList((PersistentEMPSObject) DataServer.getInstance(getObjectStore()));
	}

	public boolean isNeu() {
		return getJavaConstant() == NEU;
	}

	public boolean isAktiv() {
		return getJavaConstant() == AKTIV;
	}

	public boolean isAbgeschlossen() {
		return getJavaConstant() == ABGESCHLOSSEN;
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
