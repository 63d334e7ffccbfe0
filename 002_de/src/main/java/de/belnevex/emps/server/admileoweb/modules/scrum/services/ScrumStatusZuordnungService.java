/*
 * Declares status assignments per project: lookup, creation from an object or from project, status
 * name and position, and on-demand initialisation for a project.
 */
package de.belnevex.emps.server.admileoweb.modules.scrum.services;

import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektVorgang;
import de.belnevex.emps.server.admileoweb.modules.scrum.entities.ScrumStatusZuordnung;

import java.util.Optional;

public interface ScrumStatusZuordnungService {

    Optional<ScrumStatusZuordnung> find(long id);

    ScrumStatusZuordnung create(ScrumStatusZuordnung zuordnung);

    /**
     * Builds an assignment from a status name and a position instead of a prepared
     * ScrumStatusZuordnung.
     */
    ScrumStatusZuordnung create(ProjektVorgang projekt, String statusName, int aktuellePosition);

    void initializeScrumStatusZuordnungIfNeeded(ProjektVorgang projekt);

}
