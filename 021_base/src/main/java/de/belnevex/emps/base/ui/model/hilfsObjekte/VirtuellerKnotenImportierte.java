/*
 * Fixed-name node "Importierte Personen" built directly from an ObjectStore rather than from a
 * Company, with no notification or logging targets and a no-op removal.
 */
package de.belnevex.emps.base.ui.model.hilfsObjekte;

import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.base.PersistentEMPSObject;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class VirtuellerKnotenImportierte extends PersistentEMPSObject 	{
	/**
	 * The given store goes straight to PersistentEMPSObject, and no company is kept.
	 */
	public VirtuellerKnotenImportierte(ObjectStore objectStore) {
		super(objectStore);
	 		}

	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return null;
	}

	@Override
	public void removeFromSystem() {

	}

	@Override
	public String getName() {
		return "Importierte Personen";
	}


	public String getIconKey() {
		return "structure";
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
