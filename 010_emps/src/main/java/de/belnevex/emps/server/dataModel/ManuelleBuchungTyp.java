/*
 * Type of a manual booking; on creation the data server of its object store is notified, and its
 * tooltip is its name.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.beans.AManuelleBuchungTypBean;

import java.util.Arrays;
import java.util.Collection;

public class ManuelleBuchungTyp extends AManuelleBuchungTypBean {

	public ManuelleBuchungTyp() {
		super();

	}


	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList(new PersistentEMPSObject[] {DataServer.getInstance(getObjectStore())});
	}

	@Override
	public String getToolTipText() {
		return getName();
	}



}
