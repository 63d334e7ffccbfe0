package de.belnevex.emps.server.admileoweb.modules.scrum.businesslogics.impl;

import com.google.common.base.Preconditions;

import de.belnevex.emps.server.admileoweb.modules.scrum.businesslogics.ScrumStatusHandler;
import de.belnevex.emps.server.admileoweb.modules.scrum.entities.ScrumStatus;
import de.belnevex.emps.server.admileoweb.modules.scrum.repositories.ScrumStatusRepository;

import java.util.Optional;

import javax.inject.Inject;

public class ScrumStatusHandlerImpl implements ScrumStatusHandler {

    /**
     * These names are the keys the default getters look up. Renaming one means a new status is
     * created on the next call instead of the old one being reused.
     */
    public static final String NAME_DEFAULT_TODO = "todo";
    public static final String NAME_DEFAULT_IN_PROGRESS = "in progress";
    public static final String NAME_DEFAULT_DONE = "done";

    private final ScrumStatusRepository scrumStatusRepository;

    @Inject
    public ScrumStatusHandlerImpl(ScrumStatusRepository scrumStatusRepository) {
        this.scrumStatusRepository = scrumStatusRepository;
    }

    @Override
    public Optional<ScrumStatus> findByName(String name) {
        Preconditions.checkNotNull(name);

        // Loads every status and compares names with equals, so the match is exact and
        // case-sensitive. If several statuses share a name, any one of them may be returned.
        return scrumStatusRepository.getAll()
                .stream()
                .filter(ss -> ss.getName().equals(name))
                .findAny();
    }

    @Override
    public ScrumStatus findByNameOrCreate(String name) {
        Preconditions.checkNotNull(name);

        Optional<ScrumStatus> scrumStatusOptional = findByName(name);
        ScrumStatus scrumStatus = null;
        if(scrumStatusOptional.isPresent()) {
            scrumStatus = scrumStatusOptional.get();
        }
        else {
            // New statuses get no description.
            String beschreibung = null;
            scrumStatus = scrumStatusRepository.create(name, beschreibung);
        }

        return scrumStatus;
    }

    @Override
    public ScrumStatus getDefaultScrumStatusTodo() {
        return findByNameOrCreate(NAME_DEFAULT_TODO);
    }

    @Override
    public ScrumStatus getDefaultScrumStatusInProgress() {
        return findByNameOrCreate(NAME_DEFAULT_IN_PROGRESS);
    }

    @Override
    public ScrumStatus getDefaultScrumStatusDone() {
        return findByNameOrCreate(NAME_DEFAULT_DONE);
    }
}
