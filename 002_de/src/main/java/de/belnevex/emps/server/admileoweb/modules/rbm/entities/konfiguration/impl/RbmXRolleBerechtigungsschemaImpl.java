/*
 * Link entity joining a role to an authorization scheme, built on
 * RbmXRolleBerechtigungsschemaBean. On creation both linked objects are named for notification.
 * Both column deletion checks always report OK. The typed accessors cast the objects returned by
 * the bean's id getters to their concrete implementation classes.
 */
package de.belnevex.emps.server.admileoweb.modules.rbm.entities.konfiguration.impl;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.admileoweb.modules.rbm.entities.konfiguration.RbmRolle;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.RbmXRolleBerechtigungsschemaBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class RbmXRolleBerechtigungsschemaImpl extends RbmXRolleBerechtigungsschemaBean {

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// Names the role first and then the scheme; the scheme goes through
		// getBerechtigungsschema, so it is cast to RbmBerechtigungsschemaImpl.
		return Arrays.asList(getRbmRolleId(), getBerechtigungsschema());
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnRbmBerechtigungsschemaId(
			DeletionCheckResultEntry parent) {
		// Always OK, so the scheme column never blocks a deletion.
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnRbmRolleId(
			DeletionCheckResultEntry parent) {
		// Always OK, so the role column never blocks a deletion.
		return new DeletionCheckResultEntryOK(this);
	}

	public RbmBerechtigungsschemaImpl getBerechtigungsschema() {
		// The bean getter returns the referenced object, and the cast throws ClassCastException if
		// it is not an RbmBerechtigungsschemaImpl.
		return (RbmBerechtigungsschemaImpl) getRbmBerechtigungsschemaId();
	}

	public RbmRolle getRolle() {
		// Cast to RbmRolleImpl, then returned under the RbmRolle interface.
		return (RbmRolleImpl) getRbmRolleId();
	}
	
	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		// An empty list, so no logging targets are named.
		return Arrays.asList();
	}

	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Verknüpfung Rolle zu Berechtigungsschema");
	}
}
