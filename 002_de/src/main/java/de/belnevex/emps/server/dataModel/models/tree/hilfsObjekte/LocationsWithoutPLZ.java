package de.belnevex.emps.server.dataModel.models.tree.hilfsObjekte;

import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.VirtualEMPSObject;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * Repräsentiert ein nicht persistentes EMPS-Objekt.
 *
 *
 * Es dient zum einfügen von Kunden, die keine Postalischen Code haben in den LocationTree.
 *
 *
 */
public class LocationsWithoutPLZ extends
		VirtualEMPSObject {
	/**
	 * Exists only as a virtual placeholder node; it is built around the given object store and
	 * holds no state of its own.
	 */
	public LocationsWithoutPLZ(ObjectStore objectStore) {
		super(objectStore);
	}

	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// Returns null rather than an empty collection, so callers must tolerate null here.
		return null;
	}

	@Override
	public void removeFromSystem() {
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		// No logging targets: changes to this virtual node are never logged against a persistent
		// object.
		return Arrays.asList();
	}
}
