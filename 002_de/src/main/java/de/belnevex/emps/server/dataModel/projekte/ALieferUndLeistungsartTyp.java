/*
 * Stores one entry of the list of delivery and service kinds, announces each new entry to the
 * DataServer of its object store, shows its description as tooltip, accepts free texts and names
 * no logging targets.
 */
package de.belnevex.emps.server.dataModel.projekte;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.beans.ALieferUndLeistungsartenTypBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class ALieferUndLeistungsartTyp extends ALieferUndLeistungsartenTypBean {


	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList(DataServer.getInstance(getObjectStore()));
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
		// An empty, fixed-size list, so no object is reported as a logging target for this entry.
		return Arrays.asList();
	}

}
