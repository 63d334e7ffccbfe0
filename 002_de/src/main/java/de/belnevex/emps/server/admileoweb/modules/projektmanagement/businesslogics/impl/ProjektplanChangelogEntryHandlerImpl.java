/*
 * Writes changelog entries for a project plan. The first entry for a project serves as the initial
 * snapshot: it records every Vorgang of the project as an add change, along with each Vorgang's
 * successor links and resource assignments. Every later entry is created empty, and the caller
 * attaches its own changes to it. Whether a snapshot exists depends only on whether the project
 * already has any changelog entry. The changes themselves are built by ChangeForChangelogHandler,
 * and the entries are persisted through ProjektplanChangelogRepository.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.impl;

import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.ChangeForChangelogHandler;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.businesslogics.ProjektplanChangelogEntryHandler;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektKopf;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektVorgang;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.XVorgangPerson;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.XVorgangVorgang;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.changes.ProjektplanChangelogEntry;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.repositories.ProjektplanChangelogRepository;

import java.time.LocalDateTime;
import java.util.List;

import javax.inject.Inject;

public class ProjektplanChangelogEntryHandlerImpl implements ProjektplanChangelogEntryHandler {
    private final ChangeForChangelogHandler changeForChangelogHandler;
    private final ProjektplanChangelogRepository projektplanChangelogRepository;

    @Inject
    public ProjektplanChangelogEntryHandlerImpl(final ChangeForChangelogHandler changeForChangelogHandler,
            final ProjektplanChangelogRepository projektplanChangelogRepository) {
        this.changeForChangelogHandler = changeForChangelogHandler;
        this.projektplanChangelogRepository = projektplanChangelogRepository;
    }

    /**
     * Callers always get a usable entry. The first call for a project returns the filled snapshot,
     * and later calls return a bare entry to which the caller adds its own change, as
     * XVorgangPersonHandlerImpl does with a delete or edit change.
     */
    @Override
    public ProjektplanChangelogEntry createChangelogEntry(ProjektKopf projektKopf, WebPerson person,
            LocalDateTime date) {
        if (!hasInitialSnapshot(projektKopf)) {
            return createInitialChangelogEntry(projektKopf, person, date);
        }
        return createDifChangelogEntry(projektKopf, person, date);
    }

    /**
     * Returns null when the project already has any entry, so callers must check for null. Unlike
     * createChangelogEntry, this method never creates a second entry.
     */
    @Override
    public ProjektplanChangelogEntry createInitialChangelogEntryIfDoesNotExist(final ProjektKopf projektKopf,
            final WebPerson person, final LocalDateTime date) {
        if (!hasInitialSnapshot(projektKopf)) {
            return createInitialChangelogEntry(projektKopf, person, date);
        }
        return null;
    }

    /**
     * Any existing entry counts as the snapshot, whatever it contains. A project with one or more
     * entries returns true.
     */
    public boolean hasInitialSnapshot(ProjektKopf projektKopfOnServer) {
        return !projektKopfOnServer.getAllProjektplanChangelogEntries().isEmpty();
    }

    private ProjektplanChangelogEntry createInitialChangelogEntry(ProjektKopf projektKopf, WebPerson person,
            LocalDateTime date) {
        // The entry is created before the loop because every add change recorded below is attached
        // to it.
        ProjektplanChangelogEntry projektplanChangelogEntry = projektplanChangelogRepository.create(projektKopf, person,
                date);
        List<ProjektVorgang> allVorgaenge = projektKopf.getAllVorgaenge();
        // Example: a project with Vorgang A, which has one successor link and two assignments, and
        // Vorgang B, which has neither, yields 2 Vorgang adds, 1 link add and 2 resource adds, so
        // 5 changes.
        for (ProjektVorgang projektVorgang : allVorgaenge) {
            changeForChangelogHandler.createProjektVorgangAddChange(projektVorgang, projektplanChangelogEntry);
            // Links are taken from the successor list of their source Vorgang, so a link is
            // recorded while its predecessor is being processed.
            List<XVorgangVorgang> xVorgangVorgangList = projektVorgang.getAllNachfolger();
            for (XVorgangVorgang xVorgangVorgang : xVorgangVorgangList) {
                changeForChangelogHandler.createLinkAddChange(xVorgangVorgang, projektplanChangelogEntry);
            }
            List<XVorgangPerson> allAssignedRessources = projektVorgang.getAllAssignedRessources();
            for (XVorgangPerson zuweisung : allAssignedRessources) {
                changeForChangelogHandler.createResourceAddChange(zuweisung, projektplanChangelogEntry);
            }
        }
        return projektplanChangelogEntry;
    }

    private ProjektplanChangelogEntry createDifChangelogEntry(ProjektKopf projektKopf, WebPerson person,
            LocalDateTime date) {
        // No changes are attached here. Entries after the snapshot receive their changes from the
        // caller.
        return projektplanChangelogRepository.create(projektKopf, person, date);

    }
}
