/*
 * Sprint logic for a project: finding the sprint that covers a date or the open sprint, creating
 * sprints with default status columns, naming the next sprint, judging completion and carrying
 * unfinished user stories over to another sprint or a backlog. Completion is delegated to the
 * user-story handler, which also moves comments, transitions and tasks onto copied stories. The
 * repositories create and copy the entities. Sprints are read from the project's own list on every
 * call.
 */
package de.belnevex.emps.server.admileoweb.modules.scrum.businesslogics.impl;

import com.google.common.base.Preconditions;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektVorgang;
import de.belnevex.emps.server.admileoweb.modules.scrum.businesslogics.ScrumSprintHandler;
import de.belnevex.emps.server.admileoweb.modules.scrum.businesslogics.ScrumStatusZuordnungHandler;
import de.belnevex.emps.server.admileoweb.modules.scrum.businesslogics.ScrumUserStoryHandler;
import de.belnevex.emps.server.admileoweb.modules.scrum.entities.ScrumBacklog;
import de.belnevex.emps.server.admileoweb.modules.scrum.entities.ScrumSprint;
import de.belnevex.emps.server.admileoweb.modules.scrum.entities.ScrumUserStory;
import de.belnevex.emps.server.admileoweb.modules.scrum.repositories.ScrumSprintRepository;
import de.belnevex.emps.server.admileoweb.modules.scrum.repositories.ScrumUserStoryRepository;

import java.time.LocalDate;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

import javax.inject.Inject;

public class ScrumSprintHandlerImpl implements ScrumSprintHandler {

    private final ScrumStatusZuordnungHandler scrumStatusZuordnungHandler;
    private final ScrumUserStoryHandler scrumUserStoryHandler;
    private final ScrumSprintRepository scrumSprintRepository;
    private final ScrumUserStoryRepository scrumUserStoryRepository;

    @Inject
    public ScrumSprintHandlerImpl(ScrumStatusZuordnungHandler scrumStatusZuordnungHandler, ScrumUserStoryHandler scrumUserStoryHandler, ScrumSprintRepository scrumSprintRepository, ScrumUserStoryRepository scrumUserStoryRepository) {
        this.scrumStatusZuordnungHandler = scrumStatusZuordnungHandler;
        this.scrumUserStoryHandler = scrumUserStoryHandler;
        this.scrumSprintRepository = scrumSprintRepository;
        this.scrumUserStoryRepository = scrumUserStoryRepository;
    }

    @Override
    public Optional<ScrumSprint>  find(ProjektVorgang projektVorgang, LocalDate referenzDatum) {
        Preconditions.checkNotNull(projektVorgang);
        Preconditions.checkNotNull(referenzDatum);

        ScrumSprint found = null;

        // Rules per sprint: a sprint without a start date is skipped, and so is one that starts
        // after the reference date. A sprint without an end date is open and is returned at once.
        // Otherwise the sprint counts only if the date lies between start and end inclusive, and
        // among such sprints the one that ends latest wins.
        List<ScrumSprint> allScrumSprints = projektVorgang.getAllScrumSprints();
        for(ScrumSprint scrumSprint : allScrumSprints) {
            Optional<DateUtil> startDatumOptional = scrumSprint.getStartDatum();
            Optional<DateUtil> endDatumOptional = scrumSprint.getEndDatum();

            if(startDatumOptional.isEmpty()) {
                continue;
            }
            LocalDate startDatum = startDatumOptional.get().toLocalDate();

            if(referenzDatum.isBefore(startDatum)) {
                continue;
            }

            if(endDatumOptional.isEmpty()) {
                found = scrumSprint;
                // The break lets an open sprint win over any closed sprint found earlier in the
                // list.
                break;
            }

            LocalDate endDatum = endDatumOptional.get().toLocalDate();
            if(referenzDatum.isAfter(endDatum)) {
                continue;
            }

            // At this point found always has an end date, because sprints without one leave the
            // loop through the break. So the get() below never meets an empty Optional.
            if(found == null) {
                found = scrumSprint;
            }
            else {
                DateUtil foundEndDate = found.getEndDatum().get();
                // Example: for 10 March, sprint A (1 to 14 March) and sprint B (5 to 20 March)
                // both match, and B is kept because it ends later. On equal end dates the earlier
                // sprint in the list is kept.
                if(endDatum.isAfter(foundEndDate.toLocalDate())) {
                    found = scrumSprint;
                }
            }
        }


        return Optional.ofNullable(found);
    }

