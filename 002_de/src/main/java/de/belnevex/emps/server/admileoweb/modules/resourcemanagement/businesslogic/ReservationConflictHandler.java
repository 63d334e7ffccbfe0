/*
 * Finds the reservations of a resource whose time span collides with a given span, optionally
 * leaving out one reservation, such as the one being edited.
 */
package de.belnevex.emps.server.admileoweb.modules.resourcemanagement.businesslogic;

import de.belnevex.emps.server.admileoweb.modules.resourcemanagement.entities.Reservation;
import de.belnevex.emps.server.admileoweb.modules.resourcemanagement.entities.Resource;

import java.time.LocalDateTime;
import java.util.List;
import java.util.Optional;

public interface ReservationConflictHandler {

    List<Reservation> getReservationsInTimeframe(Resource resource, LocalDateTime start, LocalDateTime ende,
            Optional<Reservation> ignoreReservation);

}
