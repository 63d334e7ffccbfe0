/*
 * Persistent entity for a role-assignment group, built on the generated
 * RbmRollenzuordnungsGruppeBean. Its overrides supply the deletion check for its id column, the
 * objects to notify on creation, the logging targets and the display class name.
 */
package de.belnevex.emps.server.admileoweb.modules.rbm.entities.konfiguration.impl;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.RbmRollenzuordnungsGruppeBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class RbmRollenzuordnungsGruppeImpl extends RbmRollenzuordnungsGruppeBean {

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnRbmRollenzuordnungsGruppeId(
			DeletionCheckResultEntry parent) {
		// Always reports OK, so this column never blocks a deletion.
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// No objects are named for notification on creation; null is returned rather than an empty
		// collection.
		return null;
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		// An empty list, so no logging targets are named.
		return Arrays.asList();
	}

	@Override
	public TranslatableString getKlassenname() {
		// Display name of this entity type, wrapped as a TranslatableString.
		return new TranslatableString("Rollenzuordnungsgruppe");
	}
}
