/*
 * Tree helper node that holds nothing beyond the ObjectStore it hands to its superclass.
 */
package de.belnevex.emps.server.dataModel.models.tree.hilfsObjekte;

import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.VirtualEMPSObject;

import java.util.Arrays;
import java.util.List;

public class TransponderRoot extends VirtualEMPSObject {

	public TransponderRoot(ObjectStore store) {
		super(store);
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		// Empty fixed-size list, so the node names no logging targets.
		return
			Arrays.asList();
	}

}
