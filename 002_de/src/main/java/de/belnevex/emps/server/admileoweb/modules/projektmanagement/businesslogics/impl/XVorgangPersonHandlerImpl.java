/*
 * Removes or deactivates a person's assignment to a task, and records the result in the project
 * changelog. An assignment without bookings is flagged as deleted with a delete change. One that
 * has bookings can instead be set inactive with an edit change. The single-argument
 * removeOrDeactivate first gets a changelog entry through ProjektplanChangelogEntryHandler, so the
 * project's first such call also produces the initial snapshot. After that it runs the same path
 * with deactivation allowed.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.impl;

import com.google.common.base.Preconditions;
import com.google.inject.Inject;

import de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.ChangeForChangelogHandler;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.ProjektplanChangelogEntryHandler;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.XVorgangPersonHandler;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektKopf;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektVorgang;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.XVorgangPerson;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.changes.ProjektplanChangelogEntry;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.repositories.XVorgangPersonRepository;
import de.belnevex.emps.server.dataModel.projekte.arbeitspakete.Stundenbuchung;

import java.time.LocalDateTime;
import java.util.List;

public class XVorgangPersonHandlerImpl implements XVorgangPersonHandler {

    private final ChangeForChangelogHandler changeForChangelogHandler;
    private final ProjektplanChangelogEntryHandler snapshotForChangeHandler;
    private final XVorgangPersonRepository xVorgangPersonRepository;

    @Inject
    public XVorgangPersonHandlerImpl(final ChangeForChangelogHandler changeForChangelogHandler,
            final ProjektplanChangelogEntryHandler snapshotForChangeHandler,
            final XVorgangPersonRepository xVorgangPersonRepository) {
        this.changeForChangelogHandler = changeForChangelogHandler;
        this.snapshotForChangeHandler = snapshotForChangeHandler;
        this.xVorgangPersonRepository = xVorgangPersonRepository;
    }


    @Override
    public boolean canRemove(XVorgangPerson xVorgangPerson) {
        Preconditions.checkNotNull(xVorgangPerson);

        // A null booking list gives false just like a non-empty one. Only a present, empty list
        // allows removal.
        List<Stundenbuchung> buchungen = xVorgangPerson.getBuchungen();
        return buchungen != null && buchungen.isEmpty();
    }

    @Override
    public boolean removeOrDeactivate(final XVorgangPerson xVorgangPerson) {
        ProjektVorgang vorgang = xVorgangPerson.getVorgang();
        ProjektKopf projektKopf = vorgang.getProjektKopf();
        // The entry is created without a person and with the current time. If this is the
        // project's first entry, it is the initial snapshot.
        ProjektplanChangelogEntry changelogEntry = snapshotForChangeHandler.createChangelogEntry(projektKopf, null, LocalDateTime.now());
        return removeOrDeactivate(xVorgangPerson, changelogEntry, true);
    }

    @Override
    public boolean removeOrDeactivate(final XVorgangPerson xVorgangPerson,
            final ProjektplanChangelogEntry projektplanChangelogEntry,
            final boolean deactivateIfDeleteNotPossible) {
        // The result is true only when the assignment was flagged as deleted. Deactivating it, or
        // doing nothing, returns false.
        boolean deleteSuccessful = false;
        boolean canRemove = canRemove(xVorgangPerson);

        if (canRemove) {
            // The delete change is recorded before the deleted flag is set. The assignment is
            // flagged, not removed from the repository.
            changeForChangelogHandler.createResourceDeleteChange(xVorgangPerson, projektplanChangelogEntry);
            xVorgangPerson.setIsDeleted(true);
            deleteSuccessful = true;
        } else if (deactivateIfDeleteNotPossible) {
            changeForChangelogHandler.createResourceEditChange(xVorgangPerson, projektplanChangelogEntry);
            xVorgangPerson.setAktiv(false);
        }

        return deleteSuccessful;
    }

    @Override
    public boolean checkPersonIstTaskZugewiesenUndAktiviert(long projektXVorgangPersonId) {
        // Returns false when the lookup finds nothing, and true when any assignment found is
        // active.
        return xVorgangPersonRepository.find(projektXVorgangPersonId).stream().anyMatch(XVorgangPerson::getAktiv);
    }
}
