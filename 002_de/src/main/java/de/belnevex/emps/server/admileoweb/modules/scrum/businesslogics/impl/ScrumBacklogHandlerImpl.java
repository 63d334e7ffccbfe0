package de.belnevex.emps.server.admileoweb.modules.scrum.businesslogics.impl;

import com.google.inject.Inject;

import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektVorgang;
import de.belnevex.emps.server.admileoweb.modules.scrum.businesslogics.ScrumBacklogHandler;
import de.belnevex.emps.server.admileoweb.modules.scrum.businesslogics.ScrumStatusZuordnungHandler;
import de.belnevex.emps.server.admileoweb.modules.scrum.entities.ScrumBacklog;
import de.belnevex.emps.server.admileoweb.modules.scrum.repositories.ScrumBacklogRepository;

public class ScrumBacklogHandlerImpl implements ScrumBacklogHandler {

    private final ScrumStatusZuordnungHandler scrumStatusZuordnungHandler;
    private final ScrumBacklogRepository scrumBacklogRepository;

    @Inject
    public ScrumBacklogHandlerImpl(ScrumStatusZuordnungHandler scrumStatusZuordnungHandler, ScrumBacklogRepository scrumBacklogRepository) {
        this.scrumStatusZuordnungHandler = scrumStatusZuordnungHandler;
        this.scrumBacklogRepository = scrumBacklogRepository;
    }

    @Override
    public ScrumBacklog create(ProjektVorgang projektVorgang, String name, String beschreibung) {
        ScrumBacklog createdScrumBacklog = scrumBacklogRepository.create(projektVorgang, name, beschreibung);
        // Runs after the backlog is created. For a project that already has assignments it changes
        // nothing, so further backlogs add no columns.
        scrumStatusZuordnungHandler.initializeScrumStatusZuordnungIfNeeded(projektVorgang);

        return createdScrumBacklog;
    }
}