    @Override
    public ScrumSprint create(ProjektVorgang projektVorgang, String name, String beschreibung) {
        // The sprint is created first; status columns are then added only if the project has none
        // yet.
        ScrumSprint crateScrumSprint = scrumSprintRepository.create(projektVorgang, name, beschreibung);
        //initialers Setup der Scrum-Status
        scrumStatusZuordnungHandler.initializeScrumStatusZuordnungIfNeeded(projektVorgang);

        return crateScrumSprint;
    }

    @Override
    public Optional<ScrumSprint> findAktivenSprint(ProjektVorgang projektVorgang) {
        Preconditions.checkNotNull(projektVorgang);
        // Returns the first sprint in list order that has started and has no end date. Unlike
        // find, it ignores closed sprints.
        return projektVorgang.getAllScrumSprints()
                .stream()
                .filter(s -> s.getStartDatum().isPresent() && s.getEndDatum().isEmpty())
                .findFirst();

    }

    @Override
    public boolean isFinished(ScrumSprint sprint) {
        Objects.requireNonNull(sprint);

        //wenn es keine User-Stories gibt, wird der Sprint als abgeschlossen gewertet
        List<ScrumUserStory> userStories = sprint.getAllUserStories();
        if(userStories.isEmpty()) {
            return true;
        }

        // Stops at the first unfinished story; the sprint counts as finished only if every story
        // does.
        for(ScrumUserStory userStory : userStories) {
            boolean finished = scrumUserStoryHandler.isFinished(userStory);
            if(!finished) {
                return false;
            }
        }

        return true;
    }

    @Override
    public String getNextSprintName(ProjektVorgang projektVorgang) {
        Preconditions.checkNotNull(projektVorgang);
        // Counts every sprint of the project, started or not. With three sprints the result is
        // Sprint 4.
        int size = projektVorgang.getAllScrumSprints().size();
        size++;

        return "Sprint " + size;
    }

    @Override
    public void moveUserStories(ScrumSprint sprintFrom, ScrumSprint sprintTo) {
        Objects.requireNonNull(sprintFrom);
        Objects.requireNonNull(sprintTo);

        for(ScrumUserStory userStory : sprintFrom.getAllUserStories()) {
            boolean finished = scrumUserStoryHandler.isFinished(userStory);
            //nicht abgeschlossene User-Stories werden in den neuen Sprint kopiert
            if(!finished)  {
                // The original story stays in sprintFrom. moveData transfers its comments,
                // transitions and tasks to the copy before the copy is assigned to sprintTo.
                ScrumUserStory copy = scrumUserStoryRepository.copy(userStory);
                scrumUserStoryHandler.moveData(userStory, copy);
                copy.setSprint(sprintTo);
            }
        }
    }

    @Override
    public void moveUserStories(ScrumSprint currentSprint, ScrumBacklog backlog) {
        Objects.requireNonNull(currentSprint);
        Objects.requireNonNull(backlog);

        for(ScrumUserStory userStory : currentSprint.getAllUserStories()) {
            boolean finished = scrumUserStoryHandler.isFinished(userStory);

            if(!finished)  {
                // Copies the same way as for a sprint target, but through copyWithNewBacklog, and
                // the copy's backlog is then also set directly. Finished stories are left out.
                ScrumUserStory copy = scrumUserStoryRepository.copyWithNewBacklog(userStory, backlog);
                scrumUserStoryHandler.moveData(userStory, copy);
                copy.setBacklog(backlog);
            }
        }
    }

}
