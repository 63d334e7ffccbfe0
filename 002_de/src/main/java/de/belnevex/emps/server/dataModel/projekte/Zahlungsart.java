/*
 * Models a Zahlungsart entity. Creating one notifies the DataServer instance of its own object
 * store. Its tooltip is the plain name, free texts are enabled, and the empty list from
 * getLoggingTargets means it names no logging targets.
 */
package de.belnevex.emps.server.dataModel.projekte;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.beans.AZahlungsartBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class Zahlungsart extends AZahlungsartBean {

	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Zahlungsart");
	}

	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// The notification goes to the single DataServer for this object's store, because a
		// Zahlungsart has no owning object to notify.
		return Collections.singleton(DataServer.getInstance(getObjectStore()));
	}

	@Override
	public String getToolTipText() {
		return super.getName();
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
