/*
 * Holds the status of a workflow element, identified by its javaConstant 0 to 3, and answers one
 * predicate for each value. Note that AKTIV here is 2, unlike WorkflowStatus, where AKTIV is 1.
 * Only the DataServer is notified on creation, and the status names no logging targets.
 */
package de.belnevex.emps.server.dataModel.workflow;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.beans.AWorkflowElementStatusBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class WorkflowElementStatus extends AWorkflowElementStatusBean {

    public static final int NEU = 0;
    public static final int WARTEND = 1;
    public static final int AKTIV = 2;
    public static final int ABGESCHLOSSEN = 3;

    public WorkflowElementStatus() {
    }

    @Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
        return Arrays.asList((PersistentEMPSObject) DataServer.getInstance(getObjectStore()));
    }

    public boolean isNeu() {
        return getJavaConstant() == NEU;
    }

    public boolean isWartend() {
        return getJavaConstant() == WARTEND;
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
