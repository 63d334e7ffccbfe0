package de.belnevex.emps.server.admileoweb.modules.scrum.businesslogics;

import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektVorgang;
import de.belnevex.emps.server.admileoweb.modules.scrum.entities.ScrumStatusZuordnung;

/**
 * Handler für {@link ScrumStatusZuordnung}.
 */
public interface ScrumStatusZuordnungHandler {

    /**
     * Erzeugt eine {@link ScrumStatusZuordnung}.
     *
     * @param projektVorgang Projekt, welches die {@link ScrumStatusZuordnung} enthält.
     * @param scrumStatusName Name des Status, welchen die {@link ScrumStatusZuordnung} erhält.
     * @param spaltenIndex Index der Spalte, in welcher der Status eingeordnet werden soll.
     * @return Die erzeugte ScrumStatusZuordnung.
     * @throws IllegalArgumentException wenn scrumStatusName leer ist.
     * @throws NullPointerException wenn projektVorgang und/oder scrumStatusName null sind.
     */
    ScrumStatusZuordnung create(ProjektVorgang projektVorgang, String scrumStatusName, int spaltenIndex);

    /**
     * Erzeugt die Default-Status, wenn für das Projekt noch keine Status-Zuordnungen vorhanden sind.
     *
     * @param projektVorgang Projekt, welches die Status enthält.
     */
    void initializeScrumStatusZuordnungIfNeeded(ProjektVorgang projektVorgang);
}
