/*
 * Project team membership entity that links one person to one project header. It exposes the
 * bean's person and project columns through the web interfaces by casting, and it treats a missing
 * active flag as inactive. It also names the person and project as targets for creation notices
 * and logging.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.impl;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektKopf;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektTeam;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryWarning;
import de.belnevex.emps.server.dataModel.beans.ProjektTeamBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class ProjektTeamImpl extends ProjektTeamBean implements ProjektTeam {

	@Override
	public ProjektKopf getProjektKopf() {
		return (ProjektKopf) getProjektKopfId();
	}

	@Override
	public void setProjektKopf(ProjektKopf projektKopf) {
		// Casts to ProjektKopfImpl, so any other ProjektKopf implementation throws
		// ClassCastException.
		final ProjektKopfImpl impl = (ProjektKopfImpl) projektKopf;
		setProjektKopfId(impl);
	}

	@Override
	public WebPerson getPerson_2() {
		return (WebPerson) getPersonId();
	}

	@Override
	public boolean isAktiv() {
		// A null active flag counts as inactive.
		return getAktiv() != null ? getAktiv() : false;
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryWarning(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnProjektKopfId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryWarning(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// The data server, the person and the project header are all notified when a membership is
		// created.
		return Arrays.asList(this.getDataServer(), this.getPersonId(), this.getProjektKopfId());
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		// Log entries go to both the project header and the person.
		return Arrays.asList((ProjektKopfImpl) this.getProjektKopf(), this.getPersonId());
	}

	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Projektteam");
	}

}
