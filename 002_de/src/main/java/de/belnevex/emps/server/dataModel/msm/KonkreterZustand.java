/*
 * Concrete state entity that refines an AZustand with an extra text, the Zusatz, which also serves
 * as its name; instances sort by that name ignoring case. Deleting a referenced AZustand is
 * reported as an error.
 */
package de.belnevex.emps.server.dataModel.msm;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.dataModel.beans.MsmKonkreterZustandBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * Data Access Object für KonkreterZustand
 *
 *
 */

public class KonkreterZustand
extends MsmKonkreterZustandBean {


	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation()
	{
		// No objects are notified when one is created.
		return null;
	}


	public AZustand getZustand() {
		return (AZustand)super.getMsmAZustandId();
	}

	@Override
	public String getZusatz() {
		return super.getZusatz();
	}

	@Override
	public String getName() {
		return this.getZusatz();
	}

	@Override
	public int compareTo(final Object o) {
		if (o instanceof KonkreterZustand) {
			final KonkreterZustand konkreterZustand = (KonkreterZustand)o;
			// Two concrete states compare by name without regard to case, so "abc" and "ABC"
			// compare equal; any other object falls back to the superclass ordering.
			return getName().compareToIgnoreCase(konkreterZustand.getName());
		}
		return super.compareTo(o);
	}

	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Konkreter Zustand");
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnMsmAZustandId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

	/*-------AUTO GENERATED CODE-------*/


	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}



}
