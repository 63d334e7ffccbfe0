/*
 * Declares backlog operations: lookup, creation for a project process or as a child of another
 * backlog, finding the backlog that holds an epic, story or task, and checks over a backlog's
 * content.
 */
package de.belnevex.emps.server.admileoweb.modules.scrum.services;

import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektVorgang;
import de.belnevex.emps.server.admileoweb.modules.scrum.entities.ScrumAufgabe;
import de.belnevex.emps.server.admileoweb.modules.scrum.entities.ScrumBacklog;
import de.belnevex.emps.server.admileoweb.modules.scrum.entities.ScrumEpic;
import de.belnevex.emps.server.admileoweb.modules.scrum.entities.ScrumUserStory;

import java.util.List;
import java.util.Optional;

public interface ScrumBacklogService {

    Optional<ScrumBacklog> find(long id);

    ScrumBacklog create(ProjektVorgang projektVorgang, String name, String beschreibung);

    ScrumBacklog create(ScrumBacklog parentBacklog);

    /**
     * For an epic the result is not wrapped, while the story and task variants return Optional.
     * Callers must handle an absent backlog only for those two.
     */
    ScrumBacklog getBacklog(ScrumEpic epic);

    Optional<ScrumBacklog> getBacklog(ScrumUserStory userStory);

    Optional<ScrumBacklog> getBacklog(ScrumAufgabe aufgabe);

    boolean isEmpty(ScrumBacklog backlog);

    /**
     * Returns stories as a list; the name marks the lookup as recursive.
     */
    List<ScrumUserStory> getAllUserStoriesRekursiv(ScrumBacklog backlog);

}
