/*
 * Offers the reservation operations to callers and forwards most of them unchanged. Lookups and
 * creation go to ReservationRepository, timeframe validation goes to ReservationValidationHandler,
 * and overlap searches go to ReservationConflictHandler. Only findByCompany combines two sources:
 * it first lists the company's resources through ResourceRepository and then collects each
 * resource's reservations. create performs no checks of its own, so callers that need a valid,
 * conflict-free range call isTimeframeValid and getReservationsInTimeframe before it. The class is
 * also a PersistentAdmileoObject bound to the adapter's object store, with empty notification and
 * logging target lists.
 */
package de.belnevex.emps.server.admileoweb.modules.resourcemanagement.services.impl;

import de.belnevex.emps.server.admileoweb.modules.SystemAdapter;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;
import de.belnevex.emps.server.admileoweb.modules.resourcemanagement.businesslogic.ReservationConflictHandler;
import de.belnevex.emps.server.admileoweb.modules.resourcemanagement.businesslogic.ReservationValidationHandler;
import de.belnevex.emps.server.admileoweb.modules.resourcemanagement.entities.Reservation;
import de.belnevex.emps.server.admileoweb.modules.resourcemanagement.entities.Resource;
import de.belnevex.emps.server.admileoweb.modules.resourcemanagement.repositories.ReservationRepository;
import de.belnevex.emps.server.admileoweb.modules.resourcemanagement.repositories.ResourceRepository;
import de.belnevex.emps.server.admileoweb.modules.resourcemanagement.services.ReservationService;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

import javax.inject.Inject;

public class ReservationServiceImpl extends PersistentAdmileoObject implements ReservationService {

    private final ReservationRepository reservationRepository;
    private final ReservationConflictHandler reservationConflictHandler;
    private final ReservationValidationHandler reservationValidationHandler;
    private final ResourceRepository resourceRepository;

    @Inject
    public ReservationServiceImpl(SystemAdapter systemAdapter, ReservationRepository reservationRepository,
            ReservationConflictHandler reservationConflictHandler,
            ReservationValidationHandler reservationValidationHandler, ResourceRepository resourceRepository) {
        // The base class needs the object store, which is taken from the adapter. The adapter
        // itself is not kept as a field.
        super(systemAdapter.getObjectStore());
        this.reservationRepository = reservationRepository;
        this.reservationConflictHandler = reservationConflictHandler;
        this.reservationValidationHandler = reservationValidationHandler;
        this.resourceRepository = resourceRepository;
    }

    @Override
    public List<Reservation> findByResource(Resource resource) {
        return this.reservationRepository.findByResource(resource);
    }

    @Override
    public List<Reservation> findByCompany(Company company) {
        // Runs one reservation query per resource. A company with resources A and B yields A's
        // reservations followed by B's, each group in start order from the repository. A company
        // without resources yields an empty list.
        List<Resource> resources = this.resourceRepository.findByCompany(company);

        List<Reservation> result = new ArrayList<>();
        resources.forEach(resource -> {
            result.addAll(this.reservationRepository.findByResource(resource));
        });

        return result;
    }

    @Override
    public Optional<Reservation> find(long id) {
        return this.reservationRepository.find(id);
    }

    @Override
    public Reservation create(Resource resource, WebPerson anlegePerson, LocalDateTime start, LocalDateTime ende,
            Optional<WebPerson> reserviertFuerPerson, String beschreibung) {
        return this.reservationRepository.create(resource, anlegePerson, start, ende, reserviertFuerPerson,
                beschreibung);
    }

    @Override
    public boolean isTimeframeValid(LocalDateTime start, LocalDateTime ende) {
        return this.reservationValidationHandler.isTimeframeValid(start, ende);
    }

    @Override
    public List<Reservation> getReservationsInTimeframe(Resource resource, LocalDateTime start, LocalDateTime ende,
            Optional<Reservation> ignoreReservation) {
        // Passes the optional reservation to exclude straight through. The handler decides what
        // counts as falling inside the timeframe.
        return this.reservationConflictHandler.getReservationsInTimeframe(resource, start, ende, ignoreReservation);
    }

    /**
     * This override and getLoggingTargets both return an immutable empty list, giving the base
     * class no creation-notification or logging targets.
     */
    @Override
    protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
        return Collections.emptyList();
    }

    @Override
    public List<? extends PersistentEMPSObject> getLoggingTargets() {
        return Collections.emptyList();
    }

}
