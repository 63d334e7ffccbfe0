package de.belnevex.emps.server.admileoweb.modules.scrum.services;

import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;
import de.belnevex.emps.server.admileoweb.modules.scrum.businesslogics.ScrumUserStoryPrioritaet;
import de.belnevex.emps.server.admileoweb.modules.scrum.entities.ScrumAufgabe;
import de.belnevex.emps.server.admileoweb.modules.scrum.entities.ScrumUserStory;

import java.util.List;
import java.util.Optional;

/**
 * Service for tasks (Aufgaben) that belong to user stories.
 */
public interface ScrumAufgabeService {
    /**
     * Sucht eine ScrumAufgabe anhand der ID.
     *
     * @param id die ID der ScrumAufgabe
     * @return Optional der gefundenen ScrumAufgabe
     */
    Optional<ScrumAufgabe> find(long id);

    /**
     * Gibt alle ScrumAufgaben zurück.
     *
     * @return Liste aller ScrumAufgaben
     */
    List<ScrumAufgabe> getAll();

    /**
     * Erstellt eine neue ScrumAufgabe.
     *
     * @param userStory   die zugehörige UserStory
     * @param autor       der Autor
     * @param name        der Name
     * @param beschreibung die Beschreibung
     * @param bearbeiter  der Bearbeiter
     * @return die erstellte ScrumAufgabe
     */
    ScrumAufgabe create(ScrumUserStory userStory, WebPerson autor, String name, String beschreibung, WebPerson bearbeiter);

    /**
     * Gibt alle auswählbaren Prioritäten zurück.
     *
     * @return Liste der auswählbaren Prioritäten
     */
    List<ScrumUserStoryPrioritaet> getAuswaehlbarePrioritaeten();
}
