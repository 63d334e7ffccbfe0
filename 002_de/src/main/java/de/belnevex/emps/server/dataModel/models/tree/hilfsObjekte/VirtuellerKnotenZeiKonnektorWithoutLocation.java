/*
 * Fixed virtual tree node labelled "Konnektoren" with icon key "structure". It gives null for
 * creation notification targets and an empty list of logging targets.
 */
package de.belnevex.emps.server.dataModel.models.tree.hilfsObjekte;

import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.VirtualEMPSObject;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class VirtuellerKnotenZeiKonnektorWithoutLocation extends VirtualEMPSObject {

	public VirtuellerKnotenZeiKonnektorWithoutLocation(ObjectStore objectStore) {
		super(objectStore);
	}

	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return null;
	}

	public String getIconKey() {
		return "structure";
	}
	
	@Override
	public String getName() {
		return "Konnektoren";
	}
	
	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
