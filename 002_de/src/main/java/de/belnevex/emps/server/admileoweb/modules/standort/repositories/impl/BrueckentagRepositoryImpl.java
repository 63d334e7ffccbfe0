/*
 * Reads bridge-day records (Brueckentage) through the injected SystemAdapter, either all of them
 * or only those of one location, and turns each record into a Brueckentag view. The String
 * overload parses the id and hands it to the Long overload, which builds the filter condition.
 * Both paths end in toBrueckentage, which wraps each record in an anonymous Brueckentag whose
 * getters read the record on every call.
 */
package de.belnevex.emps.server.admileoweb.modules.standort.repositories.impl;

import de.belnevex.emps.server.admileoweb.modules.SystemAdapter;
import de.belnevex.emps.server.admileoweb.modules.standort.entities.Brueckentag;
import de.belnevex.emps.server.admileoweb.modules.standort.repositories.BrueckentagRepository;
import de.belnevex.emps.server.dataModel.Brueckentage;

import java.time.LocalDate;
import java.util.List;
import java.util.stream.Collectors;

import javax.inject.Inject;

public class BrueckentagRepositoryImpl implements BrueckentagRepository {

    private final SystemAdapter systemAdapter;

    @Inject
    public BrueckentagRepositoryImpl(SystemAdapter systemAdapter) {
        this.systemAdapter = systemAdapter;
    }

    @Override
    public List<Brueckentag> getAll() {
        return toBrueckentage(systemAdapter.<Brueckentage>getAll(Brueckentage.class));
    }

    @Override
    public List<Brueckentag> getForLocation(String locationId) {
        // Long.valueOf throws NumberFormatException for a null or non-numeric id such as "abc",
        // before any query runs.
        return getForLocation(Long.valueOf(locationId));
    }

    public List<Brueckentag> getForLocation(Long locationId) {
        // The id is joined into the condition text, so location 7 gives the condition
        // "location_id=7".
        return toBrueckentage(systemAdapter.<Brueckentage>getAll(Brueckentage.class, "location_id=" + locationId));
    }

    /**
     * Brueckentage keeps its location as the Location object, so each record is seen through a
     * Brueckentag view that gives the location's id.
     */
    private static List<Brueckentag> toBrueckentage(List<Brueckentage> brueckentage) {
        // The views are wrappers, not copies: each getter calls the wrapped record when it is
        // invoked.
        return brueckentage.stream().map(b -> new Brueckentag() {
            @Override
            public Long getId() {
                return b.getId();
            }

            @Override
            public Long getLocationId() {
                // A record without a location yields a null id instead of a NullPointerException.
                return b.getLocationId() == null ? null : b.getLocationId().getId();
            }

            @Override
            public String getName() {
                return b.getName();
            }

            @Override
            public String getDescription() {
                return b.getDescription();
            }

            @Override
            public LocalDate getDate() {
                // A missing date yields null; otherwise the stored value is converted with its
                // toLocalDate.
                return b.getDatum() == null ? null : b.getDatum().toLocalDate();
            }
        }).collect(Collectors.toList());
    }
}
