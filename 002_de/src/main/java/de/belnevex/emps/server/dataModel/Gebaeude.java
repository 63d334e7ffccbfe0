/*
 * Building that belongs to a location and has rooms as dependent objects. Rooms are read as a lazy
 * list of Raum dependants and are created through createRaum with a reference back to this
 * building. removeFromSystem removes every room before deleting the building itself. Creation is
 * announced to the location.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.RemovableObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.GebaeudeBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

public class Gebaeude extends GebaeudeBean {
	private static final TranslatableString KLASSENNAME = new TranslatableString("Gebäude");

	@Override
	public TranslatableString getKlassenname() {
		return KLASSENNAME;
	}

	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList(getStandort());
	}

	public Location getStandort() {
		return (Location) super.getLocationId();
	}

	@Override
	public void removeFromSystem() {
		if (!isServer()) {
			// On the client, the removal is only forwarded to the server; all deletion happens
			// there.
			executeOnServer();
		}
		else {
			// The rooms are copied into a separate list first, so the loop does not run over the
			// list that the removals might change.
			List<RemovableObject> toRemove = new ArrayList<RemovableObject>();
			// Loesche alle abhaengigen RemovableObjects
			toRemove.addAll(getRaeume());
			for (RemovableObject object : toRemove) {
				object.removeFromSystem();
			}

			// Lösche das Objekt
			deleteObject();
		}
	}

	public List<Raum> getRaeume() {
		return getLazyList(Raum.class, getDependants(Raum.class));
	}

	public Raum createRaum(String name, String beschreibung) {
		HashMap<String, Object> attributes = new HashMap<String, Object>();
		attributes.put("name", name);
		attributes.put("beschreibung", beschreibung);
		// The gebaeude_id column links the new room back to this building.
		attributes.put("gebaeude_id", this);
		// The created object is fetched and cast to Raum before it is returned.
		return (Raum) getObject(createObject(Raum.class, attributes));
	}

	public Collection<PersistentEMPSObject> checkDependants() {
		Vector<PersistentEMPSObject> all = new Vector<PersistentEMPSObject>();
		List<Raum> raeume = getRaeume();
		all.addAll(raeume);
		return all;
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnLocationId(DeletionCheckResultEntry parent) {
		// Deleting the location is not blocked by this building.
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
