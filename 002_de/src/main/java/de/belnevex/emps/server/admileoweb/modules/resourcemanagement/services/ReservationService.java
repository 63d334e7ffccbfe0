package de.belnevex.emps.server.admileoweb.modules.resourcemanagement.services;

import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;
import de.belnevex.emps.server.admileoweb.modules.resourcemanagement.entities.Reservation;
import de.belnevex.emps.server.admileoweb.modules.resourcemanagement.entities.Resource;
import de.belnevex.emps.server.dataModel.Company;

import java.time.LocalDateTime;
import java.util.List;
import java.util.Optional;

/**
 * Service für Reservierungen.
 */
public interface ReservationService {

    /**
     * Findet alle Reservierungen zu einer bestimmten Ressource.
     * 
     * @param resource
     *            Ressource
     * @return Liste aller Reservierungen zu dieser Ressource
     */
    public List<Reservation> findByResource(Resource resource);

    /**
     * Findet alle Reservierungen zu einer Company.
     * 
     * @param company
     *            Company
     * @return Liste aller Reservierungen zu dieser Firma
     */
    public List<Reservation> findByCompany(Company company);

    /**
     * Findet eine {@link Reservation} mit dieser id.
     * 
     * @param id
     *            ID
     * @return {@link Optional} mit Reservierung oder leer
     */
    public Optional<Reservation> find(long id);

    /**
     * Erstellt eine neue Reservierung.
     * 
     * @param resource
     * @param anlegePerson
     * @param start
     * @param ende
     * @param reserviertFuerPerson
     * @param beschreibung
     * @return erstellte {@link Reservation}
     */
    public Reservation create(Resource resource, WebPerson anlegePerson, LocalDateTime start, LocalDateTime ende,
            Optional<WebPerson> reserviertFuerPerson, String beschreibung);

    /**
     * Validiert einen Zeitbereich für eine Reservierung.
     * 
     * @param start
     * @param ende
     * @return <code>true</code> wenn der Zeitbereich ok ist, sonst <code>false</code>
     */
    public boolean isTimeframeValid(LocalDateTime start, LocalDateTime ende);

    /**
     * Liefert alle Reservierungen in einem Zeitbereich zu einer bestimmten Ressource.
     * 
     * @param resource
     *            Ressource
     * @param start
     *            Beginn des Zeitbereichs
     * @param ende
     *            Ende des Zeitbereichs
     * @param ignoreReservation
     *            Reservierung die ignoriert werden sollte
     * @return Liste aller {@link Reservation} Objekte die in den Zeitbereich fallen
     */
    public List<Reservation> getReservationsInTimeframe(Resource resource, LocalDateTime start, LocalDateTime ende,
            Optional<Reservation> ignoreReservation);
}
