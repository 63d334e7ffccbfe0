/*
 * Persistent link between a ProjektVorgang and a Scrum status, exposing the bean's id columns as
 * typed getters and setters. Setters cast the interface argument to its implementation class, so a
 * foreign implementation fails with a ClassCastException and null passes through unchecked.
 * Deletion checks report OK for the Vorgang column and an in-use error for the status column.
 * Logging goes to the project head of the linked Vorgang.
 */
package de.belnevex.emps.server.admileoweb.modules.scrum.entities.impl;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektVorgang;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.impl.ProjektKopfImpl;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.impl.ProjektVorgangImpl;
import de.belnevex.emps.server.admileoweb.modules.scrum.entities.ScrumStatus;
import de.belnevex.emps.server.admileoweb.modules.scrum.entities.ScrumStatusZuordnung;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.ScrumStatusZuordnungBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class ScrumStatusZuordnungImpl extends ScrumStatusZuordnungBean implements ScrumStatusZuordnung {

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnProjektVorgangId(DeletionCheckResultEntry parent) {
        return new DeletionCheckResultEntryOK(this);
    }

    @Override
    public DeletionCheckResultEntry checkDeletionForColumnScrumStatusId(DeletionCheckResultEntry parent) {
        // Unlike the Vorgang column, a referenced status yields an error with the default in-use
        // message rather than an OK entry.
        return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
    }

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// Both references are notified of creation; an unset one enters the list as null.
		return Arrays.asList(getProjektVorgangId(),
				getScrumStatusId());
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		// Resolves through getProjektVorgang, so the log target is the ProjektKopf of the Vorgang
		// this assignment is attached to.
		return Arrays.asList((ProjektKopfImpl) getProjektVorgang().getProjektKopf());
	}

    @Override
    public ProjektVorgang getProjektVorgang() {
        return (ProjektVorgang) getProjektVorgangId();
    }

    @Override
    public void setProjektVorgang(ProjektVorgang projektVorgang) {
        // A null argument passes the cast and reaches the bean setter as null; setScrumStatus
        // works the same way.
        ProjektVorgangImpl impl = (ProjektVorgangImpl) projektVorgang;
        setProjektVorgangId(impl);
    }

    @Override
    public ScrumStatus getScrumStatus() {
        return (ScrumStatus) getScrumStatusId();
    }

    @Override
    public void setScrumStatus(ScrumStatus scrumStatus) {
        ScrumStatusImpl impl = (ScrumStatusImpl) scrumStatus;
        setScrumStatusId(impl);
    }

    @Override
    public TranslatableString getKlassenname() {
        return new TranslatableString("Statuszuordnung");
    }
}
