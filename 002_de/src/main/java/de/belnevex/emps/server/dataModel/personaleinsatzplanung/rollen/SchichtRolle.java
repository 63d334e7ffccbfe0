/*
 * Shift role entity on its generated bean. It adds only the creation notice to the data server and
 * an empty list of logging targets. SchichtRolleManagement creates it with anzahl_mitarbeiter set
 * to 0.
 */
package de.belnevex.emps.server.dataModel.personaleinsatzplanung.rollen;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.beans.SchichtRolleBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class SchichtRolle extends SchichtRolleBean {

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList(new PersistentEMPSObject[] {getDataServer()});
	}
	
    @Override
    public List<? extends PersistentEMPSObject> getLoggingTargets() {
        return Arrays.asList();
    }
}
