package de.belnevex.emps.server.admileoweb.modules.scrum.businesslogics;

import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektVorgang;
import de.belnevex.emps.server.admileoweb.modules.scrum.entities.ScrumBacklog;

/**
 * Verwaltungsklasse für {@link ScrumBacklog}.
 */
public interface ScrumBacklogHandler {

    /**
     * Erzeugt ein Scrum-Backlog.
     *
     * @param projektVorgang Projekt, welches das Scrum-Backlog enthält.
     * @param name Name des Backlogs.
     * @param beschreibung Beschreibung des Backlogs.
     * @return Das erzeugte Scrum-Backlog.
     */
    ScrumBacklog create(ProjektVorgang projektVorgang, String name, String beschreibung);
}
