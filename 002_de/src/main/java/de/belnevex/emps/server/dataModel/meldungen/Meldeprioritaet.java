/*
 * Persisted message priority whose display name and tooltip are its numeric value as text.
 * MeldeTyp looks priorities up by this value to get its defaults. The DataServer of the same
 * object store is notified on creation, and no logging targets are reported.
 */
package de.belnevex.emps.server.dataModel.meldungen;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.beans.AMeldeprioritaetBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class Meldeprioritaet extends AMeldeprioritaetBean {

	private static final TranslatableString KLASSENNAME = new TranslatableString("Meldepriorität");

	@Override
	public TranslatableString getKlassenname() {
		return KLASSENNAME;
	}
	
	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList((PersistentEMPSObject) DataServer.getInstance(getObjectStore()));
	}

	@Override
	public String getName() {
		// String concatenation turns the value into the name; for example, a value of 2 gives "2".
		return "" + super.getValue();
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
