/*
 * Declares sprint operations for a project process: lookup by id or reference date, creation,
 * finish check, finding the active sprint, naming the next sprint, and moving user stories out of
 * a sprint.
 */
package de.belnevex.emps.server.admileoweb.modules.scrum.services;

import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektVorgang;
import de.belnevex.emps.server.admileoweb.modules.scrum.entities.ScrumBacklog;
import de.belnevex.emps.server.admileoweb.modules.scrum.entities.ScrumSprint;

import java.time.LocalDate;
import java.util.List;
import java.util.Optional;

public interface ScrumSprintService {

    List<ScrumSprint> getAll();

    Optional<ScrumSprint> find(long id);

    /**
     * Returns Optional, so a project may have no sprint at the given date.
     */
    Optional<ScrumSprint> find(ProjektVorgang projekt, LocalDate refDate);

    ScrumSprint create(ProjektVorgang parent, String name, String beschreibung);

    boolean isFinished(ScrumSprint sprint);

    /**
     * There are two overloads for the target: the stories move into another sprint or into a
     * backlog.
     */
    void moveUserStories(ScrumSprint von, ScrumSprint zu);

    void moveUserStories(ScrumSprint von, ScrumBacklog zu);

    Optional<ScrumSprint> findAktivenSprint(ProjektVorgang currentProjektEntity);

    String getNextSprintName(ProjektVorgang projekt);

}
