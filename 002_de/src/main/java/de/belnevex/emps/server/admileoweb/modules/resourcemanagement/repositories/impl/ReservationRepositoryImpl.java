/*
 * Loads and stores reservations through the injected SystemAdapter, which every method uses for
 * data access. Reads ask it for ReservationImpl rows: all of them, one by id, or those filtered by
 * a resource id. create gathers column values into a map and hands it to the adapter. Start and
 * end times are converted from LocalDateTime with DateUtil before they are stored.
 */
package de.belnevex.emps.server.admileoweb.modules.resourcemanagement.repositories.impl;

import com.google.common.base.Preconditions;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.admileoweb.modules.SystemAdapter;
import de.belnevex.emps.server.admileoweb.modules.humanresource.entities.WebPerson;
import de.belnevex.emps.server.admileoweb.modules.resourcemanagement.entities.Reservation;
import de.belnevex.emps.server.admileoweb.modules.resourcemanagement.entities.Resource;
import de.belnevex.emps.server.admileoweb.modules.resourcemanagement.entities.impl.ReservationImpl;
import de.belnevex.emps.server.admileoweb.modules.resourcemanagement.repositories.ReservationRepository;

import java.time.LocalDateTime;
import java.util.HashMap;
import java.util.List;
import java.util.Optional;

import javax.inject.Inject;

public class ReservationRepositoryImpl implements ReservationRepository {

    private final SystemAdapter systemAdapter;

    @Inject
    public ReservationRepositoryImpl(SystemAdapter systemAdapter) {
        this.systemAdapter = systemAdapter;
    }

    @Override
    public List<Reservation> getAll() {
        return this.systemAdapter.getAll(ReservationImpl.class);
    }

    @Override
    public List<Reservation> findByResource(Resource resource) {
        // Builds the filter from the resource id, so id 42 gives "resource_id=42", and asks for
        // ascending start time, so the list comes back in start order. A null resource throws
        // NullPointerException at getId.
        return this.systemAdapter.getAll(ReservationImpl.class, "resource_id=" + resource.getId(),
                "start_zeitpunkt asc");
    }

    @Override
    public Optional<Reservation> find(long id) {
        return this.systemAdapter.find(ReservationImpl.class, id);
    }

    @Override
    public Reservation create(Resource resource, WebPerson anlegePerson, LocalDateTime start, LocalDateTime ende,
            Optional<WebPerson> reserviertFuerPerson, String beschreibung) {
        // Fails fast with NullPointerException before any map is built. beschreibung may be null
        // and is stored as given. reserviertFuerPerson must be a non-null Optional, because
        // isPresent is called on it.
        Preconditions.checkNotNull(resource);
        Preconditions.checkNotNull(anlegePerson);
        Preconditions.checkNotNull(start);
        Preconditions.checkNotNull(ende);

        java.util.Map<String, Object> map = new HashMap<>();
        map.put("anlege_person_id", anlegePerson);
        map.put("beschreibung", beschreibung);
        map.put("ende_zeitpunkt", DateUtil.fromLocalDateTime(ende));
        // The person_id key is added only when a target person is given, so an empty Optional
        // leaves it out of the map entirely.
        if (reserviertFuerPerson.isPresent()) {
            map.put("person_id", reserviertFuerPerson.get());
        }
        map.put("resource_id", resource);
        map.put("start_zeitpunkt", DateUtil.fromLocalDateTime(start));

        return this.systemAdapter.createObject(ReservationImpl.class, map);
    }

}
