/*
 * Declares epic operations: lookup, creation under a backlog or a parent epic, and listing epics
 * and user stories below a backlog or epic.
 */
package de.belnevex.emps.server.admileoweb.modules.scrum.services;

import de.belnevex.emps.server.admileoweb.modules.scrum.entities.ScrumBacklog;
import de.belnevex.emps.server.admileoweb.modules.scrum.entities.ScrumEpic;
import de.belnevex.emps.server.admileoweb.modules.scrum.entities.ScrumUserStory;

import java.util.List;
import java.util.Optional;

public interface ScrumEpicService {

    /**
     * Takes a boxed Long, unlike the primitive long ids in the other scrum services.
     */
    Optional<ScrumEpic> findScrumEpic(Long id);

    ScrumEpic createScrumEpic(ScrumBacklog backlog, String name, String beschreibung);

    ScrumEpic createScrumEpic(ScrumEpic parentEpic, String name, String beschreibung);

    List<ScrumEpic> getAllEpicsRekursiv(ScrumBacklog parentBacklog);

    List<ScrumEpic> getAllEpicsRekursiv(ScrumEpic parentEpic);

    /**
     * Separate from getAllUserStoriesRekursiv below, which by its name goes recursively.
     */
    List<ScrumUserStory> getAllUserStoriesInEpic(ScrumEpic epicEntity);

    List<ScrumUserStory> getAllUserStoriesRekursiv(ScrumEpic parent);

}
