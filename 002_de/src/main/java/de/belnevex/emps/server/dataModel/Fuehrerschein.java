/*
 * Driving-licence lookup record whose creation is announced to the object store's DataServer,
 * whose tooltip is its name and which has no logging targets.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.beans.AFuehrerscheinBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class Fuehrerschein extends AFuehrerscheinBean {

	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Führerschein");
	}

	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList(DataServer.getInstance(getObjectStore()));
	}

	@Override
	public String getToolTipText() {
		return getName();
	}

	@Override
	public boolean hasFreieTexte() {
		// Always returns true, which marks this type as one to which free texts apply.
		return true;
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
