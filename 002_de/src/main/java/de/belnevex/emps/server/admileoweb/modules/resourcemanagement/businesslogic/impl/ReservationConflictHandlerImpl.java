/*
 * Overlap search over a single resource's reservations. It loads all reservations of the resource
 * from the repository, drops the one named in ignoreReservation, and keeps those whose span
 * intersects the requested span.
 */
package de.belnevex.emps.server.admileoweb.modules.resourcemanagement.businesslogic.impl;

import de.belnevex.emps.server.admileoweb.modules.resourcemanagement.businesslogic.ReservationConflictHandler;
import de.belnevex.emps.server.admileoweb.modules.resourcemanagement.entities.Reservation;
import de.belnevex.emps.server.admileoweb.modules.resourcemanagement.entities.Resource;
import de.belnevex.emps.server.admileoweb.modules.resourcemanagement.repositories.ReservationRepository;

import java.time.LocalDateTime;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.inject.Inject;

public class ReservationConflictHandlerImpl implements ReservationConflictHandler {

    private final ReservationRepository reservationRepository;

    @Inject
    public ReservationConflictHandlerImpl(ReservationRepository reservationRepository) {
        this.reservationRepository = reservationRepository;
    }

    @Override
    public List<Reservation> getReservationsInTimeframe(Resource resource, LocalDateTime start, LocalDateTime ende,
            Optional<Reservation> ignoreReservation) {
        // Loads every reservation of the resource and filters in memory, so the cost grows with
        // the resource's full reservation history.
        final List<Reservation> findByResource = reservationRepository.findByResource(resource);

        return findByResource.stream()
                .filter(res -> !isIgnored(res, ignoreReservation) && areTimeframesOverlapping(start, ende, res.getStart(), res.getEnde()))
                .collect(Collectors.toList());
    }

    private boolean isIgnored(Reservation reservation, Optional<Reservation> ignoreReservation) {
        // Matches by id, not by object identity, so a freshly loaded copy of the edited
        // reservation is still left out; ignoreReservation itself must not be null.
        return ignoreReservation.isPresent() && ignoreReservation.get().getId() == reservation.getId();
    }

    private boolean areTimeframesOverlapping(LocalDateTime start1, LocalDateTime end1, LocalDateTime start2,
            LocalDateTime end2) {
        // Half-open overlap test: with an existing 10:00–11:00, a request for 11:00–12:00 gives
        // 11:00 before 11:00 false, so no conflict; 10:30–11:30 gives true on both sides, so it
        // conflicts.
        return start1.isBefore(end2) && start2.isBefore(end1);
    }

}
