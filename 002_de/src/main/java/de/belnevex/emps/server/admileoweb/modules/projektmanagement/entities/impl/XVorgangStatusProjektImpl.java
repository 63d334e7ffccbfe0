/*
 * Links a task status (VorgangStatus) to a project head (ProjektKopf) through typed accessors over
 * the bean's reference columns. Deleting the project head is always allowed, but deleting a
 * referenced status is always blocked with an error naming it. The project head is notified when a
 * link is created and is the only logging target.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.impl;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektKopf;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.VorgangStatus;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.XVorgangStatusProjekt;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.XVorgangStatusProjektBean;

import java.util.Collection;
import java.util.List;

public class XVorgangStatusProjektImpl extends XVorgangStatusProjektBean implements XVorgangStatusProjekt {

	@Override
	public VorgangStatus getStatus() {
		return (VorgangStatus) getVorgangStatusId();
	}

	@Override
	public void setStatus(VorgangStatus status) {
		// The setter needs VorgangStatusImpl, so any other VorgangStatus implementation fails the
		// cast.
		setVorgangStatusId((VorgangStatusImpl)status);
	}

	@Override
	public ProjektKopf getProjekt() {
		return (ProjektKopf) getProjektKopfId();
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnProjektKopfId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnVorgangStatusId(DeletionCheckResultEntry parent) {

		// No flags are checked, so any status referenced by such a link can never be deleted while
		// the link exists.
		TranslatableString message = new TranslatableString("Der Status %s ist Bestandteil einer Projekt-Zuordnung.", getVorgangStatusId());

		return new DeletionCheckResultEntryError(this, message);
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation()
	{
		// List.of rejects null, so this throws if no project head is set.
		return List.of(getProjektKopfId());
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {

		return List.of(
			getProjektKopfId()
		);
	}

}
