/*
 * Assigns statuses to board columns of a project. A single assignment finds its status by name and
 * creates it if needed. The initializer sets up the three default columns once per project; the
 * backlog and sprint handlers call it when they create an entity.
 */
package de.belnevex.emps.server.admileoweb.modules.scrum.businesslogics.impl;

import com.google.common.base.Preconditions;

import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektVorgang;
import de.belnevex.emps.server.admileoweb.modules.scrum.businesslogics.ScrumStatusHandler;
import de.belnevex.emps.server.admileoweb.modules.scrum.businesslogics.ScrumStatusZuordnungHandler;
import de.belnevex.emps.server.admileoweb.modules.scrum.entities.ScrumStatus;
import de.belnevex.emps.server.admileoweb.modules.scrum.entities.ScrumStatusZuordnung;
import de.belnevex.emps.server.admileoweb.modules.scrum.repositories.ScrumStatusZuordnungRepository;

import javax.inject.Inject;

public class ScrumStatusZuordnungHandlerImpl implements ScrumStatusZuordnungHandler {

    private final ScrumStatusHandler scrumStatusHandler;
    private final ScrumStatusZuordnungRepository scrumStatusZuordnungRepository;

    @Inject
    public ScrumStatusZuordnungHandlerImpl(ScrumStatusHandler scrumStatusHandler, ScrumStatusZuordnungRepository scrumStatusZuordnungRepository) {
        this.scrumStatusHandler = scrumStatusHandler;
        this.scrumStatusZuordnungRepository = scrumStatusZuordnungRepository;
    }

    @Override
    public ScrumStatusZuordnung create(ProjektVorgang projektVorgang, String scrumStatusName, int spaltenIndex) {
        Preconditions.checkNotNull(projektVorgang);
        Preconditions.checkNotNull(scrumStatusName);
        // A blank name such as two spaces is rejected with IllegalArgumentException; a null name
        // has already failed with NullPointerException.
        Preconditions.checkArgument(!scrumStatusName.isBlank());

        // The status is looked up by name across all projects, so two projects using the same name
        // share one status, while each project gets its own assignment.
        ScrumStatus scrumStatus = scrumStatusHandler.findByNameOrCreate(scrumStatusName);

        return scrumStatusZuordnungRepository.create(projektVorgang, scrumStatus, spaltenIndex);
    }

    @Override
    public void initializeScrumStatusZuordnungIfNeeded(ProjektVorgang projektVorgang) {

        // All or nothing: a project with even one assignment gets no defaults added.
        boolean hasNoScrumStatusZuordnungen = projektVorgang.getAllScrumStatusZuordnungen().isEmpty();
        if(hasNoScrumStatusZuordnungen) {
            ScrumStatus defaultScrumStatusTodo = scrumStatusHandler.getDefaultScrumStatusTodo();
            ScrumStatus defaultScrumStatusInProgress = scrumStatusHandler.getDefaultScrumStatusInProgress();
            ScrumStatus defaultScrumStatusDone = scrumStatusHandler.getDefaultScrumStatusDone();

            scrumStatusZuordnungRepository.create(projektVorgang, defaultScrumStatusTodo, 0);
            scrumStatusZuordnungRepository.create(projektVorgang, defaultScrumStatusInProgress, 1);
            scrumStatusZuordnungRepository.create(projektVorgang, defaultScrumStatusDone, 2);
        }
    }


}
