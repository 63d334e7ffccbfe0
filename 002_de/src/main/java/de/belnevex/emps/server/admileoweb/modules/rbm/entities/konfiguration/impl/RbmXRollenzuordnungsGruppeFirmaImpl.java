/*
 * Link entity joining a role-assignment group to a company, built on
 * RbmXRollenzuordnungsGruppeCompanyBean. Both column deletion checks always report OK. No creation
 * notification targets and no logging targets are given, and the class name is a fixed
 * TranslatableString.
 */
package de.belnevex.emps.server.admileoweb.modules.rbm.entities.konfiguration.impl;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.RbmXRollenzuordnungsGruppeCompanyBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class RbmXRollenzuordnungsGruppeFirmaImpl extends RbmXRollenzuordnungsGruppeCompanyBean {

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnCompanyId(
			DeletionCheckResultEntry parent) {
		// Always OK, so the company column never blocks a deletion.
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnRbmRollenzuordnungsGruppeId(
			DeletionCheckResultEntry parent) {
		// Always OK, so the group column never blocks a deletion.
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// Null rather than an empty collection; no objects are named for notification on creation.
		return null;
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		// An empty list, so no logging targets are named.
		return Arrays.asList();
	}

	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Verknüpfung Rollenzuordnungsgruppe zu Firma");
	}
}
