package de.belnevex.emps.server.admileoweb.modules.scrum.businesslogics;

import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.ProjektVorgang;
import de.belnevex.emps.server.admileoweb.modules.scrum.entities.ScrumBacklog;
import de.belnevex.emps.server.admileoweb.modules.scrum.entities.ScrumSprint;

import java.time.LocalDate;
import java.util.Optional;

/**
 * Verwaltungsklasse für {@link ScrumSprint}.
 */
public interface ScrumSprintHandler {

    /**
     * Findet den {@link ScrumSprint} nach einem bestimmtem Datum eines {@link ProjektVorgang}.
     *
     * @param projektVorgang Projekt, welches der {@link ScrumSprint} enthält.
     * @param referenzDatum Datum, für welchen der aktuelle {@link ScrumSprint} gesucht werden soll.
     * @return Der gefundene {@link ScrumSprint} oder {@link Optional#empty()}, wenn es keinen aktuellen Sprint gibt.
     */
    Optional<ScrumSprint> find(ProjektVorgang projektVorgang, LocalDate referenzDatum);

    /**
     * Erzeugt einen {@link ScrumSprint}.
     *
     * @param projektVorgang Projekt, welches der Sprint enthält.
     * @param name Name des Sprints.
     * @param beschreibung Beschreibung des Sprints.
     * @return Der erzeugte Sprint.
     */
    ScrumSprint create(ProjektVorgang projektVorgang, String name, String beschreibung);

    /**
     * Findet den gerade aktuellen {@link ScrumSprint} eines {@link ProjektVorgang}.
     *
     * @param projektVorgang Projekt, welches der {@link ScrumSprint} enthält.
     * @return Der aktuelle {@link ScrumSprint} oder {@link Optional#empty()}, wenn es keinen aktuellen Sprint gibt.
     */
    Optional<ScrumSprint> findAktivenSprint(ProjektVorgang projektVorgang);

    /**
     * Gibt zurück, ob ein {@link ScrumSprint} abgeschlossen ist.
     *
     * <p>
     * Dies geschieht, wenn alle {@link ScrumUserStory}, welche in diesem {@link ScrumSprint} enthalten sind,
     * abgeschlossen sind.
     * </p>
     *
     * @param sprint ScrumSprint, welcher überprüft werden soll.
     * @return true, wenn der Sprint abgeschlossen ist, false wenn nicht.
     * @throws NullPointerException wenn sprint {@code null} ist.
     */
    boolean isFinished(ScrumSprint sprint);

    /**
     * Gibt den Namen für den nächsten {@link ScrumSprint} zurück.
     *
     * @param projektVorgang Projekt, welches den {@link ScrumSprint} enthält.
     * @return Name des nächsten Sprints, gebildet aus der um eins erhöhten Anzahl der vorhandenen Sprints.
     */
    String getNextSprintName(ProjektVorgang projektVorgang);

    /**
     * Verschiebt alle {@link ScrumUserStory} von einem {@link ScrumSprint}, welche noch nicht abgeschlossen sind,
     * per Copy zu einem anderem.
     *
     * @param sprintFrom Sprint, von welchem die {@link ScrumUserStory}s gelesen werden.
     * @param sprintTo Sprint, zu welchem die {@link ScrumUserStory}s verschoben werden.
     * @throws NullPointerException wenn sprintFrom und/oder sprintTo {@code null} sind.
     */
    void moveUserStories(ScrumSprint sprintFrom, ScrumSprint sprintTo);

    /**
     * Verschiebt alle {@link ScrumUserStory} von einem {@link ScrumSprint}, welche noch nicht abgeschlossen sind,
     * per Copy zu einem {@link ScrumBacklog}.
     *
     * @param currentSprint Sprint, von welchem die {@link ScrumUserStory}s gelesen werden.
     * @param backlog Backlog, zu welchem die {@link ScrumUserStory}s verschoben werden.
     * @throws NullPointerException wenn currentSprint und/oder backlog {@code null} sind.
     */
    void moveUserStories(ScrumSprint currentSprint, ScrumBacklog backlog);
}
