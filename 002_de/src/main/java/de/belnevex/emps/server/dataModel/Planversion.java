/*
 * Gives a plan-version bean its display text: tooltip and toString both return the name. Creation
 * is announced to the store's DataServer, free texts are enabled and no logging targets are
 * reported.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.beans.APlanversionBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class Planversion extends APlanversionBean {

	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList(DataServer.getInstance(getObjectStore()));
	}

	public String getToolTipText() {
		return this.getName();
	}

	public boolean hasFreieTexte() {
		return true;
	}

	public String toString() {
	return getName();
    }
	
	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
