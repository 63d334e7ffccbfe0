package de.belnevex.emps.server.admileoweb.modules.scrum.businesslogics;

import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;
import de.belnevex.emps.server.admileoweb.modules.scrum.entities.ScrumBacklog;
import de.belnevex.emps.server.admileoweb.modules.scrum.entities.ScrumEpic;
import de.belnevex.emps.server.admileoweb.modules.scrum.entities.ScrumSprint;
import de.belnevex.emps.server.admileoweb.modules.scrum.entities.ScrumUserStory;
import de.belnevex.emps.server.dataModel.Person;

import java.util.List;

/**
 * Verwaltungsklasse für {@link ScrumUserStory}.
 */
public interface ScrumUserStoryHandler {

    /**
     * Erzeugt eine {@link ScrumUserStory}.
     *
     * @param backlog Backlog, welches die Story enthält.
     * @param autor Autor.
     * @param name Name.
     * @param beschreibung Beschreibung.
     * @param prioritaet {@link ScrumUserStoryPrioritaet}.
     * @param bemerkung Bemerkung.
     * @param aufwand Aufwand
     * @return Erzeugte {@link ScrumUserStory}
     */
    ScrumUserStory create(ScrumBacklog backlog, Person autor, String name, String beschreibung, ScrumUserStoryPrioritaet prioritaet, String bemerkung, Integer aufwand);

    /**
     * Erzeugt eine {@link ScrumUserStory}.
     *
     * @param epic {@link ScrumEpic}, welches die Story enthält.
     * @param autor Autor.
     * @param name Name.
     * @param beschreibung Beschreibung.
     * @param prioritaet {@link ScrumUserStoryPrioritaet}.
     * @param bemerkung Bemerkung.
     * @param aufwand Aufwand
     * @return Erzeugte {@link ScrumUserStory}
     */
    ScrumUserStory create(ScrumEpic epic, Person autor, String name, String beschreibung, ScrumUserStoryPrioritaet prioritaet, String bemerkung, Integer aufwand);

    /**
     * Erzeugt eine {@link ScrumUserStory}.
     *
     * @param sprint {@link ScrumSprint}, welcher die Story enthält.
     * @param autor Autor.
     * @param name Name.
     * @param beschreibung Beschreibung.
     * @param prioritaet {@link ScrumUserStoryPrioritaet}.
     * @param bemerkung Bemerkung.
     * @param aufwand Aufwand
     * @return Erzeugte {@link ScrumUserStory}
     */
    ScrumUserStory create(ScrumSprint sprint, WebPerson autor, String name, String beschreibung, ScrumUserStoryPrioritaet prioritaet, String bemerkung, Integer aufwand);

    /**
     * Gibt alle {@link ScrumUserStory}, welche in den SubBacklogs des Backlogs stecken, zurück.
     *
     * @param backlog Backlog, welches die SubBacklogs enthält.
     * @return Alle {@link ScrumUserStory}, welche in den SubBacklogs stecken.
     */
    List<ScrumUserStory> getAllUserStoriesRekursiv(ScrumBacklog backlog);

    /**
     * Gibt alle {@link ScrumUserStory}, welche in der Datenbank vorhanden sind zurück.
     *
     * @return Alle ScrumUserStory.
     */
    List<ScrumUserStory> getAllUserStorys();

    /**
     * Findet heraus, ob eine {@link ScrumUserStory} abgeschlossen ist.
     *
     * <p>
     * Eine {@link ScrumUserStory} ist genau dann abgeschlossen, wenn alle enthaltenen {@link ScrumAufgabe} des
     * ScrumUserStory abgeschlossen sind. Sollte die {@link ScrumUserStory} keine {@link ScrumAufgabe} enthalten,
     * wird diese als abgeschlossen gewertet.
     * </p>
     *
     * @param userStory {@link ScrumUserStory}, welche überprüft werden soll.
     * @return true, wenn die ScrumUserStory abgeschlossen ist, false wenn nicht.
     * @throws NullPointerException wenn userStory {@code null} ist.
     */
    boolean isFinished(ScrumUserStory userStory);

    /**
     * Verschiebt alle wichtigen Informationen, wie Kommentare, Status-Übergänge und Aufgaben von einem
     * {@link ScrumUserStory} zur anderen.
     *
     * @param userStoryFrom ScrumUserStory, von welcher die Informationen übertragen werden.
     * @param userStoryTo ScrumUserStory, welche die Informationen erhalten soll.
     * @throws NullPointerException wenn userStoryFrom und/oder userStoryTo {@code null} sind.
     * @see ScrumAufgabeHandler#moveData(ScrumAufgabe, ScrumAufgabe)
     */
    void moveData(ScrumUserStory userStoryFrom, ScrumUserStory userStoryTo);
}
