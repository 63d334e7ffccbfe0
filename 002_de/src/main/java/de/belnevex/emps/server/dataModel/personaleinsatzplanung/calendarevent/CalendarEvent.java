/*
 * Calendar event entity built on its generated bean. It adds only two hooks: one names the data
 * server as the object to notify of its creation, and the other gives an empty list of logging
 * targets.
 */
package de.belnevex.emps.server.dataModel.personaleinsatzplanung.calendarevent;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.beans.CalendarEventBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class CalendarEvent extends CalendarEventBean {

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList(new PersistentEMPSObject[] {getDataServer()});
	}

    @Override
    public List<? extends PersistentEMPSObject> getLoggingTargets() {
        return Arrays.asList();
    }

}
