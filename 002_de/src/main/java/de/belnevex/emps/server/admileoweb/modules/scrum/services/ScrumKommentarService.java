package de.belnevex.emps.server.admileoweb.modules.scrum.services;

import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;
import de.belnevex.emps.server.admileoweb.modules.scrum.entities.ScrumAufgabe;
import de.belnevex.emps.server.admileoweb.modules.scrum.entities.ScrumKommentar;

import java.util.List;
import java.util.Optional;

/**
 * Service for comments attached to tasks.
 */
public interface ScrumKommentarService {
    /**
     * Gibt einen ScrumKommentar anhand der ID zurück.
     *
     * @param id die ID des Kommentars
     * @return Optional mit dem gefundenen ScrumKommentar
     */
    Optional<ScrumKommentar> find(long id);

    /**
     * Gibt alle ScrumKommentare zurück.
     *
     * @return Liste aller ScrumKommentare
     */
    List<ScrumKommentar> getAll();

    /**
     * Erstellt einen neuen ScrumKommentar.
     *
     * @param text der Kommentartext
     * @param aufg die zugehörige ScrumAufgabe
     * @param autor der Autor des Kommentars
     * @return der erstellte ScrumKommentar
     */
    ScrumKommentar create(String text, ScrumAufgabe aufg, WebPerson autor);

    /**
     * Prüft, ob ein Kommentar gelöscht werden kann.
     *
     * @param kommentar der ScrumKommentar
     * @return true wenn der Kommentar gelöscht werden kann, sonst false
     */
    boolean canDeleteKommentar(ScrumKommentar kommentar);

    /**
     * Löscht einen ScrumKommentar.
     *
     * @param kommentar der zu löschende ScrumKommentar
     */
    void deleteKommentar(ScrumKommentar kommentar);
}
