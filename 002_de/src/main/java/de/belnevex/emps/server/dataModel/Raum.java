/*
 * Persistent room that belongs to a building (Gebaeude). The building is notified when a room is
 * created. Terminals are found as dependants of the room, and checkDependants returns them as one
 * collection.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.RaumBean;
import de.belnevex.emps.server.dataModel.zei.Terminal;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Vector;

public class Raum extends RaumBean {
	/**
	 * One shared class-name instance is returned on every call instead of a new one.
	 */
	private static final TranslatableString KLASSENNAME = new TranslatableString("Raum", new Object[] {});

	@Override
	public TranslatableString getKlassenname() {
		return KLASSENNAME;
	}

	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// Creation is reported to the room's building.
		return Arrays.asList((PersistentEMPSObject)getGebaeude());
		}

	
	public Gebaeude getGebaeude() {
		return (Gebaeude)getGebaeudeId();
	}
	
	public List<Terminal> getAllTerminals() {
		// The terminals are the Terminal objects that depend on this room, loaded lazily.
		return getLazyList(Terminal.class, getDependants(Terminal.class));
	}

	public Collection<PersistentEMPSObject> checkDependants() {
		// A new Vector holding all of the room's terminals, so callers can change it without
		// touching the lazy list.
		Vector<PersistentEMPSObject> all = new Vector<PersistentEMPSObject>();
		
		List<Terminal> terminals= getAllTerminals();
		
		all.addAll(terminals);
		
		return all;
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnGebaeudeId(DeletionCheckResultEntry parent) {
		// The building reference raises no objection to deletion.
		return new DeletionCheckResultEntryOK(this);
	}
	@Override public List<? extends PersistentEMPSObject> getLoggingTargets() { return Arrays.asList(); }
}
