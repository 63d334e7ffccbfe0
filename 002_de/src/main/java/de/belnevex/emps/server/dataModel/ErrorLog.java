/*
 * Error log entry for a person, with static helpers that list or count all entries sorted by
 * datum, newest first. The log content is read by a direct query on the errorlog table instead of
 * through the bean. Creation notifies the person, and the person reference never blocks deletion.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.ErrorlogBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class ErrorLog extends ErrorlogBean {
    public ErrorLog() {
    }

    public Person getPerson_2() {
        return (Person) getPersonId();
    }

    @Override
    protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
        return Arrays.asList(getPerson_2());
    }

    /**
     * Loads every entry through getAllEMPSObjects and counts the resulting list, so the cost grows
     * with the number of logs.
     */
    public static int getCountAllLogs(final DataServer dataServer) {
        return dataServer.getAllEMPSObjects(ErrorLog.class, "datum DESC").size(); //$NON-NLS-1$
    }

    public static List<ErrorLog> getAllErrorLogs(final DataServer dataServer) {
        return dataServer.getAllEMPSObjects(ErrorLog.class, "datum DESC"); //$NON-NLS-1$
    }

    /**
     * Joins the date and the person with a space, both converted through toString.
     */
    @Override
    public String getName() {
        return getDatum().toString() + " " + getPerson_2().toString(); //$NON-NLS-1$ //$NON-NLS-2$
    }

    /**
     * Queries the log_inhalt column of the errorlog row with this id. If several rows are
     * returned, the last one wins; with no row or a null value, the result is null.
     */
    @Override
	public String getLogInhalt() {
		List<Map> evaluate = getObjectStore().evaluate(Collections.singletonList("log_inhalt"), Collections.singletonList("errorlog"), "id=" + getId());
    	Object ret = null;
    	for(Map map : evaluate) {
    		ret = map.get("log_inhalt");
    	}
		return ret == null ? null : ret.toString();
	}

	@Override
    public DeletionCheckResultEntry checkDeletionForColumnPersonId(final DeletionCheckResultEntry parent) {
        return new DeletionCheckResultEntryOK(ErrorLog.this);
    }

    @Override
    public List<? extends PersistentEMPSObject> getLoggingTargets() {
        return Arrays.asList();
    }
}
