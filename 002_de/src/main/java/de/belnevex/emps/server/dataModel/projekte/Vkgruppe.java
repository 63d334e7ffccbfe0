/*
 * Sales group master data that notifies the data server of its object store on creation and uses
 * its description as tooltip text.
 */
package de.belnevex.emps.server.dataModel.projekte;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.beans.AVkgruppeBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class Vkgruppe extends AVkgruppeBean {
	public Vkgruppe() {
	}

	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// Only the data server of this object's own store is notified.
		return Arrays.asList((PersistentEMPSObject) DataServer.getInstance(getObjectStore()));
	}

	@Override
	public String getToolTipText() {
		return super.getBeschreibung();
	}

	@Override
	public boolean hasFreieTexte() {
		return true;
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
