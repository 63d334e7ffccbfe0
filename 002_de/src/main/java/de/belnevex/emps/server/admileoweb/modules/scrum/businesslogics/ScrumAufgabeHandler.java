package de.belnevex.emps.server.admileoweb.modules.scrum.businesslogics;

import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;
import de.belnevex.emps.server.admileoweb.modules.scrum.entities.ScrumAufgabe;
import de.belnevex.emps.server.admileoweb.modules.scrum.entities.ScrumUserStory;

/**
 * Verwaltungsklasse für {@link ScrumAufgabe}.
 */
public interface ScrumAufgabeHandler {

    /**
     * Erzeugt eine {@link ScrumAufgabe}.
     *
     * @param userStory User-Story.
     * @param autor Autor.
     * @param name Name.
     * @param beschreibung Beschreibung.
     * @param bearbeiter Bearbeiter.
     * @return Erzeugte {@link ScrumAufgabe}.
     */
    ScrumAufgabe create(ScrumUserStory userStory, WebPerson autor, String name, String beschreibung, WebPerson bearbeiter);

    /**
     * Findet heraus, ob die {@link ScrumAufgabe} abgeschlossen ist.
     *
     * <p>
     * Kriterium für einen abgeschlossenen Status ist der letzte aktuelle Status der ScrumAufgabe, welcher gleich dem
     * letzten Spalten-Status ist.
     * </p>
     *
     * @param aufgabe Aufgabe, welche geprüft werden soll.
     * @return true, wenn die ScrumAufgabe abgeschlossen ist, false wenn nicht.
     * @throws NullPointerException wenn aufgabe {@code null} ist.
     */
    boolean isFinished(ScrumAufgabe aufgabe);

    /**
     * Verschiebt alle wichtigen Informationen, wie Kommentare und Status-Übergänge von einem {@link ScrumAufgabe} zur anderen.
     *
     * @param aufgabeFrom Aufgabe, von welcher die Informationen übertragen werden.
     * @param aufgabeTo Aufgabe, welche die Informationen erhalten soll.
     * @throws NullPointerException wenn aufgabeFrom und/oder aufgabeTo {@code null} sind.
     * @see ScrumUserStoryHandler#moveData(ScrumUserStory, ScrumUserStory)
     */
    void moveData(ScrumAufgabe aufgabeFrom, ScrumAufgabe aufgabeTo);
}
