/*
 * Booking type catalogue: creation is announced to the data server instance, the tooltip is just
 * the name, and the type has no logging targets, so its changes are filed under none.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.beans.AManuelleBuchungTypBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class ManuelleBuchungTyp extends AManuelleBuchungTypBean {
	
	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList(DataServer.getInstance(getObjectStore()));
	}
	
	@Override
	public String getToolTipText() {
		return getName();
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
