/*
 * Virtual object used as the root of a cost-centre tree; it has no persistent effects. It reports
 * no creation listeners, ignores removal, and has no logging targets.
 */
package de.belnevex.emps.server.dataModel.models.tree;

import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.VirtualEMPSObject;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

class CostcentreRoot extends VirtualEMPSObject {

	public CostcentreRoot(ObjectStore objectStore) { super(objectStore);	}

	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// Returns null, not an empty collection, for the objects to notify on creation.
		return null;
	}

	@Override
	public void removeFromSystem() {}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() { return Arrays.asList(new PersistentEMPSObject[0]);	}
}
