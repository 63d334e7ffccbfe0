package de.belnevex.emps.server.admileoweb.modules.resourcemanagement.repositories;

import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;
import de.belnevex.emps.server.admileoweb.modules.resourcemanagement.entities.Reservation;
import de.belnevex.emps.server.admileoweb.modules.resourcemanagement.entities.Resource;

import java.time.LocalDateTime;
import java.util.List;
import java.util.Optional;

/**
 * Repository für {@link Reservation} Objekte.
 */
public interface ReservationRepository {

    /**
     * Findet alle Reservierungen im System.
     * 
     * @return Liste aller {@link Reservation} Objekte
     */
    public List<Reservation> getAll();

    /**
     * Findet alle Reservierungen zu einer Ressource.
     * 
     * @param resource
     *            Ressource
     * @return Liste aller Reservierungen zu dieser Ressource
     */
    public List<Reservation> findByResource(Resource resource);

    /**
     * Findet ein {@link Reservation} Objekt mit dieser id.
     * 
     * @param id
     *            ID
     * @return {@link Optional} mit {@link Reservation} Objekt oder leer
     */
    public Optional<Reservation> find(long id);

    /**
     * Erstellt eine neue Reservierung.
     * 
     * @param resource
     *            Ressource zu der reserviert wird
     * @param anlegePerson
     *            Person die dies anlegt
     * @param start
     *            Beginn des Zeitraums
     * @param ende
     *            Ende des Zeitraums
     * @param reserviertFuerPerson
     *            Person für die reserviert wird
     * @param beschreibung
     *            Beschreibung
     * @return erstelltes {@link Reservation} Objekt
     * @throws NullPointerException
     *             falls resource, anlegePerson, start oder ende <code>null</code>
     *             sind
     */
    public Reservation create(Resource resource, WebPerson anlegePerson, LocalDateTime start, LocalDateTime ende,
            Optional<WebPerson> reserviertFuerPerson, String beschreibung);
}
