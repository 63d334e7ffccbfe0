/*
 * Stores a taxation entry whose class label is the fixed translatable string "Besteuerung", and
 * announces each new entry to the DataServer of its object store. Its tooltip is its name, it
 * accepts free texts and it reports no logging targets.
 */
package de.belnevex.emps.server.dataModel.projekte;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.beans.ABesteuerungBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class Besteuerung extends ABesteuerungBean {

	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Besteuerung");

	}

	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// A one-element set does the same job as the lists in sibling types: only the DataServer
		// is notified.
		return Collections.singleton(DataServer.getInstance(getObjectStore()));
	}
	
	@Override
	public String getToolTipText() {
		return getName();
	}

	@Override
	public boolean hasFreieTexte() {
		return true;
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();	}

}
